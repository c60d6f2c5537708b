// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /**
     * Opens the asset, which must exist.
     */
    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
        String assetPath = sAssetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(assetPath)) {
            return new Sound(pSoundManager, assetPath);
        }
    }
}
