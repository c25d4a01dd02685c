/*
 * Builds the login stage. It holds a background image, a loading composite carrying the server
 * buttons, a login composite and a version label, with composites taken from the scene library.
 * The click listeners share the package-private busy flag, which blocks repeated taps while a
 * login or connection is pending. openGame queues an OpenGameRunnable on the render thread. show
 * rebuilds the background after dispose, applies localized texts and triggers the first SDK login
 * once. act counts time and, every 60 seconds, abandons a connection whose loading popup is still
 * visible.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

/**
 * 登陆界面.
 */
public class LoginScene extends BaseStage
{
    /** 背景图. */
    public Image background;
    /** 登陆面板. */
    public Table loginPanel;
    /** 加载面板. */
    public Table loadingPanel;
    /** 提示面板. */
    public Table tipPanel;
    
    /**
     * Seconds since the last reset; act adds frame time, and OpenGameRunnable and the 60-second
     * check set it back to 0.
     */
    private float elapsed;
    private  CompositeActor loginUi;
    private CompositeActor loadingUi;
    
    // 为true时隐藏内网服、外网服入口
    boolean hideExtras = true;
    
    private CompositeActor contentUi;

    /**
     * Read directly by the click listeners in this package; it is written through setBusy.
     */
    boolean busy;
    public static boolean sdkReady = false;
    
    SceneLoader sceneLoader;

    private Label loadingText;

    /**
     * 初始化舞台.
     * @param sceneLoader
     * @param viewport
     * @param batch
     */
    public LoginScene(SceneLoader sceneLoader, Viewport viewport, Batch batch) {
        super(GameApp.defaultViewport, batch);

        this.sceneLoader = sceneLoader;
        // initUi must run before bindListeners, because the listeners are attached to items inside
        // loadingUi and loginUi, which initUi creates.
        initUi();
        bindListeners();
    }

    private Label versionLabel;
    
    private Label.LabelStyle labelStyle;
    
    /**
     * 初始化界面组件Ui.
     */
    public void initUi()
    {

        loginPanel = new Table();
        loadingPanel = new Table();
        tipPanel = new Table();

         // Both composites come from the scene library by name and share the loader's resource
         // manager.
         CompositeItemVO composite = sceneLoader.loadVoFromLibrary("loading_z");
         loadingUi = new CompositeActor(composite, sceneLoader.getRm());
       
         composite = sceneLoader.loadVoFromLibrary("login_yous");
         loginUi = new CompositeActor(composite, sceneLoader.getRm());
       
        background = new Image(GameApp.instance.getDataModel().loadBgTexture);

        // The background is added first, so it is drawn beneath the panels; tipPanel is sized but
        // not added to the stage here.
        addActor(background);
        
        loadingPanel.add(loadingUi);
        loginPanel.add(loginUi);
        
        addActor(loadingPanel);
        addActor(loginPanel);
        
        // Each table is sized to its preferred size, so it wraps the single composite it holds.
        loginPanel.setSize(loginPanel.getPrefWidth(), loginPanel.getPrefHeight());
        loadingPanel.setSize(loadingPanel.getPrefWidth(), loadingPanel.getPrefHeight());
        tipPanel.setSize(tipPanel.getPrefWidth(), tipPanel.getPrefHeight());


        labelStyle = GameApp.instance.getMenuScreen().noticeStyle;
        // The label shows the channel string when one is set, and the fixed text "1.0.2"
        // otherwise.
        if (GameApp.instance.channel == null) {
            versionLabel = new Label("1.0.2", labelStyle);
        } else {
            versionLabel = new Label(GameApp.instance.channel, labelStyle);
        }
        // Stage coordinates grow upward, so (0, 10) puts the label near the bottom-left corner.
        versionLabel.setPosition(0, 10);
        
        addActor(versionLabel);
    }

    

    

