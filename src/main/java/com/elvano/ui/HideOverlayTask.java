package com.elvano.ui;

class HideOverlayTask implements Runnable {
	final HomeScreen panel;

	HideOverlayTask(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// missionShown is cleared together with hiding the group, so the flag matches what is
		// shown.
		panel.missionShown = false;
		panel.missionGroup.setVisible(false);
	}
}
