/*
 * Mutable per-object record of motion and battle state: frame and hit counters, position,
 * velocities, direction and aim vectors, travel progress, a block of battle values and
 * camera-shake timing. The constructor and reset give the motion fields their starting values
 * (loop count 1, direction and aim (1,0), speed scale 1, max distance 9999); everything else is
 * plain get/set. The elapsed field is shared: setElapsed, reset and startShake all write it and
 * getElapsed reads it, so starting a shake and motion timing overwrite each other.
 */
package com.elvano.battle;

import com.badlogic.gdx.math.Vector2;

public class MotionData {
    /**
     * Vector setters store the caller's Vector2 itself and getters hand it back. Changing a
     * returned vector therefore changes this object's state, and a vector passed in stays linked
     * to its caller.
     */
    private Vector2 position;
    private float offsetX;
    private float offsetY;
    private int frameIndex;
    private int frameCount;
    private int hitCount;
    private int hitIndex;
    private int damageCount;
    private int killCount;
    private int lifeFrames;
    private int maxHits;
    private int extraFrames;
    private int delayFrames;
    private float travelledDistance;
    private float progress;
    private long startTime;
    private Vector2 velocityStart;
    private Vector2 velocityEnd;
    private float elapsed;
    private int state;
    private int loopCount;
    private int repeatMode;
    private Vector2 direction;
    private float speedScale;
    private float maxDistance;
    private Vector2 aimDirection;

    /**
     * Only non-zero defaults are set here; counters, offsets, delay and start time rely on Java's
     * zero defaults.
     */
    public MotionData() {

        loopCount = 1;
        repeatMode = 0;
        position = new Vector2(0, 0);
        velocityStart = new Vector2(0, 0);
        velocityEnd = new Vector2(0, 0);
        direction = new Vector2(1, 0);
        speedScale = 1.0f;
        maxDistance = 9999;
        aimDirection = new Vector2(1, 0);

    }

    /**
     * Puts the motion fields back to the constructor defaults and zeroes the counters. Vectors are
     * replaced with new instances, not zeroed in place, so a Vector2 fetched earlier keeps its old
     * values and is no longer the one held. Offsets, delayFrames, startTime and every battle field
     * declared below (level, score, speeds, shake values and the rest) are left as they were.
     */
    public void reset() {

        setFrameIndex(0);
        setFrameCount(0);
        setPosition(new Vector2(0, 0));
        setRepeatMode(0);
        setLoopCount(1);
        setHitCount(0);
        setVelocityStart(new Vector2(0, 0));
        setVelocityEnd(new Vector2(0, 0));
        setElapsed(0);
        setHitIndex(0);
        setDirection(new Vector2(1, 0));
        setSpeedScale(1.0f);
        setMaxDistance(9999);
        setTravelled(0);
        setProgress(0);
        setAimDirection(new Vector2(1, 0));
        setState(0);

        setDamageCount(0);
        setKillCount(0);
        setLifeFrames(0);
        setMaxHits(0);
        setExtraFrames(0);

    }

    public void setOffsetX(float offsetX) {

        this.offsetX = offsetX;

    }

    /**
     * Stores three travel values together without deriving one from another. setTrackState(300,
     * 120, 0.25f) leaves progress at 0.25 even though 120 of 300 is 0.4, so the caller has to keep
     * the three consistent.
     */
    public void setTrackState(float maxDistance, float travelled, float progress) {

        setMaxDistance(maxDistance);
        setTravelled(travelled);
        setProgress(progress);

    }

    public void setFrameIndex(int frameIndex) {

        this.frameIndex = frameIndex;

    }

    public void setStartTime(long startTime) {

        this.startTime = startTime;

    }

    public void setPosition(Vector2 position) {

        this.position = position;

    }

    public float getOffsetX() {

        return offsetX;

    }

    public void setOffsetY(float offsetY) {

        this.offsetY = offsetY;

    }

    public void setFrameCount(int frameCount) {

        this.frameCount = frameCount;

    }

    public void setVelocityStart(Vector2 velocityStart) {

        this.velocityStart = velocityStart;

    }

    public float getOffsetY() {

        return offsetY;

    }

    public void setElapsed(float elapsed) {

        this.elapsed = elapsed;

    }

    public void setLoopCount(int loopCount) {

        this.loopCount = loopCount;

    }

    public void setVelocityEnd(Vector2 velocityEnd) {

        this.velocityEnd = velocityEnd;

    }

    public int getFrameIndex() {

        return frameIndex;

    }

    public void setSpeedScale(float speedScale) {

        this.speedScale = speedScale;

    }

    public void setRepeatMode(int repeatMode) {

        this.repeatMode = repeatMode;

    }

