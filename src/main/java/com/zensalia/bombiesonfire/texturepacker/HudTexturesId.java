/*
 * Declares two distinct integer constants, 0 and 1, as texture identifiers.
 */
package com.zensalia.bombiesonfire.texturepacker;

public interface HudTexturesId {
    public static final int ARROW_LIGHT_BLUE_LEFT_ID = 0;
    public static final int ARROW_LIGHT_BLUE_RIGHT_ID = 1;
}
