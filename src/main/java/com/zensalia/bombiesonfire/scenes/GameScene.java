/*
 * Runs one round of the game: a Box2D world with downward gravity, a floor, two buildings, a
 * draggable trampoline, and timers that spawn jumpers and count game time. Collisions go through a
 * contact filter and a contact listener. The listener only sets flags on a jumper's UserData, and
 * a separate per-frame update handler later reads those flags to destroy bodies and sprites. Each
 * frame the scene asks GameManager whether the round is over. If so, endGame runs once: it stops
 * the timers, shows the game-over child scene and strips jumpers, blood splats and angels.
 * createScene must run before startGame, because the spawn timer that startGame registers is built
 * in createScene.
 */
package com.zensalia.bombiesonfire.scenes;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalia.bombiesonfire.GameModes;
import com.zensalia.bombiesonfire.SpawnTimerCallback;
import com.zensalia.bombiesonfire.entities.BaseFloor;
import com.zensalia.bombiesonfire.entities.GameHud;
import com.zensalia.bombiesonfire.entities.HospitalBuilding;
import com.zensalia.bombiesonfire.entities.OrangeBuilding;
import com.zensalia.bombiesonfire.entities.Trampoline;
import com.zensalia.bombiesonfire.entities.UserData;
import com.zensalia.bombiesonfire.entities.jumpers.AngelBombis;
import com.zensalia.bombiesonfire.entities.jumpers.BaseJumper;
import com.zensalia.bombiesonfire.entities.jumpers.BloodSplat;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.managers.ParticlesManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SceneManager;
import com.zensalia.bombiesonfire.managers.SoundManager;

