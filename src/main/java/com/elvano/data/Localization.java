/*
 * Holds the localized tables that ConfigLoader fills as static arrays, and picks text for the
 * current language, where 0 selects the first text column and 1 the second.
 */
package com.elvano.data;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Localization {
	public static String[] keyColumn0;
	public static String[] keyColumn1;
	public static String[] keyColumn2;
	public static String[] keyColumn3;
	
	public static String[] specialityNames;
	public static String[] specialityDescs;

	public static String[] textKeys;
	public static String[] textFirst;
	public static String[] textSecond;
	
	public static String[] nameList;
	public static String[] nameAlt;
	public static String[] filterWords;
	public static int[][] weekGifts;
	
	public static int[][] signinRewards;
	
	public static int LANG_0 = 0;
	public static int LANG_1 = 1;
	public static int LANG_2 = 2;
	public static int language = LANG_1;
	
	// Returns null when the key is null or not found
	public static String translate(String key){
		if(key != null){	
			// textKeys must be loaded by ConfigLoader.loadTexts first. The search is linear and
			// returns the text for the first matching key.
			for(int i = 0 ; i < textKeys.length ; ++i){
				if(textKeys[i].equals(key)){
					switch(language){
						case 0:
							return textFirst[i];
						case 1:
							return textSecond[i];
						// Any other language value, including LANG_2, gives null for a found key.
						default:
							return null;
					}
				}
			}
			return null;
		}
		else{
			return null;
		}
	}
	
	public static void setLabelText(Label label,String key, boolean isWrap){
		String text = translate(key);
		
		if(text != null){
			label.setText(text);
			if(isWrap){
				label.setWrap(true);
			}
		}
	}
	
	/**
	 * When language is 1, at least two strings must be passed; other languages leave the label
	 * unchanged.
	 */
	public static void setLabelTexts(Label label, String... str){
		switch(language){
			case 0:
				label.setText(str[0]);
				break;
			case 1:
				label.setText(str[1]);
				break;
			default:
				break;
		}
	}
}
