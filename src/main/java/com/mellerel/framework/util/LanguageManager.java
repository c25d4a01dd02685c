package com.mellerel.framework.util;

import java.util.Locale;

import com.mellerel.framework.util.language.MsgTemplate;

/**
 * Picks the framework messages for the device language (Chinese, else English).
 */
public class LanguageManager {
	public static Object get() {
		return Locale.getDefault().getLanguage().startsWith("zh") ? MsgTemplate.ZH : MsgTemplate.EN;
	}
}
