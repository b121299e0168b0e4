/*
 * Read-only order record of ten string fields, including trade number, type, money, insert time
 * and send phone. Money, counts and time stay as text, so callers must parse them before
 * arithmetic or comparison. There is no setter or constructor, so the fields stay null unless a
 * reflective mapper fills them.
 */
package com.pelbevia.entity;

public class GoodsOrder {
	private String trade_no;
	private String shop_name;
	private String type_id;
	private String type_name;
	private String order_money;
	private String shop_num;
	private String insert_time;
	private String send_phone;
	private String send_dz;
	private String order_stutas;

	public String getTrade_no() {
		return trade_no;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public String getOrder_money() {
		return order_money;
	}

	public String getShop_num() {
		return shop_num;
	}

	public String getInsert_time() {
		return insert_time;
	}

	public String getSend_phone() {
		return send_phone;
	}

	public String getSend_dz() {
		return send_dz;
	}

	public String getOrder_stutas() {
		return order_stutas;
	}
}
