// Stand-in for the Facebook Android SDK 3: base exception.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String pMessage) {
        super(pMessage);
    }
}
