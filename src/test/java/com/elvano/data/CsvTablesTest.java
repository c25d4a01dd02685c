package com.elvano.data;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.core.handler.CsvParser;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game's start-up table load (SplashScreen + LoadingScreen2 step 20) over the shipped xml/*.csv. */
public class CsvTablesTest {
	/**
	 * A relative path, so the tests must run with the module directory as the working directory.
	 */
	static final File ASSETS = new File("src/main/assets");

	@BeforeClass
	public static void load() {
		// Only internal is answered; any other Files method returns null.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class},
				(proxy, m, args) -> m.getName().equals("internal") ? new FileHandle(new File(ASSETS, (String) args[0])) : null);
		// Runs once for the whole class, so the tests read the same static tables and must not
		// rely on running in any order.
		ConfigLoader.loadAllConfig();
		ConfigLoader.loadTexts();
		CsvLoader.loadAll();
	}

	@AfterClass
	public static void done() {
		Gdx.files = null;
	}

	/**
	 * Collects column 1 of every resource.csv row whose type in column 0 is one of the given
	 * types, for example every name listed for "ParticleEffect".
	 */
	static Set<String> resourceNames(String... types) throws Exception {
		Set<String> names = new HashSet<String>();
		Set<String> wanted = new HashSet<String>(java.util.Arrays.asList(types));
		for (String[] row : CsvParser.getInstance().parse(Gdx.files.internal("xml/resource.csv").read()))
			if (wanted.contains(row[0])) names.add(row[1]);
		return names;
	}

	@Test
	public void tablesAreFilledAndReferToEachOther() throws Exception {
		assertEquals(15, GameData2.evolveInts.length);
		assertEquals(9, GameData2.plotInts.length);
		assertEquals(GameData2.sceneInts.length, GameData2.sceneNames.length);
		assertEquals(GameData2.monsterInts.length, GameData2.monsterNames.length);
		assertEquals(GameData2.plotInts.length, GameData2.plotNames.length);
		Set<Integer> magics = new HashSet<Integer>();
		for (int[] m : GameData2.magicInts) magics.add(m[0]);
		for (int i = 0; i < GameData2.itemInts.length; i++) {
			// Item ids start at 1 with no gaps, so row i has id i + 1, and column 8 of each item
			// must be a magic id from column 0 of the magic table.
			assertEquals(i + 1, GameData2.itemInts[i][0]);
			assertTrue(magics.contains(GameData2.itemInts[i][8]));
		}
		assertTrue(GameData2.itemInts.length >= GameData2.magicInts.length);
		for (int p = 0; p < GameData2.plotInts.length; p++)
			for (int id : GameData2.getPlotMagics(p)) assertTrue(magics.contains(id));
		Set<Integer> maps = new HashSet<Integer>();
		for (int[] m : GameData2.mapInts) maps.add(m[0]);
		for (int s = 0; s < GameData2.sceneInts.length; s++)
			for (int id : GameData2.getSceneMaps(s)) assertTrue(maps.contains(id));
		for (int[] m : GameData2.monsterInts) {
			// Column 9 of a monster is a 1-based skin row: for m[9] = 3, skinInts[2] must have id
			// 3 and name this monster in its column 7. Column 7 of a monster works the same way on
			// specInts.
			assertEquals(m[9], GameData2.skinInts[m[9] - 1][0]);
			assertEquals(m[0], GameData2.skinInts[m[9] - 1][7]);
			assertEquals(m[7], GameData2.specInts[m[7] - 1][0]);
		}
		for (int[] s : GameData2.skinInts) assertTrue(s[3] >= 1 && s[3] <= 4 && s[4] >= 1 && s[4] <= 30);
		// After grouping there is one group per monster, and the first group holds item ids 1, 2
		// and 3.
		GameData2.groupSkins();
		assertEquals(GameData2.monsterInts.length, GameData2.skinGroupItemIds.length);
		assertArrayEquals(new int[] {1, 2, 3}, GameData2.skinGroupItemIds[0]);
	}

	@Test
	public void namedResourcesExist() throws Exception {
		// Particle names come from all five particle types together, so a name only has to appear
		// under one of them.
		Set<String> particles = resourceNames("ParticleEffect", "skillParticle1", "skillParticle2", "plotParticle1", "plotParticle2");
		Set<String> used = new HashSet<String>();
		for (String s : GameData2.itemStr13) used.add(s);
		for (String s : GameData2.magicStr7) used.add(s);
		for (String s : GameData2.foodStr6) used.add(s);
		for (int i = 0; i < GameData2.plotInts.length; i++) {
			used.add(GameData2.plotStr5[i]);
			used.add(GameData2.plotStr7[i]);
			used.add(GameData2.plotStr15[i]);
		}
		// The cell value "0" is taken out before the check, so it is never looked up as a particle
		// name.
		used.remove("0");
		assertTrue(used + " in " + particles, particles.containsAll(used));
		Set<String> spines = resourceNames("chaSkeleton", "MySkeleton");
		for (String s : GameData2.monsterStr8) assertTrue(s, spines.contains(s));
		for (String s : GameData2.foodStr4) assertTrue(s, spines.contains(s));
		assertTrue(resourceNames("itemAtlasRegion").containsAll(java.util.Arrays.asList(GameData2.itemStr4)));
		Set<String> mapParticles = resourceNames("mapBgParticle1", "mapBgParticle3");
		// Only map entries 0 and 3 are checked, against the two map background particle types.
		assertTrue(mapParticles.contains(GameData2.mapStr4[0]) && mapParticles.contains(GameData2.mapStr4[3]));

		List<String[]> sounds = CsvParser.getInstance().parse(Gdx.files.internal("xml/sound.csv").read());
		assertEquals(56, sounds.size());
		// The first six sound.csv rows are music and the other fifty are sounds.
		for (int i = 0; i < sounds.size(); i++) assertEquals(i < 6 ? "music" : "sound", sounds.get(i)[0]);
	}

	@Test
	public void textsCoverTheKeysTheTablesName() {
		List<String> keys = new java.util.ArrayList<String>();
		for (String s : GameData2.monsterName) keys.add(s);
		for (String s : GameData2.monsterNames) keys.add(s);
		for (String s : GameData2.itemName) keys.add(s);
		for (String[] s : GameData2.skinStrs) { keys.add(s[1]); keys.add(s[2]); }
		for (String[] s : GameData2.taskStrs) { keys.add(s[1]); keys.add(s[2]); }
		for (int i = 0; i < Localization.specialityNames.length; i++) {
			keys.add(Localization.specialityNames[i]);
			keys.add(Localization.specialityDescs[i]);
		}
		for (int i = 1; i <= 7; i++) keys.add("tips" + i);
		for (int i = 1; i <= 4; i++) keys.add("quality" + i);
		// Every key must translate to a non-null text under both language indexes 0 and 1.
		for (String key : keys) {
			for (int lang = 0; lang < 2; lang++) {
				Localization.language = lang;
				assertNotNull(key, Localization.translate(key));
			}
		}
		// The language is a static field, so it is set back to LANG_1 so later tests see the usual
		// language.
		Localization.language = Localization.LANG_1;
		assertEquals(14, Localization.signinRewards.length);
		assertTrue(Localization.weekGifts.length <= 8);
	}
}
