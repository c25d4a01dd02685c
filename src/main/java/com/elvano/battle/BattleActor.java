/*
 * Spine actor for an item on the battle stage. setupWithStage places and sizes the actor from
 * GameData2 and picks its animation. setAnimationState either loops the idle animation or plays an
 * exit: the actor moves to the menu screen's top layer, grows and fades, then removes itself from
 * its parent and from BattleStage.items.
 */
package com.elvano.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;

public class BattleActor
        extends SpineActor {

    public static float defaultWidth = 40.0f;
    public static float defaultHeight = 28.75f;

    private boolean active;
    private long startTime;
    private int level;
    private int animIndex;
    /**
     * Set to (0,0) by setupWithStage; this class only stores and returns it.
     */
    private Vector2 targetPosition;
    private SequenceAction moveSequence;

    public BattleActor(SkeletonRenderer renderer, TextureAtlas atlas,
            SkeletonBinary binary, float scale, SkeletonData data,
            String skin) {
        super(renderer, atlas, binary, scale, data, skin);
    }

    public long getStartTime() { return startTime; }

    public void playAnimationByIndex(int index) {
        // index is 1-based, so 0 would read actorAnimStates[-1] and throw.
        setAnimationState(GameData2.actorAnimStates[index - 1]);
    }

    public void setupWithStage(int index, int level, float width, float height,
                               Stage stage, float x, float y) {

        this.setPosition(x, y);
        // The width comes from column 3 of the item's itemInts row; index is 1-based.
        this.setWidth(GameData2.itemInts[index - 1][3]);
        this.setHeight(height);
        this.playAnimationByIndex(index);
        this.setAnimIndex(level);
        // Runs after playAnimationByIndex, so for a level of 0 or 1 its animation replaces the one
        // just chosen. animIndex ends up equal to level.
        this.setAnimationState(level);
        this.setTargetPosition(new Vector2(0, 0));
        this.setActive(false);
    }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public void setTargetPosition(Vector2 targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void setActive(boolean active) { this.active = active; }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }

    public int getLevel() { return level; }

    public void setAnimationState(int state) {
        setAnimIndex(state);
        switch(state) {
            case 0: {
                setAnimation(0, "animation", true);
                break;
            }
            case 1: {
                // Drops any earlier exit sequence so that two removals cannot run at once.
                if(moveSequence != null) removeAction(moveSequence);
                RemoveActorAction removeActorAction = new RemoveActorAction(this, this);
                // Group.addActor detaches the actor from its current parent first, so the exit
                // plays above the other layers.
                GameApp.instance.getMenuScreen().getTopLayer().addActor(this);
                ParallelAction parallelAction = Actions.parallel();
                // scaleBy adds 2.5 to the current scale, so a scale of 1 grows to 3.5 over 0.35 s.
                // The alpha reaches 0 at 0.4 s, and the parallel ends with the longer of the two,
                // so removal happens at 0.4 s.
                parallelAction.addAction(Actions.scaleBy(2.5f, 2.5f, 0.35f));
                parallelAction.addAction(Actions.color(new Color(1, 1, 1, 0), 0.4f));
                moveSequence = Actions.sequence();
                moveSequence.addAction(parallelAction);
                moveSequence.addAction(removeActorAction);
                addAction(moveSequence);
                break;
            }
            default:
                break;
        }
    }

    public Vector2 getTargetPosition() { return targetPosition; }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isActive() { return active; }

    @Override
    public void draw(Batch batch, float alpha)
    {
        super.draw(batch, alpha);
    }
}
