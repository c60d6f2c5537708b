// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

import java.io.IOException;
import java.io.InputStream;

public class FontFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /**
     * Opens the font asset, which must exist.
     */
    public static Font createStrokeFromAsset(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, TextureOptions pTextureOptions, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
        // Keeps only pSize; texture size, options, anti-aliasing, colours and stroke are ignored,
        // where AndEngine builds a stroke font from them.
        try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
            return new Font(pSize);
        } catch (IOException e) {
            throw new RuntimeException("Font asset not found " + sAssetBasePath + pAssetPath, e);
        }
    }
}
