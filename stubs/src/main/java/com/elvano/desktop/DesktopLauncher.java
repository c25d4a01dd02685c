// Stand-in device: runs the real GameApp in an LWJGL3 desktop window instead of the phone's launcher activity.
package com.elvano.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.elvano.game.GameApp;

import javax.swing.JOptionPane;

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
		new Lwjgl3Application(new GameApp(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					/** The phone's keyboard dialog: a small dialog on the window's display; the answer comes on the render thread. */
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text, String hint, OnscreenKeyboardType type) {
						new Thread(() -> {
							final String input = JOptionPane.showInputDialog(null, title, text);
							Gdx.app.postRunnable(() -> {
								if (input == null) listener.canceled();
								else listener.input(input);
							});
						}, "text input").start();
					}
				};
			}
		};
	}
}
