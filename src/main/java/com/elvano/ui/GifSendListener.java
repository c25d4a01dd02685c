/*
 * Sends a chat gif to the server when a gif button in the BattleHud is released, but only while
 * the hud's isRefresh flag is set. The click sound plays on every release, even when no gif is
 * sent.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

class GifSendListener extends InputListener {
	final BattleHud host;
	final CompositeActor actor;

	GifSendListener(BattleHud host, CompositeActor actor) {
		this.host = host;
		this.actor = actor;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		GameApp.instance.getSoundManager().playSound(47);
		// A gif is sent only while host.isRefresh is set. Sending clears the flag and restarts
		// gifCooldown at 0.
		if (host.isRefresh) {
			// The actor's name must be a decimal integer, or parseInt throws
			// NumberFormatException. The id sent is one above it, so a button named "0" sends
			// GifID 1.
			int gifId = Integer.parseInt(actor.getName()) + 1;
			Game.oCLIENT_MSG_PLAYER_GIF_REQ.Builder req = Game.oCLIENT_MSG_PLAYER_GIF_REQ.newBuilder();
			req.setGifID(gifId);
			NetWorker.getInstance().sendMessage(req);
			host.isRefresh = false;
			host.refreshTime = 0;
		}
	}
}
