/*
 * Confirms the tip panel TutorialGuide shows for steps 0, 2, 7, 10, 14, 17 and 19, reporting an
 * analytics event before completing the step.
 */
package com.elvano.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class TipKnowListener extends InputListener {
	/**
	 * Claiming the touch here is what lets scene2d deliver touchUp.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x,
			float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		if (TutorialGuide.currentStep == 0) {
			GameApp.sdk.addEvent("step1");
		} else if (TutorialGuide.currentStep == 2) {
			GameApp.sdk.addEvent("step3");
		} else if (TutorialGuide.currentStep == 7) {
			GameApp.sdk.addEvent("step10");
		} else if (TutorialGuide.currentStep == 10) {
			GameApp.sdk.addEvent("step12");
		} else if (TutorialGuide.currentStep == 14) {
			GameApp.sdk.addEvent("step15");
		} else if (TutorialGuide.currentStep == 17) {
			GameApp.sdk.addEvent("step17");
		} else if (TutorialGuide.currentStep == 19) {
			GameApp.sdk.addEvent("step20");
		}

		// Completing step 19 also saves it and ends the tutorial; in every case completion sets
		// currentStep back to -1.
		TutorialGuide.completeStep(TutorialGuide.currentStep);
		super.touchUp(event, x, y, pointer, button);
	}
}
