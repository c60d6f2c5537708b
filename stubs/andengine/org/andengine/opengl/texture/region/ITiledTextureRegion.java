// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.region;

/**
 * Width and height are a tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {
}
