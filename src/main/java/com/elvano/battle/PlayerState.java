/*
 * Per-player session holder that combines an AccountInfo, a Player, a MotionData and a Monster
 * with timing fields, an active flag, a loading bitmask and network state. initSubObjects must run
 * before getInfo, getExtraInfo or getMotion return non-null; the Monster arrives only through
 * setBundle. Progress is tracked by OR-ing flag bits into flags until isComplete sees all five.
 */
package com.elvano.battle;

public class PlayerState {
    /**
     * Each flag is a distinct bit, and FLAG_ALL is the OR of all five (1+2+4+8+16 = 31).
     */
    public static short FLAG_INIT = 1;
    public static short FLAG_LOAD = 2;
    public static short FLAG_SYNC = 4;
    public static short FLAG_READY = 8;
    public static short FLAG_VISIBLE = 16;
    public static short FLAG_ALL = 31;

    private short flags = 0;

    private long startTime;
    private long endTime;
    private long lastTime;
    private long updateTime;

    private boolean active;

    private AccountInfo info;
    private Player extraInfo;
    private MotionData motion;
    private Monster bundle;

    public void setStartTime(long startTime) {

        this.startTime = startTime;

    }

    public void setBundle(Monster bundle) {

        this.bundle = bundle;

    }

    /**
     * Only sets bits: adding a flag twice leaves flags unchanged, and nothing here clears one.
     */
    public void addFlag(short flag) {

        flags |= flag;

    }

    public void setActive(boolean active) {

        this.active = active;

    }

    // True once every flag has been set
    public boolean isComplete() {

        // Exact match. After INIT, LOAD, SYNC and READY, flags is 15 and this is false; adding
        // VISIBLE makes it 31 and true.
        return flags == FLAG_ALL;

    }

    /**
     * Creates only the objects that are still null, so calling it again keeps existing data.
     */
    public void initSubObjects() {

        if (info == null) info = new AccountInfo();
        if (extraInfo == null) extraInfo = new Player();
        if (motion == null) motion = new MotionData();

    }

    public void setEndTime(long endTime) {

        this.endTime = endTime;

    }

    public Monster getBundle() {

        return bundle;

    }

    public void setLastTime(long lastTime) {

        this.lastTime = lastTime;

    }

    public AccountInfo getInfo() {

        return info;

    }

    public void setUpdateTime(long updateTime) {

        this.updateTime = updateTime;

    }

    public Player getExtraInfo() {

        return extraInfo;

    }

    public MotionData getMotion() {

        return motion;

    }

    public long getLastTime() {

        return lastTime;

    }

    public boolean isActive() {

        return active;

    }

    public long getUpdateTime() {

        return updateTime;

    }

    // net: link state, gateway address and reconnect timer in one holder
    private com.elvano.net.NetState netState = new com.elvano.net.NetState();
    private long delayTestTime;
    private long timeDiff;
    private long moveTick;

    public com.elvano.net.NetState getNetState() { return netState; }

    /**
     * Both of these aliases return the same NetState object as getNetState.
     */
    public com.elvano.net.NetState getGatewayConfig() { return netState; }

    public com.elvano.net.NetState getConnectionData() { return netState; }

    public void setDelayTestTime(long delayTestTime) { this.delayTestTime = delayTestTime; }

    public long getDelayTestTime() { return delayTestTime; }

    // server clock minus this clock, in ms
    public void setTimeDiff(long timeDiff) { this.timeDiff = timeDiff; }

    public long getTimeDiff() { return timeDiff; }

    /**
     * With timeDiff 120 this is true; 0 or a negative value gives false.
     */
    public boolean isTimeAhead() { return timeDiff > 0; }

    public void setMoveTick(long moveTick) { this.moveTick = moveTick; }

    public long getMoveTick() { return moveTick; }
}
