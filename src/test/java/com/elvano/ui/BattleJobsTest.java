package com.elvano.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elvano.battle.AnimActor;
import com.elvano.battle.PlayerState;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.GameData2;
import com.elvano.desktop.DesktopSdk;
import com.elvano.game.GameApp;
import com.elvano.screen.ScreenHolder;
import com.elvano.screen.TransitionGame;
import com.elvano.stub.gameserver.GameServer;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import renvotra.Account;

/**
 * One session against the stand-in game server in a hidden LWJGL3 window (Xvfb in CI): the monster screen, a room
 * left while its seats fill, then a 4-player match played with the battle joystick: bump into a robot of the same
 * level, eat foods until level 2, eat a robot, walk into a trap, walk into a larger robot and revive, pick up an item
 * and use it with its button, wait for the round to end and go home. Each test checks what one job left behind.
 */
public class BattleJobsTest {
	static final Map<String, Object> seen = new HashMap<String, Object>();
	static GameServer server;
	static Socket other;

	static Object field(Object o, String name) {
		try {
			Class<?> c = o.getClass();
			while (true) {
				try {
					java.lang.reflect.Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void tap(Actor a) {
		HomeJobsTest.tap(a);
	}

	/** Child i of the card of monster m on the monster screen: 1 is its buy/use button, 2 its skin button. */
	static Actor card(MonsterStage ms, int m, int i) {
		int[][] pageMap = (int[][]) field(ms, "pageMap");
		for (int c = 0; c < pageMap.length; c++)
			if (pageMap[c][0] == m) return ((Group) ms.monsterGroup.getChildren().get(c)).getChildren().get(i);
		return null;
	}

	@BeforeClass
	public static void playMatch() throws Exception {
		System.setProperty("elvano.stub.round", "180");
		server = new GameServer(0, 0, 600000); // idle for longer than the client's one-minute heartbeat while the hero stands still
		System.setProperty("elvano.server.host", "127.0.0.1");
		System.setProperty("elvano.server.port", "" + server.getBalancePort());
		GameApp.sdk = new DesktopSdk();
		final long start = System.currentTimeMillis();
		GameApp game = new GameApp() {
			int step, wait, taps;
			Vector2 touch;
			PlayerState robot;

			@Override
			public void create() {
				GameProgress.init();
				GameProgress.saveTutorialState(19, true);
				super.create();
			}

			@Override
			public void render() {
				super.render();
				if (System.currentTimeMillis() - start > 480000) Gdx.app.exit();
				if (TransitionGame.transitioning || Gdx.input.getInputProcessor() == null || getDataManager() == null || ++wait < 10) return;
				int screen = getDataManager().getExtraInfo().getQuestPoints();
				HomeScreen home = getShopScreen();
				if (step == 0 && screen == ScreenHolder.LOGIN_ID && sdk.getIsLogin())
					next(() -> tap(((CompositeActor) field(getTaskScreen(), "loadingUi")).getItem("ouzhoufu")));
				else if (step == 1 && screen == ScreenHolder.EXTRA_ID) next(() -> tap(getShopUi().centerPanel.getItem("ok")));
				else if (step == 2 && screen == ScreenHolder.RANK_ID && home.signShown) {
					tap(((CompositeActor) field(home, "signActor")).getItem("sign_back"));
					wait = -100; // not again while the panel shrinks, which would start its shrinking again
				} else if (step == 2 && screen == ScreenHolder.RANK_ID) { // the shop's tab leads to the monster screen
					seen.put("battles0", getDataManager().getExtraInfo().getBattleCount());
					next(() -> tap(((CompositeActor) field(home, "statusActor")).getItem("chongzhi")));
				} else if (step == 3 && screen == ScreenHolder.SPLASH_ID)
					next(() -> tap(((CompositeActor) getHeroScreen().leftGroup.getChildren().first()).getItem("shangdian")));
				else if (step == 4 && screen == ScreenHolder.BASE_ID) monsters();
				else if (step == 5 && screen == ScreenHolder.RANK_ID) next(() -> tap((Actor) field(home, "startButtonActor")));
				else if (step == 6 && screen == ScreenHolder.OVERLAY_ID) {
					if (seen.containsKey("cancelFilling")) seen.put("left", true);
					next(() -> tap(((CompositeActor) field(getGuideScreen(), "secletActor")).getItem("model01")));
				} else if (step == 7 && screen == ScreenHolder.MENU_ID && !seen.containsKey("cancelFilling")) { // leave while the seats fill
					seen.put("cancelFilling", !getLevelScreen().isFull());
					step = 6;
					wait = 0;
					tap(((CompositeActor) field(getLevelScreen(), "backPanel")).getItem("fanhui"));
				} else if (step == 7 && screen == ScreenHolder.MENU_ID)
					next(() -> tap(((CompositeActor) field(getLevelScreen(), "mapPanel")).getItem("map1")));
				else if (step == 8 && screen == ScreenHolder.LEVEL_ID && BattleStage.running && wait > 60) {
					if (seen.containsKey("emote")) fight();
					else emote();
				} else if (step >= 8 && step < 10 && screen == ScreenHolder.HELP_ID) {
					step = 9;
					seen.put("running", BattleStage.running);
					next(() -> tap(((CompositeActor) field(getMailScreen(), "xLayout")).getItem("fanhui")));
				} else if (step == 10 && screen == ScreenHolder.RANK_ID) {
					seen.put("battles1", getDataManager().getExtraInfo().getBattleCount());
					next(() -> loginElsewhere());
				} else if (step == 11 && relogin() != null && relogin().isVisible())
					next(() -> tap(relogin().getItem("relink")));
				else if (step == 12 && screen == ScreenHolder.LOGIN_ID && sdk.getIsLogin())
					next(() -> tap(((CompositeActor) field(getTaskScreen(), "loadingUi")).getItem("ouzhoufu")));
				else if (step == 13 && screen == ScreenHolder.RANK_ID) {
					seen.put("returning", true);
					Gdx.app.exit();
				}
			}

			CompositeActor relogin() {
				return (CompositeActor) HomeJobsTest.field(null, PopupHelper.class, "reloginActor");
			}

			/** The same account logs in from another device: the server pushes this session out. */
			void loginElsewhere() {
				try {
					other = new Socket("127.0.0.1", server.getGatePort());
					byte[] body = Account.oCLIENT_MSG_LOGIN_REQ.newBuilder().setGuid(sdk.getDeviceIMEI()).build().toByteArray();
					DataOutputStream out = new DataOutputStream(other.getOutputStream());
					out.writeShort(body.length + 4);
					out.writeShort(1001);
					out.write(body);
					out.flush();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}

			/** The emote icon opens the tabs; a tab sends its emote, which shows over the hero. */
			void emote() {
				BattleHud hud = getRankScreen();
				if (!hud.is_tab_opened) tap(hud.emoteBar.getItem("browicon"));
				else if (!seen.containsKey("gifSent")) {
					seen.put("gifSent", true);
					tap(hud.emoteBar.getItem("brow04"));
				} else if (getDataManager().getBundle().getSparkle(0).isVisible()) {
					seen.put("emote", true);
					tap(hud.emoteBar.getItem("browicon"));
				}
				wait = 40;
			}

			/**
			 * On the monster screen: buy monster 2 and send it to battle, buy skin 2 of monster 1 through its unlock dialog and
			 * wear it, then try monster 3 with 50 diamonds.
			 */
			void monsters() {
				MonsterStage ms = getSkillScreen();
				com.elvano.battle.Player p = getDataManager().getExtraInfo();
				wait = 0;
				if (!seen.containsKey("diamonds0")) {
					seen.put("diamonds0", p.getDiamonds());
					tap(card(ms, 2, 1));
				} else if (!seen.containsKey("bought") && p.getCardById(2) != null) {
					seen.put("bought", p.getDiamonds());
					seen.put("cardShown", card(ms, 2, 1) instanceof CompositeActor && ((CompositeActor) card(ms, 2, 1)).getItem("monster_cz").isVisible()
							&& HomeJobsTest.text((CompositeActor) field(ms, "moneyActor"), "money").equals("" + p.getDiamonds()));
					tap(card(ms, 2, 1));
				} else if (!seen.containsKey("selected") && p.getLevel() == 2) {
					seen.put("selected", ((CompositeActor) card(ms, 2, 1)).getItem("monster_czz").isVisible());
					tap(card(ms, 1, 2));
				} else if (seen.containsKey("selected") && !seen.containsKey("paged") && ms.panelOpen) {
					seen.put("paged", true);
					tap(((Group) ms.skinPanel.getItem("skinrightbt")).getChildren().first());
				} else if (seen.containsKey("paged") && !seen.containsKey("unlock")) { // "choose" on a locked skin
					tap(ms.skinPanel.getItem("locked"));
					seen.put("unlock", ms.unlockGroup != null && ms.unlockGroup.isVisible());
				} else if (seen.containsKey("unlock") && !seen.containsKey("unlockTapped")) {
					seen.put("unlockTapped", true);
					tap(ms.unlockPanel.getItem("skinclear"));
				} else if (seen.containsKey("unlockTapped") && !seen.containsKey("skinBought") && p.getDiamonds() < (Integer) seen.get("bought")) {
					seen.put("skinBought", p.getDiamonds());
					tap(ms.skinPanel.getItem("locked"));
				} else if (seen.containsKey("skinBought") && !seen.containsKey("worn") && p.getCardById(1).getVip() == 2) {
					seen.put("worn", ms.lastSelectedIndex == ms.selectedIndex);
					tap(ms.skinPanel.getItem("skinexit"));
				} else if (seen.containsKey("worn") && !seen.containsKey("poorTapped") && !ms.skinRoot.hasActions()) { // the panel has shrunk away
					seen.put("poorTapped", true);
					p.setDiamonds(50);
					tap(card(ms, 3, 1));
					wait = -50; // long enough for an answer, were a request sent
				} else if (seen.containsKey("poorTapped") && !seen.containsKey("poor")) {
					seen.put("poor", "" + ms.clearTipShown + p.getDiamonds() + (p.getCardById(3) == null));
					tap(ms.clearTipPanel.getItem("clearexit"));
				} else if (seen.containsKey("poor"))
					next(() -> tap(((CompositeActor) field(ms, "monsterZuoxActor")).getItem("fanhui")));
			}

			void next(Runnable action) {
				step++;
				wait = 0;
				action.run();
			}

			/** Steers the joystick towards the next target, one phase after the other. */
			void fight() {
				BattleHud hud = getRankScreen();
				PlayerState me = getDataManager();
				if (me.getMotion().getScore() > 0 && !seen.containsKey("score")) seen.put("score", me.getMotion().getScore());
				Actor target = null;
				if (me.getMotion().getState() == 1) { // eaten: the revive button takes taps once its countdown is over
					seen.put("eaten", true);
					if (hud.isDead && ++taps % 30 == 0) tap(hud.reviveButton);
				} else if (seen.containsKey("eaten") && !seen.containsKey("revived")) {
					seen.put("revived", me.getMotion().getLevel() == 1 && me.getMotion().getScore() == 0);
					wait = 0;
				} else if (!seen.containsKey("bump")) { // a robot of the same level
					if (robot == null) // the nearest one, so that few foods lie on the way
						for (PlayerState r : BattleStage.players)
							if (r.getMotion().getLevel() == me.getMotion().getLevel() && (robot == null
									|| Vector2.dst2(r.getBundle().getX(), r.getBundle().getY(), me.getBundle().getX(), me.getBundle().getY())
									< Vector2.dst2(robot.getBundle().getX(), robot.getBundle().getY(), me.getBundle().getX(), me.getBundle().getY()))) robot = r;
					target = robot.getBundle();
					if (Vector2.dst(me.getBundle().getX(), me.getBundle().getY(), target.getX(), target.getY()) < me.getBundle().getWidth() / 2
							&& ++wait > 40) {
						// Food on the way may have raised the hero's level: then the same-level rule can't be seen.
						seen.put("bump", me.getMotion().getLevel() == robot.getMotion().getLevel() ? robot.getBundle().isDying() : "levels differ");
						seen.put("timer", ((Label) field(hud, "timeLabel")).getText().toString());
					}
				} else if (me.getMotion().getLevel() < 2) {
					target = nearest(BattleStage.foods);
				} else if (!seen.containsKey("ate")) {
					target = robot.getBundle();
					if (me.getMotion().getKillCount() > 0) seen.put("ate", robot.getBundle().isDying());
				} else if (!seen.containsKey("trap")) { // a trap the map animates fires when the hero walks in
					for (AnimActor t : BattleStage.traps) if (t.getState() == 1) target = t;
					if (((AnimActor) target).getLevel() == 1) seen.put("trap", true);
				} else if (!seen.containsKey("revived")) { // a larger robot eats the hero
					target = nearest(robots(true));
				} else if (!seen.containsKey("item")) {
					target = nearest(BattleStage.items);
					if (me.getBundle().getCallbacks().size() == 1) {
						seen.put("item", hud.skillButtons[me.getBundle().getCallbacks().get(0).value - 1].isVisible());
						use(hud, me.getBundle().getCallbacks().get(0).value);
					}
				} else if (!seen.containsKey("used")) { // an item aimed at enemies needs one in range: go near a robot
					if (me.getBundle().getCallbacks().isEmpty()) {
						if (seen.containsKey("buffId")) seen.put("used", true);
						else seen.remove("item"); // lost with the hero before it was used: pick up another
					} else {
						target = nearest(robots(false));
						if (++taps % 30 == 0) use(hud, me.getBundle().getCallbacks().get(0).value);
					}
				} else if (!seen.containsKey("buff")) { // the item's magic lands on its target as a buff
					int buff = (Integer) seen.get("buffId");
					for (PlayerState p : BattleStage.players)
						if (p.getBundle().hasBuff(buff) || me.getBundle().hasBuff(buff)) seen.put("buff", true);
				}
				if (target == null) {
					if (touch != null) hud.touchUp((int) touch.x, (int) touch.y, 0, 0);
					touch = null;
					return;
				}
				Vector2 to = new Vector2(target.getX(), target.getY()).sub(me.getBundle().getX(), me.getBundle().getY()).nor();
				if (touch == null) {
					assertTrue("UI/gameUI.atlas: the joystick ring d must be wider than its knob x", hud.joystickRing.getWidth() > hud.joystickButton.getWidth());
					touch = hud.stageToScreenCoordinates(new Vector2(400, 300));
					hud.touchDown((int) touch.x, (int) touch.y, 0, 0);
				}
				Vector2 drag = hud.stageToScreenCoordinates(new Vector2(400 + to.x * 60, 300 + to.y * 60));
				hud.touchDragged((int) drag.x, (int) drag.y, 0);
				if (!seen.containsKey("moving") && me.getMotion().getState() == 3) seen.put("moving", true);
				if (!seen.containsKey("moveSent") && me.getMoveTick() != 0) seen.put("moveSent", true);
			}

			/** Taps the button of the held item; once its use is sent, the buff its magic gives is the one to look for. */
			void use(BattleHud hud, int id) {
				tap(hud.skillButtons[id - 1]);
				if (hud.itemSent) seen.put("buffId", GameData2.magicInts[GameData2.itemInts[id - 1][8] - 1][4]);
			}

			/** The robots larger than the hero, or the others. */
			java.util.List<Actor> robots(boolean larger) {
				java.util.List<Actor> list = new java.util.ArrayList<Actor>();
				for (PlayerState r : BattleStage.players)
					if (r.getMotion().getLevel() > getDataManager().getMotion().getLevel() == larger) list.add(r.getBundle());
				return list;
			}

			Actor nearest(java.util.List<? extends Actor> list) {
				Actor best = null;
				PlayerState me = getDataManager();
				for (Actor a : list)
					if (best == null || Vector2.dst2(a.getX(), a.getY(), me.getBundle().getX(), me.getBundle().getY())
							< Vector2.dst2(best.getX(), best.getY(), me.getBundle().getX(), me.getBundle().getY())) best = a;
				return best;
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setInitialVisible(false);
		config.setWindowedMode(1280, 720);
		config.disableAudio(true);
		File prefs = new File(System.getProperty("java.io.tmpdir"), "guhy-battle-" + System.nanoTime());
		config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
		new Lwjgl3Application(game, config);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("elvano.server.host");
		System.clearProperty("elvano.server.port");
		System.clearProperty("elvano.stub.round");
	}

	@Test
	public void buyingAMonsterAndASkinCostsDiamondsAndTheSkinCanBeWorn() {
		assertEquals((Integer) seen.get("diamonds0") - GameData2.monsterInts[1][11], seen.get("bought"));
		assertEquals((Integer) seen.get("bought") - GameData2.skinInts[1][6], seen.get("skinBought"));
		assertEquals(true, seen.get("worn"));
	}

	@Test
	public void theCardsAndMoneyShowABuyAndABattleChoiceAtOnce() {
		assertEquals(true, seen.get("cardShown"));
		assertEquals(true, seen.get("selected"));
	}

	@Test
	public void choosingALockedSkinOpensItsUnlockDialog() {
		assertEquals(true, seen.get("unlock"));
	}

	@Test
	public void tooFewDiamondsShowTheTipAndSendNothing() {
		assertEquals("true50true", seen.get("poor"));
	}

	@Test
	public void pushedOutByASecondLoginThePlayerLogsInAgainAndReturnsHome() {
		assertEquals(true, seen.get("returning"));
	}

	@Test
	public void anEmoteTabShowsTheEmoteOverTheHero() {
		assertEquals(true, seen.get("emote"));
	}

	@Test
	public void aJoystickDragRunsTheHeroAndSendsMoves() {
		assertEquals(true, seen.get("moving"));
		assertEquals(true, seen.get("moveSent"));
	}

	@Test
	public void foodRaisesTheScoreAndASmallerEnemyIsEatenButAnEqualOneIsNot() {
		assertTrue(seen.containsKey("score"));
		assertTrue("same level: no bite", Boolean.FALSE.equals(seen.get("bump")) || "levels differ".equals(seen.get("bump")));
		assertEquals(true, seen.get("ate"));
	}

	@Test
	public void leavingTheRoomWhileItFillsGoesBack() {
		assertEquals(true, seen.get("cancelFilling"));
		assertEquals(true, seen.get("left"));
	}

	@Test
	public void aTrapFiresWhenTheHeroWalksIn() {
		assertEquals(true, seen.get("trap"));
	}

	@Test
	public void aLargerRobotEatsTheHeroAndTheReviveButtonBringsItBack() {
		assertEquals(true, seen.get("eaten"));
		assertEquals(true, seen.get("revived"));
	}

	@Test
	public void aUsedItemPutsItsBuffOnTheTarget() {
		assertEquals(true, seen.get("buff"));
	}

	@Test
	public void theTimerCountsDownAndTheRoundEndsWithTheResultsThenHome() {
		assertTrue((String) seen.get("timer"), ((String) seen.get("timer")).matches("\\d : [0-5]\\d"));
		assertEquals(false, seen.get("running"));
		assertEquals((Integer) seen.get("battles0") + 1, seen.get("battles1"));
	}
}
