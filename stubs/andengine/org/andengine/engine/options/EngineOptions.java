// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Keeps the options; only the camera is used.
 */
public class EngineOptions {

    private final Camera _camera;
    private final AudioOptions _audioOptions = new AudioOptions();
    private final RenderOptions _renderOptions = new RenderOptions();
    private WakeLockOptions _wakeLockOptions;

    /**
     * Only the camera is kept here; AndEngine's EngineOptions also stores the fullscreen flag,
     * orientation and resolution policy.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
        _camera = pCamera;
    }

    public Camera getCamera() {
        return _camera;
    }

    public AudioOptions getAudioOptions() {
        return _audioOptions;
    }

    public RenderOptions getRenderOptions() {
        return _renderOptions;
    }

    public void setWakeLockOptions(WakeLockOptions pWakeLockOptions) {
        _wakeLockOptions = pWakeLockOptions;
    }

    public static class AudioOptions {

        private boolean _needsSound;
        private boolean _needsMusic;

        public void setNeedsSound(boolean pNeedsSound) {
            _needsSound = pNeedsSound;
        }

        public void setNeedsMusic(boolean pNeedsMusic) {
            _needsMusic = pNeedsMusic;
        }
    }

    public static class RenderOptions {

        private boolean _dithering;
        private final ConfigChooserOptions _configChooserOptions = new ConfigChooserOptions();

        public void setDithering(boolean pDithering) {
            _dithering = pDithering;
        }

        public ConfigChooserOptions getConfigChooserOptions() {
            return _configChooserOptions;
        }
    }

    public static class ConfigChooserOptions {

        private boolean _requestedMultiSampling;

        public void setRequestedMultiSampling(boolean pRequestedMultiSampling) {
            _requestedMultiSampling = pRequestedMultiSampling;
        }
    }
}
