/*
 * Carries a panel id from GameApp.closePanelLater onto the render thread. When run, it picks one
 * screen by that id and calls PopupHelper.hideNetError with that screen and its SceneLoader.
 */
package com.elvano.game;

import com.elvano.core.tools.PopupHelper;
import com.elvano.screen.ScreenHolder;

class ClosePanelTask implements Runnable {

	/**
	 * Compared against ScreenHolder constants in run; a value that matches none of them makes run
	 * do nothing.
	 */
	final int panelId;
	final GameApp app;

	ClosePanelTask(GameApp game, int panelId) {
		this.app = game;
		this.panelId = panelId;
	}

	/**
	 * Each branch reads its screen from app, and those getters return null until
	 * GameApp.initScreens has built the screens, so a task run earlier would fail on
	 * getSceneLoader.
	 */
	public void run() {
		if (panelId == ScreenHolder.RANK_ID) {
			PopupHelper.hideNetError(false, app.getShopScreen().getSceneLoader(), app.getShopScreen());
		} else if (panelId == ScreenHolder.LEVEL_ID) {
			PopupHelper.hideNetError(false, app.getRankScreen().getSceneLoader(), app.getRankScreen());
		} else if (panelId == ScreenHolder.MENU_ID) {
			PopupHelper.hideNetError(false, app.getLevelScreen().getSceneLoader(), app.getLevelScreen());
		} else if (panelId == ScreenHolder.SHOP_ID) {
			PopupHelper.hideNetError(false, app.getBattleScreen().getSceneLoader(), app.getBattleScreen());
		} else if (panelId == ScreenHolder.SETTINGS_ID) {
			PopupHelper.hideNetError(false, app.getBagScreen().getSceneLoader(), app.getBagScreen());
		} else if (panelId == ScreenHolder.HELP_ID) {
			PopupHelper.hideNetError(false, app.getMailScreen().getSceneLoader(), app.getMailScreen());
		} else if (panelId == ScreenHolder.SPLASH_ID) {
			PopupHelper.hideNetError(false, app.getHeroScreen().getSceneLoader(), app.getHeroScreen());
		} else if (panelId == ScreenHolder.BASE_ID) {
			PopupHelper.hideNetError(false, app.getSkillScreen().getSceneLoader(), app.getSkillScreen());
		} else if (panelId == ScreenHolder.EXTRA_ID) {
			PopupHelper.hideNetError(false, app.getShopUi().getSceneLoader(), app.getShopUi());
		} else if (panelId == ScreenHolder.OVERLAY_ID) {
			// Only the OVERLAY_ID branch has a second step: after hiding the popup it calls
			// setMatchBtnBusy(false), reaching the guide screen through the static
			// GameApp.instance instead of app.
			PopupHelper.hideNetError(false, app.getGuideScreen().getSceneLoader(), app.getGuideScreen());
			GameApp.instance.getGuideScreen().setMatchBtnBusy(false);
		}
	}
}
