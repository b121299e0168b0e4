package com.pelbevia.entity;

/**
 * Row of the question table described below; every column, including the int ids, is held as a
 * String.
 */
public class Question {
	/*
	 * question_id   int	 AUTO_INCREMENT      问题编号     主键
		exercises_id  int		               作业编号   
		question_text varchar(200)		               问题内容     
		anwser_A      varchar(100)		               答案A     
		anwser_B      varchar(100)		               答案B     
		anwser_C      varchar(100)		               答案C     
		anwser_D      varchar(100)		               答案D     
		anwser_jx      text		               答案解析     
		anwser_zq      char(1)		               正确答案     1：A   2：B   3：C   4：D
		answer_jf      varchar(6)		               答案积分 
	 * */
	protected String question_id;
	protected String exercises_id;
	protected String question_text;
	/**
	 * The getter and setter names follow these spellings, including "anwser" next to "answer_jf",
	 * so renaming a field changes the property name that other code relies on.
	 */
	protected String anwser_A;
	protected String anwser_B;
	protected String anwser_C;
	protected String anwser_D;
	protected String anwser_jx;
	/**
	 * The correct answer is a digit code, not a letter: "1" means A and "4" means D. A check
	 * against "A" would never match.
	 */
	protected String anwser_zq;
	/**
	 * Points are text up to 6 characters; parse before adding them up.
	 */
	protected String answer_jf;
	/**
	 * @return the question_id
	 */
	public String getQuestion_id() {
		return question_id;
	}
	/**
	 * @param question_id the question_id to set
	 */
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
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
	 * @return the question_text
	 */
	public String getQuestion_text() {
		return question_text;
	}
	/**
	 * @param question_text the question_text to set
	 */
	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}
	/**
	 * @return the anwser_A
	 */
	public String getAnwser_A() {
		return anwser_A;
	}
	/**
	 * @param anwser_A the anwser_A to set
	 */
	public void setAnwser_A(String anwser_A) {
		this.anwser_A = anwser_A;
	}
	/**
	 * @return the anwser_B
	 */
	public String getAnwser_B() {
		return anwser_B;
	}
	/**
	 * @param anwser_B the anwser_B to set
	 */
	public void setAnwser_B(String anwser_B) {
		this.anwser_B = anwser_B;
	}
	/**
	 * @return the anwser_C
	 */
	public String getAnwser_C() {
		return anwser_C;
	}
	/**
	 * @param anwser_C the anwser_C to set
	 */
	public void setAnwser_C(String anwser_C) {
		this.anwser_C = anwser_C;
	}
	/**
	 * @return the anwser_D
	 */
	public String getAnwser_D() {
		return anwser_D;
	}
	/**
	 * @param anwser_D the anwser_D to set
	 */
	public void setAnwser_D(String anwser_D) {
		this.anwser_D = anwser_D;
	}
	/**
	 * @return the anwser_jx
	 */
	public String getAnwser_jx() {
		return anwser_jx;
	}
	/**
	 * @param anwser_jx the anwser_jx to set
	 */
	public void setAnwser_jx(String anwser_jx) {
		this.anwser_jx = anwser_jx;
	}
	/**
	 * @return the anwser_zq
	 */
	public String getAnwser_zq() {
		return anwser_zq;
	}
	/**
	 * @param anwser_zq the anwser_zq to set
	 */
	public void setAnwser_zq(String anwser_zq) {
		this.anwser_zq = anwser_zq;
	}
	/**
	 * @return the answer_jf
	 */
	public String getAnswer_jf() {
		return answer_jf;
	}
	/**
	 * @param answer_jf the answer_jf to set
	 */
	public void setAnswer_jf(String answer_jf) {
		this.answer_jf = answer_jf;
	}
}
