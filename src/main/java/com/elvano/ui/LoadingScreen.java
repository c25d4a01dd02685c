/*
 * Shows the loading screen and, driven by repeated tick calls, loads the selected map's assets in
 * stages into the menu screen. init builds the tips and progress composites from the scene library
 * over a background image. startLoading resets the counter and fills their labels with localized
 * text. While progress is below 100, each tick adds 10 and runs one stage: the tiled map at 10,
 * background at 20, atlas at 30, regions at 40 and particles at 50, then showRole at 90. Most
 * stages skip the work when the menu screen already holds that asset.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;

import java.util.HashMap;
import java.util.Random;

/**
 * 图片读取页面舞台
 */
public class LoadingScreen extends BaseStage {

    public Image background;
    public Table topTable;
    public Table middleTable;
    public Table bottomTable;

    private CompositeActor titleActor;
    private CompositeActor tipsActor;
    private CompositeActor progressActor;

    /**
     * Stays at -100 until resetProgress sets it to 0. advanceProgress uses it both as the shown
     * percentage and to pick the loading stage.
     */
    int progress = -100;
    /**
     * Cycles through 0, 1 and 2 to choose one, two or three dots in the progress label.
     */
    int progressStep = 0;

    SceneLoader sceneLoader;

    public LoadingScreen(SceneLoader sl, Viewport viewport, Batch polyBatch) {
        super(GameApp.defaultViewport, polyBatch);
        sceneLoader = sl;
        init();
    }

    // init ui
    public void init() {


        topTable = new Table();
        middleTable = new Table();
        bottomTable = new Table();

        //load Load
        CompositeItemVO progressActorImpl =  sceneLoader.loadVoFromLibrary("duqu_youx");
        progressActor = new CompositeActor(progressActorImpl, sceneLoader.getRm());

        //tips
        CompositeItemVO tipsActorImpl =  sceneLoader.loadVoFromLibrary("duqu_z");
        tipsActor = new CompositeActor(tipsActorImpl, sceneLoader.getRm());
        tipsActor.getItem("logo").setVisible(false);

        // add extra background
        background = new Image(GameApp.instance.getDataModel().loadBgTexture);

        // Added first so it draws beneath the tables, because scene2d draws children in the order
        // they were added.
        addActor(background);

        // edit here to place actors
        bottomTable.add(progressActor);
        middleTable.add(tipsActor);

        addActor(topTable);
        addActor(bottomTable);
        addActor(middleTable);

        topTable.setSize(topTable.getPrefWidth(), topTable.getPrefHeight());
        middleTable.setSize(middleTable.getPrefWidth(), middleTable.getPrefHeight());
        bottomTable.setSize(bottomTable.getPrefWidth(), bottomTable.getPrefHeight());
        // Runs last because it reads the duqu_tips label from tipsActor, which must already exist.
        randomizeTips(); // 开始随机显示文字
    }

