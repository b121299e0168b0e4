package com.pelbevia.entity;

import java.util.List;

/**
 * Bundles the video, exercise and question lists returned together; each may be null until set.
 */
public class VideoDetails {

	/*返回视频、习题集合的集合*/
	private List<Video> video_list;
	private List<Exercises> exercises_list;
	/**
	 * my_question_list and video_question_list share the Video_Question type, so only the field
	 * tells the two apart.
	 */
	private List<Video_Question> my_question_list;
	private List<Video_Question> video_question_list;
	/**
	 * @return the video_list
	 */
	public List<Video> getVideo_list() {
		return video_list;
	}
	/**
	 * @param video_list the video_list to set
	 */
	public void setVideo_list(List<Video> video_list) {
		this.video_list = video_list;
	}
	/**
	 * @return the exercises_list
	 */
	public List<Exercises> getExercises_list() {
		return exercises_list;
	}
	/**
	 * @param exercises_list the exercises_list to set
	 */
	public void setExercises_list(List<Exercises> exercises_list) {
		this.exercises_list = exercises_list;
	}
	/**
	 * @return the my_question_list
	 */
	public List<Video_Question> getMy_question_list() {
		return my_question_list;
	}
	/**
	 * @param my_question_list the my_question_list to set
	 */
	public void setMy_question_list(List<Video_Question> my_question_list) {
		this.my_question_list = my_question_list;
	}
	/**
	 * @return the video_question_list
	 */
	public List<Video_Question> getVideo_question_list() {
		return video_question_list;
	}
	/**
	 * @param video_question_list the video_question_list to set
	 */
	public void setVideo_question_list(List<Video_Question> video_question_list) {
		this.video_question_list = video_question_list;
	}
	
}
