/*
 * Runs the home screen stage and the popups that open over it: help pages, daily sign-in,
 * missions, a pay notice and a mail list with a detail pane. The constructor loads the editor
 * composites into stacked Tables, and then binds button listeners to items inside them. Each popup
 * is built the first time it is shown, grows from scale 0 to 1 around its centre, and shrinks
 * back, with a Runnable started once the shrink ends. Shared state lives in GameApp's data manager
 * and its extra info, which server acks (onMailOpenAck, onTaskRewardAck, showRewardPopup) update
 * before they redraw. tick() handles the repeating work: queued reward popups, scroller updates,
 * scroll-knob positions and a deferred sign-in refresh.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import com.elvano.battle.PlayerState;
import com.elvano.battle.SpineActor;
import com.elvano.battle.UnitStats;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.ButtonHelper;
import com.elvano.core.tools.GroupToggle;
import com.elvano.core.tools.MonsterScroller;
import com.elvano.core.tools.PopupHelper;
import com.elvano.core.tools.PurchaseTracker;
import com.elvano.core.tools.RankScroller;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.data2.PlayerData;
import com.elvano.game.GameApp;
import com.elvano.game.SoundManager;
import com.elvano.game.TutorialGuide;
import com.elvano.net.NetWorker;

import renvotra.Game;

/**
 * Most fields stay null until the panel that uses them is first built, so methods that touch a
 * panel must run after its build step.
 */
public class HomeScreen extends BaseStage
{
	/**
	 * Starting y of the mail scroll knob, read in buildLayers before any scrolling;
	 * updateMailScrollPos moves the knob down from this base.
	 */
	float mailScrollBaseY;
	Group helpGroup;
	CompositeActor helpActor;
	/**
	 * Six help-page images, recreated by loadTecTextures on each showHelp and released by
	 * disposeTecTextures.
	 */
	public Texture[] tecTextures;
	/**
	 * Current help page, 0 to 5; refreshHelpPage uses it as an index into its key tables and shows
	 * it plus one as the page number.
	 */
	int helpPage;
	boolean helpShown;
	Group signGroup;
	CompositeActor signActor;
	/**
	 * The four fields below keep the last values passed to showRewardPopup by the sign-in ack.
	 */
	long signTime;
	int signDays;
	int rewardType;
	int rewardValue;
	GroupToggle signButton;
	boolean signShown;
	Group missionGroup;
	MonsterScroller missionClip;
	Group missionList;
	CompositeActor missionActor;
	RankScroller missionScroll;
	/**
	 * Divisor that turns the mission list's y offset into a knob offset; set by fillMissionList.
	 */
	float missionScrollRange;
	/**
	 * Y of the top edge of the first mission row inside the clip area, i.e. the area height minus
	 * the default gap.
	 */
	float missionTop;
	boolean missionShown;
	Group payGroup;
	CompositeActor payActor;
	boolean payShown;
	/**
	 * Set to GameApp's data manager the first time refreshHud runs; refreshCharacterEffects reads
	 * its bundle actor.
	 */
	private PlayerState gameSession;
	/**
	 * Cleared by refreshHud and set again by act once the data manager reports it is complete.
	 */
	private boolean ready;
	private Group effectGroup;
	private CompositeActor statusActor;
	private CompositeActor worldActor;
	private CompositeActor hudActor;
	private CompositeActor startButtonActor;
	private CompositeActor mailActor;
	public Image backgroundImage;
	public Table statusLayer;
	public Table worldLayer;
	public Table hudLayer;
	public Table effectLayer;
	public Table actionLayer;
	public Table bottomLayer;
	public Table tecLayer;
	public Table panelLayer;
	public Table textLayer;
	public CompositeActor titleActor;
	public Table mailLayer;
	RankScroller rankScroll;
	MonsterScroller rankArea;
	Group rankGroup;
	/**
	 * Number of mails in the list, re-read each time the list is rebuilt; the scroll range and
	 * knob maths use it.
	 */
	int mailCount;
	/**
	 * Height of one mail row plus a 5-unit gap, taken from the last row addMailRow created.
	 */
	float mailRowHeight;
	Group mailPanelGroup;
	float touchOffsetX;
	float touchOffsetY;
	InputListener mailCloseListener;
	/**
	 * Makes openMailPanel create mailCloseListener only once and reuse it on later opens.
	 */
	boolean mailListenerAdded;
	boolean introShown = false;
	boolean mailOpen = false;
	String contactUrl = "http://www.gamestudio.example/contact";
	String pendingText = null;
	/**
	 * Recomputed by updateSignDate from the stored last sign time, set to false by requestSign and
	 * to true by showRewardPopup.
	 */
	boolean canSignToday = true;
	/**
	 * Set by showRewardPopup; refreshIfPending consumes it, but only while the sign panel is
	 * marked shown.
	 */
	boolean refreshPending = false;
	/**
	 * Seven toggles, one per day cell, created by buildSignPanel; refreshSignPanel indexes all
	 * seven and needs them to exist.
	 */
	GroupToggle[] dayCells = new GroupToggle[7];
	/**
	 * Y of the mission scroll knob when the mission list sits at offset 0.
	 */
	int scrollTrack = 490;
	/**
	 * Vertical gap between mission rows, also used as the top margin and in the scroll-range
	 * maths.
	 */
	int missionGapDefault = 10;
	SceneLoader sceneLoader;

	/**
	 * The stage uses GameApp.defaultViewport. buildLayers has to run before bindListeners, because
	 * the listeners are attached to items inside the composites that buildLayers creates.
	 */
	public HomeScreen(SceneLoader sceneLoader, Viewport viewport, Batch batch)
	{
		super(GameApp.defaultViewport, batch);
		this.sceneLoader = sceneLoader;
		buildLayers();
		bindListeners();
	}

	/**
	 * Empties PopupHelper.rewardList front to back. Each entry's first two ints are passed to
	 * showNewGet as type and value, using the shop screen's scene loader while the popup goes onto
	 * this screen's actionLayer.
	 */
	public void showPendingRewards()
	{
		if (PopupHelper.rewardList != null
				&& PopupHelper.rewardList.size() > 0)
		{
			while (PopupHelper.rewardList.size() > 0)
			{
				int[] reward = PopupHelper.rewardList.get(0);
				PopupHelper.showNewGet(GameApp.instance.getShopScreen().getSceneLoader(),
						GameApp.instance.getShopScreen(), actionLayer,
						reward[0], reward[1]);
				// Removing index 0 after each popup is what ends the while loop; without it the
				// same reward would show forever.
				PopupHelper.rewardList.remove(0);
			}
		}
	}

	/**
	 * The order of steps matters. Queued rewards are shown first, then the scrollers are advanced
	 * and their knobs moved, the tutorial overlay is toggled, and any pending sign refresh is
	 * applied last.
	 */
	public void tick()
	{
		PopupHelper.startNotice();
		showPendingRewards();
		// rankScroll stays null until buildMailList has run, so the mail knob is updated only
		// after the mail panel has been opened once.
		if (rankScroll != null)
		{
			rankScroll.update();
			updateMailScrollPos();
		}
		// missionScroll is created by fillMissionList, which showMission calls right after
		// building the mission panel.
		if (missionGroup != null)
		{
			missionScroll.update();
		}
		// While the setup popup is up the tutorial overlay is hidden; it is shown again only when
		// the tutorial is active and its group exists.
		if (PopupHelper.setupShown)
		{
			if (TutorialGuide.tutorialGroup != null)
				TutorialGuide.tutorialGroup.setVisible(false);
		}
		else
		{
			if ((TutorialGuide.active)
					&& (TutorialGuide.tutorialGroup != null))
			{
				TutorialGuide.tutorialGroup.setVisible(true);
			}
		}
		refreshIfPending();
		updateMissionScroll();
	}

	/**
	 * Centres the help composite in the 1920x1080 layout space; for example, a width of 1000 gives
	 * x = (1920 - 1000) / 2 = 460. It starts at scale 0 and hidden, with a dim layer behind it,
	 * inside tecLayer.
	 */
	public void buildHelpPanel()
	{
		helpGroup = new Group();
		CompositeItemVO helpVo = sceneLoader
				.loadVoFromLibrary("helppage_z");
		helpActor = new CompositeActor(helpVo, sceneLoader.getRm());
		helpActor.setScale(0.0F);
		helpActor.setPosition((1920.0F - helpActor.getWidth()) / 2.0F,
				(1080.0F - helpActor.getHeight()) / 2.0F);
		helpGroup.addActor(PopupHelper.createDimLayer(this));
		helpGroup.addActor(helpActor);
		helpGroup.setVisible(false);
		tecLayer.addActor(helpGroup);
		((CompositeActor) helpActor.getItem("tecpageleft"))
				.addListener(new PrevPageListener(this));
		((CompositeActor) helpActor.getItem("tecpageright"))
				.addListener(new NextPageListener(this));
		((CompositeActor) helpActor.getItem("tecback"))
				.addListener(new RefreshPanelListener(this));
	}

	/**
	 * Allocates six new Textures on each call, so every showHelp loads them again. Linear
	 * filtering keeps the pictures smooth while the panel scales.
	 */
	public void loadTecTextures()
	{
		tecTextures = new Texture[6];
		tecTextures[0] = new Texture(Gdx.files.internal("UI/tec1.png"));
		tecTextures[1] = new Texture(Gdx.files.internal("UI/tec2.png"));
		tecTextures[2] = new Texture(Gdx.files.internal("UI/tec3.png"));
		tecTextures[3] = new Texture(Gdx.files.internal("UI/tec4.png"));
		tecTextures[4] = new Texture(Gdx.files.internal("UI/tec5.png"));
		tecTextures[5] = new Texture(Gdx.files.internal("UI/tec6.png"));
		for (int idx = 0; idx < tecTextures.length; idx++)
			tecTextures[idx].setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
	}

	/**
	 * Each slot is set to null after it is disposed, so a second call skips those slots instead of
	 * disposing them twice.
	 */
	public void disposeTecTextures()
	{
		if (tecTextures != null)
		{
			for (int idx = 0; idx < tecTextures.length; idx++)
			{
				if (tecTextures[idx] != null)
					tecTextures[idx].dispose();
				tecTextures[idx] = null;
			}
		}
	}

	/**
	 * clearActions stops a scale-up that may still be running, so it cannot fight the 0.1-second
	 * shrink. HideTimerRunnable runs only after the shrink ends.
	 */
	public void hideHelp()
	{
		GameApp.instance.getSoundManager().playSound(25);
		ScaleToAction scaleAction = Actions.scaleTo(0.0F, 0.0F, 0.1F,
				Interpolation.swingIn);
		RunnableAction runAction = Actions
				.run(new HideTimerRunnable(this));
		helpActor.clearActions();
		helpActor.addAction(Actions.sequence(scaleAction, runAction));
	}

