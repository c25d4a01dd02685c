// Stand-in game server: one client link on the gate port, answering the game's requests.
package com.elvano.stub.gameserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import renvotra.Account.oCLIENT_MSG_CREATE_PLAYER_REQ;
import renvotra.Account.oCLIENT_MSG_LOGIN_REQ;
import renvotra.Account.oCLIENT_MSG_RAPID_LOGIN_REQ;
import renvotra.Account.oCLIENT_TIME_DELAY_TEST;
import renvotra.Account.oSERVER_MSG_CHARACTER_INFO_PUSH;
import renvotra.Account.oSERVER_MSG_CREATE_PLAYER_AWS;
import renvotra.Account.oSERVER_MSG_LOGIN_AWS;
import renvotra.Account.oSERVER_MSG_RELOGIN_PUSH;
import renvotra.Account.oSERVER_TIME_DELAY_TEST;
import renvotra.Common;
import renvotra.Game;

/**
 * Serves one gate link and handles each frame under the server's lock. Until the account has a
 * name, only login, rapid login, creation and the delay test are answered; after that, ids 1100 to
 * 1110 go to battle and the rest go to the menu. Login makes or finds the account by guid and
 * takes it from any older link. A match seats the player and 3 or 5 robots, one a second, and
 * starts 5 s after the last. Timer callbacks relock, act only while the account keeps that battle,
 * and answer on its current link. Robots never move, so only the player's moves test contact.
 */
class GateSession {
    /** cards the game's tables know, and skins per card (assets/xml/monster.csv, skin.csv) */
    static final int CARDS = 3, SKINS_PER_CARD = 3, TASKS = 3;
    /** the share panel shows each share as worth 5 (PopupHelper.updateShareCounts) */
    static final int SHARE_REWARD = 5;
    /** prices: monster.csv column 11, skin.csv column 6; rewards (type 1 diamonds, 2 a card, 3 a skin, then the
     * amount or id): task.csv columns 6-7, signin.csv columns 1-2; a mission's kind and target: task.csv columns 4-5 */
    static final List<String[]> MONSTER_CSV = GameServer.csv("monster"), SKIN_CSV = GameServer.csv("skin"),
            TASK_CSV = GameServer.csv("task"), SIGNIN_CSV = GameServer.csv("signin");

    final GameServer server;
    final Socket socket;
    Account acc;

