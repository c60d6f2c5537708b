// Stand-in for the Facebook Android SDK 3: sessions and users kept in memory, no network.
// The device (or a test) says which Facebook account is on the phone.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

    private static Session _activeSession;

    private static GraphUser _deviceAccount;

    private GraphUser _user;

    private String _accessToken;

    public static Session getActiveSession() {
        return _activeSession;
    }

    static void setActiveSession(Session pSession) {
        _activeSession = pSession;
    }

    public static void setDeviceAccount(String pId, String pFirstName, String pLastName) {
        if (pId == null) {
            _deviceAccount = null;
        } else {
            _deviceAccount = new GraphUser(pId, pFirstName, pLastName);
        }
    }

    /**
     * Opens from the device account with a random token, showing no Facebook login as the SDK
     * would; without an account or login UI the session is closed.
     */
    public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI, StatusCallback pCallback) {
        Session session = new Session();
        setActiveSession(session);
        SessionState state = SessionState.CLOSED;
        if (pAllowLoginUI && _deviceAccount != null) {
            session._user = _deviceAccount;
            session._accessToken = UUID.randomUUID().toString();
            Request.KNOWN_USERS.put(_deviceAccount.getId(), _deviceAccount);
            state = SessionState.OPENED;
        }
        if (pCallback != null) {
            pCallback.call(session, state, null);
        }
        return session;
    }

    public boolean isOpened() {
        return _user != null;
    }

    public String getAccessToken() {
        return _accessToken;
    }

    public void closeAndClearTokenInformation() {
        _user = null;
        _accessToken = null;
    }

    public List<String> getPermissions() {
        return new ArrayList<String>();
    }

    /**
     * Does nothing, so permissions stay empty; the SDK asks the user.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest pRequest) {
    }

    public void onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData) {
    }

    GraphUser getUser() {
        return _user;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {

        public NewPermissionsRequest(Activity pActivity, List<String> pPermissions) {
        }
    }
}
