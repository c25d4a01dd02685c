/*
 * Builds a progress composite and a tips composite from the scene library, shows a random tip, and
 * advances a counter one step per tick. updateProgress redraws the percentage label each call and,
 * at fixed values, runs the startup chain: SDK, language, CSV tables, resources, textures,
 * skeletons, particles, default load, sounds, then music. At 99 it opens login or the tutorial.
 * startLoading resets the counter and localises the texts, and dispose frees the shared logo
 * texture.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.data.CsvLoader;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;
import com.elvano.game.SoundManager;
import com.elvano.game.TutorialGuide;

import java.util.Random;

public class LoadingScreen2 extends BaseStage {
    /**
     * Starts at -100 and loadLogo sets it to 0. Ticks before that count up from -100, so the first
     * step would wait 101 ticks.
     */
    int progress = -100;
    /**
     * Index 0 to 2 selecting the dot string shown before the percentage.
     */
    int dotPhase = 0;
    SceneLoader sceneLoader;
    public Table spacerTable;
    public Table tipsTable;
    public Table progressTable;
    public Image backgroundImage;
    Image logoImage;
    private CompositeActor overlayActor;
    private CompositeActor tipsActor;
    private CompositeActor progressActor;
    public static boolean progressEnabled = true; // 为false时加载进度不再前进

    /**
     * The layout must exist before the listener is added, because addTouchListener attaches to
     * progressActor created there.
     */
    public LoadingScreen2(SceneLoader sceneLoader, Viewport viewport, Batch batch) {
        super(GameApp.defaultViewport, batch);
        this.sceneLoader = sceneLoader;
        buildLayout();
        addTouchListener();
    }

    /**
     * The background is added first so it draws beneath the tables. Each table is sized to its
     * preferred size once, after its content is added.
     */
    public void buildLayout() {
        spacerTable = new Table();
        tipsTable = new Table();
        progressTable = new Table();

        CompositeItemVO libItemOther = sceneLoader.loadVoFromLibrary("duqu_youx");
        progressActor = new CompositeActor(libItemOther, sceneLoader.getRm());
        CompositeItemVO libItem = sceneLoader.loadVoFromLibrary("duqu_z");
        tipsActor = new CompositeActor(libItem, sceneLoader.getRm());
        logoImage = new Image(GameApp.instance.getDataModel().logoTexture);
        // The tips composite's item named logo takes the logo drawable.
        Image logo = (Image)tipsActor.getItem("logo");
        logo.setDrawable(logoImage.getDrawable());
        backgroundImage = new Image(GameApp.instance.getDataModel().loadBgTexture);
        addActor(backgroundImage);

        progressTable.add(progressActor);
        tipsTable.add(tipsActor);
        addActor(spacerTable);
        addActor(progressTable);
        addActor(tipsTable);
        spacerTable.setSize(spacerTable.getPrefWidth(), spacerTable.getPrefHeight());
        tipsTable.setSize(tipsTable.getPrefWidth(), tipsTable.getPrefHeight());
        progressTable.setSize(progressTable.getPrefWidth(), progressTable.getPrefHeight());

        pickRandomTip();
    }

    /**
     * Two passes collect the key rows containing strRegExp, which is used as a regex fragment.
     * Each row's second column is split on "/". The first segment chooses the composite by the
     * other patterns, and an optional second segment names a nested composite. Column three serves
     * language 0 and column four language 1; other languages leave labels unchanged.
     */
    public void applyTextMatches(String strRegExp, String strRegExp1, String strRegExp2, String strRegExp3) {
        int count = 0;
        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + strRegExp + ".*")) {
                count++;
            }
        }

        String[] keyColumn0 = new String[count];
        String[] keyColumn1 = new String[count];
        String[] keyColumn2 = new String[count];
        String[] keyColumn3 = new String[count];
        int j = 0;
        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + strRegExp + ".*")) {
                keyColumn0[j] = Localization.keyColumn0[i];
                keyColumn1[j] = Localization.keyColumn1[i];
                keyColumn2[j] = Localization.keyColumn2[i];
                keyColumn3[j] = Localization.keyColumn3[i];
                j++;
            }
        }
        for (int i = 0; i < keyColumn0.length; i++) {
            String[] splitActors = StringUtil2.split(keyColumn1[i], "/");
            for (int k = 0; k < splitActors.length; k++) {
            }

            // A segment matching several patterns updates each matching composite. With
            // startLoading's arguments, a segment containing duqu_youx goes to progressActor.
            if (splitActors[0].matches(".*" + strRegExp3 + ".*")) {
                Label newLabel = (Label)progressActor.getItem(keyColumn0[i]);
                if (splitActors.length > 1) {
                    CompositeActor subCA = (CompositeActor)progressActor.getItem(
                            splitActors[1]);
                    newLabel = (Label)subCA.getItem(keyColumn0[i]);
                }
                if (newLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            newLabel.setText(keyColumn2[i]);
                            break;
                        case 1:
                            newLabel.setText(keyColumn3[i]);
                            break;
                    }
                }
            }

            if (splitActors[0].matches(".*" + strRegExp2 + ".*")) {
                Label newLabel = (Label)tipsActor.getItem(keyColumn0[i]);
                if (splitActors.length > 1) {
                    CompositeActor subCA = (CompositeActor)tipsActor.getItem(
                            splitActors[1]);
                    newLabel = (Label)subCA.getItem(keyColumn0[i]);
                }
                if (newLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            newLabel.setText(keyColumn2[i]);
                            break;
                        case 1:
                            newLabel.setText(keyColumn3[i]);
                            break;
                    }
                }
            }

            // Overlay labels are set only when overlayActor is non-null. A missing nested
            // composite falls back to the top-level lookup.
            if (overlayActor != null && splitActors[0].matches(".*" + strRegExp1 + ".*")) {
                Label newLabel = (Label)overlayActor.getItem(keyColumn0[i]);
                if (splitActors.length > 1) {
                    CompositeActor subCA = (CompositeActor)overlayActor.getItem(
                            splitActors[1]);
                    if (subCA != null) {
                        newLabel = (Label)subCA.getItem(keyColumn0[i]);
                    }
                }
                if (newLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            newLabel.setText(keyColumn2[i]);
                            break;
                        case 1:
                            newLabel.setText(keyColumn3[i]);
                            break;
                    }
                }
            }
        }
    }
    /**
     * Picks one of seven tip keys uniformly with a fresh Random.
     */
    public void pickRandomTip() {
        Label dynamicLabel = (Label)tipsActor.getItem("duqu_tips");
        String[] keyColumn0 = {"tips1", "tips2", "tips3", "tips4", "tips5",
                "tips6", "tips7"};
        Random rnd = new Random();
        int index = rnd.nextInt(keyColumn0.length);
        String output = keyColumn0[index];
        Localization.setLabelText(dynamicLabel, output, false);
    }

    /**
     * A press and release on the progress composite opens the shop through LoadingTouchListener.
     */
    public void addTouchListener() {
        progressActor.addListener(new LoadingTouchListener(this));
    }

    public SceneLoader getSceneLoader() {
        return sceneLoader;
    }

    /**
     * Drops logoImage and frees the data model's logo texture, clearing that field.
     */
    @Override
    public void dispose() {
        disposeLogo();
    }

    /**
     * Resets the counter and restores the logo if it was disposed. Then rows keyed duqu are routed
     * by duqu_s, duqu_z and duqu_youx to the overlay, tips and progress composites.
     */
    public void startLoading() { // 加载资源
        loadLogo();
        applyTextMatches("duqu", "duqu_s", "duqu_z", "duqu_youx");
    }

    /**
     * buildLayout always sets logoImage, so the texture is reloaded only after disposeLogo cleared
     * it.
     */
    public void loadLogo() { //logo加载
        progress = 0;
        dotPhase = 0;
        if (logoImage == null) {
            GameApp.instance.getDataModel().logoTexture = new Texture(Gdx.files.internal("gamelogo.png"),
                    Pixmap.Format.RGBA4444, false);
            GameApp.instance.getDataModel().logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            logoImage = new Image(GameApp.instance.getDataModel().logoTexture);
            Image logo = (Image)tipsActor.getItem("logo");
            logo.setDrawable(logoImage.getDrawable());
        }
        GameApp.sdk.addEvent("step02");
    }

    public void disposeLogo() {
        logoImage = null;
        GameApp.instance.getDataModel().logoTexture.dispose();
        GameApp.instance.getDataModel().logoTexture = null;
    }

    /**
     * Each call draws the current value, then increments it and runs that new value's step, so
     * step 1 runs on the call that displayed 0.
     */
    public void updateProgress() {  // 资源加载进度
        Label dynamicLabel = (Label)progressActor.getItem("duqu_duqu");
        // The phase advances at multiples of 21. For example, phase 1 at 42 becomes 2, and the
        // label ends "...42%".
        if (progress % 21 == 0) {
            dotPhase++;
            dotPhase %= 3;
        }
        String dot = dotPhase == 0 ? ".  " : dotPhase == 1 ? ".. " : "...";
        dot += progress + "%";
        // The base text is reset every call before the dots are appended, so text never
        // accumulates.
        Localization.setLabelText(dynamicLabel, "读取条", false);
        String outPut = dynamicLabel.getText() + dot;
        dynamicLabel.setText(outPut);
        // Runs once: progress then jumps to 100 and never moves again. If tutorial step 19 is 1
        // the login scene opens; otherwise all step states are cleared and the tutorial opens.
        if (progress == 99) {
            TutorialGuide.stepStates[19] = GameProgress.loadStepState(19);
            if (TutorialGuide.stepStates[19] == 1) {
                GameApp.instance.showLogin();
            } else {
                for (int i = 0; i < TutorialGuide.stepStates.length; i++) {
                    TutorialGuide.stepStates[i] = 0;
                }
                GameApp.instance.showTutorial();
            }
            progress = 100;
            return;
        } else if (progress < 100 && progressEnabled) {
            progress++;
        } else {
            return;
        }
        switch (progress) {
            case 1:
                GameApp.sdk.smsInit();
                break; // 用户SDK
            case 10:
                GameApp.instance.setLanguage(GameProgress.loadLanguage());
                Localization.language = Integer.parseInt(GameApp.instance.getLanguage());
                break; // 语言配置表
            case 20:
                CsvLoader.loadAll();
                break; // 加载csv文件
            case 30:
                Logger.info("Loading Game Sources....");
                GameApp.instance.dataModel.loadResourceCsv();
                GameApp.instance.dataModel.loadSoundCsv();
                break;
            case 40:
                GameApp.instance.dataModel.loadUiTextures();
                break;
            case 50:
                GameApp.instance.dataModel.loadSkeletons();
                // The extra increment takes 50 straight to 51, so 50% is never displayed.
                progress++;
                break;
            case 60:
                GameApp.instance.dataModel.loadParticleEffects();
                break;
            case 70:
                GameApp.instance.dataModel.onDefaultLoad();
                Logger.info("Loading Game Sources end....");
                break;
            case 80:
                TutorialGuide.reset();
                GameApp.instance.initSpriteConfigs();
                GameApp.instance.soundManager = new SoundManager();
                GameApp.instance.soundManager.loadSounds(
                        GameData2.musicCount, GameData2.soundCount);
                break; // 本地英雄，地图
            case 90:
                // This runs after case 80 created the sound manager, since steps fire in
                // increasing order.
                GameApp.instance.getSoundManager().playMusic(0);
                Logger.info("导演类  监听类  资源管理类  舞台管理类   存档类  实例完成    准备切换屏幕！！！");
                break; // 大厅Mp3播放
            default:
                break;
        }
    }

    /**
     * One step per call, so the loading pace follows how often tick is invoked.
     */
    public void tick() {
        updateProgress();
    }
}
