/*
 * Reply to a score post, filled by Gson; GameOverScene shows a message only when passedUserScore
 * is present.
 */
package com.zensalia.bombiesonfire.managers.model;

public class PostScoreResponse{
	
	private String postResult;
	private UserScore passedUserScore;
	
	//#region Getters / Setters

	public String getPostResult() {
		return postResult;
	}

	public UserScore getPassedUserScore() {
		return passedUserScore;
	}

	//#endregion



	
}
