// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {

    public static class TextureAtlasBuilderException extends Exception {

        public TextureAtlasBuilderException(String pMessage) {
            super(pMessage);
        }
    }
}
