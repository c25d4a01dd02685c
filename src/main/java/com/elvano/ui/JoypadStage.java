/*
 * Runs the battle HUD stage: a virtual joystick that steers the hero, a one-at-a-time item button
 * with its name label, a slide-up emoticon panel and a countdown label. The constructor loads the
 * scene composites and binds the panel listeners; build() must follow it, adding the two groups,
 * resetting per-battle state, then creating the pad and the item buttons, in that order, because
 * each step uses actors the one before made. Each frame, act() advances the 3-second trigger
 * cooldown, refreshes the item button when inputLocked is raised, and updates the timer. The touch
 * overrides convert screen points to stage coordinates and pass them to PadDragListener through
 * touchX, touchY and the pad images.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.battle.IntHolder;
import com.elvano.battle.PlayerState;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.core.handler.Logger;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;
import com.elvano.game.TutorialGuide;
import com.elvano.widget.PausableGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Battle screen stage with the joystick pad, the item buttons and the emoticon panel.
 */

public class JoypadStage extends BaseStage {

	public static int MODE_FOLLOW = 0;//跟随模式
	public static int MODE_FIXED = 1;//固定模式
	/**
	 * Current pad mode; it is static so PadDragListener reads it straight from the class.
	 */
	static int mode = MODE_FIXED;
    /**
     * One-shot request flag: the next act() clears it and rebuilds the item button via
     * refreshSkills.
     */
    public static boolean inputLocked = false;
	PlayerState hero;

	Image arrowImage;
	int lastCountdown;
	private Label.LabelStyle labelStyle;
	private ArrayList<PlayerState> skillList = new ArrayList<PlayerState>();
	private Label timerLabel;

	private float lastValue;
	private int totalSeconds;
	private boolean paused;
	private boolean ready;
	/**
	 * True when a panel button may fire; a press clears it, and act() sets it again once
	 * cooldownTimer reaches 3 seconds.
	 */
	boolean canTrigger;
	private boolean dirty;
	float cooldownTimer;
	private float resetTimer;

	/**
	 * Velocity last sent to the hero; PadDragListener writes it, and the stop paths replace it
	 * with a new zero vector.
	 */
	Vector2 moveVector = new Vector2();
	/**
	 * Steering direction of length 1, computed by PadDragListener from the knob's offset.
	 */
	Vector2 direction;
	/**
	 * Latest drag point in stage coordinates, stored by touchDragged before the pad listener reads
	 * it.
	 */
	float touchX;
	float touchY;
	private float dragOffset;
	private int skillIndex;
	private Comparator<PlayerState> skillComparator;

	private PausableGroup skillGroup = new PausableGroup();
	private PausableGroup effectGroup = new PausableGroup();

    public BackgroundActor[] skillItems;
	public int selectedSkill;

	/**
	 * Anchor for the item button, its name label and the bouncing arrow; createSkillButtons,
	 * showItemName and startArrowBounce add fixed offsets to it.
	 */
	public float panelX = 1550;
	public float panelY = 70;
	public boolean dragging;

	/**
	 * Parallel to skillNames: entry i is the final y that actor skillNames[i] slides up to, and
	 * both arrays must keep four entries because the panel loops run over four slots.
	 */
	int[] skillTargetY = new int[]{123, 326, 476, 645};
	String[] skillNames = new String[]{"brow04", "brow03", "brow02", "brow01"};
	/**
	 * True from showSkills until ClearResettingRunnable runs after hideSkills; IconTouchListener
	 * reads it to choose hide or show.
	 */
	boolean resetting = false;

	SceneLoader sceneLoader;

	private GameStage battleData;

	/**
	 * createActors must run before bindIconListener, which looks up items inside the iconActor
	 * composite that createActors builds.
	 */
	public JoypadStage(SceneLoader sceneLoader, Viewport viewport, Batch batch) {

		super(GameApp.defaultViewport, batch);
		this.sceneLoader = sceneLoader;
		createActors();
		bindIconListener();
		battleData = GameApp.instance.getUiScreen();
	}

