/*
 * Acts as the libGDX game root: create sets the static instance, camera and shared batch, builds
 * the ScreenHolder and starts on a splash screen. The other init methods are not called from
 * create; initResolution has to come before initScreens, because initViewports hands
 * resolutionLoader to the single SceneLoader that every screen is built with. The show methods
 * record a ScreenHolder id in the player's extra info and switch screens, and update keeps a play
 * timer in step with GameProgress. The three *PanelLater methods post tasks that pick a screen by
 * panel id and show or hide a popup on it, while refreshPanel does the same lookup at once.
 */
package com.elvano.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.elvano.battle.PlayerState;
import com.elvano.battle.PositionData;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.GameData2;
import com.elvano.screen.ScreenHolder;
import com.elvano.screen.SplashScreen;
import com.elvano.screen.TransitionGame;
import com.elvano.ui.GameStage;
import com.elvano.ui.BattleHud;
import com.elvano.ui.BattleStage;
import com.elvano.ui.HeroScreen;
import com.elvano.ui.HomeScreen;
import com.elvano.ui.JoypadStage;
import com.elvano.ui.LoadingScreen;
import com.elvano.ui.LoadingScreen2;
import com.elvano.ui.LoginScene;
import com.elvano.ui.MatchSelectPanel;
import com.elvano.ui.MonsterStage;
import com.elvano.ui.PersonalScreen;
import com.elvano.ui.RankingScreen;
import com.elvano.ui.ResultScreen;
import com.elvano.ui.RoomView;
import com.elvano.ui.ShopUi;

import java.util.ArrayList;

public class GameApp extends TransitionGame {

	/**
	 * Set in create; ClosePanelTask reaches the guide screen through it.
	 */
	public static GameApp instance = null;
	
	/**
	 * Static platform hook; update calls two of its methods each time the timer passes 600.
	 */
	public static PlatformSdk sdk;
	
	private BattleStage menuScreen;
    private HomeScreen shopScreen;
    private RoomView levelScreen;	
    private PersonalScreen bagScreen;

    private ResultScreen mailScreen;
    private BattleHud rankScreen;

    private LoginScene taskScreen;
    private MonsterStage skillScreen;
    private LoadingScreen equipScreen;

    private HeroScreen heroScreen ;
    private RankingScreen battleScreen;
    private ShopUi shopUi;
    private LoadingScreen2 roleScreen;

    private GameStage uiScreen;
    private JoypadStage dialogScreen;

	private MatchSelectPanel guideScreen;
	

	/**
	 * One batch shared by every screen built in initScreens; it is created in create, so create
	 * has to run before initScreens.
	 */
	public static PolygonSpriteBatch batch2;
	
	public static OrthographicCamera camera;
	
	/**
	 * Filled by initSpriteConfigs; the list is reused and cleared rather than replaced.
	 */
	public static ArrayList<PositionData> positions;
	
	public static InputMultiplexer inputMultiplexer;

	public static InputMultiplexer getInputMultiplexer() {
		return inputMultiplexer;
	}

	public SplashScreen screenLoader;
	public GameResources dataModel;
	public SoundManager soundManager;
	public PlayerState dataManager;
	/**
	 * These hold the raw window size only briefly; initViewports overwrites them with a 1080-high
	 * size of the same aspect ratio.
	 */
	public float screenWidth;
	public float screenHeight;
	public String language;
	public String channel;
	public static ScreenHolder screenIds;
	public static String title;
	public static int sceneIndex = 0;
	public static ScreenViewport defaultViewport = new ScreenViewport();
	public static int designWidth = 1920;
	public static int designHeight = 1080;
	public static ScreenViewport uiViewport;
	public static ScreenViewport viewport;//非ui viewport	
	public static ResolutionLoader resolutionLoader;
	public SceneLoader sceneLoader;
	public ScalingViewport scalingViewport;
	
	
	/**
	 * Each show method first stores a ScreenHolder id through setQuestPoints and then calls
	 * setScreen with a screenIds field. showTutorial and showLogin both store LOGIN_ID but open
	 * different screens.
	 */
	public void showTutorial() {
        dataManager.getExtraInfo().setQuestPoints(ScreenHolder.LOGIN_ID);
        setScreen(screenIds.loginScreen);
    }
	
