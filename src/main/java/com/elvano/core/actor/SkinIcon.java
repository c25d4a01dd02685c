package com.elvano.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elvano.battle.Item;
import com.elvano.game.GameApp;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * One skin slot of the skin panel (library item skinicon_zs). Status 3 is locked, 1 the skin worn,
 * anything else owned; a tap hands the slot to MonsterStage.onMonsterClick.
 */
public class SkinIcon extends Group {
    private final CompositeActor actor;
    private int status;

    public SkinIcon(CompositeActor actor, int quality, final int monsterId, final int index, int status, Item item) {
        this.actor = actor;
        this.status = status;
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.instance.getSkillScreen().onMonsterClick(index, monsterId);
            }
        });
        refreshState();
        refreshView();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Shows the layer of the status: "lock", "select" or "normal". */
    public void refreshState() {
        actor.setLayerVisibility("lock", status == 3);
        actor.setLayerVisibility("select", status == 1);
        actor.setLayerVisibility("normal", status != 3 && status != 1);
    }

    /** A locked skin is drawn grey. */
    public void refreshView() {
        actor.setColor(status == 3 ? Color.GRAY : Color.WHITE);
    }
}
