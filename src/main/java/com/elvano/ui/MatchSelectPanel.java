/*
 * Builds the match selection screen from three library composites (modelback_zx, modelseclet_z,
 * modelziti_zs), attaches touch listeners to their items, and fills in their images and localized
 * labels. The constructor lays out the actors before adding listeners, because the listener setup
 * looks up the model items by name. refresh() applies textures and text and clears matchBtnBusy,
 * the flag the Model01 to Model03 listeners set after sending a request so that further taps only
 * log. update() drains PopupHelper's reward list into popups on effectTable.
 */
package com.elvano.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;

public class MatchSelectPanel extends BaseStage {
    public Image background;
    private CompositeActor backActor;
    private CompositeActor secletActor;
    private CompositeActor zitiActor;
    /**
     * Set to true by the Model01 to Model03 listeners once a request is sent; set back to false
     * only through setMatchBtnBusy or resetMatchBtnBusy, for example from refresh().
     */
    boolean matchBtnBusy;
    SceneLoader sceneLoader;
    public Table backTable;
    /**
     * Gets no children in this class; it is the parent table that flushPendingMatches passes to
     * PopupHelper for reward popups.
     */
    public Table effectTable;
    public Table secletTable;
    public Table zitiTable;

    public MatchSelectPanel(final SceneLoader sceneLoader, final Viewport viewport, final Batch batch) {
        super(GameApp.defaultViewport, batch);
        this.sceneLoader = sceneLoader;

        // initActors must run first, since addModelListeners looks up model01 to model04 inside
        // secletActor.
        initActors();
        addModelListeners();
    }

    @Override
    public void dispose() {
    }

    /**
     * Loads each composite from the scene library and wraps it in its own Table. The tables are
     * added in a fixed order after the background, and each one is sized to its preferred size
     * once its cell is in place.
     */
    public void initActors() {
        zitiTable = new Table();
        secletTable = new Table();
        backTable = new Table();
        effectTable = new Table();
        backActor = new CompositeActor(sceneLoader.loadVoFromLibrary("modelback_zx"),
                sceneLoader.getRm());
        zitiActor = new CompositeActor(sceneLoader.loadVoFromLibrary("modelziti_zs"),
                sceneLoader.getRm());
        secletActor = new CompositeActor(sceneLoader.loadVoFromLibrary("modelseclet_z"),
                sceneLoader.getRm());
        // built with the screens, before the UI textures load: the lobby background is loaded by then
        background = new Image(GameApp.instance.getDataModel().mainBgTexture);
        // Added before the tables, so it is drawn underneath all of them.
        addActor(background);
        backTable.add(backActor);
        secletTable.add(secletActor);
        zitiTable.add(zitiActor);
        addActor(zitiTable);
        addActor(backTable);
        addActor(secletTable);
        addActor(effectTable);
        // Sizing happens after the composites are added as cells, so each table takes the size of
        // its content.
        zitiTable.setSize(zitiTable.getPrefWidth(), zitiTable.getPrefHeight());
        secletTable.setSize(secletTable.getPrefWidth(), secletTable.getPrefHeight());
        backTable.setSize(backTable.getPrefWidth(), backTable.getPrefHeight());
        effectTable.setSize(effectTable.getPrefWidth(), effectTable.getPrefHeight());
    }

    /**
     * Takes a boxed Boolean, so passing null throws when it is unboxed into the primitive field.
     */
    public void setMatchBtnBusy(final Boolean matchBtnBusy) {
        this.matchBtnBusy = matchBtnBusy;
    }