	public void showLogin() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.LOGIN_ID);
		setScreen(screenIds.shopScreen);
    }

	/** The tutorial battle is over (step 19 saved): go on to the login screen. */
	public void onTutorialFinished() {
		showLogin();
	}

	public void showRank() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.DIALOG_ID);
		setScreen(screenIds.dialogScreen);
    }
	
	public void showMail() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.LEVEL_PANEL_ID);
		setScreen(screenIds.levelPanel);
    }	
	
	public void showTask() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.EXTRA_ID);
		setScreen(screenIds.shopPanel);
    }	
	
	public void showShop() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.RANK_ID);
		setScreen(screenIds.rankScreen);
    }	
	
	public void showBattle() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.MENU_ID);
		setScreen(screenIds.progressScreen);
    }	
	
	public void showHero() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.HELP_ID);
		setScreen(screenIds.helpPanel);
    }
	
	public void showBag() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.SHOP_ID);
		setScreen(screenIds.settingsScreen);
    }
	
	public void showSkill() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.SPLASH_ID);
		setScreen(screenIds.tipScreen);
    }		

	public void showEquip() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.OVERLAY_ID);
		setScreen(screenIds.splashScreen);
    }		
	
	public void showGuide() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.BASE_ID);
		setScreen(screenIds.menuScreen);
    }		
	
	public void showRole() {
        this.dataManager.getExtraInfo().setQuestPoints(ScreenHolder.LEVEL_ID);
		setScreen(screenIds.levelScreen);
    }		
	
	/**
	 * timer mirrors the time stored in GameProgress. timerStarted makes update seed timer from
	 * GameProgress.getTime() only on its first running call; update never sets it back to false,
	 * so later calls keep adding to the same value.
	 */
	float timer = 0;
	boolean timerStarted = false;
	
	/**
	 * Does nothing while GameProgress has no instance or is stopped. Otherwise delta is added to
	 * timer, and passing 600 fires the two sdk calls, marks GameProgress finished and restarts
	 * timer at 0.
	 */
	public void update (float delta) {
		
		if(GameProgress.instance!=null&&GameProgress.isStopped()==false) {

				if(timerStarted==false) {
					timerStarted = true;
					timer = GameProgress.getTime();
				}
				
				timer = timer + delta;

				if (timer > 600) {
					
					timer=0;
					
					sdk.melleRel_GTA_LevelUpSucess();
					sdk.melleRel_GTA_EffectiveLevel();
					
					GameProgress.setFinished(true);
				}

				// Saves the timer about once per 60 units. Inside the first unit of each window
				// the value is stored, then 2 is added so the next frames land outside the window.
				// For example, 120.4 % 60 = 0.4, so 120.4 is saved and timer becomes 122.4; after
				// a reset to 0 the same check saves 0 and moves on to 2.
				if (timer % 60 < 1) {
					
					GameProgress.setTime(timer);
					
					timer += 2f;
				}
		} 
	}
	
	/**
	 * Gdx.app.postRunnable runs the task on the render thread before the next frame, so this may
	 * be called from any thread; the same holds for unloadPanelLater and closePanelLater.
	 */
	public void loadPanelLater(int panelId){
		Gdx.app.postRunnable(new LoadPanelTask(this, panelId));
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}	

	public GameResources getDataModel() {
		return dataModel;
	}

	

	/**
	 * The posted task shows a reconnect popup on the screen mapped to the id; it has no OVERLAY_ID
	 * case.
	 */
	public void unloadPanelLater(int panelId) {	
		Gdx.app.postRunnable(new UnloadPanelTask(this, panelId));
	}
	

	public SoundManager getSoundManager() {
		return this.soundManager;
	}
	

	/**
	 * The posted task hides the net-error popup on the same screen that loadPanelLater maps this
	 * id to.
	 */
	public void closePanelLater(int panelId) {
		Gdx.app.postRunnable(new ClosePanelTask(this, panelId));
	}

	@Override
	public void create() {
		
		Logger.log("\u6e38\u620f\u5165\u53e3\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01  \u521d\u59cb\u5316\u6700\u521d\u6570\u636e\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		
		// Assigned before anything else is built, so GameApp.instance is already set when the
		// ScreenHolder and SplashScreen are constructed.
		instance = this;		
		
		camera = new OrthographicCamera();
		batch2 = new PolygonSpriteBatch(1000);		
		
		// ScreenHolder is built before the splash screen and before any show method runs; the show
		// methods read their target screens from it.
		screenIds = new ScreenHolder(this);
		
		screenLoader = new SplashScreen(this);
		
		startTransition(screenLoader, null);
		
	}
	
	public void initResolution() {
		
		resolutionLoader = new ResolutionLoader();
		resolutionLoader.init();

		int currentWidth = Gdx.graphics.getWidth();
		// Picks an extra resolution by window width. A width up to 1024 adds "1024", 1025 to 1499
		// adds "1280", and 1500 or more adds none, so a width of 1280 adds "1280".
		if(currentWidth <= 1024) {
			resolutionLoader.addResolution("1024");
		} else {
			if(currentWidth < 1500) resolutionLoader.addResolution("1280");
		}
		resolutionLoader.finish();
		
	}


	/**
	 * Runs at once on the calling thread rather than through postRunnable, and maps panel ids to
	 * the same screens as the panel tasks. An unmatched id does nothing, and the screens must
	 * already exist.
	 */
	public void refreshPanel(int panelId) {
		
		if (panelId == ScreenHolder.RANK_ID) {
			PopupHelper.showRelogin(this.getShopScreen().getSceneLoader(), this.getShopScreen());
		} else if (panelId == ScreenHolder.LEVEL_ID) {
			PopupHelper.showRelogin(this.getRankScreen().getSceneLoader(), this.getRankScreen());
		} else if (panelId == ScreenHolder.MENU_ID) {
			PopupHelper.showRelogin(this.getLevelScreen().getSceneLoader(), this.getLevelScreen());
		} else if (panelId == ScreenHolder.SHOP_ID) {
			PopupHelper.showRelogin(this.getBattleScreen().getSceneLoader(), this.getBattleScreen());
		} else if (panelId == ScreenHolder.SETTINGS_ID) {
			PopupHelper.showRelogin(this.getBagScreen().getSceneLoader(), this.getBagScreen());
		} else if (panelId == ScreenHolder.HELP_ID) {
			PopupHelper.showRelogin(this.getMailScreen().getSceneLoader(), this.getMailScreen());
		} else if (panelId == ScreenHolder.SPLASH_ID) {
			PopupHelper.showRelogin(this.getHeroScreen().getSceneLoader(), this.getHeroScreen());
		} else if (panelId == ScreenHolder.BASE_ID) {
			PopupHelper.showRelogin(this.getSkillScreen().getSceneLoader(), this.getSkillScreen());
		} else if (panelId == ScreenHolder.EXTRA_ID) {
			PopupHelper.showRelogin(this.getShopUi().getSceneLoader(), this.getShopUi());
		} else if (panelId == ScreenHolder.OVERLAY_ID) {
			PopupHelper.showRelogin(this.getGuideScreen().getSceneLoader(), this.getGuideScreen());
		}		
		
	}	


	public void initData() {

		// Replaces any earlier PlayerState. The show methods read getExtraInfo from dataManager,
		// so this has to run before any of them.
		this.dataManager = new PlayerState();
		this.dataManager.initSubObjects();
		
	}
	
	/**
	 * Rebuilds positions with one entry per magicInts row. magicStr5 and magicStr6 need at
	 * least that many entries.
	 */
	public void initSpriteConfigs(){
		

		
		if(positions == null) positions = new ArrayList <PositionData>();
		
		positions.clear();
		
		for (int i = 0; i < GameData2.magicInts.length; i ++) {

			PositionData position = new PositionData();

			// Takes columns 0, 4 and 3 of each magicInts row in that order, then two parsed
			// strings, the second divided by 1000; for example "250" becomes 0.25. A string that
			// is not a number makes Float.parseFloat throw NumberFormatException and leaves the
			// list partly rebuilt.
			position.setAll(GameData2.magicInts[i][0], 
					GameData2.magicInts[i][4], 
					GameData2.magicInts[i][3], 
					Float.parseFloat(GameData2.magicStr5[i]), 
					Float.parseFloat(GameData2.magicStr6[i])/1000);

			positions.add(position);
		}
	}
		
	
	public void initViewports() {
		
	    	screenWidth = Gdx.graphics.getWidth();
	    	screenHeight = Gdx.graphics.getHeight();	    	
	    	// The window's aspect ratio is kept while height is fixed at 1080, so a 1280x720
	    	// window gives 1920x1080 and a 2340x1080 window stays 2340x1080. Scaling.fit then
	    	// scales that world size to the window.
	    	float aspectRatio = screenWidth / screenHeight;		
	    	screenHeight = 1080f;		
	    	screenWidth = aspectRatio * 1080f;	    	
	    	scalingViewport = new ScalingViewport(Scaling.fit, screenWidth, screenHeight);
	    	
	    	// A new SceneLoader is made on every call, using the resolutionLoader from
	    	// initResolution; if that has not run, the argument is null.
	    	sceneLoader = new SceneLoader(resolutionLoader, null, null);
	}

	public void initScreens() {
		
		initViewports();
		
    	// Unlike the screens, the two ScreenViewports are created only once, and both wrap the
    	// same static camera.
    	if(viewport == null) viewport = new ScreenViewport(camera);
    	if(uiViewport == null) uiViewport = new ScreenViewport(camera);		
		
    	
        // Screens are rebuilt on every call. Four get a null viewport, BattleStage and GameStage
        // get the screen viewports, and the rest get scalingViewport.
        this.menuScreen = new BattleStage(viewport, batch2, sceneLoader);
        this.shopScreen = new HomeScreen(sceneLoader, null, batch2);
        this.levelScreen = new RoomView(sceneLoader, null, batch2);
        this.bagScreen = new PersonalScreen(sceneLoader, null, batch2);
        this.mailScreen = new ResultScreen(sceneLoader, null, batch2);

        this.taskScreen = new LoginScene(sceneLoader, scalingViewport, batch2);
        this.rankScreen = new BattleHud(sceneLoader, scalingViewport, batch2);        
        this.skillScreen = new MonsterStage(sceneLoader, scalingViewport, batch2);

        this.heroScreen = new HeroScreen(sceneLoader, scalingViewport, batch2);
        this.battleScreen = new RankingScreen(sceneLoader, scalingViewport, batch2); 
        this.shopUi = new ShopUi(sceneLoader, scalingViewport, batch2);
        this.roleScreen = new LoadingScreen2(sceneLoader, scalingViewport, batch2);
        this.equipScreen = new LoadingScreen(sceneLoader, scalingViewport, batch2);
        this.uiScreen = new GameStage(uiViewport, batch2, sceneLoader);
        this.dialogScreen = new JoypadStage(sceneLoader, scalingViewport, batch2);

        this.guideScreen = new MatchSelectPanel(sceneLoader, scalingViewport, batch2);

	}

	public PlayerState getDataManager() {
		return this.dataManager;
	}


	public String getLanguage() {
		return this.language;
	}

	/**
	 * This getter and the other screen getters return the field, which is null until initScreens
	 * has run.
	 */
	public LoadingScreen2 getRoleScreen() {
		
		if (this.roleScreen != null) {
			return this.roleScreen;
		} else {
			return null;
		}
	}

	public LoadingScreen getEquipScreen() {
		
		if (this.equipScreen != null) {
			return this.equipScreen;
		} else {
			return null;
		}
	}	
	

	public RankingScreen getBattleScreen() {
		
		if (this.battleScreen != null) {
			return this.battleScreen;
		} else {
			return null;
		}
	}	
	
	public MonsterStage getSkillScreen() {
		
		if (this.skillScreen != null) {
			return this.skillScreen;
		} else {
			return null;
		}
	}
	
	
	public LoginScene getTaskScreen() {
		
		if (this.taskScreen != null) {
			return this.taskScreen;
		} else {
			return null;
		}
	}
	
	public ShopUi getShopUi() {
		
		if (this.shopUi != null) {
			return this.shopUi;
		} else {
			return null;
		}
	}
	
	public BattleHud getRankScreen() {
		if (this.rankScreen != null) {
			return this.rankScreen;
		} else {
			return null;
		}
	}



	public HomeScreen getShopScreen() {
		
		if (this.shopScreen != null) {
			return this.shopScreen;
		} else {
			return null;
		}

	}
	
	public RoomView getLevelScreen() {
		
		if (this.levelScreen != null) {
			return this.levelScreen;
		} else {
			return null;
		}
	}
	

	public HeroScreen getHeroScreen() {
		
		if (this.heroScreen != null) {
			return this.heroScreen;
		} else {
			return null;
		}
	}
	

	public MatchSelectPanel getGuideScreen() {
		
		if (this.guideScreen != null) {
			return this.guideScreen;
		} else {
			return null;
		}
	}
	

	public PersonalScreen getBagScreen() {
		
		if (this.bagScreen != null) {
			return this.bagScreen;
		} else {
			return null;
		}
	}

	public ResultScreen getMailScreen() {
		
		if (this.mailScreen != null) {
			return this.mailScreen;
		} else {
			return null;
		}
	}	
		
	
	public BattleStage getMenuScreen() {
		
		if (this.menuScreen != null) {
			return this.menuScreen;
		} else {
			return null;
		}

	}

	public GameStage getUiScreen() {
		if (this.uiScreen != null) {
			return this.uiScreen;
		} else {
			return null;
		}
	}
	
	public JoypadStage getDialogScreen() {
		if (this.dialogScreen != null) {
			return this.dialogScreen;
		} else {
			return null;
		}
	}
	

}
