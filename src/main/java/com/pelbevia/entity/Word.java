package com.pelbevia.entity;

/**
 * Unlike the other entities, is_delete here is a primitive int, not a String. An unset value reads
 * as 0 rather than null, and it is compared as a number, not with equals.
 */
public class Word {
	/**
	 * The ids and status are Strings, so compare them by value.
	 */
	private String word_id;
	private String exercises_id;
	private String word_jz; 
	private String word_jx;
	private String word_status; 
	private int is_delete;
	/**
	 * @return the word_id
	 */
	public String getWord_id() {
		return word_id;
	}
	/**
	 * @param word_id the word_id to set
	 */
	public void setWord_id(String word_id) {
		this.word_id = word_id;
	}
	/**
	 * @return the exercises_id
	 */
	public String getExercises_id() {
		return exercises_id;
	}
	/**
	 * @param exercises_id the exercises_id to set
	 */
	public void setExercises_id(String exercises_id) {
		this.exercises_id = exercises_id;
	}
	/**
	 * @return the word_jz
	 */
	public String getWord_jz() {
		return word_jz;
	}
	/**
	 * @param word_jz the word_jz to set
	 */
	public void setWord_jz(String word_jz) {
		this.word_jz = word_jz;
	}
	/**
	 * @return the word_jx
	 */
	public String getWord_jx() {
		return word_jx;
	}
	/**
	 * @param word_jx the word_jx to set
	 */
	public void setWord_jx(String word_jx) {
		this.word_jx = word_jx;
	}
	/**
	 * @return the word_status
	 */
	public String getWord_status() {
		return word_status;
	}
	/**
	 * @param word_status the word_status to set
	 */
	public void setWord_status(String word_status) {
		this.word_status = word_status;
	}
	/**
	 * @return the is_delete
	 */
	public int getIs_delete() {
		return is_delete;
	}
	/**
	 * @param is_delete the is_delete to set
	 */
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	
}
