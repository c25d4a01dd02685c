/*
 * Shows a horizontally scrolling list of monster cards split into pages with indicator dots, and
 * popups for choosing, buying and unlocking skins plus a tip popup. The constructor builds the
 * fixed tables from scene-library composites and binds the back button. loadMonsterData then
 * resets the scroll, applies localized labels, places the scroller, builds the cards
 * (buildMonsterMap, rebuildMonsterCards, refreshMonsterList) and the page dots, and runs
 * updateFrame once. Scrolling shares monsterGroup's x, currentPage and needsRefresh: touchUp picks
 * a page and snapToPage animates the list to that page's offset. The flags behind isBusy stop
 * scroll updates and swipes while a popup is open. Purchases and skin changes send protobuf
 * requests through NetWorker, and purchases first make a local diamond check.
 */
package com.elvano.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.ArrayList;
import java.util.Random;

import renvotra.Game;

import com.elvano.battle.Item;
import com.elvano.battle.PlayerInfo;
import com.elvano.battle.SpineActor;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.core.actor.SkinIcon;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.GroupToggle;
import com.elvano.core.tools.MonsterScroller;
import com.elvano.core.tools.PopupHelper;
import com.elvano.core.tools.RankScroller;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;

public class MonsterStage extends BaseStage
{
	/**
	 * Root of the skin panel, built lazily by initSkinPanel; openSkinPanel uses null here to mean
	 * the panel has not been built yet.
	 */
	Group skinRoot;
	Group skinClearGroup;
	Group skinPreviewGroup;
	/**
	 * Confirm dialog inside the skin panel, shown by showUnlockDialog and hidden by hideSkinClear.
	 */
	CompositeActor skinClearPanel;
	CompositeActor skinPanel;
	/**
	 * Keeps the skin panel's exit, lock and arrow listeners from being attached more than once
	 * across repeated openSkinPanel calls.
	 */
	boolean listenersAdded;
	/**
	 * Built from caodiTexture in initSkinPanel; each showSkinDetail copies its drawable onto the
	 * panel's previewbj image.
	 */
	Image previewBackground;
	SpineActor previewActor;
	Group skinActorGroup;
	/**
	 * One icon per skin of the monster in the panel, rebuilt by buildSkinIcons; icon i matches
	 * index i of the skin list it was built from.
	 */
	SkinIcon[] skinIcons;
	Group unlockGroup;
	CompositeActor unlockPanel;
	Group clearTipGroup;
	CompositeActor clearTipPanel;
	/**
	 * One of the three flags read by isBusy, set by showClearTip and cleared by hideClearTip.
	 */
	boolean clearTipShown;
	/**
	 * Starts at 2 and is recomputed by buildPageIndicators as the monster count divided by 4,
	 * rounded up; touchUp clamps swipes to pageCount - 1.
	 */
	int pageCount;
	/**
	 * Stays -1 until prepareOpen, touchUp or updatePageFromScroll sets it; snapToPage uses it
	 * modulo the three entries of pageOffsets.
	 */
	int currentPage;
	/**
	 * cardSpacing and cardMargin set the x step between cards and the first card's x in
	 * rebuildMonsterCards.
	 */
	public final int cardSpacing;
	public final int cardMargin;
	/**
	 * When true, rebuildMonsterCards adds no spine model or shadow image to the cards.
	 */
	boolean hidePreview;
	boolean refreshPending;
	/**
	 * Millisecond timestamp of the last touchDown, -1 before any touch; touchUp treats presses
	 * held longer than 2000 ms as a hold and snaps back.
	 */
	long touchDownTime;
	/**
	 * Index into the current monster's skin list, as used by the skin panel; openSkinPanel and
	 * setSelection set it.
	 */
	public int selectedIndex;
	/**
	 * 1-based monster id for the skin panel; showMonsterType and refreshLockState subtract 1 from
	 * it before indexing.
	 */
	public int monsterIndex;
	/**
	 * Written by findWornSkin; openSkinPanel restores selectedIndex from it and refreshLockState
	 * compares the two.
	 */
	public int lastSelectedIndex;
	/**
	 * Set by setSelection; refreshLockState uses it, together with the skin's price, to choose the
	 * lock or select layer and text.
	 */
	public boolean skinUnlockable;
	/**
	 * Set to 1 by openSkinPanel and, as a side effect, by equipSkin.
	 */
	int mode;
	private CompositeActor monsterSActor, moneyActor;
	private CompositeActor monsterZActor;
	private CompositeActor monsterZuoxActor;
	private CompositeActor monsterZuoActor;
	/**
	 * True from openSkinPanel until hideSkinPanel; one of the flags read by isBusy.
	 */
	boolean panelOpen;
	/**
	 * Set while the confirm dialog inside the skin panel is visible; isBusy does not read it,
	 * because panelOpen already covers that time.
	 */
	boolean clearDialogOpen;
	/**
	 * True while the standalone unlock panel is shown; read by isBusy.
	 */
	boolean unlockDialogOpen;
	boolean extraDialogOpen;
	public Table monsterZuoxTable;
	public Table spareTable;
	public Table clearTipTable;
	public Table effectTable;
	/**
	 * Holds one inner group per card in pageMap order; its x is the scroll position that
	 * RankScroller drags, snapToPage animates and updatePageFromScroll reads.
	 */
	Group monsterGroup;
	/**
	 * Container that placeScroller positions at the tuodongqu marker and that receives
	 * monsterGroup.
	 */
	public MonsterScroller scroller;
	public Table pageIndicatorTable;
	/**
	 * Hosts the lazily built skin panel root and unlock panel group.
	 */
	public Table groupTable;
	public Table detailTable;
	SceneLoader sceneLoader;
	public Table monsterSTable, monsterZTable, moneyTable;
	private CompositeActor monsterYActor;
	/**
	 * Column 0: monster id, column 1: index in the owned monster list, or -2 when the monster is not owned.
	 */
	private int[][] pageMap;
	public Image backgroundImage;
	/**
	 * One monster_x composite per page; the select layer of its point item is shown only on the
	 * current page.
	 */
	CompositeActor[] pagePoints;
	/**
	 * Request flag consumed by snapToPage; while it is set, updateFrame skips scrollHelper.update
	 * so dragging does not fight the snap.
	 */
	public boolean needsRefresh;
	/**
	 * Drag helper over monsterGroup, built in initScroller.
	 */
	RankScroller scrollHelper;
	/**
	 * touchUp resets it to 0 after a page-changing swipe and only evaluates swipes when it is
	 * non-zero.
	 */
	int touchStartX;
	int touchStartY;
	// x positions of the monster list for each page
	int[] pageOffsets =
			{ 0, -1890, -3754 };
	/**
	 * Set on every updatePageFromScroll call and cleared in the same call once the dots are
	 * updated.
	 */
	boolean snapPending;

	/**
	 * Sets defaults, then builds the layout; initLayout must run before bindBackButton, because
	 * the back button lives in monsterZuoxActor, which initLayout creates.
	 */
	public MonsterStage(SceneLoader sceneLoader, Viewport viewport, Batch batch)
	{
		super(GameApp.defaultViewport, batch);
		cardSpacing = 110;
		cardMargin = 40;
		pageCount = 2;
		currentPage = -1;
		skinUnlockable = false;
		mode = 0;
		selectedIndex = -1;
		monsterIndex = -1;
		lastSelectedIndex = -1;
		hidePreview = false;
		refreshPending = false;
		panelOpen = false;
		clearDialogOpen = false;
		unlockDialogOpen = false;
		extraDialogOpen = false;
		touchDownTime = -1;
		needsRefresh = false;
		this.sceneLoader = sceneLoader;
		initLayout();
		bindBackButton();
	}

	/**
	 * Does nothing unless needsRefresh is set, and consumes that flag. It stops the drag helper
	 * and clears running actions so only one move plays, then moves monsterGroup to
	 * pageOffsets[currentPage % 3] over 0.45 s; for example, currentPage 2 moves the list to x
	 * -3754.
	 */
	public void snapToPage()
	{
		if (needsRefresh)
		{
			needsRefresh = false;
			scrollHelper.stop();
			SequenceAction sequence = Actions.sequence(Actions.moveTo(pageOffsets[this.currentPage % pageOffsets.length], 0, 0.45f));
			monsterGroup.clearActions();

			monsterGroup.addAction(sequence);
		}
	}

