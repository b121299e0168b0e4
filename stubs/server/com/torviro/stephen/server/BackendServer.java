/*
 * Backend stand-in (stubs/server): the app's server on 127.0.0.1:80, also answering for the sign-in
 * service passport.aedu.cn (GET /api/GetUserByToken), and serving the files the app downloads:
 * images (/img/<name>, solid-colour PNGs), videos (/video/<name>) and the apk (/down/QiShuEnglish.apk),
 * all made in memory. Tests start it in-process with start() and stop(); main() is the start command.
 */
package com.torviro.stephen.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
	public static final int PORT = 80;
	public static final Path DATA = Paths.get("stubs/server/data.json");
	private static final String SITE = "http://www.english-app.example";
	/** the video files: an MP4 header and padding, a little over 1 MiB */
	private static final int VIDEO_SIZE = (1 << 20) + 4096;

	private final HttpServer http;
	private final Backend backend;

	public BackendServer(int port, Path data) throws IOException {
		backend = new Backend(data);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("backend.host", "127.0.0.1")), port), 0);
		http.createContext("/", this::serve);
	}

	/** starts a fresh server on 127.0.0.1:80 with the seed data (run from the project root) */
	public static BackendServer start() throws IOException {
		return start(PORT, DATA);
	}

	public static BackendServer start(int port, Path data) throws IOException {
		BackendServer server = new BackendServer(port, data);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** optional argument: the port */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port, DATA);
		System.out.println("Backend stand-in listening on 127.0.0.1:" + port);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
			params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
			JsonElement json = null;
			if (path.startsWith("/index.php/")) {
				json = backend.handle(path.substring("/index.php/".length()).replaceAll("/+$", ""), params);
			} else if (path.equals("/api/GetUserByToken")) {
				json = backend.passport(params.getOrDefault("token", ""));
			}
			if (json != null) {
				reply(exchange, "application/json; charset=utf-8", json.toString().getBytes(UTF_8));
			} else if (path.startsWith("/img/") && backend.imageColour(path.substring(5)) != null) {
				reply(exchange, "image/png", png(backend.imageColour(path.substring(5))));
			} else if (backend.hasVideo(SITE + path)) {
				reply(exchange, "video/mp4", video());
			} else if (path.equals("/down/QiShuEnglish.apk")) {
				reply(exchange, "application/vnd.android.package-archive", apk());
			} else if (path.equals("/down/")) {
				reply(exchange, "text/html; charset=utf-8", "<a href=\"QiShuEnglish.apk\">QiShuEnglish.apk</a>".getBytes(UTF_8));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	/** the fields of a query string or form body */
	private static Map<String, String> form(String text) {
		Map<String, String> fields = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int i = pair.indexOf('=');
				fields.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
			}
		}
		return fields;
	}

	private static byte[] png(String colour) throws IOException {
		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(colour, 16)));
		g.fillRect(0, 0, 240, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static byte[] video() {
		ByteBuffer file = ByteBuffer.allocate(VIDEO_SIZE);
		file.putInt(24).put("ftypisom".getBytes(UTF_8)).putInt(0x200).put("isommp41".getBytes(UTF_8));
		file.putInt(VIDEO_SIZE - 24).put("free".getBytes(UTF_8));
		return file.array();
	}

	/** a zip archive, as an apk is */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write("<manifest package=\"com.torviro.stephen.qishuenglish\"/>".getBytes(UTF_8));
		}
		return out.toByteArray();
	}
}
