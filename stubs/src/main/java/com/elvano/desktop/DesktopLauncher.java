// Stand-in device: runs the real GameApp in an LWJGL3 desktop window instead of the phone's launcher activity.
package com.elvano.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.elvano.game.GameApp;

/** Start it with src/main/assets as the working directory, where the game reads its files. */
public class DesktopLauncher {

	public static void main(String[] args) {
		// Set before create(), as the phone's launcher does: the splash screen already reports to it.
		GameApp.sdk = new DesktopSdk();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Hungry Monsters");
		config.setWindowedMode(1280, 720);
		// No sound card here: the game gets libGDX's silent audio.
		config.disableAudio(true);
		new Lwjgl3Application(new GameApp(), config);
	}
}
