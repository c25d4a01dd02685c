/*
 * Turns joystick drags on the battle HUD into movement of the local player. Each drag places the
 * knob and takes the direction from the ring centre to the knob. Reach is capped at six times a
 * radius derived from the two widths: MODE_ON pulls the knob back, and MODE_OFF drags the ring
 * along. The direction times the player's speed goes into the HUD's shared touchPoint as velocity
 * unless buff 5 is active. Release resets or hides the joystick and sends a stop.
 */
package com.elvano.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;

class JoystickListener extends InputListener {
    /**
     * The HUD owns the joystick images, touchX/touchY, anchorPoint, touchPoint, viewMode and the
     * local player, and every handler here reads and mutates that shared state.
     */
    final BattleHud screen;    // 父类持有者
	JoystickListener(BattleHud screen){
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;    // 要return true才能让touchDragged和touchUp生效
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		// In both modes the knob is centred on the HUD's touchX/touchY fields, not on this event's
		// x and y.
		if (screen.viewMode == BattleHud.MODE_ON) {
			// 移动触摸球位置
			screen.joystickButton.setPosition(screen.touchX - screen.joystickButton.getWidth() / 2, screen.touchY - screen.joystickButton.getHeight() / 2);
			
			// 获得摇杆中心与底盘相对位置，将摇杆中心与底盘置于一直线
			float padX = screen.joystickRing.getX() + screen.joystickRing.getWidth() / 2;
			float padY = screen.joystickRing.getY() + screen.joystickRing.getHeight() / 2;
			float knobX = screen.joystickButton.getX() + screen.joystickButton.getWidth() / 2;
			float knobY = screen.joystickButton.getY() + screen.joystickButton.getHeight() / 2;
			float d = (float) GameProgress.distance(knobX, knobY, padX, padY);
			// A zero distance would divide by zero below. Returning leaves anchorPoint and
			// velocity as the previous drag left them, and skips the super call.
			if (d == 0) {
				Logger.error("摇杆中心和底盘相对位置没有发生变化");
				return;
			}
			// 计算底盘半径
			float padR = (float) Math.sqrt((screen.joystickRing.getWidth() / 2 - screen.joystickButton.getWidth() / 2) * (screen.joystickRing.getWidth() / 2 - screen.joystickButton.getWidth() / 2));
			// 计算手指在上面参数倍半径的圆内或圆外，将摇杆中心与底盘修正于一直线
			float constant = 6;
			// padR is the absolute difference of the half-widths, since it is the sqrt of a
			// square. For example, a 200-wide ring and an 80-wide knob give padR 60, so the reach
			// limit is 360.
			float offset = d - padR * constant;

			// Inside the limit, anchorPoint is the unit direction: a knob 30 right and 40 up gives
			// d 50 and (0.6, 0.8).
			if (d <= padR * constant) {
				screen.anchorPoint.x = (knobX - padX) / d;
				screen.anchorPoint.y = (knobY - padY) / d;
			} else {
				// Past the limit the knob is pulled back along the same line by offset. With the
				// knob 400 straight right of a 360 limit, it moves back 40.
				knobX = screen.joystickButton.getX() - (knobX - padX)*(offset/d);
				knobY = screen.joystickButton.getY() - (knobY - padY)*(offset/d);
				screen.joystickButton.setPosition(knobX, knobY);
				knobX = screen.joystickButton.getX() + screen.joystickButton.getWidth() / 2;
				knobY = screen.joystickButton.getY() + screen.joystickButton.getHeight() / 2;
				// Dividing by the limit keeps anchorPoint at length 1 here, e.g. 360 / 360.
				screen.anchorPoint.x = (knobX - padX) / (padR * constant);
				screen.anchorPoint.y = (knobY - padY) / (padR * constant);
			}
			
			// 玩家遭定身则停止摇杆控制
            if (screen.local_player.getBundle().hasBuff(5)) {
                // A new zero vector replaces the shared touchPoint, and a stop is sent on every
                // drag while buff 5 holds.
                screen.touchPoint = new Vector2(0, 0);
                screen.local_player.getBundle().applyVelocity(screen.touchPoint);
                Logger.info("玩家遭定身停止！！！！！！！！！！！！！！！！！！！");
                screen.battleStage.sendStop();
            } else {
                // Vertical speed is scaled to 70%: speed 10 with anchorPoint (0.6, 0.8) gives (6,
                // 5.6).
                screen.touchPoint.x = screen.anchorPoint.x * screen.local_player.getMotion().getSpeed();
                screen.touchPoint.y = screen.anchorPoint.y * 0.7f * screen.local_player.getMotion().getSpeed();

                screen.local_player.getBundle().applyVelocity(screen.touchPoint);

                if (screen.touchPoint.x == 0 && screen.touchPoint.y == 0) {
                    Logger.error("pad touchDragged charSpeed为0");
                } else {
                    // State 2 becomes 3 only when the applied velocity is nonzero.
                    if (screen.local_player.getMotion().getState() == 2) {
                        screen.local_player.getBundle().changeState(3);
                    }
                }
            }
		} else if (screen.viewMode == BattleHud.MODE_OFF) {
			// 移动触摸球位置
			screen.joystickButton.setPosition(screen.touchX - screen.joystickButton.getWidth() / 2, screen.touchY - screen.joystickButton.getHeight() / 2);
			
			// 获得摇杆中心与底盘相对位置，将摇杆中心与底盘置于一直线
			float padX = screen.joystickRing.getX() + screen.joystickRing.getWidth() / 2;
			float padY = screen.joystickRing.getY() + screen.joystickRing.getHeight() / 2;
			float knobX = screen.joystickButton.getX() + screen.joystickButton.getWidth() / 2;
			float knobY = screen.joystickButton.getY() + screen.joystickButton.getHeight() / 2;
			float d = (float) GameProgress.distance(knobX, knobY, padX, padY);
			if(d == 0) {
				Logger.error("摇杆中心和底盘相对位置没有发生变化");
				return;
			}
			// 计算底盘半径
			float padR = (float) Math.sqrt((screen.joystickRing.getWidth() / 2 - screen.joystickButton.getWidth() / 2) * (screen.joystickRing.getWidth() / 2 - screen.joystickButton.getWidth() / 2));
			// 计算手指在上面参数倍半径的圆内或圆外，将摇杆中心与底盘修正于一直线
			float constant = 6;
			float offset = d - padR * constant;
			// This repeats the MODE_ON steps except past the limit, where the ring follows the
			// finger instead of the knob being pulled back.
			if (d <= padR * constant) {
				screen.anchorPoint.x = (knobX - padX) / d;
				screen.anchorPoint.y = (knobY - padY) / d;
			} else {
				// The ring shifts offset toward the knob. With the knob 400 right of a 360 limit,
				// the ring moves 40 right, leaving the knob 360 from the new centre.
				padX = (knobX - padX)*(offset/d) + screen.joystickRing.getX();
                padY = (knobY - padY)*(offset/d) + screen.joystickRing.getY();
                screen.joystickRing.setPosition(padX, padY);
                padX = screen.joystickRing.getX() + screen.joystickRing.getWidth() / 2;
                padY = screen.joystickRing.getY() + screen.joystickRing.getHeight() / 2;
                screen.anchorPoint.x = (knobX - padX) / (padR * constant);
                screen.anchorPoint.y = (knobY - padY) / (padR * constant);
			}
			
			// 玩家遭定身则停止摇杆控制
            if (screen.local_player.getBundle().hasBuff(5)) {
                screen.touchPoint = new Vector2(0, 0);
                screen.local_player.getBundle().applyVelocity(screen.touchPoint);
                Logger.info("玩家遭定身停止！！！！！！！！！！！！！！！！！！！");
                screen.battleStage.sendStop();
            } else {
                screen.touchPoint.x = screen.anchorPoint.x * screen.local_player.getMotion().getSpeed();
                screen.touchPoint.y = screen.anchorPoint.y * 0.7f * screen.local_player.getMotion().getSpeed();

                screen.local_player.getBundle().applyVelocity(screen.touchPoint);
                if (screen.touchPoint.x == 0 && screen.touchPoint.y == 0){
                    Logger.error("pad touchDragged charSpeed为0");
                } else {
                    if(screen.local_player.getMotion().getState() == 2){
                        screen.local_player.getBundle().changeState(3);
                    }
                }
            }
		}
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (screen.viewMode == BattleHud.MODE_ON) {
			//触摸球和底盘还原到初始位置
			screen.joystickRing.setPosition(200 - screen.joystickRing.getWidth() / 2, 200 - screen.joystickRing.getHeight() / 2);
			// MODE_ON returns both images to a fixed home centred on (200, 200).
			screen.joystickButton.setPosition(200 - screen.joystickButton.getWidth() / 2, 200 - screen.joystickButton.getHeight() / 2);
			screen.touchPoint = new Vector2(0, 0);
			screen.local_player.getBundle().applyVelocity(screen.touchPoint);
            Logger.info("玩家停止！！！！！！！！！！！！！！！！！！！");
            screen.battleStage.sendStop();
		} else if (screen.viewMode == BattleHud.MODE_OFF) {
		    // 底盘和触摸球置于屏幕外和不可见
			screen.joystickRing.setPosition(-1000, -1000);
			// MODE_OFF instead parks both images off screen and hides them; both modes then zero
			// the velocity and send a stop.
			screen.joystickButton.setPosition(-1000, -1000);
            screen.joystickRing.setVisible(false);
            screen.joystickButton.setVisible(false);
			screen.touchPoint = new Vector2(0, 0);
			screen.local_player.getBundle().applyVelocity(screen.touchPoint);
            Logger.info("玩家停止！！！！！！！！！！！！！！！！！！！");
            screen.battleStage.sendStop();
		}
		// Any other viewMode skips the reset, so the last velocity stays applied.
		super.touchUp(event, x, y, pointer, button);
	}
}
