/*
 * Creates and holds one instance of each of fourteen screen classes in public fields, all built
 * with the same game. Alongside them are fourteen public static int IDs numbered 1 to 14. The IDs
 * are not final, so any code can reassign them.
 */
package com.elvano.screen;

public class ScreenHolder {
  public static  int LEVEL_ID = 1;
  public static  int MENU_ID = 2;
  public static  int SHOP_ID = 3;
  public static  int RANK_ID = 4;
  public static  int SETTINGS_ID = 5;
  public static  int HELP_ID = 6;
  public static  int LOGIN_ID = 7;
  public static  int SPLASH_ID = 8;
  public static  int BASE_ID = 9;
  public static  int EXTRA_ID = 10;
  public static  int TOP_ID = 11;
  public static  int DIALOG_ID = 12;
  public static  int LEVEL_PANEL_ID = 13;
  public static  int OVERLAY_ID = 14;
  public PauseScreen shopScreen;
  public MainMenuScreen levelScreen;
  public LevelSelectScreen progressScreen;
  public SettingsScreen settingsScreen;
  public ShopScreen rankScreen;
  public RankScreen helpScreen;
  public HelpScreen2 helpPanel;
  public MenuScreen menuScreen;
  public Screen8 tipScreen;
  public ShopScreen2 shopPanel;
  public HelpScreen dialogScreen;
  public LevelScreen levelPanel;
  public Screen7 loginScreen;
  public LoginScreen splashScreen;

  /**
   * Every screen is built eagerly in the constructor.
   */
  public ScreenHolder(TransitionGame game) {
    createScreens(game);
  }

  /**
   * Because this method is public, calling it again replaces every field with a fresh instance;
   * the earlier instances are not disposed here.
   */
  public void createScreens(TransitionGame game) {
    shopScreen = new PauseScreen(game);
    levelScreen = new MainMenuScreen(game);
    progressScreen = new LevelSelectScreen(game);
    settingsScreen = new SettingsScreen(game);
    rankScreen = new ShopScreen(game);
    helpScreen = new RankScreen(game);
    helpPanel = new HelpScreen2(game);
    menuScreen = new MenuScreen(game);
    tipScreen = new Screen8(game);
    shopPanel = new ShopScreen2(game);
    dialogScreen = new HelpScreen(game);
    levelPanel = new LevelScreen(game);
    loginScreen = new Screen7(game);
    splashScreen = new LoginScreen(game);
  }
}
