/*
 * Wraps one List of Exercises under exercises_list, stored and returned as the same reference and
 * null until set.
 */
package com.pelbevia.entity;

import java.util.List;

public class ExercisesList {
    private List<Exercises> exercises_list;

    public List<Exercises> getExercises_list() {
        return exercises_list;
    }

    public void setExercises_list(List<Exercises> exercises_list) {
        this.exercises_list = exercises_list;
    }
}
