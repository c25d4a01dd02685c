/*
 * Builds, shows and hides the game's modal popups on a scene2d stage, keeping each popup as one
 * shared static actor inside a Group that also holds a full-screen dim layer. A show method
 * creates its popup on first use through the matching init method, makes the group visible and
 * animates the panel's scale from 0 to 1. Most hide methods scale the panel back to 0 and then run
 * a task object, while others only turn visibility off. The notice banner scrolls a label through
 * repeated action sequences, the share panels build a share link and send requests through
 * NetWorker, and the reward panel fills its slots from GameData2 tables.
 */
package com.elvano.core.tools;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.battle.SpineActor;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;
import com.elvano.net.GameConfig2;
import com.elvano.net.NetWorker;
import com.elvano.particle.ParticleActor;
import com.elvano.ui.BaseStage;

import java.util.ArrayList;

import renvotra.Game;

/**
 * Holds only static members, so every popup, flag and counter below is shared by all screens that
 * call it.
 */
public class PopupHelper {
    /**
     * Panel actors loaded from the scene library by the init methods; each stays null until its
     * popup is first initialized, and the show methods reuse the same instance afterwards.
     */
    private static CompositeActor netErrorActor;
    public static CompositeActor reconnectActor;
    private static CompositeActor updateActor;
    private static CompositeActor reloginActor;
    private static CompositeActor setupActor;
    static CompositeActor shareActor;
    static CompositeActor shareAltActor;
    private static CompositeActor timeUpActor;
    private static CompositeActor sensitiveActor;
    static CompositeActor noticeActor;
    private static CompositeActor newGetActor;
    /**
     * Spinner image for the loading overlay, created in initLoading from the data model's region.
     */
    private static Image loadingImage;

    /**
     * Each group holds a dim layer and then its panel, so the panel draws over the dim layer;
     * showing or hiding a popup mostly means toggling the group's visibility.
     */
    public static Group netErrorGroup;
    public static Group reconnectGroup;
    private static Group updateGroup;
    private static Group reloginGroup;
    static Group setupGroup;
    static Group shareGroup;
    static Group shareAltGroup;
    static Group timeUpGroup;
    static Group noticeGroup;
    static Group sensitiveGroup;
    static Group newGetGroup;
    public static Group loadingGroup;

    /**
     * Shared 2x2 textures for the dark (alpha 0.7) and light (alpha 0.2) dim layers, created once
     * on first demand and reused by every dim layer.
     */
    private static Texture dimTexture;
    private static Texture dimTextureLight;

    /**
     * Queue of banner notices; showNextNotice reads only entry 0, using fields 0 and 1 as label
     * texts, field 2 as an integer repeat count and field 3 as an integer delay in seconds after
     * each pass.
     */
    static ArrayList<String[]> notices;
    /**
     * Set while a notice animation is active; while it is true, showNextNotice returns at once, so
     * two notices never run together.
     */
    static boolean noticeRunning = false;
    static boolean spareFlag1 = false;
    /**
     * These flags let the show methods attach their button listener only on the first show; the
     * actors persist, so adding on every show would stack listeners that each fire per click.
     */
    static boolean reconnectListenerAdded = false;
    static boolean sensitiveListenerAdded = false;
    static boolean spareFlag2 = false;
    static boolean updateListenerAdded = false;
    public static boolean reloginListenerAdded = false;
    /**
     * setupShown is set by showSetup; shareShown and shareAltShown decide which share panels
     * updateShareCounts writes to.
     */
    public static boolean setupShown = false;
    public static boolean shareShown;
    public static boolean shareAltShown;

    /**
     * Pending rewards appended by addReward as two-element arrays of id then amount.
     */
    public static ArrayList<int[]> rewardList = new ArrayList<int[]>();
    public static boolean newGetShown = false;

    /**
     * Counts written as the initial label text by fillShareText and fillShareAltText.
     */
    static int dayShareCount = 0;
    static int allShareCount = 0;
    /**
     * Passed as the gameid query value of the share link.
     */
    public static int gameId = 234;
    /**
     * baseUrl and shareLink are rebuilt by every fillShareText or fillShareAltText call from the
     * configured share domain, so their initial values only matter before the first fill.
     */
    public static String baseUrl = "http://";
    public static String shareLink = "";

    public static CompositeActor getSetupActor() {
        return setupActor;
    }

    /**
     * Returns a new actor on each call but shares one texture; it is sized to twice the viewport's
     * world size, so with a 1920x1080 world it is 3840x2160 and still covers the screen when a
     * caller offsets it, as initTimeUp does by half its size.
     */
    public static BackgroundActor createDimLayer(Stage stage) {
        if(dimTexture == null) {
            createDimTexture();
        }

        BackgroundActor bg = new BackgroundActor(dimTexture);
        bg.setSize(stage.getViewport().getWorldWidth() * 2, stage.getViewport().getWorldHeight() * 2);
        return bg;
    }

    /**
     * Entry point for the banner; it only forwards to showNextNotice, so the same queue and
     * running checks apply.
     */
    public static void startNotice() {
        showNextNotice();
    }

