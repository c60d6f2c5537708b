/*
 * Holds the state of one game run and spawns the game's moving entities. The single shared
 * instance keeps score, jumper counts, remaining time and lives, game mode, an ended flag and
 * elapsed time; coins and the Graph user sit beside these and are not cleared by a reset.
 * resetScores restores per-run values, the add/substract methods change them, and shouldEndGame
 * applies the losing rule for the current mode. Each spawn method builds an entity at a fixed x
 * and a random y, attaches it to SceneManager's current scene, and starts it with go().
 */
package com.zensalia.bombiesonfire.managers;

import com.facebook.model.GraphUser;
import com.zensalia.bombiesonfire.GameModes;
import com.zensalia.bombiesonfire.entities.jumpers.AngelBombis;
import com.zensalia.bombiesonfire.entities.jumpers.BaseJumper;
import com.zensalia.bombiesonfire.entities.jumpers.BlackFatJumper;
import com.zensalia.bombiesonfire.entities.jumpers.BloodSplat;
import com.zensalia.bombiesonfire.entities.jumpers.BlueJumper;
import com.zensalia.bombiesonfire.entities.jumpers.CatJumper;
import com.zensalia.bombiesonfire.entities.jumpers.CoinBombis;
import com.zensalia.bombiesonfire.entities.jumpers.FiveSecondsJumper;
import com.zensalia.bombiesonfire.entities.jumpers.GreenJumper;
import com.zensalia.bombiesonfire.entities.jumpers.LifeUpJumper;
import com.zensalia.bombiesonfire.entities.jumpers.OrangeJumper;
import com.zensalia.bombiesonfire.entities.jumpers.PurpleJumper;
import com.zensalia.bombiesonfire.entities.jumpers.RedJumper;
import com.zensalia.bombiesonfire.entities.jumpers.YellowJumper;
import com.zensalia.bombiesonfire.scenes.GameScene;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

public class GameManager {
	/**
	 * Never reset by resetScores or resetGame, so coins accumulate across runs for the life of the
	 * process.
	 */
	private int _coins = 0;
	private int _score = 0;
		
	private int _totalJumpers = 0;
	private int _savedJumpers = 0;
		
	/**
	 * Seconds left in time-attack mode; starts at 60 after a reset and may go negative.
	 */
	private int _currentTime = 0;
	/**
	 * Lives left in normal mode; starts at 10 after a reset and may go negative.
	 */
	private int _currentLives = 0;
	
	private boolean _gameEnded = false;
	
	/**
	 * Elapsed seconds added through addGameTime; zeroed by resetScores.
	 */
	private int _gameTime = 0;

    /**
     * Public, so it can also be set directly, bypassing setGraphUser.
     */
    public GraphUser _graphUser;

    /**
     * Spawned jumpers start at x = 90 with y drawn between 300 and 450.
     */
    private static final float MAIN_X_JUMPER = 90f;
    private static final float MAX_MAIN_Y_JUMPER = 450f;
    private static final float MIN_MAIN_Y_JUMPER = 300f;
    private static final float CATS_SPAWN_SEPARATION_TIME = 0.3f;
	
	private static final int START_NORMAL_LIVES = 10;
    private static final int START_TIME_ATTACK_TIME = 60;
    private static final GameManager INSTANCE = new GameManager();

    /**
     * Starts at 0, so the first spawnJumper call can never produce type 0 (BlueJumper).
     */
    private int _lastJumperType = 0;
	
	private GameModes _gameMode = GameModes.NORMAL;
	
	
	public static GameManager getInstance() {
        return INSTANCE;
    }
	
	public boolean hasGameEnded() {
		return _gameEnded;
	}
	
	/**
	 * Forces NORMAL mode, so setGameMode must be called after resetGame to play time attack.
	 */
	public void resetGame() {
		_gameMode = GameModes.NORMAL;
		resetScores();
	}
	
	public void gameEnded() {
		_gameEnded = true;
    }
	
	/**
	 * Leaves coins, game mode, Graph user and the last jumper type unchanged.
	 */
	public void resetScores() {
		_score = 0;
		
		_totalJumpers = 0;
		_savedJumpers = 0;
		
		_currentTime = START_TIME_ATTACK_TIME;
		_currentLives = START_NORMAL_LIVES;
		
		_gameEnded = false;
		
		_gameTime = 0;
	}

	/**
	 * No clamping here or in the other add/substract methods; shouldEndGame relies on values
	 * dropping below zero.
	 */
	public void substractTime(int pSeconds) {
        _currentTime -= pSeconds;
    }
    
    public void addTime(int pSeconds) {
        _currentTime += pSeconds;
    }
    
    public void substractLives(int pLives) {
        _currentLives -= pLives;
    }
    
    public void addLives(int pLives) {
        _currentLives += pLives;
    }
	
	public void addScore(int pAddScore) {
        _score += pAddScore;
    }
	
	public void addJumper(int pAddJumper) {
        _totalJumpers += pAddJumper;
    }
	
	public void addSavedJumper(int pAddSavedJumper) {
        _savedJumpers += pAddSavedJumper;
    }
	
	public void setGameMode(GameModes pGameMode) {
        _gameMode = pGameMode;
    }
	
	public int getScore() {
        return _score;
    }
	
	public int getTotalJumpers() {
        return _totalJumpers;
    }
	
	public int getSavedJumpers() {
        return _savedJumpers;
    }
	
	public int getCurrentTime() {
        return _currentTime;
    }
	
	public GameModes getGameMode() {
        return _gameMode;
    }
	
	public int getCurrentLives() {
        return _currentLives;
    }
    
