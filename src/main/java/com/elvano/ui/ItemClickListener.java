/*
 * Handles a tap on one list entry of the home screen. touchDown stores the press point in offset
 * fields shared on the panel, and touchUp counts the release as a click only if the pointer stayed
 * close. A click clears the read state and shows the entry's reading layer. It then either
 * switches the entry to read and calls requestMailOpen, or shows the detail for the held item.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.data2.PlayerData;

class ItemClickListener extends InputListener {
    final HomeScreen panel;
    final CompositeActor actor;
    final PlayerData item;

    ItemClickListener(HomeScreen panel, CompositeActor actor, PlayerData item) {
        this.panel = panel;
        this.actor = actor;
        this.item = item;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.touchOffsetX = x;
        this.panel.touchOffsetY = y;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Treat as a click only if the pointer moved less than 3 units since touchDown
        if (Math.abs(this.panel.touchOffsetX - x) >= 3 || Math.abs(this.panel.touchOffsetY - y) >= 3) {
            // Offsets are reset on both paths so the next press starts clean. A drag from (10,10)
            // to (10,14) differs by 4 and is dropped.
            this.panel.touchOffsetX = 0;
            this.panel.touchOffsetY = 0;
            return;
        }
        this.panel.clearMailReadState();
        this.actor.setLayerVisibility("reading", true);
        // If the item's user info is not logged in, the entry flips from unread to read and is
        // opened by user id; otherwise its detail is shown directly.
        if (!this.item.getUserInfo().isLoggedIn()) {
            this.actor.setLayerVisibility("unread", false);
            this.actor.setLayerVisibility("read", true);
            this.panel.requestMailOpen(this.item.getUserInfo().getUserId());
        } else {
            this.panel.showMailDetail(this.item);
        }
        this.panel.touchOffsetX = 0;
        this.panel.touchOffsetY = 0;
    }
}
