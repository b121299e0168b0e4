package com.pelbevia.entity;

/**
 * Every total is held as text and nothing here adds the parts up, so sum_jf is not derived from
 * the other fields. Parse each value before summing or comparing.
 */
public class UserJFFrom {
	/*
	 * 积分首页脚部
	 * */
	private String sum_jf;
	private String user_jf_shiwenzhuguan;
	private String user_jf_video;
	private String user_jf_exercises;
	private String user_jf_test;
	private String user_jf_pk;
	private String user_jf_box;
	private String user_jf_tj;
	/**
	 * box_spend_jf is a separate figure from user_jf_box; one does not follow from the other here.
	 */
	private String box_spend_jf;
	/**
	 * @return the sum_jf
	 */
	public String getSum_jf() {
		return sum_jf;
	}
	/**
	 * @param sum_jf the sum_jf to set
	 */
	public void setSum_jf(String sum_jf) {
		this.sum_jf = sum_jf;
	}
	/**
	 * @return the user_jf_shiwenzhuguan
	 */
	public String getUser_jf_shiwenzhuguan() {
		return user_jf_shiwenzhuguan;
	}
	/**
	 * @param user_jf_shiwenzhuguan the user_jf_shiwenzhuguan to set
	 */
	public void setUser_jf_shiwenzhuguan(String user_jf_shiwenzhuguan) {
		this.user_jf_shiwenzhuguan = user_jf_shiwenzhuguan;
	}
	/**
	 * @return the user_jf_video
	 */
	public String getUser_jf_video() {
		return user_jf_video;
	}
	/**
	 * @param user_jf_video the user_jf_video to set
	 */
	public void setUser_jf_video(String user_jf_video) {
		this.user_jf_video = user_jf_video;
	}
	/**
	 * @return the user_jf_exercises
	 */
	public String getUser_jf_exercises() {
		return user_jf_exercises;
	}
	/**
	 * @param user_jf_exercises the user_jf_exercises to set
	 */
	public void setUser_jf_exercises(String user_jf_exercises) {
		this.user_jf_exercises = user_jf_exercises;
	}
	/**
	 * @return the user_jf_test
	 */
	public String getUser_jf_test() {
		return user_jf_test;
	}
	/**
	 * @param user_jf_test the user_jf_test to set
	 */
	public void setUser_jf_test(String user_jf_test) {
		this.user_jf_test = user_jf_test;
	}
	/**
	 * @return the user_jf_pk
	 */
	public String getUser_jf_pk() {
		return user_jf_pk;
	}
	/**
	 * @param user_jf_pk the user_jf_pk to set
	 */
	public void setUser_jf_pk(String user_jf_pk) {
		this.user_jf_pk = user_jf_pk;
	}
	/**
	 * @return the user_jf_box
	 */
	public String getUser_jf_box() {
		return user_jf_box;
	}
	/**
	 * @param user_jf_box the user_jf_box to set
	 */
	public void setUser_jf_box(String user_jf_box) {
		this.user_jf_box = user_jf_box;
	}
	/**
	 * @return the user_jf_tj
	 */
	public String getUser_jf_tj() {
		return user_jf_tj;
	}
	/**
	 * @param user_jf_tj the user_jf_tj to set
	 */
	public void setUser_jf_tj(String user_jf_tj) {
		this.user_jf_tj = user_jf_tj;
	}
	/**
	 * @return the box_spend_jf
	 */
	public String getBox_spend_jf() {
		return box_spend_jf;
	}
	/**
	 * @param box_spend_jf the box_spend_jf to set
	 */
	public void setBox_spend_jf(String box_spend_jf) {
		this.box_spend_jf = box_spend_jf;
	}
	
}