	/**
	 * monsterId is 1-based, so it indexes monsterStr8 at monsterId - 1. The actor comes from
	 * getSkeleton, is scaled 1.5 and loops daiji; refreshMonsterSkin applies the owned or default
	 * skin to the actor getSkeleton gives for the same file.
	 */
	public com.elvano.battle.SpineActor spawnIdleMonster(int monsterId, float delayDuration)
	{
		String skelFile = GameData2.monsterStr8[monsterId - 1];
		SpineActor model = GameApp.instance.getDataModel().getSkeleton(skelFile);
		model.setScale(1.5f);
		refreshMonsterSkin(monsterId);
		model.setAnimation(0, "daiji", true);
		return model;
	}

	/**
	 * Uses the pose skeleton from getSkeletonPose and applies skinId to it through equipSkin,
	 * which also sets mode to 1. A fixed set of sound ids is stopped before any animation starts.
	 * With playAnimation, a one-shot special animation plays and a looping daiji is queued after
	 * it; monster 5 with skin p2 and monster 10 with skin p3 use the second special variant.
	 * Without it, daiji loops at once.
	 */
	public SpineActor spawnMonster(int monsterId, int skinId, boolean playAnimation)
	{
		String skelFile = GameData2.monsterStr8[monsterId - 1];
		SpineActor model = GameApp.instance.getDataModel().getSkeletonPose(skelFile);
		equipSkin(monsterId, skinId);
		GameApp.instance.soundManager.stopSound(27);
		GameApp.instance.soundManager.stopSound(28);
		GameApp.instance.soundManager.stopSound(29);
		GameApp.instance.soundManager.stopSound(30);
		GameApp.instance.soundManager.stopSound(31);
		GameApp.instance.soundManager.stopSound(32);
		GameApp.instance.soundManager.stopSound(33);
		GameApp.instance.soundManager.stopSound(34);
		GameApp.instance.soundManager.stopSound(35);
		GameApp.instance.soundManager.stopSound(53);
		if (playAnimation)
		{
			if (monsterId == 5 && model.getSkeleton().getSkin().getName().equals("p2"))
			{
				model.setAnimation(0, "teshudaiji2", false);
			}
			else if (monsterId == 10 && model.getSkeleton().getSkin().getName().equals("p3"))
			{
				model.setAnimation(0, "teshudaiji2", false);
			}
			else
			{
				model.setAnimation(0, "teshudaiji", false);
			}
			model.addAnimation(0, "daiji", true);
		}
		else
		{
			model.setAnimation(0, "daiji", true);
		}
		return model;
	}

	/**
	 * Creates the tables and the scroller group and loads each library composite as its own
	 * CompositeActor. Stage add order is draw order: the background comes first, and effectTable
	 * comes last so reward popups draw above the list and panels.
	 */
	public void initLayout()
	{
		monsterSTable = new Table();
		monsterZTable = new Table();
		monsterZuoxTable = new Table();
		spareTable = new Table();
		detailTable = new Table();
		scroller = new MonsterScroller();
		monsterGroup = new Group();
		pageIndicatorTable = new Table();
		groupTable = new Table();
		clearTipTable = new Table();
		moneyTable = new Table();
		effectTable = new Table();
		// Must come after scroller and monsterGroup are created, since RankScroller receives both
		// and reads the scroller's position here.
		initScroller();
		CompositeItemVO itemVo3 = sceneLoader.loadVoFromLibrary("monster_zuox");
		monsterZuoxActor = new CompositeActor(itemVo3, sceneLoader.getRm());
		CompositeItemVO itemVo = sceneLoader.loadVoFromLibrary("monster_s");
		monsterSActor = new CompositeActor(itemVo, sceneLoader.getRm());
		CompositeItemVO itemVo0 = sceneLoader.loadVoFromLibrary("money");
		moneyActor = new CompositeActor(itemVo0, sceneLoader.getRm());

		CompositeItemVO itemVo1 = sceneLoader.loadVoFromLibrary("monster_z");
		monsterZActor = new CompositeActor(itemVo1, sceneLoader.getRm());
		CompositeItemVO itemVo2 = sceneLoader.loadVoFromLibrary("monster_zuo");
		monsterZuoActor = new CompositeActor(itemVo2, sceneLoader.getRm());
		CompositeItemVO itemVo4 = sceneLoader.loadVoFromLibrary("monster_y");
		monsterYActor = new CompositeActor(itemVo4, sceneLoader.getRm());
		// The background is added first so everything else draws over it.
		backgroundImage = new Image(GameApp.instance.getDataModel().monsterBgTexture);
		this.addActor(backgroundImage);

		monsterZuoxTable.add(monsterZuoxActor);
		monsterZTable.add(monsterZActor);
		monsterSTable.add(monsterSActor);
		moneyTable.add(moneyActor);

		this.addActor(monsterSTable);
		this.addActor(moneyTable);
		this.addActor(monsterZuoxTable);
		this.addActor(monsterZTable);

		this.addActor(pageIndicatorTable);
		this.addActor(scroller);
		this.addActor(groupTable);
		this.addActor(clearTipTable);
		this.addActor(effectTable);

		// These tables sit directly on the stage with no parent layout, so each is sized to its
		// preferred size here.
		monsterSTable.setSize(monsterSTable.getPrefWidth(), monsterSTable.getPrefHeight());
		moneyTable.setSize(moneyTable.getPrefWidth(), moneyTable.getPrefHeight());
		monsterZTable.setSize(monsterZTable.getPrefWidth(), monsterZTable.getPrefHeight());
		monsterZuoxTable.setSize(monsterZuoxTable.getPrefWidth(), monsterZuoxTable.getPrefHeight());
		spareTable.setSize(spareTable.getPrefWidth(), spareTable.getPrefHeight());
		detailTable.setSize(detailTable.getPrefWidth(), detailTable.getPrefHeight());
		pageIndicatorTable.setSize(pageIndicatorTable.getPrefWidth(), pageIndicatorTable.getPrefHeight());
		groupTable.setSize(groupTable.getPrefWidth(), groupTable.getPrefHeight());
		effectTable.setSize(effectTable.getPrefWidth(), effectTable.getPrefHeight());
	}

	public void buyMonster(int monsterId)
	{
		// Column 11 of monsterTable is compared with the player's diamonds. buySkin uses column 6 of
		// skinShopTable the same way.
		int price = GameData2.monsterInts[monsterId - 1][11];
		long currentGold = GameApp.instance.getDataManager().getExtraInfo().getDiamonds();
		// This is only a local diamond check. When it fails, a tip is shown and no request is sent.
		// Diamonds are not changed here.
		if (currentGold < price)
		{
			Logger.log("MonsterUIStage 拥有的钱不足以购买怪物");
			showClearTip("皮肤金币");
			return;
		}
		// Only the card id goes into the request; this method does not update diamonds or the card
		// list after sending.
		Game.oCLIENT_MSG_BUY_MONSTER_REQ.Builder buyBuilder = Game.oCLIENT_MSG_BUY_MONSTER_REQ.newBuilder();
		buyBuilder.setCardID(monsterId);
		com.elvano.net.NetWorker.getInstance().sendMessage(buyBuilder);
	}

	/**
	 * Sends the change request with no local check; callers such as onMonsterClick decide when it
	 * applies.
	 */
	public void changeSkin(int monsterId, int skinId)
	{
		Game.oCLIENT_MSG_CHANGE_SKIN_REQ.Builder changeSkinBuilder = Game.oCLIENT_MSG_CHANGE_SKIN_REQ.newBuilder();
		changeSkinBuilder.setMonsterID(monsterId);
		changeSkinBuilder.setSkinID(skinId);
		com.elvano.net.NetWorker.getInstance().sendMessage(changeSkinBuilder);
	}

	/**
	 * Only stores the values; nothing is redrawn here, and refreshSkinPanel and refreshLockState
	 * read these fields later.
	 */
	public void setSelection(int index, int monsterType, boolean playAnim, boolean available)
	{
		selectedIndex = index;
		monsterIndex = monsterType;
		skinUnlockable = available;
	}

