/*
 * Plain data holder for one answer record: ten String fields, each reached only through a matching
 * getter and setter, with no constructor beyond the default one. Every field therefore starts
 * null, and the setters store whatever they are given without checks or conversion.
 */
package com.pelbevia.entity;

public class Answer_Zgt {
    /**
     * anwser_id, exercises_id and user_id are Strings, so equality checks must use equals rather
     * than ==, and numeric ordering needs parsing first.
     */
    private String anwser_id;
    private String exercises_id;
    private String user_id;
    private String anwser_text;
    /**
     * anwser_jf is a String here, while ExamArticle keeps a field of the same name as a long.
     * Copying between them needs Long.parseLong, which throws NumberFormatException on null or
     * non-numeric text, or String.valueOf for the other direction.
     */
    private String anwser_jf;
    private String anwser_yj;
    private String anwser_is_show;
    /**
     * insert_date and cl_date are raw strings, so comparing them as text orders them correctly
     * only if every value shares one fixed-width format.
     */
    private String insert_date;
    private String cl_date;
    private String is_delete;

    public String getAnwser_id() {
        return anwser_id;
    }

    public void setAnwser_id(String anwser_id) {
        this.anwser_id = anwser_id;
    }

    public String getExercises_id() {
        return exercises_id;
    }

    public void setExercises_id(String exercises_id) {
        this.exercises_id = exercises_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAnwser_text() {
        return anwser_text;
    }

    public void setAnwser_text(String anwser_text) {
        this.anwser_text = anwser_text;
    }

    public String getAnwser_jf() {
        return anwser_jf;
    }

    public void setAnwser_jf(String anwser_jf) {
        this.anwser_jf = anwser_jf;
    }

    public String getAnwser_yj() {
        return anwser_yj;
    }

    public void setAnwser_yj(String anwser_yj) {
        this.anwser_yj = anwser_yj;
    }

    public String getAnwser_is_show() {
        return anwser_is_show;
    }

    public void setAnwser_is_show(String anwser_is_show) {
        this.anwser_is_show = anwser_is_show;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getCl_date() {
        return cl_date;
    }

    public void setCl_date(String cl_date) {
        this.cl_date = cl_date;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
