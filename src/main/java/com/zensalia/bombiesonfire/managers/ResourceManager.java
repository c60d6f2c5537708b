/*
 * Holds the app's shared fonts and texture regions in one singleton that is created when the class
 * loads. prepareResourceManager must run once with the engine and activity before the getters are
 * useful. It stores both, then loads the fonts and then the textures. Until it runs, the font and
 * texture getters return null. Other managers, such as the particle and sound code, reach the
 * engine and activity through this class.
 */
package com.zensalia.bombiesonfire.managers;

import android.util.Log;

import com.zensalia.bombiesonfire.MainActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ResourceManager {
    private static String LOG_TAG = "RESOURCE MANAGER";

    private static ResourceManager INSTANCE = new ResourceManager();

    private MainActivity _mainActivity;
    private Engine _engine;

    /**
     * Public mutable options, all true by default.
     */
    public boolean ShowBlood = true;
    public boolean PlayMusic = true;
    public boolean PlaySounds = true;

    // Fonts
    private Font _defaultFont;
    private Font _buttonsFont;
    private Font _hugeFont;
    private Font _huge120Font;
    private Font _rankingFont;

    // Textures
    private ITiledTextureRegion _redButtonTextureRegion;
    private ITiledTextureRegion _replayButtonTextureRegion;
    private ITiledTextureRegion _facebookButtonTextureRegion;
    private ITiledTextureRegion _continueButtonTextureRegion;
    private ITextureRegion _fireParticleTextureRegion;
    private BuildableBitmapTextureAtlas _buttonsTextureAtlas;
    private ITextureRegion _greenBombisBigTextureRegion;
    private BuildableBitmapTextureAtlas _greenBombisBigTextureAtlas;
    private ITextureRegion _eyeballBigTextureRegion;
    private BitmapTextureAtlas _bmpTextureAtlas;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs an error when prepareResourceManager has not run, but still returns the field, so
     * callers get null in that case.
     */
    public Engine getEngine() {
        if (_engine == null)
            Log.e(LOG_TAG, "Se debe establecer el Engine con prepareResourceManager()");
        return _engine;
    }

    /**
     * The null check only logs; the camera lookup that follows still needs the engine set by
     * prepareResourceManager.
     */
    public Camera getCamera() {
        if (_engine == null)
            Log.e(LOG_TAG, "Se debe establecer el Engine con prepareResourceManager()");
        return _engine.getCamera();
    }

    /**
     * As in getCamera, the check only logs and does not stop the call on the engine.
     */
    public VertexBufferObjectManager getVertexBufferObjectManager() {
        if (_engine == null)
            Log.e(LOG_TAG, "Se debe establecer el Engine con prepareResourceManager()");
        return _engine.getVertexBufferObjectManager();
    }

    public MainActivity getMainActivity() {
        if (_mainActivity == null)
            Log.e(LOG_TAG, "Se debe establecer la MainActivity con prepareResourceManager()");
        return _mainActivity;
    }

    /**
     * Both fields must be set before loading, because loadFonts and loadTextures read them.
     * Calling this again creates and loads a new set of fonts and atlases and replaces the
     * references held here.
     */
    public void prepareResourceManager(Engine pEngine, MainActivity pMainActivity) {
        _engine = pEngine;
        _mainActivity = pMainActivity;
        loadFonts();
        loadTextures();
    }

    /**
     * Regions must be added to an atlas before build, and build must come before load. Both
     * buildable atlases share one try block, so a failure in the first one skips the second.
     */
    private void loadTextures() {
        try {
            // BITMAP TEXTURE ATLAS
            _bmpTextureAtlas = new BitmapTextureAtlas(_mainActivity.getTextureManager(),
                    256, // Ancho (Potencia de 2)
                    256, // Alto (Potencia de 2)
                    TextureOptions.BILINEAR);

            // BUILDABLE BITMAP TEXTURE ATLAS
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
            // The asset names below resolve under gfx/ because of the base path set just before.
            // That setting is static and global to the region factory.
            _buttonsTextureAtlas = new BuildableBitmapTextureAtlas(_engine.getTextureManager(),
                    1024, // Ancho (Potencia de 2)
                    1024, // Alto (Potencia de 2)
                    TextureOptions.BILINEAR);

            // The last two arguments are tile columns and rows. The red button is cut into 1
            // column by 2 rows, and each of the other three buttons into 2 columns by 1 row, so
            // each gets two tiles.
            _redButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, _mainActivity, "red_button.png", 1, 2);
            _facebookButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, _mainActivity, "facebook_button.png", 2, 1);
            _replayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, _mainActivity, "replay_button.png", 2, 1);
            _continueButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, _mainActivity, "continue_button.png", 2, 1);

            // The fire particle shares the 1024x1024 buttons atlas with the four button images.
            _fireParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_buttonsTextureAtlas, _mainActivity, "particle_fire.png");

            // Build packs every added source into the atlas with 2 pixels of border spacing,
            // source spacing and padding. If the sources do not fit, it throws; the catch logs the
            // error and the big-image atlas below is never created.
            _buttonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));

            // Load registers the built atlas with the texture manager; the regions draw only after
            // this.
            _buttonsTextureAtlas.load();

            _greenBombisBigTextureAtlas = new BuildableBitmapTextureAtlas(_engine.getTextureManager(),
                    512, // Ancho (Potencia de 2)
                    512, // Alto (Potencia de 2)
                    TextureOptions.BILINEAR);

            _greenBombisBigTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_greenBombisBigTextureAtlas, _mainActivity, "green_bombis_big.png");
            _eyeballBigTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_greenBombisBigTextureAtlas, _mainActivity, "eyeball_big.png");

            // The source spacing here is 4 instead of 2 while packing the two big images into
            // 512x512.
            _greenBombisBigTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 4, 2));

            _greenBombisBigTextureAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // Only builder failures are caught. The message is logged, and every region not yet
            // created stays null.
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Each font gets its own 1024x1024 texture and draws the same font file in white with a black
     * stroke. Only the size and stroke width differ: 35/1, 45/1, 80/3, 120/3 and 28/0.5. Each font
     * is loaded and then has a fixed character set prepared.
     */
    private void loadFonts() {
        FontFactory.setAssetBasePath("fonts/");

        _defaultFont = FontFactory.createStrokeFromAsset(_engine.getFontManager(), _engine.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR, _mainActivity.getAssets(), "FuguA.otf", 35, true,
                Color.WHITE_ARGB_PACKED_INT, 1, Color.BLACK_ARGB_PACKED_INT);
        _defaultFont.load();
        // The default set adds ':' and '/' to letters and digits; the other fonts add '!' instead.
        _defaultFont.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890:/".toCharArray());

        _buttonsFont = FontFactory.createStrokeFromAsset(_engine.getFontManager(), _engine.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR, _mainActivity.getAssets(), "FuguA.otf", 45, true,
                Color.WHITE_ARGB_PACKED_INT, 1, Color.BLACK_ARGB_PACKED_INT);
        _buttonsFont.load();
        _buttonsFont.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!".toCharArray());

        _hugeFont = FontFactory.createStrokeFromAsset(_engine.getFontManager(), _engine.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR, _mainActivity.getAssets(), "FuguA.otf", 80, true,
                Color.WHITE_ARGB_PACKED_INT, 3, Color.BLACK_ARGB_PACKED_INT);
        _hugeFont.load();
        _hugeFont.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!".toCharArray());

        _huge120Font = FontFactory.createStrokeFromAsset(_engine.getFontManager(), _engine.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR, _mainActivity.getAssets(), "FuguA.otf", 120, true,
                Color.WHITE_ARGB_PACKED_INT, 3, Color.BLACK_ARGB_PACKED_INT);
        _huge120Font.load();
        // The 120-size font and the ranking font also prepare '%'.
        _huge120Font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!%".toCharArray());

        _rankingFont = FontFactory.createStrokeFromAsset(_engine.getFontManager(), _engine.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR, _mainActivity.getAssets(), "FuguA.otf", 28, true,
                Color.WHITE_ARGB_PACKED_INT, 0.5f, Color.BLACK_ARGB_PACKED_INT);
        _rankingFont.load();
        _rankingFont.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!%".toCharArray());
    }

    /**
     * This getter and the ones below return the fields filled by prepareResourceManager, or null
     * before it runs or when a load step was skipped.
     */
    public Font getDefaultFont() {
        return _defaultFont;
    }

    public Font getButtonsFont() {
        return _buttonsFont;
    }

    public Font getHugeFont() {
        return _hugeFont;
    }

    public Font getHuge120Font() {
        return _huge120Font;
    }

    public ITiledTextureRegion getRedButtonTextureRegion() {
        return _redButtonTextureRegion;
    }

    public ITiledTextureRegion getReplayButtonTextureRegion() {
        return _replayButtonTextureRegion;
    }

    public ITiledTextureRegion getFacebookButtonTextureRegion() {
        return _facebookButtonTextureRegion;
    }

    public ITiledTextureRegion getContinueButtonTextureRegion() {
        return _continueButtonTextureRegion;
    }

    public ITextureRegion getFireParticleTextureRegion() {
        return _fireParticleTextureRegion;
    }

    public BitmapTextureAtlas getBitmapTextureAtlas() {
        return _bmpTextureAtlas;
    }

    public ITextureRegion getGreenBombisBigTextureRegion() {
        return _greenBombisBigTextureRegion;
    }

    public ITextureRegion getEyeballBigTextureRegion() {
        return _eyeballBigTextureRegion;
    }

    public Font getRankingFont() {
        return _rankingFont;
    }
}