    public static void showNextNotice() {
        // A null or empty queue means there is nothing to show.
        if(notices == null || notices.size() <= 0) {
            return;
        }
        if(noticeRunning) {
            return;
        }
        // Raised here and not cleared by this method; until something clears it, later calls stop
        // at the check above.
        noticeRunning = true;
        // Fades the banner group to full opacity over one second.
        noticeGroup.addAction(alpha(1, 1));
        String[] notice = notices.get(0);
        noticeGroup.setVisible(true);
        final Label label = (Label) noticeActor.getItem("notice");
        Localization.setLabelTexts(label, new String[]{notice[0], notice[1]});
        // Scroll distance grows with text length: a 20-character label gives scrollTime 600, so
        // each pass moves the label left by the panel width plus 900 units over 6 seconds.
        int txtLength = label.getText().length;
        int scrollTime = txtLength * 30;
        Action scrollAction = run(new NoticeStartTask(label, scrollTime));
        MoveByAction stageScrollAction = moveBy(-noticeActor.getWidth() - scrollTime * 1.5f, 0, 6);
        Action resetAction = run(new NoticeEndTask());
        // Clears the label's old actions so a previous notice's sequence cannot keep moving it.
        label.clearActions();
        // One pass runs NoticeStartTask, slides left, then waits notice[3] seconds; parseInt
        // throws NumberFormatException if field 2 or 3 is not an integer.
        SequenceAction sequenceAction = sequence(scrollAction, stageScrollAction, delay(Integer.parseInt(notice[3])));
        RepeatAction repeatAction = repeat(Integer.parseInt(notice[2]), sequenceAction);
        // NoticeEndTask runs once after notice[2] passes; with a repeat count of 0 the passes are
        // skipped and the end task runs at once.
        label.addAction(sequence(repeatAction, resetAction));
    }

    /**
     * Moves the label instantly by the same distance showNextNotice slides it each pass, but to
     * the right, then runs NoticeSkipTask; clearing actions first stops the running repeat
     * sequence and its end task.
     */
    public static void scrollNotice() {
        Label label = (Label) noticeActor.getItem("notice");
        int txtLength = label.getText().length;
        int scrollTime = txtLength * 30;
        MoveByAction stageScrollAction = moveBy(scrollTime * 1.5f + noticeActor.getWidth(), 0);
        Action resetAction = run(new NoticeSkipTask());
        label.clearActions();
        label.addAction(sequence(stageScrollAction, resetAction));
    }