import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityMatcher;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class GameScene extends BaseScene {

    private OrangeBuilding _leftBuilding;
    private HospitalBuilding _rightBuilding;
    private PhysicsWorld _physicsWorld;
    /**
     * Built once in createScene, registered by startGame and unregistered by endGame.
     */
    private TimerHandler _jumperTimerHandler;
    private BaseFloor _floor;
    private Trampoline _trampoline;
    /**
     * A new instance is created on every startGame call; endGame unregisters it only in
     * TIME_ATTACK mode.
     */
    private TimerHandler _timeAttackTimer;

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if(GameManager.getInstance().shouldEndGame()) {
            this.endGame();
        }
    }
    @Override
    public void createScene() {
        registerUpdateHandler(getDestroyJumperUpdateHandler());
        createWorld();
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        _jumperTimerHandler = createSpawnJumperTimeHandler();

        createHud();

        startGame();
    }

    public void startGame() {
        MusicManager.getInstance().playGameMusic();
        _timeAttackTimer = createTimeAttackTimer();
        this.registerUpdateHandler(_timeAttackTimer);

        GameManager.getInstance().resetScores();
        registerUpdateHandler(_jumperTimerHandler);
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().createMenuScene(null,true);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.GAME_SCENE;
    }

    @Override
    public void disposeScene() {
        ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                final Iterator<Body> bodies = _physicsWorld.getBodies();
                while(bodies.hasNext()) {
                    final Body body = bodies.next();
                    _physicsWorld.destroyBody(body);
                }
                _physicsWorld.clearForces();
                _physicsWorld.clearPhysicsConnectors();
                _physicsWorld.reset();
                _physicsWorld.dispose();
                System.gc();
                detachChildren();
                ResourceManager.getInstance().getCamera().setHUD(null);
                dispose();
            }
        });
    }

    private void createWorld() {
        // Gravity is straight down on the y axis at about 9.81; the false argument disables body
        // sleeping.
        _physicsWorld = new PhysicsWorld(new Vector2(0, -SensorManager.GRAVITY_EARTH), false);
        // Two bodies that both opt out of jumper collisions pass through each other
        final ContactFilter contactFilter = new ContactFilter() {
            @Override
            public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
                final Body a = fixtureA.getBody();
                final Body b = fixtureB.getBody();

                // If either body lacks UserData the pair always collides. Otherwise they collide
                // when at least one flag is true. For example, two bodies that both report false
                // pass through each other, while a false body against a true body collides.
                if(a != null && b != null
                        && a.getUserData() != null && a.getUserData() instanceof UserData
                        && b.getUserData() != null && b.getUserData() instanceof UserData) {
                    final UserData usrDataA = (UserData)a.getUserData();
                    final UserData usrDataB = (UserData)b.getUserData();
                    return (usrDataA.getShouldCollideWithJumpers()
                            || usrDataB.getShouldCollideWithJumpers());
                }
                return true;
            }
        };
        _physicsWorld.setContactFilter(contactFilter);
        registerUpdateHandler(_physicsWorld);

        _physicsWorld.setContactListener(createContactListener());

        createBackground();
        createFloor();
        createBuildings();
        createTrampoline();

    }

    private ContactListener createContactListener() {
        final ContactListener retVal = new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // The casts and equals calls assume that every body in this world carries a
                // UserData with a non-null tag; any other body would throw here. Each branch
                // checks both fixture orders, because Box2D gives no guarantee which body is A.
                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();
                UserData usrData1 = (UserData)x1.getBody().getUserData();
                final UserData usrData2 = (UserData)x2.getBody().getUserData();

                // A bouncer landing on the trampoline is launched again by BaseJumper.jump on
                // whichever of the two bodies is the bouncer.
                if( (usrData1.getUserData().equals("bouncer") && usrData2.getUserData().equals("trampoline"))
                        || (usrData2.getUserData().equals("bouncer") && usrData1.getUserData().equals("trampoline")) ) {
                    if(usrData1.getUserData().equals("bouncer")) {
                        BaseJumper.jump(x1.getBody());
                    } else {
                        BaseJumper.jump(x2.getBody());
                    }
                } else if( (usrData1.getUserData().equals("bouncer") && usrData2.getUserData().equals("hospital"))
                        || (usrData2.getUserData().equals("bouncer") && usrData1.getUserData().equals("hospital")) ) {
                    // The jumper is chosen by its entity type, not by its tag. Setting both flags
                    // makes the next sweep remove its body and detach its sprite.
                    final UserData bouncerData = usrData1.getEntity() instanceof BaseJumper?usrData1:usrData2;
                    ((BaseJumper)bouncerData.getEntity()).onSaved();
                    bouncerData.setShouldDelete(true);
                    bouncerData.setShouldDeletePhysics(true);
                } else if( (usrData1.getUserData().equals("bouncer") && usrData2.getUserData().equals("floor"))
                        || (usrData2.getUserData().equals("bouncer") && usrData1.getUserData().equals("floor")) ) {
                    // On reaching the floor the jumper is marked dead. Only its physics is flagged
                    // for removal, so its sprite stays in the scene until endGame detaches it.
                    final UserData bouncerData = usrData1.getEntity() instanceof BaseJumper?usrData1:usrData2;
                    ((BaseJumper)bouncerData.getEntity()).setIsDead(true);
                    ((BaseJumper)bouncerData.getEntity()).onDied();
                    bouncerData.setShouldDelete(false);
                    bouncerData.setShouldDeletePhysics(true);
                }
            }

            @Override
            public void endContact(Contact contact) {}

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {}

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {}
        };
        return retVal;
    }

    private void createBackground() {
        final ResourceManager rm = ResourceManager.getInstance();
        // Centred on the camera and scaled to 110%. Its very low z-index keeps it behind every
        // cloud once sortChildren runs.
        final Sprite background = new Sprite(rm.getCamera().getWidth() / 2, rm.getCamera().getHeight() / 2,
                GameResourceManager.getInstance().getBackgroundTextureRegion(), rm.getVertexBufferObjectManager());
        background.setScale(1.1f);
        attachChild(background);
        background.setZIndex(-100000);
        createClouds();
    }

    private void createClouds() {
        final ResourceManager rm = ResourceManager.getInstance();
        // The array elements stay null; the loop only uses the array as a count, so ten clouds are
        // created.
        Sprite[] nubes = new Sprite[10];
        for (Sprite sprite : nubes) {
            final float posX = MathUtils.random(0, rm.getCamera().getWidth());
            // The spawn height is random within the top third of the camera.
            final float posY = MathUtils.random(rm.getCamera().getHeight() - rm.getCamera().getHeight() / 3, rm.getCamera().getHeight());
            final Sprite thisSprite = new Sprite(posX, posY, GameResourceManager.getInstance().getCloudTextureRegion(), rm.getVertexBufferObjectManager()) {

                private float xSpeed;
                private boolean initialized;

                {
                    // xSpeed, in pixels per 60 fps frame, controls speed, scale, sway period and
                    // draw order, so faster clouds also look bigger and nearer.
                    xSpeed = MathUtils.random(0.2f, 2.0f);
                    initialized = false;
                }

                @Override
                protected void onManagedUpdate(float pSecondsElapsed) {
                    super.onManagedUpdate(pSecondsElapsed);

                    // Setup is deferred to the first update. Scale is xSpeed/4, so xSpeed 2.0
                    // gives 0.5. Each half of the sway takes xSpeed/2 seconds. The z-index is
                    // round(xSpeed*1000)-4000, so xSpeed 1.0 gives -3000 and faster clouds draw
                    // over slower ones. sortChildren is required for the new z-index to take
                    // effect.
                    if (!initialized) {
                        initialized = true;
                        final float fromRotation = MathUtils.random(-10, 10);
                        setScale(xSpeed / 4);
                        setRotation(fromRotation);
                        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                                new RotationModifier(xSpeed / 2, fromRotation, -fromRotation), new RotationModifier(xSpeed / 2, -fromRotation, fromRotation))));
                        setZIndex(Math.round(xSpeed * 1000f) - 4000);
                        GameScene.this.sortChildren();
                    }

                    // Once a cloud is fully off the left edge (scaled width plus 35 px), it gets a
                    // new speed and scale and reappears just past the right edge at a new height
                    // in the top third.
                    if (getX() < -(getWidth() * getScaleX() + 35)) {
                        xSpeed = MathUtils.random(0.2f, 2.0f);
                        setScale(xSpeed / 4);
                        setPosition(rm.getCamera().getWidth() + getWidth() * getScaleX()/2, MathUtils.random(rm.getCamera().getHeight() - rm.getCamera().getHeight() / 3, rm.getCamera().getHeight() - getHeight() / 2));
                        setZIndex(Math.round(xSpeed * 1000f) - 4000);
                        GameScene.this.sortChildren();
                    }
                    // Movement is normalised to 60 fps. At xSpeed 1.0 and a 0.033 s frame, the
                    // step is 0.033/0.016666 ≈ 1.98 px.
                    setPosition(getX() - (xSpeed * (pSecondsElapsed / 0.016666f)), getY());
                }
            };
            attachChild(thisSprite);
        }
    }

    private void createFloor() {
        final ResourceManager rm = ResourceManager.getInstance();
        final ITextureRegion floorTextureRegion = GameResourceManager.getInstance().getFloorTextureRegion();
        // Centred horizontally, with its centre at half its own height so the bottom edge sits at
        // y = 0.
        _floor = new BaseFloor(rm.getCamera().getWidth()/2,
                floorTextureRegion.getHeight()/2,
                floorTextureRegion, rm.getVertexBufferObjectManager(), "floor",_physicsWorld);
        attachChild(_floor);
    }

    private void createBuildings() {
        _leftBuilding = new OrangeBuilding(0,0);
        // The position is set after construction because the building's size is only known then.
        // It is shifted 30 px past the left edge and rests on the floor's top. With the scale
        // centre at the bottom middle, the looping 0.975 vertical squash (0.5 s each way) keeps
        // its base on the floor.
        _leftBuilding.setPosition(_leftBuilding.getWidth() / 2 - 30, _floor.getY() + _floor.getHeight() / 2 + _leftBuilding.getHeight() / 2);
        _leftBuilding.setScaleCenter(0.5f, 0);
        _leftBuilding.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1, 1, 0.975f), new ScaleModifier(0.5f, 1, 1, 0.975f, 1))));
        attachChild(_leftBuilding);

        _rightBuilding = new HospitalBuilding(0,0);
        // Only the right building gets a physics body; the left one is purely visual.
        _rightBuilding.createBody(_physicsWorld);
        // Its right edge is flush with the camera and its base sits on the floor.
        _rightBuilding.setPosition(ResourceManager.getInstance().getCamera().getWidth() - (_rightBuilding.getWidth() / 2 ), _floor.getY() + _floor.getHeight() / 2 + _rightBuilding.getHeight() / 2);
        attachChild(_rightBuilding);

        createFireParticles();
    }

    private void createFireParticles() {
        // The fire emitter is placed at the left building's centre.
        final float x = _leftBuilding.getX();
        final float y = _leftBuilding.getY();
        final SpriteParticleSystem fireParticles = ParticlesManager.fireParticles(x, y);
        attachChild(fireParticles);
    }

    private void createTrampoline() {
        final ResourceManager rm = ResourceManager.getInstance();
        final ITextureRegion trampolineTextureRegion = GameResourceManager.getInstance().getTrampolineTextureRegion();

        // The limits run from 50 px inside the left building's right edge to 100 px into the right
        // building's left edge. They are handed to Trampoline together with the centred start
        // position.
        final float minX = _leftBuilding.getX() + (_leftBuilding.getWidth()/2) - 50;
        final float maxX = _rightBuilding.getX() - _rightBuilding.getWidth() / 2 + 100;
        final float posX = rm.getCamera().getWidth()/2;
        final float posY = _floor.getY() + _floor.getHeight()/2 + trampolineTextureRegion.getHeight()/2;

        _trampoline = new Trampoline(posX, posY, minX, maxX, rm.getVertexBufferObjectManager(), _physicsWorld);
        attachChild(_trampoline);
        // Without registering it as a touch area, the trampoline would not receive drag events.
        registerTouchArea(_trampoline);
    }

    private void createHud() {
        final GameHud hud = new GameHud();
        ResourceManager.getInstance().getCamera().setHUD(hud);
    }

    private TimerHandler createSpawnJumperTimeHandler() {
        // MathUtils.random(int, int) returns an int, so the first interval is 4 or 5 seconds,
        // never a fraction.
        return new TimerHandler(MathUtils.random(4, 5), new SpawnTimerCallback(_physicsWorld));
    }

    private IUpdateHandler getDestroyJumperUpdateHandler() {
        final IUpdateHandler retVal = new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Runs every frame outside the contact callbacks. Box2D locks the world during a
                // step, so bodies are destroyed here rather than inside beginContact.
                removeJumpersForDestruction();
            }

            @Override
            public void reset() {}
        };
        return retVal;
    }

    /**
     * Each body flagged with shouldDeletePhysics whose entity is a BaseJumper is destroyed. Its
     * sprite is detached only when shouldDelete is also set.
     */
    private void removeJumpersForDestruction() {
        if(_physicsWorld != null) {
            final Iterator<Body> allBodies = _physicsWorld.getBodies();
            while (allBodies.hasNext()) {
                final Body body = allBodies.next();
                if (body.getUserData() instanceof UserData) {
                    final UserData usrData = (UserData) body.getUserData();
                    if (usrData.getShouldDeletePhysics()) {
                        if (usrData.getEntity() != null && usrData.getEntity() instanceof BaseJumper) {
                            this.destroyJumper((BaseJumper) usrData.getEntity(), usrData.getShouldDelete());
                        }
                    }
                }
            }
        }
    }

    private void destroyJumper(final BaseJumper pJumper, final boolean detachSprite) {
        // Repeat calls do nothing: the connector is unregistered before the body is destroyed, so
        // the dead body no longer drives the sprite. Nulling the body makes a later call, such as
        // the one from endGame after a sweep, skip the physics part.
        if(detachSprite) detachChild(pJumper);
        if(pJumper.getBody() != null) {
            final PhysicsConnector jumperPhysicsConnector = _physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pJumper);

            _physicsWorld.unregisterPhysicsConnector(jumperPhysicsConnector);
            _physicsWorld.destroyBody(pJumper.getBody());
            pJumper.setBody(null);
        }
    }

    /**
     * Returns null until createScene has run createWorld.
     */
    public PhysicsWorld getPhysicsWorld() {
        return this._physicsWorld;
    }

    private TimerHandler createTimeAttackTimer() {
        // Fires every second and always adds 1 to the game time. In TIME_ATTACK it also subtracts
        // 1 from the remaining time. When the remaining time reaches 10 or less and sounds are on
        // it plays a tick; for example, 11 becomes 10 and the tick plays. It stops re-arming once
        // shouldEndGame is true. In other modes it always re-arms.
        return new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameManager gm = GameManager.getInstance();
                gm.addGameTime(1);
                if(gm.getGameMode() == GameModes.TIME_ATTACK) {
                    gm.substractTime(1);

                    if(gm.getCurrentTime() <= 10 && ResourceManager.getInstance().PlaySounds) {
                        SoundManager.getInstance().getTickSound().play();
                    }

                    if(!gm.shouldEndGame()) {
                        pTimerHandler.reset();
                    }
                } else pTimerHandler.reset();
            }
        });
    }

    private void endGame() {

        // gameEnded is recorded first, so later frames skip this block.
        if(!GameManager.getInstance().hasGameEnded()) {
            GameManager.getInstance().gameEnded();
            unregisterUpdateHandler(_jumperTimerHandler);
            if(GameManager.getInstance().getGameMode() == GameModes.TIME_ATTACK) {
                unregisterUpdateHandler(_timeAttackTimer);
            }
            // With AndEngine's modal flags (draw false, update and touch true), the game stays
            // visible behind the game-over scene but stops updating and receiving touches.
            // getChildByMatcher returns one match at a time, so the loop keeps asking until none
            // remain. Jumpers go through destroyJumper so their bodies are removed as well.
            setChildScene(new GameOverScene(), false, true, true);
            IEntity entityToDetach = getNextEntityToDetach();
            while(entityToDetach != null) {
                if(entityToDetach instanceof BaseJumper) {
                    destroyJumper((BaseJumper)entityToDetach, true);
                } else {
                    detachChild(entityToDetach);
                }
                entityToDetach = getNextEntityToDetach();
            }

        }
    }

    private IEntity getNextEntityToDetach() {
        return getChildByMatcher(new IEntityMatcher() {
            @Override
            public boolean matches(IEntity pEntity) {
                return pEntity instanceof BaseJumper || pEntity instanceof BloodSplat || pEntity instanceof AngelBombis;
            }
        });
    }

    public void pauseGame() {
        // The same modal flags freeze physics and timers while the paused game stays drawn
        // underneath.
        this.setChildScene(new PauseScene(),false, true, true);
    }

    public void unpauseGame() {
        // Removing the child scene lets this scene's updates and touches resume.
        this.clearChildScene();
    }

}
