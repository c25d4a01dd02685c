package com.elvano.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;

/**
 * Turns drags on the joystick into hero velocity. In MODE_FIXED the pad stays put and the knob is
 * pulled back toward it; in MODE_OFF the pad is dragged along behind the knob.
 */
class JoystickListener extends InputListener {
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
		if (screen.joystickMode == BattleHud.MODE_FIXED) {
			// 移动触摸球位置
			screen.knob.setPosition(screen.touchX - screen.knob.getWidth() / 2, screen.touchY - screen.knob.getHeight() / 2);
			
			// 获得摇杆中心与底盘相对位置，将摇杆中心与底盘置于一直线
			float padX = screen.pad.getX() + screen.pad.getWidth() / 2;
			float padY = screen.pad.getY() + screen.pad.getHeight() / 2;
			float knobX = screen.knob.getX() + screen.knob.getWidth() / 2;
			float knobY = screen.knob.getY() + screen.knob.getHeight() / 2;
			float d = (float) GameProgress.distance(knobX, knobY, padX, padY);
			// d is zero when the knob centre sits exactly on the pad centre. Returning here keeps
			// the divisions by d below from dividing by zero.
			if (d == 0) {
				Logger.error("摇杆中心和底盘相对位置没有发生变化");
				return;
			}
			// 计算底盘半径
			float padR = (float) Math.sqrt((screen.pad.getWidth() / 2 - screen.knob.getWidth() / 2) * (screen.pad.getWidth() / 2 - screen.knob.getWidth() / 2));
			// 计算手指在上面参数倍半径的圆内或圆外，将摇杆中心与底盘修正于一直线
			float constant = 6;
			// The square root of a square gives |padWidth/2 - knobWidth/2|. The reach limit is six
			// times that, e.g. pad 200 and knob 80 give padR 60 and a limit of 360.
			float offset = d - padR * constant;

			if (d <= padR * constant) {
				// Inside the limit, direction is the unit vector from the pad centre to the knob
				// centre.
				screen.direction.x = (knobX - padX) / d;
				screen.direction.y = (knobY - padY) / d;
			} else {
				// Outside the limit, the knob moves back along the same line by offset, which
				// leaves its centre on the limit circle. E.g. d 400 and limit 360 give offset 40,
				// so it moves back 10% of its distance.
				knobX = screen.knob.getX() - (knobX - padX)*(offset/d);
				knobY = screen.knob.getY() - (knobY - padY)*(offset/d);
				screen.knob.setPosition(knobX, knobY);
				// The centre is read again from the moved knob, so that dividing by the limit
				// still gives length 1.
				knobX = screen.knob.getX() + screen.knob.getWidth() / 2;
				knobY = screen.knob.getY() + screen.knob.getHeight() / 2;
				screen.direction.x = (knobX - padX) / (padR * constant);
				screen.direction.y = (knobY - padY) / (padR * constant);
			}
			
			// 玩家遭定身则停止摇杆控制
            if (screen.hero.getBundle().hasStatus(5)) {
                // While status 5 is set, the joystick gives no motion and the guide is told the
                // player stopped.
                screen.moveVector = new Vector2(0, 0);
                screen.hero.getBundle().setVelocity(screen.moveVector);
                Logger.info("玩家遭定身停止！！！！！！！！！！！！！！！！！！！");
                screen.guide.onPlayerStop();
            } else {
                screen.moveVector.x = screen.direction.x * screen.hero.getAttributes().getMoveSpeed();
                // Vertical speed is scaled by 0.7, so moving up or down is slower than moving
                // sideways.
                screen.moveVector.y = screen.direction.y * 0.7f * screen.hero.getAttributes().getMoveSpeed();

                screen.hero.getBundle().setVelocity(screen.moveVector);

                // State 3 is only set when there is actual motion and the move mode is 2.
                if (screen.moveVector.x == 0 && screen.moveVector.y == 0) {
                    Logger.error("pad touchDragged charSpeed为0");
                } else {
                    if (screen.hero.getAttributes().getMoveMode() == 2) {
                        screen.hero.getBundle().setState(3);
                    }
                }
            }
		} else if (screen.joystickMode == BattleHud.MODE_OFF) {
			// 移动触摸球位置
			screen.knob.setPosition(screen.touchX - screen.knob.getWidth() / 2, screen.touchY - screen.knob.getHeight() / 2);
			
			// 获得摇杆中心与底盘相对位置，将摇杆中心与底盘置于一直线
			float padX = screen.pad.getX() + screen.pad.getWidth() / 2;
			float padY = screen.pad.getY() + screen.pad.getHeight() / 2;
			float knobX = screen.knob.getX() + screen.knob.getWidth() / 2;
			float knobY = screen.knob.getY() + screen.knob.getHeight() / 2;
			float d = (float) GameProgress.distance(knobX, knobY, padX, padY);
			if(d == 0) {
				Logger.error("摇杆中心和底盘相对位置没有发生变化");
				return;
			}
			// 计算底盘半径
			float padR = (float) Math.sqrt((screen.pad.getWidth() / 2 - screen.knob.getWidth() / 2) * (screen.pad.getWidth() / 2 - screen.knob.getWidth() / 2));
			// 计算手指在上面参数倍半径的圆内或圆外，将摇杆中心与底盘修正于一直线
			float constant = 6;
			float offset = d - padR * constant;
			if (d <= padR * constant) {
				screen.direction.x = (knobX - padX) / d;
				screen.direction.y = (knobY - padY) / d;
			} else {
				// MODE_OFF keeps the knob under the finger. The pad is shifted by the same offset
				// instead, so the knob stays on the limit circle.
				padX = (knobX - padX)*(offset/d) + screen.pad.getX();
                padY = (knobY - padY)*(offset/d) + screen.pad.getY();
                screen.pad.setPosition(padX, padY);
                padX = screen.pad.getX() + screen.pad.getWidth() / 2;
                padY = screen.pad.getY() + screen.pad.getHeight() / 2;
                screen.direction.x = (knobX - padX) / (padR * constant);
                screen.direction.y = (knobY - padY) / (padR * constant);
			}
			
			// 玩家遭定身则停止摇杆控制
            if (screen.hero.getBundle().hasStatus(5)) {
                screen.moveVector = new Vector2(0, 0);
                screen.hero.getBundle().setVelocity(screen.moveVector);
                Logger.info("玩家遭定身停止！！！！！！！！！！！！！！！！！！！");
                screen.guide.onPlayerStop();
            } else {
                screen.moveVector.x = screen.direction.x * screen.hero.getAttributes().getMoveSpeed();
                screen.moveVector.y = screen.direction.y * 0.7f * screen.hero.getAttributes().getMoveSpeed();

                screen.hero.getBundle().setVelocity(screen.moveVector);
                if (screen.moveVector.x == 0 && screen.moveVector.y == 0){
                    Logger.error("pad touchDragged charSpeed为0");
                } else {
                    if(screen.hero.getAttributes().getMoveMode() == 2){
                        screen.hero.getBundle().setState(3);
                    }
                }
            }
		}
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// On release, velocity always drops to zero. MODE_FIXED puts both pieces back, centred on
		// (200, 200); MODE_OFF hides them and moves them to (-1000, -1000).
		if (screen.joystickMode == BattleHud.MODE_FIXED) {
			//触摸球和底盘还原到初始位置
			screen.pad.setPosition(200 - screen.pad.getWidth() / 2, 200 - screen.pad.getHeight() / 2);
			screen.knob.setPosition(200 - screen.knob.getWidth() / 2, 200 - screen.knob.getHeight() / 2);
			screen.moveVector = new Vector2(0, 0);
			screen.hero.getBundle().setVelocity(screen.moveVector);
            Logger.info("玩家停止！！！！！！！！！！！！！！！！！！！");
            screen.guide.onPlayerStop();
		} else if (screen.joystickMode == BattleHud.MODE_OFF) {
		    // 底盘和触摸球置于屏幕外和不可见
			screen.pad.setPosition(-1000, -1000);
			screen.knob.setPosition(-1000, -1000);
            screen.pad.setVisible(false);
            screen.knob.setVisible(false);
			screen.moveVector = new Vector2(0, 0);
			screen.hero.getBundle().setVelocity(screen.moveVector);
            Logger.info("玩家停止！！！！！！！！！！！！！！！！！！！");
            screen.guide.onPlayerStop();
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
