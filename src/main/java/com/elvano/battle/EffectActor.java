/*
 * Spine actor for an effect that carries a particle actor pinned to its "eff" bone. A setup method
 * first attaches the particle, either to a group or to a BattleStage's top layer and effects list,
 * then plays a state. State 0 loops "dj" and spawns particles. State 1 plays "sw" and schedules
 * removal, by delay or by fade according to the level's data. State 2 plays "dd" and returns to
 * state 0 after a second. act moves the particle with the bone each frame, and setLevel must be
 * called before setup because attachment reads the level's resource name.
 */
package com.elvano.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;
import com.elvano.ui.BattleStage;

public class EffectActor
        extends SpineActor {

    public static float defaultWidth = 40.0f;
    public static float defaultHeight = 28.75f;

    private int index;
    private long startTime;
    private int level;

    /**
     * Cleared by setup and by both removal actions.
     */
    private boolean effectVisible;
    private Vector2 targetPosition;
    /**
     * Holds the removal timer of state 1 so that a later state-1 call can cancel it.
     */
    private SequenceAction effectSequence;
    /**
     * Holds the return-to-idle timer of state 2, which is cancelled when state 1 or 2 starts
     * again.
     */
    private SequenceAction resetSequence;

    private com.elvano.particle.ParticleActor particle;
    /**
     * Found during attachment. It must exist whenever particle is set, because act and state 0
     * read its world position.
     */
    private Bone bone;

    public EffectActor(SkeletonRenderer renderer, TextureAtlas atlas,
            SkeletonBinary binary, float scale, SkeletonData data,
            String skin) {
        super(renderer, atlas, binary, scale, data, skin);
    }

    public int getIndex() {
        return index;
    }

    public void playEffectState(int i) {
        index = i;
        switch(i) {
            case 0: {
                // With no particle, state 0 only loops the animation, and bone is read only when a
                // particle exists.
                if(particle != null) particle.spawnAt(getX() + bone.getWorldX(), getY() + bone.getWorldY());
                setAnimation(0, "dj", true);
                break;
            }
            case 1: {
                // Column 9 of the level's foodInts row picks the removal style; level is 1-based.
                // Values other than 0 and 1 play "sw" and schedule nothing.
                int flag = GameData2.foodInts[level - 1][9];
                if(effectSequence != null) removeAction(effectSequence);
                // Cancelling the reset timer stops a pending return to state 0 from respawning
                // particles on an effect that is being removed.
                if(resetSequence != null) removeAction(resetSequence);
                if(particle != null) particle.clearEffects();
                setAnimation(0, "sw", false);
                if(flag == 0) {
                    // The actor leaves its parent 1 s after "sw" starts.
                    DelayAction delayAction = Actions.delay(1.0f);
                    ParticleDelayRemoveAction delayRemoveAction = new ParticleDelayRemoveAction(this);
                    effectSequence = Actions.sequence();
                    effectSequence.addAction(delayAction);
                    effectSequence.addAction(delayRemoveAction);
                    addAction(effectSequence);
                } else if(flag == 1) {
                    ParticleFadeRemoveAction fadeRemoveAction = new ParticleFadeRemoveAction(this);
                    ParallelAction parallelAction = Actions.parallel();
                    // Grows by 2.5 and fades to transparent, both over 0.3 s, then leaves its
                    // parent.
                    parallelAction.addAction(Actions.scaleBy(2.5f, 2.5f, 0.3f));
                    parallelAction.addAction(Actions.color(new Color(1, 1, 1, 0), 0.3f));
                    effectSequence = Actions.sequence();
                    effectSequence.addAction(parallelAction);
                    effectSequence.addAction(fadeRemoveAction);
                    addAction(effectSequence);
                }
                break;
            }
            case 2: {
                if(resetSequence != null) removeAction(resetSequence);
                setAnimation(0, "dd", false);
                // After 1 s, ResetParticleAction calls playEffectState(0), which restarts the idle
                // loop and spawns particles again.
                DelayAction delayAction = Actions.delay(1.0f);
                ResetParticleAction resetParticleAction = new ResetParticleAction(this);
                resetSequence = Actions.sequence();
                resetSequence.addAction(delayAction);
                resetSequence.addAction(resetParticleAction);
                addAction(resetSequence);
                break;
            }
            default:
                break;
        }
    }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public void setTargetPosition(Vector2 targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void attachToGroup(Group group) {
        bone = getSkeleton().findBone("eff");
        // The resource name comes from the level's foodStr6 entry, so a level of 0 reads index -1
        // and throws. When the data model has no effect of that name, no particle is made and
        // later particle calls are skipped.
        String rsc = GameData2.foodStr6[getLevel() - 1];
        ParticleEffect effect = GameApp.instance.getDataModel().getParticleEffect(rsc);
        if(effect != null) {
            particle = new com.elvano.particle.ParticleActor(effect);
            group.addActor(particle);
        }
    }

    /**
     * stage must be a BattleStage, or the cast below throws ClassCastException.
     */
    public void attachToStage(Stage stage) {
        bone = getSkeleton().findBone("eff");
        String rsc = GameData2.foodStr6[getLevel() - 1];
        ParticleEffect effect = GameApp.instance.getDataModel().getParticleEffect(rsc);
        if(effect != null) {
            particle = new com.elvano.particle.ParticleActor(effect);
            ((BattleStage)stage).getTopLayer().addActor(particle);
            GameApp.instance.getMenuScreen();
            // Adding the particle to the static effects list lets other code reach every particle
            // registered on that stage.
            BattleStage.effects.add(particle);
        }
    }

    public void setupWithGroup(String skin, int effect, float width, float height, Group group) {
        // Attachment runs before playEffectState so that bone and particle are ready when state 0
        // spawns.
        attachToGroup(group);
        setSkin(skin);
        setIndex(effect);
        playEffectState(effect);
        setWidth(width);
        setHeight(height);
        setTargetPosition(new Vector2(0, 0));
        setEffectVisible(false);
    }

    public void setupWithStage(String skin, int effect, float width, float height, Stage stage) {
        attachToStage(stage);
        setSkin(skin);
        setIndex(effect);
        playEffectState(effect);
        setWidth(width);
        setHeight(height);
        setTargetPosition(new Vector2(0, 0));
        setEffectVisible(false);
    }

    public void setEffectVisible(boolean effectVisible) { this.effectVisible = effectVisible; }

    @Override
    public void act(float delta) {
        if(particle != null) {
            // Keeps the particle 5 units above the bone's world point, measured from the actor's
            // position.
            particle.setPosition(getX() + bone.getWorldX(), getY() + bone.getWorldY() + 5);
        }
        super.act(delta);
    }

    public long getStartTime() { return startTime; }

    /**
     * Only stored and returned here.
     */
    private boolean eaten;

    public boolean isEaten() { return eaten; }

    public void setEaten(boolean eaten) { this.eaten = eaten; }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public Vector2 getTargetPosition() {
        return targetPosition;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);

    }

    public com.elvano.particle.ParticleActor getParticle() {
        return particle;
    }

    public boolean isEffectVisible() {
        return effectVisible;
    }
}
