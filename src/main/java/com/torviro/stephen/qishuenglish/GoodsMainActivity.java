/*
 * Shows one goods item from the "goods" intent extra, lets the user set a quantity and enter phone
 * and address, then places an order and pays it through AliPay. The steps run one after another
 * through requestAsyncTask, and currentRequestType tells onRequestResultOP which reply it is
 * reading: 0 for the opening fetch started in onCreate, 1 for the order sent from onClick, and 2
 * for the status update that payOrder starts after a successful payment. A type 1 reply stores
 * orderId before calling payOrder, because tradeNo and the update request both use it.
 */
package com.torviro.stephen.qishuenglish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.Gson;
import com.pelbevia.entity.Goods;
import com.pelbevia.entity.GoodsOpen;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面:显示商品,填写收货电话和地址,下单后调用支付宝付款
 */
public class GoodsMainActivity extends BaseActivity {
	private Goods goods;
	private TextView goodsInfoT;
	private WebView goodsSummaryW;
	private EditText goodsNumE, userPhoneE, userAddressE;
	/**
	 * orderId comes from the order reply; tradeNo is built in payOrder and sent back together with
	 * orderId in the update request.
	 */
	private String orderId, tradeNo;
	private Integer currentRequestType = 0;		//0,打开商品;1,提交订单;2,更新订单支付状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_goods_details);
		// goods.getShop_name() is called right away, so the activity needs this extra to hold a
		// Goods.
		goods = (Goods) getIntent().getSerializableExtra("goods");
		initOP(this, true, goods.getShop_name(), true, false, null);

		goodsInfoT = (TextView) findViewById(R.id.goodsInfoT);
		goodsSummaryW = (WebView) findViewById(R.id.goodsSummaryW);
		goodsNumE = (EditText) findViewById(R.id.goodsNumE);
		userPhoneE = (EditText) findViewById(R.id.userPhoneE);
		userAddressE = (EditText) findViewById(R.id.userAddressE);
		findViewById(R.id.goodsReduceBtn).setOnClickListener(this);
		findViewById(R.id.goodsIncreaseBtn).setOnClickListener(this);
		findViewById(R.id.buyGoodsBtn).setOnClickListener(this);
		// The passed-in goods are shown at once; the open_shop reply may later replace them and
		// redraw.
		showGoodsInfo();

