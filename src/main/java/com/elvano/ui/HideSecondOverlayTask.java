package com.elvano.ui;

class HideSecondOverlayTask implements Runnable {
	final HomeScreen panel;

	HideSecondOverlayTask(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// payShown is cleared together with hiding payGroup, so the flag stays in step with
		// visibility.
		panel.payShown = false;
		panel.payGroup.setVisible(false);
	}
}
