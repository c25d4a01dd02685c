/*
 * Builds a stage holding a clipped, scrollable group of 100 rank rows, a row for the player, and
 * labels for Localization.weekGifts values, all in library composites over the main background.
 * requestRank sends a start/end range through NetWorker and onRankList stores the returned names
 * and scores. Each updateTick call shows queued reward popups, fills rows once pendingRefresh and
 * dataReady are both set, advances the RankScroller, moves the scrollbar thumb, and sends a
 * request when requestCount is zero. refreshScreen resets those flags, so rows refill only from a
 * later response.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.tools.MonsterScroller;
import com.elvano.core.tools.PopupHelper;
import com.elvano.core.tools.RankScroller;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

public class RankingScreen extends BaseStage {
	SceneLoader sceneLoader;
	public Image background;
	public Table topTable;
	public Table sideTable;
	public Table leftTable;
	public Table listTable;
	public Table selfTable;
	public Table rowTable;
	/**
	 * One row actor per rank in rank order, so child index n is zero-based rank n; setupScroll
	 * creates it inside the clipper and the scroller moves it.
	 */
	Group rowGroup;

	public RankingScreen(SceneLoader sl, Viewport vp, Batch sb) {
		super(GameApp.defaultViewport, sb);
		sceneLoader = sl;

		buildActors();
		addListeners();
	}

	public void buildActors() {
		topTable = new Table();
		sideTable = new Table();
		leftTable = new Table();
		listTable = new Table();
		selfTable = new Table();
		rowTable = new Table();

		CompositeItemVO leftVo = sceneLoader.loadVoFromLibrary("ranking_zuox");
		leftActor = new CompositeActor(leftVo, sceneLoader.getRm());

		CompositeItemVO topVo = sceneLoader.loadVoFromLibrary("ranking_s");
		topActor = new CompositeActor(topVo, sceneLoader.getRm());

		CompositeItemVO rightVo = sceneLoader.loadVoFromLibrary("ranking_y");
		rightActor = new CompositeActor(rightVo, sceneLoader.getRm());

		CompositeItemVO listVo = sceneLoader.loadVoFromLibrary("ranking_zs");
		listActor = new CompositeActor(listVo, sceneLoader.getRm());

		CompositeItemVO selfVo = sceneLoader.loadVoFromLibrary("ranking_zx");
		selfActor = new CompositeActor(selfVo, sceneLoader.getRm());

		background = new Image(GameApp.instance.getDataModel().mainBgTexture);
		addActor(background);
		leftTable.add(leftActor);
		topTable.add(topActor);
		listTable.add(listActor);
		selfTable.add(selfActor);

		addActor(topTable);
		addActor(leftTable);
		addActor(listTable);
		addActor(selfTable);
		addActor(rowTable);

		topTable.setSize(topTable.getPrefWidth(), topTable.getPrefHeight());
		sideTable.setSize(sideTable.getPrefWidth(), sideTable.getPrefHeight());
		leftTable.setSize(leftTable.getPrefWidth(), leftTable.getPrefHeight());
		listTable.setSize(listTable.getPrefWidth(), listTable.getPrefHeight());
		selfTable.setSize(selfTable.getPrefWidth(), selfTable.getPrefHeight());
		rowTable.setSize(rowTable.getPrefWidth(), rowTable.getPrefHeight());
		// setupScroll must come first: it creates rowGroup and the clipper that createScroller
		// hands to the RankScroller.
		setupScroll();
		createScroller();
	}

	private CompositeActor topActor;
	private CompositeActor rightActor;
	private CompositeActor leftActor;
	private CompositeActor listActor;
	private CompositeActor selfActor;

	/**
	 * Scales a fixed touch rectangle by 1.5 times the ratio of screen width to the project's
	 * original width; e.g. original 1280 and scWidth 1920 give 2.25 and an area of 697.5, 301.5,
	 * 1449 by 868.5.
	 */
	public void resizeScroller(float scWidth) {
		float resizeFactor = ((float) GameApp.resolutionLoader.getProjectVO().originalResolution.width / scWidth);
		float realScale = 1.5f / resizeFactor;
		scroller.setTouchArea(310 * realScale, 134
				* realScale, 644 * realScale, 386 * realScale);
	scroller.setTouchAreaEnabled(true);
	}

	/**
	 * Row n sits at y = (rowCount - n) * (row height + 5), so rank 0 is highest; with height 40, n
	 * 0 lands at 4500 and n 99 at 45. Its rank label shows n + 1 and its name keeps this initial
	 * text until fillRow overwrites it.
	 */
	public void createRankRow(int n) {
		CompositeItemVO rowVo = sceneLoader.loadVoFromLibrary("ranking_zss");
		CompositeActor rowActor = new CompositeActor(rowVo, sceneLoader.getRm());
		rowActor.setName("playid" + n);
		rowGroup.addActor(rowActor);
		rowActor.setPosition(0, (rowCount - n)
				* (rowActor.getHeight() + 5));
		Label t = (Label) rowActor.getItem("paiming");
		t.setText("" + (n + 1));

		rowActor.getItem("ranking_touxiang");
		rowActor.getItem("ranking_touxiang")
				.setVisible(false);

		Label name = (Label) rowActor
				.getItem("mingzi");
		Localization.setLabelText(name, "虚位以待",
				false);
		Label score = (Label) rowActor
				.getItem("jifen");
		score.setText("");

		// All three icon layers are cleared first; only rows 0, 1 and 2 then show one of them.
		CompositeActor winIcon = (CompositeActor) rowActor
				.getItem("ranking_winicon");
		winIcon.setLayerVisibility("one", false);
		winIcon.setLayerVisibility("two", false);
		winIcon.setLayerVisibility("three", false);
		switch (n) {
		case 0:
			winIcon.setLayerVisibility("one", true);
			break;
		case 1:
			winIcon.setLayerVisibility("two", true);
			break;
		case 2:
			winIcon.setLayerVisibility("three", true);
			break;
		}
	}

	/**
	 * Clearing first keeps child index equal to rank, which fillRow relies on; t rows are created
	 * for ranks 0 to t - 1.
	 */
	public void refreshRows(int f, int t) {
		rowGroup.clear();
		for (int i = 0; i < t; i++) {
			createRankRow(i);
		}
	}

	/**
	 * Same two-pass lookup as applyTexts, but every matching path whose first segment contains k
	 * targets the single actor ta, and a missing label is skipped with continue.
	 */
	public void applyRowTexts(String item, CompositeActor ta, String k) {
		int findCount = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + item + ".*")) {
				findCount++;
			}
		}
		String[] keys = new String[findCount];
		String[] paths = new String[findCount];
		String[] zns = new String[findCount];
		String[] ens = new String[findCount];

		int findIndex = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + item + ".*")) {
				keys[findIndex] = Localization.keyColumn0[i];
				paths[findIndex] = Localization.keyColumn1[i];
				zns[findIndex] = Localization.keyColumn2[i];
				ens[findIndex] = Localization.keyColumn3[i];
				findIndex++;
			}
		}

		for (int i = 0; i < keys.length; i++) {
			String[] pathArray = StringUtil2.split(paths[i], "/");

			if (pathArray[0].matches(".*" + k + ".*")) {
				Label c = null;
				c = (Label) ta.getItem(keys[i]);

				if (pathArray.length > 1) {
					c = (Label) ((CompositeActor) ta.getItem(pathArray[1]))
							.getItem(keys[i]);
				}

				if (c == null) {
					continue;
				}
				switch (Localization.language) {
				case 0:
					c.setText(zns[i]);
					break;
				case 1:
					c.setText(ens[i]);
					break;
				}
			}
		}
	}

	public void applyTexts(String item, String tk, String yk, String zk) {
		int findCount = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + item + ".*")) {
				findCount++;
			}
		}
		String[] keys = new String[findCount];
		String[] paths = new String[findCount];
		String[] zns = new String[findCount];
		String[] ens = new String[findCount];

		int findIndex = 0;
		for (int i = 0; i < Localization.keyColumn0.length; i++) {
			if (Localization.keyColumn0[i].matches(".*" + item + ".*")) {
				keys[findIndex] = Localization.keyColumn0[i];
				paths[findIndex] = Localization.keyColumn1[i];
				zns[findIndex] = Localization.keyColumn2[i];
				ens[findIndex] = Localization.keyColumn3[i];
				findIndex++;
			}
		}

		for (int i = 0; i < keys.length; i++) {
			String[] pathArray = StringUtil2.split(paths[i], "/");

			if (pathArray == null)
				continue;
			// String.matches tests the whole string, so only a first segment exactly equal to
			// "minci" is skipped, unlike the substring patterns below.
			if (pathArray[0].matches("minci")) {
				continue;
			}

			if (pathArray[0].matches(".*" + zk + ".*")) {
				Label c = null;
				c = (Label) leftActor.getItem(keys[i]);

				if (pathArray.length > 1) {
					c = (Label) ((CompositeActor) leftActor
							.getItem(pathArray[1])).getItem(keys[i]);
				}

				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}

			if (pathArray[0].matches(".*" + yk + ".*")) {
				Label c = null;
				c = (Label) rightActor.getItem(keys[i]);

				if (pathArray.length > 1) {
					c = (Label) ((CompositeActor) rightActor
							.getItem(pathArray[1])).getItem(keys[i]);
				}

				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}

			if (pathArray[0].matches(".*" + tk + ".*")) {
				Label c = null;
				c = (Label) topActor.getItem(keys[i]);

				if (pathArray.length > 1) {
					c = (Label) ((CompositeActor) topActor.getItem(pathArray[1]))
							.getItem(keys[i]);
				}

				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}
		}
	}

	int myRank;
	int myScore;
	String[] names;
	int[] scores;
	int fromRank;
	int toRank;
	float scrollBaseY;

	/**
	 * Replaces the arrays with the new response's entries, indexed from 0 in list order; myScore
	 * comes from the locally stored season maximum, not from the response.
	 */
	public void onRankList(Game.oSERVER_MSG_RANK_LIST_AWS ack) {
		fromRank = 0;
		toRank = ack.getRankInfoCount();
		myRank = ack.getYourRanking();

		this.names = new String[ack.getRankInfoCount()];
		this.scores = new int[ack.getRankInfoCount()];
		for (int i = 0; i < ack.getRankInfoCount(); i++) {
			names[i] = ((Game.oRANK_INFO) ack.getRankInfoList().get(i))
					.getNickName();
			scores[i] = ((Game.oRANK_INFO) ack.getRankInfoList()
					.get(i)).getValue();

		}
		myScore = GameApp.instance.getDataManager().getExtraInfo().getSeasonHonorMax();
		dataReady = true;
		// dataReady was just set, so requestCount always rises here, which stops requestIfNeeded
		// from asking again until resetRequests zeroes it.
		if (dataReady) {
			requestCount++;
		}
		updateSelfRow();
	}

	public void addListeners() {
		leftActor.getItem("fanhui")
				.addListener(new ExitListener(this));
	}

	/**
	 * Rows past the received data are left alone. Before reachedEnd only the first MAX_DISPLAY
	 * names are written, while scores are written for every received index; e.g. with 50 entries
	 * rows 30 to 49 get scores but keep their initial names.
	 */
	public void fillRow(int n) {
		if (names == null || n > names.length - 1) {
			return;
		}
		CompositeActor rowActor = (CompositeActor) rowGroup
				.getChildren().get(n);

		Label name = (Label) rowActor
				.getItem("mingzi");
		if (!reachedEnd) {
			if (n < MAX_DISPLAY) {
				name.setText("" + names[n]);
			}
		} else {
			if (n < names.length) {
				name.setText("" + names[n]);
			}
		}
		Label score = (Label) rowActor
				.getItem("jifen");
		if (n <= scores.length - 1) {
			score.setText("" + scores[n]);
		}
	}

	public static long lastRequestTime = -1;

	/**
	 * Clearing dataReady makes fillIfReady wait until onRankList sets it again.
	 */
	public void requestRank(int from, int to) {
		lastRequestTime = System.currentTimeMillis();
		Game.oCLIENT_MSG_RANK_LIST_REQ.Builder s2sLogin = Game.oCLIENT_MSG_RANK_LIST_REQ
				.newBuilder();
		s2sLogin.setStartRanking(from);
		s2sLogin.setEndRanking(to);
		NetWorker.getInstance().sendMessage(s2sLogin);
		dataReady = false;
	}

	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}

	public void readScrollY() {
		scrollY = ((Image) listActor.getItem("rangking_gundong")).getY();
	}

	@Override
	public void dispose() {
	}

	MonsterScroller clipper = new MonsterScroller();
	float scrollY = 0;

	/**
	 * The hidden "tuoongqu" image is used only for its size, which becomes the clip area. A
	 * throwaway row measures row height, and rowGroup starts at clip height minus (rowCount + 1) *
	 * (height + 5); e.g. height 40 and clip 400 give -4145, putting row 0's top at 395.
	 */
	public void setupScroll() {
		readScrollY();
		Image image = (Image) listActor.getItem("tuoongqu");
		image.setVisible(false);
		((CompositeActor)listActor.getItem("paiminglan")).setVisible(false);
		listActor.addActor(clipper);

		rowGroup = new Group();
		clipper.addActor(rowGroup);

		clipper.setClipArea(0, 0, image.getWidth(), image.getHeight());
		CompositeItemVO rowVo = sceneLoader.loadVoFromLibrary("ranking_zss");
		CompositeActor rowActor = new CompositeActor(rowVo, sceneLoader.getRm());
		float totalHeight = (rowCount + 1) * (rowActor.getHeight() + 5);
		rowGroup.setPosition(0, image.getHeight() - totalHeight);
		pendingRefresh = true;
		refreshRows(1, 100);
	}
	public void markEnd()
	{
		reachedEnd=true;
	}
	/**
	 * Rank and score stay empty until updateSelfRow runs; only the nickname is filled here.
	 */
	public void setSelfInfo() {
		 Label t =(Label) selfActor.getItem("paiming");
		t.setText("");
		selfActor.getItem("ranking_touxiang");
		 selfActor.getItem("ranking_touxiang").setVisible(
		 false);
		String name = GameApp.instance.getDataManager().getInfo().getNickname();
		Label lab = (Label)selfActor.getItem("mingzi");
				lab.setText(name);
		Label score = (Label)selfActor.getItem("jifen");
		score.setText("");
	}

	/**
	 * ensureSelfInfo clears dataReady and sets pendingRefresh, so rows are refilled from the next
	 * response, not from data already held.
	 */
	public void refreshScreen() {
		ensureSelfInfo();
		applyTexts("ranking", "ranking_s", "ranking_y", "ranking_zuox");
		applyRowTexts("ranking_wodepaiming", selfActor, "ranking_zx");
	}

	/**
	 * toRank equals the entry count and the loop is inclusive, so the last call is one past the
	 * data and fillRow returns for it.
	 */
	public void fillAllRows() {
		for (int i = fromRank; i <= toRank; i++) {
			fillRow(i);
		}
		updateSelfRow();
	}

	/**
	 * -1 and anything above 1000 show "1000+". Icon layers follow myRank values 1 to 3, whereas
	 * createRankRow uses n 0 to 2; e.g. myRank 2 shows "2" and layer "two".
	 */
	public void updateSelfRow() {
		Label label = ((Label) selfActor.getItem("paiming"));
		if (myRank == -1) {
			label.setText("1000+");
		} else if (myRank > 1000) {
			label.setText("1000+");
		} else {
			label.setText("" + myRank);
		}
		CompositeActor winIcon = (CompositeActor) selfActor
				.getItem("ranking_winicon");
		if (winIcon != null) {
			winIcon.setLayerVisibility("one", false);
			winIcon.setLayerVisibility("two", false);
			winIcon.setLayerVisibility("three", false);
			switch (myRank) {
			case 1:
				winIcon.setLayerVisibility("one", true);
				break;
			case 2:
				winIcon.setLayerVisibility("two", true);
				break;
			case 3:
				winIcon.setLayerVisibility("three", true);
				break;
			}
		}

		selfActor.getItem("ranking_touxiang");

		 Label score = (Label)selfActor.getItem("jifen");
		score.setText("" + myScore);
	}

	/**
	 * dataReady is true between a response and the next request or refresh; pendingRefresh is set
	 * by setupScroll and ensureSelfInfo and cleared after one fill; selfInited makes setSelfInfo
	 * run once.
	 */
	boolean dataReady = false;
	boolean pendingRefresh = false;
	int requestCount = 0;
	boolean selfInited = false;

	public void fillIfReady() {
		if (pendingRefresh && dataReady) {
			fillAllRows();
			pendingRefresh = false;
		}
	}

	public void resetRequests() {
		requestCount = 0;
	}

	/**
	 * Both branches need requestCount 0 and the first raises it, so one call sends at most one
	 * request, for ranks 0 to rowCount - 1 (0 to 99).
	 */
	public void requestIfNeeded() {
		if (names == null && requestCount == 0) {
			requestCount++;
			requestRank(0, rowCount - 1);
		}
		if (requestCount == 0) {
			requestCount++;
			requestRank(0, rowCount - 1);
		}
	}

	public void ensureSelfInfo() {
		if (!selfInited) {
			setSelfInfo();
			selfInited = true;
		}
		pendingRefresh = true;
		dataReady = false;
		updateRewards();
	}

	/**
	 * Row i of Localization.weekGifts writes its third column into label names[i] on rightActor,
	 * mapping rows in order to rankgift01 through rankgift08.
	 */
	public void updateRewards() {
		String[] names = new String[] { "rankgift01", "rankgift02",
				"rankgift03", "rankgift04", "rankgift05", "rankgift06",
				"rankgift07", "rankgift08" };

		for (int i = 0; i < Localization.weekGifts.length; i++) {
			int x = Localization.weekGifts[i][0];
			int y = Localization.weekGifts[i][1];
			int z = Localization.weekGifts[i][2];

			((Label) rightActor.getItem(names[i])).setText(""
					+ z);
		}
	}

	/**
	 * Shows queued rewards first to last, each with the mail screen's scene loader and rowTable,
	 * removing each entry after showing it until the list is empty.
	 */
	public void flushPending() {
		if (PopupHelper.rewardList != null
				&& PopupHelper.rewardList.size() > 0) {
			while (PopupHelper.rewardList.size() > 0) {

				int[] reward = PopupHelper.rewardList.get(0);
				PopupHelper.showNewGet(GameApp.instance.getMailScreen()
						.getSceneLoader(), GameApp.instance.getMailScreen(), rowTable,
						reward[0], reward[1]);
				PopupHelper.rewardList.remove(0);
			}
		}
	}

	/**
	 * The request comes last, so its reply can only be filled on a later call; syncScroll follows
	 * scroller.update so the thumb reflects this call's scroll.
	 */
	public void updateTick() {
		flushPending();
		fillIfReady();
		scroller.update();
		syncScroll();
		requestIfNeeded();
	}

	// Moves the scrollbar thumb to match the list's scroll offset.
	public void syncScroll() {
		float yy = 0;

		Image img = (Image) listActor.getItem("rangking_gundong");
		float maxH = 5914;
		// The offset is (rowGroup y + 5914) / 5914 * 448, clamped to 0..480; e.g. rowGroup y -5000
		// gives about 69.2, so the thumb sits 69.2 below scrollBaseY.
		yy = ((rowGroup.getY() + maxH) / maxH) * 448;
		if (yy < 0)
			yy = 0;
		if (yy > 480)
			yy = 480;
		// The first offset above 100 sets reachedEnd and refills every row so names past
		// MAX_DISPLAY appear; nothing in this class clears reachedEnd, so this runs once.
		if (yy > 100 && !reachedEnd) {
			markEnd();
			fillAllRows();
		}

		img.setPosition(img.getX(), scrollBaseY - yy);
	}

	RankScroller scroller;
	/**
	 * MAX_DISPLAY is both the name cutoff in fillRow and the scroller speed; rowCount sets the
	 * number of rows and their layout height.
	 */
	final int MAX_DISPLAY = 30;
	public boolean reachedEnd = false;
	int rowCount=100;
	/**
	 * Builds the RankScroller on rowGroup with the start y setupScroll assigned and a range of
	 * (rowCount - 8 + 1) row steps; e.g. height 40 gives 93 * 45 = 4185.
	 */
	public void createScroller() {
		float rh = GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float) Gdx.graphics.getWidth();
		Image image = (Image) listActor.getItem("tuoongqu");
		CompositeItemVO rowVo = sceneLoader.loadVoFromLibrary("ranking_zss");
		IResourceRetriever rm = sceneLoader.getRm();
		CompositeActor rowActor = new CompositeActor(rowVo, rm);

		float totalHeight = (rowCount + 1) * (rowActor.getHeight() + 5);

		scroller = new RankScroller(rowGroup, 0, image.getHeight()
				- totalHeight, clipper.getX(), clipper.getY(), rowGroup
				.getWidth(), (rowCount - 8 + 1) * (rowActor.getHeight() + 5),
				false);
		scroller.setSpeed(MAX_DISPLAY);

		// scrollBaseY is read before the first syncScroll so thumb offsets are measured from its
		// layout position.
		scrollBaseY = listActor.getItem("rangking_gundong").getY();
		syncScroll();
		// With touch disabled on rowGroup, the rows and their children receive no touch events.
		rowGroup.setTouchable(Touchable.disabled);
	}
}
