/*
 * A score summary tying a score to an event, as a getter-only serializable value.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 活动评分
 */
public class ScoreSummaryVO implements Serializable {

	private static final long serialVersionUID = -2986360959204237477L;

	private String id; // 评分ID
	private String eventId; // 活动ID
	/**
	 * An int, so a summary carrying no score reads as 0.
	 */
	private int score; // 分数

	public String getId() {
		return id;
	}

	public String getEventId() {
		return eventId;
	}

	public int getScore() {
		return score;
	}
}