	/**
	 * Detaches both groups from the stage and zeroes totalSeconds, so the next resetState reloads
	 * the battle length; build() adds the groups back.
	 */
	public void clearAll() {
		Logger.debug("UIStageRemove remove !!!!!!!!!!!!!!!!");
		skillList.clear();
		skillGroup.clear();
		skillGroup.remove();
		effectGroup.clear();
		effectGroup.remove();
		totalSeconds = 0;
	}

	public void setSkillIndex(int index) {
		this.skillIndex = index;
	}

	public Image padBase;
	public Image padKnob;
	public CompositeActor itemGroup;


	/**
	 * Both pad images start off-screen at (-1000, -1000) and hidden; follow mode shows them only
	 * on touch, while fixed mode centres both on (200, 200) at once, e.g. a base 160 wide gets x =
	 * 120.
	 */
	public void initPad(Stage stage) {
		padBase = new Image(GameApp.instance.getDataModel().dRegion);
		padBase.setPosition(-1000, -1000);
		skillGroup.addActor(padBase);
		padBase.setVisible(false);

		padKnob = new Image(GameApp.instance.getDataModel().xRegion);
		padKnob.setPosition(-1000, -1000);
		skillGroup.addActor(padKnob);
		padKnob.setVisible(false);

		if (mode == MODE_FIXED) {
			padBase.setPosition(200 - padBase.getWidth() / 2, 200 - padBase.getHeight() / 2);
			padKnob.setPosition(200 - padKnob.getWidth() / 2, 200 - padKnob.getHeight() / 2);
			padKnob.setVisible(true);
			padBase.setVisible(true);
		}
	}

	public Image itemImage;

	/**
	 * A null translation blanks the label; otherwise the label is placed at (panelX + 90, panelY),
	 * which is (1640, 70) with the defaults, and added to skillGroup.
	 */
	public void showItemName(String name) {
		name = Localization.translate(name);
		if (name == null) {
			itemNameLabel.setText("");
		} else {
			itemNameLabel.setText(name);
			itemNameLabel.setPosition(panelX + 90, panelY);
			skillGroup.addActor(itemNameLabel);
		}
	}

    public Image[] effectFrames;

	@Override
	public void act(float delta) {

        TutorialGuide.triggerReadySteps();

        // Uses the global frame time, not delta; reaching 3 seconds resets it and sets canTrigger,
        // and since a press zeroes it, the next press waits a full 3 seconds.
        cooldownTimer =cooldownTimer + Gdx.graphics.getDeltaTime();
        if (cooldownTimer >= 3) {
            cooldownTimer = 0;
            canTrigger = true;
        }

        // paused only latches to true here; resetState is what clears it.
        if(BattleStage.running){
            paused = true;
        }
        // Clearing the flag before refreshing makes each request run refreshSkills once.
        if(inputLocked ){
            inputLocked = false;
            refreshSkills();
        }
		updateTimer();
		super.act(delta);
	}

	/**
	 * effectGroup is added before skillGroup so the pad and item buttons draw above it; initPad
	 * must precede addPadListener, which attaches to padKnob, and createSkillButtons needs
	 * fightActor from createActors.
	 */
	public void build() {
		if (skillGroup == null) {
			skillGroup = new PausableGroup();
		}
		if (effectGroup == null) {
			effectGroup = new PausableGroup();
		}
		addActor(effectGroup);
		addActor(skillGroup);

		resetState();
		afterBuild();
		JoypadStage.this.initPad(JoypadStage.this);
		JoypadStage.this.addPadListener(JoypadStage.this);
		JoypadStage.this.createSkillButtons();
	}

	public void addPadListener(Stage stage) {
        InputListener inputListener = new PadDragListener(this);
        padKnob.addListener(inputListener);
	}


