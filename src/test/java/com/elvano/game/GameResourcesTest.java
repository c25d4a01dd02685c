package com.elvano.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.data.CsvLoader;
import com.elvano.data.GameData2;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** LoadingScreen2's resource and sound steps over the shipped tables, with test-side file and audio stand-ins. */
public class GameResourcesTest {
	/**
	 * Paths of played clips, in play order; the assertions index into this list.
	 */
	final List<String> played = new ArrayList<String>();

	Object clip(Class<?> type, final String path) {
		// The clip implements the requested type, Music or Sound. Methods returning long give 1L,
		// as Sound.play returns an id; every other method returns null.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
			if (m.getName().equals("play")) played.add(path);
			return m.getReturnType() == long.class ? 1L : null;
		});
	}

	@After
	public void done() {
		Gdx.files = null;
		Gdx.audio = null;
	}

	@Test
	public void soundIdsPlayTheirRowAndSkinsGroupByMonster() {
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class},
				(p, m, a) -> m.getName().equals("internal") ? new FileHandle(new File("src/main/assets", (String) a[0])) : null);
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] {Audio.class},
				(p, m, a) -> clip(m.getReturnType(), ((FileHandle) a[0]).path().replace('\\', '/')));
		// The tables must be loaded before the resource and sound steps that read from them.
		CsvLoader.loadAll();
		GameResources res = new GameResources();
		res.loadResourceCsv();
		res.loadSoundCsv();
		assertEquals(6, GameData2.musicCount);
		assertEquals(50, GameData2.soundCount);
		assertEquals(6, GameData2.itemAtlasRegionCount);
		assertEquals("spine/monster/monster2", GameData2.getResourcePath("monster2"));

		SoundManager sounds = new SoundManager();
		sounds.loadSounds(GameData2.musicCount, GameData2.soundCount);
		// Ids count over the whole sound.csv: 6 and 55 play s06 and s55, and music 5 plays m05.
		sounds.playSound(6);
		sounds.playSound(55);
		sounds.playMusic(5);
		assertTrue(played.get(0).endsWith("sound/s06.ogg"));
		assertTrue(played.get(1).endsWith("sound/s55.ogg"));
		assertTrue(played.get(2).endsWith("sound/m05.ogg"));

		// The skins form three groups; group 1 starts with type id 4, and getSkinData(4) gives
		// that same type.
		assertEquals(3, res.getSkinGroups().size());
		assertEquals(4, res.getSkinGroups().get(1).get(0).getTypeId());
		assertEquals(4, res.getSkinData(4).getTypeId());
	}
}
