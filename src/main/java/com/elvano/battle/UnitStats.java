/*
 * Plain data holder for one unit: an enabled flag, a start time, a count, title and subtitle text,
 * and eight combat stats from hp through rage. Each field has its own getter and setter with no
 * checks, so any int, including a negative one, is stored as given. Unset numbers read 0, enabled
 * reads false and the texts read null.
 */
package com.elvano.battle;

public class UnitStats {
    private boolean enabled;
    /**
     * Stored as a long and returned unchanged; the caller decides its unit.
     */
    private long startTime;

    private int count;
    private String title;
    private String subtitle;
    /**
     * The eight stats from here on are independent, and nothing in this class derives one from
     * another.
     */
    private int hp;
    private int attack;
    private int defense;
    private int speed;
    private int critical;
    private int dodge;
    private int luck;
    private int rage;

    public long getStartTime() {
        return startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public int getHp() {
        return hp;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAttack() {
        return attack;
    }

    public void setCritical(int critical) {
        this.critical = critical;
    }

    public int getDefense() {
        return defense;
    }

    public void setDodge(int dodge) {
        this.dodge = dodge;
    }

    public int getSpeed() {
        return speed;
    }

    public void setLuck(int luck) {
        this.luck = luck;
    }

    public int getCritical() {
        return critical;
    }

    public void setRage(int rage) {
        this.rage = rage;
    }

    public int getDodge() {
        return dodge;
    }

    public int getLuck() {
        return luck;
    }

    public int getRage() {
        return rage;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
