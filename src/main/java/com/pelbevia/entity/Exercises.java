/*
 * Data holder for one exercise record with nineteen fields, each read and written through its own
 * getter and setter that pass the value straight through. Three fields are primitives and default
 * to 0: exercises_id as int, exercises_time as long and exercises_jf as int. The other sixteen are
 * Strings that default to null.
 */
package com.pelbevia.entity;

public class Exercises {
    /**
     * exercises_id is an int, while ExamArticle and Answer_Zgt carry exercises_id as a String.
     * Matching across them therefore needs String.valueOf or Integer.parseInt, and an unset record
     * reads 0 here.
     */
    private int exercises_id;
    private String exercises_from;
    private String exercises_type;
    private String exercises_nyd;
    /**
     * label_id and theme_id are Strings, unlike the int exercises_id, so they compare with equals
     * and are null when unset.
     */
    private String label_id;
    private String theme_id;
    private String grade_type;
    private String exercises_name;
    private String exercises_zy;
    private String exercises_yw;
    /**
     * exercises_video and exercises_mp3 are stored as plain text, and nothing here checks their
     * format or that they are non-empty.
     */
    private String exercises_video;
    private String exercises_mp3;
    private String exercises_fy;
    private String exercises_zgt;
    /**
     * exercises_time is a long defaulting to 0, so an unset time and an explicit 0 look the same
     * to callers.
     */
    private long exercises_time;
    /**
     * exercises_jf is an int, so it widens to ExamArticle's long anwser_jf without a cast; for
     * example, 5 becomes 5L. Going back needs an explicit (int) cast, which keeps only the low 32
     * bits of values beyond Integer.MAX_VALUE.
     */
    private int exercises_jf;
    /**
     * exercises_status and is_delete are free text, and the class enforces no allowed set of
     * values.
     */
    private String exercises_status;
    private String insert_date;
    private String is_delete;

    public int getExercises_id() {
        return exercises_id;
    }

    public void setExercises_id(int exercises_id) {
        this.exercises_id = exercises_id;
    }

    public String getExercises_from() {
        return exercises_from;
    }

    public void setExercises_from(String exercises_from) {
        this.exercises_from = exercises_from;
    }

    public String getExercises_type() {
        return exercises_type;
    }

    public void setExercises_type(String exercises_type) {
        this.exercises_type = exercises_type;
    }

    public String getExercises_nyd() {
        return exercises_nyd;
    }

    public void setExercises_nyd(String exercises_nyd) {
        this.exercises_nyd = exercises_nyd;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(String grade_type) {
        this.grade_type = grade_type;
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

    public String getExercises_yw() {
        return exercises_yw;
    }

    public void setExercises_yw(String exercises_yw) {
        this.exercises_yw = exercises_yw;
    }

    public String getExercises_video() {
        return exercises_video;
    }

    public void setExercises_video(String exercises_video) {
        this.exercises_video = exercises_video;
    }

    public String getExercises_mp3() {
        return exercises_mp3;
    }

    public void setExercises_mp3(String exercises_mp3) {
        this.exercises_mp3 = exercises_mp3;
    }

    public String getExercises_fy() {
        return exercises_fy;
    }

    public void setExercises_fy(String exercises_fy) {
        this.exercises_fy = exercises_fy;
    }

    public String getExercises_zgt() {
        return exercises_zgt;
    }

    public void setExercises_zgt(String exercises_zgt) {
        this.exercises_zgt = exercises_zgt;
    }

    public long getExercises_time() {
        return exercises_time;
    }

    public void setExercises_time(long exercises_time) {
        this.exercises_time = exercises_time;
    }

    public int getExercises_jf() {
        return exercises_jf;
    }

    public void setExercises_jf(int exercises_jf) {
        this.exercises_jf = exercises_jf;
    }

    public String getExercises_status() {
        return exercises_status;
    }

    public void setExercises_status(String exercises_status) {
        this.exercises_status = exercises_status;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
