// Stand-in for the legacy AdMob SDK: ad sizes.
package com.google.ads;

public class AdSize {

    public static final AdSize IAB_MRECT = new AdSize(300, 250);

    private final int _width;

    private final int _height;

    private AdSize(int pWidth, int pHeight) {
        _width = pWidth;
        _height = pHeight;
    }
}
