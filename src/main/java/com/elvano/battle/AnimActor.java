/*
 * Spine actor that switches between a looping idle animation and a one-shot attack followed by
 * timed actions. playAnimationState stores its index as the level. For the attack it schedules
 * either a state reset, or a state clear followed by a delayed effect, chosen by the state field.
 * setState must be called beforehand, because setupAt does not touch that field.
 */
package com.elvano.battle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.elvano.data.GameData2;

public class AnimActor
        extends SpineActor {
    private int level;
    /**
     * Picks what follows an attack: values 1 to 3 reset the state, and other values look up a
     * delay.
     */
    int state;
    /**
     * The attack follow-up that is currently scheduled, kept so that a new attack can cancel it.
     */
    private SequenceAction sequence;

    public AnimActor(SkeletonRenderer renderer, TextureAtlas atlas,
            SkeletonBinary binary, float scale, SkeletonData data,
            String skin) {
        super(renderer, atlas, binary, scale, data, skin);
    }

    public int getLevel() { return level; }

    public void playAnimationState(int index) {
        setLevel(index);
        switch(index) {
            case 0: {
                setAnimation(0, "daiji", true);
                break;
            }
            case 1: {
                // Cancelling the old sequence stops the previous attack's follow-ups from firing
                // during this one.
                if(sequence != null) removeAction(sequence);
                setAnimation(0, "gongji", false);
                // Queued behind the one-shot attack, so the idle loop resumes when the attack
                // ends.
                addAnimation(0, "daiji", true);

                if(state == 1 || state == 2 || state == 3) {
                    DelayAction delayAction = Actions.delay(1.0f);
                    ResetStateAction resetStateAction = new ResetStateAction(this);
                    sequence = Actions.sequence();
                    sequence.addAction(delayAction);
                    sequence.addAction(resetStateAction);
                } else {
                    // state must be at least 1 here, because it indexes plotFloat8 at state - 1.
                    // The clear fires at 1 s and the effect at delay seconds overall, so with 2.5
                    // the second wait is 1.5 s.
                    float delay = GameData2.plotFloat8[state - 1];
                    DelayAction delayAction = Actions.delay(1.0f);
                    ClearStateAction clearStateAction = new ClearStateAction(this);
                    ShowEffectAction showEffectAction = new ShowEffectAction(this);
                    sequence = Actions.sequence();
                    sequence.addAction(delayAction);
                    sequence.addAction(clearStateAction);
                    sequence.addAction(Actions.delay(delay - 1.0f));
                    sequence.addAction(showEffectAction);
                }
                addAction(sequence);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The state parameter shadows the field. It sets the level and picks the animation, while the
     * state field keeps its previous value.
     */
    public void setupAt(int state, float x, float y) {
        setPosition(x, y);
        setLevel(state);
        playAnimationState(state);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }

    public int getState() { return state; }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(int state) { this.state = state; }

    @Override
    public void draw(Batch batch, float alpha)
    {
        super.draw(batch, alpha);
    }
}
