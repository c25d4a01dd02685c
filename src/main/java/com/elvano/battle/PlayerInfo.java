/*
 * Plain holder for a player's level, name, experience, VIP rank and gold. Fields start at 0 or
 * null, and only the setters shown change them, with no range checks.
 */
package com.elvano.battle;

public class PlayerInfo {
    private int level;
    private String name;
    private int exp;
    private int vip;
    private int gold;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getGold() {
        return gold;
    }

    public int getVip() {
        return vip;
    }
}
