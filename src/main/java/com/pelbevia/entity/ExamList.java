/*
 * Wraps a single List of Exam under test_list, which stays null until its setter runs.
 */
package com.pelbevia.entity;

import java.util.List;

public class ExamList {
    private List<Exam> test_list;

    public List<Exam> getTest_list() {
        return test_list;
    }

    public void setTest_list(List<Exam> test_list) {
        this.test_list = test_list;
    }
}
