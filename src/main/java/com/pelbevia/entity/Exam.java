/*
 * Data holder for one test record: nine String fields plus a long test_time, each with a getter
 * and setter that copy the value in or out unchanged. The fields are protected, so subclasses and
 * classes in the same package can read or write them directly without going through the setters.
 */
package com.pelbevia.entity;

public class Exam {
    protected String test_id;
    protected String test_name;
    protected String test_from;
    protected String grade_type;
    /**
     * test_exercises is a single String, not a list, and this class never splits or checks it.
     */
    protected String test_exercises;
    /**
     * test_time is a primitive long, so an unset value reads 0 rather than null and cannot be told
     * apart from an explicit 0.
     */
    protected long test_time;
    /**
     * test_jf stays a String even though test_time is numeric, so any sum over it needs parsing.
     */
    protected String test_jf;
    protected String test_status;
    protected String insert_date;
    protected String is_delete;


    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_from() {
        return test_from;
    }

    public void setTest_from(String test_from) {
        this.test_from = test_from;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(String grade_type) {
        this.grade_type = grade_type;
    }

    public String getTest_exercises() {
        return test_exercises;
    }

    public void setTest_exercises(String test_exercises) {
        this.test_exercises = test_exercises;
    }

    public long getTest_time() {
        return test_time;
    }

    public void setTest_time(long test_time) {
        this.test_time = test_time;
    }

    public String getTest_jf() {
        return test_jf;
    }

    public void setTest_jf(String test_jf) {
        this.test_jf = test_jf;
    }

    public String getTest_status() {
        return test_status;
    }

    public void setTest_status(String test_status) {
        this.test_status = test_status;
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