    GateSession(GameServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    static int defaultSkin(int card) {
        return (card - 1) * SKINS_PER_CARD + 1;
    }

    void run() {
        try {
            Object[] f;
            while ((f = GameServer.readFrame(socket.getInputStream())) != null) {
                server.lastActivity = System.currentTimeMillis();
                synchronized (server) {
                    try {
                        handle((Integer) f[0], (byte[]) f[1]);
                    } catch (RuntimeException e) {
                        GameServer.log("message " + f[0] + " refused: " + e);
                    }
                }
            }
        } catch (IOException e) {
            if (!server.stopped) GameServer.log("gate link: " + e.getMessage());
        } finally {
            synchronized (server) {
                if (acc != null && acc.session == this) acc.session = null;
            }
            server.sockets.remove(socket);
            GameServer.close(socket);
        }
    }

    void send(int id, MessageLite msg) {
        try {
            GameServer.writeFrame(socket.getOutputStream(), id, msg);
        } catch (IOException e) {
            GameServer.log("send " + id + ": " + e.getMessage());
        }
    }

    void handle(int id, byte[] b) throws InvalidProtocolBufferException {
        if (id == 1001) {
            login(oCLIENT_MSG_LOGIN_REQ.parseFrom(b).getGuid());
        } else if (id == 1000) {
            oCLIENT_MSG_RAPID_LOGIN_REQ req = oCLIENT_MSG_RAPID_LOGIN_REQ.parseFrom(b);
            Account a = server.byAccount.get(req.getAccount());
            if (a == null || !a.rapidToken.equals(req.getRapidtoken())) {
                send(10001, oSERVER_MSG_LOGIN_AWS.newBuilder().setCode(23).build());
            } else {
                login(a.guid);
            }
        } else if (id == 1002) {
            createPlayer(oCLIENT_MSG_CREATE_PLAYER_REQ.parseFrom(b).getName());
        } else if (id == 9001) {
            Common.oDelayTest t = oCLIENT_TIME_DELAY_TEST.parseFrom(b).getTest();
            send(19001, oSERVER_TIME_DELAY_TEST.newBuilder().setTest(Common.oDelayTest.newBuilder()
                    .setClientTick(t.getClientTick()).setServerTick(System.currentTimeMillis())).build());
        } else if (acc == null || acc.name == null) {
            GameServer.log("message " + id + " before login, ignored");
        } else if (id >= 1100 && id <= 1110) {
            battle(id, b);
        } else {
            menu(id, b);
        }
    }

    private void login(String guid) {
        Account a = server.byGuid.get(guid);
        if (a == null) {
            a = new Account(guid, server.nextId++);
            server.byGuid.put(guid, a);
            server.byAccount.put(a.account, a);
        }
        // a second login pushes the first one out
        if (a.session != null && a.session != this) a.session.send(10003, oSERVER_MSG_RELOGIN_PUSH.newBuilder().setCode(1).build());
        a.session = this;
        acc = a;
        send(10001, oSERVER_MSG_LOGIN_AWS.newBuilder().setCode(1).setAccount(a.account).setRapidtoken(a.rapidToken)
                .setIsnew(a.name == null).build());
        if (a.name != null) initSet();
    }

    private void createPlayer(String name) {
        int code = 1;
        if (acc == null || acc.name != null) code = 3;
        else if (name.trim().isEmpty() || name.length() > 12) code = 28;
        else for (Account other : server.byGuid.values()) if (name.equals(other.name)) code = 26;
        send(10002, oSERVER_MSG_CREATE_PLAYER_AWS.newBuilder().setCode(code).build());
        if (code != 1) return;
        acc.name = name;
        acc.cards.put(1, defaultSkin(1));
        acc.skins.add(defaultSkin(1));
        acc.mails.add(Common.oMailInfo.newBuilder().setMailID(server.nextId++).setTitle("welcome").setReadFlag(false)
                .setAddresser("system").setAuthorTime(System.currentTimeMillis()).setContent("welcome").setAccessory(50).build());
        for (int t = 1; t <= TASKS; t++) {
            acc.tasks.add(Common.oTaskInfo.newBuilder().setUniqueid(server.nextId++).setTaskid(t).setRate(0)
                    .setTaskflag(Common.eTaskFlag.task_doing).build());
        }
        initSet();
    }

    /** The five pushes the client waits for before home, in this order (cards before tasks). */
    private void initSet() {
        Account a = acc;
        Common.oCharacterInfo info = Common.oCharacterInfo.newBuilder().setUserid(a.charId).setCharid(a.charId)
                .setUniqueid(a.charId).setNickname(a.name).setLevel(1).setExp(0).setVip(0).setRmb(0)
                .setDiamond(a.diamonds).setGold(a.gold).setBattlemonsterid(a.battleMonsterId)
                .setCardinventorynum(a.cards.size()).setSeasonhonormax(a.seasonHonor).setBattlecount(a.battleCount).setSigndaycount(a.signDayCount)
                .setSignlasttime(a.signLastTime).setCreatetime(a.createTime).setEndtime(0).build();
        send(10004, oSERVER_MSG_CHARACTER_INFO_PUSH.newBuilder().setCode(1).setInfo(info)
                .setServerTime(System.currentTimeMillis()).build());
        Game.oSERVER_MSG_CARD_INFO_PUSH.Builder cards = Game.oSERVER_MSG_CARD_INFO_PUSH.newBuilder().setCode(1);
        for (int card : a.cards.keySet()) cards.addCardInfo(cardInfo(card));
        send(10005, cards.build());
        Game.oSERVER_MSG_SKIN_INFO_PUSH.Builder skins = Game.oSERVER_MSG_SKIN_INFO_PUSH.newBuilder().setCode(1);
        for (int skin : a.skins) skins.addSkinInfo(Common.oSkinInfo.newBuilder().setSkinID(skin));
        send(10006, skins.build());
        send(10301, Game.oSERVER_MSG_MAIL_LIST_PUSH.newBuilder().addAllMailList(a.mails).build());
        send(10501, Game.oSERVER_MSG_TASK_LIST_PUSH.newBuilder().setCode(1).addAllTasklist(a.tasks).build());
        if (a.battle != null && a.battle.started) send(10101, a.battle.startPush());
    }

    private Common.oCardInfo cardInfo(int card) {
        return Common.oCardInfo.newBuilder().setCardID(card).setSkinID(acc.cards.get(card)).build();
    }

    /** A new card wears its first skin. */
    private void addCard(int card) {
        acc.cards.put(card, defaultSkin(card));
        acc.skins.add(defaultSkin(card));
        send(10012, Game.oSERVER_MSG_ADD_CARD_PUSH.newBuilder().setCode(1).setCardID(card).build());
        advanceTasks(10, acc.cards.size(), false);
    }

    /** Open missions of a kind (1 foods eaten, 2 rounds played, 10 monsters owned) move by count, or to it; done at their target. */
    private void advanceTasks(int kind, int count, boolean add) {
        Game.oSERVER_MSG_TASK_UPDATE_PUSH.Builder update = Game.oSERVER_MSG_TASK_UPDATE_PUSH.newBuilder().setCode(1);
        for (int i = 0; i < acc.tasks.size(); i++) {
            Common.oTaskInfo t = acc.tasks.get(i);
            if (t.getTaskflag() != Common.eTaskFlag.task_doing || GameServer.at(TASK_CSV, t.getTaskid(), 4) != kind) continue;
            int target = GameServer.at(TASK_CSV, t.getTaskid(), 5), rate = Math.min(target, add ? t.getRate() + count : count);
            t = t.toBuilder().setRate(rate).setTaskflag(rate >= target ? Common.eTaskFlag.task_done : Common.eTaskFlag.task_doing).build();
            acc.tasks.set(i, t);
            update.addTaskinfo(t);
        }
        if (update.getTaskinfoCount() > 0) push(10503, update.build());
    }

    private void reward(int type, int value) {
        if (type == 1) acc.diamonds += value;
        else if (type == 2 && !acc.cards.containsKey(value)) addCard(value);
        else if (type == 3 && acc.skins.add(value)) send(10013, Game.oSERVER_MSG_ADD_SKIN_PUSH.newBuilder().setCode(1).setSkinID(value).build());
    }

    private void diamonds() {
        send(10011, Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.newBuilder().setCode(1).addInfo(Game.oUPDATE_CHAR_INFO
                .newBuilder().setInfoType(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_DIAMOND).setValue(acc.diamonds)).build());
    }

    private void menu(int id, byte[] b) throws InvalidProtocolBufferException {
        Account a = acc;
        if (id == 1003) {
            int m = Game.oCLIENT_MSG_SELECT_MONSTER_REQ.parseFrom(b).getMonsterID();
            boolean own = a.cards.containsKey(m);
            if (own) a.battleMonsterId = m;
            send(10007, Game.oSERVER_MSG_SELECT_MONSTER_AWS.newBuilder().setCode(own ? 1 : 6).setMonsterID(m).build());
        } else if (id == 1004) {
            Game.oCLIENT_MSG_CHANGE_SKIN_REQ req = Game.oCLIENT_MSG_CHANGE_SKIN_REQ.parseFrom(b);
            boolean own = a.cards.containsKey(req.getMonsterID()) && a.skins.contains(req.getSkinID());
            if (own) a.cards.put(req.getMonsterID(), req.getSkinID());
            Game.oSERVER_MSG_CHANGE_SKIN_AWS.Builder aws = Game.oSERVER_MSG_CHANGE_SKIN_AWS.newBuilder().setCode(own ? 1 : 7);
            if (own) aws.setCardInfo(cardInfo(req.getMonsterID()));
            send(10008, aws.build());
        } else if (id == 1005) {
            int card = Game.oCLIENT_MSG_BUY_MONSTER_REQ.parseFrom(b).getCardID();
            int code = card < 1 || card > CARDS ? 8 : a.cards.containsKey(card) ? 10 : a.diamonds < GameServer.at(MONSTER_CSV, card, 11) ? 9 : 1;
            if (code == 1) a.diamonds -= GameServer.at(MONSTER_CSV, card, 11);
            send(10009, Game.oSERVER_MSG_BUY_MONSTER_AWS.newBuilder().setCode(code).setDimond(a.diamonds).setCardID(card)
                    .setSkinID(defaultSkin(card)).build());
            if (code == 1) addCard(card);
        } else if (id == 1006) {
            int skin = Game.oCLIENT_MSG_BUY_SKIN_REQ.parseFrom(b).getSkinID();
            int code = skin < 1 || skin > CARDS * SKINS_PER_CARD ? 11 : a.skins.contains(skin) ? 13 : a.diamonds < GameServer.at(SKIN_CSV, skin, 6) ? 12 : 1;
            if (code == 1) {
                a.diamonds -= GameServer.at(SKIN_CSV, skin, 6);
                a.skins.add(skin);
            }
            send(10010, Game.oSERVER_MSG_BUY_SKIN_AWS.newBuilder().setCode(code).setDimond(a.diamonds).setSkinID(skin).build());
            if (code == 1) send(10013, Game.oSERVER_MSG_ADD_SKIN_PUSH.newBuilder().setCode(1).setSkinID(skin).build());
        } else if (id == 1200) {
            Game.oCLIENT_MSG_RANK_LIST_REQ req = Game.oCLIENT_MSG_RANK_LIST_REQ.parseFrom(b);
            List<Account> all = new ArrayList<>();
            for (Account o : server.byGuid.values()) if (o.name != null) all.add(o);
            all.sort((x, y) -> y.seasonHonor - x.seasonHonor);
            Game.oSERVER_MSG_RANK_LIST_AWS.Builder aws = Game.oSERVER_MSG_RANK_LIST_AWS.newBuilder().setCode(1)
                    .setYourRanking(all.indexOf(a) + 1);
            for (int i = Math.max(req.getStartRanking(), 1); i <= Math.min(req.getEndRanking(), all.size()); i++) {
                aws.addRankInfo(Game.oRANK_INFO.newBuilder().setNickName(all.get(i - 1).name).setValue(all.get(i - 1).seasonHonor));
            }
            send(10200, aws.build());
        } else if (id == 1301) {
            long mailId = Game.oCLIENT_MSG_MAIL_OPEN_REQ.parseFrom(b).getMailID();
            Common.oMailInfo mail = null;
            for (Common.oMailInfo m : a.mails) if (m.getMailID() == mailId) mail = m;
            if (mail == null) {
                send(10302, Game.oSERVER_MSG_MAIL_OPEN_AWS.newBuilder().setCode(18).setMailID(mailId).build());
                return;
            }
            a.mails.remove(mail);
            a.diamonds += mail.getAccessory();
            send(10302, Game.oSERVER_MSG_MAIL_OPEN_AWS.newBuilder().setCode(1).setMailID(mailId).setDiamond(mail.getAccessory()).build());
            send(10304, Game.oSERVER_MSG_MAIL_DEL_PUSH.newBuilder().setMailID(mailId).build());
            diamonds();
        } else if (id == 1401) {
            long day = System.currentTimeMillis() / 86400000L;
            if (a.signLastTime / 86400000L == day && a.signDayCount > 0) {
                send(10401, Game.oSERVER_MSG_SIGN_AWS.newBuilder().setCode(21).build());
                return;
            }
            // the row the sign panel shows for the next day
            String[] row = SIGNIN_CSV.get((a.signDayCount >= 7 ? 7 : 0) + a.signDayCount % 7);
            int type = Integer.parseInt(row[1]), value = Integer.parseInt(row[2]);
            a.signDayCount = a.signDayCount % 7 + 1;
            a.signLastTime = System.currentTimeMillis();
            reward(type, value);
            send(10401, Game.oSERVER_MSG_SIGN_AWS.newBuilder().setCode(1).setDayCount(a.signDayCount).setLastTime(a.signLastTime)
                    .setAwardType(type).setAwardParam(value).setDiamond(a.diamonds).build());
            diamonds();
        } else if (id == 1501) {
            long uid = Game.oCLIENT_MSG_TASK_REWARD_REQ.parseFrom(b).getUniqueid();
            for (int i = 0; i < a.tasks.size(); i++) {
                Common.oTaskInfo t = a.tasks.get(i);
                if (t.getUniqueid() != uid || t.getTaskflag() != Common.eTaskFlag.task_done) continue;
                a.tasks.set(i, t.toBuilder().setTaskflag(Common.eTaskFlag.task_rewarded).build());
                int type = GameServer.at(TASK_CSV, t.getTaskid(), 6), value = GameServer.at(TASK_CSV, t.getTaskid(), 7);
                reward(type, value);
                send(10504, Game.oSERVER_MSG_TASK_REWARD_AWS.newBuilder().setCode(1).setUniqueid(uid).setDiamond(type == 1 ? value : 0).build());
                send(10503, Game.oSERVER_MSG_TASK_UPDATE_PUSH.newBuilder().setCode(1).addTaskinfo(a.tasks.get(i)).build());
                diamonds();
                return;
            }
            send(10504, Game.oSERVER_MSG_TASK_REWARD_AWS.newBuilder().setCode(24).setUniqueid(uid).build());
        } else if (id == 1550 || id == 1551) {
            long day = System.currentTimeMillis() / 86400000L;
            if (a.shareDay != day) a.shareToday = 0;
            a.shareDay = day;
            if (id == 1551) {
                a.shareToday++;
                a.shareTotal++;
                a.diamonds += SHARE_REWARD;
            }
            send(10550, Game.oSERVER_MSG_SHARE_INFO_AWS.newBuilder().setCode(1).setToday(a.shareToday).setTotal(a.shareTotal).build());
            if (id == 1551) diamonds();
        } else {
            GameServer.log("message " + id + " not handled");
        }
    }

    // ---- match and battle ----

    private void battle(int id, byte[] b) throws InvalidProtocolBufferException {
        Battle bt = acc.battle;
        if (id == 1100) {
            Game.oCLIENT_MATCH_GAME_REQ req = Game.oCLIENT_MATCH_GAME_REQ.parseFrom(b);
            int type = req.getMatchtype().getNumber();
            bt = acc.battle = new Battle(type);
            int count = type == 1 ? 4 : 6;
            for (int i = 0; i < count; i++) {
                Battle.Unit u = new Battle.Unit();
                u.id = i == 0 ? acc.charId : server.nextId++;
                u.name = i == 0 ? acc.name : "robot" + i;
                u.monster = i == 0 ? acc.battleMonsterId : 1 + i % CARDS;
                u.skin = i == 0 ? acc.cards.get(acc.battleMonsterId) : defaultSkin(u.monster);
                u.team = type == 3 ? 1 + i % 2 : 0;
                u.x = Battle.pos();
                u.y = Battle.pos();
                u.points = Math.max(0, i - 1) * 30; // robots from level 1 up, most of them larger than a new player
                bt.units.add(u);
            }
            seat(bt);
            return;
        }
        if (bt == null) return;
        long me = acc.charId;
        if (id == 1101) {
            if (bt.started) return;
            bt.startTask.cancel(false);
            acc.battle = null;
            send(10103, Game.oSERVER_GAME_CANCEL_PUSH.newBuilder().setCode(1).setPlayerID(me).build());
        } else if (id == 1102) {
            if (bt.started) return;
            bt.mapId = Game.oCLIENT_VOTE_MAP_REQ.parseFrom(b).getMapID();
            send(10104, Game.oSERVER_VOTE_MAP_AWS.newBuilder().setCode(1).setPlayerID(me).setMapID(bt.mapId).build());
            if (bt.seated < bt.units.size()) return; // the room fills first
            bt.startTask.cancel(false);
            final Battle room = bt;
            bt.startTask = server.timer.schedule(() -> startBattle(room), 1, TimeUnit.SECONDS);
        } else if (!bt.started) {
            GameServer.log("battle message " + id + " before the start, ignored");
        } else if (id == 1104) {
            Game.oCLIENT_MSG_PLAYER_MOVE_REQ req = Game.oCLIENT_MSG_PLAYER_MOVE_REQ.parseFrom(b);
            bt.unit(me).x = req.getX();
            bt.unit(me).y = req.getY();
            send(10106, Game.oSERVER_MSG_PLAYER_MOVE_AWS.newBuilder().setCode(1).setPlayerID(me).setX(req.getX())
                    .setY(req.getY()).setTick(req.getTick()).build());
            contact(bt, bt.unit(me));
        } else if (id == 1105) {
            Game.oCLIENT_MSG_PLAYER_STOP_REQ req = Game.oCLIENT_MSG_PLAYER_STOP_REQ.parseFrom(b);
            bt.unit(me).x = req.getX();
            bt.unit(me).y = req.getY();
            send(10107, Game.oSERVER_MSG_PLAYER_STOP_AWS.newBuilder().setCode(1).setPlayerID(me).setX(req.getX()).setY(req.getY()).build());
            contact(bt, bt.unit(me));
        } else if (id == 1107) {
            long food = Game.oCLIENT_MSG_DEVOUR_FOOD_REQ.parseFrom(b).getFoodSerialID();
            int[] f = bt.foods.remove(food);
            if (f == null) return;
            Battle.Unit u = bt.unit(me);
            u.points += f[0];
            u.killFood++;
            send(10109, Game.oSERVER_MSG_DEVOUR_FOOD_AWS.newBuilder().setCode(1).setPlayerID(me).setFoodSerialID(food)
                    .setCurPoint(u.points).build());
            long added = bt.addFood();
            int[] n = bt.foods.get(added);
            send(10114, Game.oSERVER_MSG_REFURBISH_FOOD_PUSH.newBuilder().setCode(1).setFoodSerialID(added).setFoodID(n[0])
                    .setX(n[1]).setY(n[2]).setSceneID(bt.mapId).build());
            battleInfo(me, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_CUR_POINT, u.points);
            battleInfo(me, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_FOOD, u.killFood);
        } else if (id == 1106) {
            final Battle.Unit victim = bt.unit(Game.oCLIENT_MSG_DEVOUR_ENEMY_REQ.parseFrom(b).getKilledPalyerID());
            Battle.Unit u = bt.unit(me);
            if (victim == null || !victim.alive || victim == u) return;
            devour(bt, u, victim);
        } else if (id == 1103) {
            if (!bt.unit(me).alive) revive(bt, bt.unit(me));
        } else if (id == 1108) {
            long item = Game.oCLIENT_MSG_PICKUP_ITEM_REQ.parseFrom(b).getItemSerialID();
            if (bt.items.remove(item) == null) return;
            send(10110, Game.oSERVER_MSG_PICKUP_ITEM_AWS.newBuilder().setCode(1).setPlayerID(me).setItemSerialID(item).build());
            long added = bt.addItem();
            int[] n = bt.items.get(added);
            send(10115, Game.oSERVER_MSG_REFURBISH_ITEM_PUSH.newBuilder().setCode(1).setItemSerialID(added).setItemID(n[0])
                    .setX(n[1]).setY(n[2]).setSceneID(bt.mapId).build());
        } else if (id == 1109) {
            Game.oCLIENT_MSG_USE_ITEM_REQ req = Game.oCLIENT_MSG_USE_ITEM_REQ.parseFrom(b);
            bt.unit(me).itemsUsed++;
            send(10111, Game.oSERVER_MSG_USE_ITEM_AWS.newBuilder().setCode(1).setPlayerID(me).setItemID(req.getItemID())
                    .addAllWhoID(req.getWhoIDList()).build());
            for (long who : req.getWhoIDList())
                if (bt.unit(who) != null) applyMagic(bt, bt.unit(who), GameServer.at(Battle.ITEM_CSV, req.getItemID(), 8));
        } else if (id == 1110) {
            send(10117, Game.oSERVER_MSG_PLAYER_GIF_AWS.newBuilder().setCode(1).setPlayerID(me)
                    .setGifID(Game.oCLIENT_MSG_PLAYER_GIF_REQ.parseFrom(b).getGifID()).build());
        }
    }

    /** Timers answer on the account's current link, which a reconnect may have replaced. */
    private void push(int id, MessageLite msg) {
        if (acc.session != null) acc.session.send(id, msg);
    }

    private void battleInfo(long player, Game.BATTLE_INFO_TYPE type, int value) {
        push(10116, Game.oSERVER_MSG_UPDATE_BATTLE_INFO_PUSH.newBuilder().setCode(1).setPlayerID(player)
                .setBattleInfo(Game.oUPDATE_BATTLE_INFO.newBuilder().setInfoType(type).setValue(value)).build());
    }

    /** Seats the next unit, one a second; once the room is full the round starts after the client's 5 s countdown. */
    private void seat(Battle bt) {
        synchronized (server) {
            if (acc.battle != bt) return;
            push(10100, bt.matchAnswer(bt.units.get(bt.seated++)));
            if (bt.seated < bt.units.size()) bt.startTask = server.timer.schedule(() -> seat(bt), 1, TimeUnit.SECONDS);
            else bt.startTask = server.timer.schedule(() -> startBattle(bt), 5, TimeUnit.SECONDS);
        }
    }

    /** The devour rule: the victim dies and the eater gains half its points plus one. */
    private void devour(Battle bt, Battle.Unit u, Battle.Unit victim) {
        victim.alive = false;
        victim.killed++;
        victim.streak = 0;
        u.killEnemy++;
        u.streakMax = Math.max(u.streakMax, ++u.streak);
        u.points += victim.points / 2 + 1;
        send(10108, Game.oSERVER_MSG_DEVOUR_ENEMY_AWS.newBuilder().setCode(1).setKillPlayerID(u.id)
                .setKilledPlayerID(victim.id).setCurPoint(u.points).build());
        battleInfo(u.id, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_CUR_POINT, u.points);
        battleInfo(u.id, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_ENEMY, u.killEnemy);
        battleInfo(u.id, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_KILL_STREAK, u.streak);
        // robots come back by themselves, the player when it asks (1103)
        if (victim.id != acc.charId) server.timer.schedule(() -> revive(bt, victim), 3, TimeUnit.SECONDS);
    }

    /**
     * Where the player's body (its width at its level) reaches: a larger robot, not of its team, eats it unless it
     * is invincible (buff 4); a trap fires, then waits its interval (plot.csv column 6, ms).
     */
    private void contact(Battle bt, Battle.Unit me) {
        if (!me.alive) return;
        for (Battle.Unit r : bt.units)
            if (r.alive && Battle.level(r.points) > Battle.level(me.points) && (r.team == 0 || r.team != me.team)
                    && !me.buffs.containsKey(4) && Math.hypot(r.x - me.x, r.y - me.y) < Battle.width(me.points)) {
                devour(bt, r, me);
                return;
            }
        long now = System.currentTimeMillis();
        for (int i = 0; i < bt.traps.length; i++) {
            int[] t = bt.traps[i];
            if (now < bt.trapReady[i] || Math.hypot(t[1] - me.x, t[2] - me.y) >= Battle.width(me.points)) continue;
            bt.trapReady[i] = now + GameServer.at(Battle.PLOT_CSV, t[0], 6);
            send(10112, Game.oSERVER_MSG_PLOT_TRIGGER_PUSH.newBuilder().setCode(1).setTriggerPlotID(t[0]).setX(t[1]).setY(t[2]).build());
            send(10113, Game.oSERVER_MSG_PLOT_HIT_PUSH.newBuilder().setCode(1).setPoltID(t[0]).addPlayerID(me.id).build());
        }
    }

    /** A magic on a unit till it ends (magic.csv: column 3 harmful, 4 its buff, 6 ms); invincibility (buff 4) wards off harm. */
    private void applyMagic(Battle bt, Battle.Unit u, int magic) {
        int buff = GameServer.at(Battle.MAGIC_CSV, magic, 4), ms = GameServer.at(Battle.MAGIC_CSV, magic, 6);
        if (GameServer.at(Battle.MAGIC_CSV, magic, 3) == 1 && u.buffs.containsKey(4)) {
            send(10119, Game.oSERVER_MSG_BUFF_IMMUNE_PUSH.newBuilder().setPlayerID(u.id).setBuffID(buff).build());
            return;
        }
        long end = System.currentTimeMillis() + ms;
        u.buffs.put(buff, end);
        Game.oSERVER_MSG_UPDATE_BUFF_PUSH.Builder push = Game.oSERVER_MSG_UPDATE_BUFF_PUSH.newBuilder().setCode(1)
                .setPlayerID(u.id).setBuffID(buff).setMagicID(magic);
        send(10118, push.setEndTime(end).build());
        server.timer.schedule(() -> {
            synchronized (server) {
                if (acc.battle == bt && u.buffs.remove(buff, end)) push(10118, push.setEndTime(0).build());
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    private void startBattle(final Battle bt) {
        synchronized (server) {
            if (acc.battle != bt || bt.started) return;
            bt.started = true;
            for (int i = 0; i < Battle.FOODS; i++) bt.addFood();
            for (int i = 0; i < Battle.ITEMS; i++) bt.addItem();
            bt.traps = Battle.traps(bt.mapId);
            bt.trapReady = new long[bt.traps.length];
            bt.endAt = System.currentTimeMillis() + server.roundSeconds * 1000L;
            bt.endTask = server.timer.schedule(() -> endBattle(bt), server.roundSeconds, TimeUnit.SECONDS);
            push(10101, bt.startPush());
            for (Battle.Unit u : bt.units) if (u.points > 0) battleInfo(u.id, Game.BATTLE_INFO_TYPE.BATTLE_INFO_TYPE_CUR_POINT, u.points);
        }
    }

    private void revive(Battle bt, Battle.Unit u) {
        synchronized (server) {
            if (acc.battle != bt) return;
            u.alive = true;
            u.points = 0; // as the client revives: score 0, level 1
            u.x = Battle.pos();
            u.y = Battle.pos();
            push(10105, Game.oSERVER_MSG_PLAYER_REVIVE_AWS.newBuilder().setCode(1).setPlayerID(u.id).setDirection(0)
                    .setX(u.x).setY(u.y).build());
        }
    }

    private void endBattle(Battle bt) {
        synchronized (server) {
            if (acc.battle != bt) return;
            acc.battle = null;
            Game.oSERVER_GAME_SETTLEMENT_PUSH result = bt.settlement();
            acc.battleCount++;
            for (Game.oBATTLE_GIVE_REWARDS r : result.getBattleRewardsList()) {
                if (r.getPlayerID() == acc.charId) acc.seasonHonor += r.getAddHonor() ? r.getHonor() : -r.getHonor();
            }
            acc.diamonds += 10;
            push(10102, result);
            push(10011, Game.oSERVER_MSG_UPDATE_CHARINFO_PUSH.newBuilder().setCode(1)
                    .addInfo(Game.oUPDATE_CHAR_INFO.newBuilder().setInfoType(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_BATTLECOUNT).setValue(acc.battleCount))
                    .addInfo(Game.oUPDATE_CHAR_INFO.newBuilder().setInfoType(Game.CHAR_INFO_TYPE.CHAR_INFO_TYPE_DIAMOND).setValue(acc.diamonds)).build());
            advanceTasks(1, bt.unit(acc.charId).killFood, true);
            advanceTasks(2, 1, true);
        }
    }
}
