package com.mellerel.framework.util;

import android.content.Context;

import com.torlalio.flycode.command.FlyCode;

/**
 * Starts FlyCode after platform init when the switch is on.
 */
public class FlyCodeUtil {
	private static boolean openFlycode = false;

	public static void setOpenFlycode(boolean open) {
		openFlycode = open;
	}

	public static void init(Context context, String id, boolean foreign) {
		if (openFlycode) {
			FlyCode.getlnstance().init(context, id, foreign);
		}
	}
}
