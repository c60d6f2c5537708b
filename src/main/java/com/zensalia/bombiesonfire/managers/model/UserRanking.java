/*
 * Holds a player's name, jumper counts and ranking position, all set once by the constructor and
 * never changed afterwards.
 */
package com.zensalia.bombiesonfire.managers.model;

public class UserRanking {

	private String	firstName;
	private String	lastName;
	private int		totalJumpers;
	private int		savedJumpers;
	private int		position;

	/**
	 * Creates a ranking entry for a player.
	 * @param pFirstName
	 */
	public UserRanking(String pFirstName, String pLastName, int pTotalJumpers, int pSavedJumpers, int pGameMode, int pPosition) {
		firstName = pFirstName;
		lastName = pLastName;
		totalJumpers = pTotalJumpers;
		savedJumpers = pSavedJumpers;
		position = pPosition;
	}

}
