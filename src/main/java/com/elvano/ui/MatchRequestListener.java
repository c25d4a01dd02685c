/*
 * When a result-screen control is released, plays sound 26, records SDK event "step48" and sends a
 * match request for the mode stored in the data manager's extra info. Unlike the panel's model
 * listeners, it checks no busy flag, so each release sends a new request.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Common;
import renvotra.Game;

class MatchRequestListener extends InputListener {
    final ResultScreen screen;

    MatchRequestListener(final ResultScreen resultScreen) {
        super();
        screen = resultScreen;
    }

    /**
     * Returning true is needed for touchUp to be delivered.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);

        GameApp.instance.soundManager.playSound(26);

        GameApp.sdk.addEvent("step48");

        final Game.oCLIENT_MATCH_GAME_REQ.Builder builder = Game.oCLIENT_MATCH_GAME_REQ.newBuilder();
        // 根据当前比赛模式设置排队类型
        final int mode = GameApp.instance.getDataManager().getExtraInfo().getMatchType();
        // Mode 1 maps to melee_count_4, 2 to melee_count_6 and 3 to melee_team_3v3, the same types
        // the Model01 to Model03 listeners send. Any other value leaves the match type unset on
        // the builder, which is still sent below.
        if (mode == 1) {
            builder.getMatchtype();
            builder.setMatchtype(Common.eMatchType.melee_count_4);
        } else {
            final int mode2 = GameApp.instance.getDataManager().getExtraInfo().getMatchType();
            if (mode2 == 2) {
                builder.getMatchtype();
                builder.setMatchtype(Common.eMatchType.melee_count_6);
            } else {
                final int mode3 = GameApp.instance.getDataManager().getExtraInfo().getMatchType();
                if (mode3 == 3) {
                    builder.getMatchtype();
                    builder.setMatchtype(Common.eMatchType.melee_team_3v3);
                }
            }
        }

        NetWorker.getInstance().sendMessage(builder);
    }
}
