/*
 * Loads the in-game textures into five buildable bitmap atlases, held by one shared instance, and
 * hands out the packed regions through getters. PrepareGameResources must run before any getter is
 * used, because every region field stays null until then. It takes the activity and texture
 * manager from ResourceManager, and it reuses that manager's replay-button region instead of
 * packing its own. Each atlas goes through the same steps: create it, add regions from assets
 * under gfx/game/, build to pack them, then load. If a build throws, the stack trace is printed
 * and the remaining atlases are skipped, so their region fields stay null.
 */
package com.zensalia.bombiesonfire.managers;

import com.zensalia.bombiesonfire.MainActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class GameResourceManager {

    /*
       Static members -------------------------------------------------------------------------------------------------
     */

    public static final String LOG_TAG = "GAME RESOURCES";
    //static instance of this class
    public static GameResourceManager INSTANCE = new GameResourceManager();

    /*
       Members --------------------------------------------------------------------------------------------------------
     */

    private BuildableBitmapTextureAtlas _cityTextureAtlas;
    /**
     * Holds the game-over and ranking backgrounds only; the replay button region shown with them
     * comes from ResourceManager and is not packed here.
     */
    private BuildableBitmapTextureAtlas _overlayTextureAtlas;
    private BuildableBitmapTextureAtlas _backgroundTextureAtlas;
    private BuildableBitmapTextureAtlas _hudTextureAtlas;
    private BuildableBitmapTextureAtlas _charactersTextureAtlas;

    //game over overlay atlas
    private ITextureRegion _gameOverBackgroundTextureRegion;
    /**
     * Not created by this class: it is the same region object that ResourceManager returns, so it
     * lives in that manager's atlas and follows its lifetime.
     */
    private ITiledTextureRegion _replayButtonTextureRegion;
    //ranking overlay atlas
    private ITextureRegion _rankingBackgroundTextureRegion;
    //HUD atlas
    private ITextureRegion _scorePanelTextureRegion;
    /**
     * Tiled with two frames side by side, as created in PrepareGameResources.
     */
    private ITiledTextureRegion _pauseButtonTextureRegion;
    //characters atlas
    private ITiledTextureRegion _blueBombisTextureRegion;
    /**
     * Most character regions are 3-column strips, so a 3x1 image splits into three frames, each a
     * third of the image width.
     */
    private ITiledTextureRegion _greenBombisTextureRegion;
    private ITiledTextureRegion _orangeBombisTextureRegion;
    private ITiledTextureRegion _purpleBombisTextureRegion;
    private ITiledTextureRegion _yellowBombisTextureRegion;
    private ITiledTextureRegion _blackFatBombisTextureRegion;
    /**
     * Split 1 column by 3 rows, so its three frames are stacked vertically, unlike the other
     * 3-frame characters.
     */
    private ITiledTextureRegion _angelBombisTextureRegion;
    /**
     * Created as a 1x1 tiled region, so it has a single frame but can go wherever an
     * ITiledTextureRegion is expected.
     */
    private ITiledTextureRegion _coinBombisTextureRegion;
    private ITextureRegion _bloodSplatTextureRegion;
    private ITiledTextureRegion _plusFiveTextureRegion;
    private ITiledTextureRegion _oneLifeUpTextureRegion;
    private ITiledTextureRegion _redBombisTextureRegion;
    private ITiledTextureRegion _catBombisTextureRegion;
    //background atlas
    private ITextureRegion _backgroundTextureRegion;

    //city atlas
    private ITextureRegion _leftBuildingTextureRegion;
    private ITextureRegion _rightBuildingTextureRegion;
    private ITextureRegion _cloudTextureRegion;
    private ITextureRegion _floorTextureRegion;
    private ITiledTextureRegion _trampolineTextureRegion;

    /*
       Constructors ---------------------------------------------------------------------------------------------------
     */

    private GameResourceManager() {
    }

    /*
       Public Methods -------------------------------------------------------------------------------------------------
     */

    public static GameResourceManager getInstance() {
        // Returns the eagerly built instance; INSTANCE is public and not final, so assigning it
        // elsewhere changes what this returns.
        return INSTANCE;
    }

    //loads the resources for the game from disk to game (BitmapTextureAtlas)
    public void PrepareGameResources() {
        try {
            MainActivity ma = ResourceManager.getInstance().getMainActivity();
            // The asset base path is static state on the factory, shared with other loaders
            // (MainMenuResourceManager sets gfx/main_menu/), so it is set here before any
            // createFromAsset call in this method.
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

            //city atlas
            _cityTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
            // The 3x1 split gives three frames side by side; the frame count must match the image
            // layout, or frames will cut across drawings.
            _trampolineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_cityTextureAtlas, ma, "trampoline.png", 3, 1);
            _leftBuildingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_cityTextureAtlas, ma, "left_building.png");
            _rightBuildingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_cityTextureAtlas, ma, "right_building.png");
            _cloudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_cityTextureAtlas, ma, "cloud.png");
            _floorTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_cityTextureAtlas, ma, "floor.png");
            // Build packs every source added so far, so it must come after all createFromAsset
            // calls for this atlas and before load; a source that does not fit with the spacing
            // and padding throws TextureAtlasBuilderException.
            _cityTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
            // Load comes only after a successful build, so the texture is loaded with the packed
            // layout.
            _cityTextureAtlas.load();

            //overlay atlas
            _overlayTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
            _gameOverBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_overlayTextureAtlas, ma, "game_over_background.png");
            _rankingBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_overlayTextureAtlas, ma, "ranking_background.png");
            // Only copies the reference, so nothing is added to the overlay atlas for the replay
            // button.
            _replayButtonTextureRegion = ResourceManager.getInstance().getReplayButtonTextureRegion();
            _overlayTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
            _overlayTextureAtlas.load();

            //background atlas
            _backgroundTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
            // The background gets a 1024x1024 atlas to itself, so no other image competes for
            // space with it.
            _backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_backgroundTextureAtlas, ma, "background.png");
            _backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
            _backgroundTextureAtlas.load();

            //hud atlas
            _hudTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
            _scorePanelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_hudTextureAtlas, ma, "score_panel.png");
            // Two frames side by side, split by the 2x1 tiling.
            _pauseButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_hudTextureAtlas, ma, "button_pause.png", 2, 1);
            _hudTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
            _hudTextureAtlas.load();

            //characters atlas
            _charactersTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
            _blueBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "blue_bombis.png", 3, 1);
            _greenBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "green_bombis.png", 3, 1);
            _orangeBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "orange_bombis.png", 3, 1);
            _purpleBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "purple_bombis.png", 3, 1);
            _yellowBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "yellow_bombis.png", 3, 1);
            _catBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "cat_bombis.png", 3, 1);
            // 1 column by 3 rows: the angel image is split into three stacked frames rather than
            // three side by side.
            _angelBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "angel_bombis.png", 1, 3);
            // The coin, plus-five and one-life-up images are 1x1 tiled regions, each a single
            // frame.
            _coinBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "coin.png", 1, 1);
            _bloodSplatTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_charactersTextureAtlas, ma, "blood_splat.png");
            _plusFiveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "add_5_seconds.png", 1, 1);
            _oneLifeUpTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "one_life_up.png", 1, 1);
            _blackFatBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "black_fat_bombis.png", 3, 1);
            _redBombisTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_charactersTextureAtlas, ma, "red_bombis.png", 3, 1);
            // Unlike the other atlases, which use (2, 4, 2), this one packs its thirteen images
            // with zero for the last two builder arguments, leaving no spacing or padding between
            // them.
            _charactersTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 0, 0));
            _charactersTextureAtlas.load();

        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // The exception is caught here and not rethrown, so the caller cannot tell the load
            // failed; any atlas after the failing build is never created.
            e.printStackTrace();
        }
    }

    public ITiledTextureRegion getTrampolineTextureRegion() {
        // Null until PrepareGameResources has created the city atlas; every getter below behaves
        // the same way for its own region.
        return _trampolineTextureRegion;
    }

    public ITextureRegion getLeftBuildingTextureRegion() {
        return _leftBuildingTextureRegion;
    }

    public ITextureRegion getRightBuildingTextureRegion() {
        return _rightBuildingTextureRegion;
    }

    public ITextureRegion getCloudTextureRegion() {
        return _cloudTextureRegion;
    }

    public ITextureRegion getScorePanelTextureRegion() {
        return _scorePanelTextureRegion;
    }

    public ITextureRegion getFloorTextureRegion() {
        return _floorTextureRegion;
    }

    public ITiledTextureRegion getPlusFiveTextureRegion() {
        return _plusFiveTextureRegion;
    }

    public ITextureRegion getBackgroundTextureRegion() {
        return _backgroundTextureRegion;
    }

    public ITiledTextureRegion getOneLifeUpTextureRegion() {
        return _oneLifeUpTextureRegion;
    }

    public ITiledTextureRegion getBlueBombisTextureRegion() {
        return _blueBombisTextureRegion;
    }

    public ITiledTextureRegion getGreenBombisTextureRegion() {
        return _greenBombisTextureRegion;
    }

    public ITiledTextureRegion getOrangeBombisTextureRegion() {
        return _orangeBombisTextureRegion;
    }

    public ITiledTextureRegion getPurpleBombisTextureRegion() {
        return _purpleBombisTextureRegion;
    }

    public ITiledTextureRegion getYellowBombisTextureRegion() {
        return _yellowBombisTextureRegion;
    }

    public ITiledTextureRegion getCatBombisTextureRegion() {
        return _catBombisTextureRegion;
    }

    public ITextureRegion getBloodSplatTextureRegion() {
        return _bloodSplatTextureRegion;
    }

    public ITiledTextureRegion getAngelBombisTextureRegion() {
        return _angelBombisTextureRegion;
    }

    public ITiledTextureRegion getCoinBombisTextureRegion() {
        return _coinBombisTextureRegion;
    }

    public ITextureRegion getGameOverBackgroundTextureRegion() {
        return _gameOverBackgroundTextureRegion;
    }

    public ITiledTextureRegion getReplayButtonTextureRegion() {
        // Same object as ResourceManager's replay button region, assigned during
        // PrepareGameResources.
        return _replayButtonTextureRegion;
    }

    public ITiledTextureRegion getBlackFatBombisTextureRegion() {
        return _blackFatBombisTextureRegion;
    }

    public ITiledTextureRegion getRedBombisTextureRegion() {
        return _redBombisTextureRegion;
    }

    public ITextureRegion getRankingBackgroundTextureRegion() {
        return _rankingBackgroundTextureRegion;
    }

    public ITiledTextureRegion getPauseButtonTextureRegion() {
        return _pauseButtonTextureRegion;
    }
}
