/*
 * Builds and drives the post-match results stage. initTables loads four editor library composites
 * (button bar, header, verdict placard, ranking panel) into tables, and initListeners wires the
 * bar's three buttons. show attaches the overlay, picks the ranking layer for the current match
 * type and localizes the labels. onSettlement turns the server settlement push into parallel
 * per-row arrays (names, kills, streaks, deaths, food, items), which fillRankRow copies into
 * rank-row actors; the match type read from the data manager picks both the panel and the row
 * order. closeResult and resetRanks prepare the rows for the next match, and
 * showPayDialog/hidePayGood run a scaled popup that is built on first use.
 */
package com.elvano.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PurchaseTracker;
import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;
import com.elvano.battle.PlayerState;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.widget.PausableGroup;

import renvotra.Game;

public class ResultScreen extends BaseStage {
    public Image background;
    public Table szTable;
    public Table zTable;
    public Table payTable;
    public Table xTable;
    public Table finalTable;
    Group payGroup;
    CompositeActor payGood;
    boolean payShowing;
    private CompositeActor szLayout;
    private CompositeActor resultLayout;
    private CompositeActor xLayout;  // x图层 返回, 分享, 继续
    private CompositeActor finalLayout;  // 胜利, 失败, 平局的立牌
    private PausableGroup   overlay;
    /**
     * Parallel per-row arrays: slot i feeds ranking row i. onSettlement sizes all six to the
     * number of reward entries and fills them, and fillRankRow reads them, so they must be set
     * before any row is filled.
     */
    private String[] playerNames;
    private int[] killCounts;
    private int[] streakCounts;
    private int[] deathCounts;
    private int[] foodCounts;
    private int[] itemCounts;
    SceneLoader sceneLoader;

    /**
     * The stage is built on GameApp.defaultViewport. initTables must run before initListeners,
     * because the listeners are attached to items of xLayout, which initTables creates.
     */
    public ResultScreen(SceneLoader sls, Viewport viewport, Batch batch) {
        super(GameApp.defaultViewport, batch);
        sceneLoader = sls;
        initTables();
        initListeners();
    }

    /**
     * 刷新方法
     */
    public void refresh() {
        // Only reselects the ranking layer for the current match type; it does not refill the
        // rows.
        showResultLayer();
    }

    /**
     * 根据所传参数设置结算类型,为胜利/失败/平局
     *
     */
    public void showResult(int type, int mode) {
        // Mode 0 hides the placard, as the non-team path does; any other mode shows it.
        if (mode == 0) {
            finalLayout.setVisible(false);
        } else {
            finalLayout.setVisible(true);
        }
        // The win layer is always the visible one and the other three are hidden, so the verdict
        // is carried only by the text of the resultwin label.
        finalLayout.setLayerVisibility("win", true);
        finalLayout.setLayerVisibility("fail", false);
        finalLayout.setLayerVisibility("wintexiao", false);
        finalLayout.setLayerVisibility("draw", false);
        Label lab = (Label)finalLayout.getItem("resultwin");
        // type % 3 picks the localization key: 0 gives 失败 (loss), 1 gives 胜利 (win), 2 gives 平局
        // (draw); for example, type 4 gives 4 % 3 = 1, which is the win key.
        String[] focusStrings = new String[]{"失败", "胜利", "平局"};
        Localization.setLabelText(lab, focusStrings[type%3], false);
    }


