// Stand-in for the Facebook Android SDK 3: feed dialogs that post straight to an
// in-memory feed the device shows.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class WebDialog {

    public static final List<Bundle> POSTS = new ArrayList<Bundle>();

    private static int _postCount;

    private final Session _session;

    private final Bundle _parameters;

    private final OnCompleteListener _listener;

    private WebDialog(Session pSession, Bundle pParameters, OnCompleteListener pListener) {
        _session = pSession;
        _parameters = pParameters;
        _listener = pListener;
    }

    /**
     * Posts the story at once with no dialog shown, so the user never edits or cancels it as with
     * the SDK; the post id is the user's id, an underscore and a running count.
     */
    public void show() {
        GraphUser user = (GraphUser) new Request(_session, "me", null, HttpMethod.GET, null).executeAndWait().getGraphObject();
        if (user == null) {
            if (_listener != null) {
                _listener.onComplete(null, new FacebookException("Session is not open"));
            }
            return;
        }
        _postCount++;
        String postId = user.getId() + "_" + _postCount;
        Bundle story = new Bundle(_parameters);
        story.putString("from", user.getId());
        story.putString("post_id", postId);
        POSTS.add(story);
        if (_listener != null) {
            Bundle values = new Bundle();
            values.putString("post_id", postId);
            _listener.onComplete(values, null);
        }
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {

        private final Session _session;

        private final Bundle _parameters;

        private OnCompleteListener _listener;

        public FeedDialogBuilder(Context pContext, Session pSession, Bundle pParameters) {
            _session = pSession;
            _parameters = pParameters == null ? new Bundle() : pParameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener pListener) {
            _listener = pListener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(_session, _parameters, _listener);
        }
    }
}
