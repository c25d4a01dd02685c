/*
 * Keeps every data table as static arrays that the rest of the game reads directly. A loader calls
 * an alloc or init method with the row count, which replaces that table's arrays and drops earlier
 * rows, then fills the slots. groupSkins must run after both the monster and skin rows are filled,
 * since it indexes one by the other. Scene and plot id lists stay as slash-separated strings and
 * are parsed again on every getter call.
 */
package com.elvano.data;

/**
 * The game's data tables, filled by CsvLoader (xml/*.csv) and GameResources (resource.csv,
 * sound.csv). Inner arrays keep the CSV column number as index.
 */
public class GameData2 {
	public static int[][] sceneInts;
	/**
	 * No alloc method creates sceneNames; it must be filled before getSceneMaps reads it.
	 */
	public static String[] sceneNames;

	public static int[][] mapInts;
	public static String[] mapStr4, mapStr5;

	public static int[][] magicInts;
	public static String[] magicName, magicDesc, magicStr5, magicStr6, magicStr7;

	public static int[][] itemInts;
	public static String[] itemName, itemStr4, itemStr5, itemStr13;
	public static float[] itemFloat16;
	public static float[][] itemFloats17_18;
	/** Per item row; no table fills it, so every item starts in state 0. */
	public static int[] actorAnimStates;

	public static int[][] specInts;
	public static String[] specName, specDesc;
	public static String[][] specStrs;
	public static float[] specFloat;

	public static int[][] evolveInts;
	public static String[] evolveStr2, evolveStr4, evolveStr7;
	public static float[] evolveFloat8, evolveFloat9;
	public static float[][] evolveFloats;

	public static int[][] monsterInts;
	/**
	 * allocMonsters does not create monsterNames.
	 */
	public static String[] monsterName, monsterStr8, monsterNames;

	public static int[][] marketInts;

	public static int[][] plotInts;
	/**
	 * allocPlots does not create plotNames, which getPlotMagics reads.
	 */
	public static String[] plotStr5, plotStr7, plotStr15, plotNames;
	public static float[] plotFloat6, plotFloat8;
	public static float[][] plotFloats16;

	public static int[][] foodInts;
	public static String[][] foodStrs;
	public static String[] foodStr4, foodStr5, foodStr6;

	/**
	 * The skin arrays start empty rather than null, so groupSkins still runs and finds no skins
	 * when no skin table was loaded.
	 */
	public static int[][] skinInts = new int[0][];
	public static String[][] skinStrs = new String[0][];
	/** Monster ids and, per monster, the ids of its skins (skin.csv column 7). */
	public static int[] skinGroupKeys = new int[0];
	/**
	 * Row m lists, in skin order, the column-0 ids of the skins whose column 7 equals
	 * skinGroupKeys[m].
	 */
	public static int[][] skinGroupItemIds = new int[0][];

	public static int[][] taskInts;
	public static String[][] taskStrs;

	public static String[] resourceTypes, resourceNames, resourceValues;
	public static int mapCount, mapBgParticleCount, mapTextureAtlasCount, mapAtlasRegionCount, mapSkeletonCount,
			skillEffectCount, itemAtlasRegionCount;

	public static String[] soundTypes, soundNames, soundValues;
	public static int musicCount, soundCount;

	public static void allocScenes(int n) { sceneInts = new int[n][5]; }

	/**
	 * Each alloc call makes new arrays, so loading a table a second time starts it over instead of
	 * appending to it.
	 */
	public static void allocMaps(int n) {
		mapInts = new int[n][12];
		mapStr4 = new String[n];
		mapStr5 = new String[n];
	}

	public static void allocMagic(int n) {
		magicInts = new int[n][5];
		magicName = new String[n];
		magicDesc = new String[n];
		magicStr5 = new String[n];
		magicStr6 = new String[n];
		magicStr7 = new String[n];
	}

	public static void allocItems(int n) {
		itemInts = new int[n][11];
		itemName = new String[n];
		itemStr4 = new String[n];
		itemStr5 = new String[n];
		itemStr13 = new String[n];
		itemFloat16 = new float[n];
		itemFloats17_18 = new float[n][2];
		// This array is reallocated with the items, so a reload resets every item's state to 0.
		actorAnimStates = new int[n];
	}

