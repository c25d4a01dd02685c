/*
 * Scene2d group that shows a Spine skeleton. It is built either by loading an atlas and a binary
 * skeleton file itself or from an already-loaded renderer, atlas, binary and skeleton data; both
 * paths then create the skeleton and its animation state. Each act advances the animation unless
 * paused, applies it, copies the actor's scale and rotation onto the root bone and updates world
 * transforms. draw then places the skeleton at the actor's position and renders it. pauseUpdate
 * freezes animation time; setAnimation and addAnimation resume it.
 */
package com.elvano.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonMeshRenderer;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineActor extends Group {
    
    SkeletonRenderer renderer;
    
    TextureAtlas atlas;
    Skeleton skeleton;
    SkeletonBinary binary;
    SkeletonData skeletonData;
    AnimationState animationState;
    AnimationStateData stateData;
    
    float scale = 1.0f;

    boolean updating = true;

    /**
     * Assets must load first because the skeleton and the state data are built from skeletonData.
     * Premultiplied alpha is switched off only on this path.
     */
    public SpineActor(String altasPath, String dataPath, float scale) {
    	loadAssets(altasPath, dataPath, scale);
        
    	skeleton = new Skeleton(skeletonData);
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
        setPremultipliedAlpha(false);
    }

    /**
     * The skeleton must exist before setScale, whose override writes to the root bone. The given
     * renderer keeps its own premultiplied-alpha setting.
     */
    public SpineActor(SkeletonRenderer renderer,
                      TextureAtlas atlas, SkeletonBinary binary,
                      float scale, SkeletonData skeletonData,String skin) {
    	initRenderer(renderer, atlas, binary, scale, skeletonData);
    	
    	skeleton = new Skeleton(skeletonData);
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
     
        setScale(scale, scale);
        
        if (skin != null) setSkin(skin);
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public SkeletonBinary getBinary() {
        return binary;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }
    
    public void pauseUpdate() {
    	updating = false;
    }
    
    public void setAnimation( int trackIndex, String animationName, boolean loop ) {
    	updating = true;
    	animationState.setAnimation(trackIndex, animationName, loop);
    }
    
    /**
     * Sets the scale on the given binary, which affects later reads through it but not the
     * skeletonData already passed in.
     */
    public void initRenderer(SkeletonRenderer renderer,TextureAtlas atlas, SkeletonBinary binary, float scale, SkeletonData skeletonData) {
    	this.renderer = renderer;
    	this.atlas = atlas;
    	this.binary = binary;
    	this.binary.setScale(scale);
    	this.skeletonData=skeletonData;
    }
    
    public void loadAssets(String altasPath, String dataPath, float scale) {
    	renderer = new SkeletonMeshRenderer();
    	atlas = new TextureAtlas(Gdx.files.internal(altasPath));
        binary = new SkeletonBinary(atlas);
        binary.setScale(scale);
        skeletonData = binary.readSkeletonData(Gdx.files.internal(dataPath));
        this.scale = scale;
    }

    /**
     * Slots go back to setup pose so the new skin's attachments show. With a null name the skin is
     * kept, but the slots are still reset.
     */
    public void setSkin(String skinName) {
        if (skinName != null) skeleton.setSkin(skinName);
        skeleton.setSlotsToSetupPose();
        skeleton.updateWorldTransform();
    }

    public void setTimeScale(float timeScale) {
        animationState.setTimeScale(timeScale);
    }
    
    /**
     * The state is applied every frame even when paused, so the skeleton holds its current pose.
     * Root scale and rotation are set after apply and before updateWorldTransform, so the actor's
     * values replace whatever the animation set on the root and reach the world transform.
     */
    @Override
    public void act(float delta) {

        if (updating) {
        	
        	animationState.update(delta);
        }

        animationState.apply(skeleton);
        Bone root = skeleton.getRootBone();
        root.setScaleX(getScaleX());
        root.setScaleY(getScaleY());
        root.setRotation(getRotation());
        
        skeleton.updateWorldTransform();
        getSkeleton().setColor(getColor());
        
        super.act(delta);

    }

    @Override
    public boolean addListener(EventListener listener) {

        return super.addListener(listener);

    }

    /**
     * Alpha is scaled only for this draw and then restored: colour alpha 1 with parentAlpha 0.5
     * renders at 0.5 and is 1 again afterwards, so it does not compound frame after frame.
     * Children of the group are not drawn, because super.draw is not called.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Temporarily apply the parent alpha to the skeleton colour while rendering
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        skeleton.getColor().a *= parentAlpha;

        skeleton.setPosition(getX(), getY());
        renderer.draw(batch, skeleton);
        
        color.a = oldAlpha;

    }

    @Override
    public Color getColor() {
        return super.getColor();
    }
    
    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        renderer.setPremultipliedAlpha(premultipliedAlpha);
    }

    /**
     * This variant pushes the colour to the skeleton at once; setColor(Color) updates only the
     * actor, and act syncs it on the next frame.
     */
    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        skeleton.setColor(new Color(r, g, b, a));
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);

    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);

    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        skeleton.setPosition(x, y);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        Bone root = skeleton.getRootBone();
        root.setScaleX(scaleX);
        root.setScaleY(scaleY);
    }
    
    /**
     * Queues the animation after the current one on the track, with no delay.
     */
    public void addAnimation(int trackIndex, String animationName,
                             boolean isLoop ) {

    	updating = true;
    	
        animationState.addAnimation(trackIndex, animationName, isLoop, 0);

    }
}
