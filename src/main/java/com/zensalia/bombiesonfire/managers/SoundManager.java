/*
 * Loads five short sound effects from the audio assets and hands them out through getters, from
 * one singleton created when the class loads. prepareSounds reads the engine and activity from
 * ResourceManager, so prepareResourceManager must run first.
 */
package com.zensalia.bombiesonfire.managers;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class SoundManager {
    /**
     * Public, and also returned by getInstance; both give the same object.
     */
    public final static SoundManager INSTANCE = new SoundManager();

    private Sound _bounceSound;
    private Sound _catMeowSound;
    private Sound _squishSound;
    private Sound _tickSound;

    private Sound _blopSound;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sounds load in the order bounce, meow, blop, tick, squish. If one throws, the exception
     * is printed and every sound after it stays null. All of them are null before this method
     * runs.
     */
    public void prepareSounds() {
        try {
            ResourceManager rm = ResourceManager.getInstance();

            SoundFactory.setAssetBasePath("audio/sounds/");

            // The base path is static on SoundFactory, so the file names resolve under
            // audio/sounds/.
            _bounceSound = SoundFactory.createSoundFromAsset(rm.getEngine().getSoundManager(), rm.getMainActivity(), "boing.mp3");
            _catMeowSound = SoundFactory.createSoundFromAsset(rm.getEngine().getSoundManager(), rm.getMainActivity(), "cat_meow.mp3");
            _blopSound = SoundFactory.createSoundFromAsset(rm.getEngine().getSoundManager(), rm.getMainActivity(), "blop.mp3");
            _tickSound = SoundFactory.createSoundFromAsset(rm.getEngine().getSoundManager(), rm.getMainActivity(), "tick.mp3");
            _squishSound = SoundFactory.createSoundFromAsset(rm.getEngine().getSoundManager(), rm.getMainActivity(), "squish.mp3");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Sound getBounceSound() {
        return _bounceSound;
    }

    public Sound getCatMeowSound() {
        return _catMeowSound;
    }

    public Sound getBlopSound() {
        return _blopSound;
    }

    public Sound getTickSound() {
        return _tickSound;
    }

    public Sound getSquishSound() {
        return _squishSound;
    }
}
