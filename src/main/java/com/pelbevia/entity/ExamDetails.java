/*
 * Groups three lists, of Exam, ExamArticle and Question objects, into one object with a getter and
 * setter for each list.
 */
package com.pelbevia.entity;

import java.util.List;

public class ExamDetails {
    /**
     * Each list is null until set. The setters keep the caller's reference, so later changes to
     * that list show through the getters.
     */
    private List<Exam> test_list;
    private List<ExamArticle> exercises_list;
    private List<Question> questions_list;

    public List<Exam> getTest_list() {
        return test_list;
    }

    public void setTest_list(List<Exam> test_list) {
        this.test_list = test_list;
    }

    public List<ExamArticle> getExercises_list() {
        return exercises_list;
    }

    public void setExercises_list(List<ExamArticle> exercises_list) {
        this.exercises_list = exercises_list;
    }

    public List<Question> getQuestions_list() {
        return questions_list;
    }

    public void setQuestions_list(List<Question> questions_list) {
        this.questions_list = questions_list;
    }
}
