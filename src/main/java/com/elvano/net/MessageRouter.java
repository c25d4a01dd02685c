/*
 * Routes raw message bytes to a listener chosen by a 16-bit message id. A single lazily created
 * instance holds three maps that register fills together: id to listener, id to short class name,
 * and that name back to id. registerAll fills them for the CLIENT_ and SERVER_ message classes and
 * has to run before dispatch, which finds the listener for an id and hands it the bytes.
 * getIdByName and lookupId turn a short message class name back into its id.
 */
package com.elvano.net;

import java.util.HashMap;

import renvotra.Account;
import renvotra.Balance;
import renvotra.Game;
import renvotra.ProtocolID;

public class MessageRouter {
    /**
     * nameToId and idToName stay exact inverses, because register writes both or neither, so each
     * stored name has one id and that id maps back to it.
     */
    private HashMap<String, Short> nameToId = new HashMap<>();
    private HashMap<Short, String> idToName = new HashMap<>();
    /**
     * Has the same keys as idToName, since register puts into all three maps in one step; dispatch
     * and isRegistered read only this map.
     */
    private HashMap<Short, ByteArrayListener> handlers = new HashMap<>();
    private static MessageRouter instance = null;
    /**
     * Creates the router on the first call and returns that same object afterwards; each handler
     * built in registerAll keeps a reference to it.
     */
    public static MessageRouter getInstance(){
        if (instance == null){
            instance = new MessageRouter();
        }
        return instance;
    }

    /**
     * Passes the bytes unchanged to the listener stored for id. For an id with no handler, get
     * returns null and the call throws NullPointerException, so isRegistered lets a caller test
     * first.
     */
    public void dispatch(short id, byte[] data) {
        this.handlers.get(id).onBytes(data);
    }

