/*
 * Posted by GameApp.loadPanelLater. When run on the render thread, it finds the screen mapped to
 * its panel id and shows a network-error popup there through PopupHelper.showNetError.
 */
package com.elvano.game;

import com.elvano.core.tools.PopupHelper;
import com.elvano.screen.ScreenHolder;

class LoadPanelTask implements Runnable {

	/**
	 * Matched against ten ScreenHolder ids in run; any other value leaves run doing nothing.
	 */
	final int panelId;
	final GameApp app;

	LoadPanelTask(GameApp game, int panelId) {
		this.app = game;
		this.panelId = panelId;
	}

	/**
	 * Uses the same id-to-screen mapping as ClosePanelTask, so a later close for the same id hides
	 * the popup on the same screen. The getters return null before GameApp.initScreens, so running
	 * earlier would fail on getSceneLoader.
	 */
	public void run() {
		if (panelId == ScreenHolder.RANK_ID) {
			PopupHelper.showNetError(app.getShopScreen().getSceneLoader(), app.getShopScreen());
		} else if (panelId == ScreenHolder.LEVEL_ID) {
			PopupHelper.showNetError(app.getRankScreen().getSceneLoader(), app.getRankScreen());
		} else if (panelId == ScreenHolder.MENU_ID) {
			PopupHelper.showNetError(app.getLevelScreen().getSceneLoader(), app.getLevelScreen());
		} else if (panelId == ScreenHolder.SHOP_ID) {
			PopupHelper.showNetError(app.getBattleScreen().getSceneLoader(), app.getBattleScreen());
		} else if (panelId == ScreenHolder.SETTINGS_ID) {
			PopupHelper.showNetError(app.getBagScreen().getSceneLoader(), app.getBagScreen());
		} else if (panelId == ScreenHolder.HELP_ID) {
			PopupHelper.showNetError(app.getMailScreen().getSceneLoader(), app.getMailScreen());
		} else if (panelId == ScreenHolder.SPLASH_ID) {
			PopupHelper.showNetError(app.getHeroScreen().getSceneLoader(), app.getHeroScreen());
		} else if (panelId == ScreenHolder.BASE_ID) {
			PopupHelper.showNetError(app.getSkillScreen().getSceneLoader(), app.getSkillScreen());
		} else if (panelId == ScreenHolder.EXTRA_ID) {
			PopupHelper.showNetError(app.getShopUi().getSceneLoader(), app.getShopUi());
		} else if (panelId == ScreenHolder.OVERLAY_ID) {
			PopupHelper.showNetError(app.getGuideScreen().getSceneLoader(), app.getGuideScreen());
		}
	}
}
