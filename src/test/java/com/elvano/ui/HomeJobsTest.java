package com.elvano.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elvano.battle.Player;
import com.elvano.battle.UnitStats;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data2.PlayerData;
import com.elvano.desktop.DesktopSdk;
import com.elvano.game.GameApp;
import com.elvano.screen.ScreenHolder;
import com.elvano.screen.TransitionGame;
import com.elvano.stub.gameserver.GameServer;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One game session in a hidden LWJGL3 window (Xvfb in CI) against the stand-in game server: create a role,
 * then on the home screen sign in, open a mail, toggle music, leaf through the help, share, page the ranking and try a purchase in the
 * shop, then play four-player matches to their results and claim a mission. Each test checks what one of these jobs left on the screens.
 */
public class HomeJobsTest {
	static final Map<String, Object> seen = new HashMap<String, Object>();
	static GameServer server;
	static File prefsDir;

	/** A tap as the window delivers it: down and up at the actor's centre on screen, through the game's input processor. */
	static void tap(Actor a) {
		Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) v.x, (int) v.y, 1, 0);
		Gdx.input.getInputProcessor().touchUp((int) v.x, (int) v.y, 1, 0);
	}

	static Object field(Object o, String name) {
		return field(o, o.getClass(), name);
	}

	static Object field(Object o, Class<?> c, String name) {
		try {
			java.lang.reflect.Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String text(CompositeActor c, String item) {
		return ((Label) c.getItem(item)).getText().toString();
	}

	@BeforeClass
	public static void playSession() throws Exception {
		System.setProperty("elvano.stub.round", "5");
		server = new GameServer(0, 0, 600000);
		System.setProperty("elvano.server.host", "127.0.0.1");
		System.setProperty("elvano.server.port", "" + server.getBalancePort());
		GameApp.sdk = new DesktopSdk();
		final int[] step = { 0 }, wait = { 0 }, rounds = { 0 };
		final long start = System.currentTimeMillis();
		GameApp game = new GameApp() {
			@Override
			public void create() {
				GameProgress.init();
				GameProgress.saveTutorialState(19, true);
				super.create();
			}

			@Override
			public void render() {
				super.render();
				if (System.currentTimeMillis() - start > 200000) Gdx.app.exit();
				// a screen switch fades over several frames; act only on a shown screen, as a user would
				if (field(this, TransitionGame.class, "nextScreen") != null || getDataManager() == null || ++wait[0] < 10) return;
				int screen = getDataManager().getExtraInfo().getQuestPoints();
				Player p = getDataManager().getExtraInfo();
				HomeScreen home = getShopScreen();
				CompositeActor hud = (CompositeActor) field(home, "hudActor"), status = (CompositeActor) field(home, "statusActor");
				switch (step[0]) {
				case 0: // login scene, SDK logged in: pick the server
					if (screen == ScreenHolder.LOGIN_ID && sdk.getIsLogin())
						next(step, wait, () -> tap(((CompositeActor) field(getTaskScreen(), "loadingUi")).getItem("ouzhoufu")));
					break;
				case 1: // a new account gets the create-role screen
					if (screen == ScreenHolder.EXTRA_ID) {
						seen.put("roleName", getShopUi().name);
						next(step, wait, () -> tap(getShopUi().centerPanel.getItem("ok")));
					}
					break;
				case 2: // home: the sign panel opens by itself on the first visit of the day
					if (screen == ScreenHolder.RANK_ID && home.signShown) {
						seen.put("nick", text(status, "name"));
						seen.put("signDays0", p.getSignDayCount());
						seen.put("diamondsHome", p.getDiamonds());
						next(step, wait, () -> tap(home.signButton.getChildren().first()));
					}
					break;
				case 3:
					if (p.getSignDayCount() > (Integer) seen.get("signDays0") && p.getDiamonds() > (Integer) seen.get("diamondsHome")) {
						seen.put("signDays1", p.getSignDayCount());
						seen.put("canSignAfter", home.canSignToday);
						seen.put("diamonds0", p.getDiamonds());
						seen.put("unread0", p.getUnreadMail());
						seen.put("mail", p.getMails().get(0));
						next(step, wait, () -> tap(home.signActor.getItem("sign_back")));
					}
					break;
				case 4: // a tap sends the reward popup away
					if (PopupHelper.newGetShown) {
						tap(hud.getItem("youjian"));
						wait[0] = -100; // a tap while it shrinks would start its shrinking again: the next one comes after it
					} else if (!home.signShown && !home.mailOpen) {
						tap(hud.getItem("youjian"));
						wait[0] = 0;
					} else if (home.mailOpen) next(step, wait, () -> tap(home.rankGroup.getChildren().get(0)));
					break;
				case 5:
					if (((PlayerData) seen.get("mail")).getUserInfo().isLoggedIn() && p.getDiamonds() != (Integer) seen.get("diamonds0")) {
						seen.put("diamonds1", p.getDiamonds());
						seen.put("moneyLabel", text(status, "money"));
						seen.put("unread1", p.getUnreadMail());
						next(step, wait, () -> {
							tap(((CompositeActor) field(home, "mailActor")).getItem("setup_guanbi"));
							tap(status.getItem("geren"));
						});
					}
					break;
				case 6: // the setup panel: music off, then the help pages
					tap(PopupHelper.getSetupActor().getItem("setup_yinyuebutton"));
					seen.put("musicOn", GameProgress.isMusicOn());
					next(step, wait, () -> tap(PopupHelper.getSetupActor().getItem("setup_bangzhu")));
					break;
				case 7: // back from the first page wraps to the last
					tap(home.helpActor.getItem("tecpageleft"));
					seen.put("pageBack", text(home.helpActor, "page_tec"));
					tap(home.helpActor.getItem("tecpageright"));
					tap(home.helpActor.getItem("tecpageright"));
					seen.put("pageForward", text(home.helpActor, "page_tec"));
					next(step, wait, () -> tap(home.helpActor.getItem("tecback")));
					break;
				case 8: // share: the popup asks for the counts; "copy" puts the link on the clipboard; "share now" counts a share
					if (!home.helpShown) next(step, wait, () -> tap(hud.getItem("share")));
					break;
				case 9:
					if (PopupHelper.shareShown) {
						CompositeActor share = (CompositeActor) field(null, PopupHelper.class, "shareActor");
						tap(share.getItem("share_copybut"));
						seen.put("clipboard", Gdx.app.getClipboard().getContents());
						seen.put("shareLink", PopupHelper.shareLink);
						seen.put("shareDays0", text(share, "share_dayget"));
						next(step, wait, () -> tap(share.getItem("share_nowbut")));
					}
					break;
				case 10:
					CompositeActor share = (CompositeActor) field(null, PopupHelper.class, "shareActor");
					if (PopupHelper.shareShown && !seen.get("shareDays0").equals(text(share, "share_dayget"))) {
						seen.put("shareDays1", text(share, "share_dayget"));
						tap(share.getItem("share_back"));
						wait[0] = -100; // a tap while it closes would start the closing again: the next one comes after it
					} else if (!PopupHelper.shareShown) next(step, wait, () -> tap(hud.getItem("paiming")));
					break;
				case 11:
					if (screen == ScreenHolder.SHOP_ID && getBattleScreen().names != null) {
						seen.put("rankNames", String.join(",", getBattleScreen().names));
						next(step, wait, () -> tap(((CompositeActor) field(getBattleScreen(), "leftActor")).getItem("fanhui")));
					}
					break;
				case 12: // the shop
					if (screen == ScreenHolder.RANK_ID) next(step, wait, () -> tap(status.getItem("chongzhi")));
					break;
				case 13:
					if (screen == ScreenHolder.SPLASH_ID) {
						HeroScreen shop = getHeroScreen();
						seen.put("product0", text(shop.rows[0], "name"));
						seen.put("price3", text(shop.rows[3], "price"));
						seen.put("diamondsBeforePay", p.getDiamonds());
						tap(shop.rows[0].getItem("goumai"));
						seen.put("payStarted", shop.paying);
						step[0]++;
					}
					break;
				case 14:
					if (getHeroScreen().tipActor.isVisible() && !getHeroScreen().paying) {
						seen.put("diamondsAfterPay", p.getDiamonds());
						seen.put("payTip", text(getHeroScreen().tipActor, "tip"));
						seen.put("battles0", p.getBattleCount());
						next(step, wait, () -> {
							tap(getHeroScreen().tipActor);
							tap(((CompositeActor) getHeroScreen().bottomLeftGroup.getChildren().first()).getItem("fanhui"));
						});
					}
					break;
				case 15:
					if (screen == ScreenHolder.RANK_ID) next(step, wait, () -> tap((Actor) field(home, "startButtonActor")));
					break;
				case 16: // mode select: 4 players
					if (screen == ScreenHolder.OVERLAY_ID)
						next(step, wait, () -> tap(((CompositeActor) field(getGuideScreen(), "secletActor")).getItem("model01")));
					break;
				case 17: // the room: once its seats have filled, vote for the first map
					if (screen == ScreenHolder.MENU_ID && getLevelScreen().isFull()) {
						CompositeActor info = (CompositeActor) field(getLevelScreen(), "infoPanel");
						seen.put("roomCount" + rounds[0], text(info, "renshu"));
						seen.put("votesBefore" + rounds[0], text((CompositeActor) field(getLevelScreen(), "mapPanel"), "mapnum1"));
						next(step, wait, () -> tap(((CompositeActor) field(getLevelScreen(), "mapPanel")).getItem("map1")));
					}
					break;
				case 18:
					if ("1".equals(text((CompositeActor) field(getLevelScreen(), "mapPanel"), "mapnum1"))) {
						seen.put("voted", true);
						step[0]++;
					}
					break;
				case 19: // battle loading, then the battle
					if (screen == ScreenHolder.LEVEL_ID && BattleStage.running) {
						seen.put("battle", true);
						seen.putIfAbsent("timer", ((Label) field(getRankScreen(), "timeLabel")).getText().toString());
						step[0]++;
					}
					break;
				case 20: // the round ends: results; the result's share button opens the second share popup
					if (screen == ScreenHolder.HELP_ID) {
						seen.put("result", true);
						next(step, wait, () -> {
							if (rounds[0] == 0) tap(((CompositeActor) field(getMailScreen(), "xLayout")).getItem("share"));
						});
					}
					break;
				case 21:
					if (rounds[0] == 0 && PopupHelper.shareAltShown) {
						seen.put("resultShare", true);
						tap(((CompositeActor) field(null, PopupHelper.class, "shareAltActor")).getItem("share_back"));
						wait[0] = -100;
					} else if (!PopupHelper.shareAltShown) { // "continue" once more, then home
						CompositeActor x = (CompositeActor) field(getMailScreen(), "xLayout");
						if (++rounds[0] < 2) {
							next(step, wait, () -> tap(x.getItem("jixu")));
							step[0] = 17;
						} else next(step, wait, () -> tap(x.getItem("fanhui")));
					}
					break;
				case 22: // home: claim the daily mission a round completes, "Play 1 match" (kind 2 in task.csv)
					if (screen == ScreenHolder.RANK_ID) {
						seen.put("battles1", p.getBattleCount());
						seen.put("cardsBeforeClaim", p.getOwnedCards().size());
						next(step, wait, () -> tap(hud.getItem("missionbutton")));
					}
					break;
				case 23: // the panel lists the daily missions in their order; foods eaten by chance may have done another
					if (home.missionShown) {
						java.util.List<UnitStats> daily = p.getDailyTasks(1);
						int row = 0;
						while (daily.get(row).getAttack() != 2) row++;
						UnitStats task = daily.get(row);
						seen.put("task", task);
						seen.put("taskFlag0", task.getRage());
						Actor button = ((CompositeActor) home.missionList.getChildren().get(row)).getItem("mission_button");
						next(step, wait, () -> tap(button));
					}
					break;
				case 24: // claimed, it pays its monster card and moves to the end of the list; tapping it again does nothing
					if (((UnitStats) seen.get("task")).getRage() == 2 && p.getOwnedCards().size() != (Integer) seen.get("cardsBeforeClaim")) {
						seen.put("cardsAfterClaim", p.getOwnedCards().size());
						next(step, wait, () -> tap(((CompositeActor) home.missionList.getChildren()
								.get(home.missionList.getChildren().size - 1)).getItem("mission_button")));
					}
					break;
				case 25:
					if (wait[0] > 60) {
						seen.put("cardsAfterSecondTap", p.getOwnedCards().size());
						Gdx.app.exit();
					}
					break;
				}
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setInitialVisible(false);
		config.setWindowedMode(1280, 720);
		config.disableAudio(true);
		prefsDir = new File(System.getProperty("java.io.tmpdir"), "guhy-home-" + System.nanoTime());
		config.setPreferencesConfig(prefsDir.getAbsolutePath(), Files.FileType.Absolute);
		new Lwjgl3Application(game, config);
	}

	static void next(int[] step, int[] wait, Runnable action) {
		step[0]++;
		wait[0] = 0;
		action.run();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("elvano.server.host");
		System.clearProperty("elvano.server.port");
		System.clearProperty("elvano.stub.round");
	}

	@Test
	public void createRoleLeadsHome() {
		assertNotNull("create-role screen", seen.get("roleName"));
		assertEquals(seen.get("roleName"), seen.get("nick"));
	}

	@Test
	public void signInOncePerDay() {
		assertEquals((Integer) seen.get("signDays0") + 1, seen.get("signDays1"));
		assertEquals(Boolean.FALSE, seen.get("canSignAfter"));
		assertTrue((Integer) seen.get("diamonds0") > (Integer) seen.get("diamondsHome"));
	}

	@Test
	public void openingAMailWithAnAttachmentMarksItReadAndPays() {
		assertTrue((Integer) seen.get("diamonds1") > (Integer) seen.get("diamonds0"));
		assertEquals("" + seen.get("diamonds1"), seen.get("moneyLabel"));
		assertEquals((Integer) seen.get("unread0") - 1, seen.get("unread1"));
	}

	@Test
	public void musicToggleIsSavedInTheProgress() throws Exception {
		assertEquals(Boolean.FALSE, seen.get("musicOn"));
		Properties saved = new Properties();
		saved.loadFromXML(new FileInputStream(new File(prefsDir, "guhySave")));
		assertEquals("false", saved.getProperty("music"));
	}

	@Test
	public void helpPagesWrapAround() {
		assertEquals("6 / 6", seen.get("pageBack"));
		assertEquals("2 / 6", seen.get("pageForward"));
	}

	@Test
	public void shareCopiesTheLinkWithThePlayersId() {
		assertTrue((String) seen.get("shareLink"), ((String) seen.get("shareLink")).contains("charid="));
		assertEquals(seen.get("shareLink"), seen.get("clipboard"));
	}

	@Test
	public void aShareCountsOnThePopup() {
		assertEquals("0", seen.get("shareDays0"));
		assertEquals("5", seen.get("shareDays1"));
	}

	@Test
	public void rankingListsThePlayers() {
		assertTrue((String) seen.get("rankNames"), ((String) seen.get("rankNames")).contains((String) seen.get("roleName")));
	}

	@Test
	public void aFourPlayerMatchGoesFromModeSelectThroughTheRoomToTheResults() {
		for (int round = 0; round < 2; round++) {
			assertEquals("(Player:4/4)", seen.get("roomCount" + round));
			assertEquals("the last room's vote is not carried over", "0", seen.get("votesBefore" + round));
		}
		assertEquals(Boolean.TRUE, seen.get("voted"));
		assertEquals(Boolean.TRUE, seen.get("battle"));
		assertEquals(Boolean.TRUE, seen.get("result"));
		assertEquals(Boolean.TRUE, seen.get("resultShare"));
		assertEquals((Integer) seen.get("battles0") + 2, seen.get("battles1"));
	}

	@Test
	public void theRoundClockStartsFromTheTimeLeftThatTheServerGives() {
		// a 5 s round: the mode's full length would show minutes
		assertTrue((String) seen.get("timer"), ((String) seen.get("timer")).matches("0 : 0[0-5]"));
	}

	@Test
	public void aClaimedMissionPaysOnceAndCannotBeClaimedAgain() {
		assertEquals(1, seen.get("taskFlag0"));
		assertEquals((Integer) seen.get("cardsBeforeClaim") + 1, seen.get("cardsAfterClaim"));
		assertEquals(seen.get("cardsAfterClaim"), seen.get("cardsAfterSecondTap"));
	}

	@Test
	public void shopListsProductsAndAPurchaseEndsUnpaid() {
		assertEquals("star01", seen.get("product0"));
		assertEquals("$4.99", seen.get("price3"));
		assertEquals(Boolean.TRUE, seen.get("payStarted"));
		assertEquals("Payment not completed", seen.get("payTip"));
		assertEquals(seen.get("diamondsBeforePay"), seen.get("diamondsAfterPay"));
	}
}
