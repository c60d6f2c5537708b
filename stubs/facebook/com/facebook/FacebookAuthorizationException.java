// Stand-in for the Facebook Android SDK 3: a failed authorization.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String pMessage) {
        super(pMessage);
    }
}