    public boolean shouldEndGame() {
        // Ends only below zero: in NORMAL mode 10 lives survive ten losses (0 left) and end on the
        // eleventh (-1); TIME_ATTACK ends once 60 seconds have been subtracted 61 times.
        return (_gameMode == GameModes.NORMAL && GameManager.getInstance().getCurrentLives() < 0) || (_gameMode == GameModes.TIME_ATTACK && GameManager.getInstance().getCurrentTime() < 0); 
    }
	
	public void spawnJumper(PhysicsWorld pPhysicsWorld)  {
		SceneManager sm = SceneManager.getInstance();

        // Spawns only while the current scene is a GameScene; otherwise returns without changing
        // _lastJumperType.
        if (sm.getCurrentScene() instanceof GameScene) {
            float posY = MathUtils.random(MIN_MAIN_Y_JUMPER, MAX_MAIN_Y_JUMPER);

            BaseJumper jumper = null;

            int type = 0;

            // We don't want to show 2 jumpers of the same colour in a row
            do {
                // The int range is inclusive, 0 to 6, matching the seven cases; each draw repeats
                // the last type with chance 1/7.
                type = MathUtils.random(0, 6);
            } while (type == _lastJumperType);

            switch (type) {
                case 0:
                    jumper = new BlueJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 1:
                    jumper = new OrangeJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 2:
                    jumper = new YellowJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 3:
                    jumper = new GreenJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 4:
                    jumper = new PurpleJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 5:
                    jumper = new RedJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                case 6:
                    jumper = new BlackFatJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer");
                    break;
                default:
                    break;

            }

            // Remembered for the next call's redraw loop.
            _lastJumperType = type;

            // Attached to the scene first, then given a high z-index and started with go().
            if (jumper != null) {
                sm.getCurrentScene().attachChild(jumper);
                jumper.setZIndex(5000);
                jumper.go();
            }
        }		
	}

    public void spawnOneLifeUp(PhysicsWorld pPhysicsWorld) {
        SceneManager sm = SceneManager.getInstance();

        if (sm.getCurrentScene() instanceof GameScene) {
            float posY = MathUtils.random(MIN_MAIN_Y_JUMPER, MAX_MAIN_Y_JUMPER);

            // Passes 0 in the slot where ordinary jumpers pass 1.
            LifeUpJumper oneLife = new LifeUpJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 0, "bouncer");

            sm.getCurrentScene().attachChild(oneLife);
            oneLife.setZIndex(5000);
            oneLife.go();
        }

    }

    public void spawnAddFiveSeconds(PhysicsWorld pPhysicsWorld) {
        SceneManager sm = SceneManager.getInstance();

        if (sm.getCurrentScene() instanceof GameScene) {
            float posY = MathUtils.random(MIN_MAIN_Y_JUMPER, MAX_MAIN_Y_JUMPER);

            FiveSecondsJumper fiveSeconds = new FiveSecondsJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 0, "bouncer");

            sm.getCurrentScene().attachChild(fiveSeconds);
            fiveSeconds.setZIndex(5000);
            fiveSeconds.go();
        }
    }

    /**
     * Unlike the other spawns, this has no GameScene check; it attaches to whatever scene is
     * current.
     */
    public void spawnCat(float pXVelocity, float pYVelocity, TimerHandler pTimerHandler, PhysicsWorld pPhysicsWorld) {
        float posY = MathUtils.random(MIN_MAIN_Y_JUMPER, MAX_MAIN_Y_JUMPER);

        CatJumper cat = new CatJumper(MAIN_X_JUMPER, posY, pPhysicsWorld, 1, "bouncer", pXVelocity, pYVelocity);

        SceneManager.getInstance().getCurrentScene().attachChild(cat);
        cat.setZIndex(5000);
        cat.go();

        // Re-arms the caller's timer, so its next fire comes 0.3 seconds after this spawn.
        pTimerHandler.setTimerSeconds(GameManager.CATS_SPAWN_SEPARATION_TIME);
        pTimerHandler.reset();
    }

    public void generateBloodSplat(float pX) {
        // The blood and sound settings are checked independently, so either, both or neither may
        // happen; the splat sits at y = 30.
        if (ResourceManager.getInstance().ShowBlood) {
            // Generate blood splat(s)
            BloodSplat splat = new BloodSplat(pX, 30);
            SceneManager.getInstance().getCurrentScene().attachChild(splat);
        }

        if (ResourceManager.getInstance().PlaySounds) {
            SoundManager.getInstance().getSquishSound().play();
        }
    }

    public void spawnAngelBombis(float pX, float pScale) {
        // Placed at y = 30 like the blood splat and scaled by pScale.
        AngelBombis angel = new AngelBombis(pX, 30);
        angel.setScale(pScale);
        SceneManager.getInstance().getCurrentScene().attachChild(angel);
    }

    public void spanwCoinBombis(float pX, float pY, PhysicsWorld pPhysicsWorld) {
        CoinBombis coin = new CoinBombis(pX, pY, pPhysicsWorld);
        SceneManager.getInstance().getCurrentScene().attachChild(coin);
        // Registered as a touch area so the scene passes touches on the coin to it.
        SceneManager.getInstance().getCurrentScene().registerTouchArea(coin);
        coin.setZIndex(5000);
        coin.go();
    }

    public int getCoins() {
        return _coins;
    }

    public void addCoins(int pCoins) {
        _coins += pCoins;
    }

    public void setGraphUser(GraphUser pUser) {
        _graphUser = pUser;
    }

    public GraphUser getGraphUser() {
        return _graphUser;
    }

    public void addGameTime(int pSeconds) {
        _gameTime += pSeconds;
    }

    public int getGameTime() {
        return _gameTime;
    }
}