    public void setDirection(Vector2 direction) {

        this.direction = direction;

    }

    public int getFrameCount() {

        return frameCount;

    }

    public void setMaxDistance(float maxDistance) {

        this.maxDistance = maxDistance;

    }

    public void setHitCount(int hitCount) {

        this.hitCount = hitCount;

    }

    public void setAimDirection(Vector2 aimDirection) {

        this.aimDirection = aimDirection;

    }

    public int getLoopCount() {

        return loopCount;

    }

    /**
     * Writes travelledDistance; getTravelled reads the same field.
     */
    public void setTravelled(float travelled) {

        this.travelledDistance = travelled;

    }

    public void setHitIndex(int hitIndex) {

        this.hitIndex = hitIndex;

    }

    public int getRepeatMode() {

        return repeatMode;

    }

    public void setProgress(float progress) {

        this.progress = progress;

    }

    public void setDamageCount(int damageCount) {

        this.damageCount = damageCount;

    }

    public Vector2 getPosition() {

        return position;

    }

    public void setKillCount(int killCount) {

        this.killCount = killCount;

    }

    public int getHitCount() {

        return hitCount;

    }

    public void setLifeFrames(int lifeFrames) {

        this.lifeFrames = lifeFrames;

    }

    public int getHitIndex() {

        return hitIndex;

    }

    public void setMaxHits(int maxHits) {

        this.maxHits = maxHits;

    }

    public int getKillCount() {

        return killCount;

    }

    public void setExtraFrames(int extraFrames) {

        this.extraFrames = extraFrames;

    }

    public int getDelayFrames() {

        return delayFrames;

    }

    public void setDelayFrames(int delayFrames) {

        this.delayFrames = delayFrames;

    }

    public Vector2 getVelocityStart() {

        return velocityStart;

    }

    public void setState(int state) {

        this.state = state;

    }

    public Vector2 getDirection() {

        return direction;

    }

    public float getSpeedScale() {

        return speedScale;

    }

    public float getMaxDistance() {

        return maxDistance;

    }

    public float getTravelled() {

        return travelledDistance;

    }

    public float getProgress() {

        return progress;

    }

    public Vector2 getAimDirection() {

        return aimDirection;

    }

    public long getStartTime() {

        return startTime;

    }

    public int getState() {

        return state;

    }

    // Battle values: level (from 1), score, kills in a row, team, facing (0/1), speeds and camera shake.
    private int level = 1, previousLevel, score, streak, team, facing, speedMode, mapId;
    /**
     * growth starts at 1 and the other floats at 0; recoverModifier starts as a zero vector and,
     * like the other vectors, is stored by reference.
     */
    private float speed, originalSpeed, growth = 1, duration, shakeRange;
    private Vector2 recoverModifier = new Vector2();

    /**
     * level starts at 1 and previousLevel at 0. setLevel does not copy the old value into
     * previousLevel, so callers set both.
     */
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getPreviousLevel() { return previousLevel; }
    public void setPreviousLevel(int previousLevel) { this.previousLevel = previousLevel; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getStreak() { return streak; }
    public void setStreak(int streak) { this.streak = streak; }
    public int getTeam() { return team; }
    public void setTeam(int team) { this.team = team; }
    public int getFacing() { return facing; }
    public void setFacing(int facing) { this.facing = facing; }
    /**
     * Only stores speedMode; speed and originalSpeed are not changed by this call.
     */
    public void resetSpeed(int speedMode) { this.speedMode = speedMode; }
    public void setMapId(int mapId) { this.mapId = mapId; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getOriginalSpeed() { return originalSpeed; }
    public void setOriginalSpeed(float originalSpeed) { this.originalSpeed = originalSpeed; }
    public float getGrowth() { return growth; }
    public void setGrowth(float growth) { this.growth = growth; }
    public void setRecoverModifier(Vector2 recoverModifier) { this.recoverModifier = recoverModifier; }
    /**
     * Reads the elapsed value last written by setElapsed, reset or startShake.
     */
    public float getElapsed() { return elapsed; }
    public Vector2 getVelocityEnd() { return velocityEnd; }
    public float getDuration() { return duration; }
    public float getShakeRange() { return shakeRange; }

    /**
     * Writes all three shake values at once, including the shared elapsed field. startShake(0,
     * 0.5f, 8) sets elapsed 0, duration 0.5 and range 8; a later reset zeroes elapsed but keeps
     * duration and shakeRange.
     */
    public void startShake(float elapsed, float duration, float shakeRange) {
        this.elapsed = elapsed;
        this.duration = duration;
        this.shakeRange = shakeRange;
    }
}
