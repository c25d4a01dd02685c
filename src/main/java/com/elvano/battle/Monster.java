/*
 * Draws one battle character as a Spine skeleton and keeps its companions in step with it: name
 * and level labels, icons, a clipped progress bar, ring images, sparkles, a shadow, bone-mounted
 * flames and named particle effects. Game state lives in the shared PlayerState field battle,
 * whose motion holds the state code, level, score, facing, speed scale and growth. setBattle must
 * run before setUp, showHud then puts the HUD on the top layer, and act repositions it every
 * frame. Buff ids sit in ownedBuffs, added by the applyMagic variants and undone by
 * removeMagicState. Score changes pass through updateProgress, setLevel and applyLevel.
 */
package com.elvano.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.core.actor.ClipImage;
import com.elvano.core.handler.Logger;
import com.elvano.core.handler.ScreenConfig;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;
import com.elvano.particle.ParticleGroup;
import com.elvano.ui.BattleStage;
import com.elvano.ui.GameStage;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *游戏中显示的怪物
 */

public class Monster extends SpineActor {

    public static float baseSize = 44;
    /**
     * Per-unit height: applyLevel multiplies it by the level's size factor, so a factor of 1.5
     * gives 1.5 * 110 / 6 = 27.5 as the actor height.
     */
    public static float baseHeight = 110f / 6;
    /**
     * Bone named penxue, looked up in initEffects; in the state-1 branch of changeState its world
     * position plus the actor position places spawnEffect.
     */
    private Bone muzzleBone;
    /**
     * Bones that leftFlame and rightFlame follow in act and attachEffects. initEffects binds the
     * zcbyan1/ycbyan1 pair only when the extra-info level is 7, and applyTier1Flames to
     * applyTier3Flames rebind them to the pair for the new tier, even on monsters that have no
     * flames.
     */
    private Bone leftFlameBone;
    private Bone rightFlameBone;
    /**
     * Last vector given to applyVelocity, reversed while buff 3 is held. act reads it after an
     * attack finishes: zero in both axes picks motion state 2, anything else state 3.
     */
    private Vector2 velocity;
    /**
     * Vertical offset equal to a tenth of the first ring image's height, set whenever the rings
     * are sized and put back to zero by reset and initCollections; for a stateScale of 0.5 the
     * ring is 78 high and the offset 7.8.
     */
    private Vector2 offset;

    private boolean active;
    /**
     * Set by playAnimation when an attack animation starts and checked there so a second state-4
     * request does not restart it; reset and initCollections clear it.
     */
    private boolean attacking;
    private boolean dying;
    /**
     * Distance in Y from the actor's position to the name label, taken from column 10 of the
     * level's evolveInts row and applied by updateLabel.
     */
    private int labelOffset;
    private float moveSpeed;
    private float recoilDistance;
    private boolean immune;
    private boolean hidden;
    /**
     * True between attachEffects and detachEffects.
     */
    private boolean linked;
    /**
     * Flame tier: 1 for levels up to 5, 2 for 6 to 10, 3 above 10. setLevel and levelUp compare
     * against it so flames and HUD are rebuilt only when the band changes; reset's value of 0
     * matches no band, so the next such call rebuilds them.
     */
    private int levelTier;
    private int state;
    /**
     * Indexes into stateImages, in the order showBattleState and showBattleStateOn create the four
     * ring images; each showState method makes exactly one of them visible.
     */
    public static int STATE_NORMAL = 0;
    public static int STATE_HOVER = 1;
    public static int STATE_PRESSED = 2;
    public static int STATE_DISABLED = 3;

    private BattleStage battleLayer;
    /**
     * Shared player record. changeState, initEffects, applyLevel and most buff methods dereference
     * it, so setBattle has to run before setUp.
     */
    private PlayerState battle;
    /**
     * Sequence built in the state-1 branch of changeState: a 2-second delay followed by
     * HideActorAction.
     */
    private SequenceAction fadeAction;
    private Action hitAction;
    /**
     * Effect spawned at the penxue bone when the monster enters state 1; it has package access,
     * unlike the other effects.
     */
    com.elvano.particle.ParticleActor spawnEffect;
    /**
     * Spawned at the monster by updateProgress when the level climbs past 5 or past 10, and held
     * on the actor's position by act.
     */
    private com.elvano.particle.ParticleActor impactEffect;
    private com.elvano.particle.ParticleActor auraEffect;
    /**
     * Currently selected flame actors, taken from sideEffects for the active tier. They stay null
     * when initEffects built no flames, and the tier methods leave them null in that case.
     */
    private com.elvano.particle.ParticleActor leftFlame;
    private com.elvano.particle.ParticleActor rightFlame;

    /**
     * Six flame actors built in initEffects, two per feizhucbyan effect: indexes 0 and 1 serve
     * tier 1, 2 and 3 tier 2, 4 and 5 tier 3.
     */
    private ArrayList<com.elvano.particle.ParticleActor> sideEffects;
    private ArrayList<Monster> cachedMonsters;
    private ArrayList<BattleActor> cachedItems;
    private ArrayList<BattleSlot> cachedSlots;
    /**
     * Every ParticleGroup built by initEffects, item effects first and then magic effects; act,
     * applyLevel, levelUp, stopEffects and the add methods walk this list, while lookups by name
     * go through particlesByName.
     */
    private ArrayList<ParticleGroup> particles;
    private ArrayList<IntHolder> callbacks;
    /**
     * Active buff ids, held as the count of each CounterHolder. addBuff refuses a second entry
     * with the same id, and hasBuff is a linear scan over this list.
     */
    private ArrayList<CounterHolder> ownedBuffs;
    /**
     * Looping skeleton shown for buff 3, built on first use by showBuffSkeleton and kept for reuse
     * after hideBuffSkeleton detaches it.
     */
    private SpineActor buffSkeleton;
    /**
     * Shows the owner's nickname, not a level; showHud rebuilds it and updateLabel keeps it
     * centred above the actor.
     */
    private Label levelLabel;
    /**
     * Shows the motion level number; showHud rebuilds it and act re-centres it on rightIcon,
     * shifted further left at two-digit levels.
     */
    private Label evoLabel;
    private Image leftIcon;
    private Image rightIcon;
    /**
     * Bar drawn turned by 180 degrees beside rightIcon; updateEvoBar sets its clip height from
     * progress through the current level, and showHud makes it visible only for the local player's
     * own character.
     */
    private ClipImage progressBar;
    /**
     * Four ring images drawn below the monster, built on first use by showBattleState or
     * showBattleStateOn and indexed by the STATE constants.
     */
    private Image[] stateImages;
    private Image shadow;
    /**
     * Four images built by initSparkles, added hidden to the top layer and parked three widths
     * left of and three heights above the actor.
     */
    private BackgroundActor[] sparkles;
    /**
     * Name-to-effect lookup filled alongside particles. A name that appears twice keeps only the
     * later group here, while the list keeps both.
     */
    private HashMap<String, ParticleGroup> particlesByName;

    /**
     * Only passes the Spine resources on to SpineActor; the collections and effects stay null
     * until setBattle and setUp have run.
     */
    public Monster(SkeletonRenderer renderer, TextureAtlas atlas, SkeletonBinary binary, float scale, SkeletonData skeletonData, String animationName){
        super(renderer, atlas, binary, scale, skeletonData, animationName);
    }

    /**
     * Returns the live list, so changes made by a caller affect this monster; it is null until
     * initCollections runs.
     */
    public ArrayList<IntHolder> getCallbacks(){
        return callbacks;
    }

    public com.elvano.particle.ParticleActor getImpactEffect() {
        return impactEffect;
    }

    public com.elvano.particle.ParticleActor getAuraEffect() {
        return auraEffect;
    }

    public Vector2 getOffset() {
        return offset;
    }

    public Action getHitAction() {
        return hitAction;
    }

    public Label getLevelLabel() {
        return levelLabel;
    }

    public Label getEvoLabel() {
        return evoLabel;
    }

    public Image getLeftIcon() {
        return leftIcon;
    }

    public Image getRightIcon() {
        return rightIcon;
    }

    public ClipImage getProgressBar() {
        return progressBar;
    }


    public ArrayList<BattleActor> getCachedItems() {
        return this.cachedItems;
    }


    public boolean isAttacking() {
        return attacking;
    }

    public boolean isDying() {
        return dying;
    }

    public Image[] getStateImages() {
        return stateImages;
    }

    public Image getShadow() {
        return shadow;
    }

    public boolean isImmune() {
        return immune;
    }

    public int getLevelTier() {
        return levelTier;
    }

    public int getState() {
        return state;
    }

    /**
     * Adjusts a magic's duration and strength by the special trait of the card with the given id;
     * the result's x is the new timer and y the new efficacy. No card gives a zero vector, and a
     * trait whose specInts column 3 differs from content returns the inputs unchanged. Otherwise,
     * with card level L, timer grows by specFloat / 1000 plus specStrs column 2 times (L - 1), and
     * efficacy by specStrs column 0 plus column 1 times (L - 1).
     */
    public Vector2 calcSpecialInfluence(int id, int content, float efficacy, float timer) {
        Vector2 result;
        Logger.info("curBattleCharacterId " + id);
        PlayerInfo cardData = this.battle.getExtraInfo().getCurCard(id);
        if (cardData == null) {
            Logger.debug("specialInfluence cardData为null");
            result = new Vector2();
        } else {
            // Both indexes are 1-based: the card id picks a row of monsterInts, whose column 7
            // names the trait row of the spec tables.
            int magicId = GameData2.monsterInts[id - 1][7];
            if (GameData2.specInts[magicId - 1][3] != content) {
                Logger.info("怪物特性对玩家所中magic没作用 " + magicId + " " + content);
                Logger.debug("怪物特性对玩家所中magic没作用 ,效果参数 " + timer + " " + efficacy);
                result = new Vector2(timer, efficacy);
            } else {
                float squeeze = ((float) GameData2.specFloat[magicId - 1]) / 1000.0f;
                // Float.parseFloat throws NumberFormatException if a spec string is not a number.
                float z = Float.parseFloat(GameData2.specStrs[magicId - 1][2]) * ((float) (cardData.getLevel() - 1));
                float alcohol = Float.parseFloat(GameData2.specStrs[magicId - 1][0]);
                float x = ((float) (cardData.getLevel() - 1)) * Float.parseFloat(GameData2.specStrs[magicId - 1][1]);
                // Example with timer 5, specFloat 500, a column 2 value of 0.5 and level 3: 5 +
                // 0.5 + 0.5 * 2 = 6.5. A negative result is only logged and passed on.
                timer = (timer + squeeze) + z;
                if (timer < 0.0f) {
                    Logger.info("特性影响到时间居然小于0了!!!!!!!!!!!!!!!!!!!!");
                }
                // Example with efficacy 0.2, a column 0 value of 0.1, a column 1 value of 0.05 and
                // level 3: 0.2 + 0.1 + 0.05 * 2 = 0.4.
                efficacy = (efficacy + alcohol) + x;
                Logger.debug("技能和特性影响后的效果参数 " + timer + " " + efficacy);
                result = new Vector2(timer, efficacy);
            }
        }
        return result;
    }

