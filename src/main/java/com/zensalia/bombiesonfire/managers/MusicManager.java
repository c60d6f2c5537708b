/*
 * Loads two looping tracks, one for the menu and one for the game, and tracks which one is
 * current. Both play methods do nothing unless ResourceManager's PlayMusic flag is set and their
 * track loaded, and any stop pauses the current track and rewinds it to zero.
 */
package com.zensalia.bombiesonfire.managers;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;

/**
 * Class responsible for loading, playing, and stopping the music tracks of the game. Music is
 * only played when the user has music enabled.
 */
public class MusicManager {

    /*
         Static members
    */

    //static singleton of this class
    public static final MusicManager INSTANCE = new MusicManager();

    /*
        Members
    */

    private Music _gameMusic;
    private Music _introMusic;
    /**
     * Stays null until a play method gets past its checks; after that it holds the last track
     * played.
     */
    private Music _currentMusic = null;

    /*
        Constructors
    */

    private MusicManager() {
    }

    /*
        Public methods
    */

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before either play method; if loading throws, the trace is printed and the track
     * stays null, so play calls for it are skipped.
     */
    public void prepareMusic() {
        final ResourceManager rm = ResourceManager.getInstance();
        MusicFactory.setAssetBasePath("audio/music/");
        try {
            _introMusic = MusicFactory.createMusicFromAsset(rm.getEngine().getMusicManager(), rm.getMainActivity(), "sweeter_vermouth.mp3");
            _introMusic.setLooping(true);
            _gameMusic = MusicFactory.createMusicFromAsset(rm.getEngine().getMusicManager(), rm.getMainActivity(), "mining_by_moonlight.mp3");
            _gameMusic.setLooping(true);
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * May return null if no track has been played yet.
     */
    public Music getCurrentMusic() { return _currentMusic; }

    public void playGameMusic() {
        if(ResourceManager.getInstance().PlayMusic && _gameMusic != null) {
            // Pausing and seeking to 0 acts as a rewinding stop; if game music is already playing,
            // this restarts it from the beginning.
            if(_currentMusic != null && _currentMusic.isPlaying()) {
                _currentMusic.pause();
                _currentMusic.seekTo(0);
            }
            _currentMusic = _gameMusic;
            _currentMusic.play();
        }
    }

    public void playMenuMusic() {
        if(ResourceManager.getInstance().PlayMusic && _introMusic != null) {
            if(_currentMusic != null && _currentMusic.isPlaying()) {
                _currentMusic.pause();
                _currentMusic.seekTo(0);
            }
            _currentMusic = _introMusic;
            _currentMusic.play();
        }
    }

    /**
     * Unlike the play methods, this ignores the PlayMusic flag, so it can stop music even after
     * the flag is cleared.
     */
    public void stopMusic() {
        if(_currentMusic != null && _currentMusic.isPlaying()) {
            _currentMusic.pause();
            _currentMusic.seekTo(0);
        }
    }
}
