/*
 * Runs the in-battle HUD as its own stage, loading editor-built panels for the match clock, team
 * scores, ranking, revive button, item slot and emote bar. The constructor builds the actors and
 * listeners once, and initLayout must then run for each match to reset counters, fill the ranking
 * and create the joystick, skill buttons and teammate markers. Each frame, act reads shared state
 * from GameApp to drive the revive countdown, match clock, pending skill refreshes and off-screen
 * teammate arrows. Kill notices pass through a string-array queue that pollMessages drains one
 * entry at a time.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.Bone;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import renvotra.Game;

import com.elvano.battle.PlayerInfo;
import com.elvano.battle.IntHolder;
import com.elvano.battle.PlayerState;
import com.elvano.battle.SpineActor;
import com.elvano.widget.PausableGroup;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;
import com.elvano.game.TutorialGuide;
import com.elvano.net.NetWorker;

/**
 * <pre>
 * PVP的UI,包括技能按钮,摇杆按钮,复活按钮,击杀提示，杀敌排名列表,地图上的人物头像和指向其的箭头图片
 *
 * @description
 *    战斗界面的UI
 * </pre>
 */
public class BattleHud extends BaseStage {
	//整个界面的容器
	private CompositeActor battlePanel, rankPanel, topPanel ;
	/**
	 * Each table wraps one editor panel so buildLayout can add it to the stage and size it to its
	 * preferred size; spareTable is added and sized but given no child.
	 */
	public Table battleTable, rankTable, spareTable, topTable, reviveTable ,skillTable, emoteTable ;
	SceneLoader sceneLoader;
	private Label.LabelStyle labelStyle;
	/**
	 * Holds the local player plus every non-null battle-screen player, sorted for the ranking
	 * panel. resetState empties it, refreshRankList refills it, and onDevourEnemy moves single
	 * entries in place.
	 */
	private ArrayList<PlayerState> rankedPlayers;

	//计时器
	private Label timeLabel;
	/**
	 * Match length in seconds; updateMatchTimer subtracts the time elapsed since the local
	 * player's start time. It is reloaded from the scene table only while it is 0, and
	 * releaseLayers sets it to 0 between matches.
	 */
	private int matchTime;
	//道具名称
	Label itemNameLabel;
	//复活的界面
	private CompositeActor reviveActor,skillPanel;

	/**
	 * The effect layer holds the joystick, skill buttons, item name and teammate markers.
	 * initLayout puts both layers on the stage and releaseLayers takes them off again.
	 */
	private PausableGroup effectLayer = new PausableGroup();
	private PausableGroup overlayLayer = new PausableGroup();

	PlayerState local_player;
	BattleStage battleStage;

	/**
	 * Screen anchor for the item slot: skill buttons sit at (baseX+60, baseY+20), the item name at
	 * (baseX+90, baseY), and isOverItemPanel measures its hit box from here.
	 */
	public float baseX = 1550.0F;
	public float baseY = 70;

	private Comparator<PlayerState> rankComparator;
	//技能按钮
	public BackgroundActor[] skillButtons;

	SpineActor killSpine;
	Group killGroup;
	Group rootGroup;
	CompositeActor killCardOne;
	CompositeActor killCardTwo;

	//击杀提示的队列
	ArrayList<String[]> messageQueue = new ArrayList<String[]>();
	/**
	 * suppressMsg is raised when a kill card starts and keeps drainMessageQueue away from the
	 * queue. msgBusy makes drainMessageQueue drop the head entry without showing it, and makes
	 * queueKill skip its sound and index mapping.
	 */
	boolean msgBusy = false;
	boolean suppressMsg = false;

	//UI中心点
	Vector2 anchorPoint = new Vector2();


	//界面打开状态(关闭)
	public static int MODE_OFF = 0;
	public static int MODE_ON = 1;
	/**
	 * Static, so the joystick mode is shared by every BattleHud. MODE_ON starts the joystick
	 * visible at (200,200) and returns it there on dead drags; MODE_OFF shows it only once a touch
	 * places it.
	 */
	static int viewMode = MODE_OFF;


	//1.用户的动作信息
	Vector2 touchPoint;
	/**
	 * Last drag position in stage coordinates, written on every touchDragged before the connection
	 * and death checks.
	 */
	float touchX, touchY;
	private float ArrowShowTime;

	//3.表情动画
	boolean is_tab_opened = false;//表情栏是否显示
	/**
	 * Final y of each emote button, paired by index with tabNames; showTabs slides button i from y
	 * 0 up to tabTargetY[i] in 0.3 s.
	 */
	int[] tabTargetY = {123, 326, 476, 645};//每个表情的位置
	String[] tabNames = {"brow04", "brow03", "brow02", "brow01"};//表情
	Image joystickRing;//摇杆的外圈(UI1)
	Image joystickButton;//摇杆的内部(UI2)
	public CompositeActor itemPanel; //使用道具(UI3)
	//是否向服务器发送了使用道具的请求
	public boolean itemSent;


	//刷新周期
	boolean isRefresh;
	float refreshTime;
	//刷新复活时间
	private float finishedTime;
	boolean isDead;
	boolean awaitingStart;

	//复活剩余时间
	private int reviveLeftTime;

	/**
	 * Last remaining-seconds value that played the countdown sound. Because act runs every frame,
	 * this makes each of the final ten seconds beep once.
	 */
	int lastCountdown;
	int spareCountA;
	int spareCountB;

	/**
	 * Team score labels, looked up by setupBattlePanel; updateTeamScores checks ourNumLabel for
	 * null before writing.
	 */
	Label ourNumLabel, anmNumLabel;
	/**
	 * Number of rows the rank panel has (labels "1".."4", "name1".."name4", "score1".."score4").
	 * When the local player ranks lower than this, row sprPlayer is reused to show them.
	 */
	private int sprPlayer = 4;//显示的排名数
	private int rankCount;
	/**
	 * Two slots for teammate portraits and edge arrows, indexed by the bundle state minus one that
	 * initHeroImages assigns to each teammate.
	 */
	private Image[] heroImages;
	private Image[] heroArrows;

	CompositeActor emoteBar;//表情栏
	Image[] portraits;
	CompositeActor reviveButton;
	/**
	 * Static flag that other code can raise. The next act call clears it and rebuilds the skill
	 * buttons, so the rebuild always happens inside act.
	 */
	public static boolean skillRefreshPending;

	public BattleHud(final SceneLoader sceneLoader, Viewport viewport, Batch batch) {
		super(GameApp.defaultViewport, batch);
		this.sceneLoader = sceneLoader;
		// buildLayout must run before bindListeners, because the listeners attach to the emote
		// buttons and revive button it creates. local_player and battleStage are cached
		// afterwards, and later methods read them without null checks.
		buildLayout();
		bindListeners();
		local_player = GameApp.instance.getDataManager();
		battleStage = GameApp.instance.getMenuScreen();
	}



	public static int getViewMode() {
		return viewMode;
	}

	private void drainMessageQueue() {
		// Shows at most one queued notice per call. A 99 in slot 0 selects the two-portrait card
		// and passes slot 5 as its kill type; any other value is a kill index for the single card,
		// so ["2", name, "4", "", "99"] shows kill03 with portrait 4. The head entry is removed
		// even when msgBusy blocks the display.
		if (suppressMsg || messageQueue.size() <= 0) return;

		String[] entry = (String[]) messageQueue.get(0);
		if (!msgBusy) {
			int msgType = Integer.parseInt(entry[0]);
			// 99 表示带两个头像的终结提示
			if (msgType == 99) {
				showDoubleKill(msgType,
						entry[1], Integer.parseInt(entry[2]),
						entry[3], Integer.parseInt(entry[4]),
						Integer.parseInt(entry[5]));
			} else {
				int portraitIdx = Integer.parseInt(entry[2]);
				showSingleKill(msgType, entry[1], portraitIdx);
			}
		}

		messageQueue.remove(0);
	}


	private void fillKillInfo(int killIndex, String name, int portraitIdx) {
		// The name goes into both language slots of the label. killIndex picks one of seven text
		// keys (0..6) and portraitIdx indexes the portraits built in buildLayout; an out-of-range
		// value for either throws an array index exception.
		Label nameLabel = (Label) killCardOne.getItem("name");
		Localization.setLabelTexts(nameLabel,
				new String[] {name, name});

		Label killLabel = (Label) killCardOne.getItem("kill");
		String[] killKeys = {
				"kill01", "kill02", "kill03", "kill04",
				"kill05", "kill06", "kill07"
		};
		Localization.translate(killKeys[killIndex]);
		Localization.setLabelText(killLabel, killKeys[killIndex], false);

		Image portrait = (Image) killCardOne.getItem("touxiangkill");
		portrait.setDrawable(portraits[portraitIdx].getDrawable());
	}


	private void fillDoubleKillInfo(int killIndex,
	                                String name1, int portrait1Idx,
	                                String name2, int portrait2Idx) {
		// Unlike fillKillInfo, the kill key index is taken modulo 7, so an index of 7 wraps to
		// kill01. Negative values are not wrapped, because Java's % keeps the sign. The first text
		// label always gets one fixed key.
		Label nameLabel = (Label) killCardTwo.getItem("name");
		Localization.setLabelTexts(nameLabel,
				new String[] {name1, name1});

		Label nameLabel2 = (Label) killCardTwo.getItem("name2");
		Localization.setLabelTexts(nameLabel2,
				new String[] {name2, name2});

		Label isDeadLabel = (Label) killCardTwo.getItem("kill");
		Localization.setLabelText(isDeadLabel, "终结", false);

		Label killLabel = (Label) killCardTwo.getItem("kill2");
		String[] killKeys = {
				"kill01", "kill02", "kill03", "kill04",
				"kill05", "kill06", "kill07"
		};
		Localization.translate(killKeys[killIndex % killKeys.length]);
		Localization.setLabelText(killLabel, killKeys[killIndex % killKeys.length], false);

		Image portrait1 = (Image) killCardTwo.getItem("touxiangkill1");
		portrait1.setDrawable(portraits[portrait1Idx].getDrawable());

		Image portrait2 = (Image) killCardTwo.getItem("touxiangkill2");
		portrait2.setDrawable(portraits[portrait2Idx].getDrawable());
	}


