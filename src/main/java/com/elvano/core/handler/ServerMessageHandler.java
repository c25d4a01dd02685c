/*
 * Turns incoming server packets into game state. dispatchPacket hands a packet's body to
 * MessageRouter by its id. Each processX parses its protobuf message and drops it if it is
 * unreadable; most also drop it when ok rejects the code. The rest updates player data, skin
 * items, the network link or screens reached through GameApp.instance. Card and skin handlers keep
 * one rule between them: a card's worn skin has status 1 and other owned skins 2. The gate push
 * moves the link to the gate and sends the login request, whose answer stores the account.
 */
package com.elvano.core.handler;

import com.elvano.battle.Item;
import com.elvano.battle.Player;
import com.elvano.battle.PlayerInfo;
import com.elvano.battle.PlayerState;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;
import com.elvano.net.MessageRouter;
import com.elvano.net.NetWorker;
import com.elvano.net.Packet;
import com.elvano.screen.ScreenHolder;
import com.elvano.ui.BattleStage;
import com.elvano.ui.MonsterStage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.util.ArrayList;

import renvotra.Account;
import renvotra.Balance;
import renvotra.Common;
import renvotra.Game;
import renvotra.ProtocolID;

/**
 * Receive side of the game server link. dispatchPacket runs on the receive queue's thread; every
 * processX runs on the render thread (posted by the XxxTask) and hands the parsed message to the
 * game.
 */
public class ServerMessageHandler {

    /**
     * Set by createPlayer and read when the create answer succeeds. It holds only the latest name,
     * so two requests sent before an answer both report the second name.
     */
    private static String pendingName;

    public static void dispatchPacket(Packet packet) {
        short id = packet.getMessageId();
        // ids nobody registered are dropped
        if (!MessageRouter.getInstance().isRegistered(id)) {
            Logger.warn("unknown message id " + id);
            return;
        }
        // Only the body goes on; the router alone decides which code handles it for this id.
        MessageRouter.getInstance().dispatch(id, packet.getBody());
    }

    /**
     * Logs and returns null for bytes that do not parse, which is why every handler checks for
     * null before using the message.
     */
    private static <T> T parse(Parser<T> parser, byte[] data) {
        try {
            return parser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger.error("bad message: " + e.getMessage());
            return null;
        }
    }

    /**
     * True only for ERROR_NO_ERROR_VALUE; every other code is logged as a warning. Codes that a
     * handler tests before calling ok, such as no-character or a repeated nickname, are never
     * logged.
     */
    private static boolean ok(int code) {
        if (code != ProtocolID.ErrorCode.ERROR_NO_ERROR_VALUE) Logger.warn("server error code " + code);
        return code == ProtocolID.ErrorCode.ERROR_NO_ERROR_VALUE;
    }

    /**
     * These shortcuts resolve through GameApp.instance on each call, so they follow whatever
     * objects the app holds at that moment.
     */
    private static PlayerState dm() {
        return GameApp.instance.getDataManager();
    }

    private static Player player() {
        return dm().getExtraInfo();
    }

    private static BattleStage stage() {
        return GameApp.instance.getMenuScreen();
    }

    // ---- login and account ----