	/**
	 * Fills the skin panel for one skin and rebuilds the preview. Rarity must be 1 to 4, since it
	 * indexes both the colour array and the quality key array; for example, rarity 3 uses
	 * colors[2] and the key quality3. The panel's static monster image is hidden but still used as
	 * the anchor: the spawned model stands at its bottom centre, scaled 1.1.
	 */
	public void showSkinDetail(int monsterType, Item skinItem, boolean playAnim)
	{
		String description = skinItem.getLabel();
		Label titleLabel = (Label)skinPanel.getItem("skinname01");
		Localization.setLabelText(titleLabel, description, false);
		Label qualityLabel = (Label)skinPanel.getItem("skintone");
		String[] qualityKeys =
				{ "quality1", "quality2", "quality3", "quality4" };
		int rarity = skinItem.getRarity();
		// Each Color is built from a packed RGBA8888 int, as libGDX's Color(int) constructor takes
		// it.
		Color colors[] =
				{ new Color(-1), new Color(1725825023), new Color(-129695745), new Color(-3394561) };
		qualityLabel.setColor(colors[rarity - 1]);
		Localization.setLabelText(qualityLabel, qualityKeys[rarity - 1], false);
		Label descLabel = (Label)skinPanel.getItem("skininfo");
		descLabel.setWrap(true);
		Localization.setLabelText(descLabel, skinItem.getDescription(), false);
		Label placeholder = (Label)skinPanel.getItem("skinname02");
		placeholder.setVisible(false);
		Image defaultSkin = (Image)skinPanel.getItem("monsteractor");
		defaultSkin.setVisible(false);
		// Clearing first keeps only the current skin's model and shadow in the preview group.
		skinPreviewGroup.clear();
		previewActor = spawnMonster(monsterType, skinItem.getTypeId(), playAnim);
		skinPreviewGroup.addActor(previewActor);
		Image placeholderPos = (Image)skinPanel.getItem("monsteractor");
		float placeholderX = placeholderPos.getX() + placeholderPos.getWidth() / 2;
		float placeholderY = placeholderPos.getY();
		previewActor.setPosition(placeholderX, placeholderY);
		previewActor.setScale(1.1f);
		Image skelImage = new Image(GameApp.instance.getDataModel().zhanshiRegion);
		// The shadow scales with the model: at scale 1.1 it is 110 by 44 and is centred on the
		// model's feet.
		skelImage.setSize(100 * previewActor.getScaleX(), 40 * previewActor.getScaleX());
		skelImage.setPosition(placeholderX - skelImage.getWidth() / 2, placeholderY - skelImage.getHeight() / 2);
		skinPreviewGroup.addActor(skelImage);
		Image bgImage = (Image)skinPanel.getItem("previewbj");
		bgImage.setDrawable(previewBackground.getDrawable());
		showMonsterType(1);
	}

	/**
	 * The skins list must not be empty, because index 0 is shown before the icons exist. After
	 * buildSkinIcons, selection is restored from lastSelectedIndex (set by findWornSkin, which
	 * should run first), with -1 falling back to 0, and the detail is shown again for that skin.
	 * The panel scales back to 1 because hideSkinPanel leaves it at scale 0.
	 */
	public void openSkinPanel(int monsterIndex, ArrayList<Item> skins)
	{
		mode = 1;
		if (skinRoot == null)
		{
			initSkinPanel();
		}
		panelOpen = true;
		this.monsterIndex = monsterIndex;
		selectedIndex = 0;
		skinUnlockable = false;
		showMonsterType(mode);
		showSkinDetail(monsterIndex, skins.get(selectedIndex), false);
		buildSkinIcons(skins, monsterIndex);
		selectedIndex = lastSelectedIndex;
		if (selectedIndex == -1)
		{
			selectedIndex = 0;
		}
		Item selectedSkin = skins.get(selectedIndex);
		updateSkinIcons(skins);
		showSkinDetail(monsterIndex, selectedSkin, false);
		refreshLockState();
		skinRoot.setOrigin(skinRoot.getWidth() / 2, skinRoot.getHeight() / 2);
		ScaleToAction scaleAction = Actions.scaleTo(1.f, 1.f, 0.1f, Interpolation.swingOut);
		skinRoot.addAction(scaleAction);
		if (!listenersAdded)
		{
			listenersAdded = true;
			CompositeActor exitButton = (CompositeActor)skinPanel.getItem("skinexit");
			exitButton.addListener(new SkinExitListener(this));
			CompositeActor lockedBtn = (CompositeActor)skinPanel.getItem("locked");
			lockedBtn.addListener(new LockedClickListener(this));
			CompositeActor leftBtn = (CompositeActor)skinPanel.getItem("skinleftbt");
			// The arrow buttons are resized to 436 by 298, which is their touch area for the
			// listeners below.
			leftBtn.setSize(436, 298);
			leftBtn.addListener(new SkinLeftListener(this));
			CompositeActor rightBtn = (CompositeActor)skinPanel.getItem("skinrightbt");
			rightBtn.setSize(436, 298);
			rightBtn.addListener(new SkinRightListener(this));
		}
	}

	/** lastSelectedIndex is the worn skin (status 1) among the monster's skins, or -1 when none is. */
	public void findWornSkin(ArrayList<Item> skins)
	{
		lastSelectedIndex = -1;
		for (int i = 0; i < skins.size(); i++)
		{
			// If several skins have status 1, the last one wins.
			if (skins.get(i).getRarity() == 1)
				lastSelectedIndex = i;
		}
	}

	/**
	 * Shows the skin at the current selectedIndex, which must be a valid index into skins.
	 * refreshLockState reads the monsterIndex field, not this parameter.
	 */
	public void refreshSkinPanel(int monsterIndex, ArrayList<Item> skins, boolean playAnim)
	{
		showSkinDetail(monsterIndex, skins.get(selectedIndex), playAnim);
		refreshLockState();
	}

	/**
	 * State 0, 1 or 2 shows exactly one of the three layers; for example, state 2 shows only
	 * chuzhanzhong. Listeners are cleared first so repeated calls leave one MonsterStateListener
	 * carrying the latest state.
	 */
	public void setMonsterState(CompositeActor compositeActor, int state, int cardIndex)
	{
		String[] states =
				{ "weihuode", "chuzhan", "chuzhanzhong" };
		for (int i = 0; i < states.length; i++)
		{
			compositeActor.setLayerVisibility(states[i], state == i);
		}
		compositeActor.clearListeners();
		compositeActor.addListener(new MonsterStateListener(this, cardIndex, state));
	}

	/**
	 * The name goes through setLabelText, while the skill name and description labels get the
	 * result of translate directly; the description wraps.
	 */
	public void fillMonsterInfo(CompositeActor monsterInfo, String skillName, String skillDesc, int level, String monsterName)
	{
		Label nameLabel = (Label)monsterInfo.getItem("guaiwuming");
		Localization.translate(monsterName);
		Localization.setLabelText(nameLabel, monsterName, false);
		Label skillLabel = (Label)monsterInfo.getItem("jinengmingcheng");
		skillLabel.setText(Localization.translate(skillName));
		Label descLabel = (Label)monsterInfo.getItem("jinengmiaoshu");
		descLabel.setText(Localization.translate(skillDesc));
		descLabel.setWrap(true);
	}

	/**
	 * The tip is built on first use, and its close listener is attached only then, so later calls
	 * add no second listener. Setting clearTipShown makes isBusy true until hideClearTip; name is
	 * passed to setLabelText as a localization key.
	 */
	public void showClearTip(String name)
	{
		if (clearTipGroup == null)
		{
			initClearTip();
			clearTipPanel.getItem("clearexit").clearActions();
			clearTipPanel.getItem("clearexit").addListener(new ClearExitListener(this));
		}
		clearTipShown = true;
		clearTipGroup.setVisible(true);
		CompositeActor tipText = (CompositeActor)clearTipPanel.getItem("skincleartishi");
		Label tipLabel = (Label)tipText.getItem("clearsuc");
		Localization.setLabelText(tipLabel, name, false);
	}

