/*
 * Posted by GameApp.unloadPanelLater. When run, it looks up the screen mapped to its panel id and
 * shows a reconnect popup there through PopupHelper.showReconnect.
 */
package com.elvano.game;

import com.elvano.core.tools.PopupHelper;
import com.elvano.screen.ScreenHolder;

class UnloadPanelTask implements Runnable {

	/**
	 * Matched against nine ScreenHolder ids. OVERLAY_ID is not among them, so for it and any other
	 * unmatched value run does nothing.
	 */
	final int panelId;
	final GameApp app;

	UnloadPanelTask(GameApp game, int panelId) {
		this.app = game;
		this.panelId = panelId;
	}

	/**
	 * The screen getters return null until GameApp.initScreens has run, so a task run before that
	 * would fail on getSceneLoader.
	 */
	public void run() {		
		if (panelId == ScreenHolder.RANK_ID) {
			PopupHelper.showReconnect(app.getShopScreen().getSceneLoader(), app.getShopScreen());
		} else if (panelId == ScreenHolder.LEVEL_ID) {
			PopupHelper.showReconnect(app.getRankScreen().getSceneLoader(), app.getRankScreen());
		} else if (panelId == ScreenHolder.MENU_ID) {
			PopupHelper.showReconnect(app.getLevelScreen().getSceneLoader(), app.getLevelScreen());
		} else if (panelId == ScreenHolder.SHOP_ID) {
			PopupHelper.showReconnect(app.getBattleScreen().getSceneLoader(), app.getBattleScreen());
		} else if (panelId == ScreenHolder.SETTINGS_ID) {
			PopupHelper.showReconnect(app.getBagScreen().getSceneLoader(), app.getBagScreen());
		} else if (panelId == ScreenHolder.HELP_ID) {
			PopupHelper.showReconnect(app.getMailScreen().getSceneLoader(), app.getMailScreen());
		} else if (panelId == ScreenHolder.SPLASH_ID) {
			PopupHelper.showReconnect(app.getHeroScreen().getSceneLoader(), app.getHeroScreen());
		} else if (panelId == ScreenHolder.BASE_ID) {
			PopupHelper.showReconnect(app.getSkillScreen().getSceneLoader(), app.getSkillScreen());
		} else if (panelId == ScreenHolder.EXTRA_ID) {
			PopupHelper.showReconnect(app.getShopUi().getSceneLoader(), app.getShopUi());
		}
	}
}