    /**
     * Updates every label whose localization key contains keyword. A first pass counts the
     * matching rows so the four arrays can be sized exactly, and a second pass copies each row's
     * key, path and two language texts. Each path is split on "/": its first part selects the
     * composite by matching the given names, and an optional second part names a nested composite
     * that holds the label. The keyword and the names are placed inside regular expressions, so
     * regex special characters in them change what matches.
     */
    public void updateLabels(final String keyword, String zitiName, String secletName, String backName) {
        int count = 0;
        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + keyword + ".*")) {
                ++count;
            }
        }
        final String[] keys = new String[count];
        final String[] paths = new String[count];
        final String[] textsLang0 = new String[count];
        final String[] textsLang1 = new String[count];
        int index = 0;
        for (int j = 0; j < Localization.keyColumn0.length; j++) {
            if (Localization.keyColumn0[j].matches(".*" + keyword + ".*")) {
                keys[index] = Localization.keyColumn0[j];
                paths[index] = Localization.keyColumn1[j];
                textsLang0[index] = Localization.keyColumn2[j];
                textsLang1[index] = Localization.keyColumn3[j];
                ++index;
            }
        }
        // Example: for a row whose path is modelseclet_z/model01, pathParts[0] matches only
        // ".*modelseclet_z.*", so the label is looked up inside secletActor's model01 group rather
        // than at the top level.
        for (int k = 0; k < keys.length; k++) {
            final String[] pathParts = StringUtil2.split(paths[k], "/");
            // A path whose first part contains more than one of the names updates a label in each
            // matching composite.
            if (pathParts[0].matches(".*" + backName + ".*")) {
                Label label = (Label) backActor.getItem(keys[k]);
                if (pathParts.length > 1) {
                    label = (Label) ((CompositeActor) backActor.getItem(pathParts[1])).getItem(keys[k]);
                }
                if (label != null) {
                    // Language 0 uses the third localization column and language 1 the fourth; any
                    // other language value leaves the label text unchanged.
                    switch (Localization.language) {
                        case 0: {
                            label.setText(textsLang0[k]);
                            break;
                        }
                        case 1: {
                            label.setText(textsLang1[k]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
            if (pathParts[0].matches(".*" + secletName + ".*")) {
                Label label2 = (Label) secletActor.getItem(keys[k]);
                if (pathParts.length > 1) {
                    final CompositeActor group = (CompositeActor) secletActor.getItem(pathParts[1]);
                    // If the nested group is missing, the label found by the top-level lookup is
                    // kept.
                    if (group != null) {
                        label2 = (Label) group.getItem(keys[k]);
                    }
                }
                if (label2 != null) {
                    switch (Localization.language) {
                        case 0: {
                            label2.setText(textsLang0[k]);
                            break;
                        }
                        case 1: {
                            label2.setText("" + textsLang1[k]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
            if (pathParts[0].matches(".*" + zitiName + ".*")) {
                Label label3 = (Label) zitiActor.getItem(keys[k]);
                if (pathParts.length > 1) {
                    label3 = (Label) ((CompositeActor) zitiActor.getItem(pathParts[1])).getItem(keys[k]);
                }
                if (label3 != null) {
                    switch (Localization.language) {
                        case 0: {
                            label3.setText(textsLang0[k]);
                            break;
                        }
                        case 1: {
                            label3.setText(textsLang1[k]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the image modelNN_bj inside each of secletActor's model01 to model04 groups with
     * the modeTextures entry at the same index, so modeTextures needs at least four entries. Each
     * call creates a new region and drawable.
     */
    public void updateModelImages() {
        final String[] array = {"model01", "model02", "model03", "model04"};
        final String[] array2 = {"model01_bj", "model02_bj", "model03_bj", "model04_bj"};
        for (int i = 0; i < array.length; i++) {
            ((Image) ((CompositeActor) secletActor.getItem(array[i])).getItem(array2[i])).setDrawable(new TextureRegionDrawable(new TextureRegion(GameApp.instance.getDataModel().modeTextures[i])));
        }
    }

    /**
     * Each model's origin is set to its centre so that the 0.98 press scale in the listeners
     * shrinks the item about its middle rather than its corner.
     */
    public void addModelListeners() {
        backActor.addListener(new BackMatchListener(this));

        final CompositeActor model01 = (CompositeActor) secletActor.getItem("model01");
        model01.setOrigin(model01.getWidth() / 2.0f, model01.getHeight() / 2.0f);

        secletActor.getItem("model01").addListener(new Model01Listener(this, model01));

        final CompositeActor model02 = (CompositeActor) secletActor.getItem("model02");
        model02.setOrigin(model02.getWidth() / 2.0f, model02.getHeight() / 2.0f);

        secletActor.getItem("model02").addListener(new Model02Listener(this, model02));

        final CompositeActor model03 = (CompositeActor) secletActor.getItem("model03");
        model03.setOrigin(model03.getWidth() / 2.0f, model03.getHeight() / 2.0f);

        secletActor.getItem("model03").addListener(new Model03Listener(this, model03));

        final CompositeActor model04 = (CompositeActor) secletActor.getItem("model04");
        model04.setOrigin(model04.getWidth() / 2.0f, model04.getHeight() / 2.0f);
        // model04 starts hidden; its listener only rescales the item and plays a sound, and sends
        // no request.
        secletActor.getItem("model04").setVisible(false);

        secletActor.getItem("model04").addListener(new Model04Listener(this, model04));

    }

    public SceneLoader getSceneLoader() {
        return sceneLoader;
    }

    /**
     * The busy flag is cleared first so taps can send requests again; then the model images are
     * set, and finally every label whose key contains "model" is refreshed across the three
     * composites.
     */
    public void refresh() {
        resetMatchBtnBusy();
        updateModelImages();
        updateLabels("model", "modelziti_zs", "modelseclet_z", "modelback_zx");
    }

    public void resetMatchBtnBusy() {
        setMatchBtnBusy(false);
    }

    /**
     * Drains the reward list from its head, so popups open in insertion order. The first two ints
     * of each entry go to PopupHelper.showNewGet together with the guide screen and effectTable. A
     * null or empty list does nothing; otherwise the list is empty afterwards.
     */
    public void flushPendingMatches() {
        if (PopupHelper.rewardList != null && PopupHelper.rewardList.size() > 0) {
            while (PopupHelper.rewardList.size() > 0) {
                final int[] array = PopupHelper.rewardList.get(0);
                PopupHelper.showNewGet(GameApp.instance.getGuideScreen().getSceneLoader(), GameApp.instance.getGuideScreen(), effectTable, array[0], array[1]);
                PopupHelper.rewardList.remove(0);
            }
        }
    }

    /**
     * Each call flushes any rewards queued since the previous call.
     */
    public void update() {
        flushPendingMatches();
    }
}
