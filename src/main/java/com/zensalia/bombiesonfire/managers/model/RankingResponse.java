/*
 * Top-10 reply parsed by Gson; usersScores may be null.
 */
package com.zensalia.bombiesonfire.managers.model;

public class RankingResponse {
	public String result;
	public UserScore[] usersScores;
}