    public void setElapsed(float elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * 选择服务器并开始连接.
     *  
     * @param serverIndex 内网服，外网服，欧洲服
     */
    public void openGame(int serverIndex) {
        Logger.e("#### opengame");

        // postRunnable runs the work on the render thread before the next frame, outside the input
        // callback that called this method.
        Gdx.app.postRunnable(new OpenGameRunnable(this, serverIndex));
        
    }

    /**
     * Does nothing until show has created loadingText.
     */
    public void setLoadingText(String str) {
        if (loadingText != null) {
            loadingText.setVisible(true);
            loadingText.setText(str);
        }
    }

    /**
     * 按当前语言刷新各界面的文本.
     * @param category 文本键需包含的类别
     * @param login 登陆界面的归属键
     * @param loading 加载界面的归属键
     * @param loginButton 内容界面的归属键
     * 
     */
    public void applyLocalizedText(String category, String login, String loading, String loginButton) {
        // Two passes over the table: the first counts matching keys to size the arrays, and the
        // second copies all four columns of each matching row. category is joined into a regular
        // expression, so it matches as a substring; for example, "loading" matches
        // "loading_title".
        int matchedAmount = 0;
        for (int i=0; i<Localization.keyColumn0.length; i++) {
            String key = Localization.keyColumn0[i];
            if (key.matches(".*" + category + ".*")) {
                matchedAmount++;
            }
        }
        String[] validKeyColumn0 = new String[matchedAmount];
        String[] validKeyColumn1 = new String[matchedAmount];
        String[] validKeyColumn2 = new String[matchedAmount];
        String[] validKeyColumn3 = new String[matchedAmount];
        int counter = 0;
        for (int i=0; i<Localization.keyColumn0.length; i++) {
            String key = Localization.keyColumn0[i];
            if (key.matches(".*" + category + ".*")) {
                validKeyColumn0[counter] = Localization.keyColumn0[i];
                validKeyColumn1[counter] = Localization.keyColumn1[i];
                validKeyColumn2[counter] = Localization.keyColumn2[i];
                validKeyColumn3[counter] = Localization.keyColumn3[i];
                counter++;
            }
        }
        // 根据项目设置，切换语言
        for (int i=0; i<validKeyColumn0.length; i++) {
            // Column 1 holds an owner path such as "loading_z/box". Its first part picks the
            // composite by substring match against the loginButton, loading or login argument. An
            // optional second part names a child composite in which the label named by column 0 is
            // looked up.
            String[] ownerKeys = StringUtil2.split(validKeyColumn1[i], "/");
            // This branch runs only when contentUi has been set.
            if (contentUi != null && ownerKeys[0].matches(".*" + loginButton + ".*")) {
                CompositeActor component = contentUi;
                Label textComponent = (Label) component.getItem(validKeyColumn0[i]);
                if (ownerKeys.length > 1) {
                    component = (CompositeActor) contentUi.getItem(ownerKeys[1]);
                    textComponent = (Label) component.getItem(validKeyColumn0[i]);
                }
                if (textComponent != null) {
                    // Language 0 takes column 2 and language 1 takes column 3; any other value
                    // leaves the label text unchanged.
                    switch (Localization.language) {
                    case 0: textComponent.setText(validKeyColumn2[i]); break;
                    case 1: textComponent.setText(validKeyColumn3[i]); break;
                    }
                }
            }
            if (ownerKeys[0].matches(".*" + loading + ".*")) {
                CompositeActor component = loadingUi;
                Label textComponent = (Label) component.getItem(validKeyColumn0[i]);
                if (ownerKeys.length > 1) {
                    component = (CompositeActor) component.getItem(ownerKeys[1]);
                    // If the named child is missing, the label found directly on loadingUi is
                    // kept.
                    if (component != null) {
                        textComponent = (Label) component.getItem(validKeyColumn0[i]);
                    }
                }
                if (textComponent != null) {
                    switch (Localization.language) {
                    case 0: textComponent.setText(validKeyColumn2[i]); break;
                    case 1: textComponent.setText(validKeyColumn3[i]); break;
                    }
                }
            }
            if (ownerKeys[0].matches(".*" + login + ".*")) {
                CompositeActor component = loginUi;
                Label textComponent = (Label) component.getItem(validKeyColumn0[i]);
                if (ownerKeys.length > 1) {
                    component = (CompositeActor) loginUi.getItem(ownerKeys[1]);
                    textComponent = (Label) component.getItem(validKeyColumn0[i]);
                }
                if (textComponent != null) {
                    switch (Localization.language) {
                    case 0: textComponent.setText(validKeyColumn2[i]); break;
                    case 1: textComponent.setText(validKeyColumn3[i]); break;
                    }
                }
            }
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * 每60秒检查一次，加载提示仍显示时视为超时，隐藏提示并重置连接.
     */
    @Override
    public void act(float delta) {
        // Frame time is in seconds; at 60 frames per second, about 3600 frames bring this to 60.
        elapsed += Gdx.graphics.getDeltaTime();
        if (elapsed >= 60) {
            elapsed = 0;

            // A visible loading popup means a connection begun by openGame is still pending. So
            // after 60 seconds the popup is hidden, busy is cleared to re-enable the buttons, and
            // the connector is reset before being dropped; the reference is still needed for the
            // reset.
            if (PopupHelper.loadingGroup != null
                    && PopupHelper.loadingGroup.isVisible()) {
                PopupHelper.hideLoading();
                this.setBusy(false);
                loadingText.setVisible(false);
                NetWorker.getInstance().getConnector().reset();
                NetWorker.getInstance().setConnector(null);
            }
            
        }
        // The base stage then updates actions on every actor.
        super.act(delta);
    }

    /**
     * 绑定多个监听器.
     */
    public void bindListeners()
    {
        // Hidden buttons still get listeners; scene2d hit detection skips invisible actors, so
        // these stay inactive unless made visible.
        if (hideExtras) {
            loadingUi.getItem("neiwangfu").setVisible(false);
        }
        // The listener sits on the whole login composite, so a tap anywhere on it logs in or out.
        loginUi.addListener(new LoginClickListener(this));
        loadingUi.getItem("neiwangfu").addListener(new NeiwangfuClickListener(this));
        
        if (hideExtras) {
            loadingUi.getItem("waiwangfu").setVisible(false);
        }
        loadingUi.getItem("waiwangfu").addListener(new WaiwangfuClickListener(this));
        
        // The button for server index 2 is never hidden here.
        loadingUi.getItem("ouzhoufu").addListener(new OuzhoufuClickListener(this));
    }


    /**
     * 获取场景加载器.
     * @return
     */
    public SceneLoader getSceneLoader() {
        return sceneLoader;
    }
    
    /**
     * 刷新登陆界面.
     */
    public void refreshLoginLabel() {
        // 刷新登陆按钮
        Label textComponent;
        // The login label's text follows the SDK login state and is refreshed on each show.
        textComponent = (Label) loginUi.getItem("login");
        Localization.setLabelText(textComponent, GameApp.instance.sdk.getIsLogin() ? "账号注销" : "账号登录", false);
    }

    @Override
    public void dispose() {

        // Only the background and the loading panel are removed; the login panel and version label
        // stay on the stage.
        getRoot().removeActor(background);

        getRoot().removeActor(loadingPanel);

        // Clearing the field makes the next show reload the texture and rebuild the image.
        background = null;
        GameApp.instance.getDataModel().loadBgTexture.dispose();
    }

    public void show() {
        if (background == null) {
            GameApp.instance.getDataModel().loadBgTexture = new Texture("UI/loadBg.jpg");

            background = new Image(GameApp.instance.getDataModel().loadBgTexture);
            // Index 0 puts the background back beneath every other actor, and the loading panel is
            // re-added above it.
            getRoot().addActorAt(0, background);
            addActor(loadingPanel);
        }
            
            Label.LabelStyle labelStyle = GameApp.instance.getMenuScreen().noticeStyle;
            if (loadingText == null) {
                // The placeholder stays hidden until setLoadingText shows it; it is drawn yellow
                // at double scale, 130 units below the background's top edge.
                loadingText = new Label("xxxxxxxx", labelStyle);
                loadingText.setColor(Color.YELLOW);
                loadingText.setFontScale(2);
                loadingText.setPosition(0, background.getHeight() - 130);
                addActor(loadingText);
            }
            loadingText.setVisible(false);
            
            // The category is "loading"; "loading_s" owns rows for the login composite,
            // "loading_z" for the loading composite and "loading_x" for the content composite.
            applyLocalizedText("loading", "loading_s", "loading_z", "loading_x");
            // Re-enables the buttons each time the scene is shown.
            setBusy(false);

            // loginRequested makes the automatic SDK login run only on the first show; later shows
            // just refresh the label.
            if (!loginRequested) {

                GameApp.instance.sdk.melleRel_Login(2);

                loginRequested = true;
            }
    	    refreshLoginLabel();
    }
    
    boolean loginRequested = false;
    
    public void onPause() {
    }

    
}
