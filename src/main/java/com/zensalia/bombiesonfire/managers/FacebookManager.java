/*
 * Wraps the Facebook SDK session for the game: logging in and out, fetching and caching the
 * signed-in Graph user, posting a score through a feed dialog, listing friends who also use the
 * app, and fetching any user's graph data. One shared instance holds the cached user in _user. The
 * /me callbacks in login and prepare write it; getUser and getFriendsUsingApp read it. Methods
 * that call Facebook first check that the active session is open, and otherwise do nothing, return
 * null or report a null user.
 */
package com.zensalia.bombiesonfire.managers;

import android.os.Bundle;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.zensalia.bombiesonfire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
    /**
     * Eagerly created singleton, so getInstance never returns null.
     */
    private static final FacebookManager INSTANCE = new FacebookManager();

    /**
     * Nested FQL: the inner select lists friend ids (uid2) of the current user (uid1 = me()), and
     * the outer one keeps only those with is_app_user set. getFriendsUsingApp sends it as the "q"
     * parameter.
     */
    private static final String FQL_FRIENDS_USING_APP = "SELECT uid FROM user WHERE is_app_user AND uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";

    private static final String GRAPH_PATH_FRIENDS_USING_APP = "me/friends?fields=installed";

    private static final String TAG = "FACEBOOK MANAGER";

    /**
     * Cached Graph user from the latest /me request; null before any successful request and after
     * logout.
     */
    private GraphUser _user;

    /**
     * Does nothing unless the active session is open; runOnUiThread lets callers be on any thread,
     * while the dialog is built and shown on the main thread as Android requires for UI work.
     */
    public void publishScore(final int pScore) {
        final Session session = Session.getActiveSession();

        if (session.isOpened()) {
            ResourceManager.getInstance().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResourceManager rm = ResourceManager.getInstance();
                    // Show the user the standard dialog to post the score to their wall

                    Bundle params = new Bundle();
                    // The facebook_title resource is a format string with pScore as its argument,
                    // so a %d in it shows e.g. 1200 for a score of 1200.
                    params.putString("name", String.format(rm.getMainActivity().getString(R.string.facebook_title), pScore));
                    params.putString("caption", rm.getMainActivity().getString(R.string.app_name));
                    params.putString("description", rm.getMainActivity().getString(R.string.facebook_description));
                    params.putString("link", rm.getMainActivity().getString(R.string.play_store_url));
                    params.putString("picture", rm.getMainActivity().getString(R.string.facebook_post_image));

                    WebDialog feedDialog = new WebDialog.FeedDialogBuilder(ResourceManager.getInstance().getMainActivity(), session, params)
                            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                                @Override
                                public void onComplete(Bundle values, FacebookException error) {
                                    if (error == null) {
                                        // When the story is posted, read the post Id.
                                        final String postId = values.getString("post_id");
                                    } else if (error instanceof FacebookOperationCanceledException) {
                                        // User clicked the "x" button
                                    } else {
                                        // Generic, ex: network error
                                    }
                                }

                            }).build();

                    feedDialog.show();
                }
            });
        }
    }

    /**
     * pShowUi decides whether the SDK may show its login UI; whatever the outcome,
     * onUserSetCallback (may be null) gets the user or null.
     */
    public void login(boolean pShowUi, final OnFacebookUserLoggedInCallback onUserSetCallback) {
        Session.openActiveSession(ResourceManager.getInstance().getMainActivity(), pShowUi, new Session.StatusCallback() {

            // callback when session changes state
            @Override
            public void call(final Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    // The async /me request caches the user before notifying the callback, so
                    // getUser already returns it inside OnUserSet.
                    Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            // Both branches leave _user equal to user, which is null when the
                            // request failed.
                            if (user != null) {
                                _user = user;
                            }else{
                                _user = null;
                            }
                            if(onUserSetCallback != null) {
                                onUserSetCallback.OnUserSet(user);
                            }
                        }
                    });

                }else if (onUserSetCallback != null) {
                    // A session that is not open reports a null user but leaves any earlier _user
                    // untouched.
                    onUserSetCallback.OnUserSet(null);
                }
            };

        });
    }

    public static FacebookManager getInstance() {
        return INSTANCE;
    }

    public GraphUser getUser() {
        return _user;
    }

    /**
     * Retrieves the graph user from Facebook and then sets it as "_user" which can retrieved
     * via getUser();
     * @param pOnUserSetCallback
     */
    public void prepare(final OnFacebookUserLoggedInCallback pOnUserSetCallback) {
        // pOnUserSetCallback is called without a null check on both paths, so it must not be null.
        final Session session = Session.getActiveSession();

        if (session.isOpened()) {
            // make request to the /me API
            Request req = Request.newMeRequest(session, new Request.GraphUserCallback() {

                @Override
                public void onCompleted(GraphUser user, Response response) {
                    _user = user;
                    pOnUserSetCallback.OnUserSet(user);
                }
            });
            // On the main thread the request runs async to keep network work off the UI thread;
            // elsewhere executeAndWait blocks the caller until the request finishes.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                req.executeAsync();
            }else{
                req.executeAndWait();
            }
        }else{
            // A closed session clears the cached user before reporting null.
            _user = null;
            pOnUserSetCallback.OnUserSet(null);
        }
    }

    /**
     * Blocks on a network call, so call it off the main thread; returns null when the session is
     * not open.
     */
    public String[] getFriendsUsingApp(boolean pIncludeSelf) {
        Session session = Session.getActiveSession();
        if (session.isOpened()) {
            // The callback is empty because the result is read from the Response returned by
            // executeAndWait below.
            Request request = Request.newGraphPathRequest(session, "fql", new Request.Callback() {
                @Override
                public void onCompleted(Response response) {

                }
            });
            request.getParameters().putString("q", FQL_FRIENDS_USING_APP);
            Response response = request.executeAndWait();

            ArrayList<String> retVal = new ArrayList<String>();

            // Expects {"data":[{"uid":...},...]}: e.g. data [{"uid":"1"},{"uid":"2"}] gives
            // ["1","2"]; a missing "data" gives an empty list, and rows without "uid" are skipped.
            GraphObject graphObj = response.getGraphObject();
            JSONObject jsonObj = graphObj.getInnerJSONObject();
            JSONArray jsonArr = null;
            try {
                jsonArr = jsonObj.getJSONArray("data");
            } catch (JSONException e) {}
            for (int i=0; jsonArr != null && i<jsonArr.length(); i++) {
                try {
                    retVal.add(jsonArr.getJSONObject(i).getString("uid"));
                } catch (JSONException e) {

                }
            }

            // Appends the cached user's id, so login or prepare must have set _user first.
            if (pIncludeSelf) retVal.add(_user.getId());

            return retVal.toArray(new String[retVal.size()]);
        } else {
            return null;
        }
      }

    /**
     * Async graph request on the path pUserId; pOnGetFacebookUserInfo receives the Response. Does
     * nothing when the session is closed.
     */
    public void getFacebookUserInfo(final String pUserId, final Request.Callback pOnGetFacebookUserInfo) {
        Session session = Session.getActiveSession();
        if (session.isOpened()) {
            // The returned task is already running
            Request.executeGraphPathRequestAsync(session, pUserId, pOnGetFacebookUserInfo);
        }
    }

    public void logout(OnFacebookUserLoggedInCallback pOnUserSet) {
        // Once the session is closed, prepare takes its not-open branch, clearing _user and
        // reporting null.
        Session.getActiveSession().closeAndClearTokenInformation();
        prepare(pOnUserSet);
    }

    public String getAccessToken() {
        Session session = Session.getActiveSession();
        // Unlike the other methods, this does not check that the session is open.
        return session.getAccessToken();
    }
}
