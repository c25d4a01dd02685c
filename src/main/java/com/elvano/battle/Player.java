/*
 * Holds one player's client-side state: currencies, progress counters and screen values, plus
 * lists of owned cards, mails, tasks and hatch counters, all created by the constructor. Server
 * push handlers turn protocol messages into PlayerData mails and UnitStats tasks and keep those
 * lists current. Full-list pushes rebuild a list, new and add pushes append to it, and delete and
 * update pushes edit entries found by id. Mails stay sorted newest first because addMail and
 * removeMail re-sort on every change, while tasks are only ordered when getDailyTasks builds its
 * grouped view. Both full-list pushes end in the same completion check, after which the shop
 * screen is shown.
 */
package com.elvano.battle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.elvano.game.GameApp;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.GameData2;
import com.elvano.data2.Counter;
import com.elvano.data2.PlayerData;
import com.elvano.screen.ScreenHolder;

import renvotra.Common;
import renvotra.Game;

public class Player {
    private int power;

    private int dailyCount;

    private int fame;

    private int exp;

    private int stamina;

    private int energy;

    private int rank;

    private ArrayList<com.elvano.battle.PlayerInfo> ownedCards;

    private int vipLevel;

    private int diamonds;

    private boolean loaded;

    private long lastSyncTime;

    /**
     * Each mail reuses PlayerData: the mail id goes in userId, the title in nickname, the read
     * flag in loggedIn, the sender in token, the send time in lastLoginTime, the content in
     * serverName and the attachment in serverId.
     */
    private ArrayList<com.elvano.data2.PlayerData> mails;

    private int hatchCount;

    /**
     * Built in the constructor as a MailComparator, which orders by lastLoginTime (the send time)
     * descending. addMail and removeMail re-sort the whole list with it.
     */
    private Comparator<PlayerData> mailComparator;

    private int hatchProgress;

    private int level;

    /**
     * Each task is a UnitStats with these fields: startTime holds the server's unique id, count
     * the task id, luck the progress rate, rage the task flag, and hp the table value that
     * getDailyTasks and resetDailyTasks filter on.
     */
    private ArrayList<com.elvano.battle.UnitStats> tasks;

    /**
     * The constructor fills this with four Counters whose values are 1 to 4.
     */
    private ArrayList<com.elvano.data2.Counter> hatchGrooves;

    /**
     * getDailyTasks uses this to order each flag group by ascending task id.
     */
    private Comparator<UnitStats> taskComparator;

    /**
     * removeUnreadMail keeps this at zero or above; addUnreadMail and setUnreadMail store their
     * result without clamping.
     */
    private int unreadMail;

    private long sessionStart;

    private int hatchSlots;

    private int questPoints;

    private int friendCount;

    public int getHatchProgress() {
        return this.hatchProgress;
    }

    public int getDailyCount() {
        return this.dailyCount;
    }