	/**
	 * Takes the hero and label style from the app's screens and returns every input, cooldown and
	 * drag field to its start value; totalSeconds is reloaded from GameData2.sceneInts[0][4] only
	 * when it is zero, so a clearAll in between is what makes a new battle length take effect.
	 */
	public void resetState() {
		hero = GameApp.instance.getUiScreen().getPlayer();

		labelStyle = GameApp.instance.getMenuScreen().noticeStyle;

		moveVector = new Vector2(0f, 0f);
		direction = new Vector2(0f, 0f);

		inputLocked = false;
		paused = false;
		dragging = false;
		ready = true;
		canTrigger = true;
		dirty = false;

		cooldownTimer = 0;
		resetTimer = 0;

		if (totalSeconds == 0) {
			totalSeconds = GameData2.sceneInts[0][4];
		}

		lastValue = 0f;
		touchX = 0;
		touchY = 0;
		dragOffset = 0;
		lastCountdown = 0;

		setSkillIndex(3);
		if (skillList == null) {
			skillList = new ArrayList<PlayerState>();
		}
		skillList.clear();
		resetSkillPositions();
		showItemName("");

		TutorialGuide.setTargetStep(-1);
		selectedSkill = 0;
	}

	/**
	 * Snaps each of the four panel actors to y = 0 at its current x and hides it, and queues an
	 * instant fade of browditu to alpha 0 that applies on the next act.
	 */
	public void resetSkillPositions() {
		CompositeActor[] skills = new CompositeActor[4];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = (CompositeActor) iconActor.getItem(skillNames[i]);
			skills[i].setPosition(skills[i].getX(), 0);
			skills[i].setVisible(false);
		}
		iconActor.getItem("browditu").addAction(
				Actions.alpha(0));
	}

	@Override
	public void dispose() {
		clearAll();
	}


	/**
	 * Names each panel actor by its index, "0" to "3", which SkillButtonListener parses back into
	 * a number from 1 to 4.
	 */
	public void bindSkillListeners() {
		CompositeActor[] skills = new CompositeActor[4];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = (CompositeActor) iconActor.getItem(skillNames[i]);
			CompositeActor finalI = skills[i];
			skills[i].setName(i + "");
			skills[i].addListener(new SkillButtonListener(this, finalI));
		}
	}

	/**
	 * Sets resetting first so the next icon tap hides the panel; resetSkillPositions then snaps
	 * every actor to the bottom, so each slide starts from y = 0.
	 */
	public void showSkills() {
		resetting = true;
		resetSkillPositions();
		// Clearing drops the instant alpha-0 action that resetSkillPositions just queued, so the
		// backdrop fades to 1 over 0.2 s from its current alpha.
		iconActor.getItem("browditu").clearActions();
		iconActor.getItem("browditu").addAction(
				Actions.alpha(1, 0.2f));

		CompositeActor[] skills = new CompositeActor[4];

		for (int i = 0; i < skills.length; i++) {
			skills[i] = (CompositeActor) iconActor.getItem(skillNames[i]);
			// clearActions stops any slide-down or hide still pending from hideSkills; e.g. actor
			// 3 then rises from 0 to 645 over 0.3 s.
			skills[i].clearActions();
			skills[i].setVisible(true);
			skills[i].addAction(Actions.moveTo(skills[i].getX(),
					skillTargetY[i], 0.3f));
		}
	}


	/**
	 * The array starts empty and ResetSkillsRunnable fills it; clearing iconActor's actions first
	 * cancels an earlier hide sequence still waiting out its delay. resetting is cleared 0.1 s
	 * after the 0.3 s slides begin, so a tap can reopen the panel mid-slide.
	 */
	public void hideSkills() {
		CompositeActor[] skills = new CompositeActor[4];

		Runnable r1 = new ResetSkillsRunnable(this, skills);

		Runnable r2 = new ClearResettingRunnable(this);

		SequenceAction seq = Actions.sequence(
				Actions.run(r1),
				Actions.delay(0.1f),
				Actions.run(r2)
		);
		iconActor.clearActions();
		iconActor.addAction(seq);
	}

	public Table stageTable;
    public Table topTable;
    public Table midTable;
	public Table bottomTable;
	public Table dragTable;
    public Table iconTable;
	CompositeActor iconActor;
	CompositeActor fightActor;
	Label itemNameLabel;

	/**
	 * fightActor goes into dragTable and iconActor into iconTable, and every table is sized to its
	 * preferred size; itemNameLabel must come from fightActor's itemname item because showItemName
	 * writes to it.
	 */
	public void createActors() {

        topTable = new Table();
        midTable = new Table();
        bottomTable = new Table();

		dragTable = new Table();

        iconTable=new Table();

		stageTable = new Table();
		CompositeItemVO vo = sceneLoader.loadVoFromLibrary("fight_x");
		fightActor = new CompositeActor(vo, sceneLoader.getRm());

		CompositeItemVO vo2 = sceneLoader.loadVoFromLibrary("biaoqing_y");
		iconActor = new CompositeActor(vo2, sceneLoader.getRm());

		dragTable.add(fightActor);
        iconTable.add(iconActor);

		addActor(dragTable);
		addActor(stageTable);
		topTable.setSize(topTable.getPrefWidth(), topTable.getPrefHeight());
        midTable.setSize(midTable.getPrefWidth(), midTable.getPrefHeight());
		bottomTable.setSize(bottomTable.getPrefWidth(), bottomTable.getPrefHeight());
		dragTable.setSize(dragTable.getPrefWidth(), dragTable.getPrefHeight());
		stageTable.setSize(stageTable.getPrefWidth(), stageTable.getPrefHeight());
		iconTable.setSize(iconTable.getPrefWidth(),iconTable.getPrefHeight());
		skillComparator = new SkillLevelComparator(this);

		itemNameLabel = (Label) fightActor.getItem("itemname");
	}

	/**
	 * Binds the four panel buttons and the toggle icon; needs iconActor from createActors.
	 */
	public void bindIconListener() {
		bindSkillListeners();
		Actor biaoqingicon = iconActor.getItem("browicon");
        biaoqingicon.addListener(new IconTouchListener(this));
	}


	public void afterBuild() {

	}

	/**
	 * Same stop as the fixed-mode release in PadDragListener: recentre both pad images on (200,
	 * 200), send zero velocity and switch the hero to state 2.
	 */
	public void stopPlayer() {
		//停止玩家
        padBase.setPosition(200 - padBase.getWidth() / 2, 200 - padBase.getHeight() / 2);
        padKnob.setPosition(200 - padKnob.getWidth() / 2, 200 - padKnob.getHeight() / 2);
        moveVector = new Vector2(0f, 0f);
        hero.getBundle().applyVelocity(moveVector);
        Logger.debug("\u73a9\u5bb6\u505c\u6b62\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        hero.getBundle().changeState(2);
	}

	public void createSkillButtons() {
		// effectFrames gets five empty slots only when unset; skillItems is sized to
		// GameData2.itemInts.length, so GameData2.itemStr4 must hold at least that many names.
		if(effectFrames==null) effectFrames=new BackgroundActor[5];
		if (skillItems == null) {
			skillItems = new BackgroundActor[GameData2.itemInts.length];
		}

        itemGroup = (CompositeActor) fightActor.getItem("daoju");
        itemImage = (Image) itemGroup.getItem("daoju");
        itemImage.setVisible(false);
		// Every item gets a 180 by 180 image at the same spot, (1610, 90) with the defaults, named
		// by its index and hidden; refreshSkills later shows only one.
		for (int i = 0; i < skillItems.length; i++) {
			final String name = GameData2.itemStr4[i];
			TextureAtlas.AtlasRegion tex = GameApp.instance.getDataModel().findItemRegion(name);
			BackgroundActor item = new BackgroundActor(tex);
			skillItems[i] = item;
			skillItems[i].setName(i + "");
			item.setSize(180, 180);
			final Image skillImage = item;
			skillImage.setPosition(panelX + 60, panelY + 20);
			skillGroup.addActor(item);
            SkillItemListener skillListener = new SkillItemListener(JoypadStage.this, skillImage);
            item.addListener(skillListener);
            item.setVisible(false);

		}
	}

	/**
	 * Needs exactly one callback on the hero; any other count logs an error and leaves the buttons
	 * as they were. The callback value is a 1-based item number: a value of 2 shows skillItems[1]
	 * and the name GameData2.itemName[1], while 0 or a value above the item count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void refreshSkills() {
        List<IntHolder> skills = hero.getBundle().getCallbacks();
        int count = skills.size();
        int index = 0;
        if (1 != count) {
            Logger.error("refreshSkillBtn skillbtns的size不为1,");
            return;
        }
        index = ((IntHolder) skills.get(0)).value;
        for (BackgroundActor skillItem : skillItems) {
            skillItem.setVisible(false);
        }
        switch (count) {
            default:
                break;
            case 1:
                skillItems[index - 1].setVisible(true);
                showItemName(GameData2.itemName[index - 1]);
                break;
        }
    }


    /**
     * 箭头缓动效果
     */
    public void startArrowBounce() {
        // The arrow is built once and reused; the clearActions below keeps repeated calls from
        // stacking bounce loops.
        if (arrowImage == null) {
            arrowImage = new Image(GameApp.instance.getUiScreen().textures[0]);
        }
        arrowImage.setPosition(panelX + 100, panelY + 250);
        // A repeat count of -1 loops forever: down 10 over 1 s, then back up 10 over 1 s, starting
        // from (1650, 320) with the defaults.
        RepeatAction repeatAction = Actions.repeat(-1, Actions.sequence(Actions
                .moveBy(0, -10, 1), Actions.moveBy(0, 10, 1)));
        arrowImage.clearActions();
        arrowImage.addAction(repeatAction);
        skillGroup.addActor(arrowImage);
    }

	public void hideArrow() {
		skillGroup.removeActor(arrowImage);
	}

	/**
	 * The remaining time is totalSeconds minus whole seconds since the motion start time; e.g.
	 * totalSeconds 125 with 60 s elapsed leaves 65, shown as "1 : 05". A negative remainder leaves
	 * the label unchanged.
	 */
	public void updateTimer() {

        long start = GameApp.instance.getDataManager().getMotion().getStartTime();
        int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
        seconds = totalSeconds - seconds;
		// The tutorial pad has no timer label of its own.
		if (seconds >= 0 && timerLabel != null) {
			// lastCountdown makes the warning sound and the red colour fire once per second in the
			// last ten seconds, not once per frame.
			if (seconds <= 10 && lastCountdown != seconds) {
				lastCountdown = seconds;
				GameApp.instance.soundManager.playSound(41);
				timerLabel.setColor(Color.RED);
			}

			int minutes = seconds / 60;
			seconds = seconds - minutes * 60;
			if (seconds < 10) {
				timerLabel.setText(minutes + " : 0" + seconds);
			} else {
				timerLabel.setText(minutes + " : " + seconds);
			}

		}
	}


	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}

	public void refreshInput() {
		TutorialGuide.triggerReadySteps();
	}

	/**
	 * Moving both pad images under the touch point before super.touchDown lets the hit test land
	 * on padKnob, where no higher actor covers that point, so PadDragListener receives the drag.
	 * Fixed mode moves them too; only follow mode has to make them visible. While the tutorial is
	 * active, the pad stays where it is.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		Vector2 v2 = new Vector2(screenX, screenY);
		Vector2 v = screenToStageCoordinates(v2);

        if (TutorialGuide.active) {
            return super.touchDown(screenX, screenY, pointer, button);
        } else {
            padBase.setPosition(v.x - padBase.getWidth() / 2, v.y
                    - padBase.getHeight() / 2);
            padKnob.setPosition(v.x - padKnob.getWidth() / 2, v.y
                    - padKnob.getHeight() / 2);
            if (mode == MODE_FOLLOW) {
                padBase.setVisible(true);
                padKnob.setVisible(true);
            }
        }

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Stage coordinates are stored before super.touchDragged dispatches to PadDragListener,
		// which reads touchX and touchY instead of its actor-local x and y.
		Vector2 v2 = new Vector2(screenX, screenY);
		Vector2 v = screenToStageCoordinates(v2);
		touchX = v.x;
		touchY = v.y;
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector2 v2 = new Vector2(screenX, screenY);
		Vector2 v = screenToStageCoordinates(v2);
		return super.touchUp(screenX, screenY, pointer, button);
	}




}