    public static void processGateInfoPush(byte[] data, int len) {
        Balance.oSERVER_GATE_INFO_PUSH m = parse(Balance.oSERVER_GATE_INFO_PUSH.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        Common.oGateInfo gate = m.getGateInfo();
        Logger.info("gate " + gate.getIp() + ":" + gate.getPort() + " version " + gate.getVersionA() + "."
                + gate.getVersionB() + "." + gate.getVersionC());
        // Stored before reconnecting, so the gateway config holds the new address even when the
        // connect below fails.
        dm().getGatewayConfig().setGateway(gate.getIp(), gate.getPort());
        // leave the balance server: its link, queues and heartbeat go, the gate gets fresh ones
        NetWorker worker = NetWorker.getInstance();
        worker.getConnector().reset();
        worker.setConnector(null);
        worker.startSendQueue();
        worker.startReceiveQueue();
        // On failure only the loading text changes and no login is sent; the queues just started
        // stay running.
        if (!worker.connectToServer(gate.getIp(), gate.getPort())) {
            GameApp.instance.getTaskScreen().setLoadingText("Connect to gate failed");
            return;
        }
        // Built only after the gate link is up. getDeviceIMEI supplies both the guid and the
        // device id.
        Account.oCLIENT_MSG_LOGIN_REQ.Builder req = Account.oCLIENT_MSG_LOGIN_REQ.newBuilder();
        req.setGuid(GameApp.sdk.getDeviceIMEI());
        req.setPlatform(Common.ePlatform.platform_android);
        req.setMelleRel(Common.oMelleRel.newBuilder().setDeviceId(GameApp.sdk.getDeviceIMEI())
                .setOpId(GameApp.sdk.getOpId()).setMixClothing(GameApp.sdk.getMixId()));
        worker.sendMessage(req);
    }

    public static void processLoginAws(byte[] data, int len) {
        Account.oSERVER_MSG_LOGIN_AWS m = parse(Account.oSERVER_MSG_LOGIN_AWS.PARSER, data);
        if (m == null) return;
        // A missing character still counts as a login: it skips ok, so it is neither logged nor
        // refused.
        boolean noCharacter = m.getCode() == ProtocolID.ErrorCode.ERROR_NO_CHARACTER_VALUE;
        if (!noCharacter && !ok(m.getCode())) {
            // refused (e.g. a reconnect the server no longer knows): the player is asked to log in again
            GameApp.instance.refreshPanel(dm().getNetState().getCurrentScreenId());
            return;
        }
        // Reached both on success and when there is no character, so the account and token are
        // stored in both cases.
        dm().getInfo().setAccount(m.getAccount());
        dm().getInfo().setRapidToken(m.getRapidtoken());
        GameApp.sdk.melleRel_GTA_LoginSucess();
        // New accounts and accounts without a character get the task screen, after the loading
        // popup is hidden. Other logins change nothing more here.
        if (m.getIsnew() || noCharacter) {
            PopupHelper.hideLoading();
            GameApp.instance.showTask();
        }
    }

    /** Asks the server for a character with this name (create-role screen). */
    public static void createPlayer(String name) {
        // Stored before sending so that the answer can report the name it asked for.
        pendingName = name;
        NetWorker.getInstance().sendMessage(Account.oCLIENT_MSG_CREATE_PLAYER_REQ.newBuilder().setName(name));
    }

    public static void processCreatePlayerAws(byte[] data, int len) {
        Account.oSERVER_MSG_CREATE_PLAYER_AWS m = parse(Account.oSERVER_MSG_CREATE_PLAYER_AWS.PARSER, data);
        if (m == null) return;
        // A repeated nickname shows the sensitive-word popup on the shop UI. Any other failure is
        // only logged by ok.
        if (m.getCode() == ProtocolID.ErrorCode.ERROR_NICKNAME_REPEATED_VALUE) {
            PopupHelper.showSensitiveWord(GameApp.instance.getShopUi().getSceneLoader(), GameApp.instance.getShopUi(), 2);
        } else if (ok(m.getCode())) {
            GameApp.sdk.melleRel_GTA_CreateRoleSucess(pendingName);
        }
    }

    public static void processReloginPush(byte[] data, int len) {
        Account.oSERVER_MSG_RELOGIN_PUSH m = parse(Account.oSERVER_MSG_RELOGIN_PUSH.PARSER, data);
        if (m == null) return;
        // Handled like a refused login: the current screen's panel is refreshed.
        GameApp.instance.refreshPanel(dm().getNetState().getCurrentScreenId());
    }

    public static void processTimeDelayTest(byte[] data, int len) {
        Account.oSERVER_TIME_DELAY_TEST m = parse(Account.oSERVER_TIME_DELAY_TEST.PARSER, data);
        if (m == null) return;
        long now = System.currentTimeMillis();
        // the server tick was taken half a round trip ago
        long halfTrip = (now - dm().getDelayTestTime()) / 2;
        dm().setTimeDiff(m.getTest().getServerTick() + halfTrip - now);
    }

    // ---- character, cards and skins ----

    public static void processCharacterInfoPush(byte[] data, int len) {
        Account.oSERVER_MSG_CHARACTER_INFO_PUSH m = parse(Account.oSERVER_MSG_CHARACTER_INFO_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onCharInfoPush(m);
    }

    /**
     * The card id goes into level and the skin id into vip. The name lookup uses cardId - 1, so
     * card ids start at 1.
     */
    private static PlayerInfo card(int cardId, int skinId) {
        PlayerInfo card = new PlayerInfo();
        card.setLevel(cardId);
        card.setVip(skinId);
        card.setName(GameData2.monsterName[cardId - 1]);
        return card;
    }

    // status of a skin item: 1 worn, 2 owned, 3 locked
    private static void setSkinStatus(int skinId, int status) {
        Item item = GameApp.instance.getDataModel().getSkinData(skinId);
        // Skin ids with no item are ignored.
        if (item != null) item.setRarity(status);
    }

    public static void processCardInfoPush(byte[] data, int len) {
        Game.oSERVER_MSG_CARD_INFO_PUSH m = parse(Game.oSERVER_MSG_CARD_INFO_PUSH.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // Cleared first, so the push replaces the whole card list rather than adding to it.
        player().getOwnedCards().clear();
        for (Common.oCardInfo c : m.getCardInfoList()) player().addCard(card(c.getCardID(), c.getSkinID()));
        dm().addFlag(PlayerState.FLAG_LOAD);
    }

    public static void processSkinInfoPush(byte[] data, int len) {
        Game.oSERVER_MSG_SKIN_INFO_PUSH m = parse(Game.oSERVER_MSG_SKIN_INFO_PUSH.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // Order matters: every listed skin is first marked owned, then each card's skin is marked
        // worn, so a skin that is both listed and worn ends as 1. Skins that are not listed keep
        // their earlier status.
        for (Common.oSkinInfo s : m.getSkinInfoList()) setSkinStatus(s.getSkinID(), 2);
        for (PlayerInfo card : player().getOwnedCards()) setSkinStatus(card.getVip(), 1);
        dm().addFlag(PlayerState.FLAG_READY);
    }

    public static void processAddCardPush(byte[] data, int len) {
        Game.oSERVER_MSG_ADD_CARD_PUSH m = parse(Game.oSERVER_MSG_ADD_CARD_PUSH.PARSER, data);
        // A card the player already has is ignored, so a repeated push adds nothing.
        if (m == null || !ok(m.getCode()) || player().getCardById(m.getCardID()) != null) return;
        // A new card wears the first skin of its group, found at cardId - 1.
        int skinId = GameData2.skinGroupItemIds[m.getCardID() - 1][0];
        player().addCard(card(m.getCardID(), skinId));
        setSkinStatus(skinId, 1);
    }

    public static void processAddSkinPush(byte[] data, int len) {
        Game.oSERVER_MSG_ADD_SKIN_PUSH m = parse(Game.oSERVER_MSG_ADD_SKIN_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) setSkinStatus(m.getSkinID(), 2);
    }

    public static void processSelectMonsterAws(byte[] data, int len) {
        Game.oSERVER_MSG_SELECT_MONSTER_AWS m = parse(Game.oSERVER_MSG_SELECT_MONSTER_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // The selected monster is kept in the player's level field.
        player().setLevel(m.getMonsterID());
        GameApp.instance.getSkillScreen().rebuildMonsterCards();
    }

    public static void processChangeSkinAws(byte[] data, int len) {
        Game.oSERVER_MSG_CHANGE_SKIN_AWS m = parse(Game.oSERVER_MSG_CHANGE_SKIN_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // An unknown card ends the handler with no skin status changed.
        PlayerInfo card = player().getCardById(m.getCardInfo().getCardID());
        if (card == null) return;
        // The old skin goes back to owned before the new one is worn. If both ids are equal, it
        // ends as worn.
        setSkinStatus(card.getVip(), 2);
        card.setVip(m.getCardInfo().getSkinID());
        setSkinStatus(card.getVip(), 1);
        MonsterStage ms = GameApp.instance.getSkillScreen();
        ms.refreshMonsterSkin(card.getLevel());
        // the worn skin is the chosen one, in the open panel and when it opens again
        ArrayList<Item> skins = GameApp.instance.getDataModel().getSkinGroups().get(card.getLevel() - 1);
        ms.findWornSkin(skins);
        // The panel is redrawn only when it shows this card's monster.
        if (ms.monsterIndex == card.getLevel()) ms.refreshSkinPanel(ms.monsterIndex, skins, false);
    }

    public static void processBuyMonsterAws(byte[] data, int len) {
        Game.oSERVER_MSG_BUY_MONSTER_AWS m = parse(Game.oSERVER_MSG_BUY_MONSTER_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // Diamonds take the server's total instead of a local subtraction.
        player().setDiamonds(m.getDimond());
        // Buying a card the player already has adds no second copy and leaves its skin status
        // unchanged.
        if (player().getCardById(m.getCardID()) == null) {
            player().addCard(card(m.getCardID(), m.getSkinID()));
            setSkinStatus(m.getSkinID(), 1);
        }
        GameApp.instance.getSkillScreen().refreshMoney();
        GameApp.instance.getSkillScreen().refreshMonsterSkin(m.getCardID());
        GameApp.instance.getSkillScreen().rebuildMonsterCards();
    }

    public static void processBuySkinAws(byte[] data, int len) {
        Game.oSERVER_MSG_BUY_SKIN_AWS m = parse(Game.oSERVER_MSG_BUY_SKIN_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        player().setDiamonds(m.getDimond());
        setSkinStatus(m.getSkinID(), 2);
        MonsterStage ms = GameApp.instance.getSkillScreen();
        ms.refreshMoney();
        // a bought skin is no longer locked: "choose" now wears it
        ArrayList<Item> skins = GameApp.instance.getDataModel().getSkinGroups().get(ms.monsterIndex - 1);
        ms.setSelection(ms.selectedIndex, ms.monsterIndex, false, skins.get(ms.selectedIndex).getRarity() == 3);
        ms.refreshSkinPanel(ms.monsterIndex, skins, false);
    }

    public static void processUpdateCharInfoPush(byte[] data, int len) {
        Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH m = parse(Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onUpdateCharInfoPush(m);
    }

    // ---- match room ----

    public static void processMatchGameAws(byte[] data, int len) {
        Game.oSERVER_MATCH_GAME_AWS m = parse(Game.oSERVER_MATCH_GAME_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // the room's layout and the team mode follow the match type; the local team comes with it
        player().setMatchType(m.getMatchtype().getNumber());
        dm().getMotion().setTeam(m.getTeamtag().getNumber());
        GameApp.instance.getLevelScreen().setMapType(m.getMatchtype().getNumber());
        // Runs in both branches below, before the screen switch or redraw.
        stage().onMatchGameAws(m);
        if (dm().getNetState().getCurrentScreenId() != ScreenHolder.MENU_ID) {
            player().setVotedMap(0); // a new room: the vote of the last one is gone, as when leaving it
            GameApp.instance.showBattle();
        } else { // a newcomer in the room shown: its seats are redrawn, as for one who leaves
            GameApp.instance.getLevelScreen().refreshPlayers();
            GameApp.instance.getLevelScreen().refreshSeats();
        }
    }

    public static void processGameCancelPush(byte[] data, int len) {
        Game.oSERVER_GAME_CANCEL_PUSH m = parse(Game.oSERVER_GAME_CANCEL_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getLevelScreen().onGameCancel(m);
    }

    public static void processVoteMapAws(byte[] data, int len) {
        Game.oSERVER_VOTE_MAP_AWS m = parse(Game.oSERVER_VOTE_MAP_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getLevelScreen().onVoteMap(m);
    }

    // ---- battle ----

    public static void processGameStartPush(byte[] data, int len) {
        Game.oSERVER_GAME_START_PUSH m = parse(Game.oSERVER_GAME_START_PUSH.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // the round clock: it started (match time - time left) ago; the match time is the mode's, which the HUD loads later
        long start = System.currentTimeMillis();
        // For example, a match time of 300 with 240 left moves the start back 60000 ms. A left
        // time of 0, or one at least the match time, keeps the start at now.
        int matchTime = GameData2.sceneInts[player().getMatchType() - 1][4];
        if (m.getLeftTime() > 0 && matchTime > m.getLeftTime()) start -= (matchTime - m.getLeftTime()) * 1000L;
        dm().getMotion().setStartTime(start);
        // There are three cases: a battle already running, another screen open (reconnect outside
        // battle), or the menu, which starts the match on the chosen map.
        if (BattleStage.running) {
            stage().onReconnectStart(m);
        } else if (dm().getNetState().getCurrentScreenId() != ScreenHolder.MENU_ID) {
            stage().onReconnectOutBattle(m);
        } else {
            stage().onBattleStart(m);
            GameApp.instance.getLevelScreen().startMatch(m.getMapID());
        }
    }

    public static void processPlayerReviveAws(byte[] data, int len) {
        Game.oSERVER_MSG_PLAYER_REVIVE_AWS m = parse(Game.oSERVER_MSG_PLAYER_REVIVE_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPlayerReviveAws(m);
    }

    public static void processPlayerMoveAws(byte[] data, int len) {
        Game.oSERVER_MSG_PLAYER_MOVE_AWS m = parse(Game.oSERVER_MSG_PLAYER_MOVE_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPlayerMoveAws(m);
    }

    public static void processPlayerStopAws(byte[] data, int len) {
        Game.oSERVER_MSG_PLAYER_STOP_AWS m = parse(Game.oSERVER_MSG_PLAYER_STOP_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPlayerStopAws(m);
    }

    public static void processDevourEnemyAws(byte[] data, int len) {
        Game.oSERVER_MSG_DEVOUR_ENEMY_AWS m = parse(Game.oSERVER_MSG_DEVOUR_ENEMY_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // The stage handles the devour first, then the rank screen gets the same message.
        stage().onDevourEnemyAws(m);
        GameApp.instance.getRankScreen().onDevourEnemy(m);
    }

    public static void processDevourFoodAws(byte[] data, int len) {
        Game.oSERVER_MSG_DEVOUR_FOOD_AWS m = parse(Game.oSERVER_MSG_DEVOUR_FOOD_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onDevourFoodAws(m);
    }

    public static void processPickupItemAws(byte[] data, int len) {
        Game.oSERVER_MSG_PICKUP_ITEM_AWS m = parse(Game.oSERVER_MSG_PICKUP_ITEM_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPickupItemAws(m);
    }

    public static void processUseItemAws(byte[] data, int len) {
        Game.oSERVER_MSG_USE_ITEM_AWS m = parse(Game.oSERVER_MSG_USE_ITEM_AWS.PARSER, data);
        if (m == null || !ok(m.getCode())) return;
        // Both calls get the same message, the use before the clearing.
        stage().onUseItemAws(m);
        stage().onClearItemUse(m);
    }

    public static void processPlotTriggerPush(byte[] data, int len) {
        Game.oSERVER_MSG_PLOT_TRIGGER_PUSH m = parse(Game.oSERVER_MSG_PLOT_TRIGGER_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPlotTriggerPush(m);
    }

    public static void processPlotHitPush(byte[] data, int len) {
        Game.oSERVER_MSG_PLOT_HIT_PUSH m = parse(Game.oSERVER_MSG_PLOT_HIT_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onPlotHitPush(m);
    }

    public static void processRefurbishFoodPush(byte[] data, int len) {
        Game.oSERVER_MSG_REFURBISH_FOOD_PUSH m = parse(Game.oSERVER_MSG_REFURBISH_FOOD_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onRefurbishFoodPush(m);
    }

    public static void processRefurbishItemPush(byte[] data, int len) {
        Game.oSERVER_MSG_REFURBISH_ITEM_PUSH m = parse(Game.oSERVER_MSG_REFURBISH_ITEM_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onRefurbishItemPush(m);
    }

    public static void processBattleDataPush(byte[] data, int len) {
        Game.oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH m = parse(Game.oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onUpdateBattleInfoPush(m);
    }

    public static void processPlayerGifAws(byte[] data, int len) {
        Game.oSERVER_MSG_PLAYER_GIF_AWS m = parse(Game.oSERVER_MSG_PLAYER_GIF_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getRankScreen().onPlayerGif(m);
    }

    public static void processUpdateBuffPush(byte[] data, int len) {
        Game.oSERVER_MSG_UPDATE_BUFF_PUSH m = parse(Game.oSERVER_MSG_UPDATE_BUFF_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) stage().onUpdateBuffPush(m);
    }

    public static void processBuffImmunePush(byte[] data, int len) {
        Game.oSERVER_MSG_BUFF_IMMUNE_PUSH m = parse(Game.oSERVER_MSG_BUFF_IMMUNE_PUSH.PARSER, data);
        // Unlike most pushes here, this one and the mail pushes below skip the code check.
        if (m != null) stage().onBuffImmunePush(m);
    }

    public static void processGameSettlementPush(byte[] data, int len) {
        Game.oSERVER_GAME_SETTLEMENT_PUSH m = parse(Game.oSERVER_GAME_SETTLEMENT_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getMailScreen().onSettlement(m);
    }

    // ---- home screen ----

    public static void processRankListAws(byte[] data, int len) {
        Game.oSERVER_MSG_RANK_LIST_AWS m = parse(Game.oSERVER_MSG_RANK_LIST_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getBattleScreen().onRankList(m);
    }

    public static void processMailListPush(byte[] data, int len) {
        Game.oSERVER_MSG_MAIL_LIST_PUSH m = parse(Game.oSERVER_MSG_MAIL_LIST_PUSH.PARSER, data);
        // Mail list, new and delete pushes go straight to the player with no code check.
        if (m != null) player().onMailListPush(m);
    }

    public static void processMailOpenAws(byte[] data, int len) {
        Game.oSERVER_MSG_MAIL_OPEN_AWS m = parse(Game.oSERVER_MSG_MAIL_OPEN_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getShopScreen().onMailOpenAck(m);
    }

    public static void processMailNewPush(byte[] data, int len) {
        Game.oSERVER_MSG_MAIL_NEW_PUSH m = parse(Game.oSERVER_MSG_MAIL_NEW_PUSH.PARSER, data);
        if (m != null) player().onMailNewPush(m);
    }

    public static void processMailDelPush(byte[] data, int len) {
        Game.oSERVER_MSG_MAIL_DEL_PUSH m = parse(Game.oSERVER_MSG_MAIL_DEL_PUSH.PARSER, data);
        if (m != null) player().onMailDelPush(m);
    }

    public static void processSignAws(byte[] data, int len) {
        Game.oSERVER_MSG_SIGN_AWS m = parse(Game.oSERVER_MSG_SIGN_AWS.PARSER, data);
        // Every field of the answer goes to the reward popup unchanged.
        if (m != null && ok(m.getCode())) GameApp.instance.getShopScreen().showRewardPopup(m.getLastTime(),
                m.getDayCount(), m.getAwardType(), m.getAwardParam(), m.getDiamond());
    }

    public static void processTaskListPush(byte[] data, int len) {
        Game.oSERVER_MSG_TASK_LIST_PUSH m = parse(Game.oSERVER_MSG_TASK_LIST_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) player().onTaskListPush(m);
    }

    public static void processTaskAddPush(byte[] data, int len) {
        Game.oSERVER_MSG_TASK_ADD_PUSH m = parse(Game.oSERVER_MSG_TASK_ADD_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) player().onTaskAddPush(m);
    }

    public static void processTaskUpdatePush(byte[] data, int len) {
        Game.oSERVER_MSG_TASK_UPDATE_PUSH m = parse(Game.oSERVER_MSG_TASK_UPDATE_PUSH.PARSER, data);
        if (m != null && ok(m.getCode())) player().onTaskUpdatePush(m);
    }

    public static void processTaskRewardAws(byte[] data, int len) {
        Game.oSERVER_MSG_TASK_REWARD_AWS m = parse(Game.oSERVER_MSG_TASK_REWARD_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) GameApp.instance.getShopScreen().onTaskRewardAck(m);
    }

    public static void processShareInfoAws(byte[] data, int len) {
        Game.oSERVER_MSG_SHARE_INFO_AWS m = parse(Game.oSERVER_MSG_SHARE_INFO_AWS.PARSER, data);
        if (m != null && ok(m.getCode())) PopupHelper.updateShareCounts(m.getToday(), m.getTotal());
    }

    public static void processNewDayComingPush(byte[] data, int len) {
        Game.oSERVER_MSG_NEW_DAY_COMING_PUSH m = parse(Game.oSERVER_MSG_NEW_DAY_COMING_PUSH.PARSER, data);
        // A new day resets the player's daily tasks.
        if (m != null && ok(m.getCode())) player().resetDailyTasks();
    }

    public static void processPayNotifyPush(byte[] data, int len) {
        Game.oSERVER_MSG_PAY_NOTIFY_PUSH m = parse(Game.oSERVER_MSG_PAY_NOTIFY_PUSH.PARSER, data);
        // Diamonds are set to the pushed total, so repeated pushes do not add up.
        if (m != null && ok(m.getCode())) player().setDiamonds(m.getDiamond());
    }
}
