/*
 * Checks two rules with JUnit. Sorting player states with RankComparator orders them by descending
 * motion score. Monster.calcLevel maps cumulative experience onto the levels of evolve.csv, which
 * CsvLoader.loadAll reads from the asset folder.
 */
package com.elvano.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.battle.Monster;
import com.elvano.battle.PlayerState;
import com.elvano.data.CsvLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Rules the battle HUD and monsters rest on: the ranking order and the level thresholds of evolve.csv. */
public class BattleRulesTest {
	/**
	 * Allocates an instance of c without running any constructor or field initializer, so every
	 * field keeps its Java default (null, zero, false).
	 */
	static Object bare(Class<?> c) throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return ((sun.misc.Unsafe) f.get(null)).allocateInstance(c);
	}

	static PlayerState player(int score) {
		PlayerState p = new PlayerState();
		p.initSubObjects();
		p.getMotion().setScore(score);
		return p;
	}

	@Test
	public void rankingPutsTheHighestScoreFirst() {
		PlayerState a = player(5), b = player(40), c = player(12);
		ArrayList<PlayerState> list = new ArrayList<PlayerState>(Arrays.asList(a, b, c));
		Collections.sort(list, new RankComparator(null));
		assertEquals(Arrays.asList(b, c, a), list);
	}

	@Test
	public void levelFollowsTheCumulativeExpOfEvolveCsv() throws Exception {
		// Serves Gdx.files.internal from files under src/main/assets so CsvLoader can read the
		// tables without a running application; every other Files method answers null.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class},
				(proxy, m, args) -> m.getName().equals("internal") ? new FileHandle(new File("src/main/assets", (String) args[0])) : null);
		CsvLoader.loadAll();
		Monster m = (Monster) bare(Monster.class);
		// Column 5 holds 10, 20, ... 150: level n + 1 starts at 10 n, and 140 reaches the top level 15.
		assertEquals(1, m.calcLevel(0));
		assertEquals(1, m.calcLevel(9));
		assertEquals(2, m.calcLevel(10));
		assertEquals(14, m.calcLevel(139));
		assertEquals(15, m.calcLevel(140));
		assertEquals(15, m.calcLevel(100000));
	}
}
