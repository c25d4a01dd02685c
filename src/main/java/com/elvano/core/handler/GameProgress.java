/*
 * Saves settings and progress through the Preferences held by a SaveData, and adds geometry and
 * byte helpers that touch no saved state. init must run first, because every accessor goes through
 * instance and would throw NullPointerException before it. Each setter writes one key and flushes
 * at once.
 */
package com.elvano.core.handler;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.elvano.data.Localization;
import com.elvano.data.SaveData;

/** Saved progress (the SaveData preferences) plus small number helpers. */
public class GameProgress {
	public static SaveData instance;

	public static void init() {
		instance = new SaveData();
	}

	private static Preferences prefs() {
		return instance.prefs;
	}

	/**
	 * Picks the typed Preferences setter from the boxed value's class. Anything that is not
	 * Boolean, Float or Long is cast to Integer, so other types throw ClassCastException.
	 */
	private static void put(String key, Object value) {
		Preferences p = prefs();
		if (value instanceof Boolean) p.putBoolean(key, (Boolean) value);
		else if (value instanceof Float) p.putFloat(key, (Float) value);
		else if (value instanceof Long) p.putLong(key, (Long) value);
		else p.putInteger(key, (Integer) value);
		p.flush();
	}

	public static float getTime() { return prefs().getFloat("time", 0f); }
	public static void setTime(float time) { put("time", time); }

	public static boolean isStopped() { return prefs().getBoolean("finished", false); }
	public static void setFinished(boolean finished) { put("finished", finished); }

	public static int getLanguage() { return prefs().getInteger("language", Localization.LANG_1); }
	public static String loadLanguage() { return String.valueOf(getLanguage()); }
	public static void saveLanguage(int language) { put("language", language); }

	public static int loadTutorialState(int step) { return prefs().getInteger("step" + step, 0); }
	public static int loadStepState(int step) { return loadTutorialState(step); }
	public static void saveTutorialState(int step, boolean done) { put("step" + step, done ? 1 : 0); }

	public static boolean isMusicOn() { return prefs().getBoolean("music", true); }
	public static boolean isSoundOn() { return prefs().getBoolean("sound", true); }
	public static void saveMusicEnabled(boolean on) { put("music", on); }
	public static void saveSoundEnabled(boolean on) { put("sound", on); }

	/**
	 * Only a stored viewMode of 1 counts as fixed; 0 (the default) and any other value do not.
	 */
	public static boolean isFixedJoystick() { return prefs().getInteger("viewMode", 0) == 1; }
	public static void saveViewMode(int mode) { put("viewMode", mode); }

	public static void setCreateTime(long time) { put("createTime", time); }

	/**
	 * Reads, adds one and writes back, so the first success stores 1.
	 */
	public static void onPaySuccess() { put("payCount", prefs().getInteger("payCount", 0) + 1); }

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/** Foot of the perpendicular from (px,py) to the line through (x1,y1) and (x2,y2). */
	public static Vector2 computeIntersection(float x1, float y1, float x2, float y2, float px, float py, Vector2 out) {
		float dx = x2 - x1, dy = y2 - y1;
		float len2 = dx * dx + dy * dy;
		// t is not clamped, so the foot can lie beyond either end of the segment. When both points
		// are equal, t is 0 and the result is (x1,y1). For example, for the line (0,0)-(4,0) and
		// the point (1,3), t = 4/16 = 0.25, which gives (1,0).
		float t = len2 == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / len2;
		return out.set(x1 + t * dx, y1 + t * dy);
	}

	/** Two bytes, big-endian. */
	public static byte[] toBytes(short value) {
		// For example, -2 (0xFFFE) gives {0xFF, 0xFE}, and toShort turns that back into -2 because
		// the final cast keeps the sign.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static short toShort(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	/** "renvotra.Game$oX$Builder" -> "oX". */
	public static String getMessageName(String className) {
		// Takes the piece after the first '$'. A name without one throws
		// ArrayIndexOutOfBoundsException.
		return className.split("\\$")[1];
	}
}
