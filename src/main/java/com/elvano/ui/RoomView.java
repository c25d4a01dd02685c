/*
 * Runs the pre-match waiting room as a libGDX scene2d stage. It builds the panels from library
 * composites and seats the local player and everyone in BattleStage.players. It tallies map votes
 * and counts down from five once the room is full. The constructor builds the layout once. Before
 * each entry, mapType must be set to a 1-based value, because onEnter and most refresh methods
 * read the GameData2 tables at getMapType()-1. Server pushes arrive through onGameCancel and
 * onVoteMap. Both edit the static player list and the data manager's extra info, then redraw the
 * seats and vote counts, while act drives the countdown every frame.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.Logger;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.battle.PlayerState;
import com.elvano.battle.SpineActor;

import java.util.ArrayList;

import renvotra.Game;

public class RoomView extends BaseStage
{
    public RoomView(SceneLoader sceneLoader, Viewport viewport, Batch batch)
    {
        super(com.elvano.game.GameApp.defaultViewport, batch);
        // sceneLoader must be stored before buildLayout, which loads every composite through it.
        // bindBackButton must follow buildLayout because it needs backPanel.
        this.sceneLoader = sceneLoader;
        buildLayout();
        bindBackButton();
    }

    /**
     * Room capacity, read from column 3 of the GameData2.sceneInts row for the current map type by
     * loadMapConfig.
     */
    public int getTotalPlayers()
    {
        return totalPlayers;
    }

    /**
     * Number of selectable maps for the current map type, set by loadSeatConfig. It sizes the
     * per-seat arrays, readyMarks and occupancy.
     */
    public int getSeatCount()
    {
        return seatCount;
    }
    /**
     * Requires mapType of at least 1, since both loaders index GameData2 at getMapType()-1. The
     * readyMarks slots stay empty until onEnter fills each one from the matching gou image.
     */
    public void resetState()
    {
        loadMapConfig();
        loadSeatConfig();
        // One frame-time accumulator per seat, advanced in act. act reads this array every frame,
        // so resetState has to run before the stage first acts.
        tickTimers = new float[getSeatCount()];
        countdownTimer = 0;
        playerTotal = 0;
        countdownSeconds = 0;
        selectedMap = 0;
        pending = new boolean[getSeatCount()];
        tickReady = new boolean[getSeatCount()];
        // Every seat starts ready. act sets a seat back to true each time its timer passes one
        // second.
        for (int i = 0; i < tickReady.length; i++)
        {
            tickReady[i] = true;
        }
        countingDown = false;

        readyMarks = null;
        if (readyMarks == null)
        {
            readyMarks = new Image[getSeatCount()];
        }
        // Puts the status label back to the waiting text; checkStartCountdown and onGameCancel
        // write the same key when a countdown is cancelled.
        com.elvano.data.Localization.setLabelText((Label)waitPanel.getItem("dengdaizhong"), "准备等待", false);



    }

    /**
     * Records the seed as the selected map and hands off to the next screen. It also sets screen
     * state 3.
     */
    public void startMatch(int seed)
    {
        setSelectedMap(seed);
        com.elvano.game.GameApp.instance.showMail();
        com.elvano.game.GameApp.instance.getMenuScreen().logMonsterInfo();

        // While this flag is true, onGameCancel only logs a departing player instead of removing
        // them or resetting the room.
        com.elvano.ui.BattleStage.running = true;
        com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setScreenState(3);

    }

    public void flushPending()
    {
        processPending();
    }

    /**
     * pos indexes seatNames, so resetSeatVisuals must have chosen the name set for the current
     * modeIndex first. Each seat composite holds a child with its own name, and that child carries
     * the ready layers.
     */
    public void setSeatReady(int pos,int camp)
    {
       // The default label is listed first, but Java still sends modeIndex 3 and 4 to their own
       // cases. Every other mode shows the single ready layer and ignores camp.
       switch(modeIndex)
        {
            default:
                CompositeActor ob = ((CompositeActor)((CompositeActor)mapPanel.getItem(seatNames[pos])).getItem(seatNames[pos]));
                ob.setLayerVisibility("ready",true);
                break;
            case 3:
            case 4:
                 // In the team layouts camp 1 shows the readyred layer and any other camp shows
                 // readyblue. refreshPlayers passes 0 for the local player and teammates and 1 for
                 // opponents.
                 CompositeActor ready = ((CompositeActor)((CompositeActor)mapPanel.getItem(seatNames[pos])).getItem(seatNames[pos]));
                 if(camp == 1)
                 {
                     ready.setLayerVisibility("readyred", true);
                 }
                 else
                 {
                     ready.setLayerVisibility("readyblue", true);
                 }
                break;
        }
    }

    /**
     * Applies localized text to labels across the four panels. The first pass counts the
     * Localization rows whose column 0 contains key, and the second copies those rows' four
     * columns into parallel arrays of that size. key is inserted into the regex unescaped, so any
     * regex metacharacters in it act as patterns. packageNames must hold at least four entries,
     * since indexes 0 to 3 are read.
     */
    public void refreshLabels(String key,String... packageNames)
    {
        int count = 0;
        for(int i = 0; i < Localization.keyColumn0.length; i++)
        {
            if(Localization.keyColumn0[i].matches(".*" + key + ".*"))
            {
                count ++;
            }
        }

        String[] key0 = new  String[count];
        String[] key1 = new  String[count];
        String[] key2 = new  String[count];
        String[] key3 = new  String[count];
        int index = 0;
        for(int i = 0; i < Localization.keyColumn0.length; i++)
        {
            if(Localization.keyColumn0[i].matches(".*"+ key +".*"))
            {
                key0[index] = Localization.keyColumn0[i];
                key1[index] = Localization.keyColumn1[i];
                key2[index] = Localization.keyColumn2[i];
                key3[index] = Localization.keyColumn3[i];
                index ++;
            }
        }

        for(int i =0; i < key0.length; i++)
        {
            // The first segment of column 1 picks the panel. A second segment, when present, names
            // a nested composite that holds the label, so "room_s/foo" would look the label up
            // inside foo of waitPanel.
            String[] packages = StringUtil2.split(key1[i],"/");

            // The four panel tests are separate ifs. A row whose first segment matches several
            // package names is applied to each of those panels.
            if(packages[0].matches(".*"+ packageNames[0] +".*"))
            {
                Label label =  (Label)waitPanel.getItem(key0[i]);
                if(packages.length > 1)
                {
                    CompositeActor temp = (CompositeActor)waitPanel.getItem(packages[1]) ;

                    label = (Label)temp.getItem(key0[i]);
                }
                if(label!=null)
                {
                    // Only language values 0 and 1 are handled. Any other value leaves the label
                    // text as it was.
                    switch (Localization.language)
                    {
                        case 0: // Chinese
                            label.setText(key2[i]);
                            break;
                        case 1: // English
                            label.setText(key3[i]);
                            break;
                    }
                }
            }
            // Same lookup as above, applied to the map panel for the second package name.
            if(packages[0].matches(".*"+ packageNames[1] +".*"))
            {
                Label label =  (Label)mapPanel.getItem(key0[i]);
                if(packages.length > 1)
                {
                    CompositeActor temp = (CompositeActor)mapPanel.getItem(packages[1]) ;

                    label = (Label)temp.getItem(key0[i]);
                }
                if(label!=null)
                {
                    switch (Localization.language)
                    {
                        case 0:
                            label.setText(key2[i]);
                            break;
                        case 1:
                            label.setText(key3[i]);
                            break;
                    }
                }
            }
            // Same lookup applied to the info panel for the third package name.
            if(packages[0].matches(".*"+ packageNames[2] +".*"))
            {
                Label label =  (Label)infoPanel.getItem(key0[i]);
                if(packages.length > 1)
                {
                    CompositeActor temp = (CompositeActor)infoPanel.getItem(packages[1]) ;

                    label = (Label)temp.getItem(key0[i]);
                }
                if(label!=null)
                {
                    switch (Localization.language)
                    {
                        case 0:
                            label.setText(key2[i]);
                            break;
                        case 1:
                            label.setText(key3[i]);
                            break;
                    }
                }
            }
            // Same lookup applied to the back panel for the fourth package name.
            if(packages[0].matches(".*"+ packageNames[3] +".*"))
            {
                Label label =  (Label)backPanel.getItem(key0[i]);
                if(packages.length > 1)
                {
                    CompositeActor temp = (CompositeActor)backPanel.getItem(packages[1]) ;

                    label = (Label)temp.getItem(key0[i]);
                }
                if(label!=null)
                {
                    switch (Localization.language)
                    {
                        case 0:
                            label.setText(key2[i]);
                            break;
                        case 1:
                            label.setText(key3[i]);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles a player leaving the room or match. Nothing happens while the local character id is
     * 0. If the leaver is the local player and no battle is running, the room is torn down: seats
     * cleared, player list emptied, vote, match type and loaded flag reset, screen state 1.
     * Another player is removed from the list and their bundle and shadow are detached, but only
     * outside a battle.
     */
    public void onGameCancel(Game.oSERVER_GAME_CANCEL_PUSH push)
    {
        long playerID = push.getPlayerID();
        Logger.debug("leaveUserId: " + playerID);
        if (com.elvano.game.GameApp.instance.getDataManager().getInfo().getCharId() != 0L)
        {
            if (playerID == com.elvano.game.GameApp.instance.getDataManager().getInfo().getCharId())
            {
                // the local player left
                if (com.elvano.ui.BattleStage.running)
                {
                    Logger.error("\u73a9\u5bb6\u672c\u4eba\u6e38\u620f\u4e2d\u6389\u7ebf\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                }
                else
                {
                    com.elvano.game.GameApp.instance.showEquip();
                    resetSeatGroup();
                    com.elvano.ui.BattleStage.players.clear();
                    com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setVotedMap(0);
                    com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setMatchType(0);
                    com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setLoaded(false);
                    com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setScreenState(1);
                }
            }
            else
            {
                if (com.elvano.ui.BattleStage.players != null)
                {
                    for (int i = 0; i < com.elvano.ui.BattleStage.players.size(); i++)
                    {
                        PlayerState player = com.elvano.ui.BattleStage.players.get(i);
                        if (playerID == player.getInfo().getCharId())
                        {
                            if (com.elvano.ui.BattleStage.running)
                            {
                                Logger.error("\u5bf9\u624b\u6e38\u620f\u4e2d\u6389\u7ebf\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                                // Returning here during a battle also skips the seat and vote
                                // refresh below.
                                return;
                            }
                            com.elvano.ui.BattleStage.players.remove(player);
                            player.getBundle().remove();
                            player.getBundle().getShadow().remove();
                            player.getBundle().reset();
                            // Stops the countdown at once, since the room can no longer be full.
                            // checkStartCountdown in act restarts it only if the room fills again.
                            if (countingDown)
                            {
                                setCountdownVisible(false);
                                com.elvano.data.Localization.setLabelText((Label)waitPanel.getItem("dengdaizhong"), "准备等待", false);
                                countingDown = false;
                            }
                        }
                    }
                }
                // Rebuilds every seat from the shortened list, then recounts votes so the leaver's
                // vote no longer counts.
                refreshPlayers();
                refreshSeats();
            }
        }
    }

    /**
     * Stores a vote by player id. The local player's vote goes to the data manager's extra info
     * and another player's vote to their PlayerState. Then the counts and the local check mark are
     * redrawn.
     */
    public void onVoteMap(Game.oSERVER_VOTE_MAP_AWS aws)
    {
        long playerID = aws.getPlayerID();
        int mapID = aws.getMapID();
        if (playerID == com.elvano.game.GameApp.instance.getDataManager().getInfo().getCharId())
        {
            com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().setVotedMap(mapID);
        }
        for (int i = 0; i < com.elvano.ui.BattleStage.players.size(); i++)
        {
            PlayerState player = com.elvano.ui.BattleStage.players.get(i);
            if (playerID == player.getInfo().getCharId())
            {
                player.getExtraInfo().setVotedMap(mapID);
            }
        }
        // refreshOccupancy replaces the occupancy array, so it must run before updateMapCounts
        // reads that field.
        refreshOccupancy();
        updateMapCounts(occupancy);
        refreshMyMarks();
    }

    /**
     * Showing writes the current countdownSeconds into the number label and switches the status
     * text. Hiding touches only the number; callers that cancel a countdown reset the status text
     * themselves.
     */
    public void setCountdownVisible(boolean visible)
    {
        if (visible)
        {
            Label label = (Label)waitPanel.getItem("dengdaidaojishi");
            label.setVisible(true);
            label.setText(countdownSeconds + "");
            com.elvano.data.Localization.setLabelText((Label)waitPanel.getItem("dengdaizhong"),"准备房间开始",false);
        }
        else
        {
            Label label = (Label)waitPanel.getItem("dengdaidaojishi");
            label.setVisible(false);

        }
    }

    /**
     * positions holds 0-based map ids, one per map slot; only three slots exist, so at most three
     * entries fit. Each shown slot's static image becomes fully transparent, and the map's spine
     * skeleton is drawn over it, centred on the image's bottom edge.
     */
    public void showSeats(int[] positions)
    {
        String[] maps = new String[]{"map1","map2","map3"};
        String[] numMaps = new String[]{"mapnum1","mapnum2","mapnum3"};
        String[] gouMaps = new String[]{"gou1","gou2","gou3"};

        for(int i = 0; i < 3; i++)
        {
            ((Image)mapPanel.getItem(maps[i])).setVisible(false);
            ((Label)mapPanel.getItem(numMaps[i])).setVisible(false);
            ((Image)mapPanel.getItem(gouMaps[i])).setVisible(false);


        }
        // Animation names indexed by map id: id 1 plays "animation2" and ids 0, 2 and 3 play
        // "animation". An id above 3 would fall outside this table. This local array shadows the
        // occupancy field.
        String[] occupancy = new String[]{"animation","animation2","animation","animation"};

        for(int j = 0;j < positions.length;j++) {
            Image item = (Image)mapPanel.getItem(maps[j]);
            item.setVisible(true);
            ((Label)mapPanel.getItem(numMaps[j])).setVisible(true);
            ((Image)mapPanel.getItem(gouMaps[j])).setVisible(true);
            item.setColor(Color.CLEAR);
            SpineActor a = com.elvano.game.GameApp.instance.getDataModel().mapSkeletons[positions[j]];
            mapPanel.addActor(a);
            a.setPosition(item.getX() + item.getWidth() / 2, item.getY());
            a.setAnimation(0, occupancy[positions[j]], true);
            // With the skeleton not touchable, clicks fall through to the map image under it,
            // where addMapListeners attaches the vote listeners.
            a.setTouchable(Touchable.disabled);
        }
    }

    @Override
    public void act(float deltaTime)
    {
        // Runs first so a room that just filled or emptied starts or cancels its countdown before
        // the timing below.
        checkStartCountdown();
        if (countingDown)
        {
            // Time comes from Gdx.graphics.getDeltaTime(). When a second has built up the
            // accumulator is set to 0, dropping any overshoot, so each step lasts at least one
            // second. From 5 the label reads 4, 3, 2, 1, 0 and then stays at 0 while countingDown
            // holds.
            countdownTimer += Gdx.graphics.getDeltaTime();
            if (countdownTimer >= 1)
            {
                countdownTimer = 0;
                countdownSeconds--;
                if (countdownSeconds <= 0)
                {
                    countdownSeconds = 0;
                }
                startCountdown();
            }
        }
        for(int i = 0; i < tickTimers.length; i++)
        {
            tickTimers[i] += Gdx.graphics.getDeltaTime();
            if(tickTimers[i] >= 1)
            {
                tickTimers[i] = 0;
                tickReady[i] = true;
            }
        }

        // super.act runs the scroll strips' repeat actions and any other actions on the stage.
        super.act(deltaTime);
    }


    /**
     * Setting mapType to 0 means a new map type of at least 1 must be set before onEnter runs
     * again.
     */
    public void resetSeatGroup()
    {
        setMapType(0);
        seatGroup.clearChildren();

    }

    public void setSelectedMap(int mapKey)
    {
        selectedMap = mapKey;
    }

    /**
     * Writes occupancy[i] into label mapnum(i+1). For example, {2,0,1} gives mapnum1 "2", mapnum2
     * "0" and mapnum3 "1".
     */
    public void updateMapCounts(int[] occupancy)
    {
        for (int i = 0; i < occupancy.length; i++)
        {
            String mapName = "mapnum" + (i + 1);
            ((Label)mapPanel.getItem(mapName)).setText("" + occupancy[i]);

        }
    }

    /**
     * seatGroup must exist before loadModePanel, which adds it into the new map panel. mapTable
     * must exist too, since loadModePanel clears it and adds the panel back. Actors draw in the
     * order added: background, the four scroll strips, then the wait, info, back and map tables,
     * with effectTable on top, where processPending places reward popups.
     */
    public void buildLayout()
    {
        getRoot().clear();
        waitTable = new Table();
        mapTable = new Table();
        infoTable = new Table();
        backTable = new Table();
        effectTable = new Table();
        CompositeItemVO proVo_x = sceneLoader.loadVoFromLibrary("room_x");
        infoPanel = new CompositeActor(proVo_x, sceneLoader.getRm());
        CompositeItemVO vo_yx = sceneLoader.loadVoFromLibrary("room_yx");
        backPanel = new CompositeActor(vo_yx, sceneLoader.getRm());
        CompositeItemVO proVo_s = sceneLoader.loadVoFromLibrary("room_s");
        waitPanel = new CompositeActor(proVo_s, sceneLoader.getRm());
        seatGroup = new Group();
        loadModePanel();
        background = new Image(com.elvano.game.GameApp.instance.getDataModel().matchingBgTexture);
        addActor(background);
        initScrollImages();
        startScrollActions();
        infoTable.add(infoPanel);
        mapTable.add(mapPanel);
        waitTable.add(waitPanel);
        backTable.add(backPanel);
        addActor(waitTable);
        addActor(infoTable);
        addActor(backTable);
        addActor(mapTable);
        addActor(effectTable);
        waitTable.setSize(waitTable.getPrefWidth(), waitTable.getPrefHeight());
        mapTable.setSize(mapTable.getPrefWidth(), mapTable.getPrefHeight());
        infoTable.setSize(infoTable.getPrefWidth(), infoTable.getPrefHeight());
        backTable.setSize(backTable.getPrefWidth(), backTable.getPrefHeight());
        effectTable.setSize(effectTable.getPrefWidth(), effectTable.getPrefHeight());

    }

    private CompositeActor waitPanel;
    /**
     * Replaced by every loadModePanel call; methods that look up seats or map slots go through the
     * current instance.
     */
    private CompositeActor mapPanel;
    private CompositeActor infoPanel;
    private CompositeActor backPanel;
    public Table waitTable;
    public Table mapTable;
    public Table infoTable;
    public Table backTable;
    public Table effectTable;
    public Image background;
    SceneLoader sceneLoader;

    /**
     * Index into the layout keys of loadModePanel and the seat-name sets of resetSeatVisuals, so
     * it must be 0 to 4 for loadModePanel. Values 3 and 4 are the team layouts.
     */
    public int modeIndex = 2;
    public void setModeIndex(int i)
    {
        modeIndex = i;
    }
    boolean loaded = false;
    /**
     * All four strips share one texture. The sky copies are flipped vertically with scaleY -1.
     * They are added after the background so they draw above it and below every panel table.
     */
    public void initScrollImages() {
        float scale = (float) com.elvano.game.GameApp.resolutionLoader.getProjectVO().originalResolution.width / com.badlogic.gdx.Gdx.graphics.getWidth();

        groundImageLeft = new Image(com.elvano.game.GameApp.instance.getDataModel().scrollTexture);
        groundImageRight = new Image(com.elvano.game.GameApp.instance.getDataModel().scrollTexture);
        skyImageLeft = new Image(com.elvano.game.GameApp.instance.getDataModel().scrollTexture);
        skyImageLeft.setScaleY(-1);
        skyImageRight = new Image(com.elvano.game.GameApp.instance.getDataModel().scrollTexture);
        skyImageRight.setScaleY(-1);
        addActor(groundImageLeft);
        addActor(groundImageRight);
        addActor(skyImageLeft);
        addActor(skyImageRight);

    }

    public  Image groundImageLeft;
    public Image groundImageRight;
    public Image skyImageLeft;
    public Image skyImageRight;
    /**
     * Seat composite names for the current layout, chosen by resetSeatVisuals. Index 0 is always
     * the local player's seat.
     */
    String[] seatNames;
    /**
     * Map type, 1-based for the GameData2 lookups; resetSeatGroup sets it to 0.
     */
    private int mapType;
    public void setMapType(int value)
    {
        mapType = value;
    }

    public int getMapType()
    {
        return mapType;
    }

    @Override
    public void dispose()
    {

    }

    /**
     * Sets up two endless conveyor pairs. The ground strips start at x 0 and x 1920, each slides
     * 1920 left over 4 seconds, then snaps back, and repeat(-1) loops it forever. The sky strips
     * start at x 0 and x -1920 and slide right instead. Sky height is screen height times the
     * project's original width divided by the window width. With an original width of 1920 on a
     * 960-pixel window, scale is 2, so a 540-pixel height gives y 1080; the flipped strips hang
     * down from there.
     */
    public  void startScrollActions() {
        float scale = (float) com.elvano.game.GameApp.resolutionLoader.getProjectVO().originalResolution.width / com.badlogic.gdx.Gdx.graphics.getWidth();

        groundImageLeft.setSize(1920, 238);
        groundImageRight.setSize(1920, 238);
        skyImageLeft.setSize(1920, 238);
        skyImageRight.setSize(1920, 238);
        groundImageLeft.setPosition(0, 0);
        groundImageRight.setPosition(1920, 0);
        skyImageLeft.setPosition(0, com.badlogic.gdx.Gdx.graphics.getHeight()*scale);
        skyImageRight.setPosition(-1920, com.badlogic.gdx.Gdx.graphics.getHeight()*scale);
        SequenceAction action = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-1920,0,4),com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(0,0) );
        groundImageLeft.clearActions();
        groundImageLeft.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,action));
        SequenceAction action2 = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-1920,0,4),com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(1920,0) );
        groundImageRight.clearActions();
        groundImageRight.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,action2));
        SequenceAction action3 = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(1920,0,4),com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(0,com.badlogic.gdx.Gdx.graphics.getHeight()*scale ));
        skyImageLeft.clearActions();
        skyImageLeft.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,action3));
        SequenceAction action4 = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(1920,0,4),com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(-1920,com.badlogic.gdx.Gdx.graphics.getHeight()*scale ) );
        skyImageRight.clearActions();
        skyImageRight.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,action4));



    }



    private int totalPlayers;
    private int seatCount;

    public void setTotalPlayers(int total)
    {
        totalPlayers = total;
    }
    /**
     * Each listener receives its 0-based slot index. applyMapType builds a fresh map panel before
     * onEnter calls this, so listeners do not pile up across entries.
     */
    public void addMapListeners()
    {
        for (int i = 0; i < getSeatCount(); i++)
        {
            String mapName = "map" + (i + 1);
            mapPanel.getItem(mapName).addListener(new MapVoteListener(this, i));
        }
    }

    /**
     * Vote count per map slot, rebuilt from scratch by refreshOccupancy.
     */
    private int[] occupancy;
    public void setSeatCount(int count)
    {
        seatCount = count;
    }
     /**
      * Per-seat flags sized by resetState to the seat count.
      */
     boolean[] pending;
     boolean[] tickReady;
    float[] tickTimers;

    /**
     * True from the moment a full room starts its countdown until the room stops being full or a
     * player leaves.
     */
    boolean countingDown;

    /**
     * Row getMapType()-1 of sceneInts, column 3, gives room capacity, so mapType 1 reads row 0.
     */
    public void loadMapConfig()
    {
        setTotalPlayers(com.elvano.data.GameData2.sceneInts[getMapType() - 1][3]);

    }

    public void loadSeatConfig()
    {
        setSeatCount(com.elvano.data.GameData2.getSceneMaps(getMapType() - 1).length);
    }

    /**
     * Counts the local vote and each non-null player's vote against every map key for the current
     * type. For example, with maps {4,5,6}, a local vote of 5 and two others voting 5 and 6,
     * occupancy becomes {0,2,1}.
     */
    public void refreshOccupancy()
    {
        loadSeatConfig();
        occupancy = null;
        if (occupancy == null)
        {
            occupancy = new int[getSeatCount()];
        }
        for (int i = 0; i < occupancy.length; i++)
        {
            occupancy[i] = 0;
        }
        for (int i = 0; i < com.elvano.data.GameData2.getSceneMaps(getMapType() - 1).length; i++)
        {
            int key = com.elvano.data.GameData2.getSceneMaps(getMapType() - 1)[i];
            if (key == com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().getVotedMap())
            {
                occupancy[i]++;
            }
            for (int j = 0; j < com.elvano.ui.BattleStage.players.size(); j++)
            {
                PlayerState player = com.elvano.ui.BattleStage.players.get(j);
                if (player != null && key == player.getExtraInfo().getVotedMap())
                {
                    occupancy[i]++;
                }
            }
        }


    }

    /**
     * Whole seconds left on the countdown, shown by setCountdownVisible.
     */
    private int countdownSeconds;
    /**
     * Frame time gathered toward the next one-second step.
     */
    private float  countdownTimer;
    public void refreshSeats()
    {
        refreshOccupancy();
        updateMapCounts(occupancy);
    }

    /**
     * Other players plus the local one, recomputed by refreshPlayerCount and isFull.
     */
    private   int playerTotal;

    /**
     * Rebuilds every seat from scratch: capacity is reloaded and old actors are cleared.
     * resetSeatVisuals also picks seatNames for the current modeIndex, which the seat lookups
     * below depend on. Each bundle is reset before being placed again. Seat 0 always holds the
     * local player, named in gold.
     */
    public void refreshPlayers()
    {
        loadMapConfig();
        seatGroup.clearChildren();
        resetSeatVisuals();
        com.elvano.game.GameApp.instance.getDataManager().getBundle().reset();
        for(int m = 0; m < com.elvano.ui.BattleStage.players.size(); m++)
        {
            PlayerState ps = com.elvano.ui.BattleStage.players.get(m);
            if(ps != null)
            {
                ps.getBundle().reset();
            }
        }

        for (int i = 0; i < totalPlayers; i++)
        {


            // Seats up to capacity first read the waiting text. Names missing from the layout
            // return null and are skipped.
            CompositeActor playerItem = (CompositeActor)mapPanel.getItem("wanjia" + (i + 1));

            if (playerItem != null)
            {
                Label label = (Label)playerItem.getItem("name");
                switch (com.elvano.data.Localization.language)
                {
                    case 0:
                        label.setText("等待加入");
                        break;
                    case 1:
                        label.setText("WAITING");
                        break;
                }

            }

        }
        Label label  = (Label)((CompositeActor)mapPanel.getItem("wanjia1")).getItem("name");
        label.setText("" + com.elvano.game.GameApp.instance.getDataManager().getInfo().getNickname());
        label.setColor(com.badlogic.gdx.graphics.Color.GOLD);

        com.elvano.game.GameApp.instance.getDataManager().getBundle().setScale(1.5f);
        CompositeActor _cell = (CompositeActor)mapPanel.getItem(seatNames[0]);
        // Each bundle sits at the seat's guaiwu child offset plus the cell position. For example,
        // guaiwu x 10, cell x 200 and width 120 give px 10+200+60-40 = 230.
        float px = _cell.getItem("guaiwu").getX() + _cell.getX() + _cell.getWidth() / 2 - 40;
        float py = _cell.getItem("guaiwu").getY() + _cell.getY() + 40;
        com.elvano.game.GameApp.instance.getDataManager().getBundle().setPosition(px, py);
        com.elvano.game.GameApp.instance.getDataManager().getBundle().setFacing(0);
        com.elvano.game.GameApp.instance.getDataManager().getBundle().setTimeScale(1.0f);
        com.elvano.game.GameApp.instance.getDataManager().getBundle().setAnimation(0, "daiji", true);
        // The shadow is added before the bundle, so it draws underneath.
        seatGroup.addActor(com.elvano.game.GameApp.instance.getDataManager().getBundle().getShadow());
        com.elvano.game.GameApp.instance.getDataManager().getBundle().setVisible(true);
        seatGroup.addActor(com.elvano.game.GameApp.instance.getDataManager().getBundle());
        setSeatReady(0,0);

        // In match type 3, players on the local player's team fill seats 1 and 2 after the local
        // seat, and opponents start at seat index 3. In a three-per-side match that gives local 0,
        // teammates 1 and 2, opponents 3, 4 and 5. Player label numbers are always the seat index
        // plus 1.
        if( com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().getMatchType() == 3)
        {

            ArrayList<PlayerState> red = new ArrayList<PlayerState>();
            ArrayList<PlayerState> blue = new ArrayList<PlayerState>();
            for(int i = 0; i < com.elvano.ui.BattleStage.players.size(); i++)
            {
                PlayerState player = com.elvano.ui.BattleStage.players.get(i);
                if(player != null)
                {
                    if(player.getMotion().getTeam() == com.elvano.game.GameApp.instance.getDataManager().getMotion().getTeam())
                    {
                        red.add(player);
                    }
                    else
                    {
                        blue.add(player);
                    }
                }

            }

            for(int i = 0; i < red.size(); i++)
            {

                setSeatReady(i+1,0);


                PlayerState ps =red.get(i);
                CompositeActor _player = (CompositeActor)mapPanel.getItem("wanjia" + (i + 2));
                Label ui = (Label)_player.getItem("name");
                ui.setText("" + ps.getInfo().getNickname());
                CompositeActor _cell1 = (CompositeActor)mapPanel.getItem(seatNames[i+1]);
                if(_cell1 !=null)
                {
                    px = _cell1.getItem("guaiwu").getX() + _cell1.getX() + _cell1.getWidth() / 2 - 40;
                    py = _cell1.getItem("guaiwu").getY() + _cell1.getY() + 40;
                    ps.getBundle().setPosition(px, py);
                    ps.getBundle().setFacing(0);
                    ps.getBundle().setScale(1.5f);
                    seatGroup.addActor(ps.getBundle().getShadow());
                    seatGroup.addActor(ps.getBundle());
                }

            }

            for(int i = 0; i < blue.size(); i++)
            {
                setSeatReady(i+3,1);

                PlayerState ps = blue.get(i);
                CompositeActor _player = (CompositeActor)mapPanel.getItem("wanjia" + (i + 4));
                Label ui = (Label)_player.getItem("name");
                ui.setText("" + ps.getInfo().getNickname());

                CompositeActor _cell1 = (CompositeActor)mapPanel.getItem(seatNames[i+3]);
                if(_cell1 !=null)
                {
                    px = _cell1.getItem("guaiwu").getX() + _cell1.getX() + _cell1.getWidth() / 2 - 40;
                    py = _cell1.getItem("guaiwu").getY() + _cell1.getY() + 40;
                    ps.getBundle().setPosition(px, py);
                    ps.getBundle().setFacing(0);
                    ps.getBundle().setScale(1.5f);
                    seatGroup.addActor(ps.getBundle().getShadow());
                    seatGroup.addActor(ps.getBundle());
                }
            }
        }
        else
        {
            // Other match types seat players in list order: player i gets seat i+1 and label
            // wanjia(i+2).
            for(int i = 0; i < com.elvano.ui.BattleStage.players.size(); i++)
            {

                setSeatReady(i+1,0);


                PlayerState ps = com.elvano.ui.BattleStage.players.get(i);
                CompositeActor _player = (CompositeActor)mapPanel.getItem("wanjia" + (i + 2));
                Label ui = (Label)_player.getItem("name");
                ui.setText("" + com.elvano.ui.BattleStage.players.get(i).getInfo().getNickname());
                CompositeActor _cell1 = (CompositeActor)mapPanel.getItem(seatNames[i+1]);
                if(_cell1 !=null)
                {
                    px = _cell1.getItem("guaiwu").getX() + _cell1.getX() + _cell1.getWidth() / 2 - 40;
                    py = _cell1.getItem("guaiwu").getY() + _cell1.getY() + 40;
                                        ps.getBundle().setPosition(px, py);
                    ps.getBundle().setFacing(0);
                    ps.getBundle().setScale(1.5f);
                    seatGroup.addActor(ps.getBundle().getShadow());
                    seatGroup.addActor(ps.getBundle());
                }

            }
        }

        refreshPlayerCount();
    }

    /**
     * Counts the local player plus the list. With three others and capacity 8, English shows
     * "(Player:4/8)".
     */
    public void refreshPlayerCount()
    {
        playerTotal = com.elvano.ui.BattleStage.players.size() + 1;
        Label playerCount = (Label)infoPanel.getItem("renshu");
        switch (com.elvano.data.Localization.language)
        {
            case 0:
                playerCount.setText("(人数:" + playerTotal + "/" + totalPlayers + ")");
                break;
            case 1:
                playerCount.setText("(Player:" + playerTotal + "/" + totalPlayers + ")");
                break;
        }
    }

    /**
     * Marks only the slot the local player voted for; other players' votes show only in the
     * counts. readyMarks is filled in onEnter, so this must not run before onEnter.
     */
    public void refreshMyMarks()
    {
        for (int j = 0; j < readyMarks.length; j++)
        {
            readyMarks[j].setVisible(false);
        }
        for(int i = 0; i < com.elvano.data.GameData2.getSceneMaps(getMapType()-1).length; i++)
        {
            int key = com.elvano.data.GameData2.getSceneMaps(getMapType()-1)[i];
            if(key == com.elvano.game.GameApp.instance.getDataManager().getExtraInfo().getVotedMap())
            {
                mapPanel.addActor(readyMarks[i]);
                readyMarks[i].setVisible(true);
            }
        }
    }

    /**
     * Holds every seated bundle and shadow. loadModePanel moves it into each new map panel.
     */
    private Group seatGroup;
    public void bindBackButton()
    {
        backPanel.getItem("fanhui").addListener(new CancelGameListener(this));
    }

    /**
     * Exact equality: a count above capacity does not count as full. Capacity 4 with three others
     * is full.
     */
    public boolean isFull()
    {
        playerTotal = com.elvano.ui.BattleStage.players.size() + 1;
        return playerTotal == totalPlayers;
    }

    /**
     * Called every frame from act. A countdown starts only when the room is full and none is
     * running, so the five-second reset and the "step33" event fire once per fill.
     * countdownSeconds is set before startCountdown so the label first reads 5.
     */
    public void checkStartCountdown()
    {
        if (isFull())
        {
            if (!countingDown)
            {
                countdownTimer = 0;
                countdownSeconds = 5;
                startCountdown();
                countingDown = true;
                com.elvano.game.GameApp.sdk.addEvent("step33");
            }
        }
        else if (countingDown)
        {
            setCountdownVisible(false);
            com.elvano.data.Localization.setLabelText((Label)waitPanel.getItem("dengdaizhong"), "准备等待", false);
            countingDown = false;

        }
    }

    /**
     * act also calls this once per elapsed second to redraw the decremented number.
     */
    public void startCountdown()
    {
        setCountdownVisible(true);
    }

    public SceneLoader getSceneLoader()
    {
        return sceneLoader;
    }

    /**
     * Set from the seed in startMatch and reset to 0 by resetState.
     */
    private int selectedMap;
    public int getSelectedMap()
    {
        return selectedMap;
    }



    /**
     * One gou check-mark image per map slot, bound in onEnter and toggled by refreshMyMarks.
     */
    private Image[] readyMarks;
    public void loadModePanel()
    {
        String modeKey = "";
        mapPanel =null;

        String[] keys = new String[]{"room_z","6people_z","8people","3v3","4v4"};
        // modeIndex picks the library composite, so it must be 0 to 4.
        modeKey = keys[modeIndex];
        CompositeItemVO proVo = sceneLoader.loadVoFromLibrary(modeKey);
        mapPanel = new CompositeActor(proVo, sceneLoader.getRm());
        mapTable.clear();
        mapTable.add(mapPanel);
        // scene2d removes seatGroup from its previous parent when it is added here, so seated
        // actors follow the new panel.
        mapPanel.addActor(seatGroup);
        // The team layouts carry two team captions, both set from the "team" localization key.
        if(modeIndex==3 || modeIndex == 4)
        {
            com.elvano.data.Localization.setLabelText((Label)mapPanel.getItem("teamworda"),"team",false);
            com.elvano.data.Localization.setLabelText((Label)mapPanel.getItem("teamwordb"),"team",false);
        }


    }

    /**
     * Seat counts by modeIndex: 0 gives 4, 1 gives 6, 2 gives 8, 3 gives 6, 4 gives 8, and any
     * other value gives 4. Each seat's guaiwu child is hidden and its ready layers cleared. Team
     * layouts clear both colour layers.
     */
    public void resetSeatVisuals()
    {
        String a[] = new String[]{"wanjia1","wanjia2","wanjia3","wanjia4"};
        String b[] = new String[]{"wanjia1","wanjia2","wanjia3","wanjia4","wanjia5","wanjia6"};
        String c[] = new String[]{"wanjia1","wanjia2","wanjia3","wanjia4","wanjia5","wanjia6","wanjia7","wanjia8"};
        String c2[] = new String[]{"wanjia1","wanjia2","wanjia3","wanjia4","wanjia5","wanjia6"};
        String c3[] = new String[]{"wanjia1","wanjia2","wanjia3","wanjia4","wanjia5","wanjia6","wanjia7","wanjia8"};
       switch (modeIndex)
       {
           case 0:seatNames = a ;break;
           case 1:seatNames = b;break;
           case 2:seatNames = c;break;
           case 3:seatNames = c2;break;
           case 4:seatNames = c3;break;
           default:seatNames = a;break;
       }
        String f[] = new String[]{"blue"};

        if(modeIndex==3 || modeIndex==4)
        {
            for(int i =0; i < seatNames.length; i++)
            {
                CompositeActor cell = (CompositeActor)mapPanel.getItem(seatNames[i]);
                cell.getItem("guaiwu").setVisible(false);
                CompositeActor temp =  (CompositeActor)cell.getItem(seatNames[i]);
                temp.setLayerVisibility("readyred",false);
                temp.setLayerVisibility("readyblue",false);
            }
        }
        else
        {
            for(int i =0; i < seatNames.length; i++)
            {
                CompositeActor cell = (CompositeActor)mapPanel.getItem(seatNames[i]);
                cell.getItem("guaiwu").setVisible(false);
                CompositeActor temp =  (CompositeActor)cell.getItem(seatNames[i]);
                temp.setLayerVisibility("ready",false);
            }
        }

    }
    public void applyMapType()
    {
        // pick the room layout that fits the map type
        int type = 1;
        // Map type 1 gives mode 0, 2 gives mode 1, 3 gives team mode 3, and anything else gives
        // mode 0.
        if(getMapType() == 1)
        {
            type = 0;
        }
        else if(getMapType() == 2)
        {
            type = 1;
        }
        else if(getMapType() == 3)
        {
            type = 3;
        }
        else
        {
            type = 0;
        }
        setModeIndex(type);
        // loadModePanel builds a new map panel, and resetSeatVisuals must follow so seatNames and
        // seat visuals match that panel.
        loadModePanel();
        resetSeatVisuals();
        int[] positions = new int[ com.elvano.data.GameData2.getSceneMaps(getMapType()-1).length];
        for(int i = 0; i < com.elvano.data.GameData2.getSceneMaps(getMapType()-1).length; i++)
        {
            // Keys from the table are 1-based, showSeats wants 0-based ids. For example, keys
            // {1,3} become positions {0,2}.
            positions[i] =  com.elvano.data.GameData2.getSceneMaps(getMapType()-1)[i] -1;
        }
        showSeats(positions);
    }

    /**
     * Entry sequence, and its order matters. resetState sizes the arrays for the current mapType.
     * applyMapType builds the map panel. The marks are then bound from that panel and hidden
     * again, because showSeats made them visible. refreshPlayers relies on the seatNames chosen
     * during applyMapType.
     */
    public void onEnter()
    {
        resetState();
        this.applyMapType();
        for(int i = 0; i < readyMarks.length; i++)
        {
            String gname = "gou" + (i+1);
            readyMarks[i] = (Image)mapPanel.getItem(gname);
            readyMarks[i].setVisible(false);

        }
        refreshPlayers();
        refreshSeats();
        addMapListeners();
        setCountdownVisible(false);
        // The four names after the key are matched in order against the wait, map, info and back
        // panels.
        refreshLabels("room","room_s", "room_z", "room_x", "room_yx","3v3");
    }

    /**
     * Empties PopupHelper.rewardList from the front. Each entry's first two values go to
     * showNewGet, which puts the popup into effectTable using the level screen's loader.
     */
    public void processPending()
    {
        if (com.elvano.core.tools.PopupHelper.rewardList != null &&  com.elvano.core.tools.PopupHelper.rewardList.size() > 0)
        {
            while (com.elvano.core.tools.PopupHelper.rewardList.size() > 0)
            {
                int[] vo = com.elvano.core.tools.PopupHelper.rewardList.get(0);
                com.elvano.core.tools.PopupHelper.showNewGet(com.elvano.game.GameApp.instance.getLevelScreen().getSceneLoader(),com.elvano.game.GameApp.instance.getLevelScreen(), effectTable, vo[0], vo[1]);
                com.elvano.core.tools.PopupHelper.rewardList.remove(0);
            }

        }
    }
    
}
