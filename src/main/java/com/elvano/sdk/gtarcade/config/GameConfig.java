/*
 * Holds the settings a game passes to the SDK: platform identifiers, channel, game, server and
 * role names, orientation, debug and guest options, and a guest upgrade callback. Most setters
 * return this so calls can be chained. setEnableGuest, setGuestUpgradeCallback, setRoleName and
 * setServerName return void, so they end a chain. Storing a value is the only effect of every
 * setter except setDebug, which also flips a global logging switch.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

public final class GameConfig {

    private boolean isDebug;
    private int orientation;
    /**
     * Guest mode starts enabled, while the debug flag starts false and orientation starts at 0.
     */
    private boolean enableGuest = true;
    private GuestUpgradeCallback guestUpgradeCallback;
    /**
     * 平台分配给每个游戏的唯一标识
     */
    private String appId = "";
    /**
     * 平台分配给每个游戏的key
     */
    private String appKey = "";
    /**
     * 渠道号，平台分配给三方
     */
    private String channel = "";
    /**
     * 游戏名称
     */
    private String game = "";
    /**
     * 区服名称
     */
    private String serverName = "";
    /**
     * 角色名称
     */
    private String roleName = "";

    /**
     * Each string field starts as an empty string, so its getter returns a non-null value unless
     * null was passed to the matching setter.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getGame() {
        return game;
    }

    public GuestUpgradeCallback getGuestUpgradeCallback() {
        return guestUpgradeCallback;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableGuest() {
        return enableGuest;
    }

    public GameConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public GameConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public GameConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public GameConfig setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        // LogUtils.allowE is static, so this applies process-wide rather than to this config
        // alone, and the last GameConfig to call setDebug decides it.
        LogUtils.allowE = isDebug;
        return this;
    }

    public void setEnableGuest(boolean enableGuest) {
        this.enableGuest = enableGuest;
    }

    public GameConfig setGame(String game) {
        this.game = game;
        return this;
    }

    public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
        this.guestUpgradeCallback = guestUpgradeCallback;
    }

    public GameConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

}
