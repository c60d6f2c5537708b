/*
 * Hosts the AndEngine game: it sets up a fixed-size camera, prepares resources, sounds and music
 * through singleton managers, and hands scene creation to SceneManager. Lifecycle overrides copy
 * user preferences into ResourceManager flags on resume and pause or resume the current music.
 * Facebook publishing goes through performPublish, which records a pending action and score, then
 * either runs it at once or asks for publish permission. The session callback runs that action
 * once the token is updated, or drops it on cancel. The render surface sits inside a FrameLayout
 * so an ad view can be layered over it.
 */
package com.zensalia.bombiesonfire;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SceneManager;
import com.zensalia.bombiesonfire.managers.SoundManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {
	private static final String	TAG							= "MAIN ACTIVITY";

	// ===========================================================
	// Constants
	// ===========================================================
	// Ancho de la pantalla en pixeles
	static float				DESIGN_SCREEN_WIDTH_PIXELS		= 1024;
	// Alto de la pantalla en pixeles
	static float				DESIGN_SCREEN_HEIGHT_PIXELS		= 600;

	// Ancho de la pantalla en pulgadas
	static float				DESIGN_SCREEN_WIDTH_INCHES		= 4.472441f;
	// Alto de la pantalla en pulgadas
	static float				DESIGN_SCREEN_HEIGHT_INCHES		= 2.805118f;

	static float				MIN_WIDTH_PIXELS				= 900;
	static float				MIN_HEIGHT_PIXELS				= 500;

	static float				MAX_WIDTH_PIXELS				= 1024;
	static float				MAX_HEIGHT_PIXELS				= 600;

	// ===========================================================
	// Vars
	// ===========================================================

	private float				cameraWidth;
	private float				cameraHeight;

	/**
	 * Engine Methods
	 */

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera always uses the 1024x600 design size; FillResolutionPolicy then stretches it
		// over the whole surface, so aspect ratio is not preserved.
		cameraWidth = DESIGN_SCREEN_WIDTH_PIXELS;
		cameraHeight = DESIGN_SCREEN_HEIGHT_PIXELS;

		// The last three arguments cap how fast this camera may pan in x and y and how fast it may
		// change zoom.
		SmoothCamera camera = new SmoothCamera( 0, 0, cameraWidth, cameraHeight, 1, 1, 1 );

		// Fullscreen, landscape but allowed to flip with the device sensor.
		EngineOptions engineOptions = new EngineOptions( true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera );

		engineOptions.getAudioOptions().setNeedsSound( true );
		engineOptions.getAudioOptions().setNeedsMusic( true );
		engineOptions.getRenderOptions().setDithering( true );
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling( true );
		// Keeps the screen lit while the game runs.
		engineOptions.setWakeLockOptions( WakeLockOptions.SCREEN_ON );

		return engineOptions;
	}

	/**
	 * Bundle key for the pending action's enum name, written in onSaveInstanceState and read back
	 * in onCreate.
	 */
	private final String			PENDING_ACTION_BUNDLE_KEY		= "com.zensalia.lifesavers:PendingAction";
	/**
	 * Permission requested by performPublish; hasPublishPermission checks for the same string.
	 */
	private static final List<String>	PERMISSIONS						= Arrays.asList( "publish_actions" );

	@SuppressWarnings("deprecation")
	@Override
	public void onCreateResources( OnCreateResourcesCallback pOnCreateResourcesCallback ) throws IOException {
		// The manager receives the engine and activity before sounds and music are prepared, and
		// the engine is told resources are done only after all three calls return.
		ResourceManager.getInstance().prepareResourceManager( mEngine, this );
		SoundManager.getInstance().prepareSounds();
		MusicManager.getInstance().prepareMusic();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene( OnCreateSceneCallback pOnCreateSceneCallback ) throws IOException {
		// The scene callback is passed on, not finished here, so finishing scene creation is left
		// to SceneManager.
		SceneManager.getInstance().createMenuScene( pOnCreateSceneCallback, false );
	}

	@Override
	public void onPopulateScene( Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback ) throws IOException {
		// Nothing is added at populate time, so the step is reported finished at once.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onBackPressed() {
		// The back key goes only to the current scene; super is not called, so the activity does
		// not close by default, and a press before any scene exists is ignored.
		if ( SceneManager.getInstance().getCurrentScene() != null )
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
	}

	@Override
	public void onActivityResult( int pRequestCode, int pResultCode, Intent pData ) {
		super.onActivityResult( pRequestCode, pResultCode, pData );
		// Lets the Facebook session complete login or permission dialogs started from this
		// activity.
		Session.getActiveSession().onActivityResult( this, pRequestCode, pResultCode, pData );
	}

	/**
	 * Only POST_SCORE is carried out by handlePendingAction; the other values reach a no-op
	 * branch.
	 */
	public enum PendingAction {
		NONE, POST_SCORE, POST_STATUS_UPDATE
	}

	private final String		PENDING_SCORE_BUNDLE_KEY	= "com.zensalia.lifesavers:PendingScore";

	/**
	 * Score kept until publish permission arrives, then posted by handlePendingAction.
	 */
	private int					_pendingPostScore;
	private UiLifecycleHelper	_uiHelper;
	private PendingAction		pendingAction				= PendingAction.NONE;
	private GraphUser			_user;

	@Override
	public void onCreate( Bundle pSavedInstanceState ) {
		super.onCreate( pSavedInstanceState );

		// The callback field is initialised when the object is constructed, before onCreate runs,
		// so session changes reach onSessionStateChange from the start.
		_uiHelper = new UiLifecycleHelper( this, callback );
		_uiHelper.onCreate( pSavedInstanceState );

		// Restores the action and score saved in onSaveInstanceState, so a publish that was waiting
		// on permission survives recreation.
		if ( pSavedInstanceState != null ) {
			String name = pSavedInstanceState.getString( PENDING_ACTION_BUNDLE_KEY );
			pendingAction = PendingAction.valueOf( name );
			_pendingPostScore = pSavedInstanceState.getInt( PENDING_SCORE_BUNDLE_KEY );
		}
	}

	@Override
	protected void onResume() {
		ResourceManager rm = ResourceManager.getInstance();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );

		// Read on every resume, so changes made in PrefsActivity take effect on return; each
		// setting defaults to true when it has never been saved.
		rm.ShowBlood = prefs.getBoolean( "chkShowBlood", true );
		rm.PlayMusic = prefs.getBoolean( "chkPlayMusic", true );
		rm.PlaySounds = prefs.getBoolean( "chkPlaySounds", true );

		super.onResume();
		_uiHelper.onResume();
		// Music resumes only when a track is loaded and the music setting is on.
		if ( (MusicManager.getInstance().getCurrentMusic() != null) && rm.PlayMusic )
			MusicManager.getInstance().getCurrentMusic().play();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		_uiHelper.onSaveInstanceState( outState );

		// Saved by name so onCreate can rebuild it with valueOf.
		outState.putString( PENDING_ACTION_BUNDLE_KEY, pendingAction.name() );
		outState.putInt( PENDING_SCORE_BUNDLE_KEY, _pendingPostScore );
	}

	@Override
	public void onPause() {
		super.onPause();
		_uiHelper.onPause();
		// Paused regardless of the music setting, since playback must stop whenever the activity
		// leaves the foreground.
		if ( MusicManager.getInstance().getCurrentMusic() != null )
			MusicManager.getInstance().getCurrentMusic().pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_uiHelper.onDestroy();
	}

	private Session.StatusCallback	callback	= new Session.StatusCallback() {
													@Override
													public void call( Session session, SessionState state, Exception exception ) {
														onSessionStateChange( session, state, exception );
													}
												};

	private void onSessionStateChange( Session session, SessionState state, Exception exception ) {
		// A cancel or authorization failure while an action waits shows a "Cancelled / Permission
		// not given" dialog and discards the action, so a later token update won't replay it.
		if ( pendingAction != PendingAction.NONE && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException) ) {
			new AlertDialog.Builder( this ).setTitle( "Cancelado" ).setMessage( "Permiso no dado" ).setPositiveButton( "OK", null ).show();
			pendingAction = PendingAction.NONE;
		} else if ( state == SessionState.OPENED_TOKEN_UPDATED ) {
			// OPENED_TOKEN_UPDATED follows a granted permission request, so this is where a
			// publish deferred by performPublish finally runs.
			handlePendingAction();
		}
	}

	private void handlePendingAction() {
		PendingAction previouslyPendingAction = pendingAction;

		// Cleared before dispatch so that if postScore still lacks permission, the POST_SCORE it
		// sets again is not overwritten afterwards.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
			case POST_SCORE:
				postScore( _pendingPostScore );
				break;
			case NONE:
				break;
			default:
				break;
		}
	}

	private void postStatusUpdate( String pStatusUpdate ) {
		// Without a user or publish permission nothing is sent; the request is only recorded as
		// pending.
		if ( (_user != null) && hasPublishPermission() ) {
			Request request = Request.newStatusUpdateRequest( Session.getActiveSession(), pStatusUpdate, new Request.Callback() {
				@Override
				public void onCompleted( Response response ) {
				}
			} );

			request.executeAsync();
		} else {
			pendingAction = PendingAction.POST_STATUS_UPDATE;
		}
	}

	private void postScore( int pScore ) {
		if ( (_user != null) && hasPublishPermission() ) {
			Bundle parameters = new Bundle();
			parameters.putInt( "score", pScore );

			// Posts the score to the Graph path "<user id>/scores"; the response is ignored in
			// either case.
			Request request = new Request(Session.getActiveSession(), _user.getId() + "/scores", parameters, HttpMethod.POST, new Request.Callback() {
				@Override
				public void onCompleted( Response response ) {
				}

			} );
			request.executeAsync();
		} else {
			pendingAction = PendingAction.POST_SCORE;
			_pendingPostScore = pScore;
		}
	}

	@SuppressWarnings("unused")
	private void postPhoto() {
	}

	/**
	 * The score is stored even when no session is open, but then the action is left unchanged and
	 * nothing is sent. Example: performPublish(POST_SCORE, 1200) with permission already granted
	 * goes through handlePendingAction to postScore(1200); without permission it requests
	 * publish_actions and waits for the session callback.
	 */
	public void performPublish( PendingAction action, int pScore ) {
		_pendingPostScore = pScore;

		Session session = Session.getActiveSession();
		if ( session != null && session.isOpened() ) {
			pendingAction = action;

			if ( hasPublishPermission() ) {
				handlePendingAction();
			} else {
				session.requestNewPublishPermissions( new Session.NewPermissionsRequest( this, PERMISSIONS ) );
			}
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// True only when there is an active session whose granted permissions include
		// publish_actions.
		return session != null && session.getPermissions().contains( "publish_actions" );
	}

	private FrameLayout	_frameLayout;

	@Override
	protected void onSetContentView() {
		// Replaces the default content view so the render surface is wrapped in a FrameLayout that
		// addAdsView can add children to.
		this.mRenderSurfaceView = new RenderSurfaceView( this );
		this.mRenderSurfaceView.setRenderer( this.mEngine, this );

		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams( (ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams() );

		_frameLayout = new FrameLayout( this );
		_frameLayout.addView( this.mRenderSurfaceView, surfaceViewLayoutParams );

		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT );
		this.setContentView( _frameLayout, frameLayoutLayoutParams );
	}

	private AdView	_adView;

	/**
	 * Touches the view hierarchy directly, unlike removeAdsView, so it must run on the UI thread
	 * after onSetContentView has created the frame layout.
	 */
	public void addAdsView() {
		if ( _adView == null )
			_adView = new AdView( this, AdSize.IAB_MRECT, "YOUR_AD_UNIT_ID" );
		// A view can have only one parent, so the ad is loaded and attached only while it is
		// detached; repeated calls do nothing.
		if ( _adView.getParent() == null ) {
			_adView.loadAd( new AdRequest() );
			FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT );
			_frameLayout.addView( _adView, adViewLayoutParams );
		}
	}

	public void removeAdsView() {
		// Posted to the UI thread so it can be called from the engine thread; nulling the view
		// makes the next addAdsView build a fresh one.
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if ( _adView != null ) {
					_frameLayout.removeView( _adView );
					_adView = null;
				}
			}
		} );
	}

}
