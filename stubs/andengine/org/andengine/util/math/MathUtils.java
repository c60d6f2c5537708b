// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {

    private static final Random RANDOM = new Random();

    /**
     * Both ends are included.
     */
    public static int random(int pMin, int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    public static float random(float pMin, float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }

    public static float radToDeg(float pRadians) {
        return (float) Math.toDegrees(pRadians);
    }
}