		// The first request runs while currentRequestType is still 0, so its reply is handled as
		// the goods-opening result; its parameters are the url, the user id from spf and the shop
		// id.
		requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
		requestAsyncTask.execute(new String[]{
				"http://www.english-app.example/index.php/user/sys_shop/open_shop",
				String.valueOf(spf.getInt("loginUserId", 72)),
				goods.getShop_id()
		});
	}

	private void showGoodsInfo() {
		goodsInfoT.setText(goods.getShop_name() + "\n￥" + goods.getShop_price() + "人民币");
		// An empty detail text is replaced by a fixed placeholder; the HTML is loaded with no base
		// URL.
		goodsSummaryW.loadDataWithBaseURL(null, TextUtils.isEmpty(goods.getShop_xq()) ? "暂无商品详情!" : goods.getShop_xq(),
				"text/html", "utf-8", "");
	}

	// 购买数量,未填写时为0
	private int getBuyNum() {
		String num = goodsNumE.getText().toString();
		// Text that is not an integer makes parseInt throw NumberFormatException.
		return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goodsReduceBtn:
			// The minus button never takes the count below 1: 3 becomes 2, but 1 stays 1.
			if (getBuyNum() > 1) {
				goodsNumE.setText(String.valueOf(getBuyNum() - 1));
			}
			break;
		case R.id.goodsIncreaseBtn:
			// An empty field counts as 0, so the plus button then shows 1.
			goodsNumE.setText(String.valueOf(getBuyNum() + 1));
			break;
		case R.id.buyGoodsBtn:
			// The checks run in order: quantity, then phone and address, then that no request task
			// is held; the order is sent only when all of them pass.
			if (getBuyNum() < 1) {
				Utils.showHintInfo(this, "请输入购买数量!");
			} else if (TextUtils.isEmpty(userPhoneE.getText().toString()) || TextUtils.isEmpty(userAddressE.getText().toString())) {
				Utils.showHintInfo(this, "请填写收货电话和地址!");
			} else if (requestAsyncTask == null) {
				// Set before the task runs so that its reply is read as an order result.
				currentRequestType = 1;
				requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
				requestAsyncTask.execute(new String[]{
						"http://www.english-app.example/index.php/user/sys_shop/shop_order",
						String.valueOf(spf.getInt("loginUserId", 72)),
						goods.getShop_id(),
						String.valueOf(getBuyNum()),
						userPhoneE.getText().toString(),
						userAddressE.getText().toString()
				});
			}
			break;
		}
	}

	/**
	 * 支付宝付款在子线程中进行,结果交给消息8显示;只有付款成功(9000)才更新订单
	 */
	private void payOrder(String orderMoney) {
		// The trade number is the current time as yyyyMMddHHmmss followed by orderId, so paying
		// the same order again in a later second gives a new number.
		tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId;
		// The order string holds the quoted out_trade_no, the goods name as subject, and the
		// amount from the server as total_fee.
		final String orderInfo = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + goods.getShop_name()
				+ "\"&total_fee=\"" + orderMoney + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The AliPay call blocks, so it runs on this worker thread; its raw result text is
				// sent as message 8 whatever the outcome.
				String result = new AliPay().pay(orderInfo);
				mainHadler.obtainMessage(8, result).sendToTarget();
				// Only a result that contains resultStatus={9000} leads to the order update.
				if (result.contains("resultStatus={9000}")) {
					// The update is posted through mainHadler, so the state change and the new
					// task are made where mainHadler runs and not on this worker thread.
					mainHadler.post(new Runnable() {
						@Override
						public void run() {
							currentRequestType = 2;
							requestAsyncTask = new RequestAsyncTask(GoodsMainActivity.this, mainHadler, null);
							requestAsyncTask.execute(new String[]{
									"http://www.english-app.example/index.php/user/sys_shop/order_update",
									orderId,
									tradeNo
							});
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onRequestResultOP() {
		super.onRequestResultOP();
		// A reply is used only if it is non-empty, parses as JSON and is not the
		// "unavailableNetWork" marker; anything else shows the json_error hint.
		if (!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork")) {
			if (currentRequestType == 0) {
				GoodsOpen goodsOpen = new Gson().fromJson(resultJsonStr, GoodsOpen.class);
				if (goodsOpen != null) {
					// Goods from the server replace the passed-in ones only when the list has at
					// least one entry; the saved phone and address are filled in either way.
					if (goodsOpen.getShop() != null && goodsOpen.getShop().size() > 0) {
						goods = goodsOpen.getShop().get(0);
						showGoodsInfo();
					}
					userPhoneE.setText(goodsOpen.getUser_phone());
					userAddressE.setText(goodsOpen.getUser_dz());
				}
			} else {
				try {
					JSONObject jObj = new JSONObject(resultJsonStr);
					// Replies of types 1 and 2 must carry is_success: 1 means success, and any
					// other value shows reason in a failure dialog. A missing key ends in the
					// JSONException branch.
					if (1 == jObj.getInt("is_success")) {
						if (currentRequestType == 1) {
							orderId = jObj.getString("order_id");
							payOrder(jObj.getString("order_money"));
						} else {
							// A type 2 success means the server accepted the payment update.
							Utils.showInfoDialog(this, "恭喜," + jObj.getString("reason"));
						}
					} else {
						Utils.showInfoDialog(this, "很遗憾," + jObj.getString("reason"));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
		} else Utils.showHintInfo(this, getString(R.string.json_error));
	}
}