	private void showDoubleKill(int killIndex,
	                            String name1, int portrait1Idx,
	                            String name2, int portrait2Idx,
	                            int killType) {
		// The kill cards and spine are built lazily on the first notice and shared by both card
		// types. Both show methods contain this same setup block, and either one may run first.
		if (killGroup == null) {
			killGroup = new Group();
			rootGroup = new Group();

			CompositeItemVO item1 = sceneLoader.loadVoFromLibrary("kill_z");
			killCardOne = new CompositeActor(item1, sceneLoader.getRm());

			CompositeItemVO item2 = sceneLoader.loadVoFromLibrary("kill_zj");
			killCardTwo = new CompositeActor(item2, sceneLoader.getRm());

			killSpine = GameApp.instance.getDataModel().duoshaSkeleton;

			killGroup.addActor(killCardOne);
			killGroup.addActor(killCardTwo);

			rootGroup.addActor(killSpine);
			rootGroup.addActor(killGroup);

			getRoot().addActor(rootGroup);

			killCardOne.setVisible(false);
			killCardTwo.setVisible(false);
		}

		// Blocks the queue until the runnable at the end of the spine sequence runs, 1.9 + 0.5 +
		// 0.2 = 2.6 s later. The card pops in from 0.2 s to 0.4 s, holds until 1.9 s, then fades
		// while rising 100 px.
		suppressMsg = true;
		killCardTwo.setVisible(true);
		// The card's kill text comes from killType, not from killIndex, which is always 99 on this
		// path. The type is 1-based here, hence the minus one.
		fillDoubleKillInfo(killType - 1, name1, portrait1Idx, name2, portrait2Idx);

		killSpine.setPosition(860, 780);
		killSpine.setAnimation(0, "zhongjie", false);
		killSpine.addAction(Actions.alpha(1));

		killCardTwo.setOrigin(killCardTwo.getWidth() / 2, killCardTwo.getHeight() / 2);
		killCardTwo.setScale(0);
		Bone hadBone = killSpine.getSkeleton().findBone("mingcheng");

		// The card is placed relative to the spine's "mingcheng" bone: 300 px right and 70 px down
		// here, against 150 px right for the single card.
		float panelX = hadBone.getX() + killSpine.getX() + 300;
		float panelY = hadBone.getY() + killSpine.getY() - 70;
		killCardTwo.setPosition(panelX, panelY);
		killCardTwo.addAction(Actions.alpha(1));

		ParallelAction fadeAndRise = Actions.parallel(
				Actions.color(new Color(1, 1, 1, 0), 0.5f),
				Actions.moveBy(0, 100, 0.5f));

		SequenceAction cardAnim = Actions.sequence(
				Actions.delay(0.2f),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.swing),
				Actions.delay(1.5f),
				fadeAndRise);
		killCardTwo.addAction(cardAnim);

		ParallelAction spineFade = Actions.parallel(
				Actions.color(new Color(1, 1, 1, 0), 0.5f),
				Actions.moveBy(0, 100, 0.5f));

