// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the sounds played, so the device can show what sounded.
 */
public class SoundManager {

    private final List<String> _playedSounds = new ArrayList<String>();

    public List<String> getPlayedSounds() {
        return _playedSounds;
    }
}
