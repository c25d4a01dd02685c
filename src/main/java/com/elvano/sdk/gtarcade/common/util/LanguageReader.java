/*
 * Supplies localized strings from XML maps named gta_strings_<language>[_<country>].xml,
 * preferring a file in a writable directory over a bundled asset. The first getString resolves the
 * device locale, picks a file, parses it with XmlUtils.readMapXml and caches the map; later
 * lookups use the cache until clear. Files are tried as language_country then language in the
 * directory, then the same two names in assets, then English. setPath must be called before the
 * first load to change the directory.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.android.framework.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LanguageReader {
	/**
	 * For language "zh" and country "cn" this gives gta_strings_zh_cn.xml.
	 */
	private final String FILE_NAME = "gta_strings_%s.xml";
	private static final String DEFAULT_DIR = "GTAStrings";
	private File mDir;
	private String mPath;
	private static final LanguageReader INSTANCE = new LanguageReader();
	private static final String DEFAULT_LANGUAGE = "en";
	/**
	 * Null until a load succeeds; a failed load leaves it null, so the next getString retries.
	 */
	private ConcurrentHashMap<String, ?> mMap;
	private String mLanguage;
	private String mCountry;

	private LanguageReader() {
	}

	public static final LanguageReader getInstance() {
		return INSTANCE;
	}
	/**
	 * Empties the locale fields so the next getString resolves the locale and reloads the map; the
	 * context is unused.
	 */
	public void clear(Context context){
		mLanguage = "";
		mCountry  = "";
		mMap = null;
	}
	/**
	 * Returns an empty string when neither directory file exists, which getString treats as a
	 * signal to read from assets.
	 */
	public String getNameFromFiles(Context context) {
		if (TextUtils.isEmpty(mLanguage)) {
			loadLocalLanguage(context);
		}
		if (!TextUtils.isEmpty(mCountry)) {
			String file = String.format(FILE_NAME, mLanguage + "_" + mCountry);
			File strings = new File(mDir, file);
			if (strings.exists())
				return strings.getAbsolutePath();
		}
		String file = String.format(FILE_NAME, mLanguage);
		String result = "";
		File strings = new File(mDir, file);
		if (strings.exists()) {
			result = strings.getAbsolutePath();
		}
		return result;
	}

	public InputStream getStreamFromAsset(Context context) {
		InputStream stream = null;
		AssetManager manager = context.getAssets();
		if (!TextUtils.isEmpty(mCountry)) {
			String file = String.format(FILE_NAME, mLanguage + "_" + mCountry);
			try {
				stream = manager.open(file);
				return stream;
			} catch (IOException e) {
			}
		}

		String file = String.format(FILE_NAME, mLanguage);
		try {
			stream = manager.open(file);
		} catch (IOException e) {
			// Falling back to English also overwrites the locale fields, so later loads stay
			// English until clear.
			mLanguage = DEFAULT_LANGUAGE;
			mCountry = "";
			file = String.format(FILE_NAME, mLanguage);
			try {
				stream = manager.open(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// May be null if even the English asset is missing; the parse then fails and the map stays
		// null.
		return stream;
	}

	/**
	 * A key absent from the map returns null, while any exception, such as a non-string value,
	 * returns an empty string.
	 */
	public String getString(Context context,String key) {
		String result = "";
		try{
		if (mMap != null) {
			result = (String) mMap.get(key);
		} else {
			String name = getNameFromFiles(context);
			if (TextUtils.isEmpty(name)) {
				mMap = readFromAsset(context);
			} else {
				mMap = readFromFile(context,name);
			}
			if (mMap == null) {
				return result;
			}
			result = (String) mMap.get(key);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates the strings directory if needed and defaults the language to "en"; the country is
	 * set only when the locale has one, and any exception is swallowed.
	 */
	public void loadLocalLanguage(Context context) {
		try {
			if (TextUtils.isEmpty(mPath)) {
				mDir = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + DEFAULT_DIR);
			} else {
				mDir = new File(mPath);
			}
			if(!mDir.exists()){
				mDir.mkdirs();
			}
			mLanguage = DEFAULT_LANGUAGE;
			Locale locale = context.getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (!TextUtils.isEmpty(language)) {
				mLanguage = language.toLowerCase();
			}
			String country = locale.getCountry();
			if (!TextUtils.isEmpty(country)) {
				mCountry = country.toLowerCase();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The stream is closed in finally; parse or I/O errors give a null map.
	 */
	public ConcurrentHashMap<String, ?> readFromAsset(Context context) {
		InputStream stream = null;
		ConcurrentHashMap<String, ?> map = null;
		try {
			stream = getStreamFromAsset(context);
			map = readXml(context, stream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			IOUtils.closeQuietly(stream);
		}
		return map;
	}

	public ConcurrentHashMap<String, ?> readFromFile(Context context,String name) {
		ConcurrentHashMap<String, ?> map = null;
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(name);
			map = readXml(context, stream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			IOUtils.closeQuietly(stream);
		}
		return map;
	}

	public ConcurrentHashMap<String, ?> readXml(Context context,InputStream stream) throws XmlPullParserException, IOException {
		return XmlUtils.readMapXml(stream);
	}

	/**
	 * Takes effect at the next locale load, which happens on the first getString or after clear.
	 */
	public void setPath(String path) {
		mPath = path;
	}
}
