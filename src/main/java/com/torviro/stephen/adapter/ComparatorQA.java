/*
 * Orders Video_Question objects by comparing their question status values; any other argument type
 * fails the cast.
 */
package com.torviro.stephen.adapter;

import com.pelbevia.entity.Video_Question;

import java.util.Comparator;

class ComparatorQA implements Comparator {
	@Override
	public int compare(Object q1, Object q2) {
		Video_Question m1 = (Video_Question) q1;
		Video_Question m2 = (Video_Question) q2;
		return m1.getQuestion_status().compareTo(m2.getQuestion_status());

	}
}