    /**
     * 设置结算的名次列表(Name Rank SD LS SW)
     *
     */
    public void fillRankRow(CompositeActor rankRow1, int index, boolean selfHighlight) {
        // 排名
        Label rankLabel = (Label)rankRow1.getItem("paiming");
        // The shown rank is 1-based, so index 0 shows "1". Item IDs such as paiming and mingzi are
        // the child names in the editor composite.
        if (rankLabel != null) {
            rankLabel.setText("" + (index + 1));
        }
        Label nameLabel = (Label)rankRow1.getItem("mingzi");
        if (nameLabel != null) {
            // An index past the array length, or a null name, blanks the cell, so spare rows come
            // out empty; for example, 4 reward entries on a 6-row panel leave rows 5 and 6 blank.
            if (index < playerNames.length && playerNames[index] != null) {
                nameLabel.setText(playerNames[index]);
            } else {
                nameLabel.setText("");
            }
        }
        Label killLabel = (Label)rankRow1.getItem("shadi");
        if (killLabel != null) {
            if (index < killCounts.length) {
                killLabel.setText("" + killCounts[index]);
            } else {
                killLabel.setText("");
            }
        }
        Label streakLabel = (Label)rankRow1.getItem("liansha");
        if (streakLabel != null) {
            if (index < streakCounts.length) {
                streakLabel.setText("" + streakCounts[index]);
            } else {
                streakLabel.setText("");
            }
        }
        Label deathLabel = (Label)rankRow1.getItem("siwang");
        if (deathLabel != null) {
            if (index < deathCounts.length) {
                deathLabel.setText("" + deathCounts[index]);
            } else {
                deathLabel.setText("");
            }
        }
        Label foodLabel = (Label)rankRow1.getItem("shiwu");
        if (foodLabel != null) {
            if (index < deathCounts.length) {
                foodLabel.setText("" + foodCounts[index]);
            } else {
                foodLabel.setText("");
            }
        }
        Label itemLabel = (Label)rankRow1.getItem("daoju");
        if (itemLabel != null) {
            if (index < itemCounts.length) {
                itemLabel.setText("" + itemCounts[index]);
            } else {
                itemLabel.setText("");
            }
        }
        // Colour is set on both branches because row actors are reused across matches, so a row
        // that was gold last time goes back to white.
        if (selfHighlight) {
            if (rankLabel != null) {
                rankLabel.setColor(Color.GOLD);
            }
            nameLabel.setColor(Color.GOLD);
            killLabel.setColor(Color.GOLD);
            streakLabel.setColor(Color.GOLD);
            deathLabel.setColor(Color.GOLD);
            foodLabel.setColor(Color.GOLD);
            itemLabel.setColor(Color.GOLD);
        } else {
            if (rankLabel != null) {
                rankLabel.setColor(Color.WHITE);
            }
            nameLabel.setColor(Color.WHITE);
            killLabel.setColor(Color.WHITE);
            streakLabel.setColor(Color.WHITE);
            deathLabel.setColor(Color.WHITE);
            foodLabel.setColor(Color.WHITE);
            itemLabel.setColor(Color.WHITE);
        }
    }

    public void showPayDialog(String s) {
        // The popup is built on the first call and reused after that.
        if(payGroup == null) {
            initPayGood();
        }
        payShowing = true;
        payGroup.setVisible(true);
        ScaleToAction actionb = Actions.scaleTo(1, 1, 0.1f, Interpolation.swingOut);
        // Clearing actions first stops a pending hide sequence from finishing after this show. The
        // popup then scales from its current scale (0 after initPayGood) up to 1 over 0.1 s with
        // swingOut.
        payGood.clearActions();
        payGood.addAction(actionb);
        // s is a localization key for the message; both confirm labels use the "know" key.
        Localization.setLabelText((Label)payGood.getItem("paygood_1"),s,false);
        CompositeActor kn = (CompositeActor) payGood.getItem("paygood");
        Localization.setLabelText((Label)kn.getItem("paygood_ok01"),"know",false);
        Localization.setLabelText((Label)kn.getItem("paygood_ok02"),"know",false);
    }

    /**
     * 根据本地化表设置actor中的标签文字
     *
     */
    public void setLabelTexts(String head, CompositeActor actor,
                              String headOfTheLayer, boolean wrapped) {
        // Two passes over the localization table: the first counts the matching rows so that the
        // second can fill arrays of exactly that size. Column 0 is the label item name, column 1 a
        // slash-separated layer path, and columns 2 and 3 the text for language 0 and language 1.
        int n = 0;

        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            // String.matches with ".*" on both sides works as a contains test, but head is read as
            // a regular expression, so regex metacharacters in it change what matches.
            if (Localization.keyColumn0[i].matches(".*" + head + ".*"))
                n++;
        }