    public void setHatchCount(int hatchCount) {
        this.hatchCount = hatchCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * When add is false, the balance is floored at 0, so 10 diamonds minus 25 leaves 0, not -15.
     * When add is true, nothing caps the sum.
     */
    public void changeDiamonds(int count, boolean add) {
        if (add) {
            this.diamonds += count;
        }

        else {
            this.diamonds -= count;
            if (this.diamonds <= 0) {
                this.diamonds = 0;
            }

        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Clamps at zero: 2 unread minus 3 leaves 0. onMailDelPush calls this with 1 when it deletes
     * an unread mail.
     */
    public void removeUnreadMail(int count) {
        this.unreadMail -= count;
        if (this.unreadMail <= 0) {
            this.unreadMail = 0;
        }

    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public int getUnreadMail() {
        return this.unreadMail;
    }

    public int getTaskSlots() {
        return this.taskSlots;
    }

    private int taskSlots;

    public void setHatchSlots(int hatchSlots) {
        this.hatchSlots = hatchSlots;
    }

    public int getDiamonds() {
        return this.diamonds;
    }

    public void setTaskSlots(int taskSlots) {
        this.taskSlots = taskSlots;
    }

    public int getStamina() {
        return this.stamina;
    }

    public int getFriendCount() {
        return this.friendCount;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getExp() {
        return this.exp;
    }

    /**
     * Does a linear search comparing the server's unique task id with each task's startTime and
     * returns the first match. A null list or an empty list is logged as an error and gives null,
     * as does an id that is not found.
     */
    public UnitStats findTask(long startTime) {
        UnitStats task = null;
        if (this.tasks == null) {
            Logger.error("玩家的taskList为null！！！！！！！！");
        }

        else if (this.tasks.size() > 0) {
            for (int i = 0; i < this.tasks.size(); i++) {
                if (startTime == ((com.elvano.battle.UnitStats) this.tasks.get(i)).getStartTime()) {

                    return this.tasks.get(i);
                }

            }

        }

        else {
            Logger.error("玩家的taskList的size居然小于等于0！！！！！！！！");
        }

        return task;
    }

    public int getFame() {
        return this.fame;
    }

    public ArrayList<com.elvano.battle.UnitStats> getTasks() {
        return this.tasks;
    }

    public int getPower() {
        return this.power;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public ArrayList<com.elvano.data2.PlayerData> getMails() {
        return this.mails;
    }

    /**
     * Only tasks whose hp table value is 1 are touched: their progress (luck) and flag (rage)
     * return to 0 and enabled becomes false.
     */
    public void resetDailyTasks() {
        for (int i = 0; i < this.tasks.size(); i++) {
            com.elvano.battle.UnitStats info = (com.elvano.battle.UnitStats) this.tasks.get(i);
            if (info != null && info.getHp() == 1) {
                info.setLuck(0);
                info.setRage(0);
                info.setEnabled(false);
            }

        }

    }

    /**
     * Returns the first owned card whose getLevel() equals the argument, or null if none does.
     */
    public PlayerInfo getCurCard(int level) {
        PlayerInfo info = null;
        if (this.ownedCards == null) {
            Logger.info("getCurCard中的ownedCardList居然为null");
        }

        if (this.ownedCards.size() <= 0) {
            Logger.info("getCurCard中的ownedCardList的size居然等于或小于0");
        }

        for (int i = 0; i < this.ownedCards.size(); i++) {
            info = (PlayerInfo) this.ownedCards.get(i);

            if (info.getLevel() == level) {
                return info;
            }
        }

        return null;
    }

    /**
     * Updates each pushed task in place after finding it by unique id: its task id, progress and
     * flag are overwritten. Ids that are not found are skipped rather than added, and a flag of 1
     * also sets enabled to false. The mission red dot is refreshed once after the loop, even for
     * an empty push.
     */
    public void onTaskUpdatePush(Game.oSERVER_MSG_TASK_UPDATE_PUSH value) {
        int size = value.getTaskinfoList().size();
        for (int i = 0; i < size; i++) {
            long id = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getUniqueid();
            int taskId = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getTaskid();
            int count = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getRate();
            int rage = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getTaskflag().getNumber();

            UnitStats stats = findTask(id);
            if (stats != null) {
                stats.setCount(taskId);
                stats.setLuck(count);
                stats.setRage(rage);

                if (stats.getRage() == 1) {
                    stats.setEnabled(false);
                }

            }
        }

        GameApp.instance.getShopScreen().refreshMissionRedDot();
    }

    /**
     * Matches id against getLevel(), the same test as getCurCard, so both return the same card for
     * the same number.
     */
    public PlayerInfo getCardById(int id) {
        PlayerInfo playerInfo = null;
        if (this.ownedCards == null) {
            Logger.info("getCardById中的ownedCardList居然为null");
        }

        if (this.ownedCards.size() <= 0) {
            Logger.info("getCardById中的ownedCardList的size居然等于或小于0");
        }

        for (int i = 0; i < this.ownedCards.size(); i++) {
            playerInfo = (PlayerInfo) this.ownedCards.get(i);

            if (playerInfo.getLevel() == id) {
                return playerInfo;
            }

        }

        return null;
    }

    /**
     * Rebuilds the mail list from a full push. It counts entries whose read flag is false, adds
     * each one through addMail, which re-sorts after every insert, and then stores the unread
     * total. For example, three mails with one read gives an unread count of 2.
     */
    public void onMailListPush(Game.oSERVER_MSG_MAIL_LIST_PUSH value) {
        int count = 0;
        // The list cleared here is the one held by the data manager's extra-info player, while the
        // loop adds entries to this instance through addMail.
        GameApp.instance.getDataManager().getExtraInfo().getMails().clear();
        int size = value.getMailListList().size();

        Logger.info("初始化邮件数据！！！！！！！！！！！！！！！！ " + size);
        for (int i = 0; i < size; i++) {
            long mailId = value.getMailList(i).getMailID();
            String title = value.getMailList(i).getTitle();
            boolean readFlag = value.getMailList(i).getReadFlag();
            if (!readFlag) {
                count++;
            }

            String SendName = value.getMailList(i).getAddresser();
            long sendTime = value.getMailList(i).getAuthorTime();
            String content = value.getMailList(i).getContent();
            int attachment = value.getMailList(i).getAccessory();

            PlayerData data = new PlayerData();
            data.getUserInfo().setUserId(mailId);
            data.getUserInfo().setNickname(title);
            data.getUserInfo().setLoggedIn(readFlag);
            data.getUserInfo().setToken(SendName);

            Logger.info("初始化邮件title " + data.getUserInfo().getNickname());
            data.getUserInfo().setLastLoginTime(sendTime);

            data.getServerInfo().setServerName(content);
            data.getServerInfo().setServerId(attachment);

            addMail(data);
        }

        // The unread total is written to the extra-info player, replacing any earlier count rather
        // than adding to it.
        GameApp.instance.getDataManager().getExtraInfo().setUnreadMail(count);

        // Records that the mail data has arrived. onTaskListPush adds FLAG_VISIBLE the same way,
        // and both then run the identical check below.
        GameApp.instance.getDataManager().addFlag(PlayerState.FLAG_SYNC);
        Logger.error("Player.INIT_FLAG_MAIL!!!!!!!!!!!!!!!");

        // The switch to the shop screen happens only when the data manager reports complete and
        // the extra-info quest points equal LOGIN_ID or EXTRA_ID. It creates the monster for the
        // extra-info level, hides the loading popup and shows the shop.
        if (GameApp.instance.getDataManager().isComplete()) {
            if (GameApp.instance.getDataManager().getExtraInfo().getQuestPoints() == ScreenHolder.LOGIN_ID
                    || GameApp.instance.getDataManager().getExtraInfo().getQuestPoints() == ScreenHolder.EXTRA_ID) {
                Logger.info("初始化玩家出战怪物id！！！！！！！！！！！！！！！！！！！！！！ "
                        + GameApp.instance.getDataManager().getExtraInfo().getLevel());
                GameApp.instance.getMenuScreen().createMonster(GameApp.instance.getDataManager().getExtraInfo().getLevel(),
                        GameApp.instance.getDataManager());
                PopupHelper.hideLoading();
                GameApp.instance.showShop();
            }
        }

    }

    /**
     * The unread count drops only when the deleted mail was unread (loggedIn false). The mail list
     * screen refreshes even when no mail matches the pushed id.
     */
    public void onMailDelPush(Game.oSERVER_MSG_MAIL_DEL_PUSH value) {
        PlayerData data = findMail(value.getMailID());
        if (data != null) {
            removeMail(data);
            if (!data.getUserInfo().isLoggedIn()) {
                removeUnreadMail(1);
            }

        }

        GameApp.instance.getShopScreen().refreshMailList();
    }

    public void setFame(int fame) {
        this.fame = fame;
    }

    /**
     * Uses the same field mapping as onMailListPush. Because addMail re-sorts, the new mail lands
     * by its send time, not at the end. An unread mail raises the extra-info unread count by 1
     * before the screens refresh.
     */
    public void onMailNewPush(Game.oSERVER_MSG_MAIL_NEW_PUSH value) {
        long mailId = value.getNewMail().getMailID();
        String title = value.getNewMail().getTitle();
        boolean readFlag = value.getNewMail().getReadFlag();
        if (!readFlag) {
            GameApp.instance.getDataManager().getExtraInfo().addUnreadMail(1);
        }

        String SendName = value.getNewMail().getAddresser();
        long sendTime = value.getNewMail().getAuthorTime();
        String content = value.getNewMail().getContent();
        int attachment = value.getNewMail().getAccessory();

        PlayerData data = new PlayerData();
        data.getUserInfo().setUserId(mailId);
        data.getUserInfo().setNickname(title);
        data.getUserInfo().setLoggedIn(readFlag);
        data.getUserInfo().setToken(SendName);
        data.getUserInfo().setLastLoginTime(sendTime);

        data.getServerInfo().setServerName(content);
        data.getServerInfo().setServerId(attachment);

        addMail(data);

        GameApp.instance.getShopScreen().refreshMailList();
        GameApp.instance.getShopScreen().refreshHudRedDot();
        GameApp.instance.getShopScreen().refreshHudRedDot();
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    /**
     * Rebuilds the task list from a full push. Task ids are 1-based: id 1 reads row 0 of
     * GameData2.taskStrs and taskInts, so an id of 0 or past the table's length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void onTaskListPush(Game.oSERVER_MSG_TASK_LIST_PUSH value) {
        GameApp.instance.getDataManager().getExtraInfo().getTasks().clear();
        int size = value.getTasklistList().size();

        Logger.info("初始化任务数据！！！！！！！！！！！！！！！！ " + size);
        for (int i = 0; i < size; i++) {
            long uu = value.getTasklist(i).getUniqueid();
            int id = value.getTasklist(i).getTaskid();
            int count = value.getTasklist(i).getRate();
            int rageType = value.getTasklist(i).getTaskflag().getNumber();
            // Column 1 of taskStrs gives the title and column 2 the description. Columns 3 to 8 of
            // taskInts fill hp, attack, defense, speed, critical and dodge in that order.
            String title = GameData2.taskStrs[id - 1][1];
            String desc = GameData2.taskStrs[id - 1][2];
            int hp = GameData2.taskInts[id - 1][3];
            int attack = GameData2.taskInts[id - 1][4];
            int defense = GameData2.taskInts[id - 1][5];
            int speed = GameData2.taskInts[id - 1][6];
            int critical = GameData2.taskInts[id - 1][7];
            int dodge = GameData2.taskInts[id - 1][8];

            // progress of these task types is counted on the client
            if (attack == 10) {
                // For type 10, progress is the number of cards the extra-info player owns,
                // replacing the server's rate.
                count = GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().size();
            }

            // For type 11, progress counts the non-null items of rarity 2 across every skin group,
            // skipping null groups.
            if (attack == 11) {
                count = 0;
                for (int u = 0; u < GameApp.instance.getDataModel().getSkinGroups().size(); u++) {
                    ArrayList<Item> itemList = (ArrayList) GameApp.instance.getDataModel().getSkinGroups().get(u);

                    if (itemList != null) {
                        for (int uu1 = 0; uu1 < itemList.size(); uu1++) {
                            Item item = (Item) itemList.get(uu1);

                            if (item != null && item.getRarity() == 2) {
                                count++;
                            }
                        }
                    }
                }
            }

            UnitStats info = new UnitStats();
            info.setStartTime(uu);
            info.setCount(id);
            info.setLuck(count);
            info.setRage(rageType);
            info.setTitle(title);
            info.setSubtitle(desc);
            info.setHp(hp);
            info.setAttack(attack);
            info.setDefense(defense);
            info.setSpeed(speed);
            info.setCritical(critical);
            info.setDodge(dodge);
            info.setEnabled(false);

            // A client-counted task (type 10 or 11) whose progress has reached its target, which
            // is held in defense, and whose flag is still 0 is moved to flag 1. For example, a
            // target of 5 with 6 owned cards and flag 0 becomes flag 1.
            if ((info.getAttack() == 10 || info.getAttack() == 11) && info.getLuck() >= info.getDefense()
                    && info.getRage() == 0) {
                info.setRage(1);
                info.setEnabled(false);
            }

            addTask(info);
        }

        // Marks the task data as arrived for the same completion check that onMailListPush runs.
        GameApp.instance.getDataManager().addFlag(PlayerState.FLAG_VISIBLE);

        Logger.error("Player.INIT_FLAG_TASK!!!!!!!!!!!!!!!");
        if (GameApp.instance.getDataManager().isComplete()) {
            if (GameApp.instance.getDataManager().getExtraInfo().getQuestPoints() == ScreenHolder.LOGIN_ID
                    || GameApp.instance.getDataManager().getExtraInfo().getQuestPoints() == ScreenHolder.EXTRA_ID) {
                Logger.info("初始化玩家出战怪物id！！！！！！！！！！！！！！！！！！！！！！ "
                        + GameApp.instance.getDataManager().getExtraInfo().getLevel());
                GameApp.instance.getMenuScreen().createMonster(GameApp.instance.getDataManager().getExtraInfo().getLevel(),
                        GameApp.instance.getDataManager());
                PopupHelper.hideLoading();
                GameApp.instance.showShop();
            }
        }
    }

    /**
     * Appends without checking for duplicates. The constructor creates the list, so the null
     * branch is reached only if the field is emptied some other way.
     */
    public void addCard(PlayerInfo card) {
        if (this.ownedCards == null) {
            Logger.error("玩家的ownedCardList为空！！！！！！！！");
        }

        else {
            this.ownedCards.add(card);
        }
    }

    public int getRank() {
        return this.rank;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setQuestPoints(int questPoints) {
        this.questPoints = questPoints;
    }

    public long getSessionStart() {
        return this.sessionStart;
    }

    public int getQuestPoints() {
        return this.questPoints;
    }

    /**
     * After appending, the whole list is sorted newest send time first. Collections.sort is
     * stable, so mails with equal send times keep their insertion order.
     */
    public void addMail(PlayerData mail) {
        if (this.mails == null) {
            Logger.error("玩家的mailList为null！！！！！！！！");
        }

        else {
            this.mails.add(mail);
            if (this.mailComparator != null) {
                Collections.sort(this.mails, this.mailComparator);
            }

        }
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    /**
     * Appends without a duplicate check or sorting; getDailyTasks sorts when it reads.
     */
    public void addTask(UnitStats task) {
        if (this.tasks == null) {
            Logger.error("玩家的taskList为null！！！！！！！！");
        }

        else {
            this.tasks.add(task);
        }
    }

    public int getLevel() {
        return this.level;
    }

    public ArrayList<com.elvano.battle.PlayerInfo> getOwnedCards() {
        return this.ownedCards;
    }

    /**
     * Adds with no upper bound; onMailNewPush calls this with 1 for each unread new mail.
     */
    public void addUnreadMail(int count) {
        this.unreadMail += count;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setUnreadMail(int unreadMail) {
        this.unreadMail = unreadMail;
    }

    public int getHatchSlots() {
        return this.hatchSlots;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setHatchProgress(int hatchProgress) {
        this.hatchProgress = hatchProgress;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Adds tasks with the same table lookup as onTaskListPush, but the server's rate is always
     * kept as progress, with no client counting for types 10 and 11 and no flag promotion. No
     * screen refresh follows.
     */
    public void onTaskAddPush(Game.oSERVER_MSG_TASK_ADD_PUSH value) {
        if (this.tasks == null) {
            Logger.error("玩家的taskList为null！！！！！！！！");
        }

        else {
            int size = value.getTaskinfoList().size();
            for (int i = 0; i < size; i++) {
                long uu = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getUniqueid();
                int id = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getTaskid();
                int count = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getRate();
                int rageType = ((Common.oTaskInfo) value.getTaskinfoList().get(i)).getTaskflag().getNumber();
                String title = GameData2.taskStrs[id - 1][1];
                String subtitle = GameData2.taskStrs[id - 1][2];
                int hp = GameData2.taskInts[id - 1][3];
                int attack = GameData2.taskInts[id - 1][4];
                int defense = GameData2.taskInts[id - 1][5];
                int speed = GameData2.taskInts[id - 1][6];
                int critical = GameData2.taskInts[id - 1][7];
                int dodge = GameData2.taskInts[id - 1][8];

                UnitStats info = new UnitStats();
                info.setStartTime(uu);
                info.setCount(id);
                info.setLuck(count);
                info.setRage(rageType);
                info.setTitle(title);
                info.setSubtitle(subtitle);
                info.setHp(hp);
                info.setAttack(attack);
                info.setDefense(defense);
                info.setSpeed(speed);
                info.setCritical(critical);
                info.setDodge(dodge);
                info.setEnabled(false);
                addTask(info);
            }

        }
    }

    long gold;

    private long serverTime;

    private long loginTime;

    public void addHatchGroove(com.elvano.data2.Counter groove) {
        if (this.hatchGrooves == null) {
            Logger.error("玩家的hatchGrooveList为空！！！！！！！！");
        }

        else {
            this.hatchGrooves.add(groove);
        }
    }

    /**
     * Every field is still null on entry, so each branch runs: the four lists are created, four
     * hatch counters are added, and both comparators are built around this player.
     */
    Player() {
        if (this.ownedCards == null) {
            this.ownedCards = new ArrayList();
        }

        if (this.mails == null) {
            this.mails = new ArrayList();
        }

        if (this.tasks == null) {
            this.tasks = new ArrayList();
        }

        if (this.hatchGrooves == null) {
            this.hatchGrooves = new ArrayList();
            // The bound 4L is a long, and i is widened for the comparison, so i runs from 0 to 3
            // and the counters get values 1 to 4.
            for (int i = 0; i < 4L; i++) {
                Counter counter = new Counter();
                counter.setValue(i + 1);
                addHatchGroove(counter);
            }

        }

        // A new player starts with zero task slots and is not loaded.
        setTaskSlots(0);
        setLoaded(false);

        if (this.mailComparator == null) {
            this.mailComparator = new MailComparator(this);
        }

        if (this.taskComparator == null) {
            this.taskComparator = new TaskComparator(this);
        }

    }

    /**
     * Returns tasks whose hp equals res, grouped by flag: flag 1 first, then 0, then 2, each group
     * sorted by ascending task id. Tasks with any other flag are left out. A null or empty task
     * list gives null, not an empty list. For example, flag-0 ids 3 and 2, flag-1 id 5 and flag-2
     * id 1 come back as 5, 2, 3, 1.
     */
    public ArrayList<com.elvano.battle.UnitStats> getDailyTasks(int res) {
        ArrayList<UnitStats> list = null;
        if (this.tasks == null) {
            Logger.error("getDailyTaskList玩家的taskList为null！！！！！！！！");
        }

        else if (this.tasks.size() <= 0) {
            Logger.error("getDailyTaskList玩家的taskList的size不对！！！！！！！！");
        }

        else {
            list = new ArrayList();
            ArrayList<UnitStats> doneList = new  ArrayList();
            ArrayList<UnitStats> unDoneList = new  ArrayList();
            ArrayList<UnitStats> extra = new  ArrayList();
            for (int ii = 0; ii < this.tasks.size(); ii++) {
                UnitStats info = (UnitStats) this.tasks.get(ii);
                if (info != null) {
                    if (info.getHp() == res) {
                        if (info.getRage() == 1) {
                            doneList.add(info);
                        } else if (info.getRage() == 0) {
                            unDoneList.add(info);
                        } else if (info.getRage() == 2) {
                            extra.add(info);
                        }
                    }
                }
            }

            // The three groups are sorted separately so that the flag order set by the appends
            // below is preserved.
            if (this.taskComparator != null) {
                Collections.sort(doneList, this.taskComparator);
                Collections.sort(unDoneList, this.taskComparator);
                Collections.sort(extra, this.taskComparator);
            }

            for (int ii = 0; ii < doneList.size(); ii++) {
                UnitStats info = (UnitStats) doneList.get(ii);
                if (info != null) {
                    list.add(info);
                }
            }

            for (int ii = 0; ii < unDoneList.size(); ii++) {
                UnitStats info = (UnitStats) unDoneList.get(ii);
                if (info != null) {
                    list.add(info);
                }
            }

            for (int ii = 0; ii < extra.size(); ii++) {
                UnitStats info = (UnitStats) extra.get(ii);
                if (info != null) {
                    list.add(info);
                }
            }

        }

        return list;
    }

    /**
     * The id is compared with getUserInfo().getUserId(). Returns the first match, or null.
     */
    public com.elvano.data2.PlayerData findMail(long id) {
        // Compares the id with each mail's userId, where the mail id is stored. A null list or an
        // empty list is logged and gives null.
        PlayerData data = null;
        if (this.mails == null) {
            Logger.error("玩家的mailList为空！！！！！！！！");
        }

        else if (this.mails.size() > 0) {
            for (int i = 0; i < this.mails.size(); i++) {
                if (id == ((PlayerData) this.mails.get(i)).getUserInfo().getUserId()) {
                    return (PlayerData) this.mails.get(i);
                }

            }

        }

        else {
            Logger.error("玩家的mailList的size居然小于等于0！！！！！！！！");
        }

        return data;
    }

    /**
     * Removes the given entry if the list has any, then re-sorts so the list stays newest first.
     */
    public void removeMail(PlayerData mail) {
        if (this.mails != null && this.mails.size() > 0) {
            this.mails.remove(mail);
        }

        if (this.mailComparator != null) {
            Collections.sort(this.mails, this.mailComparator);
        }
    }

    public void setDailyCount(int dailyCount) {
        this.dailyCount = dailyCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getHatchCount() {
        return this.hatchCount;
    }

    public long getLastSyncTime() {
        return this.lastSyncTime;
    }

    // Counters from the character push; matchType 3 is the team mode.
    private int matchType, rmb, cardInventoryNum, killEnemyTotal, killedEnemyTotal, historyHonorMax, seasonHonorMax, battleCount, championCount, signDayCount;
    private long signLastTime;

    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public int getRmb() { return rmb; }
    public void setRmb(int rmb) { this.rmb = rmb; }
    public int getCardInventoryNum() { return cardInventoryNum; }
    public void setCardInventoryNum(int cardInventoryNum) { this.cardInventoryNum = cardInventoryNum; }
    public int getBattleCount() { return battleCount; }
    public void setBattleCount(int battleCount) { this.battleCount = battleCount; }
    public void setKillEnemyTotal(int killEnemyTotal) { this.killEnemyTotal = killEnemyTotal; }
    public void setKilledEnemyTotal(int killedEnemyTotal) { this.killedEnemyTotal = killedEnemyTotal; }
    public void setHistoryHonorMax(int historyHonorMax) { this.historyHonorMax = historyHonorMax; }
    public void setSeasonHonorMax(int seasonHonorMax) { this.seasonHonorMax = seasonHonorMax; }
    public void setChampionCount(int championCount) { this.championCount = championCount; }
    public void setSignDayCount(int signDayCount) { this.signDayCount = signDayCount; }
    public void setSignLastTime(long signLastTime) { this.signLastTime = signLastTime; }

    public long getGold() {
        return this.gold;
    }

    // home screen: sign-in, season figures, server clock sync, and the state set once the data is ready
    private int screenState;
    public int getSignDayCount() { return signDayCount; }
    public long getSignLastTime() { return signLastTime; }
    public long getLoginTime() { return loginTime; }
    public int getSeasonHonorMax() { return seasonHonorMax; }
    public int getHistoryHonorMax() { return historyHonorMax; }
    public int getChampionCount() { return championCount; }
    public int getKillEnemyTotal() { return killEnemyTotal; }
    /**
     * Holds whatever screen state a caller sets; nothing in this class changes it on its own.
     */
    public int getScreenState() { return screenState; }
    public void setScreenState(int screenState) { this.screenState = screenState; }
    // the honor a settlement adds (up) or takes
    public void setHonor(int honor, boolean up) { seasonHonorMax += up ? honor : -honor; }
    // room: the map this player voted for
    private int votedMap;
    /**
     * Holds the map id this player voted for in a room, stored as given.
     */
    public int getVotedMap() { return votedMap; }
    public void setVotedMap(int votedMap) { this.votedMap = votedMap; }

}
