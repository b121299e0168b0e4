/*
 * Backend stand-in (stubs/server): the app's server actions (/index.php/<module>/<controller>/<action>)
 * and the sign-in service's GetUserByToken, worked on state held in memory, seeded from data.json.
 */
package com.torviro.stephen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Backend {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** user profile fields: defaults of a new user, what update_user_info_1 stores, what user_info shows */
	private static final String[] PROFILE = {"user_name", "user_nick_name", "user_mail", "user_phone", "user_qq",
			"province_id", "city_id", "school_id", "grade_type", "class_id", "user_img"};
	/** log types 1..7 (video, exercises, test, PK, subjective, box, recommendation) */
	private static final String[] LOG_NAMES = {"", "名师视频", "时文闯关", "在线考试", "擂台争霸", "时文选做", "宝盒奖励", "推荐奖励"};
	/** what a log's data_id names, by log type: table, id field, name field */
	private static final Map<String, String[]> LOG_DATA = Map.of("1", new String[]{"videos", "video_id", "video_name"},
			"2", new String[]{"exercises", "exercises_id", "exercises_name"}, "3", new String[]{"tests", "test_id", "test_name"});

	private final JsonObject db;
	private final JsonObject settings;

	Backend(Path data) throws IOException {
		db = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
		settings = db.getAsJsonObject("settings");
		for (JsonElement e : t("logs")) {
			JsonObject log = e.getAsJsonObject();
			log.addProperty("insert_date", LocalDateTime.now().minusDays(log.remove("days_ago").getAsInt()).format(TIME));
		}
	}

	JsonElement handle(String action, Map<String, String> p) {
		return switch (action) {
			case "user/user_info/login" -> login(p);
			case "user/user_info/reg" -> reg(p);
			case "user/user_info/user_info_check_1" -> userCheck(p);
			case "user/user_info/update_user_info_1" -> updateUserInfo(p);
			case "user/user_info/update_user_pwd" -> updatePwd(p);
			case "user/other/user_pwd_update_show" -> pwdQuestion(p);
			case "user/other/add_pwd_question" -> addPwdQuestion(p);
			case "user/other/index_show" -> obj("send_str", s(settings, "index_show"));
			case "user/other/img_list" -> obj("base_url", s(settings, "base_url"), "img_list", settings.get("img_list"));
			case "user/other/app_num" -> obj("app_num", s(settings, "app_num"));
			case "user/other/fenxiang" -> obj("tjm", s(user(v(p, "user_id")), "user_id"));
			case "user/app_other/is_bl" -> isBound(p);
			case "user/app_other/add_user" -> addTokenUser(p);
			case "exercises/exercises/list_info", "exercises/exercises/sousuo_list", "exercises/exercises/shiwen_sousuo",
					"user/other/new_sousuo_shiwen" -> obj("exercises_list", search("exercises", "exercises", p));
			case "exercises/exercises/open_Exercises_1" -> paper(v(p, "exercises_id"));
			case "exercises/exercises/open_sousuo" -> obj("label_list", t("labels"), "theme_list", t("themes"));
			case "video/video/list_info", "video/video/sousuo_list", "video/video/video_sousuo",
					"user/other/new_sousuo_video" -> obj("video_list", search("videos", "video", p));
			case "video/video/open_video" -> openVideo(p);
			case "video/video/video_question" -> askQuestion(p);
			case "exercises/test/list_info" -> obj("test_list", search("tests", "test", p));
			case "exercises/test/open_test_1" -> openTest(p);
			case "exercises/pk/list_info" -> pkList(p);
			case "exercises/pk/update_pk_pk_winner" -> pkWinner(p);
			case "user/user_log/add_user_log" -> addUserLog(p);
			case "user/user_log/is_log" -> isLog(p);
			case "user/user_log/get_user_log" -> obj("log_list", userLogs(p));
			case "user/user_log/open_user_log" -> openUserLog(p);
			case "user/user_log/user_jf" -> jfList(p);
			case "user/other/user_jf" -> jfFrom(p);
			case "user/other/user_tj" -> obj("tj_add_jf", s(settings, "tj_add_jf"),
					"tj_list", map(where("users", u -> s(u, "tj_id").equals(v(p, "user_id"))), "user_name", "insert_date"));
			case "user/other/top10_day" -> top(1);
			case "user/other/top10_week" -> top(7);
			case "user/other/top10_month" -> top(30);
			case "user/other/top10_all" -> top(-1);
			case "user/other/xinxi_list" -> obj("type_list", t("xinxi"));
			case "exercises/box/box_list" -> obj("box_list", where("boxes", b -> s(b, "box_status").equals("1")), "open_box_jf", num(s(settings, "open_box_jf")));
			case "exercises/box/box_open" -> boxReward(p);
			case "user/user_boxs/add_user_boxs" -> addUserBox(p);
			case "user/user_boxs/get_user_boxs" -> obj("now_time", LocalDateTime.now().format(TIME),
					"boxs_list", owned("user_boxs", v(p, "user_id")));
			case "user/user_boxs/open_user_boxs" -> openUserBox(p);
			case "user/user_study/get_user_study" -> obj("study_list", owned("notes", v(p, "user_id")));
			case "user/user_study/add_user_study" -> addNote(p);
			case "user/user_study/delete_user_study" -> deleteNotes(p);
			case "user/sys_shop/shop_type_list" -> obj("type_list", t("goods_types"));
			case "user/sys_shop/shop_list" -> obj("shop_list", where("goods", g -> s(g, "type_id").equals(v(p, "type_id"))));
			case "user/sys_shop/open_shop" -> openShop(p);
			case "user/sys_shop/shop_order" -> order(p);
			case "user/sys_shop/order_update" -> orderPaid(p);
			case "user/sys_shop/order_list" -> obj("order_list", owned("orders", v(p, "user_id")));
			default -> null;
		};
	}

	/** the sign-in service: the account behind a known token, or no data */
	JsonElement passport(String token) {
		JsonObject account = find("tokens", "token", token);
		if (account != null) {
			account = account.deepCopy();
			account.remove("token");
		}
		return obj("data", account == null ? JsonNull.INSTANCE : account);
	}

	/** colour (RRGGBB) of a served image, null when there is none of that name */
	String imageColour(String name) {
		JsonElement colour = db.getAsJsonObject("images").get(name);
		return colour == null ? null : colour.getAsString();
	}

	boolean hasVideo(String url) {
		return find("videos", "video_url", url) != null;
	}

	// ---- users, sign-in and profile

	private JsonObject login(Map<String, String> p) {
		JsonObject u = find("users", "account", v(p, "user_phone"));
		if (u == null || !s(u, "user_pwd").equals(v(p, "user_pwd"))) {
			return obj("is_success", 0, "reason", "用户名或密码错误");
		}
		return obj("is_success", 1, "reason", Integer.parseInt(s(u, "user_id")), "user_name", s(u, "user_name"), "user_jf", String.valueOf(jf(u)));
	}

	private JsonObject reg(Map<String, String> p) {
		String account = v(p, "user_phone");
		if (find("users", "account", account) != null) {
			return obj("is_success", "0", "reason", "注册失败,该帐号已被注册,请更换帐号!");
		}
		JsonObject u = newUser(account, v(p, "user_pwd"));
		u.addProperty(account.contains("@") ? "user_mail" : "user_phone", account);
		u.addProperty("tj_id", v(p, "tj_id"));
		JsonObject referrer = user(v(p, "tj_id"));
		if (referrer != null) {
			addLog(s(referrer, "user_id"), "7", s(settings, "tj_add_jf"), s(u, "user_id"), "0", "", "");
		}
		return obj("is_success", "1", "reason", s(u, "user_id"));
	}

	private JsonObject newUser(String account, String pwd) {
		JsonObject u = obj("user_id", next("users", "user_id"), "account", account, "user_pwd", pwd, "pwd_question", "", "pwd_answer", "",
				"user_money", "0.00", "token", "", "tj_id", "", "insert_date", LocalDateTime.now().format(TIME));
		for (String k : PROFILE) {
			u.addProperty(k, "");
		}
		t("users").add(u);
		return u;
	}

	private JsonObject userCheck(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		JsonArray info = new JsonArray();
		boolean complete = false;
		if (u != null) {
			JsonObject i = new JsonObject();
			for (String k : PROFILE) {
				i.add(k, u.get(k));
			}
			i.addProperty("user_jf", String.valueOf(jf(u)));
			i.addProperty("user_money", s(u, "user_money"));
			info.add(i);
			complete = Arrays.stream(new String[]{"user_name", "province_id", "city_id", "school_id", "grade_type"}).noneMatch(k -> s(u, k).isEmpty());
		}
		return obj("is_success", complete ? "1" : "0", "user_info", info, "province_list", t("provinces"), "city_list", t("cities"),
				"school_list", t("schools"), "class_list", t("classes"));
	}

	private JsonObject updateUserInfo(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		if (u == null) {
			return obj("is_success", 0, "reason", "用户不存在");
		}
		for (String k : PROFILE) {
			if (p.containsKey(k)) {
				u.addProperty(k, p.get(k));
			}
		}
		return obj("is_success", 1, "reason", "个人信息保存成功!");
	}

	private JsonObject updatePwd(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		if (u == null || !s(u, "user_pwd").equals(v(p, "old_mm"))) {
			return obj("is_success", 0, "reason", "原密码错误,密码修改失败!");
		}
		u.addProperty("user_pwd", v(p, "new_mm"));
		return obj("is_success", 1, "reason", "密码修改成功,请重新登录!");
	}

	private JsonObject pwdQuestion(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		JsonArray list = new JsonArray();
		if (u != null && !s(u, "pwd_question").isEmpty()) {
			list.add(obj("pwd_question", s(u, "pwd_question")));
		}
		return obj("list", list);
	}

	private JsonObject addPwdQuestion(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		if (u == null || !s(u, "user_pwd").equals(v(p, "old_pwd"))) {
			return obj("is_success", "0", "reason", "原密码错误,密保问题设置失败!");
		}
		u.addProperty("pwd_question", v(p, "new_pwd_question"));
		u.addProperty("pwd_answer", v(p, "new_pwd_answer"));
		return obj("is_success", "1", "reason", "密保问题设置成功,");
	}

	private JsonObject isBound(Map<String, String> p) {
		JsonObject u = tokenUser(v(p, "token"));
		return u == null ? obj("is_success", "1", "reason", "该帐号尚未绑定") : obj("is_success", "0", "user_id", s(u, "user_id"));
	}

	private JsonObject addTokenUser(Map<String, String> p) {
		JsonObject u = tokenUser(v(p, "token"));
		if (u == null) {
			if (find("users", "account", v(p, "UserName")) != null) {
				return obj("is_success", "1", "reason", "用户名已存在,绑定失败");
			}
			u = newUser(v(p, "UserName"), "");
			u.addProperty("token", v(p, "token"));
			u.addProperty("user_name", v(p, "UserName"));
			u.addProperty("user_img", v(p, "UserFace"));
		}
		return obj("is_success", "0", "reason", s(u, "user_id"));
	}

	private JsonObject tokenUser(String token) {
		return token.isEmpty() ? null : find("users", "token", token);
	}

	/** points: the user's logs plus box rewards, less what opening boxes cost */
	private long jf(JsonObject u) {
		long sum = num(s(u, "box_jf")) - num(s(u, "box_spend_jf"));
		for (JsonElement log : owned("logs", s(u, "user_id"))) {
			sum += num(s(log.getAsJsonObject(), "log_jf"));
		}
		return sum;
	}

	// ---- content: exercises, videos, tests, arenas

	/** a list filtered by the posted grade, difficulty, labels, theme and key (absent, empty or "0": any) */
	private JsonArray search(String table, String prefix, Map<String, String> p) {
		String key = v(p, prefix + "_name").toLowerCase();
		return where(table, e -> any(p.get("grade_type"), x -> s(e, "grade_type").equals(x))
				&& any(p.get(prefix + "_nyd"), x -> s(e, prefix + "_nyd").equals(x))
				&& any(p.get("label_id1"), x -> Arrays.asList(s(e, "label_id").split(",")).contains(x))
				&& any(p.get("label_id2"), x -> Arrays.asList(s(e, "label_id").split(",")).contains(x))
				&& any(p.get("theme_id"), x -> s(e, "theme_id").equals(x))
				&& s(e, prefix + "_name").toLowerCase().contains(key));
	}

	private static boolean any(String value, Predicate<String> test) {
		return value == null || value.isEmpty() || value.equals("0") || test.test(value);
	}

	private JsonObject paper(String id) {
		return obj("exercises", where("exercises", e -> s(e, "exercises_id").equals(id)),
				"question", where("questions", q -> s(q, "exercises_id").equals(id)),
				"word_list", where("words", w -> s(w, "exercises_id").equals(id)));
	}

	private JsonObject openVideo(Map<String, String> p) {
		String id = v(p, "video_id");
		JsonObject video = find("videos", "video_id", id);
		List<String> exercises = video == null ? List.of() : Arrays.asList(s(video, "exercises_id").split(","));
		return obj("video_list", where("videos", x -> x == video),
				"exercises_list", where("exercises", e -> exercises.contains(s(e, "exercises_id"))),
				"my_question_list", where("video_questions", q -> s(q, "video_id").equals(id) && s(q, "user_id").equals(v(p, "user_id"))),
				"video_question_list", where("video_questions", q -> s(q, "video_id").equals(id) && s(q, "question_status").equals("1")));
	}

	private JsonObject askQuestion(Map<String, String> p) {
		t("video_questions").add(obj("question_id", next("video_questions", "question_id"), "video_id", v(p, "video_id"),
				"user_id", v(p, "user_id"), "question_text", v(p, "question_text"), "anwser_text", "", "question_status", "0",
				"insert_date", LocalDateTime.now().format(TIME)));
		return obj("is_success", 1, "reason", "提问已提交,请等待老师解答!");
	}

	/** a paper: its articles and their questions; "null" for an unknown paper (the screen's 暂不可用 message) */
	private JsonElement openTest(Map<String, String> p) {
		JsonObject test = find("tests", "test_id", v(p, "test_id"));
		List<String> ids = test == null ? List.of() : Arrays.asList(s(test, "test_exercises").split(","));
		return obj("test_list", where("tests", x -> x == test), "exercises_list", where("exercises", e -> ids.contains(s(e, "exercises_id"))),
				"questions_list", where("questions", q -> ids.contains(s(q, "exercises_id"))));
	}

	/** arenas of a grade, each with its owner's picture and class */
	private JsonObject pkList(Map<String, String> p) {
		JsonArray list = new JsonArray();
		for (JsonElement e : search("pk", "pk", p)) {
			JsonObject pk = e.getAsJsonObject().deepCopy();
			JsonObject owner = find("users", "user_name", s(pk, "pk_winner"));
			pk.addProperty("user_img", s(owner, "user_img"));
			pk.addProperty("user_class", s(owner == null ? null : find("classes", "class_id", s(owner, "class_id")), "class_name"));
			list.add(pk);
		}
		return obj("pk_list", list);
	}

	/** the challenger becomes owner with a higher accuracy, or the same accuracy in less time */
	private JsonObject pkWinner(Map<String, String> p) {
		JsonObject pk = find("pk", "pk_id", v(p, "pk_id"));
		if (pk == null) {
			return obj("is_success", 0, "reason", "擂台不存在");
		}
		double zql = Double.parseDouble(v(p, "pk_zql")), ownerZql = Double.parseDouble(s(pk, "pk_zql"));
		if (zql < ownerZql || zql == ownerZql && seconds(v(p, "pk_time")) >= seconds(s(pk, "pk_time"))) {
			return obj("is_success", 0, "reason", "很遗憾,你的成绩没有超过擂主!");
		}
		pk.addProperty("pk_winner", v(p, "pk_winner"));
		pk.addProperty("pk_zql", v(p, "pk_zql"));
		pk.addProperty("pk_time", v(p, "pk_time"));
		return obj("is_success", 1, "reason", "恭喜你成为新的擂主!");
	}

	/** "300" or "00:05:00" as seconds */
	private static long seconds(String time) {
		long sum = 0;
		for (String part : time.split(":")) {
			sum = sum * 60 + Long.parseLong(part.trim());
		}
		return sum;
	}

	// ---- logs, points and rankings

	private JsonObject addLog(String userId, String type, String jf, String dataId, String time, String dataText, String answer) {
		JsonObject log = obj("log_id", next("logs", "log_id"), "user_id", Integer.parseInt(userId), "log_type", type, "log_jf", jf,
				"data_id", dataId, "log_time", time, "data_text", dataText, "anwser_text", answer, "insert_date", LocalDateTime.now().format(TIME));
		t("logs").add(log);
		return log;
	}

	private JsonObject addUserLog(Map<String, String> p) {
		if (user(v(p, "user_id")) == null) {
			return obj("is_success", 0, "reason", "用户不存在");
		}
		addLog(v(p, "user_id"), v(p, "log_type"), v(p, "log_jf"), v(p, "data_id"), v(p, "log_time"), v(p, "data_text"), v(p, "anwser_text"));
		return obj("is_success", 1, "reason", "记录已提交,获得" + num(v(p, "log_jf")) + "积分!");
	}

	private JsonObject isLog(Map<String, String> p) {
		boolean done = where("logs", l -> s(l, "user_id").equals(v(p, "user_id")) && s(l, "log_type").equals(v(p, "log_type"))
				&& s(l, "data_id").equals(v(p, "data_id"))).size() > 0;
		return done ? obj("is_success", 0, "reason", "你已经提交过了,只能查看!") : obj("is_success", 1, "reason", "尚未提交过,可以提交");
	}

	/** the user's logs of a type, newest first, each with the name of what it records */
	private JsonArray userLogs(Map<String, String> p) {
		List<JsonObject> logs = new ArrayList<>();
		for (JsonElement e : where("logs", l -> s(l, "user_id").equals(v(p, "user_id")) && s(l, "log_type").equals(v(p, "log_type")))) {
			JsonObject log = e.getAsJsonObject().deepCopy();
			String[] data = LOG_DATA.get(s(log, "log_type"));
			if (data != null) {
				log.addProperty(data[2], s(find(data[0], data[1], s(log, "data_id")), data[2]));
			}
			logs.add(log);
		}
		logs.sort(Comparator.comparing((JsonObject l) -> s(l, "insert_date")).reversed());
		JsonArray list = new JsonArray();
		logs.forEach(list::add);
		return list;
	}

	/** one practice log with its paper, for review */
	private JsonObject openUserLog(Map<String, String> p) {
		JsonObject paper = paper(v(p, "exercises_id"));
		paper.add("log_list", where("logs", l -> s(l, "log_id").equals(v(p, "log_id")) && s(l, "user_id").equals(v(p, "user_id"))));
		return paper;
	}

	private JsonObject jfList(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		JsonArray list = new JsonArray();
		for (JsonElement e : owned("logs", v(p, "user_id"))) {
			JsonObject log = e.getAsJsonObject();
			list.add(obj("log_type", s(log, "log_type"), "log_jf", s(log, "log_jf"), "insert_date", s(log, "insert_date"),
					"jf_desc", LOG_NAMES[Integer.parseInt(s(log, "log_type"))]));
		}
		return obj("user_jf", u == null ? "0" : String.valueOf(jf(u)), "user_jf_list", list);
	}

	/** the user's points by source */
	private JsonObject jfFrom(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		if (u == null) {
			return obj("sum_jf", "0");
		}
		long[] byType = new long[LOG_NAMES.length];
		for (JsonElement e : owned("logs", v(p, "user_id"))) {
			byType[Integer.parseInt(s(e.getAsJsonObject(), "log_type"))] += num(s(e.getAsJsonObject(), "log_jf"));
		}
		return obj("sum_jf", String.valueOf(jf(u)), "user_jf_video", String.valueOf(byType[1]), "user_jf_exercises", String.valueOf(byType[2]),
				"user_jf_test", String.valueOf(byType[3]), "user_jf_pk", String.valueOf(byType[4]), "user_jf_shiwenzhuguan", String.valueOf(byType[5]),
				"user_jf_box", String.valueOf(num(s(u, "box_jf"))), "box_spend_jf", String.valueOf(num(s(u, "box_spend_jf"))),
				"user_jf_tj", String.valueOf(byType[7]));
	}

	/** the ten users with the most points from logs of the last days (today for 1; all logs for -1) */
	private JsonObject top(int days) {
		String from = days < 0 ? "" : LocalDate.now().minusDays(days - 1).toString();
		Map<String, Long> sums = new HashMap<>();
		for (JsonElement e : where("logs", l -> s(l, "insert_date").compareTo(from) >= 0)) {
			sums.merge(s(e.getAsJsonObject(), "user_id"), num(s(e.getAsJsonObject(), "log_jf")), Long::sum);
		}
		JsonArray list = new JsonArray();
		sums.entrySet().stream().filter(x -> x.getValue() > 0).sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10)
				.forEach(x -> list.add(obj("user_name", s(user(x.getKey()), "user_name"), "user_jf", String.valueOf(x.getValue()))));
		return obj("top10_list", list);
	}

	// ---- jewel boxes

	private JsonObject addUserBox(Map<String, String> p) {
		t("user_boxs").add(obj("boxs_id", next("user_boxs", "boxs_id"), "user_id", Integer.parseInt(v(p, "user_id")),
				"box_id", Integer.parseInt(v(p, "box_id")), "box_type", Integer.parseInt(v(p, "box_type")), "box_jf", v(p, "box_jf"),
				"box_money", v(p, "box_money"), "box_date", v(p, "box_date"), "box_text", v(p, "box_text"), "user_now_jf", v(p, "user_now_jf"),
				"user_spend_jf", v(p, "user_spend_jf"), "boxs_status", "0", "insert_date", LocalDateTime.now().format(TIME)));
		return obj("is_success", 1, "reason", "宝盒已存入我的宝盒!");
	}

	/** opening a kept box costs its owner user_spend_jf points */
	private JsonObject openUserBox(Map<String, String> p) {
		JsonObject box = find("user_boxs", "boxs_id", v(p, "boxs_id"));
		if (box == null || s(box, "boxs_status").equals("1")) {
			return obj("is_success", 0, "reason", "该宝盒不存在或已打开");
		}
		JsonObject u = user(s(box, "user_id"));
		long spend = num(s(box, "user_spend_jf"));
		if (jf(u) < spend) {
			return obj("is_success", 0, "reason", "积分不足,打开该宝盒需要" + spend + "积分");
		}
		box.addProperty("boxs_status", "1");
		u.addProperty("box_spend_jf", num(s(u, "box_spend_jf")) + spend);
		return obj("is_success", 1, "reason", "宝盒已打开," + s(box, "box_text"));
	}

	/** a box's reward takes effect: points (types 2, 3), money (4) or a date (5) */
	private JsonObject boxReward(Map<String, String> p) {
		JsonObject u = user(v(p, "user_id"));
		String value = v(p, "box_text");
		if (u == null) {
			return obj("is_success", 0, "reason", "用户不存在");
		}
		switch (v(p, "box_type")) {
			case "2", "3" -> u.addProperty("box_jf", num(s(u, "box_jf")) + num(value));
			case "4" -> u.addProperty("user_money", String.format("%.2f", Double.parseDouble(s(u, "user_money")) + Double.parseDouble(value)));
			case "5" -> u.addProperty("vip_date", value);
			default -> {
				return obj("is_success", 0, "reason", "未知的宝盒类型");
			}
		}
		return obj("is_success", 1, "reason", "宝盒奖励已生效");
	}

	// ---- notes

	private JsonObject addNote(Map<String, String> p) {
		t("notes").add(obj("study_id", next("notes", "study_id"), "user_id", v(p, "user_id"), "study_text", v(p, "study_text"),
				"insert_date", LocalDateTime.now().format(TIME)));
		return obj("is_success", 1, "reason", "笔记保存成功!");
	}

	private JsonObject deleteNotes(Map<String, String> p) {
		List<String> ids = Arrays.asList(v(p, "study_id").split(","));
		JsonArray notes = t("notes");
		int before = notes.size();
		for (JsonElement note : where("notes", n -> s(n, "user_id").equals(v(p, "user_id")) && ids.contains(s(n, "study_id")))) {
			notes.remove(note);
		}
		return obj("is_success", before > notes.size() ? 1 : 0, "reason", before > notes.size() ? "笔记删除成功!" : "删除失败,未找到所选笔记");
	}

	// ---- shop

	private JsonObject openShop(Map<String, String> p) {
		JsonArray orders = owned("orders", v(p, "user_id"));
		return obj("shop", where("goods", g -> s(g, "shop_id").equals(v(p, "shop_id"))), "user_phone", s(user(v(p, "user_id")), "user_phone"),
				"user_dz", orders.isEmpty() ? "" : s(orders.get(orders.size() - 1).getAsJsonObject(), "send_dz"));
	}

	private JsonObject order(Map<String, String> p) {
		JsonObject goods = find("goods", "shop_id", v(p, "shop_id"));
		long n = num(v(p, "buy_num"));
		if (goods == null || user(v(p, "user_id")) == null) {
			return obj("is_success", 0, "reason", "商品或用户不存在");
		}
		if (num(s(goods, "shop_sum")) - num(s(goods, "shop_now")) < n) {
			return obj("is_success", 0, "reason", "库存不足,请减少购买数量");
		}
		goods.addProperty("shop_now", String.valueOf(num(s(goods, "shop_now")) + n));
		String id = next("orders", "order_id");
		t("orders").add(obj("order_id", id, "user_id", v(p, "user_id"), "shop_id", s(goods, "shop_id"), "trade_no", "",
				"shop_name", s(goods, "shop_name"), "type_id", s(goods, "type_id"),
				"type_name", s(find("goods_types", "type_id", s(goods, "type_id")), "type_name"), "order_money", s(goods, "shop_price"),
				"shop_num", String.valueOf(n), "insert_time", LocalDateTime.now().format(TIME), "send_phone", v(p, "send_phone"),
				"send_dz", v(p, "send_dz"), "order_stutas", "0"));
		return obj("is_success", 1, "reason", "订单已提交", "order_id", id,
				"order_money", String.format("%.2f", Double.parseDouble(s(goods, "shop_price")) * n));
	}

	private JsonObject orderPaid(Map<String, String> p) {
		JsonObject o = find("orders", "order_id", v(p, "order_id"));
		if (o == null) {
			return obj("is_success", 0, "reason", "订单不存在");
		}
		o.addProperty("trade_no", v(p, "trade_no"));
		o.addProperty("order_stutas", "1");
		return obj("is_success", 1, "reason", "订单支付成功!");
	}

	// ---- helpers

	private JsonArray t(String table) {
		return db.getAsJsonArray(table);
	}

	private JsonObject user(String id) {
		return find("users", "user_id", id);
	}

	private JsonObject find(String table, String key, String value) {
		JsonArray found = where(table, o -> s(o, key).equals(value));
		return found.isEmpty() ? null : found.get(0).getAsJsonObject();
	}

	/** the rows of a table that belong to a user */
	private JsonArray owned(String table, String userId) {
		return where(table, x -> s(x, "user_id").equals(userId));
	}

	private JsonArray where(String table, Predicate<JsonObject> test) {
		JsonArray found = new JsonArray();
		for (JsonElement e : t(table)) {
			if (test.test(e.getAsJsonObject())) {
				found.add(e);
			}
		}
		return found;
	}

	/** the rows with only the given fields */
	private static JsonArray map(JsonArray rows, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonElement row : rows) {
			JsonObject o = new JsonObject();
			for (String k : keys) {
				o.addProperty(k, s(row.getAsJsonObject(), k));
			}
			out.add(o);
		}
		return out;
	}

	private String next(String table, String key) {
		long max = 0;
		for (JsonElement e : t(table)) {
			max = Math.max(max, num(s(e.getAsJsonObject(), key)));
		}
		return String.valueOf(max + 1);
	}

	/** a field as text; "" when the object or the field is missing */
	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	/** a posted field; "" when absent */
	private static String v(Map<String, String> p, String key) {
		return p.getOrDefault(key, "");
	}

	private static long num(String text) {
		return text.isEmpty() ? 0 : (long) Double.parseDouble(text);
	}

	/** an object from name/value pairs: JSON elements as they are, numbers as numbers, the rest as text */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			o.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
					: value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
		}
		return o;
	}
}