    private static void createDimTexture() {
        // The pixmap is disposed right after the Texture is built from it, since the texture keeps
        // its own uploaded copy of the pixels.
        Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.7f);
        pixmap.fillRectangle(0, 0, 2, 2);
        dimTexture = new Texture(pixmap);
        pixmap.dispose();
    }

    private static void createLightDimTexture() {
        // Same as createDimTexture but with alpha 0.2; the result feeds the loading overlay's
        // light dim layer.
        Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.2f);
        pixmap.fillRectangle(0, 0, 2, 2);
        dimTextureLight = new Texture(pixmap);
        pixmap.dispose();
    }

    /**
     * Only turns visibility off; the group stays attached to the stage so showNetError can reuse
     * it, and calls made before initialization do nothing.
     */
    public static void hideNetError(boolean immediate, SceneLoader sl, Stage stage) {
        if(netErrorActor == null || netErrorGroup == null) {
            return;
        }
        netErrorActor.setVisible(false);
        netErrorGroup.setVisible(false);
    }

    /**
     * The group's existence stands for full initialization, because initNetError creates the actor
     * before the group.
     */
    public static void showNetError(SceneLoader sl, Stage stage) {
        if(netErrorGroup == null) {
            initNetError(sl, stage);
        }
        netErrorGroup.setVisible(true);
        netErrorActor.setVisible(true);
        netErrorActor.setOrigin(netErrorActor.getWidth() / 2, netErrorActor.getHeight() / 2);
        // Re-adding to the root moves the group to the end of the child list, so it draws above
        // anything added since; scene2d first removes an actor from its old parent.
        stage.getRoot().addActor(netErrorGroup);
    }

    public static void initNetError(SceneLoader sl, Stage stage) {
        CompositeItemVO taoxiang = sl.loadVoFromLibrary("duanwang_z");
        netErrorActor = new CompositeActor(taoxiang, sl.getRm());
        Image duanwangwifi = (Image) netErrorActor.getItem("duanwangwifi");
        // The wifi image is made fully transparent but kept as a placement guide; the shared
        // signal skeleton is centered on its bounds and loops its animation there.
        duanwangwifi.setColor(Color.CLEAR);
        // This skeleton comes from the data model, so adding it here takes it out of any parent it
        // had before.
        SpineActor spineActor = GameApp.instance.getDataModel().xinhaoSkeleton;
        netErrorActor.addActor(spineActor);
        spineActor.setPosition(duanwangwifi.getX() + duanwangwifi.getWidth() / 2, duanwangwifi.getHeight() / 2 + duanwangwifi.getY());
        spineActor.setAnimation(0, "animation", true);
        // Centers the panel in a 1920x1080 layout: a 600x400 panel lands at (660, 340).
        netErrorActor.setPosition((1920 - netErrorActor.getWidth()) / 2, (1080 - netErrorActor.getHeight()) / 2);
        netErrorGroup = new Group();
        netErrorGroup.addActor(createDimLayer(stage));
        netErrorGroup.addActor(netErrorActor);
        stage.getRoot().addActor(netErrorGroup);
        // Built hidden; showNetError makes it visible.
        netErrorGroup.setVisible(false);
    }

    /**
     * Does nothing until showReconnect has run at least once.
     */
    public static void hideReconnect() {
        if(reconnectActor == null || reconnectGroup == null) {
            return;
        }
        reconnectActor.setVisible(false);
        reconnectGroup.setVisible(false);
    }

    public static void showReconnect(SceneLoader sl, Stage stage) {
        // The group must exist before initReconnect, which adds the panel to reconnectGroup and
        // would otherwise hit a null group.
        if(reconnectGroup == null) {
            reconnectGroup = new Group();
            reconnectGroup.addActor(createDimLayer(stage));
            stage.getRoot().addActor(reconnectGroup);
        }
        if(reconnectActor == null) {
            initReconnect(sl, stage);
        }
        reconnectGroup.setVisible(true);
        reconnectActor.setVisible(true);
        reconnectActor.setOrigin(reconnectActor.getWidth() / 2, reconnectActor.getHeight() / 2);
        stage.getRoot().addActor(reconnectGroup);

        // The listener goes on the enter button only once, because the actor is reused across
        // shows.
        if(!reconnectListenerAdded) {
            reconnectListenerAdded = true;
            reconnectActor.getItem("jinru").addListener(new ReconnectEnterListener());
        }
    }

    public static void initReconnect(SceneLoader sl, Stage stage) {
        CompositeItemVO chonglian = sl.loadVoFromLibrary("chonglian_z");
        reconnectActor = new CompositeActor(chonglian, sl.getRm());
        reconnectActor.setPosition((1920 - reconnectActor.getWidth()) / 2, (1080 - reconnectActor.getHeight()) / 2);
        reconnectGroup.addActor(reconnectActor);
        // Hides the group right after building it; showReconnect turns visibility back on in the
        // same call.
        reconnectGroup.setVisible(false);

        Label neterr = (Label) reconnectActor.getItem("chongjin01");
        Localization.setLabelText(neterr, "neterr", true);

        // The enter button is itself a composite holding two labels, and both get the same text
        // key.
        CompositeActor jinru = (CompositeActor) reconnectActor.getItem("jinru");
        Label re01 = (Label) jinru.getItem("chonglian_jinru01");
        Localization.setLabelText(re01, "re", false);

        Label re02 = (Label) jinru.getItem("chonglian_jinru02");
        Localization.setLabelText(re02, "re", false);
    }

    /**
     * Each show restarts a 0.1-second swing-out scale to full size from whatever scale the panel
     * has; the first time that is 0, set in initUpdate.
     */
    public static void showUpdate(SceneLoader sl, Stage stage) {
        if(updateGroup == null) {
            initUpdate(sl, stage);
        }
        updateGroup.setVisible(true);
        // The origin must be the panel's center before scaling, or the popup would grow from its
        // lower-left corner.
        updateActor.setOrigin(updateActor.getWidth() / 2, updateActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        updateActor.clearActions();
        updateActor.addAction(scale);

        // The go-update button gets its listener only on the first show, since the actor is
        // reused.
        if(!updateListenerAdded) {
            updateListenerAdded = true;
            updateActor.getItem("goupdate").addListener(new UpdateGoListener());
        }
    }

    public static void initUpdate(SceneLoader sl, Stage stage) {
        CompositeItemVO update = sl.loadVoFromLibrary("update_z_1");
        updateActor = new CompositeActor(update, sl.getRm());
        // Starts at scale 0 so the first show visibly pops it open.
        updateActor.setScale(0f);
        updateActor.setPosition((1920 - updateActor.getWidth()) / 2, (1080 - updateActor.getHeight()) / 2);

        updateGroup = new Group();
        updateGroup.addActor(createDimLayer(stage));
        updateGroup.addActor(updateActor);
        stage.getRoot().addActor(updateGroup);
        updateGroup.setVisible(false);

        CompositeActor goupdate = (CompositeActor) updateActor.getItem("goupdate");
        Label goupdate01 = (Label) goupdate.getItem("goupdate01");
        Label goupdate02 = (Label) goupdate.getItem("goupdate02");
        Localization.setLabelText(goupdate01, "know", false);
        Localization.setLabelText(goupdate02, "know", false);

        Localization.setLabelText((Label) updateActor.getItem("update01"), "前往更新1", false);
        Localization.setLabelText((Label) updateActor.getItem("update02"), "前往更新2", false);
    }

    /**
     * Also clears any pending scale action, so a show animation cannot keep running on the hidden
     * panel.
     */
    public static void hideRelogin() {
        if(reloginActor == null || reloginGroup == null) {
            return;
        }
        reloginActor.clearActions();
        reloginActor.setVisible(false);
        reloginGroup.setVisible(false);
    }

    /**
     * Same lazy-init, pop-in and one-time listener pattern as showUpdate, applied to the relogin
     * panel and its relink button.
     */
    public static void showRelogin(SceneLoader sl, Stage stage) {
        if(reloginGroup == null) {
            initRelogin(sl, stage);
        }
        reloginGroup.setVisible(true);
        reloginActor.setOrigin(reloginActor.getWidth() / 2, reloginActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        reloginActor.clearActions();
        reloginActor.addAction(scale);

        if(!reloginListenerAdded) {
            reloginListenerAdded = true;
            reloginActor.getItem("relink").addListener(new ReloginListener());
        }
    }

    /**
     * Like initUpdate, builds the panel hidden at scale 0 and attaches its group to the stage
     * root.
     */
    public static void initRelogin(SceneLoader sl, Stage stage) {
        CompositeItemVO relogin = sl.loadVoFromLibrary("relogin_z");
        reloginActor = new CompositeActor(relogin, sl.getRm());
        reloginActor.setScale(0f);
        reloginActor.setPosition((1920 - reloginActor.getWidth()) / 2, (1080 - reloginActor.getHeight()) / 2);

        reloginGroup = new Group();
        reloginGroup.addActor(createDimLayer(stage));
        reloginGroup.addActor(reloginActor);
        stage.getRoot().addActor(reloginGroup);
        reloginGroup.setVisible(false);

        Label dengluguoqi01 = (Label) reloginActor.getItem("denglu01");
        Localization.setLabelText(dengluguoqi01, "reconnect", true);

        CompositeActor relink = (CompositeActor) reloginActor.getItem("relink");
        Label relogin_jinru01 = (Label) relink.getItem("relogin_jinru01");
        Localization.setLabelText(relogin_jinru01, "re", false);

        Label relogin_jinru02 = (Label) relink.getItem("relogin_jinru02");
        Localization.setLabelText(relogin_jinru02, "re", false);
    }

    /**
     * Animates the panel down to scale 0 over 0.1 seconds and only then runs SetupHiddenTask;
     * requires initSetupActor to have run.
     */
    public static void hideSetup() {
        Action scale = scaleTo(0f, 0f, 0.1f, Interpolation.swingIn);
        Action done = run(new SetupHiddenTask());
        setupActor.clearActions();
        SequenceAction sequenceAction = sequence(scale, done);
        setupActor.addAction(sequenceAction);
    }

    /**
     * Only loads the panel actor; it is not positioned or added anywhere until initSetup runs, and
     * it must run before showSetup, which uses setupActor without loading it.
     */
    public static void initSetupActor(SceneLoader sl, Stage stage) {
        CompositeItemVO setup = sl.loadVoFromLibrary("setup_z");
        setupActor = new CompositeActor(setup, sl.getRm());
    }

    /**
     * Sets setupShown before the animation starts; the shop screen fills the panel's texts by key
     * on every show, not just the first.
     */
    public static void showSetup(SceneLoader sl, Stage stage, Table currentPageTop) {
        if(setupGroup == null) {
            // The group is attached to the given table only on the first show; later calls reuse
            // it even if a different table is passed.
            initSetup(sl, stage, currentPageTop);
        }
        setupShown = true;
        setupGroup.setVisible(true);
        setupActor.setOrigin(setupActor.getWidth() / 2, setupActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        setupActor.clearActions();
        setupActor.addAction(scale);
        GameApp.instance.getShopScreen().applyTextByKey("setup", PopupHelper.getSetupActor(), "setup_z", false);
    }

    // expects setupActor to be loaded already by initSetupActor
    public static void initSetup(SceneLoader sl, Stage stage, Table currentPageTop) {
        setupGroup = new Group();
        setupActor.setScale(0f);
        // Offsets the centered position by 300 right and 20 up: a 1000x600 panel lands at (760,
        // 260).
        setupActor.setPosition((1920 - setupActor.getWidth()) / 2 + 300, (1080 - setupActor.getHeight()) / 2 + 20);

        setupGroup.addActor(createDimLayer(stage));
        setupGroup.addActor(setupActor);
        setupGroup.setVisible(false);
        // Unlike the stage-level popups, this group lives under the page table, so it is drawn
        // only as part of that table.
        currentPageTop.addActor(setupGroup);

        // update uid
        long uid = GameApp.instance.getDataManager().getInfo().getUserId();
        Label UID = (Label) setupActor.getItem("UID");
        UID.setText("UID: "+uid);
    }

    /**
     * Shrinks the reward panel and then runs NewGetHiddenTask; requires initNewGet to have built
     * newGetActor.
     */
    public static void hideNewGet() {
        Action scale = scaleTo(0f, 0f, 0.1f, Interpolation.swingIn);
        Action done = run(new NewGetHiddenTask());
        newGetActor.clearActions();
        SequenceAction sequenceAction = sequence(scale, done);
        newGetActor.addAction(sequenceAction);
    }

    /**
     * Plays its sound before anything is built, and the slots are refilled on every show for the
     * given type and objectIndex.
     */
    public static void showNewGet(SceneLoader sl, Stage stage, Table currentPageTop, int type, int objectIndex) {
        GameApp.instance.getSoundManager().playSound(46);
        if(newGetGroup == null) {
            initNewGet(sl, stage, currentPageTop);
        }
        // Table.clear removes every child and cell, so whatever the table held before, including
        // other popups placed there, is dropped and only the reward group remains.
        currentPageTop.clear();
        currentPageTop.addActor(newGetGroup);
        updateItemSlot(type, objectIndex);
        newGetShown = true;
        newGetGroup.setVisible(true);
        newGetActor.setOrigin(newGetActor.getWidth() / 2, newGetActor.getHeight() / 2);
        // A one-step sequence, which acts the same as the bare scale action the other popups use.
        SequenceAction scale = sequence(scaleTo(1f, 1f, 0.1f, Interpolation.swingOut));
        newGetActor.clearActions();
        newGetActor.addAction(scale);
    }

    /**
     * Fills count, name, quality and icon from type and objectIndex: type 1 shows objectIndex as
     * the count with the default star name and fallback icon, types 2 and 3 look up a skin row,
     * and any other type keeps the defaults with count 1.
     */
    public static void updateItemSlot(int type, int objectIndex) {
        // getItemCount
        Label getnum = (Label) newGetActor.getItem("getnum");
        int itemCount = type == 1 ? objectIndex : 1;
        getnum.setText(itemCount+"");

        // getItemName
        Label getname = (Label) newGetActor.getItem("getname");

        // getItemQuality
        Label getpinzhi = (Label) newGetActor.getItem("getpinzhi");
        // Quality keys and text colors are indexed by quality minus one, so quality values from
        // the skin table must lie between 1 and 4.
        String[] qualityKeys = new String[] {
                "quality1", "quality2", "quality3", "quality4"
        };
        // Each int is read by Color as RGBA8888, one color per quality step.
        Color[] colors = new Color[] { new Color(0xFFFFFFFF), new Color(0x66DDFFFF),
                new Color(0xF844FFFF), new Color(0xFFCC33FF) };

        // getItemIcon
        Image geticon = (Image) newGetActor.getItem("geticon");

        // handle different reward types
        int iconIndex = -1;
        // A value of -1 in iconIndex or qualityIndex means no skin row was read and selects the
        // fallback icon or an empty quality text below.
        int qualityIndex = -1;
        String nameKey = "star";
        switch(type) {
            case 2: {
                // Type 2 goes through a monster row whose column 9 holds a 1-based skin id:
                // monster 4 with column 9 equal to 12 reads skin row 11.
                int itemId = GameData2.monsterInts[objectIndex - 1][9];
                // Column 4 holds a 1-based icon index, turned 0-based for iconRegions; column 3 is
                // the quality and skinStrs column 1 the name key.
                iconIndex = GameData2.skinInts[itemId - 1][4] - 1;
                qualityIndex = GameData2.skinInts[itemId - 1][3];
                nameKey = GameData2.skinStrs[itemId - 1][1];
            } break;
            case 3: {
                // Type 3 treats objectIndex itself as the 1-based skin id: objectIndex 5 with
                // column 4 equal to 7 picks iconRegions[6].
                iconIndex = GameData2.skinInts[objectIndex - 1][4] - 1;
                qualityIndex = GameData2.skinInts[objectIndex - 1][3];
                nameKey = GameData2.skinStrs[objectIndex - 1][1];
            } break;
            default:
                break;
        }

        if(iconIndex != -1) {
            // Wraps the region in a new TextureRegion, so the drawable does not share a region
            // object with the data model's array.
            geticon.setDrawable(new TextureRegionDrawable(new TextureRegion(GameApp.instance.getDataModel().iconRegions[iconIndex])));
        } else {
            geticon.setDrawable(new TextureRegionDrawable(GameApp.resolutionLoader.getTextureRegion("maibaoshi")));
        }

        if(qualityIndex != -1) {
            // Quality 2, for example, uses colors[1] and the quality2 key.
            getpinzhi.setColor(colors[qualityIndex - 1]);
            Localization.setLabelText(getpinzhi, qualityKeys[qualityIndex - 1], false);
        } else {
            // Without a quality the label is emptied rather than keeping the previous reward's
            // text.
            getpinzhi.setText("");
        }

        Localization.setLabelText(getname, nameKey, false);
    }

    /**
     * Loads a fresh panel on each call; initNewGet calls it once for each group it builds.
     */
    public static void initNewGetActor(SceneLoader sl, Stage stage) {
        CompositeItemVO newget = sl.loadVoFromLibrary("newget");
        newGetActor = new CompositeActor(newget, sl.getRm());
    }

    public static void initNewGet(SceneLoader sl, Stage stage, Table currentPageTop) {
        newGetGroup = new Group();
        initNewGetActor(sl, stage);
        // Same centering as the other popups, raised by 20.
        newGetActor.setPosition((1920 - newGetActor.getWidth()) / 2, (1080 - newGetActor.getHeight()) / 2 + 20);
        newGetActor.setScale(0f);
        BackgroundActor dimLayer = createDimLayer(stage);
        newGetGroup.addActor(dimLayer);

        ParticleActor particleActor = new ParticleActor(GameApp.instance.getDataModel().unlockEffect);
        // The half-width and half-height terms cancel the centering, so the effect spawns at (950,
        // 560) for any panel size: the panel's center moved 10 to the left.
        particleActor.spawnAt((1920 - newGetActor.getWidth()) / 2 + newGetActor.getWidth() / 2 - 10, (1080 - newGetActor.getHeight()) / 2 + 20 + newGetActor.getHeight() / 2);
        newGetGroup.addActor(particleActor);

        // Added after the particle actor, so the panel draws over the effect.
        newGetGroup.addActor(newGetActor);
        newGetGroup.setVisible(false);
        Localization.setLabelText((Label) newGetActor.getItem("newget"), "newget01", false);

        // With the panel not touchable, touches over it pass to the actors below, and the dim
        // layer spans the screen with NewGetDismissListener attached.
        newGetActor.setTouchable(Touchable.disabled);
        dimLayer.addListener(new NewGetDismissListener());
    }

    /**
     * Queues TimeUpCloseTask first and the swing-in scale to full size after it; requires
     * initTimeUp to have run.
     */
    public static void closeTimeUp() {
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingIn);
        Action done = run(new TimeUpCloseTask());
        timeUpActor.clearActions();
        SequenceAction sequenceAction = sequence(done, scale);
        timeUpActor.addAction(sequenceAction);
    }

    public static void initTimeUp(SceneLoader sl, Stage stage) {
        CompositeItemVO timeup = sl.loadVoFromLibrary("timeup_z");
        timeUpActor = new CompositeActor(timeup, sl.getRm());
        ((Image) timeUpActor.getItem("timeup")).setVisible(false);
        // The static timeup image is hidden and the data model's time-over skeleton is added in
        // its place, which moves the skeleton from any earlier parent.
        SpineActor spineActor = GameApp.instance.getDataModel().timeoverSkeleton;
        timeUpActor.addActor(spineActor);
        // Starts past the right edge at x 1920; showTimeUp moves it to x 910 before showing.
        timeUpActor.setPosition(1920, (1080 - timeUpActor.getHeight()) / 2);
        timeUpActor.setOrigin(timeUpActor.getWidth() / 2, timeUpActor.getHeight() / 2);

        timeUpGroup = new Group();
        BackgroundActor dimLayer = createDimLayer(stage);
        // Shifts the double-size dim layer back by half its size so it spans one world size either
        // side of the group origin, from -1920 to 1920 horizontally in a 1920-wide world.
        dimLayer.setPosition(-dimLayer.getWidth() / 2, -dimLayer.getHeight() / 2);
        timeUpGroup.addActor(dimLayer);
        timeUpGroup.addActor(timeUpActor);
        stage.getRoot().addActor(timeUpGroup);
        timeUpGroup.setVisible(false);
    }

    /**
     * Shrinks the share panel over 0.1 seconds, then runs ShareHiddenTask.
     */
    public static void hideShare() {
        Action scale = scaleTo(0f, 0f, 0.1f, Interpolation.swingIn);
        Action done = run(new ShareHiddenTask());
        shareActor.clearActions();
        SequenceAction sequenceAction = sequence(scale, done);
        shareActor.addAction(sequenceAction);
    }

    /**
     * Sends a share-info request before filling texts; the labels first show the stored counts,
     * and updateShareCounts can overwrite them while shareShown is true.
     */
    public static void showShare(BaseStage stage, SceneLoader sl, Table currentPageTop) {
        if(shareGroup == null) {
            initShare((Stage) stage, sl, currentPageTop);
        }
        // shareShown is set before the request goes out, so counts written back through
        // updateShareCounts reach this panel.
        shareShown = true;
        shareGroup.setVisible(true);
        requestShareInfo();
        fillShareText();
        shareActor.setOrigin(shareActor.getWidth() / 2, shareActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        shareActor.clearActions();
        shareActor.addAction(scale);
    }

    public static void hideShareAlt() {
        Action scale = scaleTo(0f, 0f, 0.1f, Interpolation.swingIn);
        Action done = run(new ShareAltHiddenTask());
        shareAltActor.clearActions();
        SequenceAction sequenceAction = sequence(scale, done);
        shareAltActor.addAction(sequenceAction);
    }

    /**
     * Same flow as showShare but for the second share panel and its own shown flag.
     */
    public static void showShareAlt(BaseStage stage, SceneLoader sl, Table currentPageTop) {
        if(shareAltGroup == null) {
            initShareAlt((Stage) stage, sl, currentPageTop);
        }
        shareAltShown = true;
        shareAltGroup.setVisible(true);
        requestShareInfo();
        fillShareAltText();
        shareAltActor.setOrigin(shareAltActor.getWidth() / 2, shareAltActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        shareAltActor.clearActions();
        shareAltActor.addAction(scale);
    }

    // counts arrive from the server; each share is shown as worth 5
    public static void updateShareCounts(int dayCount, int allCount) {
        // Each panel whose flag is set gets the counts times five, so dayCount 3 reads 15; a panel
        // whose flag is false keeps its text.
        if(shareShown) {
            ((Label) shareActor.getItem("share_dayget")).setText("" + dayCount * 5);
            ((Label) shareActor.getItem("share_allget")).setText("" + allCount * 5);
        }
        if(shareAltShown) {
            ((Label) shareAltActor.getItem("share_dayget")).setText("" + dayCount * 5);
            ((Label) shareAltActor.getItem("share_allget")).setText("" + allCount * 5);
        }
    }

    /**
     * Builds the panel hidden at scale 0, 130 units right of center, and attaches its group to the
     * page table rather than the stage root.
     */
    public static void initShare(Stage stage, SceneLoader sl, Table currentPageTop) {
        shareGroup = new Group();

        CompositeItemVO mainItemVO = sl.loadVoFromLibrary("share_z");
        shareActor = new CompositeActor(mainItemVO, sl.getRm());
        shareActor.setScale(0f);
        shareActor.setPosition(
                (1920 - shareActor.getWidth()) / 2 + 130,
                (1080 - shareActor.getHeight()) / 2
        );

        shareGroup.addActor(createDimLayer(stage));
        shareGroup.addActor(shareActor);
        shareGroup.setVisible(false);
        currentPageTop.addActor(shareGroup);

        ((CompositeActor) shareActor.getItem("share_back")).addListener(new ShareBackListener());
        ((CompositeActor) shareActor.getItem("share_nowbut")).addListener(new ShareNowListener());

        // Existing listeners on the copy button are removed first so ShareCopyListener is its only
        // handler; the back and share-now buttons get theirs added without clearing.
        CompositeActor copybut = (CompositeActor) shareActor.getItem("share_copybut");
        copybut.clearListeners();
        copybut.addListener(new ShareCopyListener());
    }

    /**
     * Second, independent copy of the share panel from the same library item, with its own group,
     * listeners and shown flag.
     */
    public static void initShareAlt(Stage stage, SceneLoader sl, Table currentPageTop) {
        shareAltGroup = new Group();

        CompositeItemVO mainItemVO = sl.loadVoFromLibrary("share_z");
        shareAltActor = new CompositeActor(mainItemVO, sl.getRm());
        shareAltActor.setScale(0f);
        shareAltActor.setPosition(
                (1920 - shareAltActor.getWidth()) / 2 + 130,
                (1080 - shareAltActor.getHeight()) / 2
        );

        shareAltGroup.addActor(createDimLayer(stage));
        shareAltGroup.addActor(shareAltActor);
        shareAltGroup.setVisible(false);
        currentPageTop.addActor(shareAltGroup);

        ((CompositeActor) shareAltActor.getItem("share_back")).addListener(new ShareAltBackListener());
        ((CompositeActor) shareAltActor.getItem("share_nowbut")).addListener(new ShareAltNowListener());

        CompositeActor copybut = (CompositeActor) shareAltActor.getItem("share_copybut");
        copybut.clearListeners();
        copybut.addListener(new ShareAltCopyListener());
    }

    /**
     * Sends an empty share-info request through the shared NetWorker; nothing here waits for the
     * reply.
     */
    public static void requestShareInfo() {
        Game.oCLIENT_MSG_SHARE_INFO_REQ.Builder oCLIENT_MSG_SHARE_INFO_REQ = Game.oCLIENT_MSG_SHARE_INFO_REQ.newBuilder();
        NetWorker.getInstance().sendMessage(oCLIENT_MSG_SHARE_INFO_REQ);
    }

    /**
     * Sends an empty share-report request through NetWorker in the same way.
     */
    public static void requestShareReport() {
        Game.oCLIENT_MSG_SHARE_REPORT_REQ.Builder oCLIENT_MSG_SHARE_REPORT_REQ = Game.oCLIENT_MSG_SHARE_REPORT_REQ.newBuilder();
        NetWorker.getInstance().sendMessage(oCLIENT_MSG_SHARE_REPORT_REQ);
    }

    /**
     * Sets every share label from its key and the stored counts, then rebuilds the share link; the
     * label shows only its first 30 characters plus an ellipsis, while shareLink keeps the full
     * text.
     */
    public static void fillShareText() {
        Label share_title = (Label) shareActor.getItem("share_title");
        Localization.setLabelText(share_title, "share_title", false);

        Label share_ruletitle = (Label) shareActor.getItem("share_ruletitle");
        Localization.setLabelText(share_ruletitle, "share_ruletitle", false);

        Label share_ruleinfo01 = (Label) shareActor.getItem("share_ruleinfo01");
        Localization.setLabelText(share_ruleinfo01, "share_ruleinfo01", true);

        Label share_ruleinfo02 = (Label) shareActor.getItem("share_ruleinfo02");
        Localization.setLabelText(share_ruleinfo02, "share_ruleinfo02", true);

        Label share_mypage = (Label) shareActor.getItem("share_mypage");
        Localization.setLabelText(share_mypage, "share_mypage", false);

        Label share_daytitle = (Label) shareActor.getItem("share_daytitle");
        Localization.setLabelText(share_daytitle, "share_daytitle", false);

        Label share_dayget = (Label) shareActor.getItem("share_dayget");
        // Shows the stored count as it is; updateShareCounts writes its values times five.
        share_dayget.setText(dayShareCount+"");

        Label share_alltitle = (Label) shareActor.getItem("share_alltitle");
        Localization.setLabelText(share_alltitle, "share_alltitle", false);

        Label share_allget = (Label) shareActor.getItem("share_allget");
        share_allget.setText(allShareCount+"");

        CompositeActor share_copybut = (CompositeActor) shareActor.getItem("share_copybut");

        Label share_copy01 = (Label) share_copybut.getItem("share_copy01");
        Label share_copy02 = (Label) share_copybut.getItem("share_copy02");
        Localization.setLabelText(share_copy01, "share_copy", false);
        Localization.setLabelText(share_copy02, "share_copy", false);

        CompositeActor share_nowbut = (CompositeActor) shareActor.getItem("share_nowbut");
        Label share_rightnow01 = (Label) share_nowbut.getItem("share_rightnow01");
        Label share_rightnow02 = (Label) share_nowbut.getItem("share_rightnow02");
        Localization.setLabelText(share_rightnow01, "share_rightnow", false);
        Localization.setLabelText(share_rightnow02, "share_rightnow", false);

        Label share_mypageinfo = (Label) shareActor.getItem("share_mypageinfo");
        long uid = GameApp.instance.getDataManager().getInfo().getUserId();
        int gameid = gameId;
        // Rebuilt on each fill, so a changed share domain is picked up the next time the panel
        // opens.
        baseUrl = "http://" + GameConfig2.shareDomain;
        shareLink = baseUrl + "/index.php/share/share_link?charid=" + uid + "&gameid=" + gameid;
        // The fixed scheme and path around the domain already come to more than 40 characters, so
        // substring(0, 30) always has enough text.
        String shareLinkCut = shareLink.substring(0, 30) + "...";
        share_mypageinfo.setText(shareLinkCut + "");
    }

    /**
     * Mirror of fillShareText for the second panel, writing into shareAltActor; it also overwrites
     * the shared baseUrl and shareLink.
     */
    public static void fillShareAltText() {
        Label share_title = (Label) shareAltActor.getItem("share_title");
        Localization.setLabelText(share_title, "share_title", false);

        Label share_ruletitle = (Label) shareAltActor.getItem("share_ruletitle");
        Localization.setLabelText(share_ruletitle, "share_ruletitle", false);

        Label share_ruleinfo01 = (Label) shareAltActor.getItem("share_ruleinfo01");
        Localization.setLabelText(share_ruleinfo01, "share_ruleinfo01", true);

        Label share_ruleinfo02 = (Label) shareAltActor.getItem("share_ruleinfo02");
        Localization.setLabelText(share_ruleinfo02, "share_ruleinfo02", true);

        Label share_mypage = (Label) shareAltActor.getItem("share_mypage");
        Localization.setLabelText(share_mypage, "share_mypage", false);

        Label share_daytitle = (Label) shareAltActor.getItem("share_daytitle");
        Localization.setLabelText(share_daytitle, "share_daytitle", false);

        Label share_dayget = (Label) shareAltActor.getItem("share_dayget");
        share_dayget.setText(dayShareCount+"");

        Label share_alltitle = (Label) shareAltActor.getItem("share_alltitle");
        Localization.setLabelText(share_alltitle, "share_alltitle", false);

        Label share_allget = (Label) shareAltActor.getItem("share_allget");
        share_allget.setText(allShareCount+"");

        CompositeActor share_copybut = (CompositeActor) shareAltActor.getItem("share_copybut");

        Label share_copy01 = (Label) share_copybut.getItem("share_copy01");
        Label share_copy02 = (Label) share_copybut.getItem("share_copy02");
        Localization.setLabelText(share_copy01, "share_copy", false);
        Localization.setLabelText(share_copy02, "share_copy", false);

        CompositeActor share_nowbut = (CompositeActor) shareAltActor.getItem("share_nowbut");
        Label share_rightnow01 = (Label) share_nowbut.getItem("share_rightnow01");
        Label share_rightnow02 = (Label) share_nowbut.getItem("share_rightnow02");
        Localization.setLabelText(share_rightnow01, "share_rightnow", false);
        Localization.setLabelText(share_rightnow02, "share_rightnow", false);

        Label share_mypageinfo = (Label) shareAltActor.getItem("share_mypageinfo");
        long uid = GameApp.instance.getDataManager().getInfo().getUserId();
        int gameid = gameId;
        baseUrl = "http://" + GameConfig2.shareDomain;
        shareLink = baseUrl + "/index.php/share/share_link?charid=" + uid + "&gameid=" + gameid;
        // The fixed text is longer than 30 characters, so this cut never throws.
        String shareLinkCut = shareLink.substring(0, 30) + "...";
        share_mypageinfo.setText(shareLinkCut + "");
    }

    /**
     * Does nothing before the overlay exists; otherwise it only hides the group and leaves the
     * spinner's actions in place, which showLoading clears on the next show.
     */
    public static void hideLoading() {
        if(loadingGroup == null) return;
        loadingGroup.setVisible(false);
    }

    /**
     * Light variant of createDimLayer with alpha 0.2 and the same doubled size.
     */
    public static BackgroundActor createLightDimLayer(Stage stage) {
        if(dimTextureLight == null) {
            createLightDimTexture();
        }

        BackgroundActor bg = new BackgroundActor(dimTextureLight);
        bg.setSize(stage.getViewport().getWorldWidth() * 2, stage.getViewport().getWorldHeight() * 2);
        return bg;
    }

    /**
     * Builds the overlay hidden with the spinner at scale 0 and centered; unlike most init methods
     * it does not attach the group, which showLoading does on every show.
     */
    public static void initLoading(SceneLoader sl, Stage stage) {
        loadingImage = new Image(GameApp.instance.getDataModel().juhuaRegion);
        loadingImage.setScale(0f);
        loadingImage.setPosition((1920 - loadingImage.getWidth()) / 2, (1080 - loadingImage.getHeight()) / 2);
        loadingImage.setOrigin(loadingImage.getWidth() / 2, loadingImage.getHeight() / 2);

        loadingGroup = new Group();
        loadingGroup.addActor(createLightDimLayer(stage));
        loadingGroup.addActor(loadingImage);
        loadingGroup.setVisible(false);
    }

    public static void showLoading(SceneLoader sl, Stage stage) {
        if(loadingGroup == null) {
            initLoading(sl, stage);
        }
        // Re-adding to the root on every show keeps the overlay above popups added since.
        loadingGroup.setVisible(true);
        stage.getRoot().addActor(loadingGroup);
        loadingImage.setOrigin(loadingImage.getWidth() / 2, loadingImage.getHeight() / 2);
        Action scaleAction = scaleTo(1, 1, 0.1f, Interpolation.swingOut);
        loadingImage.clearActions();
        // After popping to full size the spinner makes one full clockwise turn per second; a
        // repeat count of -1 is RepeatAction.FOREVER, so it spins until its actions are cleared.
        SequenceAction seq = sequence(scaleAction, repeat(-1, rotateBy(-360, 1)));
        loadingImage.addAction(seq);
    }

    /**
     * Shrinks the panel, then runs SensitiveHiddenTask; requires initSensitive to have run.
     */
    public static void hideSensitive() {
        Action scale = scaleTo(0f, 0f, 0.1f, Interpolation.swingIn);
        Action done = run(new SensitiveHiddenTask());
        sensitiveActor.clearActions();
        SequenceAction sequenceAction = sequence(scale, done);
        sensitiveActor.addAction(sequenceAction);
    }

    /**
     * Types 1 and 2 pick their own keys and any other value, including 0, falls back to the third
     * key; the text is set before the panel becomes visible.
     */
    public static void showSensitiveWord(SceneLoader sl, Stage stage, int type) {
        if(sensitiveGroup == null) {
            initSensitive(sl, stage);
        }
        Label label = (Label) sensitiveActor.getItem("mingan_1");
        switch(type) {
            case 1:
                Localization.setLabelText(label, "昵称长度", false);
            break;
            case 2:
                Localization.setLabelText(label, "重名", false);
            break;
            default:
                Localization.setLabelText(label, "敏感词语", false);
            break;
        }

        sensitiveGroup.setVisible(true);
        sensitiveActor.setOrigin(sensitiveActor.getWidth() / 2, sensitiveActor.getHeight() / 2);
        Action scale = scaleTo(1f, 1f, 0.1f, Interpolation.swingOut);
        sensitiveActor.clearActions();
        sensitiveActor.addAction(scale);

        // The OK button gets its listener only on the first show, since the actor is reused.
        if(!sensitiveListenerAdded) {
            sensitiveListenerAdded = true;
            sensitiveActor.getItem("mingan").addListener(new SensitiveOkListener());
        }
    }

    /**
     * Same hidden, scale-0, centered construction as the update popup; both labels on the OK
     * button get the yes01 key.
     */
    public static void initSensitive(SceneLoader sl, Stage stage) {
        CompositeItemVO mingan = sl.loadVoFromLibrary("mingan_z");
        sensitiveActor = new CompositeActor(mingan, sl.getRm());
        sensitiveActor.setScale(0f);
        sensitiveActor.setPosition((1920 - sensitiveActor.getWidth()) / 2, (1080 - sensitiveActor.getHeight()) / 2);
        sensitiveGroup = new Group();
        sensitiveGroup.addActor(createDimLayer(stage));
        sensitiveGroup.addActor(sensitiveActor);
        stage.getRoot().addActor(sensitiveGroup);
        sensitiveGroup.setVisible(false);

        CompositeActor mingan_x = (CompositeActor) sensitiveActor.getItem("mingan");
        Label mingan_ok01 = (Label) mingan_x.getItem("mingan_ok01");
        Label mingan_ok02 = (Label) mingan_x.getItem("mingan_ok02");
        Localization.setLabelText(mingan_ok01, "yes01", false);
        Localization.setLabelText(mingan_ok02, "yes01", false);
    }


    /**
     * Plays its sound, builds the panel lazily, then moves it from its start past the right edge
     * to x 910 and plays the time-over animation once.
     */
    public static void showTimeUp(SceneLoader sl, Stage stage) {
        GameApp.instance.soundManager.playSound(51);
        if(timeUpGroup == null) {
            initTimeUp(sl, stage);
        }

        timeUpActor.setPosition(910, (1080 - timeUpActor.getHeight()) / 2);
        GameApp.instance.getDataModel().timeoverSkeleton.setAnimation(0, "shijianjieshu", false);

        timeUpGroup.setVisible(true);
        // Origin at the middle of the left edge, so any scaling happens from that edge.
        timeUpActor.setOrigin(0, timeUpActor.getHeight() / 2);
        timeUpActor.clearActions();
        // TimeUpDoneTask runs after 1.7 seconds; clearing first drops any close sequence from
        // closeTimeUp that is still pending.
        SequenceAction sa = sequence(
                delay(1.7f),
                run(new TimeUpDoneTask())
        );
        timeUpActor.addAction(sa);
    }

    /**
     * Appends without merging, so the same id added twice gives two entries.
     */
    public static void addReward(int id, int amount) {
        rewardList.add(new int[] { id, amount } );
    }
}
