/*
 * Turns drags on the joystick knob into hero movement. Each drag puts the knob at the stage's
 * stored touch point, measures its offset from the base centre and caps that distance at b = 6 ×
 * |baseWidth/2 − knobWidth/2|: fixed mode pulls the knob back, and follow mode drags the base
 * after it. The computed direction has length 1 in both modes, so the hero moves at full speed
 * whatever the drag length, with vertical speed scaled by 0.7. Release stops the hero and returns
 * the pad to its mode's rest position. Nothing happens while TutorialGuide.active is true.
 */
package com.elvano.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.game.TutorialGuide;

class PadDragListener extends InputListener {
    final JoypadStage owner;

    PadDragListener(JoypadStage owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch so that touchDragged and touchUp reach this listener;
        // during the tutorial it declines, so the knob gets no drag events.
        return !TutorialGuide.active;
    }

    /*拖动事件*/
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {

        if (!TutorialGuide.active) {
            if (JoypadStage.mode == JoypadStage.MODE_FIXED) {
                // Uses the stage-coordinate point stored by JoypadStage.touchDragged, not the
                // actor-local x and y.
                owner.padKnob.setPosition(owner.touchX - owner.padKnob.getWidth() / 2, owner.touchY - owner.padKnob.getHeight() / 2);
                float dis = 0;
                float x1 = owner.padBase.getX() + owner.padBase.getWidth() / 2;
                float y1 = owner.padBase.getY() + owner.padBase.getHeight() / 2;
                float x2 = owner.padKnob.getX() + owner.padKnob.getWidth() / 2;
                float y2 = owner.padKnob.getY() + owner.padKnob.getHeight() / 2;
                dis = (float) GameProgress.distance(x2, y2, x1, y1);
                // A zero offset would divide by zero below, so the drag is ignored and the
                // previous direction and velocity stay.
                if (dis == 0) {
                    Logger.error("摇杆中心和底盘相对位置没有发生变化");
                    return;
                }
                // The square root of a square is the absolute difference of the half widths; e.g.
                // base 200 and knob 100 give 50, and times 6 that makes b = 300.
                float b = (float) Math.sqrt((owner.padBase.getWidth() / 2 - owner.padKnob.getWidth() / 2) * (owner.padBase.getWidth() / 2 - owner.padKnob.getWidth() / 2));
                b = b * 6;
                float range = dis - b;
                // Inside the limit, the offset divided by its own length is a unit direction; e.g.
                // offset (90, 120) with dis 150 gives (0.6, 0.8).
                if (dis <= b) {
                    owner.direction.x = (x2 - x1) / dis;
                    owner.direction.y = (y2 - y1) / dis;
                } else {
                    // Beyond the limit, the knob moves back along the offset by range/dis of it,
                    // which leaves it exactly b from the base centre; e.g. dis 500 with b 300
                    // pulls it back by 40%, so dividing by b again gives a unit direction.
                    float newX = owner.padKnob.getX() - ((x2 - x1) * (range / dis));
                    float newY = owner.padKnob.getY() - ((y2 - y1) * (range / dis));
                    owner.padKnob.setPosition(newX, newY);
                    float xx1 = newX + owner.padKnob.getWidth() / 2;
                    float yy1 = newY + owner.padKnob.getHeight() / 2;
                    owner.direction.x = (xx1 - x1) / b;
                    owner.direction.y = (yy1 - y1) / b;
                }
                // With buff 5 the hero is held still: zero velocity and state 2, whatever the pad
                // shows.
                if (owner.hero.getBundle().hasBuff(5)) {//遭受定身效果
                    owner.moveVector = new Vector2(0f, 0f);
                    owner.hero.getBundle().applyVelocity(owner.moveVector);
                    Logger.debug("\u73a9\u5bb6\u906d\u5b9a\u8eab\u505c\u6b62\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    owner.hero.getBundle().changeState(2);
                } else {
                    Logger.debug("当前速度是多少 " + owner.hero.getMotion().getSpeed() + " " + owner.hero.getMotion().getSpeed());
                    // Vertical speed is 70% of horizontal; e.g. direction (0.6, 0.8) with speed
                    // 100 gives (60, 56).
                    owner.moveVector.x = owner.direction.x * owner.hero.getMotion().getSpeed();
                    owner.moveVector.y = owner.direction.y * 0.7f * owner.hero.getMotion().getSpeed();

                    owner.hero.getBundle().applyVelocity(owner.moveVector);
                    if (owner.moveVector.x == 0 && owner.moveVector.y == 0) {
                        Logger.error("pad touchDragged charSpeed为0");
                    } else {
                        // Only state 2 switches to 3 here; any other state is kept while moving.
                        if (owner.hero.getMotion().getState() == 2) {
                            owner.hero.getBundle().changeState(3);
                        }
                    }
                }

            } else if (JoypadStage.mode == JoypadStage.MODE_FOLLOW) {
                owner.padKnob.setPosition(owner.touchX - owner.padKnob.getWidth() / 2, owner.touchY - owner.padKnob.getHeight() / 2);
                float dis = 0;
                float x1 = owner.padBase.getX() + owner.padBase.getWidth() / 2;
                float y1 = owner.padBase.getY() + owner.padBase.getHeight() / 2;
                float x2 = owner.padKnob.getX() + owner.padKnob.getWidth() / 2;
                float y2 = owner.padKnob.getY() + owner.padKnob.getHeight() / 2;
                dis = (float) GameProgress.distance(x2, y2, x1, y1);//算摇杆中心和底盘中心的距离
                if (dis == 0) {
                    Logger.error("摇杆中心和底盘相对位置没有发生变化");
                    return;
                }
                float b = (float) Math.sqrt((owner.padBase.getWidth() / 2 - owner.padKnob.getWidth() / 2) * (owner.padBase.getWidth() / 2 - owner.padKnob.getWidth() / 2));
                b = b * 6;
                float range = dis - b;
                if (dis <= b) {
                    owner.direction.x = (x2 - x1) / dis;
                    owner.direction.y = (y2 - y1) / dis;
                } else {
                    // Follow mode moves the base instead, forward by range/dis of the offset, so
                    // the base trails the finger at distance b and the knob stays under the touch
                    // point.
                    float newX = owner.padBase.getX() + ((x2 - x1) * (range / dis));
                    float newY = owner.padBase.getY() + ((y2 - y1) * (range / dis));
                    owner.padBase.setPosition(newX, newY);
                    float xx1 = newX + owner.padBase.getWidth() / 2;
                    float yy1 = newY + owner.padBase.getHeight() / 2;
                    // The knob is now exactly b from the new base centre, so this also yields a
                    // unit direction.
                    owner.direction.x = (x2 - xx1) / b;
                    owner.direction.y = (y2 - yy1) / b;
                }
                if (owner.hero.getBundle().hasBuff(5)) {//遭受定身效果
                    owner.moveVector = new Vector2(0f, 0f);
                    owner.hero.getBundle().applyVelocity(owner.moveVector);
                    Logger.debug("\u73a9\u5bb6\u906d\u5b9a\u8eab\u505c\u6b62\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    owner.hero.getBundle().changeState(2);
                } else {
                    Logger.debug("当前速度是多少 " + owner.hero.getMotion().getSpeed() + " " + owner.hero.getMotion().getSpeed());
                    owner.moveVector.x = owner.direction.x * owner.hero.getMotion().getSpeed();
                    owner.moveVector.y = owner.direction.y * 0.7f * owner.hero.getMotion().getSpeed();
                    owner.hero.getBundle().applyVelocity(owner.moveVector);
                    if (owner.moveVector.x == 0 && owner.moveVector.y == 0) {
                        Logger.error("pad touchDragged charSpeed为0");
                    } else {
                        if (owner.hero.getMotion().getState() == 2) {
                            owner.hero.getBundle().changeState(3);
                        }
                    }
                }
            }
            super.touchDragged(event, x, y, pointer);
        }
    }

    /*释放事件*/
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!TutorialGuide.active) {
            if (JoypadStage.mode == JoypadStage.MODE_FIXED) {
                // Fixed mode snaps both images back to centre on (200, 200) and stops the hero, as
                // JoypadStage.stopPlayer does.
                owner.padBase.setPosition(200 - owner.padBase.getWidth() / 2, 200 - owner.padBase.getHeight() / 2);
                owner.padKnob.setPosition(200 - owner.padKnob.getWidth() / 2, 200 - owner.padKnob.getHeight() / 2);
                owner.moveVector = new Vector2(0f, 0f);
                owner.hero.getBundle().applyVelocity(owner.moveVector);
                Logger.debug("\u73a9\u5bb6\u505c\u6b62\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                owner.hero.getBundle().changeState(2);
            } else if (JoypadStage.mode == JoypadStage.MODE_FOLLOW) {
                // Follow mode parks the pad off-screen and hidden until the next touchDown places
                // it again.
                owner.padBase.setPosition(-1000, -1000);
                owner.padKnob.setPosition(-1000, -1000);
                owner.padBase.setVisible(false);
                owner.padKnob.setVisible(false);
                owner.moveVector = new Vector2(0f, 0f);
                owner.hero.getBundle().applyVelocity(owner.moveVector);
                Logger.debug("\u73a9\u5bb6\u505c\u6b62\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                owner.hero.getBundle().changeState(2);
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
