/*
 * Body of the top-10 request; Gson uses these field names as JSON keys, so renaming one changes
 * what is sent.
 */
package com.zensalia.bombiesonfire.managers.model;

public class RankingRequest {

	private int gameMode;
	private String facebookAccessToken;
	private String facebookUid;
		
	public RankingRequest(int pGameMode, String pFacebookAccessToken, String pFacebookUid) {

		gameMode = pGameMode;
		facebookAccessToken = pFacebookAccessToken;
		facebookUid = pFacebookUid;
	}
}
