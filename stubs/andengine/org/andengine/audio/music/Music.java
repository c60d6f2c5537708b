// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.audio.music;

/**
 * Plays no sound: it only knows whether it plays.
 */
public class Music {

    private final String _assetPath;
    private boolean _playing;
    private boolean _looping;

    public Music(String pAssetPath) {
        _assetPath = pAssetPath;
    }

    public void play() {
        _playing = true;
    }

    public void pause() {
        _playing = false;
    }

    public void seekTo(int pMilliseconds) {
    }

    public boolean isPlaying() {
        return _playing;
    }

    public void setLooping(boolean pLooping) {
        _looping = pLooping;
    }

    @Override
    public String toString() {
        return _assetPath;
    }
}
