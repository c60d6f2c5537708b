// Stand-in for the Facebook Android SDK 3: ties the active session to an activity.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class UiLifecycleHelper {

    public UiLifecycleHelper(Activity pActivity, Session.StatusCallback pCallback) {
    }

    public void onCreate(Bundle pSavedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session());
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle pOutState) {
    }
}