	public static void allocSpecialities(int n) {
		specInts = new int[n][4];
		specName = new String[n];
		specDesc = new String[n];
		specStrs = new String[n][3];
		specFloat = new float[n];
	}

	public static void allocEvolves(int n) {
		evolveInts = new int[n][11];
		evolveStr2 = new String[n];
		evolveStr4 = new String[n];
		evolveStr7 = new String[n];
		evolveFloat8 = new float[n];
		evolveFloat9 = new float[n];
		evolveFloats = new float[n][2];
	}

	public static void allocMonsters(int n) {
		monsterInts = new int[n][12];
		monsterName = new String[n];
		monsterStr8 = new String[n];
	}

	public static void allocMarkets(int n) { marketInts = new int[n][3]; }

	public static void allocPlots(int n) {
		plotInts = new int[n][15];
		plotStr5 = new String[n];
		plotStr7 = new String[n];
		plotStr15 = new String[n];
		plotFloat6 = new float[n];
		plotFloat8 = new float[n];
		plotFloats16 = new float[n][2];
	}

	public static void allocFoods(int n) {
		foodInts = new int[n][11];
		foodStrs = new String[n][2];
		foodStr4 = new String[n];
		foodStr5 = new String[n];
		foodStr6 = new String[n];
	}

	public static void allocSkins(int n) {
		skinInts = new int[n][8];
		// With eight int columns, column 7 (the one groupSkins reads) is the last.
		skinStrs = new String[n][6];
	}

	public static void allocTasks(int n) {
		taskInts = new int[n][9];
		taskStrs = new String[n][3];
	}

	/**
	 * These are parallel arrays: index i in all three describes one resource row.
	 */
	public static void initResourceData(int n) {
		resourceTypes = new String[n];
		resourceNames = new String[n];
		resourceValues = new String[n];
	}

	public static void initSoundData(int n) {
		soundTypes = new String[n];
		soundNames = new String[n];
		soundValues = new String[n];
	}

	/** Path (column 2) of the first resource row with this name, or null. */
	public static String getResourcePath(String name) {
		// The scan is linear, so the first of any duplicate names wins; a null name throws
		// NullPointerException.
		for (int i = 0; i < resourceNames.length; i++) {
			if (name.equals(resourceNames[i])) return resourceValues[i];
		}
		return null;
	}

	/** Map ids of a scene (mode), from its name column, e.g. "1/2/3". */
	public static int[] getSceneMaps(int scene) {
		// Builds a new array on each call, e.g. "4/7" gives {4, 7}.
		return toInts(sceneNames[scene]);
	}

	/** Magic ids a plot triggers, from its column 12, e.g. "3/5". */
	public static int[] getPlotMagics(int plot) {
		return toInts(plotNames[plot]);
	}

	private static int[] toInts(String s) {
		// split drops a trailing slash, so "3/5/" gives {3, 5}, and an empty string gives an empty
		// array.
		String[] parts = StringUtil2.split(s, "/");
		int[] ids = new int[parts.length];
		// Each part is trimmed, so "3 / 5" parses; an empty middle part, as in "3//5", throws
		// NumberFormatException.
		for (int i = 0; i < parts.length; i++) ids[i] = Integer.parseInt(parts[i].trim());
		return ids;
	}

	/** Groups the skins by monster: one group per monster row, in monster order. */
	public static void groupSkins() {
		// Without a monster table, the index is emptied instead of keeping old groups.
		int monsters = monsterInts == null ? 0 : monsterInts.length;
		skinGroupKeys = new int[monsters];
		skinGroupItemIds = new int[monsters][];
		for (int m = 0; m < monsters; m++) {
			skinGroupKeys[m] = monsterInts[m][0];
			int count = 0;
			// The first pass counts matches so the row can be sized exactly, and the second copies
			// the ids. E.g. monster id 12 with skins 301 and 305 whose column 7 is 12 gives {301,
			// 305}. A monster with no skins gets an empty row, and skins that match no monster are
			// left out.
			for (int[] skin : skinInts) if (skin[7] == skinGroupKeys[m]) count++;
			skinGroupItemIds[m] = new int[count];
			count = 0;
			for (int[] skin : skinInts) if (skin[7] == skinGroupKeys[m]) skinGroupItemIds[m][count++] = skin[0];
		}
	}
}
