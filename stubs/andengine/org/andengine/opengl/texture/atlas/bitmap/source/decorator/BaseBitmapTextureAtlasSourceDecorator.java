// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Never drawn here: onDecorateBitmap is not called.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {

    protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
    /**
     * Never painted with here; in AndEngine, loading the bitmap hands a canvas to
     * onDecorateBitmap.
     */
    protected final Paint mPaint = new Paint();

    public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
        mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
    }

    @Override
    public int getTextureWidth() {
        return mBitmapTextureAtlasSource.getTextureWidth();
    }

    @Override
    public int getTextureHeight() {
        return mBitmapTextureAtlasSource.getTextureHeight();
    }

    public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

    protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;
}
