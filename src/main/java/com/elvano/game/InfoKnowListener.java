/*
 * Confirms the info panel TutorialGuide shows for steps 1, 3, 4, 5, 12 and 18: the release reports
 * an analytics event, then completes the step.
 */
package com.elvano.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class InfoKnowListener extends InputListener {
	/**
	 * Returning true claims the touch so that touchUp is delivered.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x,
			float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {

		// Event names don't match step numbers, e.g. step 3 sends "step5".
		if (TutorialGuide.currentStep == 1) {
			GameApp.sdk.addEvent("step2");
		} else if (TutorialGuide.currentStep == 3) {
			GameApp.sdk.addEvent("step5");
		} else if (TutorialGuide.currentStep == 4) {
			GameApp.sdk.addEvent("step7");
		} else if (TutorialGuide.currentStep == 5) {
			GameApp.sdk.addEvent("step9");
		} else if (TutorialGuide.currentStep == 12) {
			GameApp.sdk.addEvent("step14");
		} else if (TutorialGuide.currentStep == 18) {
			GameApp.sdk.addEvent("step19");
		}

		TutorialGuide.completeStep(TutorialGuide.currentStep);
		super.touchUp(event, x, y, pointer, button);
	}

}