    /**
     * Rows of the Localization table whose key contains titleTag are gathered first. Column 1 of
     * each row is split on "/". Its first part is tested against tag4, titleTag3 and titleTag2 to
     * choose progressActor, tipsActor or titleActor. A second part, if present, names a child
     * composite that holds the label. The label gets column 2 when language is 0 and column 3 when
     * it is 1, and is left unchanged for any other value. The tags are placed inside regular
     * expressions, so any metacharacters in them act as regex syntax.
     */
    public void updateTexts(String titleTag, String titleTag2, String titleTag3, String tag4) {

        int titleNum = 0, vvv=0;

        // The first pass only counts matches, so the four parallel key arrays can be sized exactly
        // before the second pass fills them.
        for (vvv=0;vvv<Localization.keyColumn0.length;vvv++) {
            if (Localization.keyColumn0[vvv].matches(".*"+titleTag+".*")) {
                titleNum++;
            }
        }

        String key0[] = new String[titleNum], key1[] = new String[titleNum], key2[] = new String[titleNum], key3[] = new String[titleNum];
        int keyInt = 0;
        for (vvv=0;vvv<Localization.keyColumn0.length;vvv++) {
            if (Localization.keyColumn0[vvv].matches(".*" + titleTag + ".*")) {
                key0[keyInt] = Localization.keyColumn0[vvv];
                key1[keyInt] = Localization.keyColumn1[vvv];
                key2[keyInt] = Localization.keyColumn2[vvv];
                key3[keyInt] = Localization.keyColumn3[vvv];
                keyInt++;
            }
        }

        Label tarLabel;
        CompositeActor commA;
        for (vvv=0;vvv<key0.length;vvv++) {
            String temp[] = StringUtil2.split(key1[vvv], "/");
            for (int i = 0; i < temp.length; i++){
            }
            // For example, with tag4 "duqu_youx", a column-1 value of "duqu_youx/box" finds the
            // composite "box" inside progressActor and writes the label named by the row key
            // inside it.
            if ((temp[0].matches(".*" + tag4 + ".*"))) {
                tarLabel = (Label) progressActor.getItem(key0[vvv]);
                if (temp.length > 1) {
                    commA = (CompositeActor) progressActor.getItem(temp[1]);
                    tarLabel = (Label) commA.getItem(key0[vvv]);
                }
                if (tarLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            tarLabel.setText(key2[vvv]);
                            break;
                        case 1:
                            tarLabel.setText(key3[vvv]);
                            break;
                    }
                }
            }
            // This check is separate from the one above, so a row whose first part matches both
            // tags fills labels in both composites.
            if ((temp[0].matches(".*" + titleTag3 + ".*"))) {
                tarLabel = (Label) tipsActor.getItem(key0[vvv]);
                if (temp.length > 1) {
                    commA = (CompositeActor) tipsActor.getItem(temp[1]);
                    tarLabel = (Label) commA.getItem(key0[vvv]);
                }
                if (tarLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            tarLabel.setText(key2[vvv]);
                            break;
                        case 1:
                            tarLabel.setText(key3[vvv]);
                            break;
                    }
                }
            }
            // Runs only when titleActor is set. Unlike the branches above, it keeps the directly
            // found label if the named child composite is missing.
            if (titleActor != null && (temp[0].matches(".*" + titleTag2 + ".*"))) {
                tarLabel = (Label) titleActor.getItem(key0[vvv]);
                if (temp.length > 1) {
                    commA = (CompositeActor) titleActor.getItem(temp[1]);
                    if (commA != null) {
                        tarLabel = (Label) commA.getItem(key0[vvv]);
                    }
                }
                if (tarLabel != null) {
                    switch (Localization.language) {
                        case 0:
                            tarLabel.setText(key2[vvv]);
                            break;
                        case 1:
                            tarLabel.setText(key3[vvv]);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Chooses one of the seven tip keys at random, each equally likely, and shows its translation
     * in the duqu_tips label.
     */
    public void randomizeTips() {
        Label label = (Label) tipsActor.getItem("duqu_tips");
        String randLabel[] = {"tips1", "tips2", "tips3", "tips4", "tips5", "tips6", "tips7"};
        int rand = new Random().nextInt(randLabel.length);
        label.setText(Localization.translate(randLabel[rand]));
    }

    public SceneLoader getSceneLoader() {
        return sceneLoader;
    }

    /**
     * Call this before the first tick so that progress counts from 0 rather than -100.
     */
    public void startLoading() {
        resetProgress();
        updateTexts("duqu", "duqu_s", "duqu_z", "duqu_youx");
    }

    @Override
    public void dispose() {
        releaseResources();
    }

    public void resetProgress() {
        progress = 0;
        progressStep = 0;
    }

    public void releaseResources() {

    }

    /**
     * Each call rewrites the label with dots and the current percentage, then advances progress
     * and runs the stage for the new value. After resetProgress, successive ticks show 0, 10, 20
     * and so on up to 100. Once progress reaches 100, later ticks only redraw the label.
     */
    public void advanceProgress() {
        Label dotLabel = (Label) progressActor.getItem("duqu_duqu");
        // From 0, the first tick moves progressStep to 1, which gives ".. 0%". At the start value,
        // -100 % 21 is -16 in Java, so the step does not move.
        if (progress % 21 == 0) {
            progressStep++;
            progressStep %= 3;
        }
        String dotStr = progressStep == 0 ? ".  " : progressStep == 1 ? ".. " : "...";
        dotStr += progress + "%";
        // The label is first set from its localized key, and the dots and percentage are then
        // appended to that text.
        Localization.setLabelText(dotLabel, "读取条", false);

        dotLabel.setText(dotLabel.getText() + dotStr);
        // The 99 case opens the login screen and sets progress to 100, so the add and the switch
        // below are skipped for that tick.
        if (progress == 99) {
            GameApp.instance.showLogin();
            progress = 100;
        } else {
            // Because the switch acts on the value just added, the tick that starts at 0 runs the
            // stage tied to 10.
            if (progress < 100) progress += 10;
            switch (progress) {
                default: break;
                case 10:
                    initializeLoadingMap();
                    break;
                case 20:
                    initializeLoadingBackground();
                    break;
                case 30:
                    initializeLoadingAtlas();
                    break;
                case 40:
                    initializeLoadingMapRegions();
                    break;
                case 50:
                    initializeLoadingParticles();
                    break;
                case 90:
                    GameApp.instance.showRole();
                    break;
            }
        }
    }

    public void tick() {
        advanceProgress();
    }

    /**
     * Loads map/map<N>.tmx for the selected map only when the menu screen has no tiled map yet, so
     * repeated calls keep the first map loaded.
     */
    private void initializeLoadingMap() {
         if (GameApp.instance.getMenuScreen().getTiledMap() == null) {
            TiledMap map = new TmxMapLoader().load("map/map" + GameApp.instance.getLevelScreen().getSelectedMap() + ".tmx");
            GameApp.instance.getMenuScreen().setTiledMap(map);
        }
    }

    public void initializeLoadingBackground() {
        if (GameApp.instance.getMenuScreen().getMapTexture() == null) {
            Texture texture = new Texture(Gdx.files.internal("map/beijing" + GameApp.instance.getLevelScreen().getSelectedMap() + ".jpg"), Pixmap.Format.RGB888, false);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            GameApp.instance.getMenuScreen().setMapTexture(texture);
        }
    }

    private void initializeLoadingAtlas() {
        if (GameApp.instance.getMenuScreen().getMapAtlas() == null) {
            FileHandle fileHandle = Gdx.files.internal("map/map" + GameApp.instance.getLevelScreen().getSelectedMap() + ".atlas");
            // A missing atlas file leaves the menu screen's atlas null, and the region stage then
            // finds no regions.
            if (fileHandle.exists()) {
                TextureAtlas atlas = new TextureAtlas(fileHandle);
                GameApp.instance.getMenuScreen().setMapAtlas(atlas);
            }
        }
    }

    /**
     * Unlike the other stages, this one always builds a new region map and replaces the old one.
     * It keeps only entries of type mapAtlasRegion that exist in the atlas, and index -1 selects
     * regions packed without a numeric index. With no atlas, the stored map is empty.
     */
    private void initializeLoadingMapRegions() {
        HashMap<String, TextureAtlas.AtlasRegion> map = new HashMap<String, TextureAtlas.AtlasRegion>();
        TextureAtlas mapAtlas = GameApp.instance.getMenuScreen().getMapAtlas();
        for (int i = 0; i < GameData2.resourceTypes.length; i++) {
            if (GameData2.resourceTypes[i].equals("mapAtlasRegion")) {
                TextureAtlas.AtlasRegion region = mapAtlas == null ? null : mapAtlas.findRegion(GameData2.resourceNames[i], -1);
                if (region != null) {
                    region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    map.put(GameData2.resourceNames[i], region);
                }
            }
        }
        GameApp.instance.getMenuScreen().setRegionMap(map);
    }

    /**
     * Only maps 1 and 4 get effects. Map 1 uses the mapBgParticle1 entries with the
     * lizi/mapTex.atlas unit atlas, and map 4 uses the mapBgParticle3 entries with the data
     * model's liziAtlas. Any other map stores an empty map, which also stops later calls from
     * reloading.
     */
    public void initializeLoadingParticles() {
        if (GameApp.instance.getMenuScreen().getEffectMap() == null) {
            FileHandle parFile;
            HashMap<String, ParticleEffect> map = new HashMap<String, ParticleEffect>();
            if (GameApp.instance.getLevelScreen().getSelectedMap() == 1) {
                if (GameApp.instance.getMenuScreen().getUnitAtlas() == null) {
                    FileHandle particleHandler = Gdx.files.internal("lizi/mapTex.atlas");
                    if (particleHandler.exists()) {
                        GameApp.instance.getMenuScreen().setUnitAtlas(new TextureAtlas(particleHandler));
                    } else {
                        // Returning here leaves the effect map null, so the next call tries again.
                        return;
                    }
                }
                for (int i = 0; i < GameData2.resourceNames.length; i++) {
                    if (GameData2.resourceTypes[i].equals("mapBgParticle1")) {
                        String path = GameData2.getResourcePath(GameData2.resourceNames[i]);
                        parFile = Gdx.files.internal(path);
                        ParticleEffect particle = new ParticleEffect();
                        particle.load(parFile, GameApp.instance.getMenuScreen().getUnitAtlas());
                        map.put(GameData2.resourceNames[i], particle);
                    }
                }
            } else if (GameApp.instance.getLevelScreen().getSelectedMap() == 4) {
                for (int i = 0; i < GameData2.resourceNames.length; i++) {
                    if (GameData2.resourceTypes[i].equals("mapBgParticle3")) {
                        String path = GameData2.getResourcePath(GameData2.resourceNames[i]);
                        parFile = Gdx.files.internal(path);
                        ParticleEffect particle = new ParticleEffect();
                        particle.load(parFile, GameApp.instance.getDataModel().liziAtlas);
                        map.put(GameData2.resourceNames[i], particle);
                    }
                }
            }
            GameApp.instance.getMenuScreen().setEffectMap(map);
        }
    }
}
