/*
 * Builds each wave's enemies from per-level data tables and feeds them one at a time into the
 * engine's obstacle list. loadWaveData must run first to fill the tables for
 * GameConstants.currentLevel. spawnWave then fills a private queue with barriers, runners, flyers,
 * crawlers and shooters, each set up from the engine singleton's sprites and spawn positions.
 * update, called repeatedly, releases a randomly chosen queued enemy every spawnInterval calls and
 * tells the listener when the wave is over. tryAdvance moves GameConstants.currentWave forward or
 * reports that the level's waves are used up.
 */
package app.wave;

import graphics.SpriteSheet;

import com.garlevel.Box.Barrier;
import com.garlevel.Box.Crawler;
import com.garlevel.Box.Flyer;
import com.garlevel.Box.GameConstants;
import com.garlevel.Box.GameEngine;
import com.garlevel.Box.Obstacle;
import com.garlevel.Box.Runner;
import com.garlevel.Box.Shooter;
import com.garlevel.Box.Utility.ArrayReader;
import com.garlevel.Box.Utility.RectCollision;

import java.util.Vector;

/**
 * Loads the wave tables from array resources, queues each wave's enemies
 * and releases them into the game one at a time at a random interval.
 */
public final class WaveSpawner {
    
    /**
     * Public lookup tables; spawnIntervals holds 5 for its first fifteen entries and 10 for the
     * last fifteen.
     */
    public static int[] spawnIntervals = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    public static int[] tierLevels = {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6};
    public static int[] difficultyLevels = {0, 1, 1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
    private GameEngine listener;
    /**
     * Enemies built by spawnWave that have not been released yet; update moves them one by one
     * into GameEngine.obstacles, and an empty queue is part of every wave-cleared test.
     */
    private Vector enemies;
    /**
     * Counts update calls since the last release; a release happens when it reaches a multiple of
     * spawnInterval, after which it goes back to 0.
     */
    private int spawnTimer;
    /**
     * Static running total of enemies queued by every spawnWave call that built a wave; nothing
     * here resets it.
     */
    private static int totalSpawned = 0;
    private int incomingTime = 0;
    /**
     * Static. spawnWave resets it for each wave, and update uses it to tell the first release of a
     * wave from later ones.
     */
    private static int firstSpawnCount = 0;
    /**
     * One row per wave for the current level; columns 0 to 4 hold the counts of barriers, runners,
     * flyers, crawlers and shooters in that order, and the number of rows is the wave count.
     */
    private int[][] waveData;
    private int[] waveIncomingTimes;
    /**
     * dodgeable, enemyJumpFlags and enemySpeeds are per-level tables indexed by enemy type, 0 for
     * barrier through 4 for shooter; a flag of 1 means set, and each speed entry is a code that
     * spawnWave maps through GameConstants.
     */
    private int[] dodgeable;
    private int[] enemyJumpFlags;
    private int[] enemySpeeds;
    private boolean isDodgeable;
    private boolean isJumping;
    /**
     * Scratch values, rewritten for every enemy in spawnWave before its init call.
     */
    private int currentSpeed;
    private int spawnInterval;

    /**
     * Needs loadWaveData to have filled waveData; before that, or when the first read failed,
     * waveData is null and this throws NullPointerException.
     */
    public final int getWaveCount() {
        return this.waveData.length;
    }

    /**
     * Loads the wave tables for the current level from the array resources.
     */
    public final void loadWaveData() {
        // Every table is read at row GameConstants.currentLevel, so this must run again after the
        // level changes. Any exception is printed and swallowed, and the tables after the failing
        // read keep their earlier values.
        try {
            this.waveData = ArrayReader.readIntMatrix(getClass().getResourceAsStream("/l1.array"), GameConstants.currentLevel);
            this.waveIncomingTimes = ArrayReader.readIntArray(getClass().getResourceAsStream("/waveIncomingTime.array"), GameConstants.currentLevel);
            this.dodgeable = ArrayReader.readIntArray(getClass().getResourceAsStream("/dodgable.array"), GameConstants.currentLevel);
            this.enemyJumpFlags = ArrayReader.readIntArray(getClass().getResourceAsStream("/enemyJump.array"), GameConstants.currentLevel);
            this.enemySpeeds = ArrayReader.readIntArray(getClass().getResourceAsStream("/enemySpeed.array"), GameConstants.currentLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WaveSpawner() {
        // The listener is not set here; until setListener is called, update and tryAdvance notify
        // no one.
        this.enemies = new Vector();
    }

    /**
     * Clears the queue and the static first-release counter and picks a new release interval. Only
     * if level is below 30 and waveIndex names a row of waveData does it queue that wave's enemies
     * and return true; otherwise it returns false with an empty queue. incomingTime is set from
     * waveIncomingTimes before that range check, so it changes even when no wave is built.
     */
    public final boolean spawnWave(int waveIndex, int level) {
        this.enemies.removeAllElements();
        firstSpawnCount = 0;
        this.spawnTimer = 0;
        this.spawnInterval = RectCollision.randomInt(15, 25);
        // Starting the timer at spawnInterval instead of 0 keeps the same cadence. With an
        // interval of 20, update takes it from 21 to 40 and releases on its 20th call, then every
        // 20 calls after each reset to 0.
        this.spawnTimer = this.spawnInterval;
        this.incomingTime = this.waveIncomingTimes[waveIndex];
        if (level < 30 && waveIndex < getWaveCount()) {
            int barrierCount = this.waveData[waveIndex][0];
            int runnerCount = this.waveData[waveIndex][1];
            int flyerCount = this.waveData[waveIndex][2];
            int crawlerCount = this.waveData[waveIndex][3];
            int shooterCount = this.waveData[waveIndex][4];
            if (this.enemies.size() != 0) {
                this.enemies.removeAllElements();
            }
            // Enemies are queued grouped by type, but update picks among them at random, so they
            // are released in mixed order.
            for (int index = 0; index < barrierCount; index++) {
                Obstacle barrier = new Barrier(791);
                // The eight sheets are rebuilt for every barrier from fixed frame indexes of
                // primaryEnemySprite and stored on the engine singleton, so after the loop those
                // engine fields hold the last barrier's sheets.
                GameEngine.getInstance().barrierSheet1 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 11);
                GameEngine.getInstance().barrierSheet2 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 2);
                GameEngine.getInstance().barrierSheet4 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 29);
                GameEngine.getInstance().barrierSheet3 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 21);
                GameEngine.getInstance().barrierSheet6 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 17);
                GameEngine.getInstance().barrierSheet5 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 8);
                GameEngine.getInstance().barrierSheet7 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 26);
                GameEngine.getInstance().barrierSheet8 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 18);
                // Speed, dodge and jump settings come from entry 0 of the per-type tables, the
                // barrier slot; the later loops read entries 1 to 4 for runners, flyers, crawlers
                // and shooters.
                this.currentSpeed = this.enemySpeeds[0];
                // Map the speed code from the data file to a speed value
                switch (this.currentSpeed) {
                    case 0:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                    case 1:
                        this.currentSpeed = GameConstants.speedNormal;
                        break;
                    case 2:
                        this.currentSpeed = GameConstants.speedFast;
                        break;
                }
                if (this.dodgeable[0] == 1) {
                    this.isDodgeable = true;
                } else {
                    this.isDodgeable = false;
                }
                if (this.enemyJumpFlags[0] == 1) {
                    this.isJumping = true;
                } else {
                    this.isJumping = false;
                }
                // The spawn position and the offset are each drawn at random from the engine's
                // arrays. The enemy receives groundY, the mapped speed, the sprite, its eight
                // sheets, a fixed value and the dodge flag.
                barrier.init(GameEngine.getInstance().spawnPositions[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().spawnOffsets[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().groundY, this.currentSpeed, GameEngine.getInstance().primaryEnemySprite, GameEngine.getInstance().barrierSheet1, GameEngine.getInstance().barrierSheet2, GameEngine.getInstance().barrierSheet3, GameEngine.getInstance().barrierSheet4, GameEngine.getInstance().barrierSheet5, GameEngine.getInstance().barrierSheet6, GameEngine.getInstance().barrierSheet7, GameEngine.getInstance().barrierSheet8, 100, this.isDodgeable);
                this.enemies.addElement(barrier);
            }
            for (int index = 0; index < runnerCount; index++) {
                Obstacle runner = new Runner(793);
                GameEngine.getInstance().runnerSheet1 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 9);
                GameEngine.getInstance().runnerSheet2 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 0);
                GameEngine.getInstance().runnerSheet4 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 31);
                GameEngine.getInstance().runnerSheet3 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 23);
                GameEngine.getInstance().runnerSheet6 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 15);
                GameEngine.getInstance().runnerSheet5 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 6);
                GameEngine.getInstance().runnerSheet7 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 28);
                GameEngine.getInstance().runnerSheet8 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 20);
                this.currentSpeed = this.enemySpeeds[1];
                // A speed code outside 0 to 2 falls back to speedSlow.
                switch (this.currentSpeed) {
                    case 0:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                    case 1:
                        this.currentSpeed = GameConstants.speedNormal;
                        break;
                    case 2:
                        this.currentSpeed = GameConstants.speedFast;
                        break;
                    default:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                }
                if (this.dodgeable[1] == 1) {
                    this.isDodgeable = true;
                } else {
                    this.isDodgeable = false;
                }
                if (this.enemyJumpFlags[1] == 1) {
                    this.isJumping = true;
                } else {
                    this.isJumping = false;
                }
                runner.init(GameEngine.getInstance().spawnPositions[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().spawnOffsets[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().groundY, this.currentSpeed, GameEngine.getInstance().primaryEnemySprite, GameEngine.getInstance().runnerSheet1, GameEngine.getInstance().runnerSheet2, GameEngine.getInstance().runnerSheet3, GameEngine.getInstance().runnerSheet4, GameEngine.getInstance().runnerSheet5, GameEngine.getInstance().runnerSheet6, GameEngine.getInstance().runnerSheet7, GameEngine.getInstance().runnerSheet8, 200, this.isDodgeable);
                this.enemies.addElement(runner);
            }
            for (int index = 0; index < flyerCount; index++) {
                Obstacle flyer = new Flyer(792);
                GameEngine.getInstance().flyerSheet1 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 10);
                GameEngine.getInstance().flyerSheet2 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 1);
                GameEngine.getInstance().flyerSheet3 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 22);
                GameEngine.getInstance().flyerSheet4 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 30);
                GameEngine.getInstance().flyerSheet5 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 7);
                GameEngine.getInstance().flyerSheet6 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 16);
                GameEngine.getInstance().flyerSheet8 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 19);
                GameEngine.getInstance().flyerSheet7 = new SpriteSheet(GameEngine.getInstance().primaryEnemySprite, 27);
                this.currentSpeed = this.enemySpeeds[2];
                switch (this.currentSpeed) {
                    case 0:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                    case 1:
                        this.currentSpeed = GameConstants.speedNormal;
                        break;
                    case 2:
                        this.currentSpeed = GameConstants.speedFast;
                        break;
                    default:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                }
                if (this.dodgeable[2] == 1) {
                    this.isDodgeable = true;
                } else {
                    this.isDodgeable = false;
                }
                if (this.enemyJumpFlags[2] == 1) {
                    this.isJumping = true;
                } else {
                    this.isJumping = false;
                }
                flyer.init(GameEngine.getInstance().spawnPositions[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().spawnOffsets[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().groundY, this.currentSpeed, GameEngine.getInstance().primaryEnemySprite, GameEngine.getInstance().flyerSheet1, GameEngine.getInstance().flyerSheet2, GameEngine.getInstance().flyerSheet3, GameEngine.getInstance().flyerSheet4, GameEngine.getInstance().flyerSheet5, GameEngine.getInstance().flyerSheet6, GameEngine.getInstance().flyerSheet7, GameEngine.getInstance().flyerSheet8, 100, this.isDodgeable);
                this.enemies.addElement(flyer);
            }
            for (int index = 0; index < crawlerCount; index++) {
                Obstacle crawler = new Crawler(794);
                // Crawlers and shooters build their sheets from secondaryEnemySprite and pass that
                // sprite to init instead of primaryEnemySprite.
                GameEngine.getInstance().crawlerSheet1 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 12);
                GameEngine.getInstance().crawlerSheet2 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 0);
                GameEngine.getInstance().crawlerSheet3 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 8);
                GameEngine.getInstance().crawlerSheet4 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 20);
                GameEngine.getInstance().crawlerSheet5 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 2);
                GameEngine.getInstance().crawlerSheet6 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 14);
                GameEngine.getInstance().crawlerSheet8 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 6);
                GameEngine.getInstance().crawlerSheet7 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 18);
                this.currentSpeed = this.enemySpeeds[3];
                switch (this.currentSpeed) {
                    case 0:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                    case 1:
                        this.currentSpeed = GameConstants.speedNormal;
                        break;
                    case 2:
                        this.currentSpeed = GameConstants.speedFast;
                        break;
                    default:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                }
                if (this.dodgeable[3] == 1) {
                    this.isDodgeable = true;
                } else {
                    this.isDodgeable = false;
                }
                if (this.dodgeable[3] == 1) {
                    this.isJumping = true;
                } else {
                    this.isJumping = false;
                }
                crawler.init(GameEngine.getInstance().spawnPositions[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().spawnOffsets[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().groundY, this.currentSpeed, GameEngine.getInstance().secondaryEnemySprite, GameEngine.getInstance().crawlerSheet1, GameEngine.getInstance().crawlerSheet2, GameEngine.getInstance().crawlerSheet3, GameEngine.getInstance().crawlerSheet4, GameEngine.getInstance().crawlerSheet5, GameEngine.getInstance().crawlerSheet6, GameEngine.getInstance().crawlerSheet7, GameEngine.getInstance().crawlerSheet8, 200, this.isDodgeable);
                this.enemies.addElement(crawler);
            }
            for (int index = 0; index < shooterCount; index++) {
                Obstacle shooter = new Shooter(795);
                GameEngine.getInstance().shooterSheet1 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 13);
                GameEngine.getInstance().shooterSheet2 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 1);
                GameEngine.getInstance().shooterSheet3 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 9);
                GameEngine.getInstance().shooterSheet4 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 21);
                GameEngine.getInstance().shooterSheet5 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 3);
                GameEngine.getInstance().shooterSheet6 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 15);
                GameEngine.getInstance().shooterSheet8 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 7);
                GameEngine.getInstance().shooterSheet7 = new SpriteSheet(GameEngine.getInstance().secondaryEnemySprite, 19);
                this.currentSpeed = this.enemySpeeds[4];
                switch (this.currentSpeed) {
                    case 0:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                    case 1:
                        this.currentSpeed = GameConstants.speedNormal;
                        break;
                    case 2:
                        this.currentSpeed = GameConstants.speedFast;
                        break;
                    default:
                        this.currentSpeed = GameConstants.speedSlow;
                        break;
                }
                if (this.dodgeable[4] == 1) {
                    this.isDodgeable = true;
                } else {
                    this.isDodgeable = false;
                }
                if (this.dodgeable[4] == 1) {
                    this.isJumping = true;
                } else {
                    this.isJumping = false;
                }
                shooter.init(GameEngine.getInstance().spawnPositions[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().spawnOffsets[RectCollision.randomInt(0, GameEngine.getInstance().spawnPositions.length)], GameEngine.getInstance().groundY, this.currentSpeed, GameEngine.getInstance().secondaryEnemySprite, GameEngine.getInstance().shooterSheet1, GameEngine.getInstance().shooterSheet2, GameEngine.getInstance().shooterSheet3, GameEngine.getInstance().shooterSheet4, GameEngine.getInstance().shooterSheet5, GameEngine.getInstance().shooterSheet6, GameEngine.getInstance().shooterSheet7, GameEngine.getInstance().shooterSheet8, 200, this.isDodgeable);
                this.enemies.addElement(shooter);
            }
            // totalSpawned grows by the whole wave here, when the wave is queued, not as each
            // enemy is released.
            totalSpawned += this.enemies.size();
            this.incomingTime = this.waveIncomingTimes[waveIndex];
            return true;
        }
        return false;
    }

    /**
     * The listener receives onWaveCleared from update and onAllWavesCompleted from tryAdvance.
     */
    public final void setListener(GameEngine gameEngine) {
        this.listener = gameEngine;
    }

    /**
     * Advances to the next wave. Once the last wave is passed, notifies the
     * listener below level 30 and returns false when a listener is set.
     */
    public final boolean tryAdvance() {
        // A currentWave of -1 always advances, to 0. Example with five waves: at 4 the call moves
        // it to 5 and returns true; the next call finds 5 >= 5 and takes the end branch.
        if (GameConstants.currentWave != -1 && GameConstants.currentWave >= getWaveCount()) {
            // Below level 30 the listener is told that all waves are done; from level 30 on, it
            // returns false without notice. With no listener, either path falls through and
            // returns true while leaving currentWave unchanged.
            if (GameConstants.currentLevel < 30) {
                if (this.listener != null) {
                    this.listener.onAllWavesCompleted();
                    return false;
                }
            } else if (this.listener != null) {
                return false;
            }
        } else {
            GameConstants.currentWave += 1;
        }
        return true;
    }

    public final void update() {
        // Releases happen only while the engine's spawningActive flag is set; the wave-cleared
        // checks below run on every call either way.
        if (this.enemies.size() != 0 && GameEngine.getInstance().spawningActive) {
            this.spawnTimer += 1;
            int index = 0;
            // A candidate is picked at random on every call, but it is used only on a call where
            // the timer lands on a multiple of spawnInterval.
            if (this.enemies.size() > 1) {
                index = RectCollision.randomInt(0, this.enemies.size());
            }
            Object enemy = this.enemies.elementAt(index);
            if (this.spawnTimer % this.spawnInterval == 0) {
                // firstSpawnCount is 1 on the first release after spawnWave, so the pause below
                // can only trigger then.
                firstSpawnCount++;
                // On the first level, spawning pauses after the first enemy until the tutorial has been shown
                if (firstSpawnCount <= 1 && GameConstants.currentLevel == 0 && !GameEngine.tutorialShown) {
                    GameEngine.getInstance().spawningActive = false;
                }
                this.spawnTimer = 0;
                // The same object moves from the queue into the engine's obstacles list, so the
                // queue shrinks by one per release.
                GameEngine.getInstance().obstacles.addElement(enemy);
                this.enemies.removeElement(enemy);
            }
        }
        // Once the queue is empty, onWaveCleared fires when the engine holds fewer than 3 items or
        // has no obstacles left. It fires again on every later call while either condition holds,
        // until the next spawnWave refills the queue.
        if (this.listener != null && GameEngine.getInstance().items.size() < 3 && this.enemies.isEmpty()) {
            this.listener.onWaveCleared();
        } else if (this.listener != null && this.enemies.isEmpty() && GameEngine.getInstance().obstacles.isEmpty()) {
            this.listener.onWaveCleared();
        }
    }

    /**
     * Set by the latest spawnWave from waveIncomingTimes; 0 before any wave.
     */
    public final int getIncomingTime() {
        return this.incomingTime;
    }
}
