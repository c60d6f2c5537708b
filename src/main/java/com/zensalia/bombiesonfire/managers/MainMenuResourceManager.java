/*
 * Loads the main-menu textures into four atlases and tells the caller through an
 * IResourcesLoadedCallback when the work is done. prepareResources wraps the loading in an
 * IAsyncCallback: its workToDo creates, builds and loads each atlas, and its onComplete passes
 * control to the caller's callback. That callback is handed to a new AsyncTaskLoader, which is
 * always started on the main thread, posting through the activity when the call comes from another
 * thread. The getters return regions that stay null until workToDo has assigned them.
 */
package com.zensalia.bombiesonfire.managers;

import android.os.Looper;

import com.zensalia.bombiesonfire.AsyncTaskLoader;
import com.zensalia.bombiesonfire.IAsyncCallback;
import com.zensalia.bombiesonfire.IResourcesLoadedCallback;
import com.zensalia.bombiesonfire.MainActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class MainMenuResourceManager {

	/*
	   Static members -------------------------------------------------------------------------------------------------
	 */

	public static final String TAG = "MAIN MENU RESOURCE MANAGER";
	//static instance of this class
	public static final MainMenuResourceManager INSTANCE = new MainMenuResourceManager();

	/*
	   Members --------------------------------------------------------------------------------------------------------
	 */

	private BuildableBitmapTextureAtlas _backgroundTextureAtlas;
	/**
	 * Null until workToDo runs; the same holds for every region field below.
	 */
	private ITextureRegion _backgroundTextureRegion;

	private BuildableBitmapTextureAtlas _backgroundRaysTextureAtlas;
	private ITextureRegion _backgroundRaysTextureRegion;

	private BuildableBitmapTextureAtlas _logoTextureAtlas;
	private ITextureRegion _logoBombiesTextureRegion;
	private ITextureRegion _logoOnFireTextureRegion;

	private BuildableBitmapTextureAtlas _buttonsTextureAtlas;
	private ITiledTextureRegion _playButtonTextureRegion;
	private ITiledTextureRegion _likeUsButtonTextureRegion;
	private ITiledTextureRegion _followUsButtonTextureRegion;
	private ITiledTextureRegion _logoutButtonTextureRegion;
	private ITiledTextureRegion _preferencesButtonTextureRegion;

	/*
	   Constructors ---------------------------------------------------------------------------------------------------
	 */

	private MainMenuResourceManager() {
	}

	/*
	   Public Methods -------------------------------------------------------------------------------------------------
	 */

	public static MainMenuResourceManager getInstance() {
		// Returns the single instance, created when the class loads and fixed by final.
		return INSTANCE;
	}

	// Loads the resources in an async task, which is always started from the UI thread
	public void prepareResources(final IResourcesLoadedCallback pOnResourcesLoadedCallback) {
		// Declared final so the Runnable posted below can capture it when the caller is not on the
		// main thread.
		final IAsyncCallback callback = new IAsyncCallback() {
			@Override
			public void workToDo() {
				MainActivity ma = ResourceManager.getInstance().getMainActivity();
				// The factory's asset base path is static and shared with GameResourceManager,
				// which sets gfx/game/, so it is reset here before any asset is read.
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main_menu/");
				try {
					// The atlas is 1024x600 rather than square; if the background plus border
					// spacing and padding does not fit, build throws and the catch below handles
					// it.
					_backgroundTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 600, TextureOptions.BILINEAR);
					_backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_backgroundTextureAtlas, ma, "background.png");
					// Each atlas is built only after all its regions are added, then loaded;
					// building packs the sources added so far.
					_backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
					_backgroundTextureAtlas.load();

					_backgroundRaysTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
					_backgroundRaysTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_backgroundRaysTextureAtlas, ma, "background_rays.png");
					_backgroundRaysTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
					_backgroundRaysTextureAtlas.load();

					// The two logo images share one 1024x512 atlas, so both must fit together
					// after spacing is added.
					_logoTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
					_logoBombiesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_logoTextureAtlas, ma, "logo_bombies.png");
					_logoOnFireTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(_logoTextureAtlas, ma, "logo_onfire.png");
					_logoTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
					_logoTextureAtlas.load();

					_buttonsTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().getEngine().getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
					// Each button image is split 2x1 into two frames side by side.
					_playButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, ma, "play_button.png", 2, 1);
					_likeUsButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, ma, "like_button.png", 2, 1);
					_followUsButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, ma, "twitter_button.png", 2, 1);
					_logoutButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, ma, "logout_button.png", 2, 1);
					_preferencesButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(_buttonsTextureAtlas, ma, "prefs_button.png", 2, 1);
					_buttonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(2, 4, 2));
					_buttonsTextureAtlas.load();

				} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
					// The exception stays inside workToDo, so atlases after the failing build are
					// skipped and their regions stay null.
					e.printStackTrace();
				}
			}

			@Override
			public void onComplete() {
				// Dereferences the caller's callback, so prepareResources must not be given null.
				pOnResourcesLoadedCallback.onResourcesLoaded();
			}
		};

		// Checks whether this code runs on the main thread by comparing the main looper's thread
		// with the current one.
		if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
			// Already on the main thread, so the loader starts right away.
			new AsyncTaskLoader().execute(callback);
		} else {
			// Called from another thread: the start is posted to the activity's UI thread, so
			// prepareResources returns before the loader begins.
			ResourceManager.getInstance().getMainActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AsyncTaskLoader().execute(callback);
				}
			});
		}
	}

	public ITextureRegion getBackgroundTextureRegion() {
		return _backgroundTextureRegion;
	}

	public ITextureRegion getBackgroundRaysTextureRegion() {
		return _backgroundRaysTextureRegion;
	}

	public ITextureRegion getLogoBombiesTextureRegion() {
		return _logoBombiesTextureRegion;
	}

	public ITextureRegion getLogoOnFireTextureRegion() {
		return _logoOnFireTextureRegion;
	}

	public ITiledTextureRegion getPlayButtonTextureRegion() {
		return _playButtonTextureRegion;
	}

	public ITiledTextureRegion getLogoutButtonTextureRegion() {
		return _logoutButtonTextureRegion;
	}

	public ITiledTextureRegion getLikeUsButtonTextureRegion() {
		return _likeUsButtonTextureRegion;
	}

	public ITiledTextureRegion getFollowUsButtonTextureRegion() {
		return _followUsButtonTextureRegion;
	}

	public ITiledTextureRegion getPreferencesButtonTextureRegion() {
		return _preferencesButtonTextureRegion;
	}
}
