package com.pelbevia.entity;

import java.util.List;

/**
 * 排行榜集合
 * */
public class TopRankingList {

	/**
	 * Holds the TopRanking entries; null until set.
	 */
	private List<TopRanking> top10_list;

	/**
	 * @return the top10_list
	 */
	public List<TopRanking> getTop10_list() {
		return top10_list;
	}

	/**
	 * @param top10_list the top10_list to set
	 */
	public void setTop10_list(List<TopRanking> top10_list) {
		this.top10_list = top10_list;
	}
}
