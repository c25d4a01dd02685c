/*
 * Runs one networked battle as a libGDX Stage. It builds the arena from a tiled map and preloaded
 * textures, keeps shared lists of remote players, foods, items, decoration images, effects and
 * traps, and turns server answers and pushes (the on... methods) into changes to those actors.
 * Each act frame while running is set, it moves the local player from keyboard input, pushes it
 * back from obstacle polygons, reports its position, pickups and devours to the server, eases
 * remote players toward their last server positions, reorders actor depth and applies zoom and
 * shake. The local player is the object from GameApp.instance.getDataManager(); none of the code
 * here adds it to players, so most handlers test it first and then scan players for the same id.
 * The map texture, atlas, tiled map and region map must be set through the setters before
 * initStage, whose initGameMap reads them; reset disposes them, clears the shared lists and
 * detaches the three layers, so another initStage needs them set again.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.battle.AnimActor;
import com.elvano.battle.BattleActor;
import com.elvano.battle.EffectActor;
import com.elvano.battle.IntHolder;
import com.elvano.battle.Monster;
import com.elvano.battle.PlayerInfo;
import com.elvano.battle.PlayerState;
import com.elvano.battle.RegionSprite;
import com.elvano.battle.SpineActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.handler.Logger;
import com.elvano.core.handler.ScreenConfig;
import com.elvano.core.tools.CollisionUtil;
import com.elvano.core.tools.PurchaseTracker;
import com.elvano.data.GameData2;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;
import com.elvano.game.TutorialGuide;
import com.elvano.net.NetWorker;
import com.elvano.particle.ParticleActor;
import com.elvano.widget.PausableGroup;
import com.elvano.screen.MainMenuScreen;
import com.elvano.screen.ScreenHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import renvotra.Account;
import renvotra.Game;

/**
 * The static fields running, players, foods, items, unitImages, effects, traps and monsters belong
 * to the class rather than to one stage. Whichever load or reconnect method runs first creates
 * them lazily, and reset empties them without dropping them. players holds remote players only.
 * Server messages find foods and items by the serial id stored through setStartTime. running gates
 * all per-frame battle logic in act: initStage and onReconnectOutBattle set it, and reset clears
 * it.
 */
public class BattleStage extends Stage {

    /** 是否正在战斗中 */
    public static boolean running = false;

    /** 战斗角色列表 */
    public static ArrayList<PlayerState> players = null;

    /** 食物对象列表 */
    public static ArrayList<EffectActor> foods = null;

    /** 道具对象列表 */
    public static ArrayList<BattleActor> items = null;
    /**
     * Decoration images from the map's unit layer, each named after its p property, or 0 when
     * absent. They join the depth sort in updateZIndexes, so actors can pass in front of or behind
     * them.
     */
    public static ArrayList<Image> unitImages = null;
    /**
     * Particle actors that take part in the depth sort. The constructor creates the list once and
     * reset empties it.
     */
    public static ArrayList<ParticleActor> effects = null;
    /**
     * Animated actors built from the dongtai layer. Each one's state holds the map object's ID,
     * which findTrap compares against the plot id of a trigger push.
     */
    public static ArrayList<AnimActor> traps = null;
    public static ArrayList<Monster> monsters = null;
    /**
     * Bounds of the playable area. initData zeroes all four, and initMapBounds sets the maxima to
     * the background image's size once loadTiledMap has created it.
     */
    private float boundMinX;
    private float boundMaxX;
    private float boundMinY;
    private float boundMaxY;
    /**
     * One sprite per dongtai rectangle. Each carries its type as index, plus a scale, tier and
     * interval looked up in the plot tables by that type.
     */
    private ArrayList<RegionSprite> plots;
    private ArrayList<RegionSprite> plotQueue;
    private ArrayList<RegionSprite> plotCache;
    /**
     * Obstacle polygons in map coordinates from the zudang layer. limitPlayerPos walks every one
     * of them on each frame the local player moves.
     */
    private ArrayList<Polygon> obstacles;
    /**
     * Scratch list that shakeFood refills on each run, so no list is allocated per call. It stays
     * null until the first shake.
     */
    private ArrayList<EffectActor> shakingFoods;
    private float elapsedTime;
    /**
     * Seconds since the last food shake. act adds frame time to it, and once it reaches 5 act
     * fires shakeFood and restarts the count.
     */
    private float shakeTimer;
    private float idleTime;
    private float plotTime;
    private int frameCount;
    private float effectTime;
    /**
     * Left and bottom edge of the clamped camera view, scaled by the screen scale. Every
     * centerCamera call recomputes them, and the collision helpers take them so map positions and
     * screen-space bounds line up.
     */
    private float cameraOffsetX;
    private float cameraOffsetY;
    /**
     * Depth comparator installed by initStage. updateZIndexes sorts only when it is set, so before
     * initStage actors keep their insertion order.
     */
    private Comparator<Actor> actorComparator;
    /**
     * Reused list of every actor that takes part in depth sorting. updateZIndexes clears and
     * refills it each frame.
     */
    private ArrayList<Actor> sortedActors;
    /**
     * Whether the match's first kill has been announced. The first devour answer queues the
     * kill-feed entry with kind 0 and sets this flag. initData presets it when anyone already has
     * kills, as after a reconnect.
     */
    private boolean firstBloodShown;
    private ArrayList<Object> pendingEvents;
    /**
     * Background particle for maps 1 and 4 only, placed at the map center. act respawns it there
     * whenever it finishes.
     */
    private ParticleActor ambientEffect;
    private ShapeRenderer shapeRenderer;
    /**
     * Map id copied from the level screen's selection in initData. It picks the music and the
     * ambient effect, decides whether dongtai rectangles become traps, and is reported to
     * tracking.
     */
    private int mapId;
    /**
     * The resources from here to unitAtlas are supplied from outside through the setters and
     * released in reset. The stage never loads them itself.
     */
    private TiledMap tiledMap;
    private Image mapImage;
    private Texture mapTexture;
    private TextureAtlas mapAtlas;
    /**
     * Atlas regions looked up by map object name when loadTiledMap places the dimian and unit tile
     * objects.
     */
    private HashMap<String, TextureAtlas.AtlasRegion> regionMap;
    /**
     * Particle effects by name. initMapEffect takes the ambient one from here, and reset disposes
     * four named entries before clearing the map.
     */
    private HashMap<String, ParticleEffect> effectMap;
    private TextureAtlas unitAtlas;

    /** 图层：地面层 */
    private PausableGroup groundLayer = new PausableGroup();

    /** 图层：对象层 */
    private PausableGroup objectLayer = new PausableGroup();

    /** 图层：顶层 */
    private PausableGroup topLayer = new PausableGroup();
    /**
     * Source of the random camera jitter in shakeCamera.
     */
    private Random random = new Random();
    /**
     * Integer actor position from before this frame's move. act records it just before the actor
     * takes its new position, and sendMove sends only when the new integer position differs from
     * it.
     */
    int lastTileX = 0;
    int lastTileY = 0;

    Vector2 defaultPosition = new Vector2(500, 500);

    /**
     * Keyboard movement vector, rebuilt from scratch on each handleInput call that reaches the key
     * checks.
     */
    Vector2 moveDirection = new Vector2();

    /** 本地玩家 */
    private PlayerState localPlayer = GameApp.instance.getDataManager();
    /**
     * Label style borrowed from the notice item of the notice_s library composite, used for the
     * floating resistance text.
     */
    public Label.LabelStyle noticeStyle;

    /**
     * The composite is built only to read its notice label's style. The shared effects list is
     * created here the first time any stage is built and reused afterwards.
     */
    public BattleStage(Viewport viewport, Batch batch, SceneLoader rl) {
        super(viewport, batch);
        if (effects == null) effects = new ArrayList<ParticleActor>();
        CompositeItemVO item = rl.loadVoFromLibrary("notice_s");
        CompositeActor el = new CompositeActor(item, rl.getRm());
        Label notice = (Label) (el.getItem("notice"));
        this.noticeStyle = notice.getStyle();
    }

    /**
     * Order matters: loadTiledMap creates mapImage, so the bounds can only be read after it.
     */
    private void initMapBounds() {
        Logger.info("\u9009\u62e9\u7684\u5730\u56feid!!!!!!!!!!!!!!! " + mapId);
        GameApp.instance.getSoundManager().playMusic(mapId);
        onMapSelected(mapId);
        loadTiledMap();
        boundMinX = 0;
        boundMaxX = mapImage.getWidth();
        boundMinY = 0;
        boundMaxY = mapImage.getHeight();
    }

    /**
     * Checks the local player against every item, food and remote player on each moving frame, and
     * sends one request per contact. The server decides the outcome. The local flags set before
     * sending (active, eaten, dying) stop the same contact from being requested again every frame
     * while the answer is pending.
     */
    private void collectPickups() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                BattleActor it = items.get(i);
                boolean hit = CollisionUtil.collides(localPlayer.getBundle(), localPlayer.getBundle().getOffset(), it, it.getTargetPosition(), cameraOffsetX, cameraOffsetY);