    /**
     * Returns null when the map is empty or has no such name; a null name finds nothing, because
     * initEffects calls equals on each name before storing it, so no null key is ever put.
     */
    public ParticleGroup findParticle(String name) {
        if (this.particlesByName == null || this.particlesByName.size() == 0) {
            Logger.debug("skillHashMap为null或者skillHashMap的size为0");
            return null;
        }
        return this.particlesByName.get(name);
    }

    /**
     * Returns the monster to a neutral state for reuse while keeping its particle groups, flames
     * and HUD actors. The caches, callbacks and buffs are emptied before applyVelocity, so its
     * buff-3 check takes the plain path.
     */
    public void reset() {
        this.cachedItems.clear();
        this.cachedSlots.clear();
        this.cachedMonsters.clear();
        this.callbacks.clear();
        this.ownedBuffs.clear();
        setActive(false);
        setAttacking(false);
        setDying(false);
        setLabelOffset(0);
        // Tier 0 matches no level band, so the next setLevel or levelUp rebuilds the flames and
        // HUD for whatever level follows.
        setLevelTier(0);
        applyVelocity(new Vector2(0.0f, 0.0f));
        setState(0);
        this.offset = new Vector2(0.0f, 0.0f);
        // Only a translucent actor gets a fresh opaque white colour; an actor already at full
        // alpha keeps its tint.
        if (getColor().a != 1.0f) {
            setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        }
    }

    public void setMoveSpeed(float speed) {
        this.moveSpeed = speed;
    }

    /* 设置缩放
    *
    * */
    public void applyLevel(float size, int level) {
        // level is a 1-based row of the evolve tables and size is the scale factor, reused for
        // height through baseHeight: size 1.5 gives scale 1.5 and height 27.5.
        setScale(size);
        setWidth(GameData2.evolveInts[level - 1][3]);//levelTable[][3]是表示宽度
        setHeight(size * Monster.baseHeight);
        float particleSize = GameData2.evolveFloat8[level - 1];//particleScales[]表示特效的尺寸
        // Every particle group except the one named quickParticle2 takes the level's particle
        // scale.
        for (int i = 0; i < this.particles.size(); i++) {
            ParticleGroup particle = this.particles.get(i);
            if (particle != null) {
                if (particle.getName() == null || !particle.getName().equals("quickParticle2")) {
                    particle.setScale(particleSize);
                }
            }
        }
        setLabelOffset(GameData2.evolveInts[level - 1][10]);//=10表示levelLabel偏离Y轴的偏移量
        float stateScale = GameData2.evolveFloat9[level - 1];
        // Rings are resized to 252 by 156 times the level's stateScale, centred on X and raised by
        // a tenth of their height. With stateScale 0.5 each is 126 by 78 and sits at X - 63, Y -
        // 39 + 7.8.
        if (this.stateImages != null) {
            for (int i2 = 0; i2 < this.stateImages.length; i2++) {
                this.stateImages[i2].setSize(252.0f * stateScale, 156.0f * stateScale);
                this.stateImages[i2].setPosition(getX() - (this.stateImages[i2].getWidth() / 2.0f), (getY() - (this.stateImages[i2].getHeight() / 2.0f)) + (this.stateImages[i2].getHeight() / 10.0f));
            }
            this.offset = new Vector2(0.0f, this.stateImages[0].getHeight() / 10.0f);
        }
        // The label text is refreshed from the shared record, and the label is placed again at
        // once because labelOffset has just changed.
        if (this.levelLabel != null) {
            this.levelLabel.setText("" + this.battle.getInfo().getNickname());
            updateLabel();
        }

        if (this.evoLabel != null) {
            this.evoLabel.setText("" + this.battle.getMotion().getLevel());
        }
        // applyGrowth multiplies the stored growth, so each call compounds with the ones before
        // it.
        applyGrowth(level);
        // Only the local player's character, matched by char id, gets a recover modifier. It is
        // read from evolveStr7 at the motion level rather than the level argument, and only its x
        // component is set.
        if (this.battle.getInfo().getCharId()==GameApp.instance.getDataManager().getInfo().getCharId()){
            float recover = Float.parseFloat(GameData2.evolveStr7[this.battle.getMotion().getLevel()-1]);//recoverModifiers数组表示成长回复修正
            this.battle.getMotion().setRecoverModifier(new Vector2(recover,0));
        }

    }

    /**
     * Removes every entry whose id matches, not just the first. After a removal the later entries
     * shift left, and i-- makes the loop look at the same index again. Only the list changes;
     * removeMagicState is the method that undoes a buff's effects.
     */
    public void removeBuff(int id) {
        if (this.ownedBuffs == null || this.ownedBuffs.size() <= 0) {
            Logger.info("ownedBuffs为null或者size不大于0");
            return;
        }
        for (int i = 0; i < this.ownedBuffs.size(); i++) {
            if (this.ownedBuffs.get(i).getCount() == id) {
                this.ownedBuffs.remove(this.ownedBuffs.get(i));
                i--;
                Logger.debug(" removeCharacterBuff id " + id);
            }
        }
    }

    /**
     * Plays a one-off particle at the monster: type 1 looks the name up in itemStr13 and type 2 in
     * plotStr15, with indicator as a 1-based row. Other types leave the name null, which finds
     * nothing. The group goes to playParticle with a 2-second delay.
     */
    public void playSkillEffect(int id, int type, int indicator){
        String particleName;
        particleName = null;
        if (type == 1) {
            particleName = GameData2.itemStr13[indicator - 1];
        } else if (type == 2) {
            particleName = GameData2.plotStr15[indicator - 1];
        }
        ParticleGroup particle = findParticle(particleName);
        if (particle != null) {
            playParticle(particle, getX(), getY(), 2.0f);
        }
    }

