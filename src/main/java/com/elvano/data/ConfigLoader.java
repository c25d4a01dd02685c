/*
 * Reads bundled CSV tables from the internal xml folder with CsvParser and copies chosen columns
 * into the static arrays of Localization. loadAllConfig fills the four key columns and then runs
 * loadNames, loadFilterWords and loadWeekGifts. loadTexts is a separate entry point: it fills the
 * speciality and text arrays and then runs loadSigninRewards. Each file is read in its own try
 * block, so a missing or malformed file only prints a stack trace and the next file still loads.
 * Arrays are sized from the row count before any row is copied, so a failure partway through a
 * file leaves the later entries null or zero.
 */
package com.elvano.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.core.handler.CsvParser;

import java.util.List;

public class ConfigLoader {

	public static void loadAllConfig(){
		
		// Every row of key.csv needs at least four cells; a shorter row throws inside the loop and
		// stops the copy at that row.
		FileHandle file = Gdx.files.internal("xml/key.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			Localization.keyColumn0 = new String[csv.size()];
			Localization.keyColumn1 = new String[csv.size()];
			Localization.keyColumn2 = new String[csv.size()];
			Localization.keyColumn3 = new String[csv.size()];
			for (int i = 0; i < csv.size(); i++) {
				Localization.keyColumn0[i] = csv.get(i)[0];
				Localization.keyColumn1[i] = csv.get(i)[1];
				Localization.keyColumn2[i] = csv.get(i)[2];
				Localization.keyColumn3[i] = csv.get(i)[3];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadNames();
		loadFilterWords();
		loadWeekGifts();
	}
	
	public static void loadWeekGifts(){
		FileHandle file = Gdx.files.internal("xml/weekgift.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// Column 0 is not read. Columns 1 to 3 become the three ints of each entry, and a
			// non-numeric cell throws NumberFormatException, which ends the loop.
			Localization.weekGifts = new int[csv.size()][3];
			for (int i = 0; i < csv.size(); i++) {
				Localization.weekGifts[i][0] = Integer.parseInt(csv.get(i)[1]);
				Localization.weekGifts[i][1] = Integer.parseInt(csv.get(i)[2]);
				Localization.weekGifts[i][2] = Integer.parseInt(csv.get(i)[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loadTexts(){
		FileHandle file2 = Gdx.files.internal("xml/speciality.csv");
		List<String[]> csv2 = null;
		try {
			csv2 = CsvParser.getInstance().parse(file2.read());
			// Column 0 is skipped here. Names come from column 1 and descriptions from column 2,
			// in row order.
			Localization.specialityNames = new String[csv2.size()];
			Localization.specialityDescs = new String[csv2.size()];
			for (int i = 0; i < csv2.size(); i++) {
				Localization.specialityNames[i] = csv2.get(i)[1];
				Localization.specialityDescs[i] = csv2.get(i)[2];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		FileHandle file4 = Gdx.files.internal("xml/text.csv");
		List<String[]> csv4 = null;
		try {
			csv4 = CsvParser.getInstance().parse(file4.read());
			Localization.textKeys = new String[csv4.size()];
			Localization.textFirst = new String[csv4.size()];
			Localization.textSecond = new String[csv4.size()];
			for (int i = 0; i < csv4.size(); i++) {
				Localization.textKeys[i] = csv4.get(i)[0];
				Localization.textFirst[i] = csv4.get(i)[1];
				Localization.textSecond[i] = csv4.get(i)[2];
				// Turn escaped "\n" sequences into real line breaks
				if(Localization.textFirst[i].contains("n")){
					Localization.textFirst[i] = Localization.textFirst[i].replace("\\n", "\n");
				}
				if(Localization.textSecond[i].contains("n")){
					Localization.textSecond[i] = Localization.textSecond[i].replace("\\n", "\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sign-in rewards are loaded only through loadTexts, not through loadAllConfig.
		loadSigninRewards();
	}
	public static void loadSigninRewards(){
		FileHandle file = Gdx.files.internal("xml/signin.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// All four columns are parsed as ints, and column 0 becomes the first value of each
			// entry.
			Localization.signinRewards = new int[csv.size()][4];
			for (int i = 0; i < csv.size(); i++) {
				Localization.signinRewards[i][0] = Integer.parseInt(csv.get(i)[0]);
				Localization.signinRewards[i][1] = Integer.parseInt(csv.get(i)[1]);
				Localization.signinRewards[i][2] = Integer.parseInt(csv.get(i)[2]);
				Localization.signinRewards[i][3] = Integer.parseInt(csv.get(i)[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loadNames(){
		FileHandle file = Gdx.files.internal("xml/name.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			Localization.nameList = new String[csv.size()];
			for (int i = 0; i < csv.size(); i++) {
				Localization.nameList[i] = csv.get(i)[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// name1.csv is read in its own try block, so it still fills nameAlt if name.csv failed.
		FileHandle file2 = Gdx.files.internal("xml/name1.csv");
		List<String[]> csv2 = null;
		try {
			csv2 = CsvParser.getInstance().parse(file2.read());
			Localization.nameAlt = new String[csv2.size()];
			for (int i = 0; i < csv2.size(); i++) {
				Localization.nameAlt[i] = csv2.get(i)[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loadFilterWords(){
		FileHandle file = Gdx.files.internal("xml/filterword.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// Only column 1 is kept for each row.
			Localization.filterWords = new String[csv.size()];
			for (int i = 0; i < csv.size(); i++) {
				Localization.filterWords[i] = csv.get(i)[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
