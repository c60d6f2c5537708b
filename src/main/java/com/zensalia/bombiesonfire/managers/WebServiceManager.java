package com.zensalia.bombiesonfire.managers;

import android.util.Log;

import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.zensalia.bombiesonfire.helpers.ConnectivityHelper;
import com.zensalia.bombiesonfire.managers.model.PostScoreResponse;
import com.zensalia.bombiesonfire.managers.model.RankingRequest;
import com.zensalia.bombiesonfire.managers.model.RankingResponse;
import com.zensalia.bombiesonfire.managers.model.WsSendData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Singleton for the two score endpoints. Each public call makes a blocking HTTP request, so
 * GameOverScene calls it from AsyncTaskLoader work.
 */
public class WebServiceManager {
	
	/// <summary>
	/// The instance.
	/// </summary>
	private static final WebServiceManager INSTANCE = new WebServiceManager();
	
	// The system properties wsurl.post_scores and wsurl.get_current_position, when set, replace
	// these two addresses.
	private static final String 	WSURL_POST_SCORES 				= "https://scores.example/post_scores.php";
	private static final String 	WSURL_GET_CURRENT_POSITION 		= "https://scores.example/get_current_position.php";
	private static final String 	TAG 							= "WEB SERVICE MANAGER";
	private static final String		WS_RESPONSE_OK					= "OK";
	
	//#region Singleton
	
	/// <summary>
	/// Initializes a new instance of the <see cref="WebServiceManager"/> class.
	/// </summary>
	private WebServiceManager() {
		
	}
	
	public static WebServiceManager getInstance() {
		return INSTANCE;
	}
	
	//#endregion
	
	/**
	 * Registers the score in the webservice for time attack mode.
	 * @param pFacebookUser
	 * @param pTotalJumpers
	 * @param pSavedJumpers
	 * @return The web service response, or null if nothing was sent or the request failed.
	 */
	public PostScoreResponse registerScoreTimeAttack(GraphUser pFacebookUser, int pTotalJumpers, int pSavedJumpers) {
		// Time attack posts game mode 1 and score 0. The 1 must match the code getTop10 receives
		// for TIME_ATTACK.
		PostScoreResponse retVal = null;
		
		// Nothing is sent without a connection and a FacebookManager user. The caller then gets
		// null, the same as for a failed request.
		if (ConnectivityHelper.hasConnection() && FacebookManager.getInstance().getUser() != null) {
			// Create a Webservice Data object with the parameters.
			WsSendData wsSendData = new WsSendData(
							pFacebookUser.getId(),
							pFacebookUser.getFirstName(),
							pFacebookUser.getLastName(),
							1,
							pTotalJumpers,
							pSavedJumpers,
							0,
							FacebookManager.getInstance().getAccessToken());
			
			// First serialize the object to a Json object.
			String jsonData = serialize(wsSendData);
			
			retVal = sendScore(jsonData);
		}
		
		return retVal;
	}
	
	/**
	 * Registers the score in the webservice for NORMAL mode.
	 * @param pFacebookUser
	 * @param pTotalJumpers
	 * @param pSavedJumpers
	 * @return The web service response, or null if nothing was sent or the request failed.
	 */
	public PostScoreResponse registerScoreNormal(GraphUser pFacebookUser, int pTotalJumpers, int pSavedJumpers) {
		// Normal mode posts game mode 0, the same code getTop10 receives for NORMAL.
		PostScoreResponse retVal = null;
		
		if (ConnectivityHelper.hasConnection() && FacebookManager.getInstance().getUser() != null) {

			// Create a Webservice Data object with the parameters.
			WsSendData wsSendData = new WsSendData(
							pFacebookUser.getId(),
							pFacebookUser.getFirstName(),
							pFacebookUser.getLastName(),
							0,
							pTotalJumpers,
							pSavedJumpers,
							0,
							FacebookManager.getInstance().getAccessToken());
			
			// First serialize the object to a Json object.
			String jsonData = serialize(wsSendData);
			
			retVal = sendScore(jsonData);
		}
		
		return retVal;
	}
	
	/**
	 * pGameMode uses 0 for normal and 1 for time attack. Returns null when offline, when there is
	 * no Facebook user, or when the request fails.
	 */
	public RankingResponse getTop10(int pGameMode) {
		RankingResponse retVal = null;
		
		if (ConnectivityHelper.hasConnection() && FacebookManager.getInstance().getUser() != null) {
			
			FacebookManager fm = FacebookManager.getInstance();
			// getUser() cannot be null here because the condition above checked it.
			RankingRequest rankingRequest = new RankingRequest(pGameMode, fm.getAccessToken(), fm.getUser().getId());
			
			// First serialize the object to json.
			String jsonData = serialize(rankingRequest);
			
			retVal = getCurrentPosition(jsonData);
		}
		
		return retVal;
	}
	
	/**
	 * Posts the JSON as a single form field named "data" and maps the whole reply body onto
	 * PostScoreResponse. Any exception is logged and turned into null.
	 */
	private PostScoreResponse sendScore(String pData) {

		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(System.getProperty("wsurl.post_scores", WSURL_POST_SCORES));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("data", pData));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			// readLine drops line breaks. For a JSON body this only removes whitespace between
			// tokens.
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = "";
			String resultado = "";

			while ((line = rd.readLine()) != null)
			{
				resultado += line;
			}
			rd.close();

			
			Gson gson = new Gson();
			// Gson returns null for an empty body, so the caller sees null in that case too.
			PostScoreResponse postScoreResponse = gson.fromJson(resultado, PostScoreResponse.class);
			return postScoreResponse;
		}
		catch (ClientProtocolException e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
		catch (IOException e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
		catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}

	}
	
	/**
	 * If Gson throws, the stack trace is printed and an empty string is returned instead of an
	 * exception.
	 */
	private String serialize(Object pData) {
		String retVal = "";
		
		try
        {
            //Instantiate the json helper class that will parse the object.
            Gson gson = new Gson();

            //First parse the object to json, and save it in a var.
            retVal = gson.toJson(pData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
		
		return retVal;
	}

	/**
	 * Posts a RankingRequest to the position endpoint and parses a RankingResponse. Transport and
	 * failure handling are the same as sendScore.
	 */
	private RankingResponse getCurrentPosition(String pJsonData) {
		try
		{

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(System.getProperty("wsurl.get_current_position", WSURL_GET_CURRENT_POSITION));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("data", pJsonData));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = "";
			String resultado = "";

			while ((line = rd.readLine()) != null)
			{
				resultado += line;
			}
			rd.close();

			
			Gson gson = new Gson();
			RankingResponse rankingResponse = gson.fromJson(resultado, RankingResponse.class);
			return rankingResponse;
		}
		catch (ClientProtocolException e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
		catch (IOException e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
		catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}
}
