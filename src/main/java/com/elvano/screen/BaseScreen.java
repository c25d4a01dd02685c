/*
 * Base for the screens TransitionGame switches between: it keeps the game reference and leaves
 * hide, pause, render, resize and show abstract.
 */
package com.elvano.screen;

import com.badlogic.gdx.Screen;

public abstract class BaseScreen implements Screen{

	protected TransitionGame game;
	
	public BaseScreen(TransitionGame game) {
		this.game = game;
	}

	@Override
	public abstract void hide();


	@Override
	public abstract void pause();

	@Override
	public abstract void render(float delta);

	@Override
	public abstract void resize(int width, int height);

	@Override
	public abstract void show();

}
