/*
 * Question text, answer text and status as strings; VideoQuestionListAdapter sorts them with
 * ComparatorQA and shows a placeholder when anwser_text is empty.
 */
package com.pelbevia.entity;

public class Video_Question {
	private String question_text;
	private String anwser_text;
	private String question_status;

	public String getQuestion_text() {
		return question_text;
	}

	public String getAnwser_text() {
		return anwser_text;
	}

	public String getQuestion_status() {
		return question_status;
	}
}
