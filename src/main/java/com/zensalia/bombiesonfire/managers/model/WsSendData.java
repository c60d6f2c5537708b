package com.zensalia.bombiesonfire.managers.model;

/**
 * Serialized by Gson into the "data" form field of the score post. Field names become the JSON
 * keys.
 */
public class WsSendData {

	private String	facebookId;
	private String	firstName;
	private String	lastName;
	/**
	 * 0 for normal and 1 for time attack, as set by WebServiceManager.
	 */
	private int		gameMode;
	private int		totalJumpers;
	private int		savedJumpers;
	private int		score;
	private String	facebookAccessToken;

	/**
	 * Creates the data sent to the web service when posting a score.
	 * @param pFacebookId
	 * @param pFacebookAccessToken
	 */
	public WsSendData(String pFacebookId, String pFirstName, String pLastName, int pGameMode, int pTotalJumpers,
			int pSavedJumpers, int pScore, String pFacebookAccessToken) {

		facebookId = pFacebookId;
		firstName = pFirstName;
		lastName = pLastName;
		gameMode = pGameMode;
		totalJumpers = pTotalJumpers;
		savedJumpers = pSavedJumpers;
		score = pScore;
		facebookAccessToken = pFacebookAccessToken;
	}

}