                // Motion state 1 is the state the handlers set when the server reports a player in
                // state 2 and the actor is hidden. A player in it neither picks up nor eats.
                if (localPlayer != null && localPlayer.getMotion().getState() != 1 && it != null && hit) {
                    if (!it.isActive()) {
                        Logger.info("\u6211\u5403\u9053\u5177\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        it.setActive(true);
                        Game.oCLIENT_MSG_PICKUP_ITEM_REQ.Builder builder = Game.oCLIENT_MSG_PICKUP_ITEM_REQ
                            .newBuilder();
                        // The item's serial id lives in its startTime field, and findItem matches
                        // the answer's serial id against it.
                        builder.setItemSerialID(it.getStartTime());
                        // Coordinates are the actor's position truncated to whole units.
                        builder.setX((int)localPlayer.getBundle().getX());
                        builder.setY((int)localPlayer.getBundle().getY());
                        NetWorker.getInstance().sendMessage(builder);
                    }
                }
            }
        }
        if (foods != null) {
            for (int i = 0; i < foods.size(); i++) {
                EffectActor mv = foods.get(i);
                boolean hit = CollisionUtil.collides(localPlayer.getBundle(), localPlayer.getBundle().getOffset(), mv, mv.getTargetPosition(), cameraOffsetX, cameraOffsetY);
                if (localPlayer != null && localPlayer.getMotion().getState() != 1  && mv != null && hit) {
                    if (!mv.isEaten()) {
                        Logger.info("\u6211\u5403\u5c0f\u602a\u7269\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        mv.setEaten(true);
                        Game.oCLIENT_MSG_DEVOUR_FOOD_REQ.Builder builder = Game.oCLIENT_MSG_DEVOUR_FOOD_REQ
                            .newBuilder();
                        builder.setFoodSerialID(mv.getStartTime());
                        builder.setX((int)localPlayer.getBundle().getX());
                        builder.setY((int)localPlayer.getBundle().getY());
                        NetWorker.getInstance().sendMessage(builder);
                    }
                }
            }
        }
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                PlayerState mv = players.get(i);
                boolean hit = CollisionUtil.collides(mv.getBundle(), mv.getBundle().getOffset(), localPlayer.getBundle(), localPlayer.getBundle().getOffset(), cameraOffsetX, cameraOffsetY);
                boolean sameTeam = isSameTeam(localPlayer, mv);

                // A devour needs: neither side in state 1, a strictly higher level on the local
                // side, no buff 4 on the target, no devour already pending on it, and no shared
                // team. For example, levels 3 against 3 never qualify, and 4 against 3 does if the
                // rest hold.
                if (localPlayer != null && localPlayer.getMotion().getState() != 1 && mv != null && mv.getMotion().getState() != 1 && localPlayer.getMotion().getLevel() > mv.getMotion().getLevel() && !mv.getBundle().hasBuff(4) && hit && !mv.getBundle().isDying() && !sameTeam) {
                    Logger.error("\u6211\u5403\u4eba\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + mv.getInfo().getNickname());
                    // Marked before the answer arrives, so the next frame's scan skips this
                    // target. The revive and reconnect handlers clear the flag.
                    mv.getBundle().setDying(true);
                    Game.oCLIENT_MSG_DEVOUR_ENEMY_REQ.Builder builder = Game.oCLIENT_MSG_DEVOUR_ENEMY_REQ
                        .newBuilder();
                    builder.setKilledPalyerID(mv.getInfo().getCharId());
                    builder.setX((int)localPlayer.getBundle().getX());
                    builder.setY((int)localPlayer.getBundle().getY());
                    NetWorker.getInstance().sendMessage(builder);
                }
            }
        }
    }

    /**
     * Keeps a role out of the obstacle polygons after act has advanced its motion position by one
     * step; aa and bb are the position before that step. For each obstacle,
     * CollisionUtil.polygonPoints returns nearby points as a flat x,y list: four values give one
     * edge, eight give two edges meeting at a corner, none means no contact. Those coordinates are
     * doubled and shifted by twice the camera offset before they are compared with positions.
     */
    private void limitPlayerPos(PlayerState role, float aa, float bb) {
        for (int i = 0; i < obstacles.size(); i++) {
            Polygon polygon = obstacles.get(i);
            if (polygon == null) continue;
            // Null obstacles and obstacles that return no points are skipped without touching the
            // position.
            ArrayList<Float> vertices = CollisionUtil.polygonPoints(obstacles.get(i), role, cameraOffsetX, cameraOffsetY);
            if (vertices.size() <= 0) continue;
            float a;
            float b;
            // Single-edge case: the step is moved along the edge, then held at least the role's
            // width away from it.
            if (vertices.size() == 4) {
                // pos is the point computeIntersection gives for the edge and the pre-step
                // position; pos2 is the one for the data manager's post-step position. The doubled
                // actor offset is added in both cases.
                Vector2 pos = GameProgress.computeIntersection(vertices.get(0) * 2 + cameraOffsetX * 2, vertices.get(1) * 2 + cameraOffsetY * 2, vertices.get(2) * 2 + cameraOffsetX * 2, vertices.get(3) * 2 + cameraOffsetY * 2,
                        role.getBundle().getOffset().x * 2 + aa, role.getBundle().getOffset().y * 2 + bb, new Vector2(0, 0));
                Vector2 pos2 = GameProgress.computeIntersection(vertices.get(0) * 2 + cameraOffsetX * 2, vertices.get(1) * 2 + cameraOffsetY * 2, vertices.get(2) * 2 + cameraOffsetX * 2, vertices.get(3) * 2 + cameraOffsetY * 2,
                        GameApp.instance.getDataManager().getMotion().getPosition().x + role.getBundle().getOffset().x * 2, GameApp.instance.getDataManager().getMotion().getPosition().y + role.getBundle().getOffset().y * 2, new Vector2(0, 0));
                // The candidate is the old position moved by pos2 minus pos, the change in the
                // edge point between before and after the step.
                a = pos2.x + aa - pos.x;
                b = pos2.y + bb - pos.y;
                pos = GameProgress.computeIntersection(vertices.get(0) * 2 + cameraOffsetX * 2, vertices.get(1) * 2 + cameraOffsetY * 2, vertices.get(2) * 2 + cameraOffsetX * 2, vertices.get(3) * 2 + cameraOffsetY * 2,
                        role.getBundle().getOffset().x * 2 + a, role.getBundle().getOffset().y * 2 + b, new Vector2(0, 0));
                // Distance from the candidate, plus the doubled offset, to the edge point
                // computeIntersection returns for it.
                float dx = Math.abs(role.getBundle().getOffset().x * 2 + a - pos.x);
                float dy = Math.abs(role.getBundle().getOffset().y * 2 + b - pos.y);
                float dis = (float)Math.sqrt(dx * dx + dy * dy);
                if (dis == 0) {
                    // On the edge line there is no direction to push along, so the step is undone.
                    b = bb;
                    a = aa;
                } else if (dis <= role.getBundle().getWidth()) {
                    // Within the width, the candidate is pushed outward along the same line to
                    // exactly the width. With the edge point at (0,0), a candidate at (3,4) has
                    // distance 5, and a width of 10 moves it to (6,8) before the doubled offset is
                    // taken off again. Farther than the width, a and b stand as computed.
                    a = pos.x + (role.getBundle().getOffset().x * 2 + a - pos.x) * role.getBundle().getWidth()
                            / dis - role.getBundle().getOffset().x * 2;
                    b = pos.y + (role.getBundle().getOffset().y * 2 + b - pos.y) * role.getBundle().getWidth()
                            / dis - role.getBundle().getOffset().y * 2;
                }
            } else if (vertices.size() == 8) {

                // Corner case: the role's post-step position plus the doubled offset of the data
                // manager's actor.
                float rolex = role.getMotion().getPosition().x + GameApp.instance.getDataManager().getBundle().getOffset().x * 2;
                float roley = role.getMotion().getPosition().y + GameApp.instance.getDataManager().getBundle().getOffset().y * 2;
                // After normalizePolygon, the corner shared by both edges sits at indices 4-5, and
                // the far ends of the two edges at 0-1 and 2-3.
                ArrayList<Float> v = normalizePolygon(vertices);
                Vector2 startPoint = new Vector2(v.get(4) * 2 + cameraOffsetX * 2, v.get(5) * 2 + cameraOffsetY * 2);
                Vector2 endPoint1 = new Vector2(v.get(0) * 2 + cameraOffsetX * 2, v.get(1) * 2 + cameraOffsetY * 2);
                Vector2 endPoint2 = new Vector2(v.get(2) * 2 + cameraOffsetX * 2, v.get(3) * 2 + cameraOffsetY * 2);
                // Distance from the role to the corner. The role is moved along one of the edges
                // only when this is under its width.
                float dx = Math.abs(rolex - startPoint.x);
                float dy = Math.abs(roley - startPoint.y);
                float dis = (float)Math.sqrt(dx * dx + dy * dy);
                if (dis < role.getBundle().getWidth()) {
                    float d1 = (float)Math.sqrt((endPoint1.x - startPoint.x) * (endPoint1.x - startPoint.x) + (endPoint1.y - startPoint.y) * (endPoint1.y - startPoint.y));
                    // endPointA and endPointB lie on each edge at the same distance from the
                    // corner as the role. Comparing the role's distance to each picks the edge it
                    // is closer to.
                    Vector2 endPointA = new Vector2(startPoint.x + (endPoint1.x - startPoint.x) / d1 * dis, startPoint.y + (endPoint1.y - startPoint.y) / d1 * dis);
                    d1 = (float)Math.sqrt((endPoint2.x - startPoint.x) * (endPoint2.x - startPoint.x) + (endPoint2.y - startPoint.y) * (endPoint2.y - startPoint.y));
                    Vector2 endPointB = new Vector2(startPoint.x + (endPoint2.x - startPoint.x) / d1 * dis, startPoint.y + (endPoint2.y - startPoint.y) / d1 * dis);
                    // For example, with the corner at (0,0), edges toward (0,5) and (7,0) and the
                    // role at (1,3): dis is about 3.16, endPointA is (0,3.16) and endPointB is
                    // (3.16,0). The role is about 1.01 from A and 3.7 from B, so the first edge is
                    // used.
                    float dis1 = (float)Math.sqrt((rolex - endPointA.x) * (rolex - endPointA.x) + (roley - endPointA.y) * (roley - endPointA.y));
                    float dis2 = (float)Math.sqrt((rolex - endPointB.x) * (rolex - endPointB.x) + (roley - endPointB.y) * (roley - endPointB.y));
                    // The chosen edge is handled as in the single-edge case, except that the pre-
                    // and post-step points go to computeIntersection without the doubled offset.
                    if (dis1 < dis2) {
                        Vector2 pos = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint1.x, endPoint1.y,
                                aa, bb, new Vector2(0, 0));
                        Vector2 pos2 = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint1.x, endPoint1.y,
                                GameApp.instance.getDataManager().getMotion().getPosition().x, GameApp.instance.getDataManager().getMotion().getPosition().y, new Vector2(0, 0));
                        a = pos2.x + aa - pos.x;
                        b = pos2.y + bb - pos.y;
                        pos = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint1.x, endPoint1.y,
                                role.getBundle().getOffset().x * 2 + a, role.getBundle().getOffset().y * 2 + b, new Vector2(0, 0));
                        float dx1 = Math.abs(role.getBundle().getOffset().x * 2 + a - pos.x);
                        float dy1 = Math.abs(role.getBundle().getOffset().y * 2 + b - pos.y);
                        float dist = (float)Math.sqrt(dx1 * dx1 + dy1 * dy1);
                        // Same rules as the single-edge case: zero distance undoes the step, and a
                        // distance up to the width is pushed out to the width.
                        if (dist == 0) {
                            b = bb;
                            a = aa;
                        } else if (dist <= role.getBundle().getWidth()) {
                            a = pos.x + (role.getBundle().getOffset().x * 2 + a - pos.x) * role.getBundle().getWidth()
                                    / dist - role.getBundle().getOffset().x * 2;
                            b = pos.y + (role.getBundle().getOffset().y * 2 + b - pos.y) * role.getBundle().getWidth()
                                    / dist - role.getBundle().getOffset().y * 2;
                        }
                    } else if (dis2 < dis1) {
                        Vector2 pos = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint2.x, endPoint2.y,
                                aa, bb, new Vector2(0, 0));
                        Vector2 pos2 = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint2.x, endPoint2.y,
                                GameApp.instance.getDataManager().getMotion().getPosition().x, GameApp.instance.getDataManager().getMotion().getPosition().y, new Vector2(0, 0));
                        a = pos2.x + aa - pos.x;
                        b = pos2.y + bb - pos.y;
                        pos = GameProgress.computeIntersection(startPoint.x, startPoint.y, endPoint2.x, endPoint2.y,
                                role.getBundle().getOffset().x * 2 + a, role.getBundle().getOffset().y * 2 + b, new Vector2(0, 0));
                        float dx1 = Math.abs(role.getBundle().getOffset().x * 2 + a - pos.x);
                        float dy1 = Math.abs(role.getBundle().getOffset().y * 2 + b - pos.y);
                        float dist = (float)Math.sqrt(dx1 * dx1 + dy1 * dy1);
                        Logger.info("limitRolePos size 4 tempdis " + dist + " " + role.getBundle().getWidth());
                        if (dist == 0) {
                            b = bb;
                            a = aa;
                        } else if (dist <= role.getBundle().getWidth()) {
                            a = pos.x + (role.getBundle().getOffset().x * 2 + a - pos.x) * role.getBundle().getWidth()
                                    / dist - role.getBundle().getOffset().x * 2;
                            b = pos.y + (role.getBundle().getOffset().y * 2 + b - pos.y) * role.getBundle().getWidth()
                                    / dist - role.getBundle().getOffset().y * 2;
                        }
                    } else {
                        // Equal distances give no edge to prefer, so the step is undone.
                        if (dis2 == dis1) Logger.error("dis1==dis2!!!!!!!!!!!!!!!!!!!!");
                        b = bb;
                        a = aa;
                    }
                } else {
                    // Away from the corner, the step is undone for this obstacle.
                    b = bb;
                    a = aa;
                }
            } else {
                // Any other point count also restores the pre-step position.
                Logger.error("limitRolePos\u76f8\u4ea4\u7279\u6b8a\u60c5\u51b5!!!!!!!!!!!!!!!!!");
                b = bb;
                a = aa;
            }
            // Written once for each obstacle that returned points, so the last such obstacle
            // writes the final value.
            Vector2 target = new Vector2(a, b);
            role.getMotion().setPosition(target);
        }
    }

    /**
     * @return the unitAtlas
     */
    public TextureAtlas getUnitAtlas() {
        return unitAtlas;
    }

    public int getMapId() {
        return mapId;
    }

    /**
     * Linear search of the remote players by character id, returning the first match. The local
     * player's id gives null because it is not in the list. players must already exist.
     */
    public PlayerState findPlayer(long pid) {
        PlayerState mv = null;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getInfo().getCharId() == pid) {
                mv = players.get(i);
                return mv;
            }
        }
        return null;
    }

    /**
     * Reorders a two-edge point list so the shared corner comes last, twice. It takes an x that
     * appears at two even positions and a y that appears at two odd positions as the corner,
     * removes every point equal to it, and appends it twice. For example, (0,5),(0,0),(0,0),(7,0)
     * becomes (0,5),(7,0),(0,0),(0,0). The list passed in is changed in place and also returned.
     */
    public ArrayList<Float> normalizePolygon(ArrayList<Float> vertices) {
        float x = 0, y = 0;
        for (int i = 0; i < vertices.size(); i += 2) {
            for (int j = i + 2; j < vertices.size(); j += 2) {
                // Exact float equality. The scan keeps going after a match, so when several x
                // values repeat, the one found last wins.
                if (vertices.get(i).floatValue() == vertices.get(j).floatValue()) {
                    x = vertices.get(i);
                    break;
                }
            }
        }
        // The same search over the odd positions, for y.
        for (int i = 1; i < vertices.size(); i += 2) {
            for (int j = i + 2; j < vertices.size(); j += 2) {
                if (vertices.get(i).floatValue() == vertices.get(j).floatValue()) {
                    y = vertices.get(i);
                    break;
                }
            }
        }
        for (int i = 0; i < vertices.size(); i += 2) {
            if (vertices.get(i) == x && vertices.get(i + 1) == y) {
                vertices.remove(i);
                vertices.remove(i);
                // Stepping back two after removing a pair makes the loop's increment land on the
                // same index again, so the point that shifted into it is checked too.
                i -= 2;
            }
        }
        // Appended twice, so the list has eight values again and the corner fills both the third
        // and fourth point slots.
        vertices.add(x);
        vertices.add(y);
        vertices.add(x);
        vertices.add(y);
        return vertices;
    }

    /**
     * Tears a battle down: stops per-frame logic, restores zoom 1, empties every shared list,
     * detaches the three layers, leaves the local actor standing at zero speed, switches the music
     * back and disposes the map resources. The tiled map, map texture and map atlas are disposed
     * without a null check, so reset needs a battle to have been set up. The effect map and unit
     * atlas are checked first.
     */
    public void reset() {
        GameApp.instance.getMenuScreen();
        running = false;
        GameApp.camera.zoom = 1;
        // The lists are emptied rather than set to null, so the next battle reuses the same list
        // objects.
        players.clear();
        foods.clear();
        items.clear();
        unitImages.clear();
        effects.clear();
        traps.clear();
        plots.clear();
        plotQueue.clear();
        plotCache.clear();
        monsters.clear();
        pendingEvents.clear();
        obstacles.clear();
        // This list exists only once shakeFood has run.
        if (shakingFoods != null) shakingFoods.clear();
        localPlayer.getBundle().restart();
        // Each layer is emptied and taken off the stage but kept, so initStage can add the same
        // groups back.
        groundLayer.clear();
        groundLayer.remove();
        objectLayer.clear();
        objectLayer.remove();
        topLayer.clear();
        topLayer.remove();
        // State 2 is the standing state that handleInput and onPlayerStopAws also use.
        localPlayer.getBundle().changeState(2);
        localPlayer.getBundle().setMoveSpeed(0);
        GameApp.instance.getSoundManager().playMusic(0);
        getTiledMap().dispose();
        setTiledMap(null);

        mapTexture.dispose();
        setMapTexture(null);

        getMapAtlas().dispose();
        setMapAtlas(null);

        // Only these four named effects are disposed before the map is cleared and dropped.
        if (getEffectMap() != null) {
            if (getEffectMap().get("mapyangguang") != null) getEffectMap().get("mapyangguang").dispose();
            if (getEffectMap().get("mapchentu") != null) getEffectMap().get("mapchentu").dispose();
            if (getEffectMap().get("mapice") != null) getEffectMap().get("mapice").dispose();
            if (getEffectMap().get("mapice2") != null) getEffectMap().get("mapice2").dispose();
            getEffectMap().clear();
            setEffectMap(null);
        }
        if (getUnitAtlas() != null) {
            getUnitAtlas().dispose();
            setUnitAtlas(null);
        }
    }

    /** 中心摄像机(即调整摄像机位置，以玩家为中心) */
    public void centerCamera(float x, float y) {
        // Centres the camera on a point, clamped so the view never passes the map edges, then
        // records the view's lower-left corner as the collision offset. Nothing happens before the
        // background image exists. The half extents grow with zoom: a world width of 1280 at zoom
        // 1 gives dx 640, so on a 2000-wide map, x 100 becomes 640 and x 1900 becomes 1360.
        if (mapImage != null) {

            // 横向偏移量
            float dx = GameApp.viewport.getWorldWidth() / 2 * GameApp.camera.zoom;

            // 纵向偏移量
            float dy = GameApp.viewport.getWorldHeight() / 2 * GameApp.camera.zoom;

            // 设置新的摄像机位置
            float new_posX1 = Math.max(dx, x);
            float new_posY1 = Math.max(dy, y);
            float new_posX2 = Math.min(new_posX1, (mapImage.getWidth() - dx));
            float new_posY2 = Math.min(new_posY1, (mapImage.getHeight() - dy));
            getCamera().position.x = new_posX2;
            getCamera().position.y = new_posY2;
            // The offset is the view's left edge times the screen scale, divided by zoom. At zoom
            // 1, with the camera at 1360 and dx 640, it is 720 times scaleX.
            cameraOffsetX = (getCamera().position.x - dx) * ScreenConfig.scaleX / (GameApp.camera.zoom);
            cameraOffsetY = (getCamera().position.y - dy) * ScreenConfig.scaleY / (GameApp.camera.zoom);
        }

    }

    /** 本地玩家在范围内时震动镜头 */
    public void shakeIfNear(float x, float y, float radius, float shakeTime, float shakeRange) {
        // Shakes only the local camera, and only when the local player overlaps the circle of the
        // given radius around the point. The time and range go to the motion's startShake, and
        // shakeCamera plays the shake out.
        if (CollisionUtil.collidesCircle(localPlayer.getBundle(), localPlayer.getBundle().getOffset(), x, y, radius, cameraOffsetX, cameraOffsetY)) {
            localPlayer.getMotion().startShake(0, shakeTime, shakeRange);
        }
    }

    /**
     * Plays the effect named in plotStr5 for the 1-based plot id; the name 0 means no effect. The
     * effect is added to the top layer, but runEffect then adds it to the ground layer, and since
     * a scene2d actor has one parent it ends up there. The menu screen is then asked to play its
     * group effect for the same id on the top layer for 9 seconds.
     */
    public void playEffectAt(float x, float y, float duration, int paramValue) {
        String effectName = GameData2.plotStr5[paramValue - 1];
        if (!effectName.equals("0")) {
            ParticleActor effect = new ParticleActor(GameApp.instance.getDataModel().getParticleEffect(effectName));
            if (effect != null) {
                getTopLayer().addActor(effect);
                runEffect(effect, x, y, duration, getGroundLayer());
                GameApp.instance.getMenuScreen().playEffectOnGroup(x, y, 9, paramValue, getTopLayer());
            }
        }
    }

    /**
     * Plays the plotStr7 effect for the 1-based id on the given group for the given seconds. The
     * name 0 means nothing is played.
     */
    public void playEffectOnGroup(float x, float y, float duration, int paramValue, Group theGroup) {
        String effectName = GameData2.plotStr7[paramValue - 1];
        if (!effectName.equals("0")) {
            ParticleActor effect = new ParticleActor(GameApp.instance.getDataModel().getParticleEffect(effectName));
            if (effect != null) {
                theGroup.addActor(effect);
                runEffect(effect, x, y, duration, theGroup);
            }
        }
    }

    public void onMapSelected(int paramValue) {

    }

    /**
     * Builds the actor for a player. The 1-based monster id picks the skeleton name from
     * monsterStr8, and the skin id picks a skin name from column 5 of skinStrs. The old actor is
     * cleared first; when no skeleton is found, the entry keeps that cleared actor.
     */
    public void createMonster(int id, PlayerState entry) {
        if (entry.getBundle() != null) entry.getBundle().clear();
        String spineName = GameData2.monsterStr8[id - 1];
        SpineActor binding = GameApp.instance.getDataModel().getSkeleton(spineName);
        if (binding != null) {
            Monster monster = new Monster(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f, binding.getSkeletonData(), null);
            monster.setBattle(entry);
            int skinId = 0;
            // The local player's skin comes from its own card for this monster. Any other player's
            // skin comes from the first card it owns, which the load methods set to the single
            // card built from the server's skin id.
            if (GameApp.instance.getDataManager().getInfo().getCharId() == entry.getInfo().getCharId()) skinId = entry.getExtraInfo().getCardById(id).getVip();
            else skinId = ((PlayerInfo) entry.getExtraInfo().getOwnedCards().get(0)).getVip();
            // Skin ids are 1-based, so skin 3 reads skinStrs[2][5].
            monster.setUp(GameData2.skinStrs[skinId - 1][5], 2, Monster.baseSize, Monster.baseHeight, GameApp.instance.getMenuScreen());
            entry.setBundle(monster);
        }
    }

    public void setMapTexture(Texture mapTexture) {
        this.mapTexture = mapTexture;
    }

    public void setMapAtlas(TextureAtlas mapAtlas) {
        this.mapAtlas = mapAtlas;
    }

    public void setTiledMap(TiledMap tiledMap) {
        this.tiledMap = tiledMap;
    }

    /**
     * Floats a localized resistance label above the role. It starts centred on the actor, rises
     * 100 units while fading to alpha 0 over 1.4 seconds, then RemoveLabelAction runs. Font and
     * actor scale follow the zoom, so the text grows with the zoomed-out view.
     */
    public void showResistance(PlayerState role) {
        String str = Localization.translate("resistance");
        Label label = new Label(str, noticeStyle);
        label.setFontScale(GameApp.camera.zoom);
        label.setScale(GameApp.camera.zoom);
        // Centred horizontally by taking half the scaled width off the actor's x.
        label.setPosition(role.getBundle().getX() - label.getWidth() / 2f * label.getScaleX(), role.getBundle().getY());

        GameApp.instance.getMenuScreen().getTopLayer().addActor(label);
        RemoveLabelAction action = new RemoveLabelAction(this, label);
        ParallelAction parallel = Actions.parallel();
        parallel.addAction(Actions.moveTo(role.getBundle().getX() - label.getWidth() / 2f * label.getScaleX(), role.getBundle().getY() + 100, 1.4f));
        parallel.addAction(Actions.color(new Color(1f, 1f, 1f, 0f), 1.4f));
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(parallel);
        sequence.addAction(action);
        label.addAction(sequence);
    }

    /**
     * Adds the effect to the group, starts it at the point, and removes it through
     * RemoveActorRunnable after duration seconds. Adding it to the group moves it out of any group
     * it was in before.
     */
    public void runEffect(ParticleActor effect, float x, float y, float duration, Group theGroup) {
        theGroup.addActor(effect);
        effect.spawnAt(x, y);
        effect.addAction(Actions.sequence(Actions.delay(duration), Actions.run(new RemoveActorRunnable(this, theGroup, effect))));
    }

    public void setRegionMap(HashMap<String, TextureAtlas.AtlasRegion> regionMap) {
        this.regionMap = regionMap;
    }

    /**
     * Copies the server's character snapshot onto the local player and marks its base info as
     * initialized with FLAG_INIT. The extra info's level field receives the battle monster id;
     * elsewhere that field serves as the id of the card in play, so speed and skin lookups depend
     * on it. A monster id of 0, or above the monster table length, is only logged, not rejected.
     */
    public void onCharInfoPush(Account.oSERVER_MSG_CHARACTER_INFO_PUSH info) {
        long userId = info.getInfo().getUserid();
        long chaId = info.getInfo().getCharid();
        long uniqueId = info.getInfo().getUniqueid();
        String nickName = info.getInfo().getNickname();
        int level = info.getInfo().getLevel();
        int exp = info.getInfo().getExp();
        int vip = info.getInfo().getVip();
        int rmb = info.getInfo().getRmb();
        int diamond = info.getInfo().getDiamond();
        int gold = info.getInfo().getGold();
        int battleMonsterId = info.getInfo().getBattlemonsterid();
        int monsterCount = info.getInfo().getCardinventorynum();
        int killEnemyTotal = info.getInfo().getKillenemytotal();
        int killedEnemyTotal = info.getInfo().getKilledenemytotal();
        int historyHonorMax = info.getInfo().getHistoryhonormax();
        int seasonHonorMax = info.getInfo().getSeasonhonormax();
        int battleCount = info.getInfo().getBattlecount();
        int championCount = info.getInfo().getChampioncount();
        int signDayCount = info.getInfo().getSigndaycount();
        long signLastTime = info.getInfo().getSignlasttime();
        long serverTime = info.getServerTime();
        // Login time comes from the local clock while server time comes from the message, so the
        // two can differ by the clock offset.
        long loginTime = System.currentTimeMillis();
        long createTime = info.getInfo().getCreatetime();
        GameProgress.setCreateTime(createTime);
        long endTime = info.getInfo().getEndtime();
        localPlayer.getInfo().setUserId(userId);
        localPlayer.getInfo().setCharId(chaId);
        localPlayer.getInfo().setNickname(nickName);
        localPlayer.getExtraInfo().setDiamonds(diamond);
        localPlayer.getExtraInfo().setGold(gold);
        localPlayer.getExtraInfo().setRmb(rmb);
        localPlayer.getExtraInfo().setCardInventoryNum(monsterCount);
        localPlayer.getExtraInfo().setLevel(battleMonsterId);
        localPlayer.getExtraInfo().setKillEnemyTotal(killEnemyTotal);
        localPlayer.getExtraInfo().setKilledEnemyTotal(killedEnemyTotal);
        localPlayer.getExtraInfo().setHistoryHonorMax(historyHonorMax);
        localPlayer.getExtraInfo().setSeasonHonorMax(seasonHonorMax);
        localPlayer.getExtraInfo().setBattleCount(battleCount);
        localPlayer.getExtraInfo().setChampionCount(championCount);
        localPlayer.getExtraInfo().setSignDayCount(signDayCount);
        localPlayer.getExtraInfo().setSignLastTime(signLastTime);
        localPlayer.getExtraInfo().setServerTime(serverTime);
        localPlayer.getExtraInfo().setLoginTime(loginTime);
        GameApp.sdk.setData(chaId + "", nickName);
        Logger.info("userId: " + localPlayer.getInfo().getUserId());
        Logger.info("chaId: " + localPlayer.getInfo().getCharId());
        Logger.info("nickName: " + localPlayer.getInfo().getNickname());
        Logger.info("diamond: " + localPlayer.getExtraInfo().getDiamonds());
        Logger.info("monsterCount: " + localPlayer.getExtraInfo().getCardInventoryNum());
        Logger.info("curBattleCharacterId: " + localPlayer.getExtraInfo().getLevel());
        if (localPlayer.getExtraInfo().getLevel() == 0
            || localPlayer.getExtraInfo().getLevel() > GameData2.monsterInts.length) {
            Logger.error("\u73a9\u5bb6\u672c\u4eba\u51fa\u6218\u602a\u7269id\u4e0d\u53ef\u80fd\u4e3a0\u6216\u8005\u8d85\u8fc7\u4e0a\u9650\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        }
        localPlayer.addFlag(PlayerState.FLAG_INIT);
        Logger.info("player.INIT_FLAG_BASEINFO!!!!!!!!!!!!!!!!!!");
        // Match type 1 is set whenever the stored quest points differ from ScreenHolder.LEVEL_ID;
        // otherwise the previous match type stays.
        if (GameApp.instance.getDataManager().getExtraInfo().getQuestPoints() != ScreenHolder.LEVEL_ID)
            localPlayer.getExtraInfo().setMatchType(1);

    }

    /**
     * Restores a battle that was still on screen when the connection dropped. Foods and items are
     * replaced from the snapshot, and each listed player, local or remote, gets its kills, facing,
     * position, points, level and magic buffs from the server. Server state 2 maps to motion state
     * 1: the local actor is then hidden, while a remote one keeps playing its animation with its
     * effects detached.
     */
    public void onReconnectStart(Game.oSERVER_GAME_START_PUSH aws) {
        Logger.info("reConnect in battle");
        GameApp.instance.getRankScreen().awaitingStart = false;
        reloadFoods(aws);
        reloadItems(aws);
        int playerListNum = aws.getBattleInitPlayerList().size();
        for (int i = 0; i < playerListNum; i++) {
            long playernum = aws.getBattleInitPlayer(i).getPlayerID();
            int facingDirection = aws.getBattleInitPlayer(i).getDirection();
            int posx = aws.getBattleInitPlayer(i).getX();
            int posy = aws.getBattleInitPlayer(i).getY();
            int state = aws.getBattleInitPlayer(i).getState().getNumber();
            int player_curPoint = aws.getBattleInitPlayer(i).getCurPoint();
            int player_magicBuffCount = aws.getBattleInitPlayer(i).getMagicBuffCount();
            int killEnemy = aws.getBattleInitPlayer(i).getKillEnemy();

            if (playernum == localPlayer.getInfo().getCharId()) {
                localPlayer.getMotion().setKillCount(killEnemy);
                // The server sends one kill count, used both as the total and as the current
                // streak.
                localPlayer.getMotion().setStreak(killEnemy);
                localPlayer.getMotion().setFacing(facingDirection);
                // Only facing 1 sets the flip; facing 0 leaves the skeleton's current flip as it
                // is.
                if (facingDirection == 1) {
                    localPlayer.getBundle().getSkeleton().setFlip(true, false);
                }
                Vector2 position = new Vector2(posx, posy);
                localPlayer.getMotion().setPosition(position);
                localPlayer.getBundle().setPosition(posx, posy);
                // The level is derived from points by the actor's calcLevel, then copied to the
                // motion and the actor.
                int newLevel = localPlayer.getBundle().calcLevel(player_curPoint);
                localPlayer.getMotion().setScore(player_curPoint);
                localPlayer.getMotion().setLevel(newLevel);
                localPlayer.getBundle().setLevel(localPlayer.getMotion().getLevel());
                // clearState runs before the message's magic buffs are reapplied one by one.
                localPlayer.getBundle().clearState();
                for (int m = 0; m < player_magicBuffCount; m++) {
                    localPlayer.getBundle().reapplyMagic(aws.getBattleInitPlayer(i).getMagicBuff(m));
                }
                GameApp.instance.getDataManager().getBundle().setTimeScale(1f);
                if (state == 2) {
                    localPlayer.getMotion().setState(1);
                    localPlayer.getBundle().hide();
                } else {
                    localPlayer.getMotion().setState(2);
                    localPlayer.getBundle().playAnimation();
                }
                localPlayer.getBundle().setDying(false);
                centerCamera(localPlayer.getBundle().getX(1), localPlayer.getBundle().getY(1));
            }

            // Runs for every listed player, including the local one, but matches only remote
            // entries, since the local player is not in the list.
            for (int k = 0; k < players.size(); k++) {
                PlayerState mv = players.get(k);
                if (mv.getInfo().getCharId() == playernum) {
                    mv.getMotion().setKillCount(killEnemy);
                    mv.getMotion().setStreak(killEnemy);
                    mv.getMotion().setFacing(facingDirection);
                    if (facingDirection == 1) {
                        mv.getBundle().getSkeleton().setFlip(true, false);
                    }
                    mv.getBundle().setPosition(posx, posy);
                    Vector2 position = new Vector2(posx, posy);
                    mv.getMotion().setPosition(position);
                    int newLevel = mv.getBundle().calcLevel(player_curPoint);
                    mv.getMotion().setScore(player_curPoint);
                    mv.getMotion().setLevel(newLevel);
                    mv.getBundle().setLevel(mv.getMotion().getLevel());
                    mv.getBundle().clearState();
                    for (int m = 0; m < player_magicBuffCount; m++) {
                        mv.getBundle().reapplyMagic(aws.getBattleInitPlayer(i).getMagicBuff(m));
                    }
                    mv.getBundle().setDying(false);
                    if (state == 2) {
                        mv.getMotion().setState(1);
                        mv.getBundle().playAnimation();
                        mv.getBundle().detachEffects();
                    } else {
                        mv.getMotion().setState(2);
                        mv.getBundle().playAnimation();
                    }
                }
            }
        }
        GameApp.instance.getRankScreen().pollMessages();
    }

    public void onMatchGameAws(Game.oSERVER_MATCH_GAME_AWS aws) {
        loadBattlePlayers(aws);
    }

    /**
     * Shows the floating resistance text over whichever player the server reports, local or
     * remote.
     */
    public void onBuffImmunePush(Game.oSERVER_MSG_BUFF_IMMUNE_PUSH aws) {
        long playerID = aws.getPlayerID();
        if (playerID == localPlayer.getInfo().getCharId()) {
            showResistance(localPlayer);
        }

        for (int i = 0; i < players.size(); i++) {
            PlayerState mv = players.get(i);
            if (mv.getInfo().getCharId() == playerID) {
                showResistance(mv);
            }
        }
    }

    /**
     * Applies a devour result. The killer, local or remote, gains streak, kill count and the new
     * points; the victim's streak is reset and its actor switched to state 1; nearby cameras
     * shake. Buff 6 is removed from both sides. Kill feed: a victim on a streak of 3 or more adds
     * an entry of kind 99, the match's first kill adds kind 0, and after that a killer streak of 2
     * or more adds kind streak minus 1, so a third straight kill sends 2 and 3.
     */
    public void onDevourEnemyAws(Game.oSERVER_MSG_DEVOUR_ENEMY_AWS aws) {
        long playerID = aws.getKillPlayerID();
        long killedPalyerID = aws.getKilledPlayerID();
        int player_curPoint = aws.getCurPoint();

        // Skin indices default to 0 and are passed on minus one, so a player whose card is missing
        // shows as -1 in the feed.
        int killerIndex = 0;
        int killedIndex = 0;

        if (playerID == localPlayer.getInfo().getCharId()) {
            Logger.info("\u6211\u5403\u4eba\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            PlayerState mvKilled = findPlayer(killedPalyerID);
            if (localPlayer.getBundle().hasBuff(6))
                localPlayer.getBundle().removeBuff(6);

            // The killer's skin comes from the card matching the monster id kept in the extra
            // info's level field.
            PlayerInfo card = GameApp.instance.getDataManager().getExtraInfo()
                .getCardById(localPlayer.getExtraInfo().getLevel());
            if (card != null) {
                int localSkin = card.getVip();
                // Column 4 of skinInts is the kill-feed index, read for the 1-based skin id.
                killerIndex = GameData2.skinInts[localSkin - 1][4];
            }
            if (mvKilled != null) {
                if (mvKilled.getBundle().hasBuff(6)) {
                    mvKilled.getBundle().removeBuff(6);
                }
                PlayerInfo da = (PlayerInfo) mvKilled.getExtraInfo().getOwnedCards().get(0);
                if (da != null) {
                    int rSkin = da.getVip();
                    killedIndex = GameData2.skinInts[rSkin - 1][4];
                }
                // Streak and kill count go up before the feed checks below, so a first kill
                // already counts as streak 1.
                localPlayer.getMotion().setStreak(localPlayer.getMotion().getStreak() + 1);
                localPlayer.getMotion().setKillCount(localPlayer.getMotion().getKillCount() + 1);
                localPlayer.getBundle().setAttacking(false);
                GameApp.instance.getSoundManager().playSound(6);
                localPlayer.getMotion().setScore(player_curPoint);
                localPlayer.getBundle().updateProgress();
                localPlayer.getBundle().playAnimation();
                localPlayer.getBundle().changeState(4);
                // evolveFloats is indexed by level minus one: column 0 gives the shake range and
                // column 1 the time. The shake centres on the killer and reaches the local camera
                // only within 800 units.
                float shakeRange = GameData2.evolveFloats[localPlayer.getMotion().getLevel() - 1][0];
                float shakeTime = GameData2.evolveFloats[localPlayer.getMotion().getLevel() - 1][1];
                shakeIfNear(localPlayer.getBundle().getX(), localPlayer.getBundle().getY(), 800, shakeTime, shakeRange);

                // The victim's streak is read here, before it is reset to 0 just below.
                if (mvKilled.getMotion().getStreak() >= 3) {
                    GameApp.instance.getRankScreen().queueKillWithAssist(99, localPlayer.getInfo().getNickname(), killerIndex - 1,
                        mvKilled.getMotion().getStreak(), mvKilled.getInfo().getNickname(), killedIndex - 1);
                }
                mvKilled.getMotion().setStreak(0);
                mvKilled.getBundle().changeState(1);

                // For the match's first kill, the first-kill entry takes the place of a streak
                // entry. The flag then stays set for the rest of the battle.
                if (!firstBloodShown) {
                    GameApp.instance.getRankScreen().queueKill(0, localPlayer.getInfo().getNickname(), killerIndex - 1, 1);
                    firstBloodShown = true;
                } else if (GameApp.instance.getDataManager().getMotion().getStreak() >= 2) {
                    GameApp.instance.getRankScreen().queueKill(GameApp.instance.getDataManager().getMotion().getStreak() - 1,
                        localPlayer.getInfo().getNickname(), killerIndex - 1, GameApp.instance.getDataManager().getMotion().getStreak());
                }
            }
        }

        // Remote killer: the same steps as above, for whichever remote player has the killer id.
        for (int k = 0; k < players.size(); k++) {
            PlayerState mvKiller = players.get(k);
            if (mvKiller != null) {
                if (playerID == mvKiller.getInfo().getCharId()) {
                    if (mvKiller.getBundle().hasBuff(6))
                        mvKiller.getBundle().removeBuff(6);
                    PlayerInfo card1 = (PlayerInfo) mvKiller.getExtraInfo().getOwnedCards().get(0);
                    if (card1 != null) {
                        int localSkin = card1.getVip();
                        killerIndex = GameData2.skinInts[localSkin - 1][4];
                    }

                    // The victim is another remote player.
                    PlayerState mvKilled = findPlayer(killedPalyerID);
                    if (mvKilled != null) {
                        if (mvKilled.getBundle().hasBuff(6))
                            mvKilled.getBundle().removeBuff(6);
                        PlayerInfo card2 = (PlayerInfo) mvKilled.getExtraInfo().getOwnedCards().get(0);
                        if (card2 != null) {
                            int rSkin = card2.getVip();
                            killedIndex = GameData2.skinInts[rSkin - 1][4];
                        }

                        mvKiller.getMotion().setStreak(mvKiller.getMotion().getStreak() + 1);
                        mvKiller.getMotion().setKillCount(mvKiller.getMotion().getKillCount() + 1);
                        mvKiller.getBundle().setAttacking(false);
                        mvKiller.getMotion().setScore(player_curPoint);
                        mvKiller.getBundle().updateProgress();
                        mvKiller.getBundle().playAnimation();
                        mvKiller.getBundle().changeState(4);
                        float shakeRange = GameData2.evolveFloats[mvKiller.getMotion().getLevel() - 1][0];
                        float shakeTime = GameData2.evolveFloats[mvKiller.getMotion().getLevel() - 1][1];
                        shakeIfNear(mvKiller.getBundle().getX(), mvKiller.getBundle().getY(), 800, shakeTime, shakeRange);
                        if (mvKilled.getMotion().getStreak() >= 3) {
                            GameApp.instance.getRankScreen().queueKillWithAssist(99, mvKiller.getInfo().getNickname(), killerIndex - 1,
                                mvKilled.getMotion().getStreak(), mvKilled.getInfo().getNickname(), killedIndex - 1);
                        }
                        mvKilled.getMotion().setStreak(0);
                        mvKilled.getBundle().changeState(1);
                    }

                    // The victim is the local player, whose skin comes from its own card rather
                    // than its owned-card list.
                    if (killedPalyerID == localPlayer.getInfo().getCharId()) {
                        if (localPlayer.getBundle().hasBuff(6))
                            localPlayer.getBundle().removeBuff(6);
                        PlayerInfo card3 = GameApp.instance.getDataManager().getExtraInfo()
                            .getCardById(localPlayer.getExtraInfo().getLevel());
                        if (card3 != null) {
                            int rSkin = card3.getVip();
                            killedIndex = GameData2.skinInts[rSkin - 1][4];
                        }

                        mvKiller.getMotion().setStreak(mvKiller.getMotion().getStreak() + 1);
                        mvKiller.getMotion().setKillCount(mvKiller.getMotion().getKillCount() + 1);
                        mvKiller.getBundle().setAttacking(false);
                        mvKiller.getMotion().setScore(player_curPoint);
                        mvKiller.getBundle().updateProgress();
                        mvKiller.getBundle().playAnimation();
                        mvKiller.getBundle().changeState(4);
                        float shakeRange = GameData2.evolveFloats[mvKiller.getMotion().getLevel() - 1][0];
                        float shakeTime = GameData2.evolveFloats[mvKiller.getMotion().getLevel() - 1][1];
                        shakeIfNear(mvKiller.getBundle().getX(), mvKiller.getBundle().getY(), 800, shakeTime, shakeRange);

                        // The entry for ending the local player's streak uses the local streak
                        // from before it is reset.
                        if (localPlayer.getMotion().getStreak() >= 3) {
                            GameApp.instance.getRankScreen().queueKillWithAssist(99, mvKiller.getInfo().getNickname(), killerIndex - 1,
                                localPlayer.getMotion().getStreak(), localPlayer.getInfo().getNickname(), killedIndex - 1);
                        }
                        localPlayer.getMotion().setStreak(0);
                        localPlayer.getBundle().changeState(1);
                    }

                    if (!firstBloodShown) {
                        GameApp.instance.getRankScreen().queueKill(0, mvKiller.getInfo().getNickname(), killerIndex - 1, 1);
                        firstBloodShown = true;
                    } else if (mvKiller.getMotion().getStreak() >= 2) {
                        GameApp.instance.getRankScreen().queueKill(mvKiller.getMotion().getStreak() - 1, mvKiller.getInfo().getNickname(),
                            killerIndex - 1, mvKiller.getMotion().getStreak());
                    }
                }
            }
        }
        // Levels may have changed, so level-label colours are recomputed; then the rank screen
        // records the kill and resorts its list.
        updateSideColors();
        if (GameApp.instance.getRankScreen() != null) {
            GameApp.instance.getRankScreen().onDevourEnemy(aws);
            GameApp.instance.getRankScreen().resortRankList();
        }
    }

    /**
     * Applies a food devour. A local eater hears a sound chosen by food level: one shared sound
     * for levels 1 to 3, and separate sounds for 4 and 5. Any eater gets the new points. Column 10
     * of the food table decides the follow-up: 0 turns attacking on, and 1 turns it off and
     * switches the actor to state 4. The food plays effect state 1; an unknown serial id is only
     * logged.
     */
    public void onDevourFoodAws(Game.oSERVER_MSG_DEVOUR_FOOD_AWS aws) {
        long playerID = aws.getPlayerID();
        long foodSerialID = aws.getFoodSerialID();
        int player_curPoint = aws.getCurPoint();

        EffectActor mv = findFood(foodSerialID);
        if (mv == null) {
            Logger.error("\u88ab\u5403\u7684\u98df\u7269\u4e0d\u5b58\u5728\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        } else {
            // Read once, before the eater is found, so it applies to local and remote eaters
            // alike.
            int effect = GameData2.foodInts[mv.getLevel() - 1][10];
            if (playerID == localPlayer.getInfo().getCharId()) {
                if (mv.getLevel() == 1 || mv.getLevel() == 2 || mv.getLevel() == 3) {
                    GameApp.instance.getSoundManager().playSound(9);
                } else if (mv.getLevel() == 4) {
                    GameApp.instance.getSoundManager().playSound(11);
                } else if (mv.getLevel() == 5) {
                    GameApp.instance.getSoundManager().playSound(10);
                }
                localPlayer.getMotion().setScore(player_curPoint);
                localPlayer.getBundle().updateProgress();
                localPlayer.getBundle().playAnimation();
                if (effect == 0) {
                    localPlayer.getBundle().setAttacking(true);
                } else if (effect == 1) {
                    localPlayer.getBundle().setAttacking(false);
                    localPlayer.getBundle().changeState(4);
                }

            }

            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getInfo().getCharId() == playerID) {
                    players.get(i).getMotion().setScore(player_curPoint);
                    players.get(i).getBundle().updateProgress();
                    players.get(i).getBundle().playAnimation();
                    if (effect == 0) {
                        players.get(i).getBundle().setAttacking(true);
                    } else if (effect == 1) {
                        players.get(i).getBundle().setAttacking(false);
                        players.get(i).getBundle().changeState(4);
                    }
                }
            }
            // Removed from foods, so collectPickups and the depth sort stop seeing it.
            mv.playEffectState(1);
            foods.remove(mv);
            updateSideColors();
        }
    }

    /**
     * Applies an item pickup. The item plays animation state 1, and the picker's held-item list is
     * emptied and given the item id, so a player holds one item at a time. For a local picker it
     * also plays the sound from column 10, flags the skill HUD for refresh, and moves the tutorial
     * to the step in column 6. In match type 3, a teammate's left icon shows the skill button
     * image for the item.
     */
    public void onPickupItemAws(Game.oSERVER_MSG_PICKUP_ITEM_AWS aws) {
        long itemSerialID = aws.getItemSerialID();
        long PlayerID = aws.getPlayerID();

        // Unknown serial ids are ignored without a log.
        BattleActor item = findItem(itemSerialID);
        if (item != null) {
            item.setAnimationState(1);
            int itemId = item.getLevel();
            if (PlayerID == localPlayer.getInfo().getCharId()) {
                int type = 0;
                type = GameData2.itemInts[item.getLevel() - 1][10];
                GameApp.instance.getSoundManager().playSound(type);
                localPlayer.getBundle().getCallbacks().clear();
                localPlayer.getBundle().addCallback(new IntHolder(itemId));
                BattleHud.skillRefreshPending = true;
                TutorialGuide.setTargetStep(GameData2.itemInts[itemId - 1][6]);
                TutorialGuide.dismissStep(-1);
            }
            for (int i = 0; i < players.size(); i++) {
                PlayerState mv = players.get(i);
                if (mv != null && PlayerID == mv.getInfo().getCharId()) {
                    mv.getBundle().getCallbacks().clear();
                    mv.getBundle().addCallback(new IntHolder(itemId));
                    if (localPlayer.getExtraInfo().getMatchType() == 3 && mv.getMotion().getTeam() == localPlayer.getMotion().getTeam() && GameApp.instance.getRankScreen().skillButtons != null) {
                        mv.getBundle().getLeftIcon().setVisible(true);
                        mv.getBundle().getLeftIcon()
                            .setDrawable(GameApp.instance.getRankScreen().skillButtons[item.getLevel() - 1].getDrawable());
                    }
                }
            }
        }
    }

    /**
     * Starts easing a remote mover: the start is the actor's current position and the end is the
     * server's point, and act lerps the motion position toward that end each frame. The local
     * player is not in players, so its own echoed moves change nothing here.
     */
    public void onPlayerMoveAws(Game.oSERVER_MSG_PLAYER_MOVE_AWS aws) {
        long PlayerID = aws.getPlayerID();
        int x = aws.getX();
        int y = aws.getY();
        long tick = aws.getTick();
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getInfo().getCharId() == PlayerID) {
                Vector2 target2 = new Vector2(x, y);
                players.get(i).getMotion().setVelocityStart(new Vector2(players.get(i).getBundle().getX(), players.get(i).getBundle().getY()));
                players.get(i).getMotion().resetSpeed(0);
                players.get(i).getMotion().setVelocityEnd(target2);
                // State 3 is the moving state; it is set only when the player is not already in
                // it.
                if (players.get(i).getMotion().getState() != 3) players.get(i).getBundle().changeState(3);
            }
        }

    }

    /**
     * Puts a revived player back at level 1 with 0 points, at the server's position and facing,
     * visible with its HUD and effects reattached. For the local player, the revive sound plays,
     * the rank screen is told, the zoom target is reset to the level 1 entry of evolveStr4, and
     * the camera recentres.
     */
    public void onPlayerReviveAws(Game.oSERVER_MSG_PLAYER_REVIVE_AWS aws) {
        long playerID = aws.getPlayerID();
        int direction = aws.getDirection();
        int x = aws.getX();
        int y = aws.getY();
        if (playerID == localPlayer.getInfo().getCharId()) {
            GameApp.instance.getSoundManager().playSound(15);
            localPlayer.getMotion().setScore(0);
            localPlayer.getMotion().setLevel(1);
            // The level 1 zoom goes into the aim vector's x, toward which updateCamera eases the
            // zoom.
            float camScale = Float.parseFloat(GameData2.evolveStr4[localPlayer.getMotion().getLevel() - 1]);
            localPlayer.getMotion().setAimDirection(new Vector2(camScale, 0));

            localPlayer.getBundle().setLevel(localPlayer.getMotion().getLevel());
            localPlayer.getMotion().setState(2);
            localPlayer.getBundle().playAnimation();
            GameApp.instance.getRankScreen().onPlayerRevive();
            localPlayer.getMotion().setFacing(direction);
            // Unlike the start handlers, facing 0 explicitly clears the flip here.
            if (direction == 1) {
                localPlayer.getBundle().getSkeleton().setFlip(true, false);
            } else if (direction == 0) {
                localPlayer.getBundle().getSkeleton().setFlip(false, false);
            }
            // A zero end point stops act's remote easing for this player.
            localPlayer.getMotion().setVelocityEnd(new Vector2(0, 0));
            localPlayer.getBundle().setPosition(x, y);
            localPlayer.getBundle().setDying(false);
            Vector2 position = new Vector2(x, y);
            localPlayer.getMotion().setPosition(position);

            localPlayer.getBundle().getLevelLabel().setVisible(true);
            localPlayer.getBundle().getRightIcon().setVisible(true);
            localPlayer.getBundle().getProgressBar().setVisible(true);
            localPlayer.getBundle().getEvoLabel().setVisible(true);
            localPlayer.getBundle().showStateNormal();
            localPlayer.getBundle().setVisible(true);

            localPlayer.getBundle().detachEffects();
            localPlayer.getBundle().attachEffects();
            localPlayer.getBundle().setEffectsVisible(true);
            localPlayer.getBundle().updateEvoBar(localPlayer);
            centerCamera(localPlayer.getBundle().getX(1), localPlayer.getBundle().getY(1));
        }

        // findPlayer returns null for the local id, so this block handles only remote players.
        PlayerState mv = findPlayer(playerID);
        if (mv != null) {
            mv.getMotion().setScore(0);
            mv.getMotion().setLevel(1);
            mv.getBundle().setLevel(mv.getMotion().getLevel());
            mv.getMotion().setState(2);
            mv.getBundle().playAnimation();
            mv.getMotion().setFacing(direction);
            if (direction == 1) {
                mv.getBundle().getSkeleton().setFlip(true, false);
            } else if (direction == 0) {
                mv.getBundle().getSkeleton().setFlip(false, false);
            }
            mv.getMotion().setVelocityEnd(new Vector2(0, 0));
            mv.getBundle().setPosition(x, y);
            mv.getBundle().setDying(false);
            Vector2 position = new Vector2(x, y);
            mv.getMotion().setPosition(position);

            mv.getBundle().getLevelLabel().setVisible(true);
            mv.getBundle().getEvoLabel().setVisible(true);
            mv.getBundle().getRightIcon().setVisible(true);
            // The held-item icon is shown only for a teammate in match type 3 who still holds an
            // item.
            if (mv.getBundle().getCallbacks().size() > 0 && localPlayer.getExtraInfo().getMatchType() == 3 && mv.getMotion().getTeam() == localPlayer.getMotion().getTeam())
                mv.getBundle().getLeftIcon().setVisible(true);
            mv.getBundle().setVisible(true);

            mv.getBundle().detachEffects();
            mv.getBundle().attachEffects();
            mv.getBundle().setEffectsVisible(true);

        }
        updateSideColors();

    }

    /**
     * Applies a stop. The local player is snapped to the point, set standing, and its touch point
     * cleared. A remote player gets start and end both set to the point plus a pending stop, and
     * act switches it to standing once its rounded position reaches the point.
     */
    public void onPlayerStopAws(Game.oSERVER_MSG_PLAYER_STOP_AWS aws) {
        long PlayerID = aws.getPlayerID();
        int x = aws.getX();
        int y = aws.getY();
        if (localPlayer.getInfo().getCharId() == PlayerID) {
            localPlayer.getBundle().setPosition(x, y);
            localPlayer.getMotion().setPosition(new Vector2(x, y));
            localPlayer.getBundle().changeState(2);
            // Clearing the touch point lets handleInput read the keyboard again, since it returns
            // early while the touch point is non-zero.
            GameApp.instance.getRankScreen().setTouchPoint(new Vector2(0, 0));
        }

        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getInfo().getCharId() == PlayerID) {
                Vector2 target = new Vector2(x, y);
                players.get(i).getMotion().setVelocityEnd(target);
                players.get(i).getMotion().setVelocityStart(target);
                // Players already standing are left alone.
                if (players.get(i).getMotion().getState() != 2) players.get(i).getBundle().setStopPending(true);
            }
        }
    }

    /**
     * For every player a plot hits, buff 6 is removed, and each magic id listed for the plot
     * (getPlotMagics with the 1-based plot id minus one) is played on that player's actor with
     * kind 2.
     */
    public void onPlotHitPush(Game.oSERVER_MSG_PLOT_HIT_PUSH aws) {
        int plotIndex = aws.getPoltID();
        for (int i = 0, len = aws.getPlayerIDList().size(); i < len; i++) {
            long playerId = aws.getPlayerID(i);
            if (playerId == localPlayer.getInfo().getCharId()) {
                if (localPlayer.getBundle().hasBuff(6)) {
                    localPlayer.getBundle().removeBuff(6);
                }
            }
            for (int j = 0; j < players.size(); j++) {
                if (playerId == players.get(j).getInfo().getCharId()) {
                    if (players.get(j).getBundle().hasBuff(6)) {
                        players.get(j).getBundle().removeBuff(6);
                    }
                }
            }

            if (localPlayer.getInfo().getCharId() == playerId) {
                for (int j = 0; j < GameData2.getPlotMagics(plotIndex - 1).length; j++) {
                    int trigger = GameData2.getPlotMagics(plotIndex - 1)[j];
                    localPlayer.getBundle().playSkillEffect(trigger, 2, plotIndex);
                }
            }

            for (int j = 0; j < players.size(); j++) {
                PlayerState mv = players.get(j);
                if (mv != null) {
                    if (mv.getInfo().getCharId() == playerId) {
                        for (int k = 0; k < GameData2.getPlotMagics(plotIndex - 1).length; k++) {
                            int trigger = GameData2.getPlotMagics(plotIndex - 1)[k];
                            mv.getBundle().playSkillEffect(trigger, 2, plotIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps 2 and 4 trigger map-wide effects at the point. Map 2 plays the plot effect with sound
     * for 3.7 seconds and expects plot 4; map 4 plays sound 23 and a 6-second effect and expects
     * plot 9. A different plot id is logged but still played. Maps 1 and 3 fire the trap with the
     * matching id, only while its level is 0. Any other map id only logs.
     */
    public void onPlotTriggerPush(Game.oSERVER_MSG_PLOT_TRIGGER_PUSH aws) {
        boolean all = aws.getTriggerAll();
        int plotIndex = aws.getTriggerPlotID();
        boolean over = aws.getTriggerOver();
        float posx = aws.getX();
        float posy = aws.getY();
        if (GameApp.instance.getMenuScreen().getMapId() != 1 && GameApp.instance.getMenuScreen().getMapId() != 3) {
            Logger.info("\u9668\u77f3\u89e6\u53d1");
            if (GameApp.instance.getMenuScreen().getMapId() == 2) {
                if(plotIndex != 4){
                    Logger.error("\u9668\u77f3\u89e6\u53d1triggerParam\u4e0d\u4e3a4");
                }
                playEffectWithSound(posx, posy, 3.7f, plotIndex);
            } else if (GameApp.instance.getMenuScreen().getMapId() == 4) {
                if(plotIndex != 9){
                    Logger.error("\u51b0\u96ea\u89e6\u53d1triggerParam\u4e0d\u4e3a9");
                }
                GameApp.instance.getSoundManager().playSound(23);
                playEffectAt(posx, posy, 6, plotIndex);
            }
        } else {
            Logger.info("\u6bd2\u8611\u83c7\u89e6\u53d1");
            AnimActor tp = findTrap(plotIndex);
            if (tp != null) {
                // The trap's state is the ID it was built with, so the sound is chosen by trap id:
                // 17 for ids 1 to 3, 24 for 5 to 8. Id 4 and higher ids match neither range.
                if (tp.getState() == 1 || tp.getState() == 2 || tp.getState() == 3) {
                    if (tp.getLevel() == 0) {
                        GameApp.instance.getSoundManager().playSound(17);
                        tp.playAnimationState(1);
                    }
                } else if (tp.getState() == 5 || tp.getState() == 6 || tp.getState() == 7 || tp.getState() == 8) {
                    if (tp.getLevel() == 0) {
                        GameApp.instance.getSoundManager().playSound(24);
                        tp.playAnimationState(1);
                    }
                }
            }
        }

    }

    /**
     * Adds a server-spawned food at its point, keeping its serial id in startTime. The time the
     * creation took is logged.
     */
    public void onRefurbishFoodPush(Game.oSERVER_MSG_REFURBISH_FOOD_PUSH aws) {
        long t1 = System.currentTimeMillis();
        long food_serialID = aws.getFoodSerialID();
        int food_id = aws.getFoodID();
        int x = aws.getX();
        int y = aws.getY();

        EffectActor mv = createFoodActor(food_id);
        if (mv != null) {
            mv.setStartTime(food_serialID);
            mv.setLevel(food_id);
            mv.setPosition(x, y);
            objectLayer.addActor(mv);
            foods.add(mv);
        }
        Logger.error("addMonsterFromS " + (System.currentTimeMillis() - t1));
    }

    /**
     * Every item shares one skeleton from the data model; the item id selects what setupWithStage
     * shows.
     */
    public void onRefurbishItemPush(Game.oSERVER_MSG_REFURBISH_ITEM_PUSH aws) {
        long items_serialID = aws.getItemSerialID();
        int item_id = aws.getItemID();
        int x = aws.getX();
        int y = aws.getY();
        SpineActor binding = GameApp.instance.getDataModel().daojuSkeleton;
        BattleActor item = new BattleActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f,
            binding.getSkeletonData(), null);
        item.setupWithStage(item_id, 0, BattleActor.defaultWidth, BattleActor.defaultHeight, this, x, y);
        item.setStartTime(items_serialID);
        item.setLevel(item_id);
        objectLayer.addActor(item);
        items.add(item);
    }

    /**
     * Only the current-points type changes anything: the points are stored, and the progress bar
     * and animation are updated. The other listed types change nothing here. Colours are
     * recomputed afterwards in every case.
     */
    public void onUpdateBattleInfoPush(Game.oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH aws) {
        Game.BATTLE_INFO_TYPE infoType = aws.getBattleInfo().getInfoType();
        int intValue = aws.getBattleInfo().getValue();
        long playerID = aws.getPlayerID();

        if (localPlayer.getInfo().getCharId() == playerID) {
            if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_CUR_POINT) {
                localPlayer.getMotion().setScore(intValue);
                localPlayer.getBundle().updateProgress();
                localPlayer.getBundle().playAnimation();
            } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_FOOD) {
            } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_ENEMY) {
            } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILLED_ENEMY) {
            } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_STREAK) {
            } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_STREAKMAX) {
            }
        }

        for (int i = 0; i < players.size(); i++) {
            PlayerState mv = players.get(i);
            if (mv.getInfo().getCharId() == playerID) {
                if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_CUR_POINT) {
                    mv.getMotion().setScore(intValue);
                    mv.getBundle().updateProgress();
                    mv.getBundle().playAnimation();
                } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_FOOD) {
                } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_ENEMY) {
                } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILLED_ENEMY) {
                } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_STREAK) {
                } else if (infoType == Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_STREAKMAX) {
                }
            }
        }
        updateSideColors();
    }

    /**
     * An end time above 0 applies the magic config; otherwise the buff slot and its magic state
     * are removed. For example, end time 0 with buff id 6 removes buff 6.
     */
    public void onUpdateBuffPush(Game.oSERVER_MSG_UPDATE_BUFF_PUSH aws) {
        long playerId = aws.getPlayerID();
        int buffIdx = aws.getBuffID();
        int configId = aws.getMagicID();
        long endTime = aws.getEndTime();
        if (localPlayer.getInfo().getCharId() == playerId) {
            if (endTime > 0) {
                localPlayer.getBundle().applyMagic(configId, localPlayer);
            } else {
                localPlayer.getBundle().removeBuff(buffIdx);
                localPlayer.getBundle().removeMagicState(buffIdx);
            }
        }
        for (int k = 0; k < players.size(); k++) {
            PlayerState mv = players.get(k);
            if (mv != null) {
                if (mv.getInfo().getCharId() == playerId) {
                    if (endTime > 0) {
                        mv.getBundle().applyMagic(configId, mv);
                    } else {
                        mv.getBundle().removeBuff(buffIdx);
                        mv.getBundle().removeMagicState(buffIdx);
                    }
                }
            }
        }
    }

    /**
     * Applies account value updates in order. A diamond update refreshes both money displays. The
     * battle count is reported to the sdk when it reaches exactly 15, 50 or 100. For RMB, a first
     * payment is reported only when the stored total is 0 before the new value is written.
     */
    public void onUpdateCharInfoPush(Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH aws) {
        int infoCount = aws.getInfoCount();
        for (int i = 0; i < infoCount; i++) {
            Game.CHAR_INFO_TYPE infoType = aws.getInfo(i).getInfoType();
            int intValue = aws.getInfo(i).getValue();
            if (infoType == Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_DIAMOND) {
                GameApp.instance.getDataManager().getExtraInfo().setDiamonds(intValue);
                GameApp.instance.getHeroScreen().refreshMoney();
                GameApp.instance.getShopScreen().refreshMoney();
            } else if (infoType == Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_BATTLECOUNT) {
                GameApp.instance.getDataManager().getExtraInfo().setBattleCount(intValue);
                if (GameApp.instance.getDataManager().getExtraInfo().getBattleCount() == 15) {
                    GameApp.sdk.melleRel_GTA_15GameEnd();
                } else if (GameApp.instance.getDataManager().getExtraInfo().getBattleCount() == 50) {
                    GameApp.sdk.melleRel_GTA_50GameEnd();
                } else if (GameApp.instance.getDataManager().getExtraInfo().getBattleCount() == 100) {
                    GameApp.sdk.melleRel_GTA_100GameEnd();
                }
            } else if (infoType == Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_RMB) {
                if (GameApp.instance.getDataManager().getExtraInfo().getRmb() == 0) GameApp.sdk.melleRel_GTA_firstPay();
                GameApp.instance.getDataManager().getExtraInfo().setRmb(intValue);
                GameApp.sdk.melleRel_GTA_pay(intValue);
            }
        }
    }

    /**
     * Applies an item use. The user loses buff 6, and a remote user's held-item icon is hidden.
     * Every target id plays the item's skill sound and the effect from column 8 of the item table
     * with kind 1. The use is counted for tracking as ITEM plus the id.
     */
    public void onUseItemAws(Game.oSERVER_MSG_USE_ITEM_AWS aws) {
        long playerId = aws.getPlayerID();
        int itemId = aws.getItemID();
        int whoCount = aws.getWhoIDList().size();
        PurchaseTracker.track("ITEM" + itemId, 1, 0.0);
        if (playerId == localPlayer.getInfo().getCharId()) {
            if (localPlayer.getBundle().hasBuff(6)) {
                localPlayer.getBundle().removeBuff(6);
            }
        }

        for (int i = 0; i < players.size(); i++) {
            if (playerId == players.get(i).getInfo().getCharId()) {
                if (players.get(i).getBundle().hasBuff(6)) {
                    players.get(i).getBundle().removeBuff(6);
                }
                players.get(i).getBundle().getLeftIcon().setVisible(false);
            }
        }

        for (int i = 0; i < whoCount; i++) {
            long whoId = aws.getWhoID(i);
            if (localPlayer.getInfo().getCharId() == whoId) {
                int configId = GameData2.itemInts[itemId - 1][8];
                GameApp.instance.getRankScreen().playSkillSound(itemId - 1);
                localPlayer.getBundle().playSkillEffect(configId, 1, itemId);
            }

            for (int k = 0; k < players.size(); k++) {
                PlayerState mv = players.get(k);
                if (mv != null) {
                    if (mv.getInfo().getCharId() == whoId) {
                        int configId = GameData2.itemInts[itemId - 1][8];
                        GameApp.instance.getRankScreen().playSkillSound(itemId - 1);
                        mv.getBundle().playSkillEffect(configId, 1, itemId);
                    }
                }
            }
        }
    }

    /**
     * Team 0 means no team, so two team-0 players are never teammates. Teams 2 and 2 are
     * teammates; teams 1 and 2 are not.
     */
    public boolean isSameTeam(PlayerState roleA, PlayerState roleB) {
        return roleA.getMotion().getTeam() != 0 && roleA.getMotion().getTeam() == roleB.getMotion().getTeam();
    }

    /**
     * Per-frame battle update, and the order matters: camera and zoom first, then input (which
     * sets velocity), depth order, the 5-second food shake and buff visibility, then the local
     * move with its collision and network sync, then remote easing, and camera shake last.
     * super.act runs in every case, so actors keep animating when no battle is running.
     */
    @Override
    public void act(float delta) {
        long current = System.currentTimeMillis();

        if (running) {

            // A zero sync time means no move has been timed yet, so timing starts from now instead
            // of sending at once.
            if (localPlayer.getExtraInfo().getLastSyncTime() == 0) {
                localPlayer.getExtraInfo().setLastSyncTime(System.currentTimeMillis());
            }

            // On maps 1 and 4 the ambient effect restarts at the map centre when it finishes, so
            // ambientEffect must exist on those maps.
            if (mapId == 1 || mapId == 4) {
                if (ambientEffect.isFinished()) ambientEffect.spawnAt(mapImage.getWidth() / 2f, mapImage.getHeight() / 2f);
            }
            // 摄像机移动
            updateCamera();
            // 玩家移动键位检测
            handleInput();
            // 层级排序
            updateZIndexes();
            // Uses the graphics delta rather than the delta passed in, as the local move below
            // also does.
            shakeTimer += Gdx.graphics.getDeltaTime();
            if (shakeTimer >= 5) {
                shakeTimer = 0;
                shakeFood();
            }
            updateBuffVisibility();
            // Buff 5 freezes movement, and state 1 is the hidden state. In either case the local
            // player does not move, sync or collect.
            if (!localPlayer.getBundle().hasBuff(5) && localPlayer.getMotion().getState() != 1) {
                float aa = localPlayer.getMotion().getPosition().x;
                float bb = localPlayer.getMotion().getPosition().y;
                // Velocity is per 1/60 second: the factor is 1 at 60 fps and 2 at 30 fps, so the
                // distance covered per second stays the same.
                float bys = Gdx.graphics.getDeltaTime() * 60f;
                localPlayer.getMotion().getPosition().x += localPlayer.getBundle().getVelocity().x * bys * localPlayer.getMotion().getSpeedScale();
                localPlayer.getMotion().getPosition().y += localPlayer.getBundle().getVelocity().y * bys * localPlayer.getMotion().getSpeedScale();
                limitPlayerPos(localPlayer, aa, bb);
                // Recorded from the actor before it takes the new position, so sendMove compares
                // against the previous frame.
                lastTileX = (int)localPlayer.getBundle().getX();
                lastTileY = (int)localPlayer.getBundle().getY();
                // The actor only ever gets whole-unit positions, while the motion keeps the
                // fractional one.
                localPlayer.getBundle().setPosition((int)localPlayer.getMotion().getPosition().x, (int)localPlayer.getMotion().getPosition().y);

                long now1 = System.currentTimeMillis();
                // Moves go out at most every 100 ms, and sendMove still skips them if the integer
                // position has not changed.
                if ((now1 - localPlayer.getExtraInfo().getLastSyncTime()) >= 100.0F) {
                    localPlayer.getExtraInfo().setLastSyncTime(now1);
                    sendMove();
                }

                // 中心摄像机
                centerCamera(localPlayer.getBundle().getX(1), localPlayer.getBundle().getY(1));
                // Collision runs after centerCamera, so it uses this frame's camera offset.
                collectPickups();
            }

            for (int i = 0; i < players.size(); i++) {
                PlayerState mv = players.get(i);
                if (mv != null) {
                    // A zero coordinate on either axis counts as no target, which is what the
                    // stop-arrival step and the revive handler set.
                    if (mv.getMotion().getVelocityEnd().x != 0 && mv.getMotion().getVelocityEnd().y != 0) {
                        float dx = mv.getMotion().getVelocityEnd().x - mv.getBundle().getX();
                        // The skeleton is flipped when the target lies to the right and unflipped
                        // when it lies to the left; equal x keeps the current flip.
                        if (dx > 0) {
                            players.get(i).getBundle().getSkeleton().setFlip(true, false);
                        } else if (dx < 0) {
                            players.get(i).getBundle().getSkeleton().setFlip(false, false);
                        }

                        // The lerp factor is 10 times delta, so at 60 fps each frame covers about
                        // a sixth of the remaining gap.
                        mv.getMotion().getPosition().lerp(new Vector2(mv.getMotion().getVelocityEnd().x, mv.getMotion().getVelocityEnd().y), 1000f * delta / 100f);
                        // Rounded so the actor can land exactly on the integer target, which the
                        // arrival check compares by equality.
                        mv.getBundle().setPosition(Math.round(mv.getMotion().getPosition().x), Math.round(mv.getMotion().getPosition().y));
                        // A pending stop completes only on exact arrival: the easing data is
                        // cleared and the player set standing.
                        if (mv.getBundle().getX() == mv.getMotion().getVelocityEnd().x && mv.getBundle().getY() == mv.getMotion().getVelocityEnd().y && mv.getBundle().isStopPending()) {
                            mv.getBundle().setStopPending(false);
                            players.get(i).getMotion().resetSpeed(0);
                            players.get(i).getMotion().setVelocityEnd(new Vector2(0, 0));
                            players.get(i).getMotion().setVelocityStart(new Vector2(0, 0));
                            mv.getBundle().changeState(2);
                        }
                    }
                }
            }

            // Runs last, so the jitter is added after this frame's camera placement.
            shakeCamera();
        }
        super.act(delta);
    }

    /**
     * Builds a food actor from the food tables, each indexed by food id minus one: the skeleton
     * name from foodStr4, the skin from foodStr5, and the width from column 3 of foodInts.
     */
    public EffectActor createFoodActor(int foodId) {
        String name = GameData2.foodStr4[foodId - 1];
        String skinName = GameData2.foodStr5[foodId - 1];
        SpineActor binding = GameApp.instance.getDataModel().getSkeleton(name);
        EffectActor mv = new EffectActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f, binding.getSkeletonData(), skinName);
        mv.setLevel(foodId);
        mv.setupWithStage(null, 0, EffectActor.defaultWidth, EffectActor.defaultHeight, this);
        // The width is set after setup, so the table value replaces the default width.
        mv.setWidth(GameData2.foodInts[foodId - 1][3]);
        return mv;
    }

    /**
     * Linear search by serial id, which is kept in startTime; null when no food matches.
     */
    public EffectActor findFood(long serialId) {
        EffectActor mv = null;
        for (int i = 0; i < foods.size(); i++) {
            if (foods.get(i).getStartTime() == serialId) {
                mv = foods.get(i);
                return mv;
            }
        }
        return null;
    }

    /**
     * Starts a battle. The map resources must already be set through the setters.
     */
    public void initStage() {
        Logger.trace("GameStage init!!!!!!!!!!!!!!!!!");
        if (shapeRenderer == null) shapeRenderer = new ShapeRenderer();
        if (groundLayer == null) groundLayer = new PausableGroup();
        if (objectLayer == null) objectLayer = new PausableGroup();
        if (topLayer == null) topLayer = new PausableGroup();
        // Added in this order so the ground layer draws first and the top layer last.
        addActor(groundLayer);
        addActor(objectLayer);
        addActor(topLayer);
        // initData reads the selected map id, which initGameMap needs next.
        initData();
        initGameMap();
        // The zoom starts at the evolveStr4 entry for the current level, and the motion
        // direction's x gets the same value, so updateCamera's easing starts from that zoom.
        GameApp.camera.zoom = Float.parseFloat(GameData2.evolveStr4[localPlayer.getMotion().getLevel() - 1]);
        localPlayer.getMotion().getDirection().x = Float.parseFloat(GameData2.evolveStr4[localPlayer.getMotion().getLevel() - 1]);
        GameApp.instance.getMenuScreen().centerCamera(GameApp.instance.getDataManager().getBundle().getX(1), GameApp.instance.getDataManager().getBundle().getY(1));
        // The comparator is created before running is set, so the first frame's depth sort already
        // uses it.
        actorComparator = new ActorYComparator(this);
        GameApp.instance.getMenuScreen();
        running = true;
        PurchaseTracker.track("RANKMAP" + getMapId());
        PurchaseTracker.track("RANKMATCH" + GameApp.instance.getDataManager().getExtraInfo().getMatchType());
    }

    /**
     * Same as playEffectAt, but it plays sound 20 and asks for the second effect for 5 seconds
     * instead of 9.
     */
    public void playEffectWithSound(float x, float y, float duration, int paramValue) {
        String effectName = GameData2.plotStr5[paramValue - 1];
        if (!effectName.equals("0")) {
            ParticleActor effect = new ParticleActor(GameApp.instance.getDataModel().getParticleEffect(effectName));
            if (effect != null) {
                getTopLayer().addActor(effect);
                runEffect(effect, x, y, duration, getGroundLayer());
                GameApp.instance.getSoundManager().playSound(20);
                GameApp.instance.getMenuScreen().playEffectOnGroup(x, y, 5, paramValue, getTopLayer());
            }
        }
    }

    public void setUnitAtlas(TextureAtlas unitAtlas) {
        this.unitAtlas = unitAtlas;
    }

    public void setEffectMap(HashMap<String, ParticleEffect> effectMap) {
        this.effectMap = effectMap;
    }

    /**
     * Rebuilds a battle from the server snapshot when the client reconnects while away from the
     * battle screen. Foods and items are added, players are cleared and rebuilt, and the local
     * player's actor is created if it has none. Each player gets team, kills, facing, position,
     * level from points and magic buffs; server state 2 hides the actor but still adds it to the
     * object layer. Afterwards the map selection is set, running is turned on and match type 3 is
     * set.
     */
    public void onReconnectOutBattle(Game.oSERVER_GAME_START_PUSH aws) {
        Logger.debug("reConnect out battle");
        if (plots == null) plots = new ArrayList<RegionSprite>();
        int mapID = aws.getMapID();
        if (foods == null) foods = new ArrayList<EffectActor>();

        // Foods and items are appended to whatever the lists already hold.
        int foodListNum = aws.getBattleInitFoodList().size();
        for (int i = 0; i < foodListNum; i++) {
            long serialId = aws.getBattleInitFood(i).getFoodSerialID();
            int type = aws.getBattleInitFood(i).getFoodID();
            int posx = aws.getBattleInitFood(i).getX();
            int posy = aws.getBattleInitFood(i).getY();

            EffectActor mv = createFoodActor(type);
            if (mv != null) {
                mv.setStartTime(serialId);
                mv.setLevel(type);
                mv.setPosition(posx, posy);
                objectLayer.addActor(mv);
                foods.add(mv);
            }
        }

        if (items == null) items = new ArrayList<BattleActor>();
        int itemListNum = aws.getBattleInitItemList().size();
        for (int i = 0; i < itemListNum; i++) {
            long serialId = aws.getBattleInitItem(i).getItemSerialID();
            int itemId = aws.getBattleInitItem(i).getItemID();
            int posx = aws.getBattleInitItem(i).getX();
            int posy = aws.getBattleInitItem(i).getY();
            SpineActor binding = GameApp.instance.getDataModel().daojuSkeleton;
            BattleActor item = new BattleActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f,
                binding.getSkeletonData(), null);
            item.setupWithStage(itemId, 0, BattleActor.defaultWidth, BattleActor.defaultHeight, this, posx, posy);
            item.setStartTime(serialId);
            item.setLevel(itemId);
            objectLayer.addActor(item);
            items.add(item);
        }
        if (players == null) {
            players = new ArrayList<PlayerState>();
        } else {
            players.clear();
        }
        int playerListNum = aws.getBattleInitPlayerList().size();
        for (int i = 0; i < playerListNum; i++) {

            long playernum = aws.getBattleInitPlayer(i).getPlayerID();
            String name = aws.getBattleInitPlayer(i).getNickName();
            int facingDirection = aws.getBattleInitPlayer(i).getDirection();
            int posx = aws.getBattleInitPlayer(i).getX();
            int posy = aws.getBattleInitPlayer(i).getY();
            int state = aws.getBattleInitPlayer(i).getState().getNumber();
            int player_curPoint = aws.getBattleInitPlayer(i).getCurPoint();
            int player_magicBuffCount = aws.getBattleInitPlayer(i).getMagicBuffCount();
            int monsterId = aws.getBattleInitPlayer(i).getMonsterID();
            int skinId = aws.getBattleInitPlayer(i).getSkinID();
            int killEnemy = aws.getBattleInitPlayer(i).getKillEnemy();
            int itemId = aws.getBattleInitPlayer(i).getOwnitemid();
            int teamId = aws.getBattleInitPlayer(i).getTeamtag().getNumber();

            if (playernum == localPlayer.getInfo().getCharId()) {
                // The local actor is created through the menu screen, from the monster id kept in
                // the extra info's level field.
                if (localPlayer.getBundle() == null) {
                    GameApp.instance.getMenuScreen().createMonster(GameApp.instance.getDataManager().getExtraInfo().getLevel(), GameApp.instance.getDataManager());
                }
                localPlayer.getMotion().setTeam(teamId);
                localPlayer.getMotion().setKillCount(killEnemy);
                localPlayer.getMotion().setStreak(killEnemy);
                localPlayer.getMotion().setFacing(facingDirection);
                if (facingDirection == 1) {
                    localPlayer.getBundle().getSkeleton().setFlip(true, false);
                }
                Vector2 position = new Vector2(posx, posy);
                localPlayer.getMotion().setPosition(position);
                localPlayer.getBundle().setPosition(posx, posy);
                localPlayer.getBundle().showHud(localPlayer);
                // The base speed is derived from the card first, then copied as the current speed.
                calcOriginalSpeed(localPlayer.getExtraInfo().getLevel());
                localPlayer.getMotion().setSpeed(localPlayer.getMotion().getOriginalSpeed());
                int newLevel = localPlayer.getBundle().calcLevel(player_curPoint);
                localPlayer.getMotion().setScore(player_curPoint);
                localPlayer.getMotion().setLevel(newLevel);
                localPlayer.getBundle().setLevel(localPlayer.getMotion().getLevel());
                localPlayer.getBundle().updateEvoBar(localPlayer);
                localPlayer.getBundle().setHidden(false);
                GameApp.instance.getDataManager().getBundle().setTimeScale(1f);
                localPlayer.getBundle().detachEffects();
                // An item id above 0 means the player was holding an item; it is restored as the
                // single held item and the skill HUD is flagged for refresh.
                if (itemId > 0) {
                    localPlayer.getBundle().getCallbacks().clear();
                    localPlayer.getBundle().addCallback(new IntHolder(itemId));
                    BattleHud.skillRefreshPending = true;
                }

                // A hidden local actor still goes into the object layer, and attachToGroup
                // receives the top layer in both branches.
                if (state == 2) {
                    localPlayer.getBundle().attachToGroup(topLayer);
                    localPlayer.getMotion().setState(1);
                    localPlayer.getBundle().hide();
                    objectLayer.addActor(localPlayer.getBundle());
                } else {
                    localPlayer.getMotion().setState(2);
                    localPlayer.getBundle().playAnimation();
                    localPlayer.getBundle().setDying(false);
                    localPlayer.getBundle().clearState();
                    for (int m = 0; m < player_magicBuffCount; m++) {
                        localPlayer.getBundle().reapplyMagic(aws.getBattleInitPlayer(i).getMagicBuff(m));
                    }
                    objectLayer.addActor(localPlayer.getBundle());
                    localPlayer.getBundle().attachToGroup(topLayer);
                }

                centerCamera(localPlayer.getBundle().getX(1), localPlayer.getBundle().getY(1));
            } else {
                // Each remote player gets a single card holding its monster id and skin id.
                // createMonster and the devour handlers read the skin from that first card.
                PlayerInfo info = new PlayerInfo();
                info.setLevel(0);
                info.setLevel(monsterId);
                info.setVip(skinId);

                PlayerState mv = new PlayerState();
                mv.initSubObjects();

                mv.getMotion().setTeam(teamId);
                mv.getInfo().setCharId(playernum);
                mv.getInfo().setNickname(name);
                mv.getExtraInfo().setLevel(monsterId);
                mv.getExtraInfo().addCard(info);
                // A map id of 0 leaves the player's motion map id unchanged.
                if (mapID != 0) {
                    mv.getMotion().setMapId(mapID);
                }
                createMonster(mv.getExtraInfo().getLevel(), mv);
                mv.getMotion().setKillCount(killEnemy);
                mv.getMotion().setStreak(killEnemy);
                mv.getMotion().setFacing(facingDirection);
                if (facingDirection == 1) {
                    mv.getBundle().getSkeleton().setFlip(true, false);
                }
                mv.getBundle().setPosition(posx, posy);
                Vector2 position = new Vector2(posx, posy);
                mv.getMotion().setPosition(position);
                mv.getBundle().showHud(mv);

                int newLevel = mv.getBundle().calcLevel(player_curPoint);
                mv.getMotion().setScore(player_curPoint);
                mv.getMotion().setLevel(newLevel);
                for (int m = 0; m < player_magicBuffCount; m++) {
                    mv.getBundle().reapplyMagic(aws.getBattleInitPlayer(i).getMagicBuff(m));
                }
                mv.getBundle().setLevel(mv.getMotion().getLevel());
                mv.getBundle().setHidden(false);
                mv.getBundle().setDying(false);
                if (state == 2) {
                    mv.getMotion().setState(1);
                    mv.getBundle().hide();
                    objectLayer.addActor(mv.getBundle());
                } else {
                    mv.getMotion().setState(2);
                    mv.getBundle().playAnimation();
                    objectLayer.addActor(mv.getBundle());
                    mv.getBundle().attachToGroup(objectLayer);
                }

                players.add(mv);
            }
        }

        GameApp.instance.getLevelScreen().setSelectedMap(mapID);
        GameApp.instance.showMail();
        GameApp.instance.getMenuScreen();
        running = true;
        // Match type 3 is set in every case after a reconnect from outside the battle.
        GameApp.instance.getDataManager().getExtraInfo().setMatchType(3);
        Logger.trace("reConnect out battle end");
    }

    /**
     * Creates remote players from a match answer, each with one card holding monster id and skin,
     * plus its team and actor; the local id is skipped. The list is appended to, and onBattleStart
     * later clears and rebuilds it.
     */
    public void loadBattlePlayers(Game.oSERVER_MATCH_GAME_AWS aws) {
        if (players == null) players = new ArrayList<PlayerState>();
        int battlePlayerInfoListNum = aws.getBattlePlayerInfoList().size();
        Logger.info("getBattlePlayerInfoList \u5bf9\u624b\u4fe1\u606fsize " + battlePlayerInfoListNum + " " + GameApp.instance.getDataManager().getInfo().getNickname());
        for (int i = 0; i < battlePlayerInfoListNum; i++) {
            long playerId = aws.getBattlePlayerInfo(i).getPlayerID();
            String nickName = aws.getBattlePlayerInfo(i).getNickName();
            int mapId = aws.getBattlePlayerInfo(i).getMapID();
            int monsterId = aws.getBattlePlayerInfo(i).getMonsterID();
            int level = aws.getBattlePlayerInfo(i).getLv();
            int skinId = aws.getBattlePlayerInfo(i).getSkinID();
            int teamId = aws.getBattlePlayerInfo(i).getTeamtag().getNumber();

            PlayerInfo info = new PlayerInfo();
            info.setLevel(level);
            info.setLevel(monsterId);
            info.setVip(skinId);

            if (playerId != localPlayer.getInfo().getCharId()) {
                PlayerState mv = new PlayerState();
                mv.initSubObjects();

                mv.getInfo().setCharId(playerId);
                mv.getInfo().setNickname(nickName);
                mv.getExtraInfo().setLevel(monsterId);
                mv.getExtraInfo().addCard(info);
                if (mapId != 0) {
                    mv.getMotion().setMapId(mapId);
                }
                createMonster(mv.getExtraInfo().getLevel(), mv);
                mv.getMotion().setTeam(teamId);
                players.add(mv);
            }
        }
    }

    /**
     * Clears held items after a use. For the local user, every skill button (one per item table
     * row) is hidden, the item name and tutorial target are cleared, and itemSent is reset. Any
     * user's cached-item and held-item lists are emptied.
     */
    public void onClearItemUse(Game.oSERVER_MSG_USE_ITEM_AWS aws) {
        long playerId = aws.getPlayerID();
        int itemId = aws.getItemID();
        int whoIdCount = aws.getWhoIDList().size();
        if (playerId == GameApp.instance.getDataManager().getInfo().getCharId()) {
            for (int index = 0; index < GameData2.itemInts.length; index++)
                GameApp.instance.getRankScreen().skillButtons[index].setVisible(false);
            GameApp.instance.getRankScreen().setItemName((String)null);
            TutorialGuide.setTargetStep(-1);
            GameApp.instance.getRankScreen().itemSent = false;
            localPlayer.getBundle().getCachedItems().clear();
            localPlayer.getBundle().getCallbacks().clear();
        }
        for (int i = 0; i < GameApp.instance.getMenuScreen().players.size(); i++) {
            PlayerState mv = GameApp.instance.getMenuScreen().players.get(i);
            if (playerId == mv.getInfo().getCharId()) {
                mv.getBundle().getCachedItems().clear();
                mv.getBundle().getCallbacks().clear();
            }
        }

    }

    /**
     * Linear search by serial id, which is kept in startTime; null when no item matches.
     */
    public BattleActor findItem(long select) {
        BattleActor mv = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStartTime() == select) {
                mv = items.get(i);
                return mv;
            }
        }
        return null;
    }

    /**
     * Only maps 1 and 4 get an ambient effect, named in mapStr4 for the map and placed at the map
     * centre on the top layer. An unknown name leaves ambientEffect as it was.
     */
    public void initMapEffect() {
        if (mapId == 1 || mapId == 4) {
            String pls = GameData2.mapStr4[mapId - 1];
            ParticleEffect source = effectMap.get(pls);
            if (source != null) {
                ambientEffect = new ParticleActor(source);
                ambientEffect.spawnAt(mapImage.getWidth() / 2f, mapImage.getHeight() / 2f);
                topLayer.addActor(ambientEffect);
            }
        }
    }

    /**
     * Sets the local player's base speed from a card: column 4 of the monster table as the base,
     * plus column 5 for each card level above 1, divided by 100. For example, base 300, step 20
     * and a card at level 3 give (300 + 40) / 100 = 3.4. The card level is read from the card's
     * exp field. With no card, only an error is logged and the old speed stays.
     */
    public void calcOriginalSpeed(int cardId) {
        PlayerInfo card = localPlayer.getExtraInfo().getCardById(cardId);
        if (card != null) {
            int cardLevel = card.getExp();
            float baseSpeed = GameData2.monsterInts[cardId - 1][4];
            float addSpeed = (float) (cardLevel - 1) * GameData2.monsterInts[cardId - 1][5];
            float totalSpeed = addSpeed + baseSpeed;
            localPlayer.getMotion().setOriginalSpeed(totalSpeed / 100F);
            Logger.info("calcOriginalSpeed\u83b7\u5f97\u7684OriginalSpeed\u4e3a " + localPlayer.getMotion().getOriginalSpeed());
        } else {
            Logger.error("calcOriginalSpeed\u83b7\u5f97\u7684cardData\u4e3anull");
        }
    }

    /**
     * Starts a fresh battle from the start push. Foods and items are added and remote players
     * rebuilt from scratch; then every player is placed at its start point at level 1 with 0
     * points, a looping idle animation, HUD and effects on the object layer. The local player's
     * teammates show the disabled state with a blue level label.
     */
    public void onBattleStart(Game.oSERVER_GAME_START_PUSH aws) {
        loadFoods(aws);
        loadItems(aws);
        int playerListNum = aws.getBattleInitPlayerList().size();
        if (players == null) {
            players = new ArrayList<PlayerState>();
        } else {
            players.clear();
        }
        // The first pass builds the remote players and the second places everyone, so the second
        // pass only finds players the first pass created.
        for (int k = 0; k < playerListNum; k++) {
            long playernum = aws.getBattleInitPlayer(k).getPlayerID();
            if (playernum != localPlayer.getInfo().getCharId()) {
                String name = aws.getBattleInitPlayer(k).getNickName();
                int monsterId = aws.getBattleInitPlayer(k).getMonsterID();
                int skinId = aws.getBattleInitPlayer(k).getSkinID();
                int teamId = aws.getBattleInitPlayer(k).getTeamtag().getNumber();

                PlayerInfo info = new PlayerInfo();
                info.setLevel(0);
                info.setLevel(monsterId);
                info.setVip(skinId);
                if (playernum != localPlayer.getInfo().getCharId()) {
                    PlayerState mv = new PlayerState();
                    mv.initSubObjects();

                    mv.getInfo().setCharId(playernum);
                    mv.getInfo().setNickname(name);
                    mv.getExtraInfo().setLevel(monsterId);
                    mv.getExtraInfo().addCard(info);
                    createMonster(mv.getExtraInfo().getLevel(), mv);
                    mv.getMotion().setTeam(teamId);

                    players.add(mv);
                }
            }
        }
        for (int i = 0; i < playerListNum; i++) {
            long playernum = aws.getBattleInitPlayer(i).getPlayerID();
            int facingDirection = aws.getBattleInitPlayer(i).getDirection();
            int x1 = aws.getBattleInitPlayer(i).getX();
            int y1 = aws.getBattleInitPlayer(i).getY();
            if (playernum == localPlayer.getInfo().getCharId()) {

                localPlayer.getMotion().setFacing(facingDirection);
                if (facingDirection == 1) {
                    localPlayer.getBundle().getSkeleton().setFlip(true, false);
                }
                int killEnemy = aws.getBattleInitPlayer(i).getKillEnemy();
                localPlayer.getMotion().setKillCount(killEnemy);
                localPlayer.getMotion().setStreak(killEnemy);
                localPlayer.getBundle().setPosition(x1, y1);
                Vector2 position = new Vector2(x1, y1);
                localPlayer.getMotion().setPosition(position);
                // Every battle starts at level 1 with 0 points, whatever the push says about
                // points.
                localPlayer.getMotion().setLevel(1);
                localPlayer.getMotion().setScore(0);
                float camScale = Float.parseFloat(GameData2.evolveStr4[localPlayer.getMotion().getLevel() - 1]);
                localPlayer.getMotion().setAimDirection(new Vector2(camScale, 0));
                localPlayer.getBundle().setScale(1f);
                // The base speed is recomputed from the card of the monster in play.
                calcOriginalSpeed(localPlayer.getExtraInfo().getLevel());
                localPlayer.getMotion().setSpeed(localPlayer.getMotion().getOriginalSpeed());
                localPlayer.getBundle().setLevel(localPlayer.getMotion().getLevel());
                localPlayer.getBundle().showHud(localPlayer);
                localPlayer.getBundle().updateEvoBar(localPlayer);
                localPlayer.getBundle().setHidden(false);
                // Looping idle animation on track 0, named daiji in the skeleton data.
                localPlayer.getBundle().setAnimation(0, "daiji", true);
                localPlayer.getBundle().setDying(false);
                objectLayer.addActor(localPlayer.getBundle());
                localPlayer.getBundle().detachEffects();
                localPlayer.getBundle().attachToGroup(objectLayer);
                centerCamera(localPlayer.getBundle().getX(1), localPlayer.getBundle().getY(1));
            }

            for (int k = 0; k < players.size(); k++) {

                PlayerState mv = players.get(k);
                if (mv.getInfo().getCharId() == playernum) {
                    mv.getMotion().setFacing(facingDirection);
                    if (facingDirection == 1) {
                        mv.getBundle().getSkeleton().setFlip(true, false);
                    }
                    int killEnemy = aws.getBattleInitPlayer(i).getKillEnemy();
                    mv.getMotion().setKillCount(killEnemy);
                    mv.getMotion().setStreak(killEnemy);
                    mv.getBundle().setPosition(x1, y1);
                    Vector2 position = new Vector2(x1, y1);
                    mv.getMotion().setPosition(position);
                    mv.getMotion().setLevel(1);
                    mv.getMotion().setScore(0);
                    mv.getBundle().setScale(1f);
                    mv.getBundle().setLevel(mv.getMotion().getLevel());
                    mv.getBundle().showHud(mv);
                    // The same team test as isSameTeam: team 0 never counts as a teammate.
                    if (mv.getMotion().getTeam() != 0 && mv.getMotion().getTeam() == localPlayer.getMotion().getTeam()) {
                        mv.getBundle().showStateDisabled();
                        mv.getBundle().getLevelLabel().setColor(Color.BLUE);
                    }
                    mv.getBundle().setHidden(false);

                    mv.getBundle().setAnimation(0, "daiji", true);
                    mv.getBundle().setDying(false);

                    objectLayer.addActor(mv.getBundle());

                    mv.getBundle().detachEffects();
                    mv.getBundle().attachToGroup(objectLayer);
                }
            }

        }
    }

    /**
     * Returns the first trap whose state equals the plot id. The state holds the map object's ID,
     * so plot ids address traps directly. Returns null when no traps were loaded or none matches.
     */
    public AnimActor findTrap(int plotId) {
        if (traps != null && traps.size() > 0) {
            for (int m = 0; m < traps.size(); m++) {
                if (traps.get(m).getState() == plotId) {
                    return traps.get(m);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Bounds and map content come first, then the ambient effect, which needs the effect map and
     * the background size.
     */
    public void initGameMap() {
        Logger.trace("GameStage initmap!!!!!!!!!!!!!!");
        initMapBounds();
        initMapEffect();
    }

    /**
     * Replaces all foods on a reconnect. Each old food is taken off the object layer together with
     * its particle, the list is emptied, then the snapshot's foods are created as in loadFoods.
     */
    public void reloadFoods(Game.oSERVER_GAME_START_PUSH aws) {
        if (foods == null) {
            Logger.error("reMonsters\u7684monsters\u4e3anull");
        }
        for (int i = 0; i < foods.size(); i++) {
            EffectActor mv = foods.get(i);
            if (mv != null) {
                objectLayer.removeActor(mv);
                if (mv.getParticle() != null) { mv.getParticle().clearEffects(); mv.getParticle().remove(); }
            }
        }
        foods.clear();
        int foodListNum = aws.getBattleInitFoodList().size();
        for (int h = 0; h < foodListNum; h++) {
            long foodSerialID = aws.getBattleInitFood(h).getFoodSerialID();
            int foodID = aws.getBattleInitFood(h).getFoodID();
            int aa = aws.getBattleInitFood(h).getX();
            int bb = aws.getBattleInitFood(h).getY();
            EffectActor mv = createFoodActor(foodID);
            if (mv != null) {
                mv.setStartTime(foodSerialID);
                mv.setLevel(foodID);
                mv.setPosition(aa, bb);
                objectLayer.addActor(mv);
                foods.add(mv);
            }
        }
    }

    @Override
    public void draw() {
        super.draw();
    }

    /**
     * Resets per-battle counters and takes the local player and map id fresh from the app. The
     * first-kill flag is preset when anyone already has a kill. hasActivePlayers reads players
     * when the local player has no kills, so the list must exist by then.
     */
    public void initData() {
        localPlayer = GameApp.instance.getDataManager();
        if (monsters == null) monsters = new ArrayList<Monster>();
        if (pendingEvents == null) pendingEvents = new ArrayList<Object>();
        if (plotQueue == null) plotQueue = new ArrayList<RegionSprite>();
        if (plotCache == null) plotCache = new ArrayList<RegionSprite>();
        boundMinX = 0;
        boundMaxX = 0;
        boundMinY = 0;
        boundMaxY = 0;
        elapsedTime = 0;
        shakeTimer = 0;
        idleTime = 0;
        plotTime = 0;
        frameCount = 0;
        effectTime = 0;
        lastTileX = 0;
        lastTileY = 0;
        if (hasActivePlayers()) {
            firstBloodShown = true;
        } else {
            firstBloodShown = false;
        }
        mapId = GameApp.instance.getLevelScreen().getSelectedMap();
    }

    /**
     * Adds the snapshot's foods without clearing the list first, unlike reloadFoods.
     */
    public void loadFoods(Game.oSERVER_GAME_START_PUSH aws) {
        if (foods == null) {
            foods = new ArrayList<EffectActor>();
        }
        int foodListNum = aws.getBattleInitFoodList().size();
        for (int h = 0; h < foodListNum; h++) {
            long serialId = aws.getBattleInitFood(h).getFoodSerialID();
            int foodId = aws.getBattleInitFood(h).getFoodID();
            int posx = aws.getBattleInitFood(h).getX();
            int posy = aws.getBattleInitFood(h).getY();
            EffectActor mv = createFoodActor(foodId);
            if (mv != null) {
                mv.setStartTime(serialId);
                mv.setLevel(foodId);
                mv.setPosition(posx, posy);
                objectLayer.addActor(mv);
                foods.add(mv);
            }
        }
    }

    /**
     * Replaces all items, as reloadFoods does for foods; item actors are only taken off the object
     * layer.
     */
    public void reloadItems(Game.oSERVER_GAME_START_PUSH aws) {
        if (items == null) {
            Logger.error("reMonsters\u7684monsters\u4e3anull");
        }
        for (int i = 0; i < items.size(); i++) {
            BattleActor mv = items.get(i);
            if (mv != null){
                objectLayer.removeActor(mv);
            }
        }
        items.clear();
        int itemListNum1 = aws.getBattleInitItemList().size();
        for (int addedItem = 0; addedItem < itemListNum1; addedItem++) {
            long serialId = aws.getBattleInitItem(addedItem).getItemSerialID();
            int itemId = aws.getBattleInitItem(addedItem).getItemID();
            int posx = aws.getBattleInitItem(addedItem).getX();
            int posy = aws.getBattleInitItem(addedItem).getY();
            SpineActor binding = GameApp.instance.getDataModel().daojuSkeleton;
            BattleActor item = new BattleActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f, binding.getSkeletonData(), null);
            item.setupWithStage(itemId, 0, BattleActor.defaultWidth, BattleActor.defaultHeight, this, posx, posy);
            item.setStartTime(serialId);
            item.setLevel(itemId);
            objectLayer.addActor(item);
            items.add(item);
        }
    }

    /**
     * True when any player, local or remote, has at least one kill, meaning the match's first kill
     * has already happened.
     */
    public boolean hasActivePlayers() {
        if (localPlayer.getMotion().getKillCount() > 0) return true;
        else {
            for (int heroIndex = 0; heroIndex < players.size(); heroIndex++) {
                PlayerState mv = players.get(heroIndex);
                if (mv != null) {
                    if (mv.getMotion().getKillCount() > 0) return true;
                }
            }
            return false;
        }
    }

    public PausableGroup getGroundLayer() {
        return groundLayer;
    }

    /**
     * Adds the snapshot's items without clearing the list first, unlike reloadItems.
     */
    public void loadItems(Game.oSERVER_GAME_START_PUSH aws) {
        if (items == null) items = new ArrayList<BattleActor>();
        int itemListNum1 = aws.getBattleInitItemList().size();
        for (int addedItem = 0; addedItem < itemListNum1; addedItem++) {
            long serialId = aws.getBattleInitItem(addedItem).getItemSerialID();
            int itemId = aws.getBattleInitItem(addedItem).getItemID();
            int posx = aws.getBattleInitItem(addedItem).getX();
            int posy = aws.getBattleInitItem(addedItem).getY();
            SpineActor binding = GameApp.instance.getDataModel().daojuSkeleton;
            BattleActor item = new BattleActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f, binding.getSkeletonData(), null);
            item.setupWithStage(itemId, 0, BattleActor.defaultWidth, BattleActor.defaultHeight, this, posx, posy);
            item.setStartTime(serialId);
            item.setLevel(itemId);
            objectLayer.addActor(item);
            items.add(item);
        }
    }

    public PausableGroup getObjectLayer() {
        return objectLayer;
    }

    public PausableGroup getTopLayer() {
        return topLayer;
    }

    /**
     * Builds the arena from the tiled map: the background texture, ground decoration from dimian,
     * depth-sorted images from unit, traps and plot sprites from dongtai, and obstacle polygons
     * from zudang. tiledMap, mapTexture, regionMap and the data model's stoneRegion must be ready,
     * and all four layers must exist in the map.
     */
    public void loadTiledMap() {
        float width = Float.parseFloat(tiledMap.getProperties().get("tilewidth").toString());
        float height = Float.parseFloat(tiledMap.getProperties().get("tileheight").toString());
        // add backgrond image rather than tile map
        mapImage = new Image(mapTexture);
        // The tilewidth and tileheight properties serve as the size of the whole background, which
        // initMapBounds and centerCamera then treat as the map size.
        mapImage.setBounds(0, 0, width, height);
        groundLayer.addActor(mapImage);
        for (MapObject object : tiledMap.getLayers().get("dimian").getObjects()) {

            if (object instanceof TiledMapTileMapObject) {
                TiledMapTileMapObject obj = (TiledMapTileMapObject)object;

                // Tile objects are looked up by name in the region map.
                TextureAtlas.AtlasRegion region = regionMap.get(obj.getName());
                Image image = new Image(region);
                image.setPosition(obj.getX(), obj.getY());
                groundLayer.addActor(image);
                Logger.info("dimian\u5bf9\u8c61\u5c42\u4e1c\u897f " + obj.getX() + " " + obj.getY());
            }
        }

        if (unitImages == null) unitImages = new ArrayList<Image>();
        for (MapObject object : tiledMap.getLayers().get("unit").getObjects()) {

            if (object instanceof TiledMapTileMapObject) {
                TiledMapTileMapObject obj = (TiledMapTileMapObject)object;

                TextureAtlas.AtlasRegion region = regionMap.get(obj.getName());
                Image image = new Image(region);
                image.setPosition(obj.getX(), obj.getY());
                objectLayer.addActor(image);
                // The p property becomes the image's name, or 0 when the property is absent.
                if (obj.getProperties().get("p") != null) image.setName((String)obj.getProperties().get("p"));
                else image.setName("0");
                unitImages.add(image);
                Logger.info("unit\u5bf9\u8c61\u5c42\u4e1c\u897f " + obj.getX() + " " + obj.getY());
            }
        }

        if (traps == null) traps = new ArrayList<AnimActor>();
        if (plots == null) plots = new ArrayList<RegionSprite>();
        for (MapObject object : tiledMap.getLayers().get("dongtai").getObjects()) {

            if (object instanceof RectangleMapObject) {
                RectangleMapObject obj = (RectangleMapObject)object;
                // Map 4 gets no traps or plot sprites; its rectangles are skipped.
                if (mapId == 4) continue;
                // The ID property arrives as a string and is parsed into the trap and plot type.
                // It is 1-based when used as a table index.
                int type = Integer.parseInt((String)obj.getProperties().get("ID"));
                float x = obj.getRectangle().getX();
                float y = obj.getRectangle().getY();
                SpineActor binding = GameApp.instance.getDataModel().getSkeleton(obj.getName());
                AnimActor trap = new AnimActor(binding.getRenderer(), binding.getAtlas(), binding.getBinary(), 1f,
                    binding.getSkeletonData(), null);
                // Anchored at the rectangle's horizontal centre and bottom edge.
                trap.setupAt(0, obj.getRectangle().getX() + obj.getRectangle().getWidth() / 2f, obj.getRectangle().getY());
                trap.setState(type);
                // Types 1 to 3 go into the depth-sorted object layer; other types go to the ground
                // layer, below all objects.
                if (type == 1 || type == 2 || type == 3) {
                    objectLayer.addActor(trap);
                } else {
                    groundLayer.addActor(trap);
                }
                traps.add(trap);

                float plotScale = GameData2.plotFloats16[type - 1][0];
                int tierIndex = GameData2.plotInts[type - 1][9];
                RegionSprite sprite = new RegionSprite(GameApp.instance.getDataModel().stoneRegion);
                sprite.setPosition(x, y);
                sprite.setIndex(type);
                sprite.setScale(plotScale);
                sprite.setTier(tierIndex);
                sprite.setTimer(0);
                sprite.setSelected(false);
                // Tier 0 sprites start visible; other tiers keep the sprite's default visibility.
                if (tierIndex == 0) {
                    sprite.setVisible(true);
                }
                // The interval comes from plotFloat6 for the same 1-based type.
                sprite.setInterval(GameData2.plotFloat6[sprite.getIndex() - 1]);
                plots.add(sprite);
                Logger.info("dongtai\u5bf9\u8c61\u5c42\u4e1c\u897f " + obj.getRectangle().getX() + " " + obj.getRectangle().getY());
            }
        }
        Logger.error("plots size is " + plots.size());

        if (obstacles == null) obstacles = new ArrayList<Polygon>();
        for (MapObject object : tiledMap.getLayers().get("zudang").getObjects()) {

            if (object instanceof PolygonMapObject) {
                PolygonMapObject rect = (PolygonMapObject)object;
                // getTransformedVertices gives the vertices with the polygon's position applied,
                // so the obstacle holds map coordinates.
                Polygon mv = new Polygon(rect.getPolygon().getTransformedVertices());
                obstacles.add(mv);
            }
        }
    }

    /**
     * Sends tracking counts for the monster in play, its skin when the card exists, the match type
     * and the map.
     */
    public void logMonsterInfo() {
        PurchaseTracker.track("MONSTER" + localPlayer.getExtraInfo().getLevel(), 1, 0.0);
        PlayerInfo card = localPlayer.getExtraInfo().getCardById(localPlayer.getExtraInfo().getLevel());
        if (card != null) {
            PurchaseTracker.track("SKIN" + card.getVip(), 1, 0.0);
        }
        PurchaseTracker.track("MATCHTYPE" + localPlayer.getExtraInfo().getMatchType(), 1, 0.0);
        PurchaseTracker.track("MAP" + getMapId(), 1, 0.0);
    }

    /**
     * Gives every player, food, item, decoration, effect and trap a z index from its place in the
     * sorted list, then puts each player's attached actors just below it. setZIndex orders an
     * actor only among its own parent's children, so the indices only order actors that share a
     * group.
     */
    public void updateZIndexes() {
        long t = System.currentTimeMillis();
        if (sortedActors == null) sortedActors = new ArrayList<Actor>();
        sortedActors.clear();
        if (localPlayer != null) {
            sortedActors.add(localPlayer.getBundle());
        }
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    sortedActors.add(players.get(i).getBundle());
                }
            }
        }
        if (foods != null) {
            for (int i = 0; i < foods.size(); i++) {
                if (foods.get(i) != null) {
                    sortedActors.add(foods.get(i));
                }
            }
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null) sortedActors.add(items.get(i));
            }
        }
        if (unitImages != null) {
            for (int i = 0; i < unitImages.size(); i++) {
                if (unitImages.get(i) != null) sortedActors.add(unitImages.get(i));
            }
        }
        if (effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                if (effects.get(i) != null) sortedActors.add(effects.get(i));
            }
        }
        if (traps != null) {
            for (int i = 0; i < traps.size(); i++) {
                if (traps.get(i) != null) sortedActors.add(traps.get(i));
            }
        }
        // Collections.sort is stable, so actors with equal keys keep this insertion order: local
        // player, remote players, foods, items, images, effects, traps.
        if (actorComparator != null) Collections.sort(sortedActors, actorComparator);

        for (int i = 0; i < sortedActors.size(); i++) {
            sortedActors.get(i).setZIndex(i);
        }

        // attached actors sit just below their owner
        if (localPlayer != null && localPlayer.getBundle().getAttachedActors() != null && localPlayer.getBundle().getZIndex() >= 0) {
            for (int i = 0; i < localPlayer.getBundle().getAttachedActors().length; i++) {
                // An owner at z 5 puts its attached actors at 4; an owner at 0 or 1 puts them at
                // 0.
                int tempIndex = localPlayer.getBundle().getZIndex() - 1;
                if (tempIndex <= 0) tempIndex = 0;
                localPlayer.getBundle().getAttachedActors()[i].setZIndex(tempIndex);
            }
        }

        if (players != null) {
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j) != null && players.get(j).getBundle().getAttachedActors() != null && players.get(j).getBundle().getZIndex() >= 0) {
                    for (int i = 0; i < players.get(j).getBundle().getAttachedActors().length; i++) {
                        int tempIndex = players.get(j).getBundle().getZIndex() - 1;
                        if (tempIndex <= 0) tempIndex = 0;
                        players.get(j).getBundle().getAttachedActors()[i].setZIndex(tempIndex);
                    }
                }
            }
        }
    }

    /**
     * Sends the local position with a server-adjusted tick. Nothing is sent while the player is
     * standing (state 2) or when the integer position has not changed this frame.
     */
    public void sendMove() {
        if (GameApp.instance.getDataManager().getMotion().getState() == 2) { return; }

        int tX = (int)localPlayer.getBundle().getX();
        int tY = (int)localPlayer.getBundle().getY();

        // lastTileX and lastTileY hold the previous frame's integer position, set in act right
        // before the actor moved.
        if (lastTileX != tX || lastTileY != tY) {
            long l = System.currentTimeMillis();
            localPlayer.getExtraInfo().setSessionStart(l);
            Game.oCLIENT_MSG_PLAYER_MOVE_REQ.Builder builder = Game.oCLIENT_MSG_PLAYER_MOVE_REQ.newBuilder();
            builder.setX((int)localPlayer.getBundle().getX());
            builder.setY((int)localPlayer.getBundle().getY());
            // The tick is local time corrected by the known clock difference: when ahead the
            // difference is added, otherwise subtracted. A difference of 250 that is not ahead
            // gives now minus 250.
            long timeDiff = Math.abs(GameApp.instance.getDataManager().getTimeDiff());
            if (GameApp.instance.getDataManager().isTimeAhead()) {
                GameApp.instance.getDataManager().setMoveTick(timeDiff + System.currentTimeMillis());
            } else {
                GameApp.instance.getDataManager().setMoveTick(System.currentTimeMillis() - timeDiff);
            }

            builder.setTick(GameApp.instance.getDataManager().getMoveTick());
            NetWorker.getInstance().sendMessage(builder);
            localPlayer.setEndTime(l);
        }
    }

    public void sendDelayTest() {
        Account.oCLIENT_TIME_DELAY_TEST.Builder builder = Account.oCLIENT_TIME_DELAY_TEST.newBuilder();
        builder.setTest(builder.getTestBuilder().setClientTick(System.currentTimeMillis()));
        // Stores the moment of sending in the data manager alongside the client tick placed in the
        // message.
        GameApp.instance.getDataManager().setDelayTestTime(System.currentTimeMillis());
        NetWorker.getInstance().sendMessage(builder);
    }

    public void sendReconnect() {
        Logger.info("sendReConnect :" + localPlayer.getInfo().getAccount() + " " + localPlayer.getInfo().getRapidToken());
        // No request is sent when there is no rapid token.
        if (localPlayer.getInfo().getRapidToken() != null) {
            Account.oCLIENT_MSG_RAPID_LOGIN_REQ.Builder builder = Account.oCLIENT_MSG_RAPID_LOGIN_REQ.newBuilder();
            builder.setAccount(localPlayer.getInfo().getAccount());
            builder.setRapidtoken(localPlayer.getInfo().getRapidToken());
            NetWorker.getInstance().sendMessage(builder);
        }
    }

    /**
     * A stop is sent only when the motion state is not 1, 2 or 4, such as 3 while moving.
     */
    public void sendStop() {
        if (GameApp.instance.getDataManager().getMotion().getState() == 2 || GameApp.instance.getDataManager().getMotion().getState() == 4 || GameApp.instance.getDataManager().getMotion().getState() == 1) { return; }
        Game.oCLIENT_MSG_PLAYER_STOP_REQ.Builder builder = Game.oCLIENT_MSG_PLAYER_STOP_REQ.newBuilder();
        builder.setX((int)localPlayer.getBundle().getX());
        builder.setY((int)localPlayer.getBundle().getY());
        NetWorker.getInstance().sendMessage(builder);
    }

    /**
     * Eases the zoom toward the aim value, recentres the camera through the menu screen, and
     * resizes the viewport to match the new zoom.
     */
    public void updateCamera() {
        Vector2 target = localPlayer.getMotion().getAimDirection();
        // The lerp factor is the frame time, so at 60 fps the zoom closes about 1.7 percent of the
        // gap per frame.
        localPlayer.getMotion().getDirection().lerp(target, 1f * Gdx.graphics.getDeltaTime());
        GameApp.camera.zoom = localPlayer.getMotion().getDirection().x;
        GameApp.instance.getMenuScreen().centerCamera(GameApp.instance.getDataManager().getBundle().getX(1),
            GameApp.instance.getDataManager().getBundle().getY(1));
        float ratio = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / MainMenuScreen.screenWidth;
        // Units per pixel are design width over screen width, times the unit scale and the zoom.
        // Design 1280 on a 1920-wide screen, at unit scale 1 and zoom 1.5, gives 1.0.
        GameApp.viewport.setUnitsPerPixel(ratio * GameApp.resolutionLoader.unitScale * GameApp.camera.zoom);
        GameApp.viewport.update(MainMenuScreen.screenWidth, MainMenuScreen.screenHeight);
    }

    /**
     * Jitters the camera while the shake runs, with a strength that falls linearly to zero over
     * the duration. Range 20, zoom 1, duration 0.5 and elapsed 0.25 give 10, so each axis moves by
     * up to 5 either way.
     */
    public void shakeCamera() {
        if (localPlayer.getMotion().getElapsed() < localPlayer.getMotion().getDuration()) {
            float currentOffset = localPlayer.getMotion().getShakeRange() * GameApp.camera.zoom
                * ((localPlayer.getMotion().getDuration() - localPlayer.getMotion().getElapsed()) / localPlayer.getMotion().getDuration());

            float translateX = (random.nextFloat() - 0.5f) * currentOffset;
            float translateY = currentOffset * (random.nextFloat() - 0.5f);
            GameApp.camera.translate(translateX, translateY);
            // Elapsed advances by frame time until it reaches the duration, which ends the shake.
            localPlayer.getMotion().setElapsed(localPlayer.getMotion().getElapsed() + Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Colours each remote player's level label against the local level: red with the hover state
     * when higher, white and normal when equal, green and pressed when lower. Team-0 players are
     * always compared this way; in teams, teammates get blue and the disabled state instead.
     * Players in state 1 have their HUD hidden, and buff 6 hides the state images.
     */
    public void updateSideColors() {
        for (int j = 0; j < players.size(); j++) {
            PlayerState mv = players.get(j);
            if (mv != null) {
                // Players whose level label has not been built yet are skipped.
                if (mv.getBundle().getLevelLabel() == null) {
                    continue;
                }
                if (mv.getMotion().getTeam() == 0) {
                    if (mv.getMotion().getLevel() > localPlayer.getMotion().getLevel()) {
                        mv.getBundle().getLevelLabel().setColor(Color.RED);
                        mv.getBundle().showStateHover();
                    } else if (mv.getMotion().getLevel() == localPlayer.getMotion().getLevel()) {
                        mv.getBundle().getLevelLabel().setColor(Color.WHITE);
                        mv.getBundle().showStateNormal();
                    } else if (mv.getMotion().getLevel() < localPlayer.getMotion().getLevel()) {
                        mv.getBundle().getLevelLabel().setColor(Color.GREEN);
                        mv.getBundle().showStatePressed();
                    }
                } else {
                    // Compared with the data manager's team, the local side.
                    if (mv.getMotion().getTeam() != GameApp.instance.getDataManager().getMotion().getTeam()) {
                        if (mv.getMotion().getLevel() > localPlayer.getMotion().getLevel()) {
                            mv.getBundle().getLevelLabel().setColor(Color.RED);
                            mv.getBundle().showStateHover();
                        } else if (mv.getMotion().getLevel() == localPlayer.getMotion().getLevel()) {
                            mv.getBundle().getLevelLabel().setColor(Color.WHITE);
                            mv.getBundle().showStateNormal();
                        } else if (mv.getMotion().getLevel() < localPlayer.getMotion().getLevel()) {
                            mv.getBundle().getLevelLabel().setColor(Color.GREEN);
                            mv.getBundle().showStatePressed();
                        }
                    } else {
                        mv.getBundle().getLevelLabel().setColor(Color.BLUE);
                        mv.getBundle().showStateDisabled();
                    }
                }
                if (mv.getMotion().getState() == 1) {
                    mv.getBundle().setStateImagesVisible(false);
                    mv.getBundle().getLevelLabel().setVisible(false);
                    mv.getBundle().getLeftIcon().setVisible(false);
                    mv.getBundle().getRightIcon().setVisible(false);
                    mv.getBundle().getProgressBar().setVisible(false);
                }
                if (mv.getBundle().hasBuff(6)) {
                    mv.getBundle().setStateImagesVisible(false);
                }
            }
        }
    }

    /**
     * Picks some fruit foods at random and plays their shake effect. Eligible foods use the
     * fruitSkeleton skeleton and have index 0, and between 1 and half of them, rounded down,
     * shake. With 7 eligible, 1 to 3 shake; with 1 eligible, half is 0, so a warning is logged and
     * none shake.
     */
    public void shakeFood() {
        long t = System.currentTimeMillis();
        if (shakingFoods == null) shakingFoods = new ArrayList<EffectActor>();
        shakingFoods.clear();
        for (int k = 0; k < foods.size(); k++) {
            if (GameData2.foodStr4[foods.get(k).getLevel() - 1].equals("fruitSkeleton") && foods.get(k).getIndex() == 0) {
                shakingFoods.add(foods.get(k));
            }
        }
        // Shuffled so the first n entries form a random subset.
        Collections.shuffle(shakingFoods);
        int rdNum = shakingFoods.size();
        if (rdNum > 0) {
            rdNum /= 2;
            if (rdNum <= 0) {
                Logger.warn("fruitShaking\u98df\u7269\u6447\u6446\u968f\u673a\u6570num\u4e3a0");
                return;
            }
            // MathUtils.random(1, n) includes both ends.
            rdNum = MathUtils.random(1, rdNum);
            for (int m = 0; m < rdNum; m++) {
                EffectActor mv = shakingFoods.get(m);
                if (mv != null) {
                    mv.playEffectState(2);
                }
            }
        }
        t = System.currentTimeMillis();
    }

    /**
     * The touch overrides only pass through to Stage.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return super.touchDragged(x, y, pointer);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return super.touchUp(x, y, pointer, button);
    }

    /**
     * Buff 6 makes the local actor translucent at alpha 0.2, while remote players with it are
     * hidden outright along with their HUD, effects, sparkles and flames. When the buff ends,
     * remote players not in state 1 are shown again and colours are recomputed. The colour and
     * visibility checks keep this from redoing the work every frame.
     */
    public void updateBuffVisibility() {
        if (localPlayer.getBundle().hasBuff(6)) {
            if (localPlayer.getBundle().getColor().a != 0.2f) localPlayer.getBundle().setColor(new Color(1f, 1f, 1, 0.2f));
        } else {
            if (localPlayer.getBundle().getColor().a != 1.0f) localPlayer.getBundle().setColor(new Color(1f, 1f, 1, 1f));
        }
        for (int k = 0; k < players.size(); k++) {
            PlayerState mv = players.get(k);
            if (mv != null) {
                if (mv.getBundle().hasBuff(6)) {
                    if (mv.getBundle().isVisible()) {
                        mv.getBundle().setVisible(false);
                        mv.getBundle().getLevelLabel().setVisible(false);
                        mv.getBundle().getEvoLabel().setVisible(false);
                        mv.getBundle().getRightIcon().setVisible(false);
                        mv.getBundle().setSparklesVisible(false);
                        mv.getBundle().setStateImagesVisible(false);
                        mv.getBundle().setFlameVisible(false);
                    }

                    // Effects and the held-item icon are hidden every frame while the buff lasts,
                    // even after the actor itself is hidden.
                    mv.getBundle().setEffectsVisible(false);
                    if (mv.getBundle().getLeftIcon().isVisible()) {
                        mv.getBundle().getLeftIcon().setVisible(false);
                    }
                } else {
                    if (!mv.getBundle().isVisible() && mv.getMotion().getState() != 1) {
                        mv.getBundle().setVisible(true);
                        mv.getBundle().getLevelLabel().setVisible(true);
                        mv.getBundle().getEvoLabel().setVisible(true);
                        mv.getBundle().getRightIcon().setVisible(true);
                        // The held-item icon returns only for a teammate in match type 3 who still
                        // holds an item.
                        if (!mv.getBundle().getLeftIcon().isVisible() && localPlayer.getExtraInfo().getMatchType() == 3 && mv.getMotion().getTeam() == localPlayer.getMotion().getTeam() && mv.getBundle().getCallbacks().size() > 0)
                            mv.getBundle().getLeftIcon().setVisible(true);
                        updateSideColors();
                        mv.getBundle().setEffectsVisible(true);
                        mv.getBundle().setFlameVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Turns keys into the local velocity unless the player is in state 1 or touch input is active.
     * W and S set y at 0.7 of speed, A and D set x at full speed, and diagonal pairs scale both by
     * ScreenConfig.moveFactor. Space asks the rank screen to use the held item even while touch
     * input drives movement. With speed 4, W alone gives (0, 2.8).
     */
    public void handleInput() {

        if (GameApp.instance.getDataManager().getMotion().getState() == 1) { return; }
        if (Gdx.input.isKeyPressed(Keys.SPACE)) {
            GameApp.instance.getRankScreen().sendItemUse();
        }

        if (GameApp.instance.getRankScreen().getTouchPoint().x != 0 || GameApp.instance.getRankScreen().getTouchPoint().y != 0) {
            return;
        }
        moveDirection = new Vector2(0, 0);
        float xWeight = 1f;
        float yWeight = 0.7f;
        // Later checks overwrite earlier ones, so D beats A and S beats W when both are held.
        if (Gdx.input.isKeyPressed(Keys.W)) {
            moveDirection.y = localPlayer.getMotion().getSpeed() * yWeight;
        }
        if (Gdx.input.isKeyPressed(Keys.A)) {
            moveDirection.x = localPlayer.getMotion().getSpeed() * -xWeight;
        }
        if (Gdx.input.isKeyPressed(Keys.D)) {
            moveDirection.x = xWeight * localPlayer.getMotion().getSpeed();
        }
        if (Gdx.input.isKeyPressed(Keys.S)) {
            moveDirection.y = -yWeight * localPlayer.getMotion().getSpeed();
        }

        // Diagonal pairs replace both components; with W, A and D all held, the W+D check runs
        // last and wins.
        if (Gdx.input.isKeyPressed(Keys.W) && Gdx.input.isKeyPressed(Keys.A)) {
            moveDirection.x = ScreenConfig.moveFactor * -xWeight * localPlayer.getMotion().getSpeed();
            moveDirection.y = ScreenConfig.moveFactor * yWeight * localPlayer.getMotion().getSpeed();
        }
        if (Gdx.input.isKeyPressed(Keys.W) && Gdx.input.isKeyPressed(Keys.D)) {
            moveDirection.x = ScreenConfig.moveFactor * localPlayer.getMotion().getSpeed();
            moveDirection.y = ScreenConfig.moveFactor * yWeight * localPlayer.getMotion().getSpeed();
        }

        if (Gdx.input.isKeyPressed(Keys.S) && Gdx.input.isKeyPressed(Keys.A)) {
            moveDirection.x = ScreenConfig.moveFactor * -xWeight * localPlayer.getMotion().getSpeed();
            moveDirection.y = ScreenConfig.moveFactor * -1f * yWeight * localPlayer.getMotion().getSpeed();
        }

        if (Gdx.input.isKeyPressed(Keys.S) && Gdx.input.isKeyPressed(Keys.D)) {
            moveDirection.x = ScreenConfig.moveFactor * localPlayer.getMotion().getSpeed();
            moveDirection.y = ScreenConfig.moveFactor * -1f * yWeight * localPlayer.getMotion().getSpeed();
        }

        // Buff 5 zeroes the input, matching act, which skips the move under that buff.
        if (localPlayer.getBundle().hasBuff(5)) {
            moveDirection.x = 0;
            moveDirection.y = 0;
        }

        // 之前摇杆动作断掉，需要发送停牌消息
        if (moveDirection.x == 0 && moveDirection.y == 0) {
            // A zero vector is still applied so the actor stops, and a player that was moving
            // (state 3) tells the server.
            localPlayer.getBundle().applyVelocity(moveDirection);
            if (localPlayer.getMotion().getState() == 3) sendStop();
        } else {
            // Switches from standing to moving on the first non-zero input.
            if (localPlayer.getMotion().getState() == 2) { // 站
                localPlayer.getBundle().changeState(3);
            }
            localPlayer.getBundle().applyVelocity(moveDirection);
        }
    }

    /**
     * @return the tiledMap
     */
    public TiledMap getTiledMap() {
        return tiledMap;
    }

    /**
     * @return the mapTexture
     */
    public Texture getMapTexture() {
        return mapTexture;
    }

    /**
     * @return the mapAtlas
     */
    public TextureAtlas getMapAtlas() {
        return mapAtlas;
    }

    /**
     * @return the effectMap
     */
    public HashMap<String, ParticleEffect> getEffectMap() {
        return effectMap;
    }
}
