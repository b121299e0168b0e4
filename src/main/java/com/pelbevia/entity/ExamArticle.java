/*
 * Holds one exercise row as the element type of ExamDetails.exercises_list: three String fields
 * and a long anwser_jf, each exposed through a plain getter and setter.
 */
package com.pelbevia.entity;

public class ExamArticle {
    /**
     * Primitive long that defaults to 0 until set, unlike the String anwser_jf in Answer_Zgt.
     */
    private long anwser_jf;
    private String exercises_id;
    private String exercises_name;
    private String exercises_zy;


    public String getExercises_id() {
        return exercises_id;
    }

    public void setExercises_id(String exercises_id) {
        this.exercises_id = exercises_id;
    }

    public String getExercises_name() {
        return exercises_name;
    }

    public void setExercises_name(String exercises_name) {
        this.exercises_name = exercises_name;
    }

    public String getExercises_zy() {
        return exercises_zy;
    }

    public void setExercises_zy(String exercises_zy) {
        this.exercises_zy = exercises_zy;
    }

    public long getAnwser_jf() {
        return anwser_jf;
    }

    public void setAnwser_jf(long anwser_jf) {
        this.anwser_jf = anwser_jf;
    }
}
