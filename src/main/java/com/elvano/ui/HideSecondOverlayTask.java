package com.elvano.ui;

class HideSecondOverlayTask implements Runnable {
	final HomeScreen panel;

	HideSecondOverlayTask(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// payOpen is cleared together with hiding payGroup, so the flag stays in step with
		// visibility.
		panel.payOpen = false;
		panel.payGroup.setVisible(false);
	}
}
