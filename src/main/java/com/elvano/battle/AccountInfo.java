/*
 * Plain mutable record of one player's account: profile text (name, nickname, description, icon),
 * level and VIP flag, three long timestamps, and server-side ids and tokens. Every member is a
 * direct get/set pair with no validation, conversion or copying, so values read back exactly as
 * last stored.
 */
package com.elvano.battle;

public class AccountInfo {
    /**
     * Fields without an initializer start at Java defaults: null for name, description and icon, 0
     * for level and the times, and false for vip.
     */
    private String name;
    private int level;
    /**
     * Only nickname starts as an empty string, so getNickname returns a non-null value even if
     * setNickname was never called, unless null is passed in later.
     */
    private String nickname = "";
    private String description;
    private long createdTime;
    private long expireTime;
    private long lastTime;
    private String icon;
    private boolean vip;

    public String getName() {

        return name;

    }

    public void setLevel(int level) {

        this.level = level;

    }

    public void setCreatedTime(long createdTime) {

        this.createdTime = createdTime;

    }

    public void setName(String name) {

        this.name = name;

    }

    public void setVip(boolean vip) {

        this.vip = vip;

    }

    public int getLevel() {

        return level;

    }

    public void setExpireTime(long expireTime) {

        this.expireTime = expireTime;

    }

    public void setDescription(String description) {

        this.description = description;

    }

    public String getDescription() {

        return description;

    }

    public void setLastTime(long lastTime) {

        this.lastTime = lastTime;

    }

    public void setNickname(String nickname) {

        this.nickname = nickname;

    }

    public String getNickname() {

        return nickname;

    }

    public void setIcon(String icon) {

        this.icon = icon;

    }

    public long getCreatedTime() {

        return createdTime;

    }

    public long getExpireTime() {

        return expireTime;

    }

    public long getLastTime() {

        return lastTime;

    }

    public String getIcon() {

        return icon;

    }

    public boolean isVip() {

        return vip;

    }

    // Server ids and login tokens; roleId is the tutorial role (1 hero, 2 enemy).
    private long charId, userId;
    private int roleId;
    private String account, rapidToken;

    /**
     * The ids stay 0, and account and rapidToken stay null, until their setters run.
     */
    public long getCharId() { return charId; }
    public void setCharId(long charId) { this.charId = charId; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public int getRoleId() { return roleId; }
    public void setRoleId(int roleId) { this.roleId = roleId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getRapidToken() { return rapidToken; }
    public void setRapidToken(String rapidToken) { this.rapidToken = rapidToken; }
}