	/**
	 * Applies the localized texts whose keys contain key0 to the labels of the monster panels.
	 */
	public void filterMonsters(String key0, String key1, String key2, String key3)
	{
		// Two passes over the key columns: the first counts matching rows so the four arrays get
		// exactly that length, and the second fills them in the same order.
		int key0ListLength = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++)
		{
			// Matching against ".*" + key + ".*" is a substring test as long as the key has no
			// regex metacharacters, since the key is inserted into the pattern as is.
			if (Localization.keyColumn0[i].matches(".*" + key0 + ".*"))
			{
				key0ListLength++;
			}
		}
		String[] key0List = new String[key0ListLength];
		String[] key1List = new String[key0ListLength];
		String[] key2List = new String[key0ListLength];
		String[] key3List = new String[key0ListLength];
		int k = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++)
		{
			if (Localization.keyColumn0[i].matches(".*" + key0 + ".*"))
			{
				key0List[k] = Localization.keyColumn0[i];
				key1List[k] = Localization.keyColumn1[i];
				key2List[k] = Localization.keyColumn2[i];
				key3List[k] = Localization.keyColumn3[i];
				k++;
			}
		}
		for (int i = 0; i < key0List.length; i++)
		{
			// The first part of column 1 names the target panel, and an optional second part after
			// "/" names a sub-composite holding the label. A row can hit several panels: with the
			// keys from loadMonsterData, "monster_zuox" contains both "monster_zuox" and
			// "monster_z", so it is tried on monsterZuoxActor and monsterZActor.
			String[] keys = StringUtil2.split(key1List[i], "/");
			if (keys[0].matches(".*" + key3 + ".*"))
			{
				Label label = null;
				label = (Label)monsterZuoxActor.getItem(key0List[i]);
				// When a second part is given and that sub-composite is found, the label inside it
				// replaces the one looked up at the top level.
				if (keys.length > 1)
				{
					CompositeActor compositeActor = (CompositeActor)monsterZuoxActor.getItem(keys[1]);
					if (compositeActor != null)
					{
						label = (Label)compositeActor.getItem(key0List[i]);
					}
				}
				if (label != null)
				{
					// Language 0 takes column 2 and language 1 takes column 3; any other language
					// leaves the label unchanged.
					switch (Localization.language)
					{
					case 0:
						label.setText(key2List[i]);
						break;
					case 1:
						label.setText(key3List[i]);
						break;
					default:
						break;
					}
				}
			}
			if (keys[0].matches(".*" + key2 + ".*"))
			{
				Label label = null;
				label = (Label)monsterZActor.getItem(key0List[i]);
				if (keys.length > 1)
				{
					CompositeActor compositeActor = (CompositeActor)monsterZActor.getItem(keys[1]);
					if (compositeActor != null)
					{
						label = (Label)compositeActor.getItem(key0List[i]);
					}
				}
				if (label != null)
				{
					switch (Localization.language)
					{
					case 0:
						label.setText(key2List[i]);
						break;
					case 1:
						label.setText(key3List[i]);
						break;
					default:
						break;
					}
				}
			}
			if (keys[0].matches(".*" + key1 + ".*"))
			{
				Label label = null;
				label = (Label)monsterSActor.getItem(key0List[i]);
				if (keys.length > 1)
				{
					CompositeActor compositeActor = (CompositeActor)monsterSActor.getItem(keys[1]);
					if (compositeActor != null)
					{
						label = (Label)compositeActor.getItem(key0List[i]);
					}
				}
				if (label != null)
				{
					switch (Localization.language)
					{
					case 0:
						label.setText(key2List[i]);
						break;
					case 1:
						label.setText(key3List[i]);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * The skin's getRarity value serves as the icon status here. The list must hold at least as
	 * many entries as there are icons, since entry i is read for icon i.
	 */
	public void updateSkinIcons(ArrayList<Item> monsterSkins)
	{
		if (skinIcons != null)
		{
			for (int i = 0; i < skinIcons.length; i++)
			{
				int status = monsterSkins.get(i).getRarity();
				skinIcons[i].setStatus(status);
				skinIcons[i].refreshState();
				skinIcons[i].refreshView();
			}
		}
	}

	/**
	 * Does nothing until initSkinPanel has created skinActorGroup. The panel's six skincoor
	 * markers are hidden and give the positions of the icons, so the list may hold at most six
	 * skins. Each icon gets a fresh skinicon_zs composite, and getCost and getRarity are passed to
	 * SkinIcon unchanged.
	 */
	public void buildSkinIcons(ArrayList<Item> monsterSkins, int actionIndex)
	{
		if (skinActorGroup != null)
		{
			skinActorGroup.clear();
			int count = monsterSkins.size();
			Image skinbj = (Image)skinPanel.getItem("skinbj");
			skinbj.setVisible(false);
			String[] skco =
					{ "skincoor01", "skincoor02", "skincoor03", "skincoor04", "skincoor05", "skincoor06" };
			for (int i = 0; i < skco.length; i++)
			{
				skinPanel.getItem(skco[i]).setVisible(false);
			}
			skinIcons = new SkinIcon[count];
			for (int i = 0; i < count; i++)
			{
				int qualityIndex = monsterSkins.get(i).getCost();
				int pos = monsterSkins.get(i).getRarity();
				CompositeItemVO itemVo0 = sceneLoader.loadVoFromLibrary("skinicon_zs");
				skinIcons[i] = new SkinIcon(new CompositeActor(itemVo0, sceneLoader.getRm()), qualityIndex, actionIndex, i, pos, monsterSkins.get(i));
				skinIcons[i].setPosition(skinPanel.getItem(skco[i]).getX(), skinPanel.getItem(skco[i]).getY());
				skinActorGroup.addActor(skinIcons[i]);
			}
			skinPanel.getItem("skinhuadongbj").setVisible(false);
			skinPanel.getItem("skinhuadong").setVisible(false);
		}
	}

	/**
	 * Used to block icon input while the confirm dialog is up and to restore it afterwards.
	 */
	public void setSkinIconsTouchable(boolean touchable)
	{
		if (skinIcons != null)
		{
			for (int i = 0; i < skinIcons.length; i++)
			{
				if (touchable)
				{
					skinIcons[i].setTouchable(Touchable.enabled);
				}
				else
				{
					skinIcons[i].setTouchable(Touchable.disabled);
				}
			}
		}
	}

	/**
	 * The fanhui item lives inside monsterZuoxActor, so this needs initLayout to have run.
	 */
	public void bindBackButton()
	{
		monsterZuoxActor.getItem("fanhui").addListener(new OpenSettingsListener(this));
	}

	public void buySkin(int skinId)
	{
		// skinId is 1-based; column 6 is the price that the diamond check below uses.
		int price = GameData2.skinInts[skinId - 1][6];
		long currentGold = GameApp.instance.getDataManager().getExtraInfo().getDiamonds();
		if (currentGold < price)
		{
			Logger.log("MonsterUIStage 拥有的钱不足以购买皮肤");
			showClearTip("皮肤金币");
			return;
		}
		Game.oCLIENT_MSG_BUY_SKIN_REQ.Builder buySkinBuilder = Game.oCLIENT_MSG_BUY_SKIN_REQ.newBuilder();
		buySkinBuilder.setSkinID(skinId);
		com.elvano.net.NetWorker.getInstance().sendMessage(buySkinBuilder);
	}

	/**
	 * skinId is 1-based, and column 5 of its skinStrs row is the skin name set on the pose
	 * skeleton.
	 */
	public void equipSkin(int monsterId, int skinId)
	{
		mode = 1;
		String dspDynamic = GameData2.monsterStr8[monsterId - 1];
		SpineActor model = GameApp.instance.getDataModel().getSkeletonPose(dspDynamic);
		GameApp.instance.getDataManager().getExtraInfo().getCardById(monsterId);
		model.setSkin(GameData2.skinStrs[skinId - 1][5]);
	}

	/**
	 * item is the 1-based monster id and completeIndex the skin's index in that monster's group.
	 * Status 3 with a price above 0 opens the confirm dialog with the skin's type id and price,
	 * and status 3 with price 0 does nothing. Status 1 also does nothing, and any other status
	 * (for example 2) asks the skill screen to change to that skin.
	 */
	public void onMonsterClick(int completeIndex, int item)
	{
		ArrayList<Item> monsterSkins = GameApp.instance.getDataModel().getSkinGroups().get(item - 1);
		int vipLevel = monsterSkins.get(completeIndex).getTypeId();
		int status = monsterSkins.get(completeIndex).getRarity();
		if (status == 3)
		{
			int price = GameData2.skinInts[vipLevel - 1][6];
			if (price > 0)
			{
				showUnlockDialog(vipLevel, price);
			}
		}
		else
		{
			if (status != 1)
			{
				GameApp.instance.getSkillScreen().changeSkin(item, vipLevel);
			}
		}
	}

	public SceneLoader getSceneLoader()
	{
		return sceneLoader;
	}

	/**
	 * An owned card supplies its getVip value as the 1-based skin id; otherwise column 9 of
	 * monsterInts gives the default. For example, if an unowned monster's column 9 holds 7, the
	 * skin name comes from skinStrs[6][5].
	 */
	public void refreshMonsterSkin(int monsterId)
	{
		String skelFile = GameData2.monsterStr8[monsterId - 1];
		SpineActor model = GameApp.instance.getDataModel().getSkeleton(skelFile);
		PlayerInfo info = GameApp.instance.getDataManager().getExtraInfo().getCardById(monsterId);
		int vip = 0;
		if (info != null)
		{
			vip = info.getVip();
			model.setSkin(GameData2.skinStrs[vip - 1][5]);
		}
		else
		{
			vip = GameData2.monsterInts[monsterId - 1][9];
			model.setSkin(GameData2.skinStrs[vip - 1][5]);
		}
	}

	/**
	 * Needs initSkinPanel to have run. The panel and its icons are made untouchable so only the
	 * dialog reacts, and hideSkinClear reverses this. The second argument is what locknum
	 * displays, and the first goes to the confirm listener. Listeners are cleared before new ones
	 * are added so reopening does not stack handlers.
	 */
	public void showUnlockDialog(int monsterId, int skinId)
	{
		skinClearGroup.setVisible(true);
		clearDialogOpen = true;
		skinPanel.setTouchable(Touchable.disabled);
		setSkinIconsTouchable(false);
		Label lockNumberLabel = (Label)skinClearPanel.getItem("locknum");
		Localization.setLabelTexts(lockNumberLabel, new String[] { skinId + "", skinId + "" });
		skinClearPanel.getItem("skinclear").clearListeners();
		skinClearPanel.getItem("clearyexit").clearListeners();
		skinClearPanel.getItem("skinclear").addListener(new ClearConfirmListener(this, monsterId));
		skinClearPanel.getItem("clearyexit").addListener(new CloseListener(this));
	}

	@Override
	public void dispose()
	{
		// The sound id is the player's getLevel plus 19; for example, level 3 stops sound 22.
		int bgmIndex = GameApp.instance.getDataManager().getExtraInfo().getLevel() + 19;
		GameApp.instance.soundManager.stopSound(bgmIndex);
	}

	/**
	 * Order matters: labels are localized before the cards are built, and buildPageIndicators must
	 * fill pagePoints before updateFrame reaches updatePageFromScroll, which iterates pagePoints.
	 */
	public void loadMonsterData()
	{
		resetScroll();
		filterMonsters("monster", "monster_s", "monster_z", "monster_zuox");
		placeScroller();
		buildPageIndicators();
		updateFrame();
	}

	/**
	 * Uses the monsterIndex field as a 1-based id; modes 1 to 3 choose the looping animation and
	 * label key, and any other mode changes neither.
	 */
	public void showMonsterType(int mode)
	{
		String dspDynamic = GameData2.monsterStr8[monsterIndex - 1];
		SpineActor model = GameApp.instance.getDataModel().getSkeletonPose(dspDynamic);
		Label monsterTypeLabel = (Label)skinPanel.getItem("monstertype");
		if (mode == 1)
		{
			model.setAnimation(0, "daiji", true);
			Localization.setLabelText(monsterTypeLabel, "怪物幼年期", false);
		}
		else if (mode == 2)
		{
			model.setAnimation(0, "daiji2", true);
			Localization.setLabelText(monsterTypeLabel, "怪物成年期", false);
		}
		else if (mode == 3)
		{
			model.setAnimation(0, "daiji3", true);
			Localization.setLabelText(monsterTypeLabel, "怪物成熟期", false);
		}
	}

	/**
	 * Built on first use, but its texts, count and listeners are reset on every call. The panel
	 * starts at scale 0 and grows to 1, and unlockDialogOpen makes isBusy true until
	 * hideUnlockPanel. The second argument is what locknum displays.
	 */
	public void showUnlockPanel(int monsterId, int skinId)
	{
		if (unlockGroup == null)
		{
			initUnlockPanel();
		}
		Label colorTip01 = (Label)unlockPanel.getItem("skinlockinfo01");
		Localization.setLabelText(colorTip01, "要消耗", false);
		Label colorTip02 = (Label)unlockPanel.getItem("skinlockinfo02");
		Localization.setLabelText(colorTip02, "解锁内容", false);
		CompositeActor skins = (CompositeActor)unlockPanel.getItem("skinclear");
		Label yn01 = (Label)skins.getItem("skinunlock01");
		Localization.setLabelText(yn01, "yes01", false);
		Label yn02 = (Label)skins.getItem("skinunlock02");
		Localization.setLabelText(yn02, "yes01", false);
		unlockDialogOpen = true;
		unlockPanel.setScale(0);
		unlockGroup.setVisible(true);
		unlockPanel.setOrigin(unlockPanel.getWidth() / 2, unlockPanel.getHeight() / 2);
		ScaleToAction scaleAction = Actions.scaleTo(1.f, 1.f, 0.1f, Interpolation.swingOut);
		unlockPanel.addAction(scaleAction);
		Label fmtLabel = (Label)unlockPanel.getItem("locknum");
		Localization.setLabelTexts(fmtLabel, new String[] { skinId + "", skinId + "" });
		unlockPanel.getItem("skinclear").clearListeners();
		unlockPanel.getItem("clearyexit").clearListeners();
		unlockPanel.getItem("skinclear").addListener(new UnlockConfirmListener(this, monsterId));
		unlockPanel.getItem("clearyexit").addListener(new UnlockCloseListener(this));
	}

	public void buildPageIndicators()
	{
		int key0 = GameData2.monsterInts.length;
		// This is division by 4 rounded up; for example, 10 monsters give 2 plus 1, so 3 pages.
		pageCount = key0 / 4 + (key0 % 4 != 0 ? 1 : 0);
		pageIndicatorTable.clear();
		pagePoints = new CompositeActor[pageCount];
		for (int i = 0; i < pagePoints.length; i++)
		{
			CompositeItemVO itemVo = sceneLoader.loadVoFromLibrary("monster_x");
			pagePoints[i] = new CompositeActor(itemVo, sceneLoader.getRm());
			CompositeActor innerActor2 = (CompositeActor)pagePoints[i].getItem("point");
			// Only the first dot starts selected; updatePageFromScroll moves the selection later.
			innerActor2.setLayerVisibility("select", i == 0);
			innerActor2.setLayerVisibility("unselect", true);
			pageIndicatorTable.padLeft(1).add(pagePoints[i]);
		}
	}

	/**
	 * Maps the list's x to a page: between -2844 and -948 gives page 1, below -2844 gives page 2,
	 * and anything else, including x at or above -948, gives page 0. For example, x -1200 selects
	 * page 1. The dots are updated and snapToPage is called every time, but the list only moves if
	 * needsRefresh was set.
	 */
	public void updatePageFromScroll()
	{
		if (monsterGroup.getX() < -948 && monsterGroup.getX() > -2844)
		{
			snapPending = true;
			currentPage = 1;
		}
		else if (monsterGroup.getX() < -2844)
		{
			snapPending = true;
			currentPage = 2;
		}
		else
		{
			snapPending = true;
			currentPage = 0;
		}
		if (snapPending)
		{
			for (int i = 0; i < pagePoints.length; i++)
			{
				CompositeActor innerActor2 = (CompositeActor)pagePoints[i].getItem("point");
				innerActor2.setLayerVisibility("select", i == currentPage);
				innerActor2.setLayerVisibility("unselect", true);
			}
			snapPending = false;
			snapToPage();
		}
	}

	/**
	 * Stops any running snap and puts the list back at x 0 before data is reloaded; it also
	 * rereads the diamond count.
	 */
	public void resetScroll()
	{
		if (monsterGroup != null)
		{
			monsterGroup.clearActions();
			monsterGroup.setPosition(0, 0);
		}
		refreshMoney();
	}

	/**
	 * The hidden monster_z composite supplies only the tuodongqu marker, whose position plus the
	 * table's gives the scroller's stage position. Adding monsterGroup to the scroller moves it
	 * out of any previous parent, then the cards are rebuilt.
	 */
	public void placeScroller()
	{
		Image startFlag = (Image)monsterZActor.getItem("tuodongqu");
		monsterZActor.setVisible(false);
		scroller.setPosition(monsterZTable.getX() + startFlag.getX(), monsterZTable.getY() + startFlag.getY());
		scroller.addActor(monsterGroup);
		rebuildMonsterCards();
	}

	/**
	 * pageMap has one row per catalogue monster, and column 1 starts at -1 to mark a free row.
	 * Owned cards fill the first rows in owned order, with getLevel as the id and their list
	 * index; each catalogue id not yet present then takes the next free row with -2. Example:
	 * catalogue ids 1, 2, 3 with only 2 owned gives {2,0}, {1,-2}, {3,-2}.
	 */
	public void buildMonsterMap()
	{
		pageMap = new int[GameData2.monsterInts.length][2];
		for (int i = 0; i < pageMap.length; i++)
		{
			pageMap[i][1] = -1;
		}
		GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().size();
		for (int i = 0; i < GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().size(); i++)
		{
			PlayerInfo ci = GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().get(i);
			pageMap[i][0] = ci.getLevel();
			pageMap[i][1] = i;
		}
		for (int i = 0; i < GameData2.monsterInts.length; i++)
		{
			boolean isExist = false;
			for (int j = 0; j < pageMap.length; j++)
			{
				if (GameData2.monsterInts[i][0] == pageMap[j][0])
				{
					isExist = true;
				}
			}
			if (isExist == false)
			{
				for (int j = 0; j < pageMap.length; j++)
				{
					if (pageMap[j][1] == -1)
					{
						pageMap[j][0] = GameData2.monsterInts[i][0];
						pageMap[j][1] = -2;
						break;
					}
				}
			}
		}
	}

	/**
	 * Assumes monsterGroup's children are in pageMap order, as rebuildMonsterCards adds them, with
	 * child 1 of each card being the chuzhan composite. All four layers are hidden, then one is
	 * shown. An unowned card with price 0 shows feimaipin, and one with a price shows weihuode
	 * with that price (500 becomes "500"). An owned card shows chuzhanzhong when its id equals
	 * getLevel, otherwise chuzhan.
	 */
	public void refreshMonsterList()
	{
		if (monsterGroup != null && monsterGroup.getChildren().size > 0)
		{
			for (int i = 0; i < monsterGroup.getChildren().size; i++)
			{
				Group innerGroup = (Group)monsterGroup.getChildren().get(i);
				GroupToggle slickButton = (GroupToggle)innerGroup.getChildren().get(0);
				CompositeActor chuZhan = (CompositeActor)innerGroup.getChildren().get(1);
				boolean isObtained = pageMap[i][1] >= 0 ? true : false;
				int currentPrize = GameApp.instance.getDataManager().getExtraInfo().getLevel();
				String[] states =
						{ "feimaipin", "weihuode", "chuzhan", "chuzhanzhong" };
				for (int j = 0; j < states.length; j++)
				{
					chuZhan.setLayerVisibility(states[j], false);
				}
				if (isObtained == false)
				{
					int monster = pageMap[i][0];
					int price = GameData2.monsterInts[monster - 1][11];
					Label label01 = (Label)chuZhan.getItem("monster_whd");
					Label label02 = (Label)chuZhan.getItem("monster_nosale");
					if (price == 0)
					{
						chuZhan.setLayerVisibility(states[0], true);
						Localization.setLabelText(label02, "huodong", false);
					}
					else
					{
						chuZhan.setLayerVisibility(states[1], true);
						Localization.setLabelTexts(label01, new String[] { price + "", price + "" });
					}
				}
				else
				{
					if (pageMap[i][0] == currentPrize)
					{
						chuZhan.setLayerVisibility(states[3], true);
					}
					else
					{
						chuZhan.setLayerVisibility(states[2], true);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds pageMap, then creates one card per row from a single loaded VO. Card i sits at x =
	 * 40 + width * i + 110 * i; for example, with a 400-wide card, i = 2 lands at 1060. Owned and
	 * unowned cards differ in the data source, whether the model is paused, the chuzhan state and
	 * whether the toggle is disabled. refreshMonsterList then overrides the layer visibility set
	 * by setMonsterState.
	 */
	public void rebuildMonsterCards()
	{
		buildMonsterMap();
		monsterGroup.clear();
		CompositeItemVO item = sceneLoader.loadVoFromLibrary("monster_gwl");
		for (int i = 0; i < pageMap.length; i++)
		{
			CompositeActor monsterInfoAll = new CompositeActor(item, sceneLoader.getRm());
			CompositeActor monsterInfo = (CompositeActor)monsterInfoAll.getItem("monsterinfo");
			CompositeActor chuZhan = (CompositeActor)monsterInfoAll.getItem("chuzhan");
			CompositeActor skins = (CompositeActor)monsterInfoAll.getItem("skininfo");
			GroupToggle slickButton = new GroupToggle();
			slickButton.addActor(monsterInfo);
			Group innerGroup = new Group();
			innerGroup.addActor(slickButton);
			innerGroup.addActor(chuZhan);
			innerGroup.addActor(skins);
			monsterGroup.addActor(innerGroup);
			innerGroup.setPosition(cardMargin + monsterInfoAll.getWidth() * i + cardSpacing * i + 0, 0);
			Image guaiwu = (Image)monsterInfo.getItem("guaiwu");
			guaiwu.setVisible(false);
			boolean existsCard = pageMap[i][1] >= 0 ? true : false;
			Random random = new Random();
			int currentMonsterId = GameApp.instance.getDataManager().getExtraInfo().getLevel();
			if (existsCard)
			{
				PlayerInfo monster = GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().get(pageMap[i][1]);
				int level = monster.getExp();
				int exp = monster.getGold();
				int cardId = monster.getLevel();
				String name = monster.getName();
				int price = GameData2.monsterInts[pageMap[i][0] - 1][4] + GameData2.monsterInts[pageMap[i][0] - 1][5] * level;
				int skillValue = GameData2.monsterInts[pageMap[i][0] - 1][7];
				// Column 7 is a 1-based index into the speciality name and description arrays.
				fillMonsterInfo(monsterInfo, Localization.specialityNames[skillValue - 1], Localization.specialityDescs[skillValue - 1], level, name);
				if (hidePreview == false)
				{
					SpineActor model = spawnIdleMonster(cardId, random.nextInt(20) + 10);
					Image skelImage = new Image(GameApp.instance.getDataModel().zhanshiRegion);
					skelImage.setSize(100 * model.getScaleX(), 40 * model.getScaleX());
					monsterInfo.addActor(skelImage);
					monsterInfo.addActor(model);
					// The model stands 70 units below the centre of the hidden guaiwu image, with
					// the shadow centred on its position.
					model.setPosition(guaiwu.getX() + guaiwu.getWidth() / 2, guaiwu.getY() + guaiwu.getHeight() / 2 - 70);
					skelImage.setPosition(model.getX() - skelImage.getWidth() / 2, model.getY() - skelImage.getHeight() / 2);
				}
			}
			else
			{
				int m = pageMap[i][0];
				int skillValue = GameData2.monsterInts[m - 1][7];
				fillMonsterInfo(monsterInfo, Localization.specialityNames[skillValue - 1], Localization.specialityDescs[skillValue - 1], 0, GameData2.monsterNames[m - 1]);
				if (hidePreview == false)
				{
					SpineActor model = spawnIdleMonster(m, random.nextInt(20) + 10);
					// Unowned monsters' models are paused, so they do not animate.
					model.pauseUpdate();
					Image skelImage = new Image(GameApp.instance.getDataModel().zhanshiRegion);
					skelImage.setSize(100 * model.getScaleX(), 40 * model.getScaleX());
					monsterInfo.addActor(skelImage);
					monsterInfo.addActor(model);
					model.setPosition(guaiwu.getX() + guaiwu.getWidth() / 2, guaiwu.getY() + guaiwu.getHeight() / 2 - 70);
					skelImage.setPosition(model.getX() - skelImage.getWidth() / 2, model.getY() - skelImage.getHeight() / 2);
				}
			}
			Label label01 = (Label)monsterInfo.getItem("monster_tianfu");
			Localization.setLabelText(label01, "怪物选择天赋", false);
			Label label02 = (Label)chuZhan.getItem("monster_czz");
			Localization.setLabelText(label02, "怪物出战中", false);
			Label label03 = (Label)chuZhan.getItem("monster_cz");
			Localization.setLabelText(label03, "怪物出战", false);
			// State 0 is unowned, 2 is an owned card whose id equals getLevel, and 1 is any other
			// owned card.
			int state = 0;
			if (existsCard == false)
			{
				state = 0;
			}
			else if (existsCard)
			{
				int monsterId = pageMap[i][0];
				if (monsterId == currentMonsterId)
				{
					state = 2;
				}
				else
				{
					state = 1;
				}
			}
			setMonsterState(chuZhan, state, pageMap[i][0]);
			if (!existsCard)
			{
				slickButton.setDisabled(true);
			}
			monsterInfo.addListener(new MonsterItemListener(this, pageMap[i][0]));
			skins.addListener(new MonsterSkinListener(this, pageMap[i][0]));
		}
		refreshMonsterList();
	}

	/**
	 * The owned count picks the start page: up to 4 gives page 0, 5 to 8 gives page 1, and more
	 * gives page 2. needsRefresh is forced so the snap runs now; for example, 6 owned cards move
	 * the list to x -1890.
	 */
	public void prepareOpen()
	{
		int size = GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().size();
		if (size <= 4)
		{
			currentPage = 0;
		}
		else if (size <= 8 && size > 4)
		{
			currentPage = 1;
		}
		else
		{
			currentPage = 2;
		}
		needsRefresh = true;
		snapToPage();
	}

	/**
	 * The drag area is 3740 wide with elastic overscroll off. The scroller's x and y are read
	 * here, at construction time, before placeScroller moves it.
	 */
	public void initScroller()
	{
		scrollHelper = new RankScroller(monsterGroup, 0, 0, scroller.getX(), scroller.getY(),
				3740f, scroller.getHeight(), true);
		scrollHelper.setElastic(false);
	}

	/**
	 * Drains the shared PopupHelper.rewardList from the front, showing each entry in effectTable
	 * with its first two ints; a null or empty list shows nothing.
	 */
	public void processPendingDrops()
	{
		if (PopupHelper.rewardList != null && PopupHelper.rewardList.size() > 0)
		{
			while (PopupHelper.rewardList.size() > 0)
			{
				int[] NGTypeData = PopupHelper.rewardList.get(0);
				PopupHelper.showNewGet(GameApp.instance.getSkillScreen().getSceneLoader(), GameApp.instance.getSkillScreen(), effectTable, NGTypeData[0], NGTypeData[1]);
				PopupHelper.rewardList.remove(0);
			}
		}
	}

	/**
	 * Reward popups are always processed. When no popup blocks input, the drag helper runs unless
	 * a snap is pending, and then the page and dots are recomputed from the list's x.
	 */
	public void updateFrame()
	{
		processPendingDrops();
		if (isBusy() == false)
		{
			if (needsRefresh == false)
			{
				scrollHelper.update();
			}
			updatePageFromScroll();
		}
	}

	/**
	 * Everything is centred on the root's origin. The panel's child groups take the panel's
	 * position, so positions read from panel items (such as the skincoor markers) line up in them.
	 * The confirm group is added last and centred inside the panel so it draws over the icons and
	 * preview, and it starts hidden. The static panel texts are set once here.
	 */
	public void initSkinPanel()
	{
		skinRoot = new Group();
		skinActorGroup = new Group();
		skinPreviewGroup = new Group();
		skinClearGroup = new Group();
		BackgroundActor bgActor = PopupHelper.createDimLayer(GameApp.instance.getSkillScreen());
		bgActor.setPosition(-bgActor.getWidth() / 2, -bgActor.getHeight() / 2);
		skinRoot.addActor(bgActor);
		CompositeItemVO skinItemVO = sceneLoader.loadVoFromLibrary("skinseclet_z");
		skinPanel = new CompositeActor(skinItemVO, sceneLoader.getRm());
		groupTable.add(skinRoot);
		skinRoot.addActor(skinPanel);
		skinRoot.addActor(skinActorGroup);
		skinRoot.addActor(skinPreviewGroup);
		skinPanel.setPosition(-skinPanel.getWidth() / 2, -skinPanel.getHeight() / 2);
		skinActorGroup.setPosition(skinPanel.getX(), skinPanel.getY());
		skinPreviewGroup.setPosition(skinPanel.getX(), skinPanel.getY());
		previewBackground = new Image(GameApp.instance.getDataModel().caodiTexture);
		skinClearGroup.setPosition(skinPanel.getX(), skinPanel.getY());
		skinRoot.addActor(skinClearGroup);
		CompositeItemVO clearItemVO = sceneLoader.loadVoFromLibrary("skinclear_z");
		skinClearPanel = new CompositeActor(clearItemVO, sceneLoader.getRm());
		skinClearPanel.setPosition((skinPanel.getWidth() - skinClearPanel.getWidth()) / 2, (skinPanel.getHeight() - skinClearPanel.getHeight()) / 2);
		skinClearGroup.addActor(skinClearPanel);
		skinClearGroup.setVisible(false);
		Label secletLabel = (Label)skinPanel.getItem("secletskin");
		Localization.setLabelText(secletLabel, "怪物选择皮肤", false);
		CompositeActor toneGroup = (CompositeActor)skinPanel.getItem("tonegroup");
		Label toneLabel = (Label)toneGroup.getItem("tone");
		Localization.setLabelText(toneLabel, "皮肤稀有度", false);
		CompositeActor infoGroup = (CompositeActor)skinPanel.getItem("infogroup");
		Label infoLabel = (Label)infoGroup.getItem("infoin");
		Localization.setLabelText(infoLabel, "皮肤简介", false);
		CompositeActor clearBuyButton = (CompositeActor)skinClearPanel.getItem("skinclear");
		Label unlockLabel01 = (Label)clearBuyButton.getItem("skinunlock01");
		Localization.setLabelText(unlockLabel01, "yes01", false);
		Label unlockLabel02 = (Label)clearBuyButton.getItem("skinunlock02");
		Localization.setLabelText(unlockLabel02, "yes01", false);
		Label unlockInfoGroup01 = (Label)skinClearPanel.getItem("skinlockinfo01");
		Localization.setLabelText(unlockInfoGroup01, "要消耗", false);
		Label unlockInfoGroup02 = (Label)skinClearPanel.getItem("skinlockinfo02");
		Localization.setLabelText(unlockInfoGroup02, "解锁内容", false);
	}

	/**
	 * Redraws the icons from their current status without rereading the skin list.
	 */
	public void refreshSkinIcons()
	{
		if (skinIcons != null)
		{
			for (int i = 0; i < skinIcons.length; i++)
			{
				skinIcons[i].refreshState();
				skinIcons[i].refreshView();
			}
		}
	}

	/**
	 * Reads the skin at selectedIndex for the monsterIndex field and its price from column 6. The
	 * lock layer shows only when some skin has status 1 or 2, skinUnlockable is set and the price
	 * is above 0; otherwise the select layer shows. For example, an unlockable skin costing 300
	 * shows the lock layer with "300" on both lock labels. A worn selection or a price-0
	 * unlockable skin gets a localized key on the select labels instead.
	 */
	public void refreshLockState()
	{
		CompositeActor otherSelectActor = (CompositeActor)skinPanel.getItem("locked");
		CompositeActor lockActor = (CompositeActor)otherSelectActor.getItem("lock");
		CompositeActor selectActor = (CompositeActor)otherSelectActor.getItem("select");
		ArrayList<Item> monsterSkins = GameApp.instance.getDataModel().getSkinGroups().get(monsterIndex - 1);
		int vipLevel = monsterSkins.get(selectedIndex).getTypeId();
		int price = GameData2.skinInts[vipLevel - 1][6];
		boolean hasAtLea2Skins = hasUsableSkin(monsterSkins);
		if (hasAtLea2Skins)
		{
			if (skinUnlockable)
			{
				if (price == 0)
				{
					otherSelectActor.setLayerVisibility("lock", false);
					otherSelectActor.setLayerVisibility("select", true);
				}
				else
				{
					otherSelectActor.setLayerVisibility("lock", true);
					otherSelectActor.setLayerVisibility("select", false);
				}
			}
			else
			{
				otherSelectActor.setLayerVisibility("lock", false);
				otherSelectActor.setLayerVisibility("select", true);
			}
		}
		else
		{
			otherSelectActor.setLayerVisibility("lock", false);
			otherSelectActor.setLayerVisibility("select", true);
		}
		Label lockLabel01 = (Label)lockActor.getItem("equip01");
		Label lockLabel02 = (Label)lockActor.getItem("equip02");
		Label selectLabel01 = (Label)selectActor.getItem("equip01");
		Label selectLabel02 = (Label)selectActor.getItem("equip02");
		if (!hasAtLea2Skins)
		{
			Localization.setLabelText(selectLabel01, "活动解锁", false);
			Localization.setLabelText(selectLabel02, "活动解锁", false);
		}
		else
		{
			if (selectedIndex == -1)
			{
				Localization.setLabelText(selectLabel01, "未选择", false);
				Localization.setLabelText(selectLabel01, "未选择", false);
			}
			else
			{
				if (lastSelectedIndex == selectedIndex)
				{
					Localization.setLabelText(selectLabel01, "已经选择", false);
					Localization.setLabelText(selectLabel02, "已经选择", false);
				}
				else
				{
					if (skinUnlockable)
					{
						if (price == 0)
						{
							Localization.setLabelText(selectLabel01, "活动解锁", false);
							Localization.setLabelText(selectLabel02, "活动解锁", false);
						}
						else
						{
							lockLabel01.setText(price + "");
							lockLabel02.setText(price + "");
						}
					}
					else
					{
						Localization.setLabelText(selectLabel01, "选择吧", false);
						Localization.setLabelText(selectLabel02, "选择吧", false);
					}
				}
			}
		}
	}

	/**
	 * Shrinks the panel to scale 0 instead of hiding it, and clears panelOpen at once, so isBusy
	 * can turn false before the animation ends.
	 */
	public void hideSkinPanel()
	{
		ScaleToAction scaleAction = Actions.scaleTo(0, 0, 0.1f, Interpolation.swingIn);
		skinRoot.addAction(scaleAction);
		panelOpen = false;
	}

	/**
	 * Reverses showUnlockDialog: hides the confirm dialog and makes the panel and icons touchable
	 * again.
	 */
	public void hideSkinClear()
	{
		skinClearGroup.setVisible(false);
		clearDialogOpen = false;
		skinPanel.setTouchable(Touchable.enabled);
		setSkinIconsTouchable(true);
	}

	/**
	 * A separate instance of the same skinclear_z composite as the skin panel's confirm dialog,
	 * centred with a dim layer behind it and hidden until showUnlockPanel.
	 */
	public void initUnlockPanel()
	{
		unlockGroup = new Group();
		CompositeItemVO clearItemVO = sceneLoader.loadVoFromLibrary("skinclear_z");
		unlockPanel = new CompositeActor(clearItemVO, sceneLoader.getRm());
		unlockPanel.setPosition(-unlockPanel.getWidth() / 2, -unlockPanel.getHeight() / 2);
		groupTable.add(unlockGroup);
		BackgroundActor bgActor = PopupHelper.createDimLayer(GameApp.instance.getSkillScreen());
		bgActor.setPosition(-bgActor.getWidth() / 2, -bgActor.getHeight() / 2);
		unlockGroup.addActor(bgActor);
		unlockGroup.addActor(unlockPanel);
		unlockGroup.setVisible(false);
	}

	public void hideUnlockPanel()
	{
		unlockDialogOpen = false;
		unlockGroup.setVisible(false);
		// Left at scale 0 so the next showUnlockPanel grows it from nothing.
		unlockPanel.setScale(0);
	}

	public void initClearTip()
	{
		clearTipGroup = new Group();
		BackgroundActor bgActor = PopupHelper.createDimLayer(GameApp.instance.getSkillScreen());
		bgActor.setPosition(-bgActor.getWidth() / 2, -bgActor.getHeight() / 2);
		clearTipGroup.addActor(bgActor);
		CompositeItemVO clearTipItemVO = sceneLoader.loadVoFromLibrary("skincleartishi_z");
		clearTipPanel = new CompositeActor(clearTipItemVO, sceneLoader.getRm());
		clearTipGroup.addActor(clearTipPanel);
		clearTipPanel.setPosition(-clearTipPanel.getWidth() / 2, -clearTipPanel.getHeight() / 2);
		// The origin is set to the centre so scaling happens around the middle; clearTipTable is
		// added after groupTable, so the tip draws above the skin and unlock panels.
		clearTipPanel.setOrigin(clearTipPanel.getWidth() / 2, clearTipPanel.getHeight() / 2);
		clearTipTable.add(clearTipGroup);
		clearTipGroup.setVisible(false);
	}

	public void hideClearTip()
	{
		clearTipShown = false;
		clearTipGroup.setVisible(false);
	}

	/**
	 * True as soon as any skin has status 1 or 2, since one match is enough; an empty list gives
	 * false.
	 */
	public boolean hasUsableSkin(ArrayList<Item> skins)
	{
		boolean hasAtLeastTwoOrMoreSkin = false;
		for (int i = 0; i < skins.size(); i++)
		{
			Item item = skins.get(i);
			if (item.getRarity() == 2 || item.getRarity() == 1)
			{
				hasAtLeastTwoOrMoreSkin = true;
				break;
			}
		}
		return hasAtLeastTwoOrMoreSkin;
	}

	/**
	 * resetScroll calls this, so the diamond count is reread whenever monster data loads; it does
	 * nothing while moneyActor is null.
	 */
	public void refreshMoney()
	{
		if (moneyActor != null)
		{
			// The chongzhi item is hidden, and the label shows the player's diamonds.
			moneyActor.getItem("chongzhi").setVisible(false);
			Label label = (Label)moneyActor.getItem("money");
			label.setText(GameApp.instance.getDataManager().getExtraInfo().getDiamonds() + "");
		}
	}

	/**
	 * Here the index is 0-based and used as is, so the checks for 4 and 9 match ids 5 and 10 in
	 * spawnMonster. The special variants play fixed sounds. Otherwise index 9 plays sound 53 and
	 * the rest play getLevel plus 26, so level 2 plays 28. A looping daiji is always queued after
	 * the one-shot animation.
	 */
	public void playIdleAnim(int monsterIndex)
	{
		String dspDynamic = GameData2.monsterStr8[monsterIndex];
		SpineActor model = GameApp.instance.getDataModel().getSkeleton(dspDynamic);
		if (monsterIndex == 4 && model.getSkeleton().getSkin().getName().equals("p2"))
		{
			GameApp.instance.soundManager.playSound(32);
			model.setAnimation(0, "teshudaiji2", false);
		}
		else if (monsterIndex == 9 && model.getSkeleton().getSkin().getName().equals("p3"))
		{
			GameApp.instance.soundManager.playSound(55);
			model.setAnimation(0, "teshudaiji2", false);
		}
		else
		{
			if (monsterIndex == 9)
			{
				GameApp.instance.soundManager.playSound(53);
			}
			else
			{
				int bgmIndex = GameApp.instance.getDataManager().getExtraInfo().getLevel() + 26;
				GameApp.instance.soundManager.playSound(bgmIndex);
			}
			model.setAnimation(0, "teshudaiji", false);
		}
		model.addAnimation(0, "daiji", true);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Running actions are cleared so a snap in progress stops under the finger. It always
		// returns true so the stage keeps reporting this touch until touchUp.
		super.touchDown(x, y, pointer, button);
		monsterGroup.clearActions();
		touchStartX = x;
		touchStartY = y;
		touchDownTime = (System.currentTimeMillis());
		return true;
	}

	/**
	 * While a popup is open, the touch goes straight to the base stage. A press held over 2000 ms
	 * snaps back to the current page. Otherwise a horizontal move under 300 pixels snaps back, and
	 * a longer one changes page: a rightward swipe goes back and a leftward one goes forward,
	 * clamped to 0 and pageCount - 1. For example, from x 800 to x 300 is -500, so the next page.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if (isBusy())
		{
			return super.touchUp(x, y, pointer, button);
		}
		if (System.currentTimeMillis() - touchDownTime > 2000)
		{
			needsRefresh = true;
			snapToPage();
			return super.touchUp(x, y, pointer, button);
		}
		// A page-changing swipe resets touchStartX to 0, so no swipe is evaluated again until the
		// next touchDown sets it; a press starting at x 0 is skipped the same way.
		if (touchStartX != 0)
		{
			// swipes shorter than 300 pixels snap back to the current page
			if (Math.abs(x - touchStartX) < 300)
			{
				needsRefresh = true;
				snapToPage();
				if (Math.abs(x - touchStartX) > 100)
				{
				}
			}
			else
			{
				if ((x - touchStartX) > 0)
				{
					currentPage--;
					if (currentPage < 0)
					{
						currentPage = 0;
					}
				}
				else
				{
					currentPage++;
					if (currentPage >= pageCount - 1)
					{
						currentPage = pageCount - 1;
					}
				}
				needsRefresh = true;
				snapToPage();
				touchStartX = 0;
				touchStartY = 0;
				touchDownTime = 0;
			}
		}
		return super.touchUp(x, y, pointer, button);
	}

	public boolean isBusy()
	{
		// True while the skin panel, the unlock panel or the clear tip is open; the confirm dialog
		// inside the skin panel is covered by panelOpen.
		return unlockDialogOpen || panelOpen || clearTipShown;
	}

}
