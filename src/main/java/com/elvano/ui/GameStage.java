/*
 * Runs the main play field as a scene2d stage with four layers drawn back to front: the map
 * background, the actors, an overlay, and the HUD. It keeps one controlled player and three static
 * lists (humans, monsters, items) that all GameStage instances share. Each act call first eases
 * the camera zoom toward the player's aim value. It then checks tutorial triggers, moves the
 * player inside the map bounds, follows it with the camera, and tests collisions so the player
 * eats items, monsters and lower-level roles. The remaining methods spawn actors, show hint
 * images, and queue timed action sequences on the player's bundle. initLayers must run before act,
 * because it creates the player, the lists, the textures and the map bounds.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.widget.PausableGroup;
import com.elvano.battle.BattleActor;
import com.elvano.battle.IntHolder;
import com.elvano.battle.Monster;
import com.elvano.battle.EffectActor;
import com.elvano.battle.PlayerState;
import com.elvano.battle.SpineActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.core.handler.ScreenConfig;
import com.elvano.core.tools.CollisionUtil;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;
import com.elvano.game.TutorialGuide;
import com.elvano.screen.Screen7;

import java.util.ArrayList;

public class GameStage extends BaseStage
{
    /**
     * Roles added by addHuman. checkCollisions tests each of them against the player and marks
     * eaten ones as dying rather than removing them. The list is created only when null and is
     * only emptied in dispose.
     */
    public static ArrayList<PlayerState> humans;
    /**
     * Monsters added by addMonster. An eaten monster is removed, so noMonstersLeft becomes true
     * once every one has been eaten.
     */
    public static ArrayList<EffectActor> monsters;
    /**
     * Items created by spawnItem. checkCollisions removes an item when it is eaten, and the
     * tutorial checks in act wait for this list to be empty.
     */
    public static ArrayList<BattleActor> items;
    /**
     * Filled by loadTextures with eight entries. Index 0 backs the finger hint and index 1 backs
     * the experience popup. disposeTextures frees the entries and sets them to null.
     */
    public Texture[] textures;
    /**
     * Label style copied from the "notice" label inside the "notice_s" library item. The cast
     * assumes that item is a Label.
     */
    public Label.LabelStyle noticeStyle;
    /**
     * The role most recently created by addHuman. moveHeroBy, upgradeRole, playRoleEffect,
     * isRoleStopped and similar methods act on it without a null check, except the two move
     * methods.
     */
    PlayerState currentRole;
    /**
     * The controlled role. It is created in initSubObjects and set to null in dispose, so
     * updateWorld and updatePlayer need it set.
     */
    private PlayerState player;
    private Image mapImage;
    private Texture mapTexture;
    private PausableGroup backgroundLayer;
    private PausableGroup actorLayer;
    private PausableGroup overlayLayer;
    private PausableGroup hudLayer;
    /**
     * Written only through setState: 0 on init and dispose, 1 when a bubble is shown.
     */
    private int state;
    /**
     * Centre of the map image, with Y raised by 150. The spawn methods treat their coordinates as
     * offsets from this point.
     */
    private float originX;
    private float originY;
    /**
     * Set in initMap to 200 left of the origin, at the same height.
     */
    private float bornX;
    private float bornY;
    /**
     * Tutorial target image. Its centre is cached below so isBubbleNear can measure distance
     * without recomputing it.
     */
    private Image bubbleImage;
    private float bubbleCenterX;
    private float bubbleCenterY;

    /**
     * Bounds of a 1920 by 1080 box centred on the origin. They clamp both the player position and
     * the camera centre.
     */
    private float mapMinX;
    private float mapMinY;
    private float mapMaxX;
    private float mapMaxY;
    /**
     * Always 1 when set in the constructor. It picks the map file loaded by loadMapImage.
     */
    private int mapId;
    Image expImage;
    /**
     * Bottom-left of the visible area, scaled by ScreenConfig and divided by the zoom.
     * updateCamera refreshes it, and CollisionUtil uses it in every collision test.
     */
    private float cameraX;
    private float cameraY;
    Image fingerImage;

    /**
     * Creates the layer groups but does not attach them; initLayers adds them to the stage. The
     * notice style is read here once from the scene loader's library.
     */
    public GameStage(Viewport project, Batch batch, SceneLoader loader)
    {
        super(project, batch);
        mapId = 1;
        backgroundLayer = new PausableGroup();
        actorLayer = new PausableGroup();
        overlayLayer = new PausableGroup();
        hudLayer = new PausableGroup();

        final CompositeItemVO via;
        via = loader.loadVoFromLibrary("notice_s");
        final CompositeActor ca;
        ca = new CompositeActor(via, loader.getRm());
        noticeStyle = ((Label)ca.getItem("notice")).getStyle();
    }

    /**
     * Allocates eight new textures on each call. initSubObjects calls it, and disposeTextures
     * frees them.
     */
    public void loadTextures()
    {
        this.textures = new Texture[8];
        this.textures[0] = new Texture(Gdx.files.internal("UI/finger.png"));
        this.textures[1] = new Texture(Gdx.files.internal("UI/exp1.png"));
        this.textures[2] = new Texture(Gdx.files.internal("UI/tec1.png"));
        this.textures[3] = new Texture(Gdx.files.internal("UI/tec2.png"));
        this.textures[4] = new Texture(Gdx.files.internal("UI/tec3.png"));
        this.textures[5] = new Texture(Gdx.files.internal("UI/tec4.png"));
        this.textures[6] = new Texture(Gdx.files.internal("UI/tec5.png"));
        this.textures[7] = new Texture(Gdx.files.internal("UI/tec6.png"));
    }

    /**
     * Needs textures loaded and currentRole set. The image is reused and placed 60 left of and 120
     * above the role. It becomes opaque, waits n seconds, fades out over one second, then runs
     * RefreshBoardRunnable.
     */
    public void showExpEffect(final float n) {
        if (this.expImage == null) {
            this.expImage = new Image(this.textures[1]);
        }
        this.expImage.setPosition(this.currentRole.getBundle().getX() - 60.0f, this.currentRole.getBundle().getY() + 120.0f);
        final SequenceAction sequenceAction = Actions.sequence(Actions.alpha(1.0f), Actions.delay(n), Actions.alpha(0.0f, 1.0f), Actions.run(new RefreshBoardRunnable(this)));
        // Clearing first makes a repeated call restart the timeline instead of running two fades
        // at once.
        this.expImage.clearActions();
        this.expImage.addAction(sequenceAction);
        // Adding the image again moves it to the end of the overlay's children, so it draws above
        // the other overlay actors.
        this.overlayLayer.addActor(this.expImage);
    }

    /**
     * Needs textures loaded. The finger moves down 10 units and back up over two seconds, and
     * repeat(-1) keeps it bobbing until it is removed.
     */
    public void showFinger(final float n, final float n2) {
        if (this.fingerImage == null) {
            this.fingerImage = new Image(this.textures[0]);
        }
        this.fingerImage.setPosition(n, n2);
        this.fingerImage.clearActions();
        final RepeatAction repeatAction = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0f, -10.0f, 1.0f), Actions.moveBy(0.0f, 10.0f, 1.0f)));
        this.fingerImage.addAction(repeatAction);
        this.overlayLayer.addActor(this.fingerImage);
    }

    /**
     * The target is the role's current position plus (n, n2), read before facing and state change.
     * The role then turns to facing 0, enters motion state 3, glides for n3 seconds, and runs
     * PlayEffect6ThenShowRunnable on arrival.
     */
    public void moveHeroBy(final float n, final float n2, final float n3) {
        if (this.currentRole != null) {
            final MoveToAction moveToAction = Actions.moveTo(this.currentRole.getBundle().getX() + n, this.currentRole.getBundle().getY() + n2, n3);
            this.resetCurrentRole();
            this.updateRoleState(3);
            final SequenceAction sequenceAction = Actions.sequence(moveToAction, Actions.run(new PlayEffect6ThenShowRunnable(this)));
            this.currentRole.getBundle().addAction(sequenceAction);
        }
    }

    /**
     * Creates a role with role id 1 and skin 1, places it at offset (n, n2) from the origin at
     * level n3, and makes it currentRole. Levels below 10 show the hover state and levels of 10 or
     * more show the pressed state; for example, level 9 gives hover.
     */
    public void addHuman(final float n, final float n2, final int n3) {
        this.currentRole = this.createRole();
        this.placeRole(this.currentRole, n, n2, n3);
        GameStage.humans.add(this.currentRole);
        if (n3 < 10) {
            this.playRoleEffect(Monster.STATE_HOVER);
        }
        else {
            this.playRoleEffect(Monster.STATE_PRESSED);
        }
    }

    /**
     * n3 is the 1-based monster type, used as both the data row and the level, and n4 becomes the
     * start time. The monster's particle is hidden, and the monster is placed at offset (n, n2)
     * from the origin, not yet eaten.
     */
    public void addMonster(final float n, final float n2, final int n3, final int n4) {
        final EffectActor monster = this.createMonster(n3);
        if (monster.getParticle() != null) {
            monster.getParticle().setVisible(false);
        }
        monster.setStartTime((long) n4);
        monster.setLevel(n3);
        monster.setPosition(this.originX + n, this.originY + n2);
        monster.setEaten(false);
        this.getActorLayer().addActor(monster);
        GameStage.monsters.add(monster);
    }

    /**
     * Shows the finger above the origin, then spawns item type n at the origin with start time 1.
     */
    public void addItemAtOrigin(final int n) {
        this.showFingerHint();
        this.spawnItem(originX, originY, n, 1);
    }

    /**
     * n is a 1-based index into monsterStr8 and n2 a 1-based index into skinStrs, where column 5
     * supplies the label text. The old bundle is cleared first. If getSkeleton returns null, the
     * state keeps that cleared bundle.
     */
    public void setupRole(final int n, final int n2, final PlayerState state) {
        if (state.getBundle() != null) {
            state.getBundle().clear();
        }
        final String oc_NAME = GameData2.monsterStr8[n - 1];
        final SpineActor button = GameApp.instance.getDataModel().getSkeleton(oc_NAME);
        if (button != null) {
            final Monster monster = new Monster(button.getRenderer(), button.getAtlas(), button.getBinary(), 1.0f, button.getSkeletonData(), null);
            monster.setBattle(state);
            final String s = GameData2.skinStrs[n2 - 1][5];
            // only these role ids show a name label
            if (n != 1 && n != 2 && n != 5 && n != 6 && n != 9) {
                monster.setUp(null, 2, Monster.baseSize, Monster.baseHeight, this);
            }
            else {
                monster.setUp(s, 2, Monster.baseSize, Monster.baseHeight, this);
            }
            state.setBundle(monster);
        }
    }

    public void setMapTexture(final Texture mapTexture) {
        this.mapTexture = mapTexture;
    }

    public void setRolePosition(final PlayerState state, final float n, final float n2) {
        state.getBundle().setPosition(this.originX + n, this.originY + n2);
        state.getMotion().setPosition(new Vector2(this.originX + n, this.originY + n2));
        state.getMotion().setFacing(1);
        state.getBundle().setFacing(state.getMotion().getFacing());
    }

    /**
     * c is the level. The score is the sum of column 5 of the evolveInts rows below c; for
     * example, c = 3 sums rows 0, 1 and 2, and c = 0 gives 0. The bundle is attached to the
     * overlay through showOnGroup before being added and positioned at the origin offset.
     */
    public void placeRole(final PlayerState state, final float n, final float n2, final int c) {
        state.getMotion().setFacing(1);
        state.getBundle().setFacing(state.getMotion().getFacing());
        state.getMotion().setLevel(c);
        int d = 0;
        for (int i = 0; i < c; ++i) {
            d += GameData2.evolveInts[i][5];
        }
        state.getMotion().setScore(d);
        state.getBundle().setLevel(state.getMotion().getLevel());
        state.getBundle().showOnGroup(state, this.overlayLayer);
        state.getBundle().setHudLayer(this.getHudLayer());
        state.getMotion().setState(2);
        state.getBundle().playAnimation();
        state.getBundle().setPosition(this.originX + n, this.originY + n2);
        state.getMotion().setPosition(new Vector2(this.originX + n, this.originY + n2));
        this.overlayLayer.addActor(state.getBundle());
    }

    /**
     * Order matters here. setupRole builds the bundle, and setRoleState computes the original
     * speed before it is copied into the current speed. The aim direction's x comes from
     * evolveStr4 at row level minus 1, so the level must be at least 1.
     */
    public void initRole(final PlayerState state, final int n) {
        this.setupRole(state.getInfo().getRoleId(), n, state);
        this.setRoleState(state, state.getInfo().getRoleId());
        state.getMotion().setSpeed(state.getMotion().getOriginalSpeed());
        state.getBundle().setHidden(false);
        state.getBundle().setAnimation(0, "daiji", true);
        // updateWorld eases the direction toward this aim and uses its x as the camera zoom, so
        // this value is the zoom target for the role's level.
        state.getMotion().setAimDirection(new Vector2(Float.parseFloat(GameData2.evolveStr4[state.getMotion().getLevel() - 1]), 0.0f));
    }

    /**
     * A positive n3 applies timed magic using n2. Otherwise magic n is applied and n also becomes
     * the bundle state.
     */
    public void playRoleAction(final PlayerState state, final int n, final int n2, final long n3) {
        if (n3 > 0L) {
            state.getBundle().applyMagicTimed(n2);
        }
        else {
            state.getBundle().applyMagic(n, state);
            state.getBundle().setState(n);
        }
    }

    /**
     * updateWorld runs first so zoom and viewport are current. Each tutorial trigger fires only
     * when its earlier step is marked 1, its own step is still 0, and no guide is active.
     * updatePlayer then moves the player and checks collisions, and super.act runs the queued
     * actions last.
     */
    @Override
    public void act(final float n) {
    	this.updateWorld();
        // Reaching the bubble after step 2 starts step 3 and hides the bubble and finger.
        if(TutorialGuide.stepStates[2]==1&&TutorialGuide.stepStates[3]==0&&this.isBubbleNear()&&!TutorialGuide.active){
     	   GameApp.sdk.addEvent("step4");
     	   this.hideBubble();
     	   TutorialGuide.startStep(3, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0.0f, 0.0f);
        }
     
        // Step 5 starts once every item has been eaten after step 4.
        if(TutorialGuide.stepStates[4]==1&&TutorialGuide.stepStates[5]==0&&!TutorialGuide.active){
     	   if(this.noItemsLeft()){
     		   GameApp.sdk.addEvent("step8");
     		   TutorialGuide.startStep(5, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0.0f, 0.0f);
     	   }
        }
        if(TutorialGuide.stepStates[11]==1&&TutorialGuide.stepStates[12]==0&&!TutorialGuide.active){
     	   if(this.noItemsLeft()){
     		   GameApp.sdk.addEvent("step13");
     		   TutorialGuide.startStep(12, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0.0f, 0.0f);
     	   }
        }
            
        // Step 20 starts once every monster has been eaten after step 3.
        if(TutorialGuide.stepStates[20]==0&&TutorialGuide.stepStates[3]==1&&!TutorialGuide.active){
     	   if(this.noMonstersLeft()){
     		   GameApp.sdk.addEvent("step6");
     		   TutorialGuide.startStep(20, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0.0f, 0.0f);
     	   }
        }
        // Needs currentRole set. Step 21 starts when that role's motion state is 1.
        if(TutorialGuide.stepStates[17]==1&&TutorialGuide.stepStates[21]==0&&!TutorialGuide.active){
     	   if(this.isRoleStopped()){
     		   GameApp.sdk.addEvent("step18");
     		   TutorialGuide.startStep(21, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0.0f, 0.0f);
     	   }
        }
        this.updatePlayer();
        super.act(n);
    }

    /**
     * The null check covers a stage whose textures were never loaded.
     */
    public void disposeTextures() {
    	if(textures==null){
    		return;
    	}
        for (int i = 0; i < this.textures.length; ++i) {
            this.textures[i].dispose();
            this.textures[i] = null;
        }
    }

    /**
     * The timeline is: wait 0.5 s, ShowResultRunnable, wait 0.3 s, ZoomBoardRunnable, wait n s,
     * MoveOutRunnable, wait 1.5 s, PlayEffect9Runnable, for 2.3 + n seconds in total. Clearing
     * first replaces any sequence already queued on the player's bundle.
     */
    public void playIntroAnimation(final float n) {
        final DelayAction delayAction = Actions.delay(0.5f);
        final RunnableAction runnableAction = Actions.run(new ShowResultRunnable(this));
        final RunnableAction runnableAction2 = Actions.run(new ZoomBoardRunnable(this));
        final RunnableAction runnableAction3 = Actions.run(new MoveOutRunnable(this));
        final RunnableAction runnableAction4 = Actions.run(new PlayEffect9Runnable(this));
        final DelayAction delayAction2 = Actions.delay(n);
        final DelayAction delayAction3 = Actions.delay(1.5f);
        final SequenceAction sequenceAction = Actions.sequence(delayAction, runnableAction, Actions.delay(0.3f), runnableAction2, delayAction2, runnableAction3, delayAction3, runnableAction4);
        this.getPlayer().getBundle().clearActions();
        this.getPlayer().getBundle().addAction(sequenceAction);
    }

    /**
     * Clamps the requested centre so the view, whose half size is the world half size times the
     * zoom, stays within the map bounds. For example, with a world width of 1920 and zoom 0.5, the
     * half width is 480 and x is held between originX - 480 and originX + 480. When the view is
     * wider than the bounds, max runs before min, so min wins and x becomes mapMaxX minus the half
     * width.
     */
    public void updateCamera(float n, float max) {
        if (this.mapImage != null) {
            final float n2 = GameApp.viewport.getWorldWidth() / 2.0f * GameApp.camera.zoom;
            final float n3 = GameApp.viewport.getWorldHeight() / 2.0f * GameApp.camera.zoom;
            n = Math.max(this.mapMinX + n2, n);
            max = Math.max(this.mapMinY + n3, max);
            final float min = Math.min(n, this.mapMaxX - n2);
            final float min2 = Math.min(max, this.mapMaxY - n3);
            this.getCamera().position.x = min;
            this.getCamera().position.y = min2;
            // Converts the view's left and bottom edges into the scaled space that CollisionUtil
            // compares against.
            this.cameraX = (this.getCamera().position.x - n2) * ScreenConfig.scaleX / GameApp.camera.zoom;
            this.cameraY = (this.getCamera().position.y - n3) * ScreenConfig.scaleY / GameApp.camera.zoom;
        }
    }

    /**
     * Same move as moveHeroBy, but it ends with PlayEffect13ThenShowRunnable.
     */
    public void moveHeroWithEvent(final float n, final float n2, final float n3) {
        if (this.currentRole != null) {
            final MoveToAction moveToAction = Actions.moveTo(this.currentRole.getBundle().getX() + n, this.currentRole.getBundle().getY() + n2, n3);
            this.resetCurrentRole();
            this.updateRoleState(3);
            final SequenceAction sequenceAction = Actions.sequence(moveToAction, Actions.run(new PlayEffect13ThenShowRunnable(this)));
            this.currentRole.getBundle().addAction(sequenceAction);
        }
    }

    /**
     * Unlike addMonster, n and n2 are absolute positions; addItemAtOrigin passes originX and
     * originY directly. The item starts inactive, and checkCollisions sets it active when eaten so
     * it is not eaten twice.
     */
    public void spawnItem(final float n, final float n2, final int n3, final int id) {
        final BattleActor item = new BattleActor(GameApp.instance.getDataModel().daojuSkeleton.getRenderer(), GameApp.instance.getDataModel().daojuSkeleton.getAtlas(), GameApp.instance.getDataModel().daojuSkeleton.getBinary(), 1.0f, GameApp.instance.getDataModel().daojuSkeleton.getSkeletonData(), null);
        item.setupWithStage(n3, 0, BattleActor.defaultWidth, BattleActor.defaultHeight, this, n, n2);
        item.setStartTime((long) id);
        item.setLevel(n3);
        item.setActive(false);
        this.getActorLayer().addActor(item);
        GameStage.items.add(item);
    }

    /**
     * Reads the map size, so loadSelectedMap must run first. With a 4208 by 2284 image, the origin
     * is (2104, 1292), born x is 1904, x is bounded by 1144..3064 and y by 752..1832.
     */
    public void initMap(final int n) {
        Logger.info("GameStage initmap!!!!!!!!!!!!!!");
        this.loadSelectedMap();
        this.onLoadComplete();
        this.originX = this.mapImage.getWidth() / 2.0f;
        this.originY = this.mapImage.getHeight() / 2.0f + 150.0f;
        this.bornX = this.originX - 200.0f;
        this.bornY = this.originY;
        this.mapMinX = this.originX - 960.0f;
        this.mapMaxX = this.originX + 960.0f;
        this.mapMinY = this.originY - 540.0f;
        this.mapMaxY = this.originY + 540.0f;
    }

    /**
     * loadSelectedMap calls this before the map image loads; the body is empty here.
     */
    public void onMapChanged(final int n) {
    }

    public void onLoadComplete() {
    }

    /**
     * n is a 1-based item row, and column 8 of that row gives the skill played on the role's
     * bundle.
     */
    public void setRoleSkill(final PlayerState state, final int n) {
        final int active_SKILL = GameData2.itemInts[n - 1][8];
        final Monster actor = state.getBundle();
        GameApp.instance.getUiScreen();
        actor.playSkillEffect(active_SKILL, 1, n);
    }

    /**
     * Same bobbing finger as showFinger, placed 45 left of and 100 above the origin.
     */
    public void showFingerHint() {
        if (this.fingerImage == null) {
            this.fingerImage = new Image(this.textures[0]);
        }
        this.fingerImage.setPosition(this.originX - 45.0f, this.originY + 100.0f);
        this.fingerImage.clearActions();
        final RepeatAction repeatAction = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0f, -10.0f, 1.0f), Actions.moveBy(0.0f, 10.0f, 1.0f)));
        this.fingerImage.addAction(repeatAction);
        this.overlayLayer.addActor(this.fingerImage);
    }

    public void hideFinger() {
        this.overlayLayer.removeActor(this.fingerImage);
    }

    /**
     * lerp with alpha equal to the frame delta moves the direction part of the way to the aim. For
     * example, x of 1.0 toward 1.2 at 1/60 s becomes about 1.0033. That x becomes the zoom, and
     * units per pixel scale with the original width over Screen7.width, the unit scale and the
     * zoom.
     */
    public void updateWorld() {
        final Vector2 n = this.player.getMotion().getAimDirection();
        this.player.getMotion().getDirection().lerp(n, 1.0f * Gdx.graphics.getDeltaTime());
        GameApp.camera.zoom = this.player.getMotion().getDirection().x;
        if (this.player.getBundle().hasParent()) {
            this.updateCamera(this.player.getBundle().getX(1), this.player.getBundle().getY(1));
        }
        final float n2 = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width / Screen7.width;
        GameApp.viewport.setUnitsPerPixel(n2 * GameApp.resolutionLoader.unitScale * GameApp.camera.zoom);
        GameApp.viewport.update(Screen7.width, Screen7.height);
    }

    /**
     * The timeline is: ShowTipRunnable, wait 0.5 s, FinishRoundRunnable, wait 1.5 s,
     * PlayEffect16Runnable. It replaces any queued sequence on the player's bundle.
     */
    public void playEndAnimation(final float n) {
        final RunnableAction runnableAction = Actions.run(new ShowTipRunnable(this));
        final RunnableAction runnableAction2 = Actions.run(new FinishRoundRunnable(this));
        final RunnableAction runnableAction3 = Actions.run(new PlayEffect16Runnable(this));
        final SequenceAction sequenceAction = Actions.sequence(runnableAction, Actions.delay(0.5f), runnableAction2, Actions.delay(1.5f), runnableAction3);
        this.getPlayer().getBundle().clearActions();
        this.getPlayer().getBundle().addAction(sequenceAction);
    }

    /**
     * Lowers currentRole's level by 7, with a floor of 1, then recomputes the score as in
     * placeRole. For example, level 10 becomes 3, with the score summed from rows 0 to 2, and
     * level 5 becomes 1.
     */
    public void upgradeRole() {
        int d = 0;
        int level = this.currentRole.getMotion().getLevel() - 7;
        if (level < 1) {
            level = 1;
        }
        this.currentRole.getMotion().setLevel(level);
        for (int i = 0; i < this.currentRole.getMotion().getLevel(); ++i) {
            d += GameData2.evolveInts[i][5];
        }
        this.currentRole.getMotion().setScore(d);
        this.currentRole.getBundle().setLevel(this.currentRole.getMotion().getLevel());
        this.currentRole.getBundle().playAnimation();
        this.playRoleEffect(Monster.STATE_HOVER);
    }

    /**
     * Runs PlayEffect20Runnable after n seconds, replacing queued actions on the player's bundle.
     */
    public void playDelayedEvent(final float n) {
        final SequenceAction sequenceAction = Actions.sequence(Actions.delay(n), Actions.run(new PlayEffect20Runnable(this)));
        this.getPlayer().getBundle().clearActions();
        this.getPlayer().getBundle().addAction(sequenceAction);
    }

    /**
     * Compares the bundle's bottom-left point, not its centre, with the bubble centre. It is near
     * when the distance is at most the bundle's width.
     */
    public boolean isBubbleNear() {
        return this.bubbleImage != null && GameProgress.distance(this.player.getBundle().getX(), this.player.getBundle().getY(), this.bubbleCenterX, this.bubbleCenterY) <= this.player.getBundle().getWidth();
    }

    /**
     * Each call makes a new image at offset (n, n2) from the origin, sized 126 by 78. The finger
     * sits 126 / 5 - 5, or 20.2, right of the bubble's left edge and 70 above its bottom.
     */
    public void showBubble(final float n, final float n2) {
        this.setState(1);
        (this.bubbleImage = new Image(GameApp.instance.getDataModel().teachTargetRegion)).setPosition(this.originX + n, this.originY + n2);
        this.bubbleImage.setSize(126.0f, 78.0f);
        this.bubbleCenterX = this.bubbleImage.getX() + this.bubbleImage.getWidth() / 2.0f;
        this.bubbleCenterY = this.bubbleImage.getY() + this.bubbleImage.getHeight() / 2.0f;
        this.getActorLayer().addActor(this.bubbleImage);
        this.showFinger(this.bubbleImage.getX() + this.bubbleImage.getWidth() / 5.0f - 5.0f, this.bubbleImage.getY() + 70.0f);
    }

    /**
     * Does nothing while the bundle has buff 5 or the motion state is 1. Scaling the delta by 60
     * keeps the speed per second steady; for example, velocity x 1 and speed 2.5 at 30 fps move 2
     * * 2.5 = 5 units per frame. The vector from getPosition is changed in place, and the bundle
     * is then moved to match.
     */
    public void updatePlayer() {
        if (!this.player.getBundle().hasBuff(5)) {
            if (this.player.getMotion().getState() == 1) {
                return;
            }
            final float delta = Gdx.graphics.getDeltaTime() * 60.0f;
            final Vector2 position = this.player.getMotion().getPosition();
            position.x += this.player.getBundle().getVelocity().x * delta * this.player.getMotion().getSpeed();
            final Vector2 positionY = this.player.getMotion().getPosition();
            positionY.y += delta * this.player.getBundle().getVelocity().y * this.player.getMotion().getSpeed();
            // keep the player inside the map bounds
            if (this.player.getMotion().getPosition().x <= this.mapMinX) {
                this.player.getMotion().getPosition().x = this.mapMinX;
            }
            if (this.player.getMotion().getPosition().x >= this.mapMaxX) {
                this.player.getMotion().getPosition().x = this.mapMaxX;
            }
            if (this.player.getMotion().getPosition().y <= this.mapMinY) {
                this.player.getMotion().getPosition().y = this.mapMinY;
            }
            if (this.player.getMotion().getPosition().y >= this.mapMaxY) {
                this.player.getMotion().getPosition().y = this.mapMaxY;
            }
            this.player.getBundle().setPosition(this.player.getMotion().getPosition().x, this.player.getMotion().getPosition().y);
            if (this.player.getBundle().hasParent()) {
                this.updateCamera(this.player.getBundle().getX(1), this.player.getBundle().getY(1));
            }
            // Runs after updateCamera so the collision tests use the camera offsets from this
            // frame.
            this.checkCollisions();
        }
    }

    public boolean noMonstersLeft() {
        return GameStage.monsters.size() == 0;
    }

    public boolean noItemsLeft() {
        return GameStage.items.size() == 0;
    }

    /**
     * An item hit replaces the bundle's callbacks with one IntHolder that holds the item level and
     * sets JoypadStage.inputLocked. A monster hit adds its food score and sets the attack mode. A
     * human hit marks the human as dying and moves both roles into new states.
     */
    public void checkCollisions() {
        if (GameStage.items != null) {
            for (int i = 0; i < GameStage.items.size(); ++i) {
                final BattleActor battleActor = GameStage.items.get(i);
                final boolean hit = CollisionUtil.collides(this.player.getBundle(), this.player.getBundle().getOffset(), battleActor, battleActor.getTargetPosition(), this.cameraX, this.cameraY);
                if (this.player != null && this.player.getMotion().getState() != 1 && battleActor != null && hit && !battleActor.isActive()) {
                    Logger.debug("我吃道具了！！！！！！！！！！！！！！！");
                    battleActor.setActive(true);
                    // Column 10 of the 1-based item row gives the sound to play.
                    final int rewardItemId = GameData2.itemInts[battleActor.getLevel() - 1][10];
                    GameApp.instance.getSoundManager().playSound(rewardItemId);
                    battleActor.setAnimationState(1);
                    GameStage.items.remove(battleActor);
                    this.hideFinger();
                    final int type = battleActor.getLevel();
                    this.player.getBundle().getCallbacks().clear();
                    this.player.getBundle().addCallback(new IntHolder(type));
                    JoypadStage.inputLocked = true;
                }
            }
        }
        if (GameStage.monsters != null) {
            for (int j = 0; j < GameStage.monsters.size(); ++j) {
                final EffectActor particleActor = GameStage.monsters.get(j);
                // Levels 1 to 3 play sound 9, level 4 plays 11, level 5 plays 10, and other levels
                // play none.
                final boolean hit = CollisionUtil.collides(this.player.getBundle(), this.player.getBundle().getOffset(), particleActor, particleActor.getTargetPosition(), this.cameraX, this.cameraY);
                if (this.player != null && this.player.getMotion().getState() != 1 && particleActor != null && hit && !particleActor.isEaten()) {
                    Logger.debug("我吃小怪物了！！！！！！！！！！！！！！！");
                    particleActor.setEaten(true);
                    if (particleActor.getLevel() == 1 || particleActor.getLevel() == 2 || particleActor.getLevel() == 3) {
                        GameApp.instance.getSoundManager().playSound(9);
                    }
                    else if (particleActor.getLevel() == 4) {
                        GameApp.instance.getSoundManager().playSound(11);
                    }
                    else if (particleActor.getLevel() == 5) {
                        GameApp.instance.getSoundManager().playSound(10);
                    }
                    // Column 7 of the food row is the score gained. Column 10 chooses the mode: 0
                    // turns attacking on, 1 turns it off and sets bundle state 4, and any other
                    // value changes neither.
                    final int n = GameData2.foodInts[particleActor.getLevel() - 1][7];
                    this.player.getMotion().setScore(n + this.player.getMotion().getScore());
                    this.player.getBundle().updateProgress();
                    this.player.getBundle().playAnimation();
                    final int e_TYPE = GameData2.foodInts[particleActor.getLevel() - 1][10];
                    if (e_TYPE == 0) {
                        this.player.getBundle().setAttacking(true);
                    }
                    else if (e_TYPE == 1) {
                        this.player.getBundle().setAttacking(false);
                        this.player.getBundle().changeState(4);
                    }
                    particleActor.playEffectState(1);
                    GameStage.monsters.remove(particleActor);
                    // Steps back after the removal so the element that shifted into slot j is not
                    // skipped.
                    --j;
                }
            }
        }
        if (GameStage.humans != null) {
            for (int k = 0; k < GameStage.humans.size(); ++k) {
                final PlayerState playerState = GameStage.humans.get(k);
                // The human comes first in the argument order here, the reverse of the item and
                // monster tests.
                final boolean hit = CollisionUtil.collides(playerState.getBundle(), playerState.getBundle().getOffset(), this.player.getBundle(), this.player.getBundle().getOffset(), this.cameraX, this.cameraY);
                // only a role of a higher level can eat another one
                if (this.player != null && this.player.getMotion().getState() != 1 && playerState != null && playerState.getMotion().getState() != 1
                        && this.player.getMotion().getLevel() > playerState.getMotion().getLevel()
                        && !playerState.getBundle().hasBuff(4) && hit && !playerState.getBundle().isDying()) {
                    Logger.error("我吃人了！！！！！！！！！！！！！！！" + playerState.getInfo().getNickname());
                    // The human stays in the list, so the dying flag is what stops the next frame
                    // from eating it again.
                    playerState.getBundle().setDying(true);
                    this.player.getBundle().setAttacking(false);
                    GameApp.instance.getSoundManager().playSound(6);
                    this.player.getBundle().changeState(4);
                    playerState.getBundle().changeState(1);
                }
            }
        }
    }

    /**
     * The static lists are created only once and shared by every GameStage; dispose empties them
     * instead of dropping them. The player is assigned before initRole runs.
     */
    public void initSubObjects() {
        this.player = new PlayerState();
        this.player.initSubObjects();
        this.player.getInfo().setRoleId(2);
        this.player.getMotion().setLevel(1);
        this.player.getMotion().setScore(0);
        // Builds the player's bundle with skin 2. The lists below are created only if an earlier
        // stage has not already made them.
        this.initRole(this.player, 2);
        if (GameStage.monsters == null) {
            GameStage.monsters = new ArrayList<>();
        }
        if (GameStage.items == null) {
            GameStage.items = new ArrayList<>();
        }
        if (GameStage.humans == null) {
            GameStage.humans = new ArrayList<>();
        }
        this.loadTextures();
        this.setState(0);
    }

    /**
     * Layers are added in drawing order, so the map is drawn first and the HUD last. initMap needs
     * the background layer and the player from initSubObjects. Setting direction x to the level-1
     * zoom makes the lerp in updateWorld start at its target, so the zoom does not move at start.
     */
    public void initLayers() {
        if (this.backgroundLayer == null) {
            this.backgroundLayer = new PausableGroup();
        }
        if (this.actorLayer == null) {
            this.actorLayer = new PausableGroup();
        }
        if (this.overlayLayer == null) {
            this.overlayLayer = new PausableGroup();
        }
        if (this.hudLayer == null) {
            this.hudLayer = new PausableGroup();
        }
        this.addActor(this.backgroundLayer);
        this.addActor(this.actorLayer);
        this.addActor(this.overlayLayer);
        this.addActor(this.hudLayer);
        this.initSubObjects();
        this.initMap(this.mapId);

        GameApp.camera.zoom = Float.parseFloat(GameData2.evolveStr4[this.player.getMotion().getLevel() - 1]);
        this.player.getMotion().getDirection().x = Float.parseFloat(GameData2.evolveStr4[this.player.getMotion().getLevel() - 1]);
        this.updateCamera(this.originX, this.originY);
    }

    public void setState(final int state) {
        this.state = state;
    }

    /**
     * Builds a role with role id 1 and skin 1. Callers place it and add it to the stage.
     */
    public PlayerState createRole() {
        final PlayerState state = new PlayerState();
        state.initSubObjects();
        state.getInfo().setRoleId(1);
        this.initRole(state, 1);
        return state;
    }

    public void loadSelectedMap() {
        Logger.debug("选择的地图id!!!!!!!!!!!!!!! " + this.mapId);
        this.onMapChanged(this.mapId);
        this.loadMapImage(this.mapId);
    }

    /**
     * n is a 1-based food row: column 4 of foodStr4 names the skeleton, foodStr5 is passed to
     * EffectActor, and foodInts column 3 overrides the width after setup. The skeleton is used
     * without a null check.
     */
    public EffectActor createMonster(final int n) {
        final String s = GameData2.foodStr4[n - 1];
        final String s2 = GameData2.foodStr5[n - 1];
        final SpineActor button = GameApp.instance.getDataModel().getSkeleton(s);
        final EffectActor particleActor = new EffectActor(button.getRenderer(), button.getAtlas(), button.getBinary(), 1.0f, button.getSkeletonData(), s2);
        particleActor.setLevel(n);
        particleActor.setupWithGroup(null, 0, EffectActor.defaultWidth, EffectActor.defaultHeight, this.getOverlayLayer());
        particleActor.setWidth((float)GameData2.foodInts[n - 1][3]);
        return particleActor;
    }

    /**
     * Hides the bubble without removing it or clearing bubbleImage, so isBubbleNear still measures
     * against the old centre.
     */
    public void hideBubble() {
        if (this.bubbleImage != null) {
            this.bubbleImage.setVisible(false);
            this.hideFinger();
        }
    }

    public void resetCurrentRole() {
        this.currentRole.getMotion().setFacing(0);
        this.currentRole.getBundle().setFacing(this.currentRole.getMotion().getFacing());
    }

    public void setRoleState(final int n) {
        // Speed is column 4 minus column 5, over 100. For example, 300 and 50 give 2.5. This
        // writes to the stage's player; initRole writes to the role being initialised.
        this.setRoleState(this.player, n);
    }

    /**
     * Sets only the original speed; initRole copies it into the current speed afterwards.
     */
    private void setRoleState(final PlayerState state, final int n) {
        final float originalSpeed = GameData2.monsterInts[n - 1][4] + (float) GameData2.monsterInts[n - 1][5] * -1;
        state.getMotion().setOriginalSpeed(originalSpeed / 100.0f);
        Logger.debug("calcOriginalSpeed获得的OriginalSpeed为 " + state.getMotion().getOriginalSpeed());
    }

    /**
     * Assumes initLayers ran, since the player's bundle and mapTexture are used directly. The
     * shared lists are emptied, not dropped. mapTexture is set to null after disposal so a later
     * loadMapImage loads a fresh one.
     */
    @Override
    public void dispose() {
        this.player.getBundle().restart();
        this.backgroundLayer.clear();
        this.backgroundLayer.remove();
        this.overlayLayer.clear();
        this.overlayLayer.remove();
        this.hudLayer.clear();
        this.hudLayer.remove();
       
        this.player=null;
        if(GameStage.monsters!=null){
      	   GameStage.monsters.clear();
        }
        if(GameStage.items!=null){
      	   GameStage.items.clear();
         }
        if(GameStage.humans!=null){
      	   GameStage.humans.clear();
           }
        this.setState(0);
        disposeTextures();
        mapTexture.dispose();
        setMapTexture(null);
    }

    @Override
    public void draw() {
        super.draw();
    }

    /**
     * Any value other than the three named states leaves the role unchanged.
     */
    public void playRoleEffect(final int newState) {
        if (newState == Monster.STATE_NORMAL) {
            this.currentRole.getBundle().showStateNormal();
        }
        else if (newState == Monster.STATE_HOVER) {
            this.currentRole.getBundle().showStateHover();
        }
        else if (newState == Monster.STATE_PRESSED) {
            this.currentRole.getBundle().showStatePressed();
        }
    }

    /**
     * Ten monsters are spawned around the origin with start times 1 to 10 in array order; for
     * example, the first is type 1 at (0, -200) with start time 1.
     */
    public void spawnInitialMonsters() {
        // each entry: x offset, y offset, monster type
        final int[][] array = {{ 0, -200, 1 }, {300, 0, 2 }, { 0, 200, 3 }, { -350, -100, 3 }, {170, 0, 4 }, { -250, 0, 4 }, {300, 150, 4 },{ -270, -150, 5 }, {200, -150, 5 }, { -210, 150, 2 }};
        for (int i = 0; i < array.length; ++i) {
            final int n = array[i][2];
            this.addMonster(array[i][0], array[i][1], n, i + 1);
        }
    }

    public boolean isRoleStopped() {
        return this.currentRole.getMotion().getState() == 1;
    }

    /**
     * The texture loads only while mapTexture is null, as RGB888 without mipmaps. A new image is
     * made on every call, sized 4208 by 2284 whatever the texture's size, and appended to the
     * background layer.
     */
    public void loadMapImage(final int n) {
        if (this.mapTexture == null) {
            this.mapTexture = new Texture(Gdx.files.internal("map/beijing" + n + ".jpg"), Pixmap.Format.RGB888, false);
        }
        (this.mapImage = new Image(this.mapTexture)).setBounds(0.0f, 0.0f, 4208.0f, 2284.0f);
        this.backgroundLayer.addActor(this.mapImage);
    }

    public void hideExpEffect() {
        this.overlayLayer.removeActor(this.expImage);
    }

    /**
     * Runs PlayEffect21Runnable after n seconds, replacing queued actions on the player's bundle.
     */
    public void playTimedEvent(final float n) {
        final SequenceAction sequenceAction = Actions.sequence(Actions.delay(n), Actions.run(new PlayEffect21Runnable(this)));
        this.getPlayer().getBundle().clearActions();
        this.getPlayer().getBundle().addAction(sequenceAction);
    }

    /**
     * Sets the motion state, then replays the animation so the bundle shows that state.
     */
    public void updateRoleState(final int n) {
        this.currentRole.getMotion().setState(n);
        this.currentRole.getBundle().playAnimation();
    }

    /**
     * Unlike the other timelines, this one does not clear existing actions first, so it runs
     * alongside anything already queued.
     */
    public void playStartAnimation() {
        final SequenceAction sequenceAction = Actions.sequence(Actions.run(new ScrollBoardRunnable(this)), Actions.delay(0.5f), Actions.run(new PlayEffect11Runnable(this)));
        this.getPlayer().getBundle().addAction(sequenceAction);
    }

    public PlayerState getPlayer() {
        return this.player;
    }

    public PausableGroup getActorLayer() {
        return this.actorLayer;
    }

    public PausableGroup getOverlayLayer() {
        return this.overlayLayer;
    }

    public PausableGroup getHudLayer() {
        return this.hudLayer;
    }
}