    /**
     * Applies the magic at 1-based index id in GameApp.positions: its y is the buff id and its x a
     * 1-based row into magicStr7 and itemFloats17_18. A magic whose magicInts column 3 is 1 is
     * blocked while buff 4 is held. Duration and strength come from calcSpecialInfluence, with the
     * extra-info level as the card id and the position's scaleX and scaleY as efficacy and timer.
     */
    public void applyMagic(int id, PlayerState origin) {
        PositionData magic = GameApp.positions.get(id - 1);
        if (magic == null) {
            Logger.debug("setSkillBuff magic为null!!!!!!!!!!");
        }
        int state = magic.getY();
        Logger.debug("当前使用的magicId " + id + "当前使用的buffId " + state);
        int style = GameData2.magicInts[id  - 1][3];
        if (hasBuff(4) && style == 1) {
            Logger.info("无敌状态抵消了不利技能状态！！！！！！！！！！！！！！");
            return;
        }
        Vector2 d = calcSpecialInfluence(this.battle.getExtraInfo().getLevel(), magic.getX(), magic.getScaleX(), magic.getScaleY());
        // The timer is truncated to whole seconds here, so 6.5 becomes 6; applyMagicTimed keeps
        // the fraction.
        int timer = (int) d.x;
        float efficacy = d.y;
        // A buff already held is not added again. removeMagicState clears its particles and undoes
        // its speed or skeleton effect, and the switch below then starts it afresh, so repeats
        // restart a buff rather than stack it.
        if (hasBuff(state)) {
            removeMagicState(state);
        } else {
            CounterHolder b = new CounterHolder();
            b.setCount(state);
            addBuff(b);
        }
        switch (state) {
            case 1:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SPEED!!!!!!!!!!!!!!!!");
                // Only when id does not exceed the row count of itemInts does the menu screen's
                // shakeIfNear get the owner's bundle position, 800 and this row's two
                // itemFloats17_18 values, column 1 before column 0. The same call repeats in each
                // case below.
                if (id <= GameData2.itemInts.length) {

                    float newX = GameData2.itemFloats17_18[magic.getX()-1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX()-1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(),800, newY, newX);
                }
                ParticleGroup particle = findParticle(GameData2.magicStr7[magic.getX()-1]);
                if (particle != null) {
                    // The group named quickParticle2 is driven through its inner ParticleActor
                    // with playDelayedEffect; any other group goes through playParticle.
                    if (particle.getName() == null || !particle.getName().equals("quickParticle2")) {
                        playParticle(particle, getX(), getY(), (float) timer);
                    } else {
                        playDelayedEffect(particle.getParticles(), getX(), getY(), (float) timer);
                    }
                }
                // Speed scale is 1 + efficacy, floored at 0: efficacy -0.3 gives 0.7 and -1.5
                // gives 0.
                this.battle.getMotion().setSpeedScale(1.0f + efficacy);
                if (1.0f + efficacy <= 0.0f) {
                    this.battle.getMotion().setSpeedScale(0.0f);
                    return;
                }
                return;
            case 2:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISON!!!!!!!!!!!!!!!!");
                if (id <= GameData2.itemInts.length) {

                    float newX = GameData2.itemFloats17_18[magic.getX()-1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX()-1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(),800, newY, newX);
                }
                ParticleGroup particle2 = findParticle(GameData2.magicStr7[magic.getX()-1]);
                if (particle2 != null) {
                    playParticle(particle2, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 3:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_REVERSE!!!!!!!!!!!!!!!!");
                // Buff 3 also shows the looping buff skeleton over the monster.
                showBuffSkeleton();
                if (id <= GameData2.itemInts.length) {
                    float newX = GameData2.itemFloats17_18[magic.getX() - 1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX() - 1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(), 800, newY, newX);
                }
                ParticleGroup particle3 = findParticle(GameData2.magicStr7[magic.getX()-1]);
                if (particle3 != null) {
                    playParticle(particle3, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 4:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_INVINCIBILITY!!!!!!!!!!!!!!!!");
                if (id <= GameData2.itemInts.length) {
                    float newX = GameData2.itemFloats17_18[magic.getX()-1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX()-1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(),800, newY, newX);
                }
                ParticleGroup particle4 = findParticle(GameData2.magicStr7[magic.getX()-1]);
                if (particle4 != null) {
                    playParticle(particle4, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 5:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISED!!!!!!!!!!!!!!!!");
                if (id <= GameData2.itemInts.length) {

                    float newX = GameData2.itemFloats17_18[magic.getX() - 1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX() - 1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(), 800, newY, newX);
                }
                ParticleGroup particle5 = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle5 != null) {
                    playParticle(particle5, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 6:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SHADOW!!!!!!!!!!!!!!!!");
                if (id <= GameData2.itemInts.length) {
                    float newX = GameData2.itemFloats17_18[magic.getX() - 1][0];
                    float newY = GameData2.itemFloats17_18[magic.getX() - 1][1];
                    GameApp.instance.getMenuScreen().shakeIfNear(this.battle.getBundle().getX(), this.battle.getBundle().getY(), 800, newY, newX);
                }
                ParticleGroup particle6 = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle6 != null) {
                    playParticle(particle6, getX(), getY(), (float) timer);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Stores the monster's velocity and flips the skeleton to match. Facing 1 goes with a flipped
     * skeleton and facing 0 with an unflipped one, and a zero x leaves facing as it was. While
     * buff 3 is held the stored vector is a reversed copy and facing follows that reversed
     * direction: an input x of 3 stores -3 and turns facing 1 into 0.
     */
    public void applyVelocity(Vector2 velocity) {
        if (hasBuff(3)) {
            this.velocity = new Vector2(velocity.x * -1.0f, velocity.y * -1.0f);
            if (velocity.x > 0.0f && this.battle.getMotion().getFacing() == 1) {
                this.battle.getMotion().setFacing(0);
                this.getSkeleton().setFlip(false, false);
            } else if (velocity.x < 0.0f && this.battle.getMotion().getFacing() == 0) {
                this.battle.getMotion().setFacing(1);
                this.getSkeleton().setFlip(true, false);
            }
            return;
        }
        // Outside buff 3 the caller's Vector2 is kept by reference, not copied, so later changes
        // to it show up in getVelocity.
        this.velocity = velocity;
        if (velocity.x > 0.0f && this.battle.getMotion().getFacing() == 0) {
            Logger.debug("玩家怪物往右→→→ " + GameApp.instance.getDataManager().getInfo().getNickname());
            this.battle.getMotion().setFacing(1);
            this.getSkeleton().setFlip(true, false);
        } else if (velocity.x < 0.0f && this.battle.getMotion().getFacing() == 1) {
            Logger.debug("玩家怪物往左←←← " + GameApp.instance.getDataManager().getInfo().getNickname());
            this.battle.getMotion().setFacing(0);
            this.getSkeleton().setFlip(false, false);
        }
    }

    /**
     * Flames join the group only for an extra-info level of 7 with the skin named p2;
     * attachEffects then starts them at their bones and sets linked.
     */
    public void attachToGroup(Group group){
        if (this.leftFlame != null && this.battle.getExtraInfo().getLevel() == 7 &&
                this.getSkeleton().getSkin().getName().equals("p2")) {
            group.addActor(this.leftFlame);
        }
        if (this.rightFlame != null && this.battle.getExtraInfo().getLevel() == 7 &&
                this.getSkeleton().getSkin().getName().equals("p2")) {
            group.addActor(this.rightFlame);
        }
        attachEffects();
    }

    public void setHitAction(Action action){
        this.hitAction = action;
    }

    /**
     * Does nothing until initCollections has created the list.
     */
    public void addCallback(IntHolder callback){
        if (this.callbacks != null) {
            this.callbacks.add(callback);
        }
    }

    /**
     * Logs and drops the buff when the list is missing or already holds its id, so at most one
     * entry per id exists.
     */
    public void addBuff(CounterHolder buff) {
        if (this.ownedBuffs == null) {
            Logger.info("ownedBuffs为null");
        } else if (hasBuff(buff.getCount())) {
            Logger.info("ownedBuffs中已经存在这种buff");
        } else {
            Logger.debug(" addCharacterBuff id " + buff.getCount());
            this.ownedBuffs.add(buff);
        }
    }

    /**
     * Builds or rebuilds this monster's HUD on the top layer: nickname label, hidden leftIcon,
     * badge rightIcon, progress bar, level number, sparkles, rings, then the effect actors. Both
     * labels are removed and recreated on each call so repeats leave no stale copies; the icons
     * and bar are created once and re-added, which Group.addActor treats as a move from any former
     * parent.
     */
    public void showHud(PlayerState battle){

        Label.LabelStyle textStyle = GameApp.instance.getMenuScreen().noticeStyle;
        if (textStyle != null) {
            if (this.levelLabel != null) this.levelLabel.remove();
            this.levelLabel = new Label("" + battle.getInfo().getNickname(), textStyle);
            updateLabel();
            // The local player's character, matched by char id, gets highlightColor; every other
            // character gets white.
            if (battle.getInfo().getCharId() == GameApp.instance.getDataManager().getInfo().getCharId()) {
                Label label = this.levelLabel;
                Color cornsilk = ScreenConfig.highlightColor;
                label.setColor(cornsilk);
            } else {
                this.levelLabel.setColor(Color.WHITE);
            }
            topLayer().addActor(this.levelLabel);
        }

        if (this.leftIcon == null) {
            this.leftIcon = new Image(GameApp.instance.getDataModel().iconRegions[0]);
        }
        this.leftIcon.setScale(0.3f);
        // leftIcon sits 7 units right of the label's right edge, at the label's Y; act repeats the
        // same formula each frame.
        this.leftIcon.setPosition(getX() + (this.levelLabel.getWidth() / 2.0f * this.levelLabel.getScaleX())+7.0f, this.levelLabel.getY());
        topLayer().addActor(this.leftIcon);
        leftIcon.setVisible(false);

        if (this.rightIcon == null) {
            this.rightIcon = new Image(GameApp.instance.getDataModel().dengji1Region);
        }
        this.rightIcon.setScale(0.7f);
        // rightIcon ends 0.8 of its unscaled width left of the label's left edge: with X 400,
        // label width 80 at scale 1 and icon width 50 it starts at 400 - 40 - 40 = 320.
        this.rightIcon.setPosition(getX() - (this.levelLabel.getWidth() / 2.0f * this.levelLabel.getScaleX())-rightIcon.getWidth()*0.8f, this.levelLabel.getY());
        this.rightIcon.setVisible(true);
        // The badge changes to dengji2Region for opponents: outside match type 3 that means any
        // other character, in match type 3 any member of another team.
        if (GameApp.instance.getDataManager().getExtraInfo().getMatchType() != 3) {
            if (this.battle.getInfo().getCharId() != GameApp.instance.getDataManager().getInfo().getCharId()) {
                this.rightIcon.setDrawable(new Image(GameApp.instance.getDataModel().dengji2Region).getDrawable());
            }
        } else if (this.battle.getMotion().getTeam() != GameApp.instance.getDataManager().getMotion().getTeam()) {
            this.rightIcon.setDrawable(new Image(GameApp.instance.getDataModel().dengji2Region).getDrawable());
        }
        topLayer().addActor(this.rightIcon);

        if (this.progressBar == null) {
            this.progressBar = new ClipImage(GameApp.instance.getDataModel().dengji0Region);
        }
        this.progressBar.setScale(0.7f);
        this.progressBar.setRotation(180);
        // The bar is turned 180 degrees about its origin, and this position moves it right by one
        // scaled width and up by its scaled height plus 4 from the icon; act repeats the formula
        // each frame.
        this.progressBar.setPosition(this.rightIcon.getX() + (this.progressBar.getWidth() * this.progressBar.getScaleX()), this.rightIcon.getY() + ((this.progressBar.getHeight() + 4.0f) * this.progressBar.getScaleY()));
        topLayer().addActor(this.progressBar);
        // Only the local player's character shows the progress bar.
        if (battle.getInfo().getCharId() == GameApp.instance.getDataManager().getInfo().getCharId()) {
            progressBar.setVisible(true);
        } else {
            progressBar.setVisible(false);
        }

        if (textStyle != null) {
            if (this.evoLabel != null) this.evoLabel.remove();
            this.evoLabel = new Label("" + battle.getMotion().getLevel(), textStyle);
            this.evoLabel.setText("" + battle.getMotion().getLevel());
            Label label2 = this.evoLabel;
            Color cornsilk2 = ScreenConfig.highlightColor;
            label2.setColor(cornsilk2);
            // Font and actor scale both follow the camera zoom, as act does each frame.
            this.evoLabel.setFontScale(GameApp.camera.zoom);
            this.evoLabel.setScale(GameApp.camera.zoom);
            // From level 10 the left shift is the full scaled width of the label instead of half
            // of it; below 10 the label is centred on rightIcon.
            if (battle.getMotion().getLevel() >= 10) {
                this.evoLabel.setPosition((this.rightIcon.getX() + ((this.rightIcon.getWidth() * this.rightIcon.getScaleX()) / 2.0f)) - (((this.evoLabel.getWidth() / 2.0f) * this.evoLabel.getScaleX()) * 2.0f), this.rightIcon.getY() + ((this.rightIcon.getHeight() * this.rightIcon.getScaleY()) / 7.0f));
            } else {
                this.evoLabel.setPosition((this.rightIcon.getX() + ((this.rightIcon.getWidth() * this.rightIcon.getScaleX()) / 2.0f)) - ((this.evoLabel.getWidth() / 2.0f) * this.evoLabel.getScaleX()), this.rightIcon.getY() + ((this.rightIcon.getHeight() * this.rightIcon.getScaleY()) / 7.0f));
            }
            topLayer().addActor(this.evoLabel);
        }

        // Sparkles and rings go in after the labels, and addToLayer then puts spawnEffect,
        // impactEffect, auraEffect and each particle group on the top layer.
        initSparkles();
        showBattleState(battle);

        addToLayer();

    }
    /**
     * For callers holding their own group: only the rings are built, sized and added there.
     */
    public void showOnGroup(PlayerState battle,Group group){
        showBattleStateOn(battle,group);
    }

    /**
     * Spawns the actor at once and queues ClearRunnable after delay seconds. Earlier actions are
     * not cleared, so several calls queue several runnables.
     */
    public void playDelayedEffect(final com.elvano.particle.ParticleActor actor, final float x, final float y, float delay) {
        actor.spawnAt(x, y);
        actor.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new ClearRunnable(this, actor))));
    }

    /**
     * Emits at once, then replaces any queued actions with a new delay followed by StartRunnable,
     * so only the most recent call's delay applies.
     */
    public void playParticle(final ParticleGroup particle, final float x, final float y, float delay) {
        particle.emitAt(x, y);
        SequenceAction sequence = Actions.sequence(Actions.delay(delay), Actions.run(new StartRunnable(this, particle)));
        particle.clearActions();
        particle.addAction(sequence);
    }

    /**
     * battle must already be set, because changeState reads its motion. initEffects needs the
     * skeleton and the character id.
     */
    // The tutorial's layers: HUD labels and effects, and the rings under the monster.
    private Group hudLayer, ringLayer;

    private boolean stopPending;

    public boolean isStopPending() {
        return stopPending;
    }

    public void setStopPending(boolean stopPending) {
        this.stopPending = stopPending;
    }

    /** Actors that follow the monster's depth: its shadow, when it has one. */
    public Actor[] getAttachedActors() {
        return shadow == null ? null : new Actor[] { shadow };
    }

    public void setHudLayer(Group hudLayer) {
        this.hudLayer = hudLayer;
    }

    /**
     * Prefers hudLayer; without it the BattleStage's top layer is used. The GameStage variant of
     * setUp passes a null BattleStage, so on that path hudLayer has to be set.
     */
    private Group topLayer() {
        return hudLayer != null ? hudLayer : battleLayer.getTopLayer();
    }

    /** Set-up for the tutorial stage, which draws the monster's HUD and rings itself. */
    public void setUp(String name, int state, float width, float height, GameStage stage) {
        // Layers are stored before delegating so that later showHud, initSparkles and
        // showBattleState calls draw onto this stage's own layers.
        hudLayer = stage.getHudLayer();
        ringLayer = stage.getOverlayLayer();
        setUp(name, state, width, height, (BattleStage) null);
    }

    public void setUp(String name, int state, float width, float height, BattleStage battle) {
        // initCollections creates the buff and cache lists before the effect and HUD methods use
        // them, and each setUp call builds a new shadow image through initShadow.
        this.battleLayer = battle;
        setSkin(name);
        changeState(state);
        setWidth(width);
        setHeight(height);
        initCollections();
        initEffects();
        initShadow();
    }

    /**
     * Assumes stateImages already holds all four rings.
     */
    public void setStateImagesVisible(boolean visible){
        this.stateImages[Monster.STATE_NORMAL].setVisible(visible);
        this.stateImages[Monster.STATE_HOVER].setVisible(visible);
        this.stateImages[Monster.STATE_PRESSED].setVisible(visible);
        this.stateImages[Monster.STATE_DISABLED].setVisible(visible);
    }

    @Override
    public void act(float delta){
        // When an attack in motion state 4 has finished on track 0, the monster drops to state 2
        // if it stands still or 3 if it moves. The state is set straight on the motion because
        // changeState refuses 4 to 2 or 3, and the matching animation then starts.
        if (this.battle != null && this.battle.getMotion().getState() == 4 && getAnimationState().getCurrent(0).isComplete()) {
            if (getVelocity().x == 0.0f && getVelocity().y == 0.0f) {
                this.battle.getMotion().setState(2);
            } else {
                this.battle.getMotion().setState(3);
            }
            playAnimation();
        }
        // Effects, buff skeleton and particle groups are held on the actor's position; for
        // quickParticle2 the inner ParticleActor is moved instead of the group.
        if (this.impactEffect != null) {
            this.impactEffect.setPosition(getX(), getY());
        }
        if (this.auraEffect != null) {
            this.auraEffect.setPosition(getX(), getY());
        }
        if (this.buffSkeleton != null) {
            this.buffSkeleton.setPosition(getX(), getY());
        }
        if (this.particles != null) {
            for (int i = 0; i < this.particles.size(); i++) {
                ParticleGroup particle = this.particles.get(i);
                if (particle != null) {
                    if (particle.getName() == null || !particle.getName().equals("quickParticle2")) {
                        particle.setPosition(getX(), getY());
                    } else {
                        particle.getParticles().setPosition(getX(), getY());
                    }
                }
            }
        }
        if (this.levelLabel != null) {
            updateLabel();
        }
        // Icons, bar and level number repeat the layout from showHud, so they track the label as
        // the actor moves and as camera zoom changes the label's scale.
        if (this.leftIcon != null) {
            leftIcon.setPosition(getX() + (this.levelLabel.getWidth() / 2.0f * this.levelLabel.getScaleX())+7.0f, this.levelLabel.getY());
        }
        if (this.rightIcon != null) {
            rightIcon.setPosition(getX() - (this.levelLabel.getWidth() / 2.0f * this.levelLabel.getScaleX())-rightIcon.getWidth()*0.8f, this.levelLabel.getY());
        }
        if (this.progressBar != null) {
            this.progressBar.setPosition(this.rightIcon.getX() + (this.progressBar.getWidth() * this.progressBar.getScaleX()), this.rightIcon.getY() + ((this.progressBar.getHeight() + 4.0f) * this.progressBar.getScaleY()));
        }
        if (this.evoLabel != null) {
            this.evoLabel.setFontScale(GameApp.camera.zoom);
            this.evoLabel.setScale(GameApp.camera.zoom);
            if (this.battle.getMotion().getLevel() >= 10) {
                this.evoLabel.setPosition((this.rightIcon.getX() + ((this.rightIcon.getWidth() * this.rightIcon.getScaleX()) / 2.0f)) - (((this.evoLabel.getWidth() / 2.0f) * this.evoLabel.getScaleX()) * 2.0f), this.rightIcon.getY() + ((this.rightIcon.getHeight() * this.rightIcon.getScaleY()) / 7.0f));
            } else {
                this.evoLabel.setPosition((this.rightIcon.getX() + ((this.rightIcon.getWidth() * this.rightIcon.getScaleX()) / 2.0f)) - ((this.evoLabel.getWidth() / 2.0f) * this.evoLabel.getScaleX()), this.rightIcon.getY() + ((this.rightIcon.getHeight() * this.rightIcon.getScaleY()) / 7.0f));
            }
        }
        // Sparkles stay three widths left of and three heights above the actor.
        if (this.sparkles != null) {
            for (int i2 = 0; i2 < 4; i2++) {
                this.sparkles[i2].setPosition(getX() - (getWidth() * 3.0f), getY() + (getHeight() * 3.0f));
            }
        }
        if (this.stateImages != null) {
            for (int i3 = 0; i3 < this.stateImages.length; i3++) {
                this.stateImages[i3].setPosition(getX() - (this.stateImages[i3].getWidth() / 2.0f), (getY() - (this.stateImages[i3].getHeight() / 2.0f)) + (this.stateImages[i3].getHeight() / 10.0f));
            }
        }
        // The shadow is 100 by 40 times scaleX, centred on the actor: at scale 0.5 it is 50 by 20
        // at X - 25, Y - 10.
        if (getShadow() != null) {
            getShadow().setSize(100.0f * getScaleX(), 40.0f * getScaleX());
            getShadow().setPosition(getX() - (getShadow().getWidth() / 2.0f), getY() - (getShadow().getHeight() / 2.0f));
        }
        super.act(delta);
        // Flames are placed after super.act, from each bone's current world position added to the
        // actor position.
        if (this.leftFlame != null) {
            this.leftFlame.setPosition(getX() + this.leftFlameBone.getWorldX(), getY() + this.leftFlameBone.getWorldY());
        }
        if (this.rightFlame != null) {
            this.rightFlame.setPosition(getX() + this.rightFlameBone.getWorldX(), getY() + this.rightFlameBone.getWorldY());
        }
    }

    /**
     * clear() runs first so pending actions, such as the delayed HideActorAction, are dropped before the
     * state reset. Particles and flames are then stopped and the motion reset.
     */
    public void restart(){
        clear();
        reset();
        stopEffects();
        battle.getMotion().reset();
    }
    public void setRecoilDistance(float dis){
        this.recoilDistance = dis;
    }

    /**
     * Moves the effect actors into the given group instead of the top layer; Group.addActor takes
     * each one off its previous parent.
     */
    public void addEffectsTo(Group group){
        group.addActor(this.spawnEffect);
        group.addActor(this.impactEffect);
        group.addActor(this.auraEffect);
        for (int i = 0; i < this.particles.size(); i++) {
            ParticleGroup particle = this.particles.get(i);
            if (particle != null) {
                group.addActor(particle);
            }
        }
    }

    /**
     * Builds the four rings on first use, sizes them by the motion level's stateScale and adds
     * them to ringLayer or, without one, the menu screen's ground layer. showStateNormal runs
     * inside the loop, so at the end only ring 0 is visible.
     */
    public void showBattleState(PlayerState battle){
        if (this.stateImages == null) {
            this.stateImages = new Image[4];
            this.stateImages[0] = new Image(GameApp.instance.getDataModel().baiquanRegion);
            this.stateImages[1] = new Image(GameApp.instance.getDataModel().hongquanRegion);
            this.stateImages[2] = new Image(GameApp.instance.getDataModel().lvquanRegion);
            this.stateImages[3] = new Image(GameApp.instance.getDataModel().lanquanRegion);
        }
        float stateScale = GameData2.evolveFloat9[battle.getMotion().getLevel() - 1];
        for (int i = 0; i < this.stateImages.length; i++) {
            this.stateImages[i].setSize(252.0f * stateScale, 156.0f * stateScale);
            this.stateImages[i].setPosition(getX() - (this.stateImages[i].getWidth() / 2.0f), (getY() - (this.stateImages[i].getHeight() / 2.0f)) + (this.stateImages[i].getHeight() / 10.0f));
            (ringLayer != null ? ringLayer : GameApp.instance.getMenuScreen().getGroundLayer()).addActor(this.stateImages[i]);
            showStateNormal();
        }
        this.offset = new Vector2(0.0f, this.stateImages[0].getHeight() / 10.0f);
    }

    public void showBattleStateOn(PlayerState battle,Group group){
        if (this.stateImages == null) {
            this.stateImages = new Image[4];
            this.stateImages[0] = new Image(GameApp.instance.getDataModel().baiquanRegion);
            this.stateImages[1] = new Image(GameApp.instance.getDataModel().hongquanRegion);
            this.stateImages[2] = new Image(GameApp.instance.getDataModel().lvquanRegion);
            this.stateImages[3] = new Image(GameApp.instance.getDataModel().lanquanRegion);
        }
        float stateScale = GameData2.evolveFloat9[battle.getMotion().getLevel() - 1];
        for (int i = 0; i < this.stateImages.length; i++) {
            this.stateImages[i].setSize(252.0f * stateScale, 156.0f * stateScale);
            this.stateImages[i].setPosition(getX() - (this.stateImages[i].getWidth() / 2.0f), (getY() - (this.stateImages[i].getHeight() / 2.0f)) + (this.stateImages[i].getHeight() / 10.0f));
            group.addActor(this.stateImages[i]);
            showStateNormal();
        }
        this.offset = new Vector2(0.0f, this.stateImages[0].getHeight() / 10.0f);
    }

    public void setSparklesVisible(boolean visible){
        if (this.sparkles != null) {
            for (int i = 0; i < this.sparkles.length; i++) {
                this.sparkles[i].setVisible(visible);
            }
        }
    }
    /**
     * Linear scan of ownedBuffs; needs initCollections to have run.
     */
    public boolean hasBuff(int id){
        boolean hasBuff=false;
        for (int i = 0; i < this.ownedBuffs.size(); i++) {
            if (id == this.ownedBuffs.get(i).getCount()) {
                hasBuff = true;
                break;
            }
        }
        return hasBuff;
    }

    /**
     * Lists are created only when missing, so a second call keeps their contents. Flags return to
     * their starting values, the tier to 1 and the recoil distance to 5.
     */
    public void initCollections(){
        if (this.cachedMonsters == null) {
            this.cachedMonsters = new ArrayList<Monster>();
        }
        if (this.ownedBuffs == null) {
            this.ownedBuffs = new ArrayList<CounterHolder>();
        }
        if (this.cachedItems == null) {
            this.cachedItems = new ArrayList<BattleActor>();
        }
        if (this.cachedSlots == null) {
            this.cachedSlots = new ArrayList<BattleSlot>();
        }
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<IntHolder>();
        }
        setActive(false);
        setAttacking(false);
        setDying(false);
        setLabelOffset(0);
        setLevelTier(1);
        applyVelocity(new Vector2(0.0f, 0.0f));
        this.offset = new Vector2(0.0f, 0.0f);
        setRecoilDistance(5.0f);
    }
    /**
     * Re-applies the magic at 1-based index id without the buff-4 block, the shake or the toggle
     * that applyMagic uses, with duration and strength still passed through calcSpecialInfluence.
     */
    public void reapplyMagic(int id){
        PositionData magic = GameApp.positions.get(id - 1);
        if (magic == null) {
            Logger.debug("reBuff magic为null!!!!!!!!!!");
        }
        int buffId = magic.getY();
        Logger.debug("reBuff magicId " + id + "reBuff buffId " + buffId);
        Vector2 d = calcSpecialInfluence(this.battle.getExtraInfo().getLevel(), magic.getX(), magic.getScaleX(), magic.getScaleY());
        // Truncated to whole seconds, as in applyMagic.
        int timer = (int) d.x;
        float efficacy = d.y;
        CounterHolder b = new CounterHolder();
        b.setCount(buffId);
        addBuff(b);
        if (hasBuff(buffId)) {
            Logger.info("reBuff 不应该有重复的！！！！！！！！！！！！");
        } else {
            CounterHolder b2 = new CounterHolder();
            b.setCount(buffId);
            addBuff(b2);
        }
        switch (buffId) {
            case 1:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SPEED!!!!!!!!!!!!!!!!");
                ParticleGroup particle;
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                }
                // Same floored speed scale as applyMagic: efficacy -0.3 gives 0.7, and anything at
                // or below -1 gives 0.
                this.battle.getMotion().setSpeedScale(1.0f + efficacy);
                if (1.0f + efficacy <= 0.0f) {
                    this.battle.getMotion().setSpeedScale(0.0f);
                    return;
                }
                return;
            case 2:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISON!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 3:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_REVERSE!!!!!!!!!!!!!!!!");
                showBuffSkeleton();
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                }
                return;
            case 4:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_INVINCIBILITY!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 5:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISED!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                    return;
                }
                return;
            case 6:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SHADOW!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), (float) timer);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets the bar's clip height to progress through the current level on a 0 to 64 scale, with
     * the width fixed at 68; nothing happens at or above the last table row. Example with column 5
     * thresholds 100, 250 and 450 and level 3 at score 330: previous and start experience are both
     * 250, the span is 450 - 250 = 200, and 80 / 200 * 64 = 25.6 truncates to 25.
     */
    public void updateEvoBar(PlayerState battle) {
        if (this.progressBar != null) {
            int level = battle.getMotion().getLevel();//等级
            int exp = battle.getMotion().getScore();//经验
            if (level >= GameData2.evolveInts.length) {
                Logger.info("calcEvoPercent已结达到最高级不需要计算显示了");
                return;
            }
            int tier = level - 1;
            if (tier < 0) {
                tier = 0;
            }
            int previousExp = 0;
            // The loop leaves previousExp at row tier - 1's threshold, the same value as
            // levelStartExp; at level 1 both are 0, so a score of 50 against a first threshold of
            // 100 gives 32.
            for (int i = 0; i < tier; i++) {
                previousExp = GameData2.evolveInts[i][5];//5:经验
            }
            float expInLevel = exp - previousExp;

            int levelStartExp = level == 1 ? 0 : GameData2.evolveInts[level - 2][5];
            int percent = (int) (expInLevel / (GameData2.evolveInts[level - 1][5] - levelStartExp) * 64.0f);
            this.progressBar.setClip(0, 0, 68, percent);
        }
    }

    public void setFlameVisible(boolean visible) {
        if (this.leftFlame != null) {
            this.leftFlame.setVisible(visible);
        }
        if (this.rightFlame != null) {
            this.rightFlame.setVisible(visible);
        }

    }

    /**
     * Each showState method shows one ring and hides the other three; stateImages must already
     * exist.
     */
    public void showStateNormal(){
        this.stateImages[Monster.STATE_NORMAL].setVisible(true);
        this.stateImages[Monster.STATE_HOVER].setVisible(false);
        this.stateImages[Monster.STATE_PRESSED].setVisible(false);
        this.stateImages[Monster.STATE_DISABLED].setVisible(false);

    }
    /**
     * Works like applyMagic, but duration and strength come straight from the position's scaleY
     * and scaleX, with no calcSpecialInfluence, no truncation to whole seconds and no shake.
     */
    public void applyMagicTimed(int id) {
        PositionData magic = GameApp.positions.get(id - 1);
        if (magic == null) {
            Logger.debug("setSkillBuff magic为null!!!!!!!!!!");
        }
        int state = magic.getY();
        Logger.debug("当前使用的magicId " + id + "当前使用的buffId " + state);
        int style = GameData2.magicInts[id - 1][3];
        if (hasBuff(4) && style == 1) {
            Logger.info("无敌状态抵消了不利技能状态！！！！！！！！！！！！！！");
            return;
        }
        float timer = magic.getScaleY();
        float efficacy = magic.getScaleX();
        if (hasBuff(state)) {
            removeMagicState(state);
        } else {
            CounterHolder b = new CounterHolder();
            b.setCount(state);
            addBuff(b);
        }
        switch (state) {
            case 1:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SPEED!!!!!!!!!!!!!!!!");

                ParticleGroup particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    if (particle.getName() == null || !particle.getName().equals("quickParticle2")) {
                        playParticle(particle, getX(), getY(), timer);
                    } else {
                        playDelayedEffect(particle.getParticles(), getX(), getY(), timer);
                    }
                }
                this.battle.getMotion().setSpeedScale(1.0f + efficacy);
                if (1.0f + efficacy <= 0.0f) {
                    this.battle.getMotion().setSpeedScale(0.0f);
                    return;
                }
                return;
            case 2:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISON!!!!!!!!!!!!!!!!");

                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), timer);
                    return;
                }
                return;
            case 3:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_REVERSE!!!!!!!!!!!!!!!!");
                showBuffSkeleton();
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), timer);
                }
                return;
            case 4:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_INVINCIBILITY!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), timer);
                    return;
                }
                return;
            case 5:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_POISED!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), timer);
                    return;
                }
                return;
            case 6:
                Logger.debug("!!!!!!!!!!!!CHARACTERBUFF_STATE_SHADOW!!!!!!!!!!!!!!!!");
                particle = findParticle(GameData2.magicStr7[magic.getX() - 1]);
                if (particle != null) {
                    playParticle(particle, getX(), getY(), timer);
                    return;
                }
                return;
            default:
                return;
        }
    }
    /**
     * Has to run before setUp, changeState or any HUD method, all of which read the motion.
     */
    public void setBattle(PlayerState battle){
        this.battle = battle;
    }

    /**
     * Needs initEffects to have built impactEffect and auraEffect.
     */
    public void setEffectsVisible(boolean visible){
        getImpactEffect().setVisible(visible);
        getAuraEffect().setVisible(visible);
        if (getBuffSkeleton() != null) {
            getBuffSkeleton().setVisible(visible);
        }
        for (int i = 0; i < this.particles.size(); i++) {
            ParticleGroup particle = this.particles.get(i);
            if (particle != null) {
                particle.setVisible(visible);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);
    }
    /**
     * Collects into a new list each position whose magicInts row, picked by the position's own x,
     * has the given type in column 4.
     */
    public ArrayList<PositionData> getMagicsByType(int type){
        ArrayList<PositionData> magics = new ArrayList<PositionData>();
        for (int cid = 0; cid < GameApp.positions.size(); cid++) {
            PositionData magic = GameApp.positions.get(cid);
            if (GameData2.magicInts[magic.getX()-1][4] == type) {
                magics.add(magic);
            }
        }
        return magics;
    }

    public void showStateHover(){
        this.stateImages[Monster.STATE_NORMAL].setVisible(false);
        this.stateImages[Monster.STATE_HOVER].setVisible(true);
        this.stateImages[Monster.STATE_PRESSED].setVisible(false);
        this.stateImages[Monster.STATE_DISABLED].setVisible(false);

    }
    public void setActive(boolean active){
        this.active = active;
    }

    public void showStatePressed(){
        this.stateImages[Monster.STATE_NORMAL].setVisible(false);
        this.stateImages[Monster.STATE_HOVER].setVisible(false);
        this.stateImages[Monster.STATE_PRESSED].setVisible(true);
        this.stateImages[Monster.STATE_DISABLED].setVisible(false);
    }

    /**
     * Undoes a buff's effects: the particles of every magic of that type are cleared, then buff 1
     * resets speed scale to 1 and buff 3 hides the skeleton, while the other ids only log. The id
     * stays in ownedBuffs, which removeBuff or clearState empty. A null entry returns at once and
     * skips the per-buff step.
     */
    public void removeMagicState(int id) {
        ArrayList<PositionData> magics = getMagicsByType(id);
        for (int cid = 0; cid < magics.size(); cid++) {
            PositionData magic = magics.get(cid);
            if (magic == null) {
                return;
            }
            ParticleGroup particle = findParticle(GameData2.magicStr7[magic.getX()-1]);
            if (particle != null) {
                particle.clearParticles();
            }
        }
        switch (id) {
            case 1:
                Logger.info("skillState remove MAGIC_STATE_QUICK");
                this.battle.getMotion().setSpeedScale(1.0f);
                return;
            case 2:
                Logger.info("skillState remove MAGIC_STATE_POISON");
                return;
            case 3:
                Logger.info("skillState remove MAGIC_STATE_REVERSE");
                hideBuffSkeleton();
                return;
            case 4:
                Logger.info("skillState remove MAGIC_STATE_INVINCIBILITY");
                return;
            case 5:
                Logger.info("skillState remove MAGIC_STATE_POISED");
                return;
            case 6:
                Logger.info("skillState remove MAGIC_STATE_SHADOW");
                return;
            default:
                return;
        }

    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public void showStateDisabled(){
        this.stateImages[Monster.STATE_NORMAL].setVisible(false);
        this.stateImages[Monster.STATE_HOVER].setVisible(false);
        this.stateImages[Monster.STATE_PRESSED].setVisible(false);
        this.stateImages[Monster.STATE_DISABLED].setVisible(true);
    }

    public void changeState(int state){
        // Refuses three kinds of change: repeating state 1, 2 or 3; leaving attack state 4 for 2
        // or 3; and leaving state 1 for 2, 3 or 4. Re-entering 4 passes, and playAnimation's
        // attacking flag then decides whether the attack restarts. Example: in state 4 a request
        // for 3 is ignored, and act sets 3 itself once the attack animation ends.
        if ((this.battle.getMotion().getState() != state || !(state == 2 || state == 3 || state == 1)) && ((this.battle.getMotion().getState() != 4 || !(state == 2 || state == 3)) && (this.battle.getMotion().getState() != 1 || !(state == 2 || state == 3 || state == 4)))) {
            this.battle.getMotion().setState(state);
            switch (state) {
                case 1:
                    if (!isVisible()) {
                        setVisible(true);
                    }
                    // Pending actions are dropped first so only the new fade sequence remains;
                    // clearState then empties buffs, stops particles and resets speed scale before
                    // the state-1 animation is chosen.
                    clearActions();
                    clearState();
                    setStateImagesVisible(false);
                    setSparklesVisible(false);
                    if (this.levelLabel != null) {
                        levelLabel.setVisible(false);
                    }
                    if (this.evoLabel != null) {
                        evoLabel.setVisible(false);
                    }
                    if (leftIcon != null) {
                        leftIcon.setVisible(false);
                    }
                    if (rightIcon != null) {
                        rightIcon.setVisible(false);
                    }
                    if (progressBar != null) {
                        progressBar.setVisible(false);
                    }
                    // playAnimation reads the state just stored and picks the level band's
                    // one-shot animation for state 1.
                    playAnimation();
                    detachEffects();
                    // Death sequence. HUD pieces and flames are hidden first. The spawn effect is
                    // then placed at the "penxue" bone's world position plus the actor position,
                    // and HideActorAction runs after a fixed 2-second delay.
                    spawnEffect.spawnAt(getX() + muzzleBone.getWorldX(), getY() + muzzleBone.getWorldY());
                    HideActorAction hide = new HideActorAction(this);
                    fadeAction = Actions.sequence();
                    fadeAction.addAction(Actions.delay(2.0f));
                    fadeAction.addAction(hide);
                    addAction(fadeAction);
                    return;
                case 2:
                    playAnimation();
                    return;
                case 3:
                    playAnimation();
                    return;
                case 4:
                    playAnimation();
                    return;
                default:
                    return;
            }
        }
    }

    public void setDying(boolean dying) {
        this.dying = dying;
    }

    /**
     * Maps experience to a level from 1 to 15, using column 5 of evolveInts as each level's upper
     * bound and reading rows 0 to 13. With bounds 100, 250 and 450, a value of 50 gives 1, 100
     * gives 2 and 300 gives 3; negative experience passes the outer test, matches no range and
     * gives 0.
     */
    public int calcLevel(int exp) {
        if (exp < 0 || exp >= GameData2.evolveInts[0][5]) {
            if (exp >= GameData2.evolveInts[0][5] && exp < GameData2.evolveInts[1][5]) {
                return 2;
            }
            if (exp >= GameData2.evolveInts[1][5] && exp < GameData2.evolveInts[2][5]) {
                return 3;
            }
            if (exp >= GameData2.evolveInts[2][5] && exp < GameData2.evolveInts[3][5]) {
                return 4;
            }
            if (exp >= GameData2.evolveInts[3][5] && exp < GameData2.evolveInts[4][5]) {
                return 5;
            }
            if (exp >= GameData2.evolveInts[4][5] && exp < GameData2.evolveInts[5][5]) {
                return 6;
            }
            if (exp >= GameData2.evolveInts[5][5] && exp < GameData2.evolveInts[6][5]) {
                return 7;
            }
            if (exp >= GameData2.evolveInts[6][5] && exp < GameData2.evolveInts[7][5]) {
                return 8;
            }
            if (exp >= GameData2.evolveInts[7][5] && exp < GameData2.evolveInts[8][5]) {
                return 9;
            }
            if (exp >= GameData2.evolveInts[8][5] && exp < GameData2.evolveInts[9][5]) {
                return 10;
            }
            if (exp >= GameData2.evolveInts[9][5] && exp < GameData2.evolveInts[10][5]) {
                return 11;
            }
            if (exp >= GameData2.evolveInts[10][5] && exp < GameData2.evolveInts[11][5]) {
                return 12;
            }
            if (exp >= GameData2.evolveInts[11][5] && exp < GameData2.evolveInts[12][5]) {
                return 13;
            }
            if (exp >= GameData2.evolveInts[12][5] && exp < GameData2.evolveInts[13][5]) {
                return 14;
            }
            if (exp >= GameData2.evolveInts[13][5]) {
                return 15;
            }
            return 0;
        }
        return 1;
    }

    public void updateLabel() {
        // Centres the label horizontally on the actor at labelOffset above it, with font and actor
        // scale following camera zoom: X 400, width 80 and zoom 1.5 give x = 400 - 60 = 340.
        this.levelLabel.setFontScale(GameApp.camera.zoom);
        this.levelLabel.setScale(GameApp.camera.zoom);
        this.levelLabel.setPosition(getX() - ((this.levelLabel.getWidth() / 2.0f) * this.levelLabel.getScaleX()), getY() + ((float) this.labelOffset));
    }

    public void setImmune(boolean immune) {
        this.immune = immune;
    }

    public void initSparkles(){
        // Builds the four sparkle images once; each call re-adds them hidden to the top layer at
        // three widths left of and three heights above the actor.
        if (this.sparkles == null) {
            this.sparkles = new BackgroundActor[4];
            this.sparkles[0] = new BackgroundActor(GameApp.instance.getDataModel().exp1Region);
            this.sparkles[1] = new BackgroundActor(GameApp.instance.getDataModel().exp2Region);
            this.sparkles[2] = new BackgroundActor(GameApp.instance.getDataModel().exp3Region);
            this.sparkles[3] = new BackgroundActor(GameApp.instance.getDataModel().exp4Region);
        }
        for (int i = 0; i < this.sparkles.length; i++) {
            this.sparkles[i].setPosition(getX() - (getWidth() * 3.0f), getY() + (getHeight() * 3.0f));
            topLayer().addActor(this.sparkles[i]);
            this.sparkles[i].setVisible(false);
        }
    }

    public void setLevel(int level){
        // Picks the flame tier from the motion level and rebuilds flames and HUD only when the
        // tier changes, then rescales through applyLevel with evolveStr2's size factor for the
        // argument level. The middle test only lets levels above 10 through, since levels up to 5
        // were handled first.
        if (this.battle.getMotion().getLevel() <= 5) {
            if (getLevelTier() != 1) {
                setLevelTier(1);
                applyTier1Flames();
            }
        } else if (this.battle.getMotion().getLevel() < 6 || this.battle.getMotion().getLevel() > 10) {
            if (this.battle.getMotion().getLevel() > 10 && getLevelTier() != 3) {
                setLevelTier(3);
                applyTier3Flames();
            }
        } else if (getLevelTier() != 2) {
            setLevelTier(2);
            applyTier2Flames();
        }
        String label = GameData2.evolveStr2[level-1];
        applyLevel(Float.parseFloat(label), level);
    }

    public void setHidden(boolean hidden){
        this.hidden = hidden;
    }

    public void initShadow(){
        this.shadow = new Image(GameApp.instance.getDataModel().zhanshiRegion);
        // With touch disabled, hit detection passes over the shadow.
        this.shadow.setTouchable(Touchable.disabled);
    }
    /**
     * Multiplies the stored growth by the level's evolveStr7 factor. Because it multiplies rather
     * than sets, calls compound: growth 1.0 with factor 1.2 becomes 1.2, then 1.44 after a second
     * call.
     */
    public void applyGrowth(int level){

        float growth = this.battle.getMotion().getGrowth();
        float factor = Float.parseFloat(GameData2.evolveStr7[level - 1]);
        this.battle.getMotion().setGrowth(growth * factor);

    }

    /**
     * Creates the effect actors from the data model: spawn, impact and aura effects, six flames
     * when the extra-info level is 7, then one group per item and per magic whose table name is
     * not the string 0.
     */
    public void initEffects(){
        if (this.particles == null) {
            this.particles = new ArrayList<ParticleGroup>();
        }
        if (this.particlesByName == null) {
            this.particlesByName = new HashMap<String, ParticleGroup>();
        }
        this.muzzleBone = getSkeleton().findBone("penxue");//怪物爆炸粒子生成的位置名称
        this.spawnEffect = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().penxueEffect);
        this.impactEffect = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().shengjiEffect);
        this.auraEffect = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().chidaojuEffect);

        // Flames are built only for extra-info level 7; elsewhere leftFlame and rightFlame stay
        // null, which the tier methods, act and attachEffects check for.
        if (this.battle.getExtraInfo().getLevel() == 7) {
            this.leftFlameBone = getSkeleton().findBone("zcbyan1");
            this.rightFlameBone = getSkeleton().findBone("ycbyan1");
            if (this.sideEffects == null) {
                this.sideEffects = new ArrayList<com.elvano.particle.ParticleActor>();
            }
            com.elvano.particle.ParticleActor flame1p1 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan1Effect);
            com.elvano.particle.ParticleActor flame1p2 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan1Effect);
            com.elvano.particle.ParticleActor flame2p1 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan2Effect);
            com.elvano.particle.ParticleActor flame2p2 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan2Effect);
            com.elvano.particle.ParticleActor flame3p1 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan3Effect);
            com.elvano.particle.ParticleActor flame3p2 = new com.elvano.particle.ParticleActor(GameApp.instance.getDataModel().feizhucbyan3Effect);
            this.sideEffects.add(flame1p1);
            this.sideEffects.add(flame1p2);
            this.sideEffects.add(flame2p1);
            this.sideEffects.add(flame2p2);
            this.sideEffects.add(flame3p1);
            this.sideEffects.add(flame3p2);

            this.leftFlame = this.sideEffects.get(0);
            this.rightFlame = this.sideEffects.get(1);
        }
        for (int i = 0; i < GameData2.itemInts.length; i++) {
            String particleName = GameData2.itemStr13[i];
            if (!particleName.equals("0")) {
                // Item groups are stored under their table name but are not given it through
                // setName.
                ParticleGroup particle = new ParticleGroup(GameApp.instance.getDataModel().getParticleEffect(particleName));
                this.particles.add(particle);
                this.particlesByName.put(particleName, particle);
            }
        }
        for (int i2 = 0; i2 < GameApp.positions.size(); i2++) {
                PositionData magic = GameApp.positions.get(i2);
                // A null position ends the whole method, so later magics get no group.
                if (magic == null) {
                    return;
                }
                String particleName2 = GameData2.magicStr7[magic.getX() - 1];
                if (!particleName2.equals("0")) {
                    ParticleGroup particle2 = new ParticleGroup(GameApp.instance.getDataModel().getParticleEffect(particleName2));
                    // Magic groups carry their name, which the quickParticle2 checks in act,
                    // applyLevel and the applyMagic variants read.
                    particle2.setName(particleName2);
                    this.particles.add(particle2);
                    this.particlesByName.put(particleName2, particle2);
                }

        }
    }
    public void levelUp(int level){
        // Applies a new level without touching scale or height: every particle group is rescaled,
        // including quickParticle2 unlike in applyLevel, the flame tier comes from the argument,
        // and label offset, growth, width and the evo bar follow.
        float particleSize = GameData2.evolveFloat8[level - 1];
        for (int i = 0; i < this.particles.size(); i++) {
            ParticleGroup particle = this.particles.get(i);
            if (particle != null) {
                particle.setScale(particleSize);
            }
        }
        if (level <= 5) {
            if (getLevelTier() != 1) {
                setLevelTier(1);
                applyTier1Flames();
            }
        } else if (level < 6 || level > 10) {
            if (level > 10 && getLevelTier() != 3) {
                setLevelTier(3);
                applyTier3Flames();
            }
        } else if (getLevelTier() != 2) {
            setLevelTier(2);
            applyTier2Flames();
        }
        setLabelOffset(GameData2.evolveInts[level - 1][10]);
        applyGrowth(level);
        setWidth(GameData2.evolveInts[level - 1][3]);
        updateEvoBar(this.battle);
    }

    public void attachEffects(){
        // Starts both flames at their bone world positions offset by the actor position; act keeps
        // them there afterwards.
        this.linked = true;
        if (this.leftFlame != null) {
            this.leftFlame.spawnAt(getX() + this.leftFlameBone.getWorldX(), getY() + this.leftFlameBone.getWorldY());
        }
        if (this.rightFlame != null) {
            this.rightFlame.spawnAt(getX() + this.rightFlameBone.getWorldX(), getY() + this.rightFlameBone.getWorldY());
        }
    }
    public void setFacing(int facing){

        // Flips the skeleton only; the motion's facing is left unchanged, and values other than 0
        // and 1 do nothing.
        if (facing == 0) {
            getSkeleton().setFlip(false, false);
        } else if(facing == 1) {
            getSkeleton().setFlip(true, false);
        }
    }



    public Image getSparkle(int type){
        // Returns null before initSparkles has run or for type 4 and above.
        if (sparkles == null || sparkles.length <= 0 || type >= 4) {
            return null;
        }
        return sparkles[type];
    }

    public void detachEffects(){
        // Clears effects on the current flames and on all six tier flames in sideEffects.
        this.linked = false;
        if (this.leftFlame != null) {
            this.leftFlame.clearEffects();
        }
        if (this.rightFlame != null) {
            this.rightFlame.clearEffects();
        }
        if (this.sideEffects != null) {
            for (int i = 0; i < this.sideEffects.size(); i++) {
                this.sideEffects.get(i).clearEffects();
            }
        }
    }
    public void addToLayer(){
        topLayer().addActor(spawnEffect);
        topLayer().addActor(impactEffect);
        topLayer().addActor(auraEffect);
        for (int i=0;i<particles.size();i++){
            ParticleGroup particle=particles.get(i);
            if (particle!=null){
                topLayer().addActor(particle);
            }
        }
    }
    public void setLabelOffset(int offset) {
        this.labelOffset = offset;
    }

    public SpineActor getBuffSkeleton() {
        return this.buffSkeleton;
    }

    public void setLevelTier(int tier) {
        this.levelTier = tier;
    }

    public void showBuffSkeleton(){
        // Creates the skeleton from the chixuSkeleton resources on first use, scales it by
        // evolveStr2 at the motion level and loops its animation named animation. It is placed
        // three heights above the actor, but act then sets it to the actor's own X and Y each
        // frame.
        if (this.buffSkeleton == null) {
            this.buffSkeleton = new SpineActor(GameApp.instance.getDataModel().chixuSkeleton.getRenderer(), GameApp.instance.getDataModel().chixuSkeleton.getAtlas(), GameApp.instance.getDataModel().chixuSkeleton.getBinary(), 1.0F, GameApp.instance.getDataModel().chixuSkeleton.getSkeletonData(), null);
        }

        float buffscale;
        buffscale = Float.parseFloat(GameData2.evolveStr2[this.battle.getMotion().getLevel() - 1]);
        this.buffSkeleton.setScale(buffscale);
        this.buffSkeleton.setAnimation(0, "animation", true);
        this.buffSkeleton.setPosition(getX(), getY() + (getHeight() * 3.0f));
        topLayer().addActor(this.buffSkeleton);
    }

    public void setState(int state){
        this.state = state;
    }

    public void hideBuffSkeleton(){
        // Only detaches the skeleton; the instance is kept for the next showBuffSkeleton.
        if (this.buffSkeleton != null) {
            topLayer().removeActor(this.buffSkeleton);
        }
    }

    public void hide(){
        // Hides the monster and its HUD at once, with none of the animation, spawn effect or
        // delayed hide of state 1. levelLabel and evoLabel are used without a null check, so
        // showHud has to have run.
        setVisible(false);
        clearActions();
        clearState();
        setStateImagesVisible(false);
        setSparklesVisible(false);
        levelLabel.setVisible(false);
        evoLabel.setVisible(false);
        if (leftIcon != null) {
            leftIcon.setVisible(false);
        }
        if (rightIcon != null) {
            rightIcon.setVisible(false);
        }
        if (progressBar != null) {
            progressBar.setVisible(false);
        }
        if (spawnEffect != null) {
            spawnEffect.clearEffects();
        }
        detachEffects();
    }

    public void clearState(){
        // Drops every buff at once. Only speed scale and the buff skeleton need undoing here,
        // since stopEffects clears every particle group.
        this.ownedBuffs.clear();
        stopEffects();
        hideBuffSkeleton();
        this.battle.getMotion().setSpeedScale(1.0f);
    }

    public void stopEffects(){
        // Clears the three single effects and every particle group, then the flames through
        // detachEffects, which also sets linked to false.
        this.spawnEffect.clearEffects();
        this.impactEffect.clearEffects();
        this.auraEffect.clearEffects();
        for (int i = 0; i < this.particles.size(); i++) {
            ParticleGroup particle = this.particles.get(i);
            if (particle != null) {
                particle.clearParticles();
            }
        }
        detachEffects();
    }

    public void playAnimation(){
        // Chooses the animation for the motion state and level band: levels up to 5 use the plain
        // name, 6 to 10 the name ending in 2, 11 and up the name ending in 3. States 1 and 4 play
        // once, while states 2 and 3 loop.
        switch (this.battle.getMotion().getState()) {
            case 1:
                if (this.battle.getMotion().getLevel() <= 5) {
                    setAnimation(0, "siwang", false);
                    return;
                } else if (this.battle.getMotion().getLevel() < 6 || this.battle.getMotion().getLevel() > 10) {
                    if (this.battle.getMotion().getLevel() >= 11) {
                        setAnimation(0, "siwang3", false);
                        return;
                    }
                    return;
                } else {
                    setAnimation(0, "siwang2", false);
                    return;
                }
            case 2:
                if (this.battle.getMotion().getLevel() <= 5) {
                    setAnimation(0, "daiji", true);
                    return;
                } else if (this.battle.getMotion().getLevel() < 6 || this.battle.getMotion().getLevel() > 10) {
                    if (this.battle.getMotion().getLevel() >= 11) {
                        setAnimation(0, "daiji3", true);
                        return;
                    }
                    return;
                } else {
                    setAnimation(0, "daiji2", true);
                    return;
                }
            case 3:
                if (this.battle.getMotion().getLevel() <= 5) {
                    // A loop is only restarted when a different animation is current, so repeated
                    // state-3 calls leave the running loop alone.
                    if (getAnimationState().getCurrent(0) == null) {
                        setAnimation(0, "run", true);
                        return;
                    } else if (!getAnimationState().getCurrent(0).getAnimation().getName().equals("run")) {
                        setAnimation(0, "run", true);
                        return;
                    } else {
                        return;
                    }
                } else if (this.battle.getMotion().getLevel() < 6 || this.battle.getMotion().getLevel() > 10) {
                    if (this.battle.getMotion().getLevel() >= 11) {
                        if (getAnimationState().getCurrent(0) == null) {
                            setAnimation(0, "run3", true);
                            return;
                        } else if (!getAnimationState().getCurrent(0).getAnimation().getName().equals("run3")) {
                            setAnimation(0, "run3", true);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else if (getAnimationState().getCurrent(0) == null) {
                    setAnimation(0, "run2", true);
                    return;
                } else if (!getAnimationState().getCurrent(0).getAnimation().getName().equals("run2")) {
                    setAnimation(0, "run2", true);
                    return;
                } else {
                    return;
                }
            case 4:
                // attacking blocks replays until setAttacking(false), reset or initCollections
                // clears it; act watches this one-shot attack for completion.
                if (isAttacking()) {
                    return;
                }
                setAttacking(true);
                if (this.battle.getMotion().getLevel() <= 5) {
                    setAnimation(0, "gongji", false);
                    return;
                } else if (this.battle.getMotion().getLevel() < 6 || this.battle.getMotion().getLevel() > 10) {
                    if (this.battle.getMotion().getLevel() >= 11) {
                        setAnimation(0, "gongji3", false);
                        return;
                    }
                    return;
                } else {
                    setAnimation(0, "gongji2", false);
                    return;
                }
            default:
                return;
        }
    }
    public void applyTier1Flames(){
        // Rebinds the flame bones to the tier-1 pair and swaps in sideEffects 0 and 1, clearing
        // the old flames first; the swap is skipped when there are no flames. showHud then
        // rebuilds the HUD.
        this.leftFlameBone = getSkeleton().findBone("zcbyan1");
        this.rightFlameBone = getSkeleton().findBone("ycbyan1");

        if (this.leftFlame != null) {
            this.leftFlame.clearEffects();
            this.leftFlame = this.sideEffects.get(0);
        }
        if (this.rightFlame != null) {
            this.rightFlame.clearEffects();
            this.rightFlame = this.sideEffects.get(1);
        }
        showHud(this.battle);
    }
    public void applyTier2Flames(){
        // Tier-2 form: the zcbyan2 and ycbyan2 bones and sideEffects 2 and 3.
        this.leftFlameBone = getSkeleton().findBone("zcbyan2");
        this.rightFlameBone = getSkeleton().findBone("ycbyan2");

        if (this.leftFlame != null) {
            this.leftFlame.clearEffects();
            this.leftFlame = this.sideEffects.get(2);
        }
        if (this.rightFlame != null) {
            this.rightFlame.clearEffects();
            this.rightFlame = this.sideEffects.get(3);
        }
        showHud(this.battle);
    }
    public void applyTier3Flames(){
        // Tier-3 form: the zcbyan3 and ycbyan3 bones and sideEffects 4 and 5.
        this.leftFlameBone = getSkeleton().findBone("zcbyan3");
        this.rightFlameBone = getSkeleton().findBone("ycbyan3");

        if (this.leftFlame != null) {
            this.leftFlame.clearEffects();
            this.leftFlame = this.sideEffects.get(4);
        }
        if (this.rightFlame != null) {
            this.rightFlame.clearEffects();
            this.rightFlame = this.sideEffects.get(5);
        }
        showHud(this.battle);
    }

    public void updateProgress(){
        // Recomputes the motion level from the score with the same column-5 bounds as calcLevel,
        // storing the old level first. A negative score matches no branch and leaves the level as
        // it was. The local player's character then gets its bar refreshed.
        this.battle.getMotion().setPreviousLevel(this.battle.getMotion().getLevel());
        if (this.battle.getMotion().getScore() >= 0 && this.battle.getMotion().getScore() < GameData2.evolveInts[0][5]) {
            this.battle.getMotion().setLevel(1);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[0][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[1][5]) {
            this.battle.getMotion().setLevel(2);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[1][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[2][5]) {
            this.battle.getMotion().setLevel(3);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[2][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[3][5]) {
            this.battle.getMotion().setLevel(4);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[3][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[4][5]) {
            this.battle.getMotion().setLevel(5);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[4][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[5][5]) {
            this.battle.getMotion().setLevel(6);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[5][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[6][5]) {
            this.battle.getMotion().setLevel(7);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[6][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[7][5]) {
            this.battle.getMotion().setLevel(8);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[7][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[8][5]) {
            this.battle.getMotion().setLevel(9);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[8][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[9][5]) {
            this.battle.getMotion().setLevel(10);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[9][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[10][5]) {
            this.battle.getMotion().setLevel(11);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[10][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[11][5]) {
            this.battle.getMotion().setLevel(12);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[11][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[12][5]) {
            this.battle.getMotion().setLevel(13);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[12][5] && this.battle.getMotion().getScore() < GameData2.evolveInts[13][5]) {
            this.battle.getMotion().setLevel(14);
        } else if (this.battle.getMotion().getScore() >= GameData2.evolveInts[13][5]) {
            this.battle.getMotion().setLevel(15);
        }
        if (this.battle.getInfo().getCharId() == GameApp.instance.getDataManager().getInfo().getCharId()) {
            updateEvoBar(this.battle);
        }
        // On an upward crossing past 5 or past 10 the impact effect spawns with a ClearRunnable
        // after 2 seconds, and the local player's character also hears sound 7 or 50; any level
        // change then runs setLevel. Example with evolveInts[4][5] = 500: a score going from 480
        // to 520 moves level 5 to 6, plays sound 7 and switches to tier 2.
        if (this.battle.getMotion().getPreviousLevel() != this.battle.getMotion().getLevel()) {
            if ((this.battle.getMotion().getPreviousLevel() <= 5 && this.battle.getMotion().getLevel() > 5) || (this.battle.getMotion().getPreviousLevel() <= 10 && this.battle.getMotion().getLevel() > 10 && this.battle.getMotion().getPreviousLevel() < this.battle.getMotion().getLevel())) {
                if (this.battle.getInfo().getCharId() == GameApp.instance.getDataManager().getInfo().getCharId()) {
                    if (this.battle.getMotion().getPreviousLevel() <= 5 && this.battle.getMotion().getLevel() > 5 && this.battle.getMotion().getPreviousLevel() < this.battle.getMotion().getLevel()) {
                        GameApp.instance.getSoundManager().playSound(7);
                    }
                    if (this.battle.getMotion().getPreviousLevel() <= 10 && this.battle.getMotion().getLevel() > 10 && this.battle.getMotion().getPreviousLevel() < this.battle.getMotion().getLevel()) {
                        GameApp.instance.getSoundManager().playSound(50);
                    }
                }
                playDelayedEffect(this.impactEffect, getX(), getY(), 2.0f);
            }
            setLevel(this.battle.getMotion().getLevel());
        }
    }


    public Vector2 getVelocity(){
        // Returns the stored vector itself, not a copy; null until applyVelocity first runs.
        return this.velocity;
    }
}