	/**
	 * Fills the help panel for helpPage. For example, helpPage 2 selects info key "tec05", title
	 * key "tectitle03", the image tecTextures[2] and the page label "3 / 6". Values outside 0 to 5
	 * skip the content update but still write the page label.
	 */
	public void refreshHelpPage()
	{
		String[] infoKeys = new String[]
		{ "tec02", "tec04", "tec05", "tec06", "tec08", "tec10" };
		String[] titleKeys = new String[]
		{ "tectitle01", "tectitle02", "tectitle03", "tectitle04",
				"tectitle05", "tectitle06" };
		int page = 0;
		switch (helpPage)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				page = helpPage;
				Label infoLabel = (Label) helpActor
						.getItem("tecinfoziti");
				Localization.setLabelText(infoLabel, infoKeys[page],
						true);
				// Markup is switched on in the font data of the info label's style, so it applies
				// to every label that draws with that same BitmapFont.
				infoLabel.getStyle().font.getData().markupEnabled = true;
				Label titleLabel = (Label) helpActor
						.getItem("tectitleziti");
				Localization.setLabelText(titleLabel, titleKeys[page],
						true);
				Image picture = (Image) helpActor.getItem("tecpic");
				Drawable pictureDrawable = new TextureRegionDrawable(
						new TextureRegion(tecTextures[page]));
				picture.setDrawable(pictureDrawable);
		}
		Label pageLabel = (Label) helpActor.getItem("page_tec");
		pageLabel.setText(helpPage + 1 + " / 6");
	}

	/**
	 * The origin is set to the centre before the swingOut scale, so the panel grows out of its
	 * middle instead of its bottom-left corner.
	 */
	public void showHelp()
	{
		loadTecTextures();
		if (helpGroup == null)
			buildHelpPanel();
		refreshHelpPage();
		helpShown = true;
		helpGroup.setVisible(true);
		helpActor.setOrigin(helpActor.getWidth() / 2.0F, helpActor.getHeight() / 2.0F);
		ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.1F,
				Interpolation.swingOut);
		helpActor.clearActions();
		helpActor.addAction(scaleAction);
	}

	/**
	 * Both steps call updateSignDate, so the panel and the HUD badge each recompute canSignToday
	 * from the stored data.
	 */
	public void refreshSign()
	{
		refreshSignPanel();
		refreshSignBadge();
	}

	/**
	 * Estimates the current server time as the server time recorded at login plus the local time
	 * passed since then. For example, a login server time of 1,000,000 ms with 2,000 ms of local
	 * time elapsed gives 1,002,000. Year, month and day of that time and of the last sign-in are
	 * then read in the default time zone.
	 */
	public void updateSignDate()
	{
		GameApp.instance.getDataManager().getExtraInfo().getSignDayCount();
		// A stored Long is expected here; longValue() on a null would throw before any date work.
		Long lastSign = GameApp.instance.getDataManager().getExtraInfo().getSignLastTime();
		Date lastDate = new Date(lastSign.longValue());
		GregorianCalendar lastCalendar = new GregorianCalendar();
		lastCalendar.setTime(lastDate);
		new SimpleDateFormat("yyyy-MM-dd")
				.format(lastCalendar.getTime());
		int lastYear = Integer.parseInt(new SimpleDateFormat("yyyy")
				.format(lastCalendar.getTime()));
		int lastMonth = Integer.parseInt(new SimpleDateFormat("MM")
				.format(lastCalendar.getTime()));
		int lastDay = Integer.parseInt(new SimpleDateFormat("dd")
				.format(lastCalendar.getTime()));
		long syncLocalTime = GameApp.instance.getDataManager().getExtraInfo().getLoginTime();
		long serverTime = GameApp.instance.getDataManager().getExtraInfo().getServerTime();
		long elapsed = System.currentTimeMillis() - syncLocalTime;
		long now = serverTime + elapsed;
		Date nowDate = new Date(now);
		GregorianCalendar nowCalendar = new GregorianCalendar();
		nowCalendar.setTime(nowDate);
		new SimpleDateFormat("yyyy-MM-dd")
				.format(nowCalendar.getTime());
		String yearText = new SimpleDateFormat("yyyy")
				.format(nowCalendar.getTime());
		String monthText = new SimpleDateFormat("MM")
				.format(nowCalendar.getTime());
		String dayText = new SimpleDateFormat("dd")
				.format(nowCalendar.getTime());
		int nowYear = Integer.parseInt(yearText);
		int nowMonth = Integer.parseInt(monthText);
		int nowDay = Integer.parseInt(dayText);
		// The dates are compared field by field. A greater year wins first, then a greater month,
		// then a greater day. Only when none of these is greater does canSignToday become false.
		if (nowYear > lastYear)
			canSignToday = true;
		else if (nowMonth > lastMonth)
			canSignToday = true;
		else if (nowDay > lastDay)
			canSignToday = true;
		else
			canSignToday = false;
	}

	/**
	 * Redraws the seven day cells, the sign button and all localized sign texts from the stored
	 * day count, and recomputes canSignToday along the way.
	 */
	public void refreshSignPanel()
	{
		String[] dayKeys = new String[]
		{ "1day", "2day", "3day", "4day", "5day", "6day", "7day" };
		int weekday = GameApp.instance.getDataManager().getExtraInfo().getSignDayCount();
		Long.valueOf(GameApp.instance.getDataManager().getExtraInfo().getSignLastTime());
		updateSignDate();
		// Days already taken in the current week. For example, a count of 9 gives 2, so cells 0
		// and 1 are drawn as ended and disabled.
		int signedCount = weekday % 7;
		if (canSignToday);
		signedCount += 0;
		// after the first week the second block of reward rows is used
		int rewardOffset = (weekday >= 7) ? 7 : 0;
		// For each cell, a signinRewards row is read at rewardOffset + day, so a count of 9 reads
		// rows 7 to 13.
		for (int day = 0; day < dayKeys.length; day++)
		{
			CompositeActor dayActor = (CompositeActor) dayCells[day]
					.getChildren().get(0);
			if (day < signedCount)
			{
				dayActor.setLayerVisibility("endwordicon", true);
				dayActor.setLayerVisibility("ended", true);
				dayCells[day].setDisabled(true);
			}
			else
			{
				dayActor.setLayerVisibility("endwordicon", false);
				dayActor.setLayerVisibility("ended", false);
				dayCells[day].setDisabled(false);
			}
			// Column 3 of the reward row chooses the special or the normal background layer.
			boolean special = Localization.signinRewards[(rewardOffset + day)][3] == 1;
			if (special)
			{
				dayActor.setLayerVisibility("normal", false);
				dayActor.setLayerVisibility("special", true);
			}
			else
			{
				dayActor.setLayerVisibility("normal", true);
				dayActor.setLayerVisibility("special", false);
			}
			String[] picNames = new String[]
			{ "daypic01", "daypic02", "daypic03", "daypic04", "daypic05",
					"daypic06", "daypic07" };
			Image dayImage = (Image) dayActor
					.getItem(picNames[day]);
			// Column 1 is the reward kind. Kind 2 treats column 2 as a monster id and follows
			// monsterInts[id-1][9] to a skin row, whose column 4 minus one gives the icon. Kind 3
			// goes straight to skinInts[id-1][4] minus one. Every other kind keeps -1 and shows
			// the "maibaoshi" region.
			int imageId = Localization.signinRewards[(rewardOffset + day)][1];
			int iconIndex = -1;
			int rewardId;
			switch (imageId)
			{
				default:
					iconIndex = -1;
					break;
				case 2:
					rewardId = Localization.signinRewards[(rewardOffset + day)][2];
					int itemId = GameData2.monsterInts[(rewardId - 1)][9];
					iconIndex = GameData2.skinInts[(itemId - 1)][4] - 1;
					break;
				case 3:
					rewardId = Localization.signinRewards[(rewardOffset + day)][2];
					iconIndex = GameData2.skinInts[(rewardId - 1)][4] - 1;
					break;
				case 1:
					iconIndex = -1;
			}
			if (iconIndex != -1)
			{
				Drawable iconDrawable = new TextureRegionDrawable(
						new TextureRegion(
								GameApp.instance.getDataModel().iconRegions[iconIndex]));
				dayImage.setDrawable(iconDrawable);
			}
			else
			{
				TextureRegion gemRegion = sceneLoader.getRm()
						.getTextureRegion("maibaoshi");
				Drawable gemDrawable = new TextureRegionDrawable(
						gemRegion);
				dayImage.setDrawable(gemDrawable);
			}
			String[] numNames = new String[]
			{ "daynum01", "daynum02", "daynum03", "daynum04", "daynum05",
					"daynum06", "daynum07" };
			Label numLabel = (Label) dayActor
					.getItem(numNames[day]);
			// Only kind 1 shows column 2 as a number; other kinds leave the count label empty.
			if (imageId == 1)
				numLabel.setText(""
						+ Localization.signinRewards[(rewardOffset + day)][2]);
			else
				numLabel.setText("");
		}
		// The extra-day badge gets the raw day count but is hidden.
		CompositeActor addDayActor = (CompositeActor) signActor
				.getItem("signaddday");
		addDayActor.setVisible(false);
		Label signNumLabel = (Label) addDayActor
				.getItem("signnum");
		signNumLabel.setText("" + weekday);
		CompositeActor signButtonItem = (CompositeActor) signActor
				.getItem("signbutton");
		// The button is both greyed and made untouchable, so a day that is already signed cannot
		// send another request.
		if (canSignToday)
		{
			signButton.setDisabled(false);
			signButton.setTouchable(Touchable.enabled);
		}
		else
		{
			signButton.setDisabled(true);
			signButton.setTouchable(Touchable.disabled);
		}
		Localization.setLabelText((Label) signActor.getItem("signtitle"),
				"\u7b7e\u5230\u6807\u9898", false);
		String[] rewardKeys = new String[]
		{ "\u7b2c1\u5929\u5956\u52b1", "\u7b2c2\u5929\u5956\u52b1",
				"\u7b2c3\u5929\u5956\u52b1", "\u7b2c4\u5929\u5956\u52b1",
				"\u7b2c5\u5929\u5956\u52b1", "\u7b2c6\u5929\u5956\u52b1",
				"\u7b2c7\u5929\u5956\u52b1", };
		String[] dayLabelNames = new String[]
		{ "signday01", "signday02", "signday03", "signday04", "signday05",
				"signday06", "signday07" };
		String[] endLabelNames = new String[]
		{ "endziti01", "endziti02", "endziti03", "endziti04", "endziti05",
				"endziti06", "endziti07" };
		CompositeActor iconGroup = (CompositeActor) signActor
				.getItem("signicon");
		for (int day = 0; day < dayLabelNames.length; day++)
		{
			CompositeActor dayActor = (CompositeActor) dayCells[day]
					.getChildren().get(0);
			Label dayLabel = (Label) dayActor
					.getItem(dayLabelNames[day]);
			Localization.setLabelText(dayLabel, rewardKeys[day],
					false);
			Label endLabel = (Label) ((CompositeActor) dayActor
					.getItem(endLabelNames[day])).getChildren().get(0);
			Localization.setLabelText(endLabel, "\u5df2\u7b7e\u5230\u63d0\u793a",
					false);
		}
		String[] buttonLabelNames = new String[]
		{ "signbutton01", "signbutton02" };
		CompositeActor buttonActor = (CompositeActor) signButton
				.getChildren().get(0);
		Label buttonLabel1 = (Label) buttonActor
				.getItem(buttonLabelNames[0]);
		Label buttonLabel2 = (Label) buttonActor
				.getItem(buttonLabelNames[1]);
		// Both button labels switch between the sign key and the already-signed key, depending on
		// canSignToday.
		Localization.setLabelText(buttonLabel1, canSignToday ? "\u7b7e\u5230\u6807\u9898"
				: "\u5df2\u7b7e\u5230\u63d0\u793a", false);
		Localization.setLabelText(buttonLabel2, canSignToday ? "\u7b7e\u5230\u6807\u9898"
				: "\u5df2\u7b7e\u5230\u63d0\u793a", false);
	}

	/**
	 * Sends the sign-in request and clears canSignToday at once, so any redraw before the ack
	 * shows the button as used. showRewardPopup later stores the server's answer.
	 */
	public void requestSign()
	{
	    Game.oCLIENT_MSG_SIGN_REQ.Builder builder =
	      Game.oCLIENT_MSG_SIGN_REQ.newBuilder();
	    NetWorker.getInstance().sendMessage(builder);
		canSignToday = false;
	}

	/**
	 * Performs the redraw that showRewardPopup asked for, but waits while the sign panel is not
	 * marked shown; the flag stays set until then.
	 */
	public void refreshIfPending()
	{
		if ((signShown) && (refreshPending))
		{
			refreshSign();
			refreshPending = false;
		}
	}

	/**
	 * Wraps signActor, which buildLayers already created, 130 units right of centre in panelLayer.
	 * Adding the button item and each day composite to a new GroupToggle takes them out of their
	 * old parent in scene2d. Each toggle is then added back into the same parent, so the items
	 * keep their on-screen place.
	 */
	public void buildSignPanel()
	{
		signGroup = new Group();
		signActor.setScale(0.0F);
		signActor.setPosition((1920.0F - signActor.getWidth()) / 2.0F + 130.0F,
				(1080.0F - signActor.getHeight()) / 2.0F);
		signGroup.addActor(PopupHelper.createDimLayer(this));
		signGroup.addActor(signActor);
		signGroup.setVisible(false);
		panelLayer.addActor(signGroup);
		CompositeActor signButtonItem = (CompositeActor) signActor
				.getItem("signbutton");
		signButton = new GroupToggle();
		signActor.addActor(signButton);
		signButton.addActor(signButtonItem);
		String[] dayKeys = new String[]
		{ "1day", "2day", "3day", "4day", "5day", "6day", "7day" };
		// The toggles are stored in dayCells in order, "1day" to "7day", which is the order
		// refreshSignPanel expects.
		for (int day = 0; day < dayKeys.length; day++)
		{
			CompositeActor iconGroup = (CompositeActor) signActor
					.getItem("signicon");
			CompositeActor dayActor = (CompositeActor) iconGroup
					.getItem(dayKeys[day]);
			dayCells[day] = new GroupToggle();
			dayCells[day].addActor(dayActor);
			iconGroup.addActor(dayCells[day]);
		}
		signActor.getItem("sign_back").addListener(new ShowListener(this));
		signButton.addListener(new StepListener27(this));
	}

	/**
	 * signShown is set before refreshSignPanel, so a refreshIfPending from tick can also run
	 * against this panel.
	 */
	public void showSign()
	{
		if (signGroup == null)
			buildSignPanel();
		signShown = true;
		signGroup.setVisible(true);
		refreshSignPanel();
		signActor.setOrigin(signActor.getWidth() / 2.0F, signActor.getHeight() / 2.0F);
		ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.1F,
				Interpolation.swingOut);
		signActor.clearActions();
		signActor.addAction(scaleAction);
	}

	/**
	 * Same close pattern as the other popups: a 0.1-second swingIn shrink, then
	 * HideOverlayRunnable.
	 */
	public void hideSign()
	{
		ScaleToAction scaleAction = Actions.scaleTo(0.0F, 0.0F, 0.1F,
				Interpolation.swingIn);
		RunnableAction runAction = Actions
				.run(new HideOverlayRunnable(this));
		signActor.clearActions();
		signActor.addAction(Actions.sequence(scaleAction, runAction));
	}

	/**
	 * Maps the list offset onto a 428-unit knob track that starts at scrollTrack. For example,
	 * with missionScrollRange 1000 and list y 500, the offset is 214 and the knob goes to 490 -
	 * 214 = 276.
	 */
	public void updateMissionScroll()
	{
		if (missionShown)
		{
			Image scrollKnob = (Image) missionActor.getItem("mission_gundongbut");
			float offset = (missionList.getY() / missionScrollRange) * 428;
			float knobY = scrollTrack - offset;
			scrollKnob.setPosition(
					scrollKnob.getX(), knobY);
		}
	}

	/**
	 * Builds the mission popup 130 units right of centre. The list is clipped to the bounds of the
	 * hidden "renwu_huadong" placeholder image.
	 */
	public void buildMissionPanel()
	{
		missionGroup = new Group();
		CompositeItemVO missionVo = sceneLoader
				.loadVoFromLibrary("mission_z");
		missionActor = new CompositeActor(missionVo, sceneLoader.getRm());
		missionActor.setScale(0.0F);
		missionActor.setPosition((1920.0F - missionActor.getWidth()) / 2.0F + 130.0F,
				(1080.0F - missionActor.getHeight()) / 2.0F);
		missionGroup.addActor(PopupHelper.createDimLayer(this));
		missionGroup.addActor(missionActor);
		missionGroup.setVisible(false);
		panelLayer.addActor(missionGroup);
		Image scrollArea = (Image) missionActor.getItem("renwu_huadong");
		CompositeActor background = (CompositeActor) missionActor
				.getItem("secletedbackground");
		scrollArea.setVisible(false);
		missionClip = new MonsterScroller();
		background.addActor(missionClip);
		// The clip sits inside the background composite, so the placeholder's position is
		// converted into coordinates relative to that background.
		missionClip.setPosition(scrollArea.getX() - background.getX(),
				scrollArea.getY() - background.getY());
		missionClip.setClipArea(0.0F, 0.0F, scrollArea.getWidth(),
				scrollArea.getHeight());
		missionList = new Group();
		missionClip.addActor(missionList);
		// The first mission row's top edge sits one gap below the top of the clip area.
		missionTop = (scrollArea.getHeight() - missionGapDefault);
		((CompositeActor) missionActor.getItem("renwu_back"))
				.addListener(new OpenPanelListener(this));
		CompositeActor todayTab = (CompositeActor) missionActor
				.getItem("todaymission_back");
		CompositeActor achieveTab = (CompositeActor) missionActor
				.getItem("achieve_back");
		// Both tab listeners receive both tab composites, so either one can swap which tab is
		// visible.
		todayTab.addListener(new TabOneListener(this,
				todayTab, achieveTab));
		achieveTab.addListener(new TabTwoListener(this,
				todayTab, achieveTab));
	}

	/**
	 * Puts the tabs back in their starting state, with the today tab hidden and the achievement
	 * tab visible. It then localizes the tab and title labels and recounts both red dots.
	 */
	public void refreshMissionTabs()
	{
		CompositeActor background = (CompositeActor) missionActor
				.getItem("secletedbackground");
		CompositeActor todayTab = (CompositeActor) missionActor
				.getItem("todaymission_back");
		CompositeActor achieveTab = (CompositeActor) missionActor
				.getItem("achieve_back");
		todayTab.setVisible(false);
		achieveTab.setVisible(true);
		Label titleLabel = (Label) missionActor.getItem("renwu_title");
		Localization.setLabelText(titleLabel, "mission_title", false);
		Label achieveTabLabel = (Label) ((CompositeActor) achieveTab
				.getItem("achievegroup02")).getItem("achieve_mission02");
		Localization.setLabelText(achieveTabLabel, "mission_achieve", false);
		Label todayTabLabel = (Label) ((CompositeActor) todayTab
				.getItem("todaygroup02")).getItem("today_mission02");
		Localization.setLabelText(todayTabLabel, "mission_day", false);
		Label achieveLabel = (Label) ((CompositeActor) ((CompositeActor) background
				.getItem("achieve")).getItem("achievegroup01")).getItem("achieve_mission01");
		Localization.setLabelText(achieveLabel, "mission_achieve", false);
		Label todayLabel = (Label) ((CompositeActor) ((CompositeActor) background
				.getItem("todaymisson")).getItem("todaygroup01")).getItem("today_mission01");
		Localization.setLabelText(todayLabel, "mission_day", false);
		refreshAchieveRedDot();
		refreshDayRedDot();
	}

	/**
	 * Opens on the daily list, getDailyTasks(1). Tab and red-dot state is refreshed before the
	 * rows are filled.
	 */
	public void showMission()
	{
		if (missionGroup == null)
			buildMissionPanel();
		missionShown = true;
		missionGroup.setVisible(true);
		ArrayList<UnitStats> tasks = GameApp.instance.getDataManager().getExtraInfo()
				.getDailyTasks(1);
		refreshMissionTabs();
		fillMissionList(tasks);
		missionActor.setOrigin(missionActor.getWidth() / 2.0F,
				missionActor.getHeight() / 2.0F);
		ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.1F,
				Interpolation.swingOut);
		missionActor.clearActions();
		missionActor.addAction(scaleAction);
	}

	/**
	 * Shrinks the mission popup and then runs HideOverlayTask.
	 */
	public void hideMission()
	{
		ScaleToAction scaleAction = Actions.scaleTo(0.0F, 0.0F, 0.1F,
				Interpolation.swingIn);
		RunnableAction runAction = Actions
				.run(new HideOverlayTask(this));
		missionActor.clearActions();
		missionActor.addAction(Actions.sequence(scaleAction, runAction));
	}

	/**
	 * The pay notice is added to panelLayer as a Table cell, unlike the other popups, which use
	 * addActor. Its scale origin is set once here, at the centre.
	 */
	public void buildPayPanel()
	{
		payGroup = new Group();
		payGroup.addActor(PopupHelper.createDimLayer(this));
		CompositeItemVO payVo = sceneLoader
				.loadVoFromLibrary("paygood_z");
		payActor = new CompositeActor(payVo, sceneLoader.getRm());
		payGroup.addActor(payActor);
		payActor.setPosition((1920.0F - payActor.getWidth()) / 2.0F,
				(1080.0F - payActor.getHeight()) / 2.0F);
		payActor.setScale(0.0F);
		payActor.setOrigin(payActor.getWidth() / 2.0F,
				payActor.getHeight() / 2.0F);
		panelLayer.add(payGroup);
		payGroup.setVisible(false);
		payActor.getItem("paygood")
				.addListener(new RefreshListener2(this));
	}

	/**
	 * Hides the group at once and shrinks the popup to 0.01, then runs HideSecondOverlayTask.
	 */
	public void hidePay()
	{
		payShown = false;
		payGroup.setVisible(false);
		ScaleToAction scaleAction = Actions.scaleTo(0.01F, 0.01F, 0.1F,
				Interpolation.swingIn);
		RunnableAction runAction = Actions
				.run(new HideSecondOverlayTask(this));
		payActor.clearActions();
		payActor.addAction(Actions.sequence(scaleAction, runAction));
	}

	public SceneLoader getSceneLoader()
	{
		return this.sceneLoader;
	}

	/**
	 * Scales a fixed touch rectangle by 1.5 times the screen width over the project's original
	 * width. For example, original 1920 and screen 1280 give a factor of 1.0 and the area (267,
	 * 246, 218, 299); a 1920-wide screen gives 1.5 and (400.5, 369, 327, 448.5).
	 */
	public void updateRankScroll(float screenWidth)
	{
		if (rankScroll == null)
			return;
		float scale = 1.5f
				/ (GameApp.resolutionLoader.getProjectVO().originalResolution.width / screenWidth);
		float areaX = 267 * scale;
		float areaY = 246 * scale;
		float areaWidth = 218 * scale;
		float areaHeight = 299 * scale;
		rankScroll.setTouchArea(areaX, areaY, areaWidth, areaHeight);
		rankScroll.setTouchAreaEnabled(true);
	}

	/**
	 * Counts tasks whose rage is 1, the state that fillMissionRow draws with the "normal" button
	 * layer and that onTaskRewardAck moves to 2. Type 1 also needs hp 1, type 2 needs hp 2, and
	 * any other type counts every such task.
	 */
	public int countMissions(int missionType)
	{
		int count = 0;
		for (int idx = 0; idx < GameApp.instance.getDataManager().getExtraInfo()
				.getTasks().size(); idx++)
		{
			UnitStats task = (UnitStats) GameApp.instance
					.getDataManager().getExtraInfo().getTasks().get(idx);
			switch (missionType)
			{
				case 1:
					if ((task.getRage() == 1)
							&& (task.getHp() == 1))
					{
						count++;
					}
					break;
				case 2:
					if ((task.getRage() == 1)
							&& (task.getHp() == 2))
					{
						count++;
					}
					break;
				default:
					if (task.getRage() == 1)
					{
						count++;
					}
					break;
			}
		}
		return count;
	}

	/**
	 * Linear search for the mail whose user info id equals mailId. It returns -1 when the list is
	 * null, empty or has no match, and logs an error in the first two cases.
	 */
	public int indexOfMail(long mailId)
	{
		int index;
		ArrayList<PlayerData> mails = GameApp.instance.getDataManager().getExtraInfo().getMails();
		if (mails == null) {
			Logger.e("\u73a9\u5bb6\u7684mailList\u4e3a\u7a7a\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			index = -1;
		} else {
			if (mails.size() > 0) {
				index = 0;
				for (; index < mails.size(); index++) {
					if (mailId == mails.get(index).getUserInfo().getUserId())
						return index;
				}
				return -1;
			}
			Logger.e("\u73a9\u5bb6\u7684mailList\u7684size\u5c45\u7136\u5c0f\u4e8e\u7b49\u4e8e0\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			index = -1;
		}
		return index;
	}

	/**
	 * Fills one mission row from a task. The speed field picks the reward kind and critical holds
	 * the amount or the id. Rage picks which button layer is visible.
	 */
	public void fillMissionRow(int index, CompositeActor row,
			UnitStats task)
	{
		CompositeActor iconGroup = (CompositeActor) row
				.getItem("itemtubiao");
		Image icon = (Image) iconGroup
				.getItem("renwu_itemicon");
		setMissionIcon(task, icon);
		Label nameLabel = (Label) row
				.getItem("missionname");
		Localization.setLabelText(nameLabel, task.getTitle(),
				false);
		CompositeActor infoGroup = (CompositeActor) row
				.getItem("missioninfogroup");
		Label infoLabel = (Label) infoGroup
				.getItem("missioninfo");
		Localization.setLabelText(infoLabel, task.getSubtitle(),
				false);
		CompositeActor rewardGroup = (CompositeActor) row
				.getItem("missionrewardgroup");
		Label rewardLabel = (Label) rewardGroup
				.getItem("missionreward");
		// Speed 1 shows a count, for example the localized label followed by " x 50". Speeds 2 and
		// 3 append the translated name looked up through critical minus one.
		if (task.getSpeed() == 1) {
			Localization.setLabelText(rewardLabel, "mission_xingbi", false);
			rewardLabel.setText(rewardLabel.getText() + " x " + task.getCritical());
		} else if (task.getSpeed() == 2) {
			Localization.setLabelText(rewardLabel, "mission_qita", false);
			String rewardName = Localization.translate(GameData2.monsterName[
					(task.getCritical() - 1)]);
			rewardLabel.setText(rewardLabel.getText() + rewardName);
		} else if (task.getSpeed() == 3) {
			Localization.setLabelText(rewardLabel, "mission_qita", false);
			String rewardName = Localization.translate(GameData2.skinStrs[
					(task.getCritical() - 1)][1]);
			rewardLabel.setText(rewardLabel.getText() + rewardName);
		}
		Label rateLabel = (Label) row
				.getItem("missionrate");
		// Progress is shown as luck over defense, for example "3/5".
		rateLabel.setText("" + task.getLuck() + "/"
				+ task.getDefense());
		CompositeActor missionButton = (CompositeActor) row
				.getItem("mission_button");
		missionButton.setLayerVisibility("normal", false);
		missionButton.setLayerVisibility("goto", false);
		missionButton.setLayerVisibility("getted", false);
		// Rage 1 shows the "normal" layer, 0 the "goto" layer, and 2 the "getted" layer with touch
		// turned off.
		if (task.getRage() == 1) {
			missionButton.setLayerVisibility("normal", true);
		} else if (task.getRage() == 0) {
			missionButton.setLayerVisibility("goto", true);
		} else if (task.getRage() == 2) {
			missionButton.setLayerVisibility("getted", true);
			missionButton.setTouchable(Touchable.disabled);
		}
		// Clearing listeners first leaves the button with exactly one MissionButtonListener even
		// when the same row is filled again.
		missionButton.clearListeners();
		missionButton.setOrigin(
				missionButton.getWidth() / 2.0F,
				missionButton.getHeight() / 2.0F);
		missionButton.addListener(new MissionButtonListener(this,
				missionButton, task));
		Label getLabel = (Label) missionButton
				.getItem("renwu_lingqu01");
		Localization.setLabelText(getLabel, "mission_get", false);
		Label gettedLabel = (Label) missionButton
				.getItem("renwu_getted01");
		Localization.setLabelText(gettedLabel, "mission_getted", false);
		Label gotoLabel = (Label) missionButton
				.getItem("renwu_goto01");
		Localization.setLabelText(gotoLabel, "mission_go", false);
	}

	/**
	 * Handles the sign-in ack. It stores the server's last-sign time and day count in extra info,
	 * so the next updateSignDate compares against the new date. refreshPending makes the next tick
	 * redraw the sign panel while it is still marked shown.
	 */
	public void showRewardPopup(long time, int days, int kind,
			int value, int extra)
	{
		signTime = time;
		signDays = days;
		rewardType = kind;
		rewardValue = value;
		refreshPending = true;
		canSignToday = true;
		GameApp.instance.getDataManager().getExtraInfo()
				.setSignLastTime(signTime);
		GameApp.instance.getDataManager().getExtraInfo()
				.setSignDayCount(signDays);
		PopupHelper.showNewGet(getSceneLoader(), this, actionLayer, rewardType, rewardValue);
		hideSign();
		if (rewardType == 1)
			;
	}

	/**
	 * Adds one mail row below the ones before it. For example, with top 465 and a row 90 high,
	 * mailRowHeight is 95 and index 2 lands at 465 - 95 - 190 = 180.
	 */
	public void addMailRow(Group listGroup, PlayerData mail,
			float top, int index)
	{
		CompositeItemVO rowVo = sceneLoader
				.loadVoFromLibrary("youjian_zs");
		CompositeActor rowActor = new CompositeActor(
				rowVo, sceneLoader.getRm());
		listGroup.addActor(rowActor);
		// The user info's logged-in flag decides whether the row shows the read or the unread
		// layer; onMailOpenAck sets it when the mail is opened.
		if (mail.getUserInfo().isLoggedIn()) {
			rowActor.setLayerVisibility("unread", false);
			rowActor.setLayerVisibility("read", true);
		} else {
			rowActor.setLayerVisibility("unread", true);
			rowActor.setLayerVisibility("read", false);
		}
		mailRowHeight = (rowActor.getHeight() + 5.0F);
		float offset = -(index * mailRowHeight);
		rowActor.setPosition(0.0F, top - mailRowHeight
				+ offset);
		fillMailRow(rowActor, mail);
		rowActor.clearListeners();
		rowActor.addListener(new ItemClickListener(this,
				rowActor, mail));
	}

	/**
	 * Syncs the SoundManager flags and the joystick mode from the GameProgress settings before
	 * drawing. The "stay" layer marks music or sound as off, and the joystick as on when the view
	 * mode is 1.
	 */
	public void bindSetupButtons(CompositeActor setupActor)
	{
		Actor closeButton = setupActor.getItem("setup_guanbi");
		closeButton.addListener(new BackListener(this));
		CompositeActor musicButton = (CompositeActor) setupActor
				.getItem("setup_yinyuebutton");
		SoundManager.musicEnabled = GameProgress.isMusicOn();
		if (SoundManager.musicEnabled)
			musicButton.setLayerVisibility("stay", false);
		else
			musicButton.setLayerVisibility("stay", true);
		musicButton.setOrigin(musicButton.getWidth() / 2.0F,
				musicButton.getHeight() / 2.0F);
		setupActor.getItem("setup_yinyuebutton").addListener(
				new StayToggleListener(this, musicButton));
		CompositeActor soundButton = (CompositeActor) setupActor
				.getItem("setup_yinxiaobutton");
		SoundManager.soundEnabled = GameProgress.isSoundOn();
		if (SoundManager.soundEnabled)
			soundButton.setLayerVisibility("stay", false);
		else
			soundButton.setLayerVisibility("stay", true);
		soundButton.setOrigin(soundButton.getWidth() / 2.0F,
				soundButton.getHeight() / 2.0F);
		setupActor.getItem("setup_yinxiaobutton").addListener(
				new StayToggleBListener(this, soundButton));
		CompositeActor languageButton = (CompositeActor) setupActor
				.getItem("setup_yuyanbutton");
		languageButton.setLayerVisibility("gray", false);
		setupActor.getItem("setup_yuyanbutton").addListener(
				new ModeToggleListener(this));
		CompositeActor helpButton = (CompositeActor) setupActor
				.getItem("setup_bangzhu");
		helpButton.setLayerVisibility("gray", false);
		setupActor.getItem("setup_bangzhu").addListener(
				new ResetListener(this));
		CompositeActor aboutButton = (CompositeActor) setupActor
				.getItem("setup_guanyu");
		aboutButton.setLayerVisibility("gray", false);
		setupActor.getItem("setup_guanyu").addListener(
				new OpenUrlListener(this));
		CompositeActor joystickButton = (CompositeActor) setupActor
				.getItem("setup_yaogan");
		boolean fix_joy = GameProgress.isFixedJoystick();
		BattleHud.setViewMode(fix_joy ? BattleHud.MODE_ON : BattleHud.MODE_OFF);
		joystickButton.setLayerVisibility("normal", true);
		if (BattleHud.getViewMode() == 1)
			joystickButton.setLayerVisibility("stay", true);
		else
			joystickButton.setLayerVisibility("stay", false);
		joystickButton.setOrigin(joystickButton.getWidth() / 2.0F,
				joystickButton.getHeight() / 2.0F);
		joystickButton.addListener(new ViewToggleListener(this,
				joystickButton));
	}

	/**
	 * Fills a mail row. Each setLabelTexts call gives one text per language, and the title and
	 * sender use the same text for both.
	 */
	public void fillMailRow(CompositeActor rowActor,
			PlayerData mail)
	{
		Label titleLabel = (Label) rowActor
				.getItem("mailtitle");
		Localization.setLabelTexts(titleLabel, new String[] {
				mail.getUserInfo().getNickname(),
				mail.getUserInfo().getNickname() });
		Label senderLabel = (Label) rowActor
				.getItem("mailsenter");
		Localization.setLabelTexts(senderLabel, new String[] {
				mail.getUserInfo().getToken(),
				mail.getUserInfo().getToken() });
		Label timeLabel = (Label) rowActor
				.getItem("mailtime");
		long sendTime = mail.getUserInfo().getLastLoginTime();
		long serverTime = GameApp.instance.getDataManager().getExtraInfo()
				.getServerTime();
		long age = serverTime - sendTime;
		// Age is counted in whole days and hours since the send time. For example, 30 hours gives
		// days 1, which falls to the hours branch; 50 hours gives days 2; 40 minutes gives hours
		// 0, shown as just now.
		int days = (int) (age / 1000L / 3600L / 24L);
		int hours = (int) (age / 1000L / 3600L);
		if (days > 1)
			Localization.setLabelTexts(timeLabel, new String[] { days
					+ "\u5929\u524d", days + "day ago" });
		else if (hours < 1)
			Localization.setLabelTexts(timeLabel, new String[] {
					"\u521a\u521a", "now" });
		else
			Localization.setLabelTexts(timeLabel, new String[] { hours
					+ "\u5c0f\u65f6\u524d", hours + "hour ago" });
	}

	/**
	 * Uses the same icon lookups as the sign-in cells: speed 1 shows the gem region, 2 follows a
	 * monster to its skin icon, and 3 reads the skin directly. Any other speed leaves the image as
	 * it was.
	 */
	public void setMissionIcon(UnitStats task, Image image)
	{
		Drawable iconDrawable;
		if (task.getSpeed() == 1)
		{
			TextureRegion gemRegion = sceneLoader
					.getRm().getTextureRegion("maibaoshi");
			iconDrawable = new TextureRegionDrawable(
					gemRegion);
			image.setDrawable(iconDrawable);
		}
		else if (task.getSpeed() == 2)
		{
			int itemId = GameData2.monsterInts[
					(task.getCritical() - 1)][9];
			int iconIndex = GameData2.skinInts[(itemId - 1)][4];
			TextureRegionDrawable unitDrawable = new TextureRegionDrawable(
					new TextureRegion(
							GameApp.instance.getDataModel().iconRegions[(iconIndex - 1)]));
			image.setDrawable(unitDrawable);
		}
		else if (task.getSpeed() == 3)
		{
			int iconIndex = GameData2.skinInts[
					(task.getCritical() - 1)][4];
			iconDrawable = new TextureRegionDrawable(
					new TextureRegion(
							GameApp.instance.getDataModel().iconRegions[(iconIndex - 1)]));
			image.setDrawable(iconDrawable);
		}
	}

	/**
	 * The body text is read from the server info's name, and the attachment count from its id.
	 */
	public void showMailDetail(PlayerData mail)
	{
		setMailAddVisible(true);
		String content = mail.getServerInfo().getServerName();
		int attachment = mail.getServerInfo().getServerId();
		long sendTime = mail.getUserInfo().getLastLoginTime();
		showMailContent(content, mail.getUserInfo().getNickname(), attachment, sendTime);
	}

	public void setMailAddVisible(boolean visible)
	{
		((CompositeActor) mailActor.getItem("mailaddd"))
				.setVisible(visible);
	}

	public void setReady(Boolean value)
	{
		ready = value.booleanValue();
	}

	/**
	 * message is a localization key, not the final text. The OK button's two labels both use the
	 * "know" key.
	 */
	public void showPayPopup(String message)
	{
		if (payGroup == null)
			buildPayPanel();
		payShown = true;
		payGroup.setVisible(true);
		ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.1F,
				Interpolation.swingOut);
		payActor.clearActions();
		payActor.addAction(scaleAction);
		Label messageLabel = (Label) payActor.getItem("paygood_1");
		Localization.setLabelText(messageLabel, message, false);
		CompositeActor okButton = (CompositeActor) payActor
				.getItem("paygood");
		Label okLabel1 = (Label) okButton
				.getItem("paygood_ok01");
		Localization.setLabelText(okLabel1, "know", false);
		Label okLabel2 = (Label) okButton
				.getItem("paygood_ok02");
		Localization.setLabelText(okLabel2, "know", false);
	}

	/**
	 * First counts the localization rows whose key matches ".*" + prefix + ".*", so prefix acts as
	 * a regex fragment. It then fills arrays of exactly that size with key, path and the two
	 * language texts.
	 */
	public void applyTextByKey(String prefix, CompositeActor root,
			String group, boolean wrap) {
		int matchCount = 0;
		for (int idx = 0; idx < Localization.keyColumn0.length; idx++) {
			if (Localization.keyColumn0[idx].matches(".*" + prefix + ".*")) {
				matchCount++;
			}
		}
		String[] keys = new String[matchCount];
		String[] paths = new String[matchCount];
		String[] texts0 = new String[matchCount];
		String[] texts1 = new String[matchCount];
		int filled = 0;
		for (int idx = 0; idx < Localization.keyColumn0.length; idx++) {
			if (Localization.keyColumn0[idx].matches(".*" + prefix + ".*")) {
				keys[filled] = Localization.keyColumn0[idx];
				paths[filled] = Localization.keyColumn1[idx];
				texts0[filled] = Localization.keyColumn2[idx];
				texts1[filled] = Localization.keyColumn3[idx];
				filled++;
			}
		}
		// Only rows whose first path segment contains group are applied. For a path such as
		// "main_ziti/a/b", the label is looked up by its key inside root, then inside child "a",
		// then inside grandchild "b"; if a child is missing, the lookup falls back to root.
		for (int idx = 0; idx < keys.length; idx++) {
			// path is "group/child/grandchild"
			String[] parts = StringUtil2.split(paths[idx], "/");
			if (parts[0].matches(".*" + group
					+ ".*")) {
				Label label = (Label) root
				.getItem(keys[idx]);
				if (parts.length > 2) {
					CompositeActor child = (CompositeActor) root
							.getItem(parts[1]);
					if (child != null) {
						CompositeActor grandchild = (CompositeActor) child
								.getItem(parts[2]);
						if (grandchild != null) {
							label = (Label) grandchild
									.getItem(keys[idx]);
						}
					}
				} else if (parts.length > 1) {
					CompositeActor child = (CompositeActor) root
							.getItem(parts[1]);
					if (child != null) {
						label = (Label) child
								.getItem(keys[idx]);
					}
				}
				// Language 0 uses the third column and language 1 the fourth; any other value
				// leaves the label as it was.
				if (label != null)
					switch (Localization.language) {
					case 0:
						label.setText(texts0[idx]);
						label.setWrap(wrap);
						break;
					case 1:
						label.setText(texts1[idx]);
						label.setWrap(wrap);
						break;
					}
			}
		}
	}

	/**
	 * Fills the detail pane. The attachment group is hidden when attachment is 0, and a sendTime
	 * of 0 leaves the date blank instead of showing the epoch.
	 */
	public void showMailContent(String content, String title,
			int attachment, long sendTime)
	{
		Label infoLabel = (Label) ((CompositeActor) mailActor
				.getItem("notice_yz")).getItem("mailinfo");
		Localization.setLabelTexts(infoLabel, new String[] {
				content, content });
		infoLabel.setWrap(true);
		Label titleLabel = (Label) mailActor
				.getItem("mailtitle");
		Localization.setLabelTexts(titleLabel, new String[] {
				title, title });
		CompositeActor attachmentGroup = (CompositeActor) mailActor
				.getItem("mailaddd");
		if (attachment == 0)
			setMailAddVisible(false);
		else
			setMailAddVisible(true);
		Label attachmentLabel = (Label) attachmentGroup
				.getItem("addnum");
		Localization.setLabelTexts(attachmentLabel, new String[] { ""
				+ attachment, "" + attachment });
		Label sendTimeLabel = (Label) mailActor
				.getItem("sendtime");
		if (sendTime == 0)
		{
			Localization.setLabelTexts(sendTimeLabel, new String[] { "", "" });
		}
		else
		{
			Date sendDate = new Date(sendTime);
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(sendDate);
			// The date is formatted in the device's default time zone.
			String dateText = new SimpleDateFormat("yyyy-MM-dd")
					.format(calendar.getTime());
			Localization.setLabelTexts(sendTimeLabel, new String[] {
					"" + dateText, "" + dateText });
		}
	}

	/**
	 * Same two-pass key collection as applyTextByKey, but each row is checked against the HUD,
	 * world and status groups in turn. A first path segment that contains more than one group name
	 * updates a label in each of them.
	 */
	public void applyLocalizedLabels(String prefix,
			String statusGroup, String worldGroup, String hudGroup) {
		int matchCount = 0;
		for (int idx = 0; idx < Localization.keyColumn0.length; idx++)
			if (Localization.keyColumn0[idx].matches(".*" + prefix + ".*")) {
				matchCount++;
			}
		String[] keys = new String[matchCount];
		String[] paths = new String[matchCount];
		String[] texts0 = new String[matchCount];
		String[] texts1 = new String[matchCount];
		int filled = 0;
		for (int idx = 0; idx < Localization.keyColumn0.length; idx++) {
			if (!Localization.keyColumn0[idx]
					.matches(".*" + prefix + ".*"))
				continue;
			keys[filled] = Localization.keyColumn0[idx];
			paths[filled] = Localization.keyColumn1[idx];
			texts0[filled] = Localization.keyColumn2[idx];
			texts1[filled] = Localization.keyColumn3[idx];
			filled++;
		}
		for (int idx = 0; idx < keys.length; idx++) {
			String[] parts = StringUtil2.split(
					paths[idx], "/");
			if (parts[0]
					.matches(".*" + hudGroup + ".*")) {
				for (int part = 0; part < parts.length; part++) {
				}
				Label hudLabel = (Label) hudActor
						.getItem(keys[idx]);
				// With a second path segment, the HUD label is looked up inside that child
				// composite instead of at the top level.
				if (parts.length > 1) {
					hudLabel = (Label) ((CompositeActor) hudActor
							.getItem(parts[1])).getItem(keys[idx]);
				}
				if (hudLabel != null)
					switch (Localization.language) {
					case 0:
						hudLabel.setText(texts0[idx]);
						break;
					case 1:
						hudLabel.setText(texts1[idx]);
						break;
					}
			}
			if (parts[0]
					.matches(".*" + worldGroup + ".*")) {
				Label worldLabel = (Label) worldActor
						.getItem(keys[idx]);
				if (parts.length > 1) {
					// Labels reached through a grandchild in the world composite are set to wrap.
					if (parts.length > 2) {
						CompositeActor grandchild = (CompositeActor) ((CompositeActor) worldActor
								.getItem(parts[1])).getItem(parts[2]);
						if (grandchild != null) {
							worldLabel = (Label) grandchild
									.getItem(keys[idx]);
							worldLabel.setWrap(true);
						}
					} else {
						CompositeActor child = (CompositeActor) worldActor
								.getItem(parts[1]);
						if (child != null) {
							worldLabel = (Label) child
									.getItem(keys[idx]);
						}
					}
				}
				if (worldLabel != null)
					switch (Localization.language) {
					case 0:
						worldLabel.setText(texts0[idx]);
						break;
					case 1:
						worldLabel.setText(texts1[idx]);
						break;
					}
			}
			if (parts[0]
					.matches(".*" + statusGroup + ".*")) {
				Label statusLabel = (Label) statusActor
						.getItem(keys[idx]);
				if (parts.length > 1) {
					statusLabel = (Label) ((CompositeActor) statusActor
							.getItem(parts[1])).getItem(keys[idx]);
				}
				if (statusLabel != null)
					switch (Localization.language) {
					case 0:
						statusLabel.setText(texts0[idx]);
						break;
					case 1:
						statusLabel.setText(texts1[idx]);
						break;
					}
			}
		}
	}

	/**
	 * Rebuilds the mission rows from tasks and makes a new scroller for them. The row step is the
	 * last row's height plus the gap. For example, with missionTop 390 and rows 100 high, the step
	 * is 110 and row i is placed at 290 - 110 i.
	 */
	public void fillMissionList(ArrayList<UnitStats> tasks)
	{
		missionList.clear();
		float rowStep = 0.0F;
		for (int idx = 0; idx < tasks.size(); idx++)
		{
			CompositeItemVO rowVo = sceneLoader
					.loadVoFromLibrary("missionone");
			CompositeActor rowActor = new CompositeActor(
					rowVo, sceneLoader.getRm());
			missionList.addActor(rowActor);
			float rowHeight = rowActor.getHeight();
			rowStep = missionGapDefault + rowHeight;
			float rowTop = missionTop - rowActor.getHeight();
			float offset = -(idx * rowStep);
			rowActor.setPosition(0.0F,
					rowTop + offset);
			fillMissionRow(idx + 1, rowActor, tasks.get(idx));
		}
		Image scrollArea = (Image) missionActor.getItem("renwu_huadong");
		missionScroll = null;
		// The scroll range is (tasks + 1) times the step minus two gaps and minus the clip height.
		// For example, 5 tasks with step 110 and area 400 give 660 - 20 - 400 = 240.
		int rowCount = tasks.size() + 1;
		missionList.setPosition(missionList.getX(), 0.0F);
		missionScroll = new RankScroller(missionList, 0.0F, 0.0F, missionList.getX(), missionList.getY(),
				missionList.getWidth(), rowCount * rowStep - missionGapDefault * 2
						- scrollArea.getHeight(), true);
		missionScroll.setElastic(false);
		missionScroll.setInertiaEnabled(false);
		// The knob divisor is the same range minus 100, then scaled by 1.1; in the example above
		// that is (240 - 100) * 1.1 = 154.
		missionScrollRange = (rowCount * rowStep - missionGapDefault * 2 - scrollArea.getHeight() - 100.0F);
		missionScrollRange *= 1.1F;
	}

	/**
	 * Handles the mail-open ack. It records the diamond amount, marks the mail flagged and, on the
	 * first open, read, lowering the unread count. It then shows the detail, rebuilds the list and
	 * highlights the opened row.
	 */
	public void onMailOpenAck(
			Game.oSERVER_MSG_MAIL_OPEN_AWS msg) {
		long mailID = msg.getMailID();
		PurchaseTracker.track(msg.getDiamond(), 3);
		int idx = indexOfMail(mailID);
		if (idx != -1) {
			PlayerData mail = GameApp.instance
					.getDataManager().getExtraInfo().getMails().get(idx);
			if (mail != null) {
				mail.setFlag(true);
				if (!mail.getUserInfo().isLoggedIn()) {
					mail.getUserInfo().setLoggedIn(true);
					GameApp.instance.getDataManager().getExtraInfo()
							.removeUnreadMail(1);
				}
				showMailDetail(mail);
			}
			refreshHudRedDot();
			refreshMailList();
			// Rows are created in mail-list order, so the mail index is also the row index. The
			// highlight is cleared first because refreshMailList marks the first row as reading.
			if ((rankGroup != null) && (idx < rankGroup.getChildren().size)) {
				clearMailReadState();
				((CompositeActor) rankGroup.getChildren().get(idx))
						.setLayerVisibility("reading", true);
			}
		}
	}

	/**
	 * Marks the task as rewarded (rage 2), refills the list for the same category (hp 1 daily, hp
	 * 2 achievement) on the shop screen, and then shows the reward popup.
	 */
	public void onTaskRewardAck(Game.oSERVER_MSG_TASK_REWARD_AWS msg) {
		long taskId = msg.getUniqueid();
		UnitStats task = GameApp.instance.getDataManager().getExtraInfo()
				.findTask(taskId);
		if (task != null) {
			task.setRage(2);
			task.setEnabled(false);
			if (task.getHp() == 1) {
				ArrayList<UnitStats> tasks = GameApp.instance
						.getDataManager().getExtraInfo().getDailyTasks(1);
				GameApp.instance.getShopScreen().fillMissionList(
						tasks);
			} else if (task.getHp() == 2) {
				ArrayList<UnitStats> tasks = GameApp.instance
						.getDataManager().getExtraInfo().getDailyTasks(2);
				GameApp.instance.getShopScreen().fillMissionList(
						tasks);
			}
			PopupHelper.showNewGet(getSceneLoader(), this, actionLayer,
					task.getSpeed(), task.getCritical());
		}
	}

	/**
	 * Polls the data manager until it reports complete, then sets the screen state to 17. It
	 * writes the state only when the value differs.
	 */
	@Override
	public void act(float delta)
	{
		if (!ready)
			ready = GameApp.instance.getDataManager().isComplete();
		if ((GameApp.instance.getDataManager().getExtraInfo().getScreenState() != 17) &&
				(ready))
		{
			GameApp.instance.getDataManager().getExtraInfo().setScreenState(17);
		}
		super.act(delta);
	}

	/**
	 * Counts claimable tasks of every category for the HUD mission badge.
	 */
	public void refreshMissionRedDot()
	{
		int count = countMissions(0);
		CompositeActor redDot = (CompositeActor) hudActor
				.getItem("hongdian_mission");
		Label countLabel = (Label) redDot
				.getItem("laoxu01");
		if (count > 0)
		{
			countLabel.setText("" + count);
			redDot.setVisible(true);
		}
		else
		{
			redDot.setVisible(false);
		}
	}

	/**
	 * Rebuilds the whole mail list, hides the highlight and attachment group, and grows the panel.
	 * The placeholder images are hidden because the scroller draws in their place. The close
	 * listener is created once and added to the close item on every open.
	 */
	public void openMailPanel(int screenWidth)
	{
		rebuildMail();
		clearMailReadState();
		setMailAddVisible(false);
		mailActor.setOrigin(mailActor.getWidth() / 2.0F,
				mailActor.getHeight() / 2.0F);
		ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.1F,
				Interpolation.swingOut);
		mailActor.addAction(scaleAction);
		((CompositeActor) mailActor.getItem("notice_zz"))
				.getItem("mails").setVisible(false);
		((CompositeActor) mailActor.getItem("notice_yz"))
				.getItem("mailinfos").setVisible(false);
		mailOpen = true;
		if (!mailListenerAdded)
		{
			mailCloseListener = new ActionListener(this);
			mailListenerAdded = true;
		}
		mailActor.getItem("setup_guanbi").addListener(mailCloseListener);
		updateRankScroll((float) screenWidth);
	}

	public void requestMailOpen(long mailId)
	{
	    Game.oCLIENT_MSG_MAIL_OPEN_REQ.Builder builder =
	      Game.oCLIENT_MSG_MAIL_OPEN_REQ.newBuilder();
	    builder.setMailID(mailId);
	    NetWorker.getInstance().sendMessage(builder);
	}

	/**
	 * Counts claimable achievement tasks (type 2) for the badge on the achievement tab.
	 */
	public void refreshAchieveRedDot()
	{
		int count = countMissions(2);
		CompositeActor redDot = (CompositeActor) missionActor
				.getItem("hongdian_chengjiu");
		Label countLabel = (Label) redDot
				.getItem("laoxu04");
		if (count > 0)
		{
			countLabel.setText("" + count);
			redDot.setVisible(true);
		}
		else
		{
			redDot.setVisible(false);
		}
	}

	/**
	 * Counts claimable daily tasks (type 1) for the badge on the daily tab.
	 */
	public void refreshDayRedDot()
	{
		int count = countMissions(1);
		CompositeActor redDot = (CompositeActor) missionActor
				.getItem("hongdian_day");
		Label countLabel = (Label) redDot
				.getItem("laoxu03");
		if (count > 0)
		{
			countLabel.setText("" + count);
			redDot.setVisible(true);
		}
		else
		{
			redDot.setVisible(false);
		}
	}

	@Override
	public void dispose()
	{
		releaseResources();
	}

	/**
	 * Prepares the screen for display: the HUD, localized labels, start text, player name, score
	 * and money, and character effects. On the first call only, it checks the sign date and opens
	 * the sign panel when signing is possible.
	 */
	public void enterMain()
	{
		refreshHud();
		applyLocalizedLabels("main", "main_s", "main_z", "main_x");
		applyTextByKey("main", titleActor, "main_ziti", true);
		refreshStartText();
		int money = GameApp.instance.getDataManager().getExtraInfo().getDiamonds();
		String name = GameApp.instance.getDataManager().getInfo().getNickname();
		int score = GameApp.instance.getDataManager().getExtraInfo().getSeasonHonorMax();
		((Label) statusActor.getItem("name")).setText(name);
		((Label) statusActor.getItem("score")).setText("" + score);
		((Label) statusActor.getItem("money")).setText("" + money);
		refreshCharacterEffects();
		Image guaiwuImage = (Image) ((CompositeActor) worldActor
				.getItem("guaiwu")).getItem("guaiwu");
		guaiwuImage.setPosition(-40.0F, -120.0F);
		guaiwuImage.setVisible(false);
		guaiwuImage.setTouchable(Touchable.disabled);
		if (!introShown) {
			introShown = true;
			updateSignDate();
			if (canSignToday) {
				showSign();
			}
		}
		// Reports the "step28" event through GameApp.sdk.
		GameApp.sdk.addEvent("step28");
	}

	public void refreshMoney() {
		int money = GameApp.instance.getDataManager().getExtraInfo().getDiamonds();
		((Label) statusActor.getItem("money")).setText("" + money);
	}

	/**
	 * setReady(false) makes act poll the data manager again and write the screen state once more.
	 * BattleStage.players is cleared when present.
	 */
	public void refreshHud()
	{
		if (gameSession == null)
			gameSession = GameApp.instance.getDataManager();
		setReady(Boolean.valueOf(false));
		refreshHudRedDot();
		refreshMissionRedDot();
		titleActor.setVisible(true);
		GameApp.instance.getMenuScreen();
		if (BattleStage.players != null)
		{
			GameApp.instance.getMenuScreen();
			BattleStage.players.clear();
		}
		refreshSignBadge();
	}

	/**
	 * Shows the unread-mail badge only when the count is non-zero, and turns off its touch so taps
	 * reach the mail button below. It also rebuilds the mail list, which does nothing until the
	 * list has been built once.
	 */
	public void refreshHudRedDot()
	{
		CompositeActor redDot = (CompositeActor) hudActor
				.getItem("hongdian");
		Label countLabel = (Label) redDot
				.getItem("laoxu");
		int unread = GameApp.instance.getDataManager().getExtraInfo().getUnreadMail();
		if (unread == 0)
			redDot.setVisible(false);
		else
			redDot.setVisible(true);
		countLabel.setText("" + unread);
		redDot.setTouchable(Touchable.disabled);
		refreshMailList();
	}

	/**
	 * effectGroup is created in buildLayers, so it exists here. The shared skeleton and the data
	 * manager's bundle actor are added to this group; in scene2d that takes them out of any other
	 * parent.
	 */
	public void refreshCharacterEffects()
	{
		if (effectGroup != null)
			effectGroup.clearChildren();
		if (GameApp.instance.getDataModel().diqiuSkeleton != null)
		{
			SpineActor mainEffect = GameApp.instance.getDataModel().diqiuSkeleton;
			mainEffect.setPosition(890.0F, -300.0F);
			mainEffect.setAnimation(0, "animation", true);
			mainEffect.setTimeScale(0.5F);
			mainEffect.setTouchable(Touchable.disabled);
			effectGroup.addActor(mainEffect);
		}
		if ((gameSession != null) && (gameSession.getBundle() != null))
		{
			gameSession.getBundle().clearActions();
			gameSession.getBundle().reset();
			// The bundle is placed relative to the centre of the status composite: 60 units left
			// and 570 units below it.
			gameSession.getBundle().setPosition(
					statusActor.getX() + statusActor.getWidth() / 2.0F - 60.0F,
					statusActor.getY() + statusActor.getHeight() / 2.0F - 570.0F);
			gameSession.getBundle().setFacing(0);
			gameSession.getBundle().setScale(3.0F);
			gameSession.getBundle().setAnimation(0, "run", true);
			gameSession.getBundle().setTimeScale(0.5F);
			gameSession.getBundle().setVisible(true);
			// The shadow is added before the bundle, so it is drawn underneath.
			effectGroup.addActor(gameSession.getBundle().getShadow());
			effectGroup.addActor(gameSession.getBundle());
			gameSession.getBundle().setTouchable(Touchable.disabled);
			gameSession.getBundle().getShadow().setTouchable(
					Touchable.disabled);
		}
	}

	public void releaseResources()
	{
		disposeTecTextures();
	}

	/**
	 * Creates every layer and the main composites. The order of addActor below is the draw order
	 * from back to front, so help pages (tecLayer) cover the sign and mission panels (panelLayer),
	 * and reward popups (actionLayer) cover everything.
	 */
	public void buildLayers()
	{
		statusLayer = new Table();
		worldLayer = new Table();
		hudLayer = new Table();
		effectLayer = new Table();
		textLayer = new Table();
		mailLayer = new Table();
		tecLayer = new Table();
		panelLayer = new Table();
		bottomLayer = new Table();
		actionLayer = new Table();
		CompositeItemVO hudVo = sceneLoader
				.loadVoFromLibrary("main_x");
		hudActor = new CompositeActor(hudVo,
				sceneLoader.getRm());
		CompositeItemVO statusVo = sceneLoader
				.loadVoFromLibrary("main_s");
		statusActor = new CompositeActor(statusVo,
				sceneLoader.getRm());
		CompositeItemVO worldVo = sceneLoader
				.loadVoFromLibrary("main_z");
		worldActor = new CompositeActor(worldVo,
				sceneLoader.getRm());
		CompositeItemVO signVo = sceneLoader
				.loadVoFromLibrary("sign_z");
		signActor = new CompositeActor(signVo,
				sceneLoader.getRm());
		CompositeItemVO mailVo = sceneLoader
				.loadVoFromLibrary("main_z_youjian");
		mailActor = new CompositeActor(mailVo,
				sceneLoader.getRm());
		// The mail panel starts at scale 0 and only appears through the scale-up in openMailPanel.
		mailActor.setScale(0.0F);
		mailScrollBaseY = mailActor.getItem("youjianhuadong").getY();
		CompositeItemVO titleVo = sceneLoader
				.loadVoFromLibrary("main_ziti");
		titleActor = new CompositeActor(titleVo,
				sceneLoader.getRm());
		CompositeItemVO startVo = sceneLoader
				.loadVoFromLibrary("main_zx");
		startButtonActor = new CompositeActor(
				startVo, sceneLoader.getRm());
		Localization.setLabelText(
				(Label) startButtonActor
						.getItem("main_kaishi1"), "\u4e3b\u754c\u9762\u5f00\u59cb", false);
		Localization.setLabelText(
				(Label) startButtonActor
						.getItem("main_kaishi"), "\u4e3b\u754c\u9762\u5f00\u59cb", false);
		backgroundImage = new Image(GameApp.instance.getDataModel().mainBgTexture);
		// The start button lives inside the HUD composite, so its position is relative to that
		// composite.
		hudActor.addActor(startButtonActor);
		startButtonActor.setPosition(710.0F, -80.0F);
		worldLayer.add(worldActor);
		hudLayer.add(hudActor);
		statusLayer.add(statusActor);
		textLayer.add(titleActor);
		addActor(backgroundImage);
		addActor(bottomLayer);
		addActor(statusLayer);
		addActor(hudLayer);
		addActor(worldLayer);
		addActor(textLayer);
		addActor(mailLayer);
		addActor(panelLayer);
		addActor(effectLayer);
		addActor(tecLayer);
		addActor(actionLayer);
		// Each Table is given its preferred size; a Table left at size 0 would lay out its cell at
		// no size.
		statusLayer.setSize(statusLayer.getPrefWidth(),
				statusLayer.getPrefHeight());
		worldLayer.setSize(worldLayer.getPrefWidth(),
				worldLayer.getPrefHeight());
		hudLayer.setSize(hudLayer.getPrefWidth(),
				hudLayer.getPrefHeight());
		effectLayer.setSize(effectLayer.getPrefWidth(),
				effectLayer.getPrefHeight());
		textLayer.setSize(textLayer.getPrefWidth(),
				textLayer.getPrefHeight());
		mailLayer.setSize(mailLayer.getPrefWidth(),
				mailLayer.getPrefHeight());
		tecLayer.setSize(tecLayer.getPrefWidth(),
				tecLayer.getPrefHeight());
		panelLayer.setSize(panelLayer.getPrefWidth(),
				panelLayer.getPrefHeight());
		bottomLayer.setSize(bottomLayer.getPrefWidth(),
				bottomLayer.getPrefHeight());
		actionLayer.setSize(actionLayer.getPrefWidth(),
				actionLayer.getPrefHeight());
		startTitlePulse();
		if (effectGroup == null)
		{
			effectGroup = new Group();
			statusActor.addActor(effectGroup);
		}
	}

	public void refreshStartText()
	{
		Localization.setLabelText((Label) startButtonActor.getItem("main_kaishi"),
				"\u4e3b\u754c\u9762\u5f00\u59cb", false);
		Localization.setLabelText((Label) startButtonActor.getItem("main_kaishi1"),
				"\u4e3b\u754c\u9762\u5f00\u59cb", false);
	}

	/**
	 * Repeats forever, as RepeatAction treats -1 as endless. The title fades to 0.2 alpha and
	 * shrinks to 0.95 over 1.5 seconds, then returns over 1.5 seconds, with alpha and scale
	 * running in parallel.
	 */
	public void startTitlePulse()
	{
		Actions.fadeIn(1.0F, Interpolation.fade);
		SequenceAction alphaSequence = Actions.sequence(
				Actions.alpha(0.2F, 1.5F),
				Actions.alpha(1.0F, 1.5F));
		SequenceAction scaleSequence = Actions.sequence(
				Actions.scaleTo(0.95F, 0.95F, 1.5F),
				Actions.scaleTo(1.0F, 1.0F, 1.5F));
		ParallelAction pulseAction = Actions.parallel(alphaSequence,
				scaleSequence);
		RepeatAction repeatAction = Actions.repeat(-1, pulseAction);
		titleActor.addAction(repeatAction);
	}

	/**
	 * The "duhao" layer on the HUD sign button appears only after today's sign-in has been used.
	 */
	public void refreshSignBadge()
	{
		CompositeActor signButtonItem = (CompositeActor) hudActor
				.getItem("signbutton");
		signButtonItem.setLayerVisibility("duhao", false);
		updateSignDate();
		if (!canSignToday)
			signButtonItem.setLayerVisibility("duhao", true);
	}

	/**
	 * Needs the composites from buildLayers. The setup actor is created through PopupHelper before
	 * its buttons are bound. The two shop items are hidden but keep their listener.
	 */
	public void bindListeners()
	{
		CompositeActor signButtonItem = (CompositeActor) hudActor
				.getItem("signbutton");
		signButtonItem.setOrigin(signButtonItem.getWidth() / 2.0F,
				signButtonItem.getHeight() / 2.0F);
		signButtonItem.addListener(new ConfirmStepListener(this,
				signButtonItem));
		PopupHelper.initSetupActor(getSceneLoader(), this);
		bindSetupButtons(PopupHelper.getSetupActor());
		ButtonHelper.bindButton(startButtonActor, new GameCallback(this));
		hudActor.getItem("paiming").addListener(
				new TutorialStep55Listener(this));
		hudActor.getItem("share").addListener(new OpenToolListener(this));
		hudActor.getItem("shangdian").setVisible(false);
		hudActor.getItem("main_shangdian").setVisible(false);
		hudActor.getItem("shangdian").addListener(new ShowJumpListener(this));
		// Moves the "guaiwu" item 40 left and 120 down from its editor position.
		worldActor.getItem("guaiwu").setPosition(
				worldActor.getItem("guaiwu").getX() - 40,
				worldActor.getItem("guaiwu").getY() - 120);
		worldActor.getItem("guaiwu").addListener(
				new TutorialStep50Listener(this));
		statusActor.getItem("geren").addListener(
				new TutorialStep57Listener(this));
		hudActor.getItem("youjian").addListener(
				new TutorialStep56Listener(this));
		hudActor.getItem("xinxi").addListener(
				new TutorialStep51Listener(this));
		statusActor.getItem("chongzhi").addListener(
				new TakeActionListener(this));
		statusActor.getItem("grzx").setTouchable(Touchable.disabled);
		statusActor.getItem("grzx").addListener(
				new StepListener54(this));
		hudActor.getItem("missionbutton").addListener(
				new RefreshListener(this));
	}

	public void renderEffects()
	{
		// Opens the setup popup on effectLayer and, through flushEffects, closes it.
		PopupHelper.showSetup(getSceneLoader(), GameApp.instance.getShopScreen(), effectLayer);
	}

	public void flushEffects()
	{
		PopupHelper.hideSetup();
	}

	/**
	 * Creates the mail scroller over rankGroup. Its range is 10 plus (mailCount - 3) row heights;
	 * for example, 10 mails with 95-unit rows give 10 + 7 * 95 = 675.
	 */
	public void buildRankScroll()
	{
		float scale = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width
				/ Gdx.graphics.getWidth();
		Image mailsImage = (Image) ((CompositeActor) mailActor
				.getItem("notice_zz")).getItem("mails");
		CompositeItemVO rankingVo = sceneLoader
				.loadVoFromLibrary("ranking_zss");
		new CompositeActor(rankingVo, sceneLoader.getRm());
		float listHeight = (mailCount + 1) * mailRowHeight;
		rankScroll = new RankScroller(rankGroup,
				0.0F, 0.0F, rankGroup.getX(),
				rankGroup.getY(), rankGroup.getWidth(),
				10.0F + (mailCount - 4 + 1) * mailRowHeight, false);
		rankScroll.setSpeed(30);
	}

	/**
	 * Same scroller as buildRankScroll, but rankGroup's y is first reset to 0, so the rebuilt list
	 * starts at its top.
	 */
	public void resetRankScroll()
	{
		rankGroup.setY(0.0F);
		float scale = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width
				/ Gdx.graphics.getWidth();
		Image mailsImage = (Image) ((CompositeActor) mailActor
				.getItem("notice_zz")).getItem("mails");
		CompositeItemVO rankingVo = sceneLoader
				.loadVoFromLibrary("ranking_zss");
		new CompositeActor(rankingVo, sceneLoader.getRm());
		float listHeight = (mailCount + 1) * mailRowHeight;
		rankScroll = new RankScroller(rankGroup,
				0.0F, 0.0F, rankGroup.getX(),
				rankGroup.getY(), rankGroup.getWidth(),
				10.0F + (mailCount - 4 + 1) * mailRowHeight, false);
		rankScroll.setSpeed(30);
	}

	/**
	 * Puts the mail composite and a dim layer in mailPanelGroup, 150 units right of centre, and
	 * localizes the header and attachment captions. It then clips the list to the "mails"
	 * placeholder and adds one row per mail.
	 */
	public void buildMailList()
	{
		CompositeActor noticeGroup = (CompositeActor) mailActor
				.getItem("notice_zz");
		if (mailPanelGroup == null)
			mailPanelGroup = new Group();
		mailLayer.addActor(mailPanelGroup);
		mailPanelGroup.addActor(PopupHelper
				.createDimLayer(GameApp.instance.getShopScreen()));
		mailPanelGroup.addActor(mailActor);
		mailActor.setPosition(
				(1920.0F - mailActor.getWidth()) / 2.0F + 150.0F,
				(1080.0F - mailActor.getHeight()) / 2.0F);
		Label headerLabel = (Label) mailActor
				.getItem("setup_shezhi");
		Localization.setLabelText(headerLabel, "\u90ae\u4ef6\u6807\u9898", false);
		CompositeActor attachmentGroup = (CompositeActor) mailActor
				.getItem("mailaddd");
		Label attachmentLabel = (Label) attachmentGroup
				.getItem("mailadd");
		Localization.setLabelText(attachmentLabel, "\u90ae\u4ef6\u9644\u4ef6", false);
		Label attachmentInfoLabel = (Label) attachmentGroup
				.getItem("addinfo");
		Localization.setLabelText(attachmentInfoLabel, "\u90ae\u4ef6\u9644\u4ef6\u53d1\u653e", false);
		Image mailsImage = (Image) noticeGroup
				.getItem("mails");
		if (rankArea == null)
			rankArea = new MonsterScroller();
		if (rankGroup == null)
			rankGroup = new Group();
		// Both containers are cleared so repeated opens do not stack rows; the detail pane is
		// blanked with the same zero values that hide the attachment and the date.
		rankArea.clear();
		rankGroup.clear();
		showMailContent("", "", 0, 0L);
		rankGroup.setPosition(0.0F, 0.0F);
		noticeGroup.addActor(rankArea);
		rankArea.addActor(rankGroup);
		rankArea.setClipArea(0.0F, 0.0F,
				mailsImage.getWidth(),
				mailsImage.getHeight());
		mailCount = GameApp.instance.getDataManager().getExtraInfo()
				.getMails().size();
		for (int idx = 0; idx < mailCount; idx++)
		{
			PlayerData mail = GameApp.instance
					.getDataManager().getExtraInfo().getMails().get(idx);
			addMailRow(rankGroup, mail,
					mailsImage.getHeight(), idx);
		}
		buildRankScroll();
	}

	/**
	 * Rebuilds the rows after a data change and recreates the scroller from the top. The first row
	 * is left highlighted.
	 */
	public void refreshMailList()
	{
		if (rankGroup == null)
			return;
		// rows are added afresh below, so the old ones go first
		rankGroup.clear();
		Image mailsImage = (Image) ((CompositeActor) mailActor
				.getItem("notice_zz")).getItem("mails");
		mailCount = GameApp.instance.getDataManager().getExtraInfo()
				.getMails().size();
		for (int idx = 0; idx < mailCount; idx++)
		{
			PlayerData mail = GameApp.instance
					.getDataManager().getExtraInfo().getMails().get(idx);
			addMailRow(rankGroup, mail,
					mailsImage.getHeight(), idx);
		}
		resetRankScroll();
		clearMailReadState();
		markFirstMailRead();
	}

	/**
	 * Removes the "reading" highlight from every row; rankGroup must already exist.
	 */
	public void clearMailReadState()
	{
		for (int idx = 0; idx < rankGroup.getChildren().size; idx++)
		{
			CompositeActor rowActor = (CompositeActor) rankGroup
					.getChildren().get(idx);
			rowActor.setLayerVisibility("reading", false);
		}
	}

	/**
	 * Does nothing when the list is missing or empty.
	 */
	public void markFirstMailRead()
	{
		if ((rankGroup == null)
				|| (rankGroup.getChildren().size <= 0))
			return;
		CompositeActor firstRow = (CompositeActor) rankGroup
				.getChildren().get(0);
		firstRow.setLayerVisibility("reading", true);
	}

	public void rebuildMail()
	{
		buildMailList();
	}

	/**
	 * Starts the shrink and then clears the group at once, which detaches the mail composite and
	 * dim layer; buildMailList adds them again on the next open.
	 */
	public void hideMailPanel()
	{
		ScaleToAction scaleAction = Actions.scaleTo(0.0F, 0.0F, 0.1F,
				Interpolation.swingIn);
		mailActor.addAction(scaleAction);
		mailOpen = false;
		mailPanelGroup.clear();
	}

	/**
	 * Maps the list offset to a knob offset on a 360-unit scale, over a range of row height times
	 * mail count minus 465. The result is clamped to between -5 and 370. For example, 10 rows of
	 * 95 give a range of 485; list y 242.5 gives 180, and y 600 gives 445, which clamps to 370.
	 */
	public void updateMailScrollPos()
	{
		final float maxOffset = 370.0F;
		float clamped = -5.0F;
		if (mailActor != null)
		{
			float range = mailRowHeight * mailCount - 465.0F;
			Image scrollKnob = (Image) mailActor
					.getItem("youjianhuadong");
			float offset = rankGroup.getY() / range * 360.0F;
			if (!(offset < -5.0F))
				clamped = offset;
			float knobOffset = !(clamped > 370.0F) ? clamped : maxOffset;
			scrollKnob.setPosition(scrollKnob.getX(), mailScrollBaseY - knobOffset);
		}
	}
}
