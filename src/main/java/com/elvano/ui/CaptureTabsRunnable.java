package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/** Fades the emote bar and slides each tab down to y 0, hiding it when it arrives. */
class CaptureTabsRunnable implements Runnable {
    final BattleHud owner;
    final CompositeActor[] tabs;

    CaptureTabsRunnable(BattleHud owner, CompositeActor[] tabs) {
        this.owner = owner;
        this.tabs = tabs;
    }

    @Override
    public void run() {
        owner.emoteBar.getItem("browditu").addAction(Actions.alpha(0, 0.2f));
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (CompositeActor) owner.emoteBar.getItem(owner.tabNames[i]);
            tabs[i].clearActions();
            tabs[i].addAction(Actions.sequence(Actions.moveTo(tabs[i].getX(), 0f, 0.3f), Actions.visible(false)));
        }
    }
}