		SequenceAction spineAnim = Actions.sequence(
				Actions.delay(1.9f),
				spineFade,
				Actions.delay(0.2f),
				Actions.run(new ResetFlagRunnable(this)));
		killSpine.addAction(spineAnim);
	}


	private void showSingleKill(int killIndex, String killerName, int portraitIdx) {
		if (killGroup == null) {
			killGroup = new Group();
			rootGroup = new Group();

			CompositeItemVO item1 = sceneLoader.loadVoFromLibrary("kill_z");
			killCardOne = new CompositeActor(item1, sceneLoader.getRm());

			CompositeItemVO item2 = sceneLoader.loadVoFromLibrary("kill_zj");
			killCardTwo = new CompositeActor(item2, sceneLoader.getRm());

			killSpine = GameApp.instance.getDataModel().duoshaSkeleton;

			killGroup.addActor(killCardOne);
			killGroup.addActor(killCardTwo);

			rootGroup.addActor(killSpine);
			rootGroup.addActor(killGroup);

			getRoot().addActor(rootGroup);

			killCardOne.setVisible(false);
			killCardTwo.setVisible(false);
		}

		// killIndex indexes both the seven text keys in fillKillInfo and the eight spine
		// animations below, so it has to stay within 0..6. queueKill maps kill types into that
		// range when msgBusy is false.
		suppressMsg = true;
		killCardOne.setVisible(true);
		fillKillInfo(killIndex, killerName, portraitIdx);

		// Every index from 2 up plays the same animation.
		String[] spineAnims = {
				"kill", "kill2", "kill3", "kill3",
				"kill3", "kill3", "kill3", "kill3"
		};

		// Fixed screen spot. setPosition also undoes the 100 px rise and alpha restores the fade
		// left by the previous notice or by clearKillCards.
		killSpine.setPosition(860, 780);
		killSpine.setAnimation(0, spineAnims[killIndex], false);
		killSpine.addAction(Actions.alpha(1));
		killCardOne.setOrigin(killCardOne.getWidth() / 2, killCardOne.getHeight() / 2);
		killCardOne.setScale(0);

		Bone hadBone = killSpine.getSkeleton().findBone("mingcheng");
		float panelX = hadBone.getX() + killSpine.getX() + 150;
		float panelY = hadBone.getY() + killSpine.getY() - 70;
		killCardOne.setPosition(panelX, panelY);
		killCardOne.addAction(Actions.alpha(1));

		ParallelAction fadeAndRise = Actions.parallel(
				Actions.color(new Color(1, 1, 1, 0), 0.5f),
				Actions.moveBy(0, 100, 0.5f));

		SequenceAction cardAnim = Actions.sequence(
				Actions.delay(0.2f),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.swing),
				Actions.delay(1.5f),
				fadeAndRise);
		killCardOne.addAction(cardAnim);

		ParallelAction spineFade = Actions.parallel(
				Actions.color(new Color(1, 1, 1, 0), 0.5f),
				Actions.moveBy(0, 100, 0.5f));

		SequenceAction spineAnim = Actions.sequence(
				Actions.delay(1.9f),
				spineFade,
				Actions.delay(0.2f),
				Actions.run(new ResetFlagRunnable(this)));
		killSpine.addAction(spineAnim);
	}


	public static void setViewMode(int mode) {
		// Takes effect on the next initEffectImages or touch event; the joystick already on screen
		// is not moved here.
		viewMode = mode;
	}

	public int getReviveCount() {
		return reviveLeftTime;
	}

	public int getMatchTime() {
		return matchTime;
	}

	public void pollMessages() {
		// Advances at most one kill notice, then the popup notices kept by PopupHelper.
		drainMessageQueue();
		PopupHelper.showNextNotice();
	}

	public void clearKillCards() {
		// Empties the queue and hides the current card and spine at once. Running action sequences
		// are not removed, so their final runnable still fires.
		messageQueue.clear();
		if (killCardOne != null) {
			killCardOne.addAction(Actions.alpha(0));
			killSpine.addAction(Actions.alpha(0));
		}
	}


	public Vector2 getTouchPoint() {
		return touchPoint;
	}


	public BackgroundActor[] getSkillSlots() {
		return skillButtons;
	}


	public void releaseLayers() {
		// Tears the HUD down for the next match: both layers lose their children and leave the
		// stage, and matchTime goes to 0 so resetState reloads the full length. The layer objects
		// are kept, and initLayout adds them back.
		Logger.info("UIStageRemove remove !!!!!!!!!!!!!!!!");
		rankedPlayers.clear();
		effectLayer.clear();
		effectLayer.remove();
		overlayLayer.clear();
		overlayLayer.remove();
		hideRevive();
		setMatchTime(0);
		resetRankColors();
		timeLabel.setColor(Color.GOLD);
	}



	public void setReviveTimer(float time) {
		finishedTime = time;
	}


	public void setCountdownText(int value) {
		// The label sits inside the "renum" composite of the revive panel and is drawn at twice
		// its size.
		CompositeActor reviveComposite = (CompositeActor) reviveActor.getItem("renum");
		Label countdownLabel = (Label) reviveComposite.getItem("countdown");
		countdownLabel.setText("" + value);
		countdownLabel.setScale(2.0f);
	}


	public void queueKill(int killIndex, String killerName, int portraitIdx, int killType) {
		// When msgBusy is false, killType picks a card index and a sound: 1→0, 2→1, 3→2, 4–5→3,
		// 6–7→4, 8–9→5, and 10 or more→6, so killType 6 queues index 4. Types below 1, or any call
		// while msgBusy is set, keep the caller's killIndex and play no sound.
		if (!msgBusy) {
			if (killType == 1) {
				killIndex = 0;
				GameApp.instance.soundManager.playSound(36);
			} else if (killType == 2) {
				killIndex = 1;
				GameApp.instance.soundManager.playSound(37);
			} else if (killType == 3) {
				killIndex = 2;
				GameApp.instance.soundManager.playSound(38);
			} else if (killType == 4 || killType == 5) {
				killIndex = 3;
				GameApp.instance.soundManager.playSound(39);
			} else if (killType == 6 || killType == 7) {
				killIndex = 4;
				GameApp.instance.soundManager.playSound(39);
			} else if (killType == 8 || killType == 9) {
				killIndex = 5;
				GameApp.instance.soundManager.playSound(39);
			} else if (killType >= 10) {
				killIndex = 6;
				GameApp.instance.soundManager.playSound(39);
			}
		}
		// The 99 sits in slot 4, not slot 0, so drainMessageQueue sends this entry to the single
		// card with entry[2] as the portrait.
		messageQueue.add(new String[] {
				"" + killIndex, killerName, "" + portraitIdx, "", "99"
		});
	}


	public void queueKillWithAssist(int killType, String killerName, int killerPortrait,
	                                int assistType, String assisterName, int assisterPortrait) {
		// killType goes in slot 0, so only a killType of 99 reaches the two-portrait card.
		// assistType then becomes its kill text index after the minus one in showDoubleKill.
		messageQueue.add(new String[] {
				"" + killType, killerName, "" + killerPortrait,
				assisterName, "" + assisterPortrait, "" + assistType
		});
	}

	/** 2.加摇杆图片(UI1,UI2)到effect层 */
	public void initEffectImages(Stage stage) {

		// Both joystick images start hidden at (-1000,-1000), and touchDown treats that exact spot
		// as "joystick not placed yet". In MODE_ON they are instead centred on (200,200) and shown
		// right away.
		joystickRing = new Image(GameApp.instance.getDataModel().dRegion);
		joystickRing.setPosition(-1000,-1000);
		effectLayer.addActor(joystickRing);
		joystickRing.setVisible(false);

		joystickButton = new Image(GameApp.instance.getDataModel().xRegion);
		joystickButton.setPosition(-1000,-1000);
		effectLayer.addActor(joystickButton);
		joystickButton.setVisible(false);
		if (viewMode == MODE_ON) {
			joystickRing.setPosition(200 - joystickRing.getWidth() / 2, 200 - joystickRing.getHeight() / 2);
			joystickButton.setPosition(200 - joystickButton.getWidth() / 2, 200 - joystickButton.getHeight() / 2);
			joystickButton.setVisible(true);
			joystickRing.setVisible(true);
		}
	}

	/** 11更新人物头像和箭头的位置 */
	public void positionArrows(PlayerState state) {
		// The slot comes from the bundle state, which initHeroImages sets to 1 or 2. The portrait
		// is drawn at 0.6 scale, so these are half its scaled size; a 100 px portrait gives a 30
		// px offset.
		float imageOffsetX = heroImages[state.getBundle().getState() - 1].getWidth() * 0.6f / 2;
		float imageOffsetY = heroImages[state.getBundle().getState() - 1].getHeight() * 0.6f / 2;

		float px = state.getBundle().getX();
		float py = state.getBundle().getY();

		float camX = GameApp.instance.getMenuScreen().getCamera().position.x;
		float camY = GameApp.instance.getMenuScreen().getCamera().position.y;

		// Visible world rectangle of the battle camera: half the viewport world size, scaled by
		// zoom, on each side of the camera centre. With camera x 1000, world width 1920 and zoom
		// 1, leftEdge is 40 and rightEdge 1960.
		float leftEdge = camX - (GameApp.viewport.getWorldWidth() / 2) * GameApp.camera.zoom;
		float rightEdge = camX + (GameApp.viewport.getWorldWidth() / 2) * GameApp.camera.zoom;
		float bottomEdge = camY - (GameApp.viewport.getWorldHeight() / 2) * GameApp.camera.zoom;
		float topEdge = camY + (GameApp.viewport.getWorldHeight() / 2) * GameApp.camera.zoom;

		// Clamps the teammate's world position onto the view edge and turns the arrow toward it.
		// The horizontal checks run last, so a teammate beyond a corner gets the left or right
		// rotation.
		if (py < bottomEdge) {
			heroArrows[state.getBundle().getState() - 1].setRotation(180);
			py = bottomEdge;
		}
		if (py > topEdge) {
			heroArrows[state.getBundle().getState() - 1].setRotation(0);
			py = topEdge;
		}

		if (px < leftEdge) {
			heroArrows[state.getBundle().getState() - 1].setRotation(90);
			px = leftEdge;
		}

		if (px > rightEdge) {
			heroArrows[state.getBundle().getState() - 1].setRotation(270);
			px = rightEdge;
		}

		// Maps the clamped world point to HUD coordinates by scaling its offset from the view's
		// bottom-left corner. Continuing the example, a teammate at x 2500 clamps to 1960 and maps
		// to mx = getWidth().
		float mx = (px - leftEdge) * getWidth() / (GameApp.viewport.getWorldWidth() * GameApp.camera.zoom);
		float my = (py - bottomEdge) * getHeight() / (GameApp.viewport.getWorldHeight() * GameApp.camera.zoom);

		float railOffsetX = 30;
		float railOffsetY = 30;

		// Keeps the whole portrait inside a 1920×1080 HUD; these bounds are fixed numbers, not
		// getWidth() and getHeight().
		if (my < 0 + imageOffsetY) my = 0 + imageOffsetY;
		if (my > 1080 - imageOffsetY) my = 1080 - imageOffsetY;

		if (mx < 0 + imageOffsetX) mx = 0 + imageOffsetX;
		if (mx > 1920 - imageOffsetX) mx = 1920 - imageOffsetX;

		// Each rotation moves the portrait 30 px in from the edge and places the arrow with its
		// own offsets. Exact float comparison works because this private array's rotations are
		// only ever set to 0, 90, 180 or 270.
		if (heroArrows[state.getBundle().getState() - 1].getRotation() == 90) {
			heroImages[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX + railOffsetX, my - imageOffsetY);

			heroArrows[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX + 2 * railOffsetX - 5, my - imageOffsetY + 4);

		} else if (heroArrows[state.getBundle().getState() - 1].getRotation() == 270) {
			heroImages[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX - railOffsetX, my - imageOffsetY);

			heroArrows[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX + 40, my - imageOffsetY + 90);

		} else if (heroArrows[state.getBundle().getState() - 1].getRotation() == 180) {
			heroImages[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX, my - imageOffsetY + railOffsetY);

			heroArrows[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX + 90, my - imageOffsetY + railOffsetY + 27);

		} else if (heroArrows[state.getBundle().getState() - 1].getRotation() == 0) {
			heroImages[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX, my - imageOffsetY - railOffsetY);

			heroArrows[state.getBundle().getState() - 1].setPosition(mx - imageOffsetX + 8, my - imageOffsetY + 40);
		}

	}
	/**
	 * Set through setPendingItemUse; the next act call clears it and opens the time-up popup from
	 * the rank screen.
	 */
	private boolean pendingItemUse;
	/*
	 * 道具名
	 */
	public void setItemName(String itemKey) {
		// When translate returns null the label is blanked. Otherwise the label is placed beside
		// the item slot and added to the effect layer, which in libGDX also detaches it from
		// topPanel.
		String itemName = Localization.translate(itemKey);
		if (itemName == null) {
			itemNameLabel.setText("");
		} else {
			itemNameLabel.setText(itemName);
			itemNameLabel.setPosition(baseX+90, baseY);
			effectLayer.addActor(itemNameLabel);
		}
	}

	public void applyLabelText(String category, CompositeActor cActor, String langCode, boolean useBreakStrategy) {
		// Two passes over the localization key column: the first counts the keys containing
		// category so the arrays can be sized, the second copies those rows. category and langCode
		// are spliced into regular expressions, so characters such as '.' or '(' act as regex
		// syntax.
		int matchCount = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + category + ".*")) {
				matchCount++;
			}
		}

		String[] sortedKeys = new String[matchCount];
		String[] langColumn1 = new String[matchCount];
		String[] langColumn2 = new String[matchCount];
		String[] langColumn3 = new String[matchCount];

		int activeIndex = 0;

		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + category + ".*")) {
				sortedKeys[activeIndex] = Localization.keyColumn0[i];
				langColumn1[activeIndex] = Localization.keyColumn1[i];
				langColumn2[activeIndex] = Localization.keyColumn2[i];
				langColumn3[activeIndex] = Localization.keyColumn3[i];
				activeIndex++;
			}
		}

		for (int i = 0; i < sortedKeys.length; i++) {
			// Column 1 holds a slash path. Its first part must contain langCode for this panel to
			// be chosen, and an optional second part names a sub-composite holding the label; if
			// that sub-composite is missing, the top-level lookup is kept.
			String[] decodedPath = StringUtil2.split(langColumn1[i], "/");

			if (decodedPath[0].matches(".*" + langCode + ".*")) {
				Label textLabel = (Label) cActor.getItem(sortedKeys[i]);

				if (decodedPath.length > 1) {
					CompositeActor subPanel = (CompositeActor) cActor.getItem(decodedPath[1]);
					if (subPanel != null) {
						textLabel = (Label) subPanel.getItem(sortedKeys[i]);
					}
				}

				if (textLabel != null) {
					// Language 0 takes column 2 and language 1 takes column 3; any other language
					// leaves the text unchanged. useBreakStrategy becomes the label's wrap
					// setting.
					switch(Localization.language) {
					case 0:
						textLabel.setText(langColumn2[i]);
						textLabel.setWrap(useBreakStrategy);
						break;
					case 1:
						textLabel.setText(langColumn3[i]); 
						textLabel.setWrap(useBreakStrategy);
						break;
					default:
						break;
					}
				}
			}
		}
	}


	public void onDevourEnemy(Game.oSERVER_MSG_DEVOUR_ENEMY_AWS deadEnemyPlayerId) {
		// Finds the killer's entry by character id; the loop keeps the last match rather than
		// stopping at the first.
		long killId = deadEnemyPlayerId.getKillPlayerID();
		if (rankedPlayers != null) {
			PlayerState killCount = null;
			for (int i = 0; i < rankedPlayers.size(); i++) {
				killCount = rankedPlayers.get(i).getInfo().getCharId() == killId
						? rankedPlayers.get(i)
						: killCount;
			}

			// Re-inserts the entry after the last player whose score is at least its own, keeping
			// the list in descending order without a full sort. For example, if the rest is [10,
			// 7, 3] and the moved score is 8, scanning from the end finds 10 first, so the entry
			// goes to index 1.
			rankedPlayers.remove(killCount);
			for (int i = rankedPlayers.size() - 1; i >= 0; i--) {
				if (rankedPlayers.get(i).getMotion().getScore() >= killCount.getMotion().getScore()) {
					rankedPlayers.add(i + 1, killCount);
					break;
				}
			}
			// If no score was high enough, nothing was inserted and the list is one short of
			// rankCount, so the entry goes to the top. This depends on rankCount matching the full
			// list size, as refreshRankList sets it.
			if (rankedPlayers.size() == rankCount - 1) {
				rankedPlayers.add(0, killCount);
			}

			// Rewrites the same number of rows that refreshRankList made visible; visibility
			// itself is not touched here.
			int displayCount = rankCount < sprPlayer ? rankCount : sprPlayer;
			for (int i = 0; i < displayCount; i++) {
				Label rankLabel = (Label) rankPanel.getItem("" + (i + 1));
				rankLabel.setText("" + (i + 1));

				Label nameLabel = (Label) rankPanel.getItem("name" + (i + 1));
				nameLabel.setText("" + rankedPlayers.get(i).getInfo().getNickname());

				Label killLabel = (Label) rankPanel.getItem("score" + (i + 1));
				killLabel.setText("" + rankedPlayers.get(i).getMotion().getScore());

				rankLabel.setColor(Color.WHITE);
				nameLabel.setColor(Color.WHITE);
				killLabel.setColor(Color.WHITE);
				if (rankedPlayers.get(i).getInfo().getCharId() == local_player.getInfo().getCharId()) {
					rankLabel.setColor(Color.GOLD);
					nameLabel.setColor(Color.GOLD);
					killLabel.setColor(Color.GOLD);
				} else {
					rankLabel.setColor(Color.WHITE);
					nameLabel.setColor(Color.WHITE);
					killLabel.setColor(Color.WHITE);
				}
			}

			// myRank is the 1-based rank of the local player, or 0 if absent. When it is past
			// sprPlayer, the last row is overwritten in gold with the true rank, so rank 7 shows
			// as 7 in row 4.
			int myRank = 0;
			for (int i = 0; i < rankedPlayers.size(); i++) {
				myRank = rankedPlayers.get(i).getInfo().getCharId() == local_player.getInfo().getCharId()
						? i + 1
						: myRank;
			}

			if (myRank > sprPlayer) {
				Label selfRankLabel = (Label) rankPanel.getItem("" + sprPlayer);
				selfRankLabel.setText("" + myRank);

				Label selfNameLabel = (Label) rankPanel.getItem("name" + sprPlayer);
				selfNameLabel.setText("" + local_player.getInfo().getNickname());

				Label selfKillLabel = (Label) rankPanel.getItem("score" + sprPlayer);
				selfKillLabel.setText("" + local_player.getMotion().getScore());

				selfRankLabel.setColor(Color.GOLD);
				selfNameLabel.setColor(Color.GOLD);
				selfKillLabel.setColor(Color.GOLD);
			}
		}
	}

	/**
	 * 6收到表情消息后,显示对应玩家的表情动画
	 * @param serverMsgPlayerGifAws 服务器发来的表情消息
	 */
	public void onPlayerGif(Game.oSERVER_MSG_PLAYER_GIF_AWS serverMsgPlayerGifAws) {
		// The local player is handled apart from the battle-screen list. For both, any earlier
		// hide action is removed first, so a new emote restarts the 3 s timer instead of being cut
		// short by the old one.
		long playGifId = serverMsgPlayerGifAws.getPlayerID();
		int gifCategory = serverMsgPlayerGifAws.getGifID();

		if (playGifId == local_player.getInfo().getCharId()) {
			if (local_player.getBundle().getHitAction() != null) {
				local_player.getBundle().removeAction(local_player.getBundle().getHitAction());
			}

			local_player.getBundle().setSparklesVisible(false);
			// gifCategory is 1-based. All sparkles are hidden first so only the chosen emote
			// shows.
			local_player.getBundle().getSparkle(gifCategory - 1).setVisible(true);

			DelayAction waitAction = Actions.delay(3.0f);
			RunnableAction hideAction = Actions.run(
					new HideStepRunnable(this, gifCategory));
			Action hideAfterDelay = Actions.sequence(waitAction, hideAction);

			local_player.getBundle().setHitAction(hideAfterDelay);
			local_player.getBundle().addAction(local_player.getBundle().getHitAction());
		}

		for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
			if (GameApp.instance.getMenuScreen().players.get(i) == null) continue;

			PlayerState player = GameApp.instance.getMenuScreen().players.get(i);

			if (player.getInfo().getCharId() == playGifId) {
				if (player.getBundle().getHitAction() != null) {
					player.getBundle().removeAction(player.getBundle().getHitAction());
				}

				player.getBundle().setSparklesVisible(false);
				player.getBundle().getSparkle(gifCategory - 1).setVisible(true);

				DelayAction waitAction = Actions.delay(3.0f);
				RunnableAction hideAction = Actions.run(
						new HideStepOnTargetRunnable(this, player, gifCategory));
				Action hideAfterDelay = Actions.sequence(waitAction, hideAction);
				player.getBundle().setHitAction(hideAfterDelay);
				player.getBundle().addAction(player.getBundle().getHitAction());
			}
		}

	}


	public void setRankVisible(boolean a) {
		rankPanel.setVisible(a);
	}

	public boolean isOverItemPanel(Vector2 coord) {
		// panelLeft and panelTop are in fact the panel centre, and the box is a square of
		// half-width edge, using the width for both axes. With a 200 px wide panel, x must lie in
		// 1550..1750 and y within 100 px of baseY plus half the height.
		float edge = itemPanel.getWidth() / 2;

		float panelLeft = baseX + itemPanel.getWidth() / 2;
		float panelTop = baseY + itemPanel.getHeight() / 2;

		boolean inBounds = coord.x >= panelLeft - edge
				&& coord.x <= panelLeft + edge
				&& coord.y >= panelTop - edge
				&& coord.y <= panelTop + edge;

		return inBounds && itemPanel.isVisible();
	}


	@Override
	public void act(float delta) {
		// Counts with Gdx's frame delta rather than the delta argument, and raises isRefresh every
		// 3 s.
		refreshTime += Gdx.graphics.getDeltaTime();
		if (refreshTime >= 3.0F) {
			refreshTime = 0;
			isRefresh = true;
		}
		// State 1 is the local player's dead state. A zero scale on the revive panel marks it
		// hidden, so the first dead frame shows it gray with a 3 and restarts the countdown.
		if (GameApp.instance.getDataManager().getMotion().getState() == 1) {


			if (reviveActor.getScaleX() == 0) {
				setReviveState(false);
				showRevive();
				setReviveTimer(0);
				setReviveCount(3);
			}

			// Ticks once per full second: the label shows 3, 2, 1, 0, and on the fourth tick the
			// count drops below zero. The button then turns to colour and isDead opens the revive
			// hit area. While the player stays dead, each later tick repeats this and returns
			// before super.act for that frame.
			finishedTime += Gdx.graphics.getDeltaTime();

			if (finishedTime >= 1) {
				finishedTime = 0;
				setReviveCount(getReviveCount() - 1);

				if (getReviveCount() < 0) {
					setReviveCount(0);
					setReviveState(true);
					setCountdownVisible(false);
					isDead = true;
					return;
				}
				setCountdownText(getReviveCount());
			}
		}
		//刷新技能按钮
		if (skillRefreshPending) {

			skillRefreshPending=false;
			refreshSkillButtons();
		}


		updateMatchTimer();

		if (pendingItemUse) {
			pendingItemUse = false;
			PopupHelper.showTimeUp(
					GameApp.instance.getRankScreen().getSceneLoader(),
					GameApp.instance.getRankScreen()
			);
		}
		//更新箭头图标的刷新
		updateHeroArrows();
		super.act(delta);
	}

	/**
	 * 确定使用主动技能的目标对象
	 * @param skillID 技能id
	 * @return 目标对象
	 */

	public PlayerState findNearestTarget(int skillID) {
		// Candidates are non-null players that are not dead (state 1), do not have buff 6, and
		// have team 0 or a team other than the local player's.
		float selfX = GameApp.instance.getDataManager().getBundle().getX();
		float selfY = GameApp.instance.getDataManager().getBundle().getY();
		int skillCol = skillID - 1;

		// nearest == 0 stands for "nothing found yet", so the first valid candidate seeds it. The
		// result is null when no candidate exists or when the closest is farther than column 7 of
		// the item's row; skill 3 reads itemInts[2][7].
		double nearest = 0;
		PlayerState best = null;

		final int col = skillCol;
		int maxRange = GameData2.itemInts[col][7];

		for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
			PlayerState enemy = GameApp.instance.getMenuScreen().players.get(i);
			if (enemy == null) continue;

			boolean isAlive = enemy.getMotion().getState() != 1;
			boolean isTargetable = !enemy.getBundle().hasBuff(6);

			// 无队伍或不同队伍的玩家才能作为目标
			boolean noTeam = enemy.getMotion().getTeam() == 0;
			boolean otherTeam = enemy.getMotion().getTeam()
					!= local_player.getMotion().getTeam();
			boolean isValid = (noTeam || otherTeam) && isAlive && isTargetable;

			if (!isValid) continue;

			float ex = enemy.getBundle().getX();
			float ey = enemy.getBundle().getY();
			double distance = GameProgress.distance(selfX, selfY, ex, ey);

			if (nearest == 0) {
				nearest = distance;
				best = enemy;
			}

			if (distance < nearest) {
				nearest = distance;
				best = enemy;
			}
		}

		if (nearest == 0) {
			return null;
		}

		if (nearest > maxRange) {
			return null;
		}

		return best;
	}


	public void resetRankColors() {
		// Only colours are reset; texts and visibility stay as they were.
		for (int i = 0; i < sprPlayer; i++) {
			Label nr = (Label) rankPanel.getItem("" + (i + 1));
			Label nn = (Label) rankPanel.getItem("name" + (i + 1));
			Label nk = (Label) rankPanel.getItem("score" + (i + 1));
			nr.setColor(Color.WHITE);
			nn.setColor(Color.WHITE);
			nk.setColor(Color.WHITE);
		}
	}


	/** 摇杆模式的监听 */
	public void addJoystickListener(Stage stage) {
		// joystickButton must already exist, so initEffectImages has to run before this.
		joystickButton.addListener(new JoystickListener(this));
	}

	public void setCountdownVisible(boolean visible) {
		((Label)((CompositeActor)reviveActor.getItem("renum")).getItem("countdown")).setVisible(visible);
	}

	/*
	 * 判断触点是否与技能图标重合
	 */
	public boolean isOverSkillButton(Vector2 vector) {
		// Fixed 118×106 hit box with its corner at (1670, 274). It uses literal numbers, so moving
		// baseX/baseY does not move it.
		float panelX = 1550 + 120;
		float panelY = 70 + 204;
		if (vector.x >= panelX && vector.x <= panelX + 118 && vector.y >= panelY && vector.y <= panelY + 106) {
			return true;
		}
		return false;
	}

	public boolean isOnScreen(PlayerState player) {
		float x = player.getBundle().getX();
		float y = player.getBundle().getY();

		float camX = GameApp.instance.getMenuScreen().getCamera().position.x;
		float camY = GameApp.instance.getMenuScreen().getCamera().position.y;

		// Uses the same view rectangle as positionArrows but with strict comparisons, so a
		// teammate exactly on an edge counts as off-screen and gets a marker.
		float leftEdge = camX - (GameApp.viewport.getWorldWidth() / 2) * GameApp.camera.zoom;
		float rightEdge = camX + (GameApp.viewport.getWorldWidth() / 2) * GameApp.camera.zoom;
		float bottomEdge = camY - (GameApp.viewport.getWorldHeight() / 2) * GameApp.camera.zoom;
		float topEdge = camY + (GameApp.viewport.getWorldHeight() / 2) * GameApp.camera.zoom;

		return (x > leftEdge && x < rightEdge && y > bottomEdge && y < topEdge);
	}


	public void setupBattlePanel() {
		// Match type 3 shows the "battlegroup" layer of the battle panel, and every other type
		// shows "normal". Both score labels start at 0, and updateTeamScores writes them after
		// that.
		int mode = GameApp.instance.getDataManager().getExtraInfo().getMatchType();

		switch (mode) {
		case 3:
			battlePanel.setLayerVisibility("battlegroup", true);
			battlePanel.setLayerVisibility("normal", false);
			break;
		default:
			battlePanel.setLayerVisibility("battlegroup", false);
			battlePanel.setLayerVisibility("normal", true);
			break;
		}

		Localization.setLabelText((Label)battlePanel.getItem("oursec"), "wofang", false);
		Localization.setLabelText((Label)battlePanel.getItem("anmsec"), "difang", false);

		ourNumLabel = (Label)battlePanel.getItem("ournum");
		ourNumLabel.setText("0");
		anmNumLabel = (Label)battlePanel.getItem("anmnum");
		anmNumLabel.setText("0");
	}



	public void playSkillSound(int skillIndex) {
		// Indices 0..6 each map to a sound id; any other index plays nothing.
		switch (skillIndex) {
		case 0:
			GameApp.instance.getSoundManager().playSound(18);
			break;
		case 1:
			GameApp.instance.getSoundManager().playSound(13);
			break;
		case 2:
			GameApp.instance.getSoundManager().playSound(20);
			break;
		case 3:
			GameApp.instance.getSoundManager().playSound(19);
			break;
		case 4:
			GameApp.instance.getSoundManager().playSound(14);
			break;
		case 5:
			GameApp.instance.getSoundManager().playSound(8);
			break;
		case 6:
			GameApp.instance.getSoundManager().playSound(12);
			break;
		default:
			break;
		}
	}
	/**
	 * 复活按钮
	 * @param enabled true为彩色,false为灰色
	 */
	public void setReviveState(boolean enabled){
		// Passing false (gray) also makes the countdown visible with 3, which act relies on when a
		// death begins. Passing true shows the coloured layer and leaves the countdown alone.
		CompositeActor cActor = (CompositeActor) reviveActor.getItem("fuhuo");
		if (enabled) {
			cActor.setLayerVisibility("normal", true);
			cActor.setLayerVisibility("gray", false);
		} else {
			Label img = (Label)((CompositeActor) reviveActor.getItem("renum")).getItem("countdown");		img.setVisible(true);
			img.setText("3");

			cActor.setLayerVisibility("normal", false);
			cActor.setLayerVisibility("gray", true);
		}
	}

	/*
	 * 判断触点是否与复活重合
	 *
	 */
	public boolean isOverRevive(Vector2 coord2) {
		// Answers only while isDead, that is, after the countdown has ended. The 300×200 box is
		// scaled by original width over screen width and centred on (960,540). With 1920 and a
		// 1280 px screen the scale is 1.5, so the box spans x 735..1185 and y 390..690.
		if (isDead) {
			float scale = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width / Gdx.graphics.getWidth();
			float myW = 300 * scale;
			float myH = 200 * scale;

			float panelX = 960 - myW / 2;
			float panelY = 540 - myH / 2;

			if (coord2.x >= panelX && coord2.x <= panelX + myW && coord2.y >= panelY && coord2.y <= panelY + myH) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void dispose() {
		releaseLayers();//界面元素清除
	}



	//3.总控制器
	public void initLayout() {
		// Order matters here. resetState needs the panels from buildLayout and empties
		// rankedPlayers before refreshRankList fills it. initTimeLabel reads the match time that
		// resetState may load. initEffectImages must create the joystick before
		// addJoystickListener, and initSkillButtons needs topPanel's item slot.
		if (effectLayer == null) {
			effectLayer = new PausableGroup();
		}
		if (overlayLayer == null) {
			overlayLayer = new PausableGroup();
		}
		// Both layers are added after the panel tables, and the overlay goes first, so it draws
		// beneath the effect layer and both draw above the panels.
		addActor(overlayLayer);
		addActor(effectLayer);
		setSkillPanelVisible(false);
		resetState();
		// A non-zero team hides the ranking and builds the teammate markers; team 0 shows the
		// ranking instead.
		if (GameApp.instance.getDataManager().getMotion().getTeam() != 0) {
			setRankVisible(false);
			initHeroImages();
		} else {
			setRankVisible(true);
		}
		initTimeLabel();
		initEffectImages(this);
		addJoystickListener(this);

		initSkillButtons();
		refreshRankList();
		updateTeamScores();

		//复活按钮的文字
		CompositeActor cActor = (CompositeActor) reviveActor.getItem("fuhuo");
		Label label1 =(Label)	cActor.getItem("revive_fuhuo");
		Label label2 = (Label)	cActor.getItem("revive_fuhuo01");
		Label label3 = (Label)cActor.getItem("revive_fuhuo02");

		Localization.setLabelText(label1, "fuhuo", false);
		Localization.setLabelText(label2, "fuhuo", false);
		Localization.setLabelText(label3, "fuhuo", false);


	}

	public void setReviveCount(int reviveCount) {
		this.reviveLeftTime = reviveCount;
	}

	public void setSkillPanelVisible(boolean visible) {
		skillPanel.setVisible(visible);
	}


	public boolean isOverTabArea(Vector2 touchPos) {
		if (!is_tab_opened) return false;

		// Four fixed boxes over the opened emote buttons; the first spans x 1670..1795 and y
		// 380..583. While the bar is closed, nothing counts as a hit.
		boolean hitTab1 = touchPos.x >= 1550 + 120
						  && touchPos.x <= 1550 + 120 + 125
						  && touchPos.y >= 0 + 380
						  && touchPos.y <= 0 + 380 + 203;

		boolean hitTab2 = touchPos.x >= 1530 + 120
						  && touchPos.x <= 1530 + 120 + 198
						  && touchPos.y >= 0 + 583
						  && touchPos.y <= 0 + 583 + 138;

		boolean hitTab3 = touchPos.x >= 1550 + 120
						  && touchPos.x <= 1550 + 120 + 139
						  && touchPos.y >= 0 + 781
						  && touchPos.y <= 0 + 781 + 164;

		boolean hitTab4 = touchPos.x >= 1550 + 120
						  && touchPos.x <= 1550 + 120 + 129
						  && touchPos.y >= 0 + 945
						  && touchPos.y <= 0 + 945 + 138;

		return hitTab1 || hitTab2 || hitTab3 || hitTab4;
	}


	/** 重置数字和时间 */
	public void resetState() {
		// Per-match reset of timers, flags and counters. It also clears the kill queue, emote bar
		// and item name, and reapplies the localized panel labels.
		labelStyle = GameApp.instance.getMenuScreen().noticeStyle;
		anchorPoint = new Vector2(0, 0);
		//初始化
		touchPoint = new Vector2(0, 0);
		pendingItemUse = false;
		itemSent = false;
		isRefresh = true;
		isDead = false;
		refreshTime = 0;
		//复活时间
		finishedTime = 0;
		//设置时间
		if (getMatchTime() == 0) {
			int gameMode = GameApp.instance.getDataManager().getExtraInfo().getMatchType();
			setMatchTime(GameData2.sceneInts[gameMode - 1][4]);
		}
		touchX = 0;
		touchY = 0;
		ArrowShowTime = 0;
		lastCountdown = 0;
		spareCountA = 0;
		spareCountB = 0;
		setReviveCount(3);
		// The list is created on first use and cleared every time, so refreshRankList never
		// appends to an earlier match's players.
		if (rankedPlayers == null) {
			rankedPlayers = new ArrayList<PlayerState>();
		}
		rankedPlayers.clear();
		//重置表情状态,隐藏表情栏
		is_tab_opened = false;
		hideTabs();
		clearKillCards();
		//消除道具名称
		setItemName("");
		//排名设置
		TutorialGuide.setTargetStep(-1);
		setRankCount(0);
		applyLabelText("fight_shijian", battlePanel, "fight_s", true);
		applyLabelText("fight_paiming", rankPanel, "fight_ys", true);
		applyLabelText("fight_fenshu", rankPanel, "fight_ys", true);
		applyLabelText("fight_shiyong", skillPanel, "fight_ziti", false);
		setupBattlePanel();

	}


	public void setMatchTime(int totalSeconds) {
		this.matchTime = totalSeconds;
	}


	public void setTouchPoint(Vector2 point) {
		this.touchPoint = point;
	}


	public void setPendingItemUse(boolean status) {
		this.pendingItemUse = status;
	}


	/** 隐藏表情所有按键和底栏动画 */
	public void hideTabs() {
		// Drops every emote button back to y 0, hides it, and fades the bar background out at
		// once; showTabs starts from this state.
		CompositeActor[] tabArray = new CompositeActor[4];
		for (int j = 0; j < tabArray.length; j++) {
			//重置4个表情的可见状态和位置
			tabArray[j] = (CompositeActor)emoteBar.getItem(tabNames[j]);
			tabArray[j].setPosition(tabArray[j].getX(), 0);
			tabArray[j].setVisible(false);
		}

		emoteBar.getItem("browditu").addAction(Actions.alpha(0));
	}

	/** 监听4个表情的响应 */
	public void bindTabListeners() {
		CompositeActor[] tabs_arr = new CompositeActor[4];
		// Each button is named by its index ("0".."3"), so the listener can tell which emote was
		// picked.
		for (int i = 0; i < tabs_arr.length; i++) {
			tabs_arr[i] = (CompositeActor)emoteBar.getItem(tabNames[i]);
			CompositeActor tab = tabs_arr[i];
			tab.setName(""+i);
			tabs_arr[i].addListener(new GifSendListener(this, tab));
		}
	}

	public void setRankCount(int playerCount) {
		this.rankCount = playerCount;
	}


	/** 点击浏览图标后展开表情栏 */
	public void showTabs() {
		is_tab_opened = true;
		// hideTabs runs first to reset the positions, then the background fades in over 0.2 s and
		// each button slides to its tabTargetY.
		hideTabs();
		emoteBar.getItem("browditu").clearActions();
		emoteBar.getItem("browditu").addAction(Actions.alpha(1, 0.2f));

		CompositeActor[] tabs_arr = new CompositeActor[4];

		for (int i = 0; i < tabs_arr.length; i++) {
			tabs_arr[i] = (CompositeActor)emoteBar.getItem(tabNames[i]);
			tabs_arr[i].clearActions();
			tabs_arr[i].setVisible(true);
			//(表情底栏的下端Y坐标;起始X;目标y;执行花费的时间)
			tabs_arr[i].addAction(Actions.moveTo(tabs_arr[i].getX(), tabTargetY[i], 0.3f));
		}
	}

	/** 表情的warp动画 */
	public void animateTabs() {
		CompositeActor[] tabs_arr = new CompositeActor[4];
		// Runs the capture runnable, waits 0.1 s, then the hide runnable. Clearing the bar's
		// actions first keeps an earlier run from overlapping.
		RunnableAction setVisibleTrue = Actions.run(new CaptureTabsRunnable(this, tabs_arr));
		RunnableAction setVisibleFalse = Actions.run(new HideTabsRunnable(this));
		SequenceAction sequenceAction = Actions.sequence(setVisibleTrue, Actions.delay(0.1f), setVisibleFalse);
		emoteBar.clearActions();
		emoteBar.addAction(sequenceAction);
	}



	/**  1.加载并显示在stage中 */
	public void buildLayout() {
		// Every panel is created once here and reused by later matches through initLayout and
		// resetState.
		battleTable = new Table();
		rankTable = new Table();
		spareTable = new Table();
		topTable = new Table();
		reviveTable = new Table();
		skillTable = new Table();
		emoteTable = new Table();

		//1.初始化技能头像
		portraits = new Image[GameApp.instance.getDataModel().iconRegions.length];
		for (int i = 0; i < portraits.length; i++) {
			portraits[i] =
					new Image(GameApp.instance.getDataModel().iconRegions[i]);
		}


		//2.读取战斗,排名,复活等参数
		CompositeItemVO titleItem = sceneLoader.loadVoFromLibrary("fight_x");
		topPanel = new CompositeActor(titleItem, sceneLoader.getRm());

		CompositeItemVO emotionItem = sceneLoader.loadVoFromLibrary("biaoqing_y");
		this.emoteBar = new CompositeActor(emotionItem, sceneLoader.getRm());

		CompositeItemVO battleItem = sceneLoader.loadVoFromLibrary("fight_s");
		battlePanel = new CompositeActor(battleItem, sceneLoader.getRm());

		CompositeItemVO rankItem = sceneLoader.loadVoFromLibrary("fight_ys");
		rankPanel = new CompositeActor(rankItem, sceneLoader.getRm());

		CompositeItemVO skillItem = sceneLoader.loadVoFromLibrary("revive_z");
		reviveActor = new CompositeActor(skillItem, sceneLoader.getRm());
		// A zero scale is how the revive panel is hidden; act checks getScaleX() == 0 to detect
		// the first dead frame.
		reviveActor.setScale(0f);

		CompositeItemVO panelItem = sceneLoader.loadVoFromLibrary("fight_ziti");
		skillPanel = new CompositeActor(panelItem, sceneLoader.getRm());

		////////////////////////// put on the screen //////////////////////////
		topTable.add(topPanel);
		battleTable.add(battlePanel);
		rankTable.add(rankPanel);

		reviveTable.add(reviveActor);


		skillTable.add(skillPanel);

		emoteTable.add(emoteBar);

		addActor(battleTable);

		addActor(rankTable);
		addActor(topTable);
		addActor(spareTable);
		addActor(reviveTable);
		addActor(skillTable);
		addActor(emoteTable);



		battleTable.setSize(battleTable.getPrefWidth(), battleTable.getPrefHeight());
		rankTable.setSize(rankTable.getPrefWidth(), rankTable.getPrefHeight());
		spareTable.setSize(spareTable.getPrefWidth(), spareTable.getPrefHeight());
		topTable.setSize(topTable.getPrefWidth(), topTable.getPrefHeight());
		skillTable.setSize(skillTable.getPrefWidth(), skillTable.getPrefHeight());
		emoteTable.setSize(emoteTable.getPrefWidth(), emoteTable.getPrefHeight());

		startSkillPulse();

		// Created after the panels; refreshRankList and resortRankList skip sorting while it is
		// null.
		rankComparator = new RankComparator(this);


		itemNameLabel = (Label) topPanel.getItem("itemname");
		itemNameLabel.setText("122123123");

		// initLayout sets these revive label texts again for each match.
		reviveButton = (CompositeActor) reviveActor.getItem("fuhuo");
		Label denuLabel1 = (Label) reviveButton.getItem("revive_fuhuo01");
		Localization.setLabelText(denuLabel1, "fuhuo", false);
		Label denuLabel2 = (Label) reviveButton.getItem("revive_fuhuo02");
		Localization.setLabelText(denuLabel2, "fuhuo", false);
		Label denuLabel3 = (Label) reviveButton.getItem("revive_fuhuo");
		Localization.setLabelText(denuLabel3, "fuhuo", false);

	}

	/** 显示复活按钮 */
	public void showRevive() {
		// Writes 3 to the label first, then makes the panel visible by restoring scale 1.
		setCountdownText(3);
		reviveActor.setScale(1);
	}

	/** 隐藏复生按钮 */
	public void hideRevive() {
		reviveActor.setScale(0);
	}

	/** The local player is back: the revive button goes and taps stop until the next death. */
	public void onPlayerRevive() {
		// hideRevive puts the scale back to 0, which is what makes act show the panel again on the
		// next death.
		hideRevive();
		isDead = false;
		setReviveCount(3);
		finishedTime = 0;
	}

	/** 复生按钮的Click监听 */
	public void bindReviveListener() {
		((CompositeActor) reviveActor.getItem("fuhuo")).addListener(new ReviveClickListener(this));
	}

	/** 技能按钮的动画 */
	public void startSkillPulse() {
		Actions.fadeIn(1, Interpolation.fade);

		// Loops forever on the skill panel: alpha 1→0.2 and scale 1→0.95 over 1.5 s, then back
		// again, a 3 s cycle.
		float workDur = 1.5f;
		Action alphaAnimSeqAction = Actions.sequence(Actions.alpha(0.2f, workDur),
				Actions.alpha(1, workDur));

		Action scaleAnimSeqAction = Actions.sequence(Actions.scaleTo(0.95f, 0.95f, workDur),
				Actions.scaleTo(1f, 1f, workDur));

		ParallelAction parallelAction = Actions.parallel(alphaAnimSeqAction, scaleAnimSeqAction);

		skillPanel.addAction(Actions.repeat(RepeatAction.FOREVER, parallelAction));
	}

	/** 监听表情 */
	public void bindListeners() {
		// Called only from the constructor, so the listeners are attached once and not again each
		// match.
		bindTabListeners();
		bindReviveListener();
		emoteBar.getItem("browicon").addListener(new BrowIconClickListener(this));
	}

	/** 获取总时间 */
	public void initTimeLabel() {
		//获取时间
		int totalSeconds = getMatchTime();
		// Splits the seconds into minutes and a zero-padded seconds part, so 185 s shows as "3 :
		// 05".
		int minute = totalSeconds / 60;
		int second = totalSeconds - minute * 60;
		timeLabel = (Label) battlePanel.getItem("daojishi");

		if (second < 10) {
			timeLabel.setText(minute + " : " + "0" + second);
		} else {
			timeLabel.setText(minute + " : " + second);
		}
		timeLabel.setColor(Color.GOLD);
	}

	/** 添加队友的头像和箭头到effect层 */
	public void initHeroImages() {
		// The arrays are created once with two slots. Each player on the local team takes the next
		// slot, and its bundle state is set to slot+1, which positionArrows and updateHeroArrows
		// turn back into the index.
		if (heroImages == null) {
			heroImages = new Image[2];
		}
		if (heroArrows == null) {
			heroArrows = new Image[2];
		}

		int sampleResIndex = 0;

		for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
			PlayerState player = GameApp.instance.getMenuScreen().players.get(i);
			boolean sameIsland = player != null && player.getMotion().getTeam()
					== local_player.getMotion().getTeam();

			if (sameIsland) {
				heroArrows[sampleResIndex] = new Image(GameApp.instance.getDataModel().duiyouArrowRegion);
				effectLayer.addActor(heroArrows[sampleResIndex]);
				// The portrait comes from the first owned card: its getVip value picks a skin row,
				// whose column 4 is a 1-based icon index.
				int heroId = ((PlayerInfo) player.getExtraInfo().getOwnedCards().get(0)).getVip();
				int spriteId =  GameData2.skinInts[heroId - 1][4];

				Image heroImage =
						new Image(new TextureRegion(
								GameApp.instance.getDataModel().iconRegions[spriteId - 1]));

				heroImages[sampleResIndex] = heroImage;
				heroImages[sampleResIndex].setScale(0.6f);
				heroImages[sampleResIndex].setPosition(960, 540);

				effectLayer.addActor(heroImages[sampleResIndex]);

				player.getBundle().setState(sampleResIndex + 1);
				sampleResIndex++;
			}
		}
	}

	/** 更新双方分数 */
	public void updateTeamScores() {
		// Applies only to team matches. Our score is the local score plus the same-team players in
		// the battle-screen list, and theirs is everyone else's total. The labels are written only
		// after setupBattlePanel has looked them up.
		int mode = GameApp.instance.getDataManager().getMotion().getTeam();
		if (mode != 0) {
			int currentSample = 0;
			int totalAnimalCount = GameApp.instance.getDataManager().getMotion().getScore();

			for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
				PlayerState player = GameApp.instance.getMenuScreen().players.get(i);
				if (player == null) continue;

				boolean sameTeam = player.getMotion().getTeam()
						== GameApp.instance.getDataManager().getMotion().getTeam();

				if (sameTeam) {
					totalAnimalCount += player.getMotion().getScore();
				} else {
					currentSample += player.getMotion().getScore();
				}
			}

			if (ourNumLabel != null) {
				ourNumLabel.setText("" + totalAnimalCount);
				anmNumLabel.setText("" + currentSample);
			}
		}

	}

	/** 初始化技能和道具按钮 */
	public void initSkillButtons() {
		// One button per item row, named by its index and given a click listener. All are stacked
		// at (baseX+60, baseY+20) = (1610, 90) and hidden, and refreshSkillButtons shows the one
		// for the held item.
		if (skillButtons == null) {
			skillButtons = new BackgroundActor[GameData2.itemInts.length];
		}

		itemPanel = (CompositeActor) topPanel.getItem("daoju");

		Image panelBG = (Image) itemPanel.getItem("daoju");
		panelBG.setVisible(false);

		for (int i = 0; i < skillButtons.length; i++) {
			String imgName = GameData2.itemStr4[i];
			TextureAtlas.AtlasRegion region = GameApp.instance.getDataModel().findItemRegion(imgName);

			skillButtons[i] = new BackgroundActor(region);
			skillButtons[i].setName("" + i);
			skillButtons[i].setSize(180, 180);

			float pivotX = baseX + 60;
			float pivotY = baseY + 20;

			Image ImageI = skillButtons[i];
			ImageI.setPosition(pivotX, pivotY);

			effectLayer.addActor(skillButtons[i]);

			SkillClickListener skillCL = new SkillClickListener(this, ImageI);
			skillButtons[i].addListener(skillCL);

			skillButtons[i].setVisible(false);
		}
	}


	public void sendItemUse() {
		// Uses only the first held item, and does nothing once itemSent is set, until resetState
		// clears it.
		if (local_player.getBundle().getCallbacks().size() > 0 && !itemSent) {
			IntHolder holder = (IntHolder) local_player.getBundle().getCallbacks().get(0);
			// Column 6 of the item row is the use type: 1 targets the local player and 2 the
			// nearest valid enemy. Any other type, a dead player, or a stun (buff 5) with any item
			// other than id 5 sends nothing.
			int useType = GameData2.itemInts[holder.value - 1][6];

			boolean isDead = local_player.getMotion().getState() == 1;
			boolean isStunned = local_player.getBundle().hasBuff(5);
			boolean noValidTarget = useType != 1 && useType != 2;

			if (isDead || (isStunned && holder.value != 5) || noValidTarget) {
				return;
			}
			long targetId = 0;
			if (useType == 1) {
				targetId = GameApp.instance.getDataManager().getInfo().getCharId();
			} else if (useType == 2) {
				PlayerState enemy = findNearestTarget(holder.value);
				if (enemy != null) {
					targetId = enemy.getInfo().getCharId();
				}
			}

			// A target id of 0 means no enemy was in range. No request goes out and itemSent stays
			// false, so a later tap can try again.
			if (targetId != 0) {
				Game.oCLIENT_MSG_USE_ITEM_REQ.Builder builder = Game.oCLIENT_MSG_USE_ITEM_REQ.newBuilder();
				builder.setItemID(((IntHolder) local_player.getBundle().getCallbacks().get(0)).value);
				builder.setX((int) GameApp.instance.getDataManager().getBundle().getX());
				builder.setY((int) GameApp.instance.getDataManager().getBundle().getY());
				builder.addWhoID(targetId);

				NetWorker nw = NetWorker.getInstance();
				nw.sendMessage(builder);
				itemSent = true;
			}
		}
	}

	//1.摇杆模式的三个过程,让摇杆按钮随着手指一起动

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean isPressed=false;
		// All touches are ignored while a connector exists and is disconnected. For a dead player,
		// only touches over the revive area reach the stage's actors.
		Vector2 coord = screenToStageCoordinates(new Vector2(x, y));
		if (NetWorker.getInstance().getConnector() == null || NetWorker.getInstance().getConnector().isConnected()) {
			if (local_player.getMotion().getState() == 1) {
				if (isOverRevive(coord)) {
					isPressed = super.touchDown(x, y, pointer, button);
				}
			} else {
				// True until the first joystick placement moves the knob off its parking spot at
				// (-1000,-1000).
				boolean rocker_is_null = ((int) joystickButton.getX() == -1000 && (int) joystickButton.getY() == -1000);

				boolean safeArea1 = isOverItemPanel(coord);
				boolean safeArea2 = isOverSkillButton(coord);
				boolean safeArea3 = isOverTabArea(coord);
				boolean safeArea4 = isOverRevive(coord);
				boolean wasRerively = PopupHelper.reconnectActor == null || PopupHelper.reconnectActor.isVisible();
				// A touch is forwarded only if the joystick is still parked, the touch falls on a
				// UI hit area, or the reconnect actor is absent or visible. Otherwise it is
				// swallowed and false is returned.
				boolean isSafe = rocker_is_null || safeArea1 || safeArea2 || safeArea3 || safeArea4 || wasRerively;
				if (isSafe) {
					BattleStage screen = battleStage;

					boolean gameRunning = BattleStage.running;
					boolean wasVoided = (coord.x >= 960.0F);
					boolean wasVoided2 = (coord.y >= 540.0F);
					boolean touchedItemPanel = isOverItemPanel(coord);
					boolean touchedSkillPanel = isOverSkillButton(coord);
					boolean touchedTabsPanel = isOverTabArea(coord);
					boolean touchedRevivePanel = isOverRevive(coord);

					// The joystick moves only for touches in the lower-left quadrant (x < 960, y <
					// 540) that miss every UI area while the battle is running; ring and knob are
					// then centred on the touch.
					boolean wasVoided3 = wasVoided || wasVoided2
										 || touchedItemPanel || touchedSkillPanel || touchedTabsPanel || touchedRevivePanel;

					boolean safeSpot = wasVoided3 || (!gameRunning);
					if (!safeSpot) {
						float targetX = coord.x - joystickRing.getWidth() / 2;
						float targetY = coord.y - joystickRing.getHeight() / 2;
						joystickRing.setPosition(targetX, targetY);

						float ringTargetX = coord.x - joystickButton.getWidth() / 2;
						float ringTargetY = coord.y - joystickButton.getHeight() / 2;
						joystickButton.setPosition(ringTargetX, ringTargetY);

						// In MODE_ON the images are already visible from initEffectImages, so only
						// MODE_OFF needs to show them here.
						if (viewMode == MODE_OFF) {
							joystickRing.setVisible(true);
							joystickButton.setVisible(true);
						}
					}
					isPressed = super.touchDown(x, y, pointer, button);
				}
			}
		}
		return isPressed;
	}


	//拖动
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean is_got=false;
		Vector2 coord = screenToStageCoordinates(new Vector2(x, y));
		// touchX and touchY are stored before any check, so they follow the finger even when the
		// drag is otherwise ignored.
		touchX = coord.x;
		touchY = coord.y;
		if (NetWorker.getInstance().getConnector()==null||NetWorker.getInstance().getConnector().isConnected()) {

			if (local_player.getMotion().getState() == 1) {
				if (isOverRevive(coord)) {
					is_got = super.touchDragged(x, y, pointer);
				} else {
					// While dead, a drag outside the revive area snaps the joystick back to its
					// fixed spot in MODE_ON, or hides it in MODE_OFF, and reports nothing handled.
					boolean fixedJoystick = (viewMode == MODE_ON);

					if (fixedJoystick) {
						/*
						 * 固定摇杆的位置
						 */
						joystickRing.setPosition(200 - joystickRing.getWidth() / 2, 200 - joystickRing.getHeight() / 2);

						joystickButton.setPosition(
								200 - joystickButton.getWidth() / 2,
								200 - joystickButton.getHeight() / 2
						);
					} else if (viewMode == MODE_OFF) {
						joystickButton.setVisible(false);
						joystickRing.setVisible(false);
					}
				}
			} else {
				is_got=super.touchDragged(x, y, pointer);
			}
		}
		return is_got;
	}

	//鼠标弹起
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean is_got=false;
		Vector2 coord = screenToStageCoordinates(new Vector2(x, y));

		// Uses the same gating as touchDown: while dead, only releases over the revive area reach
		// the actors.
		if (NetWorker.getInstance().getConnector()==null||NetWorker.getInstance().getConnector().isConnected()) {
			if (local_player.getMotion().getState() == 1) {
				if (isOverRevive(coord)) {
					is_got=super.touchUp(x, y, pointer, button);
				}
			}  else {
				is_got= super.touchUp(x, y, pointer, button);
			}
		}
		return is_got;
	}


	/** 初始化排行榜列表,排序后显示 */
	public void refreshRankList() {
		// All four rows are whitened and hidden first, so a match with fewer than four players
		// shows no leftover rows.
		for (int i = 0; i < sprPlayer; i++) {
			Label rankLabel = (Label) rankPanel.getItem("" + (i + 1));
			Label nameLabel = (Label) rankPanel.getItem("name" + (i + 1));
			Label killLabel = (Label) rankPanel.getItem("score" + (i + 1));

			rankLabel.setColor(Color.WHITE);
			nameLabel.setColor(Color.WHITE);
			killLabel.setColor(Color.WHITE);

			rankLabel.setVisible(false);
			nameLabel.setVisible(false);
			killLabel.setVisible(false);
		}

		// Appends without clearing and relies on resetState having emptied the list. rankCount
		// then counts the local player plus every non-null player.
		rankedPlayers.add(local_player);

		for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
			PlayerState player = GameApp.instance.getMenuScreen().players.get(i);
			if (player != null) {
				rankedPlayers.add(player);
			}
		}

		setRankCount(rankedPlayers.size());
		if (rankComparator != null) {
			Collections.sort(rankedPlayers, rankComparator);
		}

		// Shows min(rankCount, 4) rows; with three players, rows 1..3 fill and row 4 stays hidden.
		int visibleCount = rankCount < sprPlayer ? rankCount : sprPlayer;
		for (int i = 0; i < visibleCount; i++) {
			Label rankLabel = (Label) rankPanel.getItem("" + (i + 1));
			rankLabel.setText("" + (i + 1));

			Label nameLabel = (Label) rankPanel.getItem("name" + (i + 1));
			nameLabel.setText("" + rankedPlayers.get(i).getInfo().getNickname());

			Label scoreLabel = (Label) rankPanel.getItem("score" + (i + 1));
			scoreLabel.setText("" + rankedPlayers.get(i).getMotion().getScore());

			rankLabel.setVisible(true);
			nameLabel.setVisible(true);
			scoreLabel.setVisible(true);

			boolean isLocalPlayer = rankedPlayers.get(i).getInfo().getCharId()
					== local_player.getInfo().getCharId();

			if (isLocalPlayer) {
				rankLabel.setColor(Color.GOLD);
				nameLabel.setColor(Color.GOLD);
				scoreLabel.setColor(Color.GOLD);
			} else {
				rankLabel.setColor(Color.WHITE);
				nameLabel.setColor(Color.WHITE);
				scoreLabel.setColor(Color.WHITE);
			}
		}

		int myRank = 0;
		for (int i = 0; i < rankedPlayers.size(); i++) {
			boolean isLocalPlayer = rankedPlayers.get(i).getInfo().getCharId()
					== local_player.getInfo().getCharId();
			if (isLocalPlayer) {
				myRank = i + 1;
			}
		}

		// A local player ranked below the visible rows replaces row 4 with their real rank; that
		// row is visible because rankCount then exceeds 4.
		if (myRank > sprPlayer) {
			Label rankLabel = (Label) rankPanel.getItem(sprPlayer + "");
			rankLabel.setText(myRank + "");

			Label nameLabel = (Label) rankPanel.getItem("name" + sprPlayer);
			nameLabel.setText("" + local_player.getInfo().getNickname());

			Label scoreLabel = (Label) rankPanel.getItem("score" + sprPlayer);
			scoreLabel.setText("" + local_player.getMotion().getScore());

			rankLabel.setColor(Color.GOLD);
			nameLabel.setColor(Color.GOLD);
			scoreLabel.setColor(Color.GOLD);
		}

	}


	/*
	 * 重新排序并更新排行榜信息
	 */
	public void resortRankList() {
		// Re-sorts the existing list in place after score changes. Unlike refreshRankList, it does
		// not re-read the battle-screen player list.
		if (rankComparator != null) {
			Collections.sort(rankedPlayers, rankComparator);
		}

		for (int i = 0; i < sprPlayer; i++) {
			Label nr = (Label) rankPanel.getItem("" + (i + 1));
			Label nn = (Label) rankPanel.getItem("name" + (i + 1));
			Label nk = (Label) rankPanel.getItem("score" + (i + 1));

			nr.setColor(Color.WHITE);
			nn.setColor(Color.WHITE);
			nk.setColor(Color.WHITE);

			nr.setVisible(false);
			nn.setVisible(false);
			nk.setVisible(false);
		}

		setRankCount(rankedPlayers.size());

		int rankLimit = rankCount < sprPlayer ? rankCount : sprPlayer;
		for (int i = 0; i < rankLimit; i++) {
			Label nr = (Label) rankPanel.getItem("" + (i + 1));
			nr.setText("" + (i + 1));

			Label nn = (Label) rankPanel.getItem("name" + (i + 1));
			nn.setText("" + rankedPlayers.get(i).getInfo().getNickname());

			Label nk = (Label) rankPanel.getItem("score" + (i + 1));
			nk.setText("" + rankedPlayers.get(i).getMotion().getScore());

			nr.setVisible(true);
			nn.setVisible(true);
			nk.setVisible(true);

			boolean isLocalPlayer = rankedPlayers.get(i).getInfo().getCharId()
					== local_player.getInfo().getCharId();
			if (isLocalPlayer) {
				nr.setColor(Color.GOLD);
				nn.setColor(Color.GOLD);
				nk.setColor(Color.GOLD);
			} else {
				nr.setColor(Color.WHITE);
				nn.setColor(Color.WHITE);
				nk.setColor(Color.WHITE);
			}
		}

		int myRank = 0;
		for (int i = 0; i < rankedPlayers.size(); i++) {
			boolean isLocalPlayer = rankedPlayers.get(i).getInfo().getCharId()
					== local_player.getInfo().getCharId();
			if (isLocalPlayer) {
				myRank = i + 1;
			}
		}

		if (myRank > sprPlayer) {
			Label rank = (Label) rankPanel.getItem(sprPlayer + "");
			rank.setText(myRank + "");

			Label name = (Label) rankPanel.getItem("name" + sprPlayer);
			name.setText("" + local_player.getInfo().getNickname());

			Label score = (Label) rankPanel.getItem("score" + sprPlayer);
			score.setText("" + local_player.getMotion().getScore());

			rank.setColor(Color.GOLD);
			name.setColor(Color.GOLD);
			score.setColor(Color.GOLD);
		}

	}

	/** 更新技能状态 */
	public void refreshSkillButtons() {
		// Exactly one held item is required; with none or several, this logs an error and leaves
		// the buttons as they were.
		int skillCount = local_player.getBundle().getCallbacks().size();

		if (skillCount != 1) {
			Logger.error("refreshSkillBtn skillbtns的size不为1,");
			return;
		}

		// Item ids are 1-based. The matching button becomes the only visible one, and the item
		// name and skill panel are shown with it.
		int skillType = ((IntHolder) local_player.getBundle().getCallbacks().get(0)).value;

		for (int i = 0; i < skillButtons.length; i++) {
			skillButtons[i].setVisible(false);
		}

		switch (skillCount) {
		case 1: {
			skillButtons[skillType - 1].setVisible(true);
			setItemName(GameData2.itemName[skillType - 1]);
			setSkillPanelVisible(true);
		}
		break;
		default:
			break;
		}
	}

	private void updateHeroArrows() {
		// Does nothing until initHeroImages has created the arrays, and runs only in match type 3.
		if (heroImages == null) return;
		if (heroArrows == null) return;

		int gameMode = GameApp.instance.getDataManager().getExtraInfo().getMatchType();
		if (gameMode != 3) return;

		for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
			PlayerState player = GameApp.instance.getMenuScreen().players.get(i);
			if (player == null) continue;

			boolean sameIsland = player.getMotion().getTeam()
					== GameApp.instance.getDataManager().getMotion().getTeam();
			if (!sameIsland) continue;

			boolean onScreen = isOnScreen(player);
			int panelIndex = player.getBundle().getState() - 1;

			// Teammates inside the view lose their marker; those outside have it shown and placed
			// on the edge by positionArrows.
			if (onScreen) {
				if (heroImages[panelIndex].isVisible()) {
					heroImages[panelIndex].setVisible(false);
				}

				if (heroArrows[panelIndex].isVisible()) {
					heroArrows[panelIndex].setVisible(false);
				}
				continue;
			}

			if (!heroImages[panelIndex].isVisible()) {
				heroImages[panelIndex].setVisible(true);
			}

			if (!heroArrows[panelIndex].isVisible()) {
				heroArrows[panelIndex].setVisible(true);
			}
			positionArrows(player);
		}
	}

	private void updateMatchTimer() {
		// Remaining time follows the wall clock: matchTime minus the whole seconds since the local
		// player's start time. Once it goes negative, the label keeps its last text.
		long currentTime = System.currentTimeMillis();
		long startTime = GameApp.instance.getDataManager().getMotion().getStartTime();
		long elapsedSeconds = (currentTime - startTime) / 1000L;

		final int remainingSeconds = getMatchTime() - (int)elapsedSeconds;
		if (remainingSeconds < 0) return;

		// From 10 s left, the label turns red and a sound plays once for each new second. With
		// matchTime 300 and 295 s elapsed, 5 remain, shown as "0 : 05".
		if (remainingSeconds <= 10 && lastCountdown != remainingSeconds) {
			lastCountdown = remainingSeconds;
			GameApp.instance.soundManager.playSound(41);
			timeLabel.setColor(Color.RED);
		}

		int minutes = remainingSeconds / 60;
		int seconds = remainingSeconds - minutes * 60;

		if (seconds < 10) {
			timeLabel.setText(minutes + " : " + "0" + seconds);
		} else {
			timeLabel.setText(minutes + " : " + seconds);
		}
	}

	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}
}
