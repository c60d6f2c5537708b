// Stand-in for the Facebook Android SDK 3: Graph requests answered from memory, no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

public class Request {

    static final Map<String, GraphUser> KNOWN_USERS = new HashMap<String, GraphUser>();

    private final Session _session;

    private final String _graphPath;

    private final Bundle _parameters;

    private final Callback _callback;

    /**
     * pHttpMethod is dropped, so the POST of a status update is answered like any graph read and
     * posts nothing, unlike the SDK.
     */
    public Request(Session pSession, String pGraphPath, Bundle pParameters, HttpMethod pHttpMethod, Callback pCallback) {
        _session = pSession;
        _graphPath = pGraphPath;
        _parameters = pParameters == null ? new Bundle() : pParameters;
        _callback = pCallback;
    }

    public Bundle getParameters() {
        return _parameters;
    }

    public Response executeAndWait() {
        GraphUser user = null;
        if ("me".equals(_graphPath)) {
            if (_session != null && _session.isOpened()) {
                user = _session.getUser();
            }
        } else if (_graphPath != null) {
            user = KNOWN_USERS.get(_graphPath);
        }
        Response response = new Response(user);
        if (_callback != null) {
            _callback.onCompleted(response);
        }
        return response;
    }

    /**
     * The whole request runs later on the main looper, not on a background task as in the SDK,
     * which also returns that task.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }

    public static Request newMeRequest(Session pSession, final GraphUserCallback pCallback) {
        return new Request(pSession, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (pCallback != null) {
                    pCallback.onCompleted((GraphUser) response.getGraphObject(), response);
                }
            }
        });
    }

    public static void executeMeRequestAsync(Session pSession, GraphUserCallback pCallback) {
        newMeRequest(pSession, pCallback).executeAsync();
    }

    public static Request newGraphPathRequest(Session pSession, String pGraphPath, Callback pCallback) {
        return new Request(pSession, pGraphPath, null, HttpMethod.GET, pCallback);
    }

    public static void executeGraphPathRequestAsync(Session pSession, String pGraphPath, Callback pCallback) {
        newGraphPathRequest(pSession, pGraphPath, pCallback).executeAsync();
    }

    public static Request newStatusUpdateRequest(Session pSession, String pMessage, Callback pCallback) {
        Bundle parameters = new Bundle();
        parameters.putString("message", pMessage);
        return new Request(pSession, "me/feed", parameters, HttpMethod.POST, pCallback);
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
