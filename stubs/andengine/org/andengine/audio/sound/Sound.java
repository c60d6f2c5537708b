// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.audio.sound;

public class Sound {

    private final SoundManager _soundManager;
    private final String _assetPath;

    public Sound(SoundManager pSoundManager, String pAssetPath) {
        _soundManager = pSoundManager;
        _assetPath = pAssetPath;
    }

    public void play() {
        _soundManager.getPlayedSounds().add(_assetPath);
    }
}
