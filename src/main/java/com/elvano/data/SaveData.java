/*
 * Opens the libGDX preferences named guhySave on construction, then calls init; loaded starts
 * false and count starts at 0.
 */
package com.elvano.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveData {
	public Preferences prefs;
	
	public boolean loaded = false;
	
	public int count = 0;
	
	
	public SaveData(){
		if(prefs == null){
			prefs = Gdx.app.getPreferences("guhySave");
		}
		init();
	}
	
	
	
	public void init(){
		
	}
	
	
}
