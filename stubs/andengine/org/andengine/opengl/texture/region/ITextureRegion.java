// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

    public float getWidth();

    public float getHeight();
}
