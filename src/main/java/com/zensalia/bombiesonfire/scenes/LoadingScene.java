/*
 * Abstract loading screen that draws a white full-screen backdrop, an animated greenBombis sprite
 * with spinning eyes, and a loading label. It also builds a continue button that stays hidden
 * until a subclass calls displayContinueButton. Subclasses supply the button's click listener.
 * They can also set _displayAds, which adds an ad view on the Android UI thread during createScene
 * and removes it in disposeScene.
 */
package com.zensalia.bombiesonfire.scenes;

import com.zensalia.bombiesonfire.R;
import com.zensalia.bombiesonfire.entities.BaseButton;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBounceOut;

public abstract class LoadingScene extends BaseScene {

    private static String TAG = "LOADING SCENE";
    private BaseButton _continueButton;
    /**
     * createScene and disposeScene each read this flag on their own, so it must hold the same
     * value at both times for the ad view to be both added and removed.
     */
    protected boolean _displayAds;

    {
        _displayAds = false;
    }

    private void createBigBombis() {

        final ResourceManager rm = ResourceManager.getInstance();
        float width = rm.getCamera().getWidth();
        float height = rm.getCamera().getHeight();

        Rectangle rect = new Rectangle(width / 2,height / 2,width,height,rm.getVertexBufferObjectManager());
        rect.setColor(1,1,1);
        attachChild(rect);

        Sprite greenBombis = new Sprite(rm.getCamera().getWidth() / 3, rm.getCamera().getHeight() / 2, rm.getGreenBombisBigTextureRegion(), rm.getVertexBufferObjectManager());
        // The eyes use greenBombis's local coordinates: at one third and two thirds of its width,
        // 18 px above its vertical middle. The left eye turns once every 1.7 s around pivot (0.3,
        // 0.7); the right eye, scaled to 0.7, turns every 1 s around (0.7, 0.7).
        Sprite leftEyeball = new Sprite((greenBombis.getWidth() / 3), greenBombis.getHeight() - greenBombis.getHeight() / 2 + 6 * 3, rm.getEyeballBigTextureRegion(), rm.getVertexBufferObjectManager());
        leftEyeball.registerEntityModifier(new LoopEntityModifier(new RotationAtModifier(1.7f, 0, 360, 0.3f, 0.7f)));
        greenBombis.attachChild(leftEyeball);
        Sprite rightEyeball = new Sprite((greenBombis.getWidth() - greenBombis.getWidth() / 3), greenBombis.getHeight() - greenBombis.getHeight() / 2 + 6 * 3, rm.getEyeballBigTextureRegion(), rm.getVertexBufferObjectManager());
        rightEyeball.setScale(0.7f);
        rightEyeball.registerEntityModifier(new LoopEntityModifier(new RotationAtModifier(1f, 0, 360, 0.7f, 0.7f)));
        greenBombis.attachChild(rightEyeball);
        // The body pulses from scale 1 to 1.2 over 1 s with a bounce ease, then back over 1 s, in
        // a loop.
        greenBombis.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1f, 1f, 1.2f, EaseBounceOut.getInstance()), new ScaleModifier(1f, 1.2f, 1f))));

        attachChild(greenBombis);

        // The label is centred on the figure's x and sits 25 px below its bottom edge.
        Text loading = new Text(greenBombis.getX(), greenBombis.getY() - greenBombis.getHeight() / 2 - 25, rm.getHugeFont(), rm.getMainActivity().getString(R.string.loading), rm.getVertexBufferObjectManager());
        attachChild(loading);
    }

    @Override
    public void createScene() {
        final ResourceManager rm = ResourceManager.getInstance();
        // The button is built here, at three quarters of the width and one fifth of the height,
        // but not attached or registered as a touch area. onContinueClickListener is therefore
        // called during createScene.
        _continueButton = new BaseButton(rm.getCamera().getWidth()-rm.getCamera().getWidth()/4, rm.getCamera().getHeight()/5, rm.getContinueButtonTextureRegion(), rm.getVertexBufferObjectManager(), onContinueClickListener(),rm.getMainActivity().getString(R.string.continue_string));
        createBigBombis();
        if(_displayAds) {
            // Adding the ad view changes Android views, so it is posted to the UI thread.
            rm.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rm.getMainActivity().addAdsView();
                }
            });
        }
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.LOADING_SCENE;
    }

    @Override
    public void disposeScene() {
        if(_displayAds) {
            final ResourceManager rm = ResourceManager.getInstance();
            rm.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rm.getMainActivity().removeAdsView();
                }
            });
        }
    }

    public abstract ButtonSprite.OnClickListener onContinueClickListener();

    public void displayContinueButton() {
        // The null check makes a call made before createScene do nothing.
        if(_continueButton != null) {
            attachChild(_continueButton);
            registerTouchArea(_continueButton);
        }
    }
}
