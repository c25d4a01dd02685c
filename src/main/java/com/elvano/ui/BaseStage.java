/*
 * A thin libGDX Stage subclass that hands its viewport and batch straight to Stage and adds
 * nothing else.
 */
package com.elvano.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Common parent of the game's stages.
 */
public class BaseStage extends Stage {

	public BaseStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}
}
