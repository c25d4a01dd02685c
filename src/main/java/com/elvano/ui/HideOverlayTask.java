package com.elvano.ui;

class HideOverlayTask implements Runnable {
	final HomeScreen panel;

	HideOverlayTask(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// missionOpen is cleared together with hiding the group, so the flag matches what is
		// shown.
		panel.missionOpen = false;
		panel.missionGroup.setVisible(false);
	}
}
