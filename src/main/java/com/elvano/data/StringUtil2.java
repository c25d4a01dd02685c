package com.elvano.data;

import java.util.ArrayList;
import java.util.List;

public class StringUtil2 {
	/** Splits on ';'; a trailing ';' ends the last item and adds no empty one. */
	public static String[] split(String s) {
		return split(s, ";");
	}

	/** Splits on the literal separator; a trailing separator adds no empty item, "" gives none. */
	public static String[] split(String s, String sep) {
		List<String> parts = new ArrayList<String>();
		int from = 0;
		while (from < s.length()) {
			int at = s.indexOf(sep, from);
			if (at < 0) at = s.length();
			parts.add(s.substring(from, at));
			from = at + sep.length();
		}
		return parts.toArray(new String[0]);
	}
}
