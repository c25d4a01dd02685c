/*
 * Sends a map vote for one of the room view's map slots when that slot is armed. Arrays on the
 * panel, indexed by slot, hold the state. tickReady blocks repeated releases, tickTimers is zeroed
 * on each accepted release, and pending marks the one slot voted for last.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.data.GameData2;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

class MapVoteListener extends InputListener {
    final RoomView panel;
    final int index;

    MapVoteListener(RoomView panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(52);
        // A release is ignored until the slot is re-armed. Disarming and zeroing its timer happen
        // even when BattleStage.running stops the vote.
        if (!this.panel.tickReady[index]) {
            return;
        }
        this.panel.tickReady[index] = false;
        this.panel.tickTimers[index] = 0;
        GameApp.instance.getMenuScreen();
        if (BattleStage.running) {
            return;
        }
        // A request goes out only when this slot was not already pending, so voting again for the
        // same map sends nothing. The map type is 1-based: map type 2 with index 0 reads element 0
        // of getSceneMaps(1).
        if (!this.panel.pending[index]) {
            Game.oCLIENT_VOTE_MAP_REQ.Builder request = Game.oCLIENT_VOTE_MAP_REQ.newBuilder();
            request.setMapID(GameData2.getSceneMaps(this.panel.getMapType() - 1)[index]);
            NetWorker.getInstance().sendMessage(request);
        }
        // All slots are cleared and then this one is set, so exactly one slot is pending
        // afterwards.
        for (int i = 0; i < this.panel.pending.length; i++) {
            this.panel.pending[i] = false;
        }
        this.panel.pending[index] = true;
    }
}
