// Stand-in for the Facebook Android SDK 3: an operation the user cancelled.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String pMessage) {
        super(pMessage);
    }
}
