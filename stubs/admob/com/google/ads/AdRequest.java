// Stand-in for the legacy AdMob SDK: a request for an ad, carrying nothing.
package com.google.ads;

public class AdRequest {

    public AdRequest() {
    }
}