    /**
     * Checks only the handler map, so true means dispatch for this id has a listener to call.
     */
    public boolean isRegistered(short id) {
        return this.handlers.containsKey(id);
    }
    /**
     * Stores the id, name and handler only if neither the id nor the name is already present;
     * otherwise the whole call is dropped and the first registration stays. For example, a second
     * call with id 10101 and a new name changes nothing, and its handler can never be reached.
     */
    void register(String name, int id, ByteArrayListener handler) {
        // message classes are nested, so keep the part after '$'
        name = name.split("\\$")[1];
        // Narrowing keeps the low 16 bits. Every id used in registerAll, up to 19001, fits, but an
        // int such as 40000 would become -25536.
        short shortId = (short)id;
        // Testing get against null works as a presence check because the values stored here, a
        // split segment and a boxed short, are never null.
        if (this.idToName.get(shortId) == null && this.nameToId.get(name) == null) {
            this.idToName.put(shortId, name);
            this.nameToId.put(name, shortId);
            this.handlers.put(shortId, handler);
        }

    }
    /**
     * Must run before any dispatch, since the maps start empty. Client request ids are read from
     * ProtocolID.ClientProtoID, and server message ids are written as literal numbers. Each entry
     * gets a new listener holding this router. A second call builds new listeners, but each
     * register call is then a duplicate and changes nothing.
     */
    public void registerAll() {
        this.register(Account.oCLIENT_TIME_DELAY_TEST.class.getName(), ProtocolID.ClientProtoID.CLIENT_TIME_DELAY_TEST.getNumber(), new ClientTimeDelayTestHandler(this));
        this.register(Account.oCLIENT_MSG_RAPID_LOGIN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_RAPID_LOGIN_REQ.getNumber(), new RapidLoginRequestHandler(this));
        this.register(Account.oCLIENT_MSG_LOGIN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_LOGIN_REQ.getNumber(), new LoginRequestCallback(this));
        this.register(Account.oCLIENT_MSG_CREATE_PLAYER_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_CREATE_PLAYER_REQ.getNumber(), new CreateRoleRequestCallback(this));
        this.register(Game.oCLIENT_MSG_SELECT_MONSTER_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_SELECT_MONSTER_REQ.getNumber(), new BattleSelectHandler(this));
        this.register(Game.oCLIENT_MSG_CHANGE_SKIN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_CHANGE_SKIN_REQ.getNumber(), new MonsterSkinSelectHandler(this));
        this.register(Game.oCLIENT_MSG_BUY_MONSTER_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_BUY_MONSTER_REQ.getNumber(), new BuyMonsterRequestHandler(this));
        this.register(Game.oCLIENT_MSG_BUY_SKIN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_BUY_SKIN_REQ.getNumber(), new BuyNewSkinHandler(this));
        this.register(Game.oCLIENT_MATCH_GAME_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MATCH_GAME_REQ.getNumber(), new MatchRoomRequestHandler(this));
        this.register(Game.oCLIENT_VOTE_MAP_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_VOTE_MAP_REQ.getNumber(), new SelectMapRequestHandler(this));
        this.register(Game.oCLIENT_GAME_CANCEL_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_GAME_CANCEL_REQ.getNumber(), new ExitRoomRequestHandler(this));
        this.register(Game.oCLIENT_MSG_PLAYER_MOVE_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_PLAYER_MOVE_REQ.getNumber(), new MoveRequestHandler(this));
        this.register(Game.oCLIENT_MSG_PLAYER_STOP_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_PLAYER_STOP_REQ.getNumber(), new StopRequestHandler(this));
        this.register(Game.oCLIENT_MSG_DEVOUR_FOOD_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_DEVOUR_FOOD_REQ.getNumber(), new DevourFoodRequestHandler(this));
        this.register(Game.oCLIENT_MSG_DEVOUR_ENEMY_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_DEVOUR_ENEMY_REQ.getNumber(), new DevourEnemyRequestHandler(this));
        this.register(Game.oCLIENT_MSG_PICKUP_ITEM_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_PICKUP_ITEM_REQ.getNumber(), new PickupItemRequestHandler(this));
        this.register(Game.oCLIENT_MSG_USE_ITEM_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_USE_ITEM_REQ.getNumber(), new UseItemRequestHandler(this));
        this.register(Game.oCLIENT_MSG_PLAYER_GIF_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_PLAYER_GIF_REQ.getNumber(), new EmojiRequestHandler(this));
        this.register(Game.oCLIENT_MSG_PLAYER_REVIVE_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_PLAYER_REVIVE_REQ.getNumber(), new ReviveRequestHandler(this));
        this.register(Game.oCLIENT_MSG_RANK_LIST_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_RANK_LIST_REQ.getNumber(), new RankListRequestHandler(this));
        this.register(Game.oCLIENT_MSG_MAIL_OPEN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_MAIL_OPEN_REQ.getNumber(), new OpenMailRequestHandler(this));
        this.register(Game.oCLIENT_MSG_SIGN_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_SIGN_REQ.getNumber(), new SignRequestHandler(this));
        this.register(Game.oCLIENT_MSG_TASK_REWARD_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_TASK_REWARD_REQ.getNumber(), new TaskRewardRequestHandler(this));
        this.register(Game.oCLIENT_MSG_SHARE_INFO_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_SHARE_INFO_REQ.getNumber(), new ShareInfoRequestHandler(this));
        this.register(Game.oCLIENT_MSG_SHARE_REPORT_REQ.class.getName(), ProtocolID.ClientProtoID.CLIENT_MSG_SHARE_REPORT_REQ.getNumber(), new ShareReportRequestHandler(this));
        // From here on, ids are literal numbers. They must stay distinct from one another and from
        // the client ids above, or register silently drops the later entry.
        this.register(Account.oSERVER_TIME_DELAY_TEST.class.getName(), 19001, new ServerTimeDelayHandler(this));
        this.register(Balance.oSERVER_GATE_INFO_PUSH.class.getName(), 10000, new LoadBalanceCallback(this));
        this.register(Account.oSERVER_MSG_RELOGIN_PUSH.class.getName(), 10003, new DuplicateLoginCallback(this));
        this.register(Account.oSERVER_MSG_LOGIN_AWS.class.getName(), 10001, new LoginCallback2(this));
        this.register(Account.oSERVER_MSG_CREATE_PLAYER_AWS.class.getName(), 10002, new CreateRoleCallback(this));
        this.register(Account.oSERVER_MSG_CHARACTER_INFO_PUSH.class.getName(), 10004, new PlayerDataCallback(this));
        this.register(Game.oSERVER_MSG_CARD_INFO_PUSH.class.getName(), 10005, new PetBackpackCallback(this));
        this.register(Game.oSERVER_MSG_SKIN_INFO_PUSH.class.getName(), 10006, new SkinBackpackCallback(this));
        this.register(Game.oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH.class.getName(), 10116, new BattleDataCallback(this));
        this.register(Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.class.getName(), 10011, new CharInfoRefreshCallback(this));
        this.register(Game.oSERVER_MSG_ADD_CARD_PUSH.class.getName(), 10012, new AddMonsterCallback(this));
        this.register(Game.oSERVER_MSG_ADD_SKIN_PUSH.class.getName(), 10013, new AddSkinCallback(this));
        this.register(Game.oSERVER_MSG_SELECT_MONSTER_AWS.class.getName(), 10007, new MonsterSelectCallback(this));
        this.register(Game.oSERVER_MSG_CHANGE_SKIN_AWS.class.getName(), 10008, new SkinSelectCallback(this));
        this.register(Game.oSERVER_MSG_BUY_MONSTER_AWS.class.getName(), 10009, new BuyMonsterCallback(this));
        this.register(Game.oSERVER_MSG_BUY_SKIN_AWS.class.getName(), 10010, new BuySkinCallback(this));
        this.register(Game.oSERVER_MATCH_GAME_AWS.class.getName(), 10100, new RoomOpponentCallback(this));
        this.register(Game.oSERVER_GAME_CANCEL_PUSH.class.getName(), 10103, new LeaveRoomCallback(this));
        this.register(Game.oSERVER_VOTE_MAP_AWS.class.getName(), 10104, new MapVoteCallback(this));
        this.register(Game.oSERVER_GAME_START_PUSH.class.getName(), 10101, new GameStartPushHandler(this));
        this.register(Game.oSERVER_MSG_PLAYER_MOVE_AWS.class.getName(), 10106, new UpdateCallback(this));
        this.register(Game.oSERVER_MSG_PLAYER_STOP_AWS.class.getName(), 10107, new ItemCallback(this));
        this.register(Game.oSERVER_MSG_REFURBISH_FOOD_PUSH.class.getName(), 10114, new MapMonsterRefreshCallback(this));
        this.register(Game.oSERVER_MSG_DEVOUR_FOOD_AWS.class.getName(), 10109, new MapMonsterSwallowCallback(this));
        this.register(Game.oSERVER_MSG_DEVOUR_ENEMY_AWS.class.getName(), 10108, new SwallowMapPlayerHandler(this));
        this.register(Game.oSERVER_MSG_REFURBISH_ITEM_PUSH.class.getName(), 10115, new RefreshMapItemHandler(this));
        this.register(Game.oSERVER_MSG_PICKUP_ITEM_AWS.class.getName(), 10110, new PickItemBroadcastHandler(this));
        this.register(Game.oSERVER_MSG_USE_ITEM_AWS.class.getName(), 10111, new UseItemHandler(this));
        this.register(Game.oSERVER_MSG_UPDATE_BUFF_PUSH.class.getName(), 10118, new UpdateBuffHandler(this));
        this.register(Game.oSERVER_MSG_BUFF_IMMUNE_PUSH.class.getName(), 10119, new BuffImmunityHandler(this));
        this.register(Game.oSERVER_MSG_PLOT_TRIGGER_PUSH.class.getName(), 10112, new MechanismTriggerHandler(this));
        this.register(Game.oSERVER_MSG_PLOT_HIT_PUSH.class.getName(), 10113, new MechanismDamageHandler(this));
        this.register(Game.oSERVER_MSG_PLAYER_GIF_AWS.class.getName(), 10117, new EmoteHandler(this));
        this.register(Game.oSERVER_MSG_PLAYER_REVIVE_AWS.class.getName(), 10105, new ReviveBroadcastHandler(this));
        this.register(Game.oSERVER_GAME_SETTLEMENT_PUSH.class.getName(), 10102, new RoundEndHandler(this));
        this.register(Game.oSERVER_MSG_RANK_LIST_AWS.class.getName(), 10200, new SeasonRankHandler(this));
        this.register(Game.oSERVER_MSG_MAIL_LIST_PUSH.class.getName(), 10301, new ServerMailListHandler(this));
        this.register(Game.oSERVER_MSG_MAIL_OPEN_AWS.class.getName(), 10302, new OpenMailHandler(this));
        this.register(Game.oSERVER_MSG_MAIL_NEW_PUSH.class.getName(), 10303, new NewMailHandler(this));
        this.register(Game.oSERVER_MSG_MAIL_DEL_PUSH.class.getName(), 10304, new DeleteMailHandler(this));
        this.register(Game.oSERVER_MSG_SIGN_AWS.class.getName(), 10401, new SignInCallbackHandler(this));
        this.register(Game.oSERVER_MSG_TASK_LIST_PUSH.class.getName(), 10501, new PushTaskListHandler(this));
        this.register(Game.oSERVER_MSG_TASK_ADD_PUSH.class.getName(), 10502, new NewTaskCallbackHandler(this));
        this.register(Game.oSERVER_MSG_TASK_UPDATE_PUSH.class.getName(), 10503, new RefreshTaskProgressHandler(this));
        this.register(Game.oSERVER_MSG_TASK_REWARD_AWS.class.getName(), 10504, new TaskRewardHandler(this));
        this.register(Game.oSERVER_MSG_NEW_DAY_COMING_PUSH.class.getName(), 10601, new NewDayHandler(this));
        this.register(Game.oSERVER_MSG_SHARE_INFO_AWS.class.getName(), 10550, new ShareInfoHandler(this));
        this.register(Game.oSERVER_MSG_PAY_NOTIFY_PUSH.class.getName(), 10701, new RechargeNoticeHandler(this));

    }

     /**
      * Expects the short name stored by register, such as oCLIENT_VOTE_MAP_REQ, not the full class
      * name. An unknown name yields null, which throws NullPointerException when unboxed to short.
      */
     short getIdByName(String name) {
        return this.nameToId.get(name);
    }

     /**
      * Delegates unchanged to getIdByName, so the same short-name rule and null case apply.
      */
     short lookupId(String name) {
        return this.getIdByName(name);
    }

}
