/*
 * Four independent, mutable answer strings with a getter and setter each; nothing links or checks
 * them, so any may be null until set.
 */
package com.pelbevia.entity;

public class QuestionOnce {
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	public String getAnswer4() {
		return answer4;
	}

	public void setAnswer4(String answer4) {
		this.answer4 = answer4;
	}
}
