package com.pelbevia.entity;

/**
 * 聚宝盆实体类
 * */
public class JewelBox {
	/*
	 * box_id         int	      聚宝盆编号     主键
		box_type       char(1)	             聚宝盆类型     1：金币    2：银币    3：铜币
		box_jf         varchar(6)	             积分数     100/200/500/1000/2000/5000
		box_money      varchar(10)	             金额数     0.1/0.2/0.5/1/2/5
		box_date       varchar(10)	             开盒日期
		box_text       varchar(50)	             显示文字      正常态：一点积分不要落下，聚宝盆在等你   开盒态：99%的概率会获得 0.02 元学习基金   要努力哦！
		box_status     char(1)	    default '1'	     状态          1：启用     2：停用
		insert_time    timestamp	default '0000-00-00 00:00:00'  录入时间          不用管
	 * */
	protected int box_id;
	/**
	 * box_type is an int here although the column is char(1); its codes 1, 2 and 3 fit directly.
	 */
	protected int box_type;
	/**
	 * Points and money are kept as text, e.g. "100" and "0.1", so parse them before any arithmetic
	 * or comparison.
	 */
	protected String box_jf;
	protected String box_money;
	protected String box_date;
	protected String box_text;
	protected String box_status;
	/**
	 * The column default is an all-zero timestamp; held as a String, it passes through without
	 * date parsing.
	 */
	protected String insert_time;
	
	/**
	 * The fields from here down are not in the box column list above. They let one object carry a
	 * user's spend, current points, status and date next to the box columns.
	 */
	protected String boxs_id;
	protected String user_spend_jf;
	protected String boxs_status;
	protected String insert_date;
	/**
	 * user_id and box_id are primitive ints, so an unset value reads as 0, not null, and 0 cannot
	 * be told apart from an absent id.
	 */
	protected int user_id;
	protected String user_now_jf;
	/**
	 * @return the box_id
	 */
	public int getBox_id() {
		return box_id;
	}
	/**
	 * @param box_id the box_id to set
	 */
	public void setBox_id(int box_id) {
		this.box_id = box_id;
	}
	/**
	 * @return the box_type
	 */
	public int getBox_type() {
		return box_type;
	}
	/**
	 * @param box_type the box_type to set
	 */
	public void setBox_type(int box_type) {
		this.box_type = box_type;
	}
	/**
	 * @return the box_jf
	 */
	public String getBox_jf() {
		return box_jf;
	}
	/**
	 * @param box_jf the box_jf to set
	 */
	public void setBox_jf(String box_jf) {
		this.box_jf = box_jf;
	}
	/**
	 * @return the box_money
	 */
	public String getBox_money() {
		return box_money;
	}
	/**
	 * @param box_money the box_money to set
	 */
	public void setBox_money(String box_money) {
		this.box_money = box_money;
	}
	/**
	 * @return the box_date
	 */
	public String getBox_date() {
		return box_date;
	}
	/**
	 * @param box_date the box_date to set
	 */
	public void setBox_date(String box_date) {
		this.box_date = box_date;
	}
	/**
	 * @return the box_text
	 */
	public String getBox_text() {
		return box_text;
	}
	/**
	 * @param box_text the box_text to set
	 */
	public void setBox_text(String box_text) {
		this.box_text = box_text;
	}
	/**
	 * @return the box_status
	 */
	public String getBox_status() {
		return box_status;
	}
	/**
	 * @param box_status the box_status to set
	 */
	public void setBox_status(String box_status) {
		this.box_status = box_status;
	}
	/**
	 * @return the insert_time
	 */
	public String getInsert_time() {
		return insert_time;
	}
	/**
	 * @param insert_time the insert_time to set
	 */
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	/**
	 * @return the boxs_id
	 */
	public String getBoxs_id() {
		return boxs_id;
	}
	/**
	 * @param boxs_id the boxs_id to set
	 */
	public void setBoxs_id(String boxs_id) {
		this.boxs_id = boxs_id;
	}
	/**
	 * @return the user_spend_jf
	 */
	public String getUser_spend_jf() {
		return user_spend_jf;
	}
	/**
	 * @param user_spend_jf the user_spend_jf to set
	 */
	public void setUser_spend_jf(String user_spend_jf) {
		this.user_spend_jf = user_spend_jf;
	}
	/**
	 * @return the boxs_status
	 */
	public String getBoxs_status() {
		return boxs_status;
	}
	/**
	 * @param boxs_status the boxs_status to set
	 */
	public void setBoxs_status(String boxs_status) {
		this.boxs_status = boxs_status;
	}
	/**
	 * @return the insert_date
	 */
	public String getInsert_date() {
		return insert_date;
	}
	/**
	 * @param insert_date the insert_date to set
	 */
	public void setInsert_date(String insert_date) {
		this.insert_date = insert_date;
	}
	/**
	 * @return the user_id
	 */
	public int getUser_id() {
		return user_id;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	/**
	 * @return the user_now_jf
	 */
	public String getUser_now_jf() {
		return user_now_jf;
	}
	/**
	 * @param user_now_jf the user_now_jf to set
	 */
	public void setUser_now_jf(String user_now_jf) {
		this.user_now_jf = user_now_jf;
	}
}
