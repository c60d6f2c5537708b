/*
 * Holds one stored score read back from the score web service. Gson fills the fields by name, so
 * the capitalised names must match the reply's keys. GameOverScene shows Ranking, UserName and
 * SavedJumpers as a ranking row and compares FacebookId with the current user.
 */
package com.zensalia.bombiesonfire.managers.model;

public class UserScore{

		private int UserScoreId;
		private int UserId;
		private int TotalJumpers;
		private int SavedJumpers;
		private int GameMode;
		private String Updated;
		private String FacebookId;
		private int Ranking;
		private String UserName;
		
		
		//#region Getters / Setters

		public int getUserScoreId() {
			return UserScoreId;
		}

		public int getUserId() {
			return UserId;
		}

		public int getTotalJumpers() {
			return TotalJumpers;
		}

		public int getSavedJumpers() {
			return SavedJumpers;
		}

		public int getGameMode() {
			return GameMode;
		}

		public String getUpdated() {
			return Updated;
		}

		public String getFacebookId() {
			return FacebookId;
		}

		public int getRanking() {
			return Ranking;
		}

		public String getUserName() {
			return UserName;
		}

		//#endregion

	}