        String[] keyName = new String[n];
        String[] itemKey = new String[n];
        String[] c2 = new String[n];
        String[] c3 = new String[n];
        int j = 0;

        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + head + ".*")) {
                keyName[j] = Localization.keyColumn0[i];
                itemKey[j] = Localization.keyColumn1[i];
                c2[j] = Localization.keyColumn2[i];
                c3[j] = Localization.keyColumn3[i];
                j++;
            }
        }

        for (int i = 0; i < keyName.length; i++) {
            // The first path segment must contain headOfTheLayer. The second and third segments
            // name nested composites; for example, "result_z/team_result/bluegroup" looks up the
            // label inside resultLayout → team_result → bluegroup.
            String[] pth = StringUtil2.split(itemKey[i], "/");
            boolean ok = false;

            if (pth[0].matches(".*" + headOfTheLayer + ".*"))
                ok = true;

            if (!ok)
                continue;

            // The top-level lookup is the fallback: it stays in place when an intermediate
            // composite on the path is not found, and it is replaced by the nested lookup when one
            // is.
            Label label = (Label) actor.getItem(keyName[i]);
            if (pth.length > 2) {
                CompositeActor compositeActor = (CompositeActor) actor
                        .getItem(pth[1]);
                if (compositeActor != null) {
                    compositeActor = (CompositeActor) compositeActor
                            .getItem(pth[2]);
                    if (compositeActor != null) {
                        label = (Label) compositeActor.getItem(keyName[i]);
                    }

                }
            } else if (pth.length > 1) {
                CompositeActor compositeActor = (CompositeActor) actor
                        .getItem(pth[1]);
                if (compositeActor != null) {
                    label = (Label) compositeActor.getItem(keyName[i]);
                }
            }

            if (label == null) {
                continue;
            }

            // Language 0 uses column 2 and language 1 uses column 3; any other value leaves the
            // label unchanged.
            switch (Localization.language) {
                case 0:
                    label.setText(c2[i]);
                    label.setWrap(wrapped);
                    break;

                case 1:
                    label.setText(c3[i]);
                    label.setWrap(wrapped);
                    break;
            }
        }
    }

    /**
     * 设置胜利/失败等标签的语言
     */
    public void setResultLabels(String keyName1, String keyName2,
                                String keyName3, String keyName4) {
        // Rows are filtered by keyName1, and each row is then routed by the first segment of its
        // path: a match on keyName4 goes to xLayout, on keyName3 to resultLayout, and on keyName2
        // to szLayout. Each test is independent, so a row whose path contains more than one of
        // these names updates each matching layout.
        int n = 0;

        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + keyName1 + ".*"))
                n++;
        }

        String[] key = new String[n];
        String[] itemKey = new String[n];
        String[] c2 = new String[n];
        String[] c3 = new String[n];
        int j = 0;
        for (int i = 0; i < Localization.keyColumn0.length; i++) {
            if (Localization.keyColumn0[i].matches(".*" + keyName1 + ".*")) {
                key[j] = Localization.keyColumn0[i];
                itemKey[j] = Localization.keyColumn1[i];
                c2[j] = Localization.keyColumn2[i];
                c3[j] = Localization.keyColumn3[i];
                j++;
            }
        }

        for (int i = 0; i < key.length; i++) {
            String[] pth = StringUtil2.split(itemKey[i], "/");
            for (int k = 0; k < pth.length; k++) {
            }

            boolean ok = false;

            if (pth[0].matches(".*" + keyName4 + ".*"))
                ok = true;
            if (ok) {

                Label label = (Label) xLayout.getItem(key[i]);

                // These layouts use only one level of nesting; any third path segment is ignored
                // here.
                if (pth.length > 1) {
                    CompositeActor group = (CompositeActor) xLayout.getItem(pth[1]);
                    label = (Label) group.getItem(key[i]);

                }

                if (label != null) {
                    switch (Localization.language) {
                        case 0:
                            label.setText(c2[i]);
                            break;

                        case 1:
                            label.setText(c3[i]);
                            break;
                    }
                }
            }
            ok = false;
            if (pth[0].matches(".*" + keyName3 + ".*"))
                ok = true;

            if (ok) {

                Label label = (Label) resultLayout.getItem(key[i]);

                if (pth.length > 1) {
                    CompositeActor group = (CompositeActor) resultLayout
                            .getItem(pth[1]);
                    if (group != null) {
                        label = (Label) group.getItem(key[i]);
                    }
                }

                if (label != null) {
                    switch (Localization.language) {
                        case 0:
                            label.setText(c2[i]);
                            break;

                        case 1:
                            label.setText(c3[i]);
                            break;
                    }
                }

            }
            ok = false;
            if (pth[0].matches(".*" + keyName2 + ".*"))
                ok = true;
            if (ok) {

                Label label = (Label) szLayout.getItem(key[i]);

                if (pth.length > 1) {
                    CompositeActor compositeActor = (CompositeActor) szLayout
                            .getItem(pth[1]);
                    label = (Label) compositeActor.getItem(key[i]);
                }

                // A missing label skips only the language switch, since this block is the last
                // step of the iteration.
                if (label == null) {
                    continue;
                }

                switch (Localization.language) {
                    case 0:
                        label.setText(c2[i]);
                        break;
                    case 1:
                        label.setText(c3[i]);
                        break;
                }
            }
        }
    }

    /**
     * 游戏结算的时候调用的方法
     *
     */
    public void onSettlement(Game.oSERVER_GAME_SETTLEMENT_PUSH arg) {
        PlayerState bp = null;
        int rank = 0;
        // Clears the menu screen's running flag, then sends two tracking events tagged with the
        // map id and the match type.
        GameApp.instance.getMenuScreen().running = false;
        PurchaseTracker.trackEvent("RANKMAP" + GameApp.instance.getMenuScreen().getMapId());
        int roomType = GameApp.instance.getDataManager().getExtraInfo()
                .getMatchType();
        boolean up = false;// 荣誉是否为增加
        PurchaseTracker.trackEvent("RANKMATCH" + roomType);
        int honor = 0;
        int killnumber = 0;
        int enemyKillNumber = 0;
        // One slot per reward entry, so a 4-player result gives arrays of length 4.
        int len = arg.getBattleRewardsList().size();
        playerNames = new String[len];
        killCounts = new int[len];
        streakCounts = new int[len];
        deathCounts = new int[len];
        foodCounts = new int[len];
        itemCounts = new int[len];
        // 非团战模式下按名次填写
        if (GameApp.instance.getDataManager()
                .getExtraInfo().getMatchType() != 3) {
            // Outside team mode, rows follow the server's 1-based rank, stored at rank - 1; for
            // example, rank 3 goes to slot 2. The ranks are expected to cover 1..len.
            for (int i = 0; i < len; i++) {
                int currentIndex = arg.getBattleRewards(i).getRank();
                long currentPlayerId = arg.getBattleRewards(i).getPlayerID();
                int currentKill;
                int currentSD;
                int currentLS;
                int currentFood;
                int currentItem;
                String currentName = null;
                // The local player's entry also supplies the honor shown later and the own rank
                // used for highlighting, and it pushes the honor into ExtraInfo.
                if (GameApp.instance.getDataManager().getInfo()
                        .getCharId() == currentPlayerId) {
                    currentName = GameApp.instance.getDataManager()
                            .getInfo().getNickname();
                    honor = arg.getBattleRewards(i)
                            .getHonor();
                    up = arg.getBattleRewards(i).getAddHonor();
                    GameApp.instance.getDataManager().getExtraInfo()
                            .setHonor(honor, up);
                    rank = currentIndex;
                }
                // A matching entry in the menu screen's players list supplies the nickname,
                // replacing the local name when the IDs match; entries matched by neither check
                // keep a null name, which fillRankRow shows as blank.
                for (int j = 0; j < GameApp.instance
                        .getMenuScreen().players.size(); j++) {
                    bp = GameApp.instance.getMenuScreen().players
                            .get(j);
                    if (bp.getInfo().getCharId() == currentPlayerId) {
                        currentName = bp.getInfo().getNickname();
                    }
                }
                // 设置当前玩家的这些属性
                currentKill = arg.getBattleRewards(i).getKillEnemy();
                currentLS = arg.getBattleRewards(i).getKillStreakMax();
                currentSD = arg.getBattleRewards(i).getKilledEnemy();
                currentFood = arg.getBattleRewards(i).getKillFood();
                currentItem = arg.getBattleRewards(i).getUseItemCount();
                Logger.log("REWARDS_CMD  " + i + " " + currentIndex + " "
                        + currentKill);
                playerNames[currentIndex - 1] = currentName;
                killCounts[currentIndex - 1] = currentKill;
                streakCounts[currentIndex - 1] = currentLS;
                deathCounts[currentIndex - 1] = currentSD;
                foodCounts[currentIndex - 1] = currentFood;
                itemCounts[currentIndex - 1] = currentItem;
                PurchaseTracker.trackLevel(GameApp.instance
                        .getDataManager().getExtraInfo().getLevel() - 1);
            }
            // 非团战模式下隐藏结算立牌
            showResult(0, 0);
        } else { // 团战模式：先填自己队伍，再填敌队
            // Team mode makes two passes over the rewards, and index runs through both, so the own
            // team fills the first slots in reward order and the enemies follow; for example, 3v3
            // puts the own team in slots 0-2 and the enemies in 3-5. Server ranks are ignored
            // here.
            int index = 0; // 记录我队伍的玩家编号
            // 先设置我的队伍的信息
            for (int i = 0; i < len; i++) {
                long currentPlayerId = arg.getBattleRewards(i).getPlayerID();
                int currentKill;
                int currentSD;
                int currentLS;
                int currentFood;
                int currentItem;
                String currentName;
                arg.getBattleRewards(i).getRank();
                currentKill = arg.getBattleRewards(i).getKillEnemy();
                currentLS = arg.getBattleRewards(i).getKillStreakMax();
                currentSD = arg.getBattleRewards(i).getKilledEnemy();
                currentFood = arg.getBattleRewards(i).getKillFood();
                currentItem = arg.getBattleRewards(i).getUseItemCount();

                // rank is the local player's position within the own-team rows (index + 1), used
                // only to pick the gold row.
                if (GameApp.instance.getDataManager().getInfo()
                        .getCharId() == currentPlayerId) {
                    currentName = GameApp.instance.getDataManager()
                            .getInfo().getNickname();
                    honor = arg.getBattleRewards(i)
                            .getHonor();
                    up = arg.getBattleRewards(i).getAddHonor();
                    rank = index+1;
                    GameApp.instance.getDataManager().getExtraInfo()
                            .setHonor(honor, up);
                    playerNames[index] = currentName;
                    killCounts[index] = currentKill;
                    streakCounts[index] = currentLS;
                    deathCounts[index] = currentSD;
                    foodCounts[index] = currentFood;
                    itemCounts[index] = currentItem;
                    index++;
                    // killnumber sums own-team kills for the blue total and the verdict.
                    killnumber += currentKill;
                    PurchaseTracker.trackLevel(GameApp.instance
                            .getDataManager().getExtraInfo().getLevel() - 1);
                }

                // Teams are told apart by comparing each player's motion team with the local
                // player's motion team; a reward whose ID is not in the players list gets no row
                // unless it is the local player.
                for (int j = 0; j < GameApp.instance
                        .getMenuScreen().players.size(); j++) {
                    bp = GameApp.instance.getMenuScreen().players
                            .get(j);
                    if (bp.getInfo().getCharId() == currentPlayerId) {
                        if (bp.getMotion().getTeam() == GameApp.instance
                                .getDataManager().getMotion().getTeam()) { // 判断是否是
                            // 自己队伍的
                            currentName = bp.getInfo().getNickname();
                            playerNames[index] = currentName;
                            killCounts[index] = currentKill;
                            streakCounts[index] = currentLS;
                            deathCounts[index] = currentSD;
                            foodCounts[index] = currentFood;
                            itemCounts[index] = currentItem;
                            index++;
                            killnumber += currentKill;
                            PurchaseTracker
                                    .trackLevel(GameApp.instance
                                            .getDataManager().getExtraInfo().getLevel() - 1);
                        }
                    }
                }
            }

            // 设置敌队数据
            for (int i = 0; i < len; i++) {
                long currentPlayerId = arg.getBattleRewards(i).getPlayerID();
                int currentKill;
                int currentSD;
                int currentLS;
                int currentFood;
                int currentItem;
                String currentName;
                arg.getBattleRewards(i).getRank();
                currentKill = arg.getBattleRewards(i).getKillEnemy();
                currentLS = arg.getBattleRewards(i).getKillStreakMax();
                currentSD = arg.getBattleRewards(i).getKilledEnemy();
                currentFood = arg.getBattleRewards(i).getKillFood();
                currentItem = arg.getBattleRewards(i).getUseItemCount();
                for (int j = 0; j < GameApp.instance
                        .getMenuScreen().players.size(); j++) {
                    bp = GameApp.instance.getMenuScreen().players
                            .get(j);
                    if (bp.getInfo().getCharId() == currentPlayerId) {
                        if (bp.getMotion().getTeam() != GameApp.instance
                                .getDataManager().getMotion().getTeam()) { // 判断是否是敌人的
                            currentName = bp.getInfo().getNickname();
                            playerNames[index] = currentName;
                            killCounts[index] = currentKill;
                            streakCounts[index] = currentLS;
                            deathCounts[index] = currentSD;
                            foodCounts[index] = currentFood;
                            itemCounts[index] = currentItem;
                            index++;
                            // enemyKillNumber sums enemy kills for the red total and the verdict.
                            enemyKillNumber += currentKill;
                            PurchaseTracker
                                    .trackLevel(GameApp.instance
                                            .getDataManager().getExtraInfo().getLevel() - 1);
                        }
                    }
                }
            }
        }
        // Row item names: four rows for the normal panel and six for the six-player and team
        // panels.
        String[][] style = {{"paiming1", "paiming2", "paiming3", "paiming4",},
                {"paiming1", "paiming2", "paiming3", "paiming4", "paiming5",
                        "paiming6",}};

        // 根据不同的房间类型，设置排名面板
        switch (GameApp.instance.getDataManager().getExtraInfo()
                .getMatchType()) {
            case 1:
                CompositeActor ca = (CompositeActor)resultLayout.getItem("normal_result");
                for (int i = 0; i < style[0].length; i++) {
                    if (i == rank - 1) {
                        fillRankRow((CompositeActor)ca.getItem(style[0][i]), i, true);
                    } else {
                        fillRankRow((CompositeActor)ca.getItem(style[0][i]), i, false);
                    }
                }
                break;

            case 3: // 团战
                CompositeActor ca3 = (CompositeActor)resultLayout.getItem("team_result");
                for (int i = 0; i < style[1].length; i++) {
                    if (i == rank - 1) {
                        fillRankRow((CompositeActor)ca3.getItem(style[1][i]), i, true);
                    } else {
                        fillRankRow((CompositeActor)ca3.getItem(style[1][i]), i, false);
                    }
                }

                CompositeActor blue = (CompositeActor)ca3.getItem("bluegroup");
                Label lab = (Label)blue.getItem("teamfinalblue");
                lab.setText(killnumber + "");

                CompositeActor red = (CompositeActor)ca3.getItem("redgroup");
                Label labr = (Label)red.getItem("teamfinalred");

                labr.setText(enemyKillNumber + "");
                // 组队模式下的结算立牌
                if (killnumber > enemyKillNumber) {
                    showResult(1, 1);
                } else if (killnumber < enemyKillNumber) {
                    showResult(0, 1);
                } else if (killnumber == enemyKillNumber) {
                    showResult(2, 1);
                }
                break;

            case 2:
                CompositeActor ca2 = (CompositeActor)resultLayout.getItem("6normal_result");

                for (int i = 0; i < style[1].length; i++) {
                    if (i == rank - 1) {
                        fillRankRow((CompositeActor)ca2.getItem(style[1][i]), i, true);
                    } else {
                        fillRankRow((CompositeActor)ca2.getItem(style[1][i]), i, false);
                    }
                }

                break;
            default:
                break;
        }

        // The honor value is shown with its sign taken from the addHonor flag; for example, honor
        // 15 with the flag false shows "-15".
        Label scoreLabel = (Label) ((CompositeActor)xLayout.getItem("scoreadd")).getItem("addscore");
        if (up) {
            scoreLabel.setText("+" + honor);
        } else {
            scoreLabel.setText("-" + honor);
        }

        // Clears the battle screen's requests, sets screen state 4 and marks the rank screen's
        // pending item use as the last settlement steps.
        GameApp.instance.getBattleScreen().resetRequests();

        GameApp.instance.getDataManager().getExtraInfo()
                .setScreenState(4);
        GameApp.instance.getRankScreen().setPendingItemUse(true);
    }

    /**
     * 关闭panel,移去覆盖层
     *
     */
    public void closeResult() {
        // Removes the overlay's children and detaches it; show adds it back on the next result.
        overlay.clear();
        overlay.remove();
        // 重置排名面板
        resetRanks();
        GameApp.instance.getSoundManager().playMusic(0);
    }

    /**
     * resetRanks 重置排名，使这次结算面板不对上次有影响
     *
     */
    public void resetRanks() {
        // Refills every row of the panel for the current match type from the current arrays with
        // highlight off, so the gold self row does not carry over; the text stays the last
        // settlement's until onSettlement replaces the arrays. This needs onSettlement to have
        // run, because fillRankRow reads the arrays. Unlike onSettlement, match type 1 and any
        // other unknown type share the default 4-row panel here.
        String[][] style = {{"paiming1", "paiming2", "paiming3", "paiming4",},
                {"paiming1", "paiming2", "paiming3", "paiming4", "paiming5",
                        "paiming6",}};

        switch (GameApp.instance.getDataManager().getExtraInfo()
                .getMatchType()) {
            case 2:
                CompositeActor ca2 = (CompositeActor) resultLayout.getItem("6normal_result");
                for (int i = 0; i < 6; i++) {
                    fillRankRow((CompositeActor) ca2.getItem(style[1][i]), i, false);
                }
                break;
            case 3:
                CompositeActor ca3 = (CompositeActor) resultLayout.getItem("team_result");

                for (int i = 0; i < 6; i++) {
                    fillRankRow((CompositeActor) ca3.getItem(style[1][i]), i, false);
                }
                break;
            default:

                CompositeActor ca = (CompositeActor) resultLayout.getItem("normal_result");
                for (int i = 0; i < 4; i++) {
                    fillRankRow((CompositeActor) ca.getItem(style[0][i]), i, false);
                }
                break;
        }
    }


    /**
     * 初始化表格
     *
     */
    public void initTables() {
        // Each library composite is wrapped in its own Table.
        szTable = new Table();
        zTable = new Table();
        xTable = new Table();
        finalTable = new Table();
        payTable = new Table();
        final CompositeItemVO libItemx = sceneLoader.loadVoFromLibrary("results_x");
        xLayout = new CompositeActor(libItemx, sceneLoader.getRm());

        final CompositeItemVO libItem0 = sceneLoader.loadVoFromLibrary("results_sz");
        szLayout = new CompositeActor(libItem0, sceneLoader.getRm());

        final CompositeItemVO libItemz = sceneLoader.loadVoFromLibrary("resultfinal_s");
        finalLayout = new CompositeActor(libItemz, sceneLoader.getRm());

        final CompositeItemVO libItem1 = sceneLoader.loadVoFromLibrary("result_z");
        resultLayout = new CompositeActor(libItem1, sceneLoader.getRm());

        background = new Image(GameApp.instance.getDataModel().settleBgTexture);
        // The order of addActor calls sets the draw order: background first, then placard, header,
        // button bar and ranking panel, with payTable last so the pay popup draws above
        // everything.
        addActor(background);
        xTable.add(xLayout);
        zTable.add(resultLayout);
        szTable.add(szLayout);
        finalTable.add(finalLayout);
        addActor(finalTable);
        addActor(szTable);
        addActor(xTable);
        addActor(zTable);
        addActor(payTable);
        // The tables are not laid out by a parent, so each is sized to its preferred size here;
        // payTable is still empty at this point and is filled later by initPayGood.
        szTable.setSize(szTable.getPrefWidth(), szTable.getPrefHeight());
        finalTable.setSize(finalTable.getPrefWidth(), finalTable.getPrefHeight());
        zTable.setSize(zTable.getPrefWidth(), zTable.getPrefHeight());
        xTable.setSize(xTable.getPrefWidth(), xTable.getPrefHeight());
        payTable.setSize(payTable.getPrefWidth(), payTable.getPrefHeight());
    }

    /**
     * 继承自父类，销毁掉ResultScreen
     */
    @Override
    public void dispose() {
        // Dispose only closes the result view.
        closeResult();
    }

    /**
     * 给返回、分享、继续按钮设置监听器
     *
     */
    public void initListeners() {
        // The back (fanhui), share and continue (jixu) items of the button bar each get a listener
        // that holds this screen.
        xLayout.getItem("fanhui").addListener(
                new Step49TouchListener(ResultScreen.this));
        xLayout.getItem("share").addListener(
                new OpenPanelListener2(ResultScreen.this));
        xLayout.getItem("jixu").addListener(
                new MatchRequestListener(ResultScreen.this));
    }

    public SceneLoader getSceneLoader() {
        return sceneLoader;
    }

    /**
     * 游戏结算的时候，执行此方法
     */
    public void show() {

        // The overlay is created once and reused; it is added on every show because closeResult
        // detaches it.
        if (overlay == null) {
            overlay = new PausableGroup();
        }
        addActor(overlay);
        // The layer is selected before localization so the panel for this match type is already
        // visible when its labels get their text.
        refresh();
        GameApp.instance.getSoundManager().playMusic(5); // 游戏结算界面的声音
        // The header, ranking panel and button bar labels come from "results" keys; ranking-panel
        // labels for the team, six-player and normal keys are then set through nested paths under
        // result_z, without wrapping.
        setResultLabels("results", "results_sz", "result_z", "results_x");
        setLabelTexts("team", resultLayout, "result_z", false);
        setLabelTexts("6results", resultLayout, "result_z", false);
        setLabelTexts("normal", resultLayout, "result_z", false);

    }

    /**
     * 根据模式更新图层可见性
     *
     */
    public void showResultLayer() {
        // All three mode layers are hidden first, then exactly one is shown: match type 2 shows
        // the six-player layer, 3 the team layer and any other type the normal layer.
        if (resultLayout != null) {
            String[] layer = {"noraml", "6normal", "team"};
            for (int i = 0; i < layer.length; i++) {
                resultLayout.setLayerVisibility(layer[i], false);
            }
            switch (GameApp.instance.getDataManager().getExtraInfo()
                    .getMatchType()) {
                case 2:
                    resultLayout.setLayerVisibility(layer[1], true);
                    CompositeActor panel = (CompositeActor) resultLayout.getItem("6normal_result");
                    break;
                case 3:
                    resultLayout.setLayerVisibility(layer[2], true);
                    panel = (CompositeActor) resultLayout.getItem("team_result");
                    break;
                default:
                    resultLayout.setLayerVisibility(layer[0], true);
                    panel = (CompositeActor) resultLayout.getItem("normal_result");
                    break;
            }
        }
    }

    public void initPayGood() {
        // The dim layer is added before the popup so it draws behind it.
        payGroup = new Group();
        payGroup.addActor(PopupHelper.createDimLayer(this));
        final CompositeItemVO libItem = sceneLoader.loadVoFromLibrary("paygood_z");
        payGood = new CompositeActor(libItem, sceneLoader.getRm());
        payGroup.addActor(payGood);
        // Centers the popup in a 1920×1080 layout. Scale 0 with a centered origin makes
        // showPayDialog's scale-in grow from the middle.
        payGood.setPosition((1920.0f - payGood.getWidth()) / 2,
                (1080.0f - payGood.getHeight()) / 2);
        payGood.setScale(0);
        payGood.setOrigin(payGood.getWidth() / 2, payGood.getHeight() / 2);
        payTable.add(payGroup);
        // The popup starts hidden; showPayDialog reveals it.
        payGroup.setVisible(false);
        // The popup's "paygood" item gets CloseMatchListener, which holds this screen.
        payGood.getItem("paygood").addListener(new CloseMatchListener(this));
    }

    public void hidePayGood() {
        // This needs initPayGood to have run, since payGroup and payGood are used directly. The
        // group is hidden at once; clearing actions cancels any unfinished scale-in before the
        // shrink-then-HideResultRunnable sequence starts.
        payShowing = false;
        payGroup.setVisible(false);
        ScaleToAction actionb = Actions.scaleTo(0.01f, 0.01f, 0.1f, Interpolation.swingIn);
        RunnableAction nextAction = Actions.run(new HideResultRunnable(ResultScreen.this));
        payGood.clearActions();
        payGood.addAction(Actions.sequence(actionb, nextAction));
    }

}
