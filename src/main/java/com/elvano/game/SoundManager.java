/*
 * Plays short sounds and one looping music track with libGDX audio, driven by the parallel
 * GameData2 arrays soundTypes and soundValues. Music entries are indexed directly, while sound
 * entries sit in a Sound array shifted down by GameData2.musicCount, so loadSounds must run before
 * playSound or stopSound. The enable flags, the pause flag and the current Music are static, so
 * every SoundManager shares them.
 */
package com.elvano.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.elvano.data.GameData2;

public class SoundManager {
	
	
	private Sound[] sounds;
	
	public static boolean soundEnabled = true;
	
	public static boolean musicEnabled = true;

	public static int lastSoundId = 0;
	
	public static boolean paused = false;
	
	public static Music music = null;
    
    public void playSound(int soundId) {
    
    	// Sound IDs are shifted by GameData2.musicCount to get the slot. For example, if
    	// musicCount were 3, ID 5 would use slot 2. loadSounds and stopSound use the same shift.
    	int soundIndex = soundId - GameData2.musicCount;
    	
    	// A pause blocks sounds even when soundEnabled is true; lastSoundId keeps the id, not the
    	// shifted slot.
    	if(paused) return;
    	
    	
    	if (soundEnabled) {
    		long id = this.sounds[soundIndex].play();
            this.sounds[soundIndex].setVolume(id, 1F);
            lastSoundId = soundId;
    	}	
    }
 
	public void loadSounds(int soundId, int numSounds) {		
	    // Music entries are skipped and sound entries fill slot i minus musicCount. This assumes
	    // music takes the first musicCount indices: with musicCount 2 and types music, music,
	    // sound, sound, the sounds land in slots 0 and 1.
	    sounds = new Sound[numSounds];
		
	    
	    
	    for (int i = 0; i < GameData2.soundTypes.length; i++) {
	    	String key = GameData2.soundTypes[i];
			if(key.equals("music")) {
			} else {
				if(key.equals("sound")) sounds[i - GameData2.musicCount] = Gdx.audio.newSound(Gdx.files.internal(GameData2.soundValues[i]));
			}
	    }		
	}
 
	public void setMusicEnabled(boolean isEnabled, float rate) {
		musicEnabled = isEnabled;

		if(!isEnabled) {
			music.stop();

		} else {
			// Turning music back on restarts track 0 from its start rather than resuming the
			// stopped one.
			playMusic(0);
		}
		
	}
	
	public void stopSound(int soundId) {
	    int soundIndex = soundId - GameData2.musicCount;
	    // Sound.stop with no argument stops every playing instance of that sound.
	    sounds[soundIndex].stop();
	}
	
	public void playMusic(int musicId) {
		if (musicEnabled) {
			// Only one Music is kept, so the old one is disposed before the new file opens.
			// musicId indexes soundValues without the musicCount shift.
			if(music!=null) {
				music.dispose();
				music = null;
			}

			music = Gdx.audio.newMusic(Gdx.files.internal(GameData2.soundValues[musicId]));
			music.setLooping(true);
			music.setVolume(0.2f);
			
			music.play();
		}

	}
}
