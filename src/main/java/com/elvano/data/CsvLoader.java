/*
 * Loads the game's bundled CSV tables into the static arrays of GameData2, one method per file,
 * and loadAll runs them in a fixed order. Every method follows the same path: it parses the
 * internal file with CsvParser, calls a GameData2 alloc method with the row count, and then copies
 * selected columns row by row, parsing ints and floats where needed. Int values mostly keep the
 * same index as their CSV column, so skipped columns leave unused slots in the int rows. Each
 * method catches and prints its own exceptions, so a bad file does not stop the later loads, but
 * the rows after the failing one stay unfilled.
 */
package com.elvano.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.core.handler.CsvParser;

import java.util.List;

public class CsvLoader {

	public static void loadAll(){
		// None of these loads reads another's results in this code, and none of them stops the
		// rest on failure.
		loadScene();
		loadMap();
		loadMagic();
		loadItem();
		loadSpeciality();
		loadEvolve();
		loadMonster();
		loadMarket();
		loadPlot();
		loadFood();
		loadSkin();
		loadTask();
	}
	public static void loadScene(){
		FileHandle file = Gdx.files.internal("xml/scene.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// The alloc call must come first. The loop writes rows 0 to size-1 by index into the
			// arrays it sets up, so they need at least csv.size() rows, and here the inner int
			// arrays need a length of 5 or more.
			GameData2.allocScenes(csv.size());
			String scenenames = "";
			for(int i=0;i<csv.size();i++){
				GameData2.sceneInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.sceneInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.sceneInts[i][4] = Integer.parseInt(csv.get(i)[4]);
				// Each name gets a trailing semicolon, so rows A and B give "A;B;". After the
				// loop, StringUtil2.split turns that string into sceneNames.
				scenenames += csv.get(i)[5]+";";
			}
			GameData2.sceneNames = StringUtil2.split(scenenames);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public static void loadMap(){
		FileHandle file = Gdx.files.internal("xml/map.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocMaps(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.mapInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.mapInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.mapStr4[i] = csv.get(i)[4];
				GameData2.mapStr5[i] = csv.get(i)[5];
				// Column 11 is read, so every map row needs at least 12 cells; columns 1, 2 and 6
				// to 10 are ignored.
				GameData2.mapInts[i][11] = Integer.parseInt(csv.get(i)[11]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadMagic(){
		FileHandle file = Gdx.files.internal("xml/magic.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// Columns 0 to 7 are all read as ints or strings, so a row with fewer than eight cells
			// throws.
			GameData2.allocMagic(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.magicInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.magicName[i] = csv.get(i)[1];
				GameData2.magicDesc[i] = csv.get(i)[2];
				GameData2.magicInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.magicInts[i][4] = Integer.parseInt(csv.get(i)[4]);
				GameData2.magicStr5[i] = csv.get(i)[5];
				GameData2.magicStr6[i] = csv.get(i)[6];
				GameData2.magicStr7[i] = csv.get(i)[7];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadItem(){
		FileHandle file = Gdx.files.internal("xml/item.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// Rows need at least 19 cells because columns 17 and 18 are read. Columns 2, 9, 11,
			// 12, 14 and 15 are not used.
			GameData2.allocItems(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.itemInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.itemName[i] = csv.get(i)[1];
				GameData2.itemInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.itemStr4[i] = csv.get(i)[4];
				GameData2.itemStr5[i] = csv.get(i)[5];
				GameData2.itemInts[i][6] = Integer.parseInt(csv.get(i)[6]);
				GameData2.itemInts[i][7] = Integer.parseInt(csv.get(i)[7]);
				GameData2.itemInts[i][8] = Integer.parseInt(csv.get(i)[8]);
				GameData2.itemInts[i][10] = Integer.parseInt(csv.get(i)[10]);
				GameData2.itemStr13[i] = csv.get(i)[13];
				// Columns 16 to 18 go through Float.parseFloat and accept decimals, while the
				// columns read as int reject them.
				GameData2.itemFloat16[i] = Float.parseFloat(csv.get(i)[16]);
				GameData2.itemFloats17_18[i][0] = Float.parseFloat(csv.get(i)[17]);
				GameData2.itemFloats17_18[i][1] = Float.parseFloat(csv.get(i)[18]);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadSpeciality(){
		FileHandle file = Gdx.files.internal("xml/speciality.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			// This is the same speciality.csv that ConfigLoader.loadTexts reads, parsed again here
			// to keep more columns: columns 4, 5 and 7 go into specStrs, and column 6 is a float.
			GameData2.allocSpecialities(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.specInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.specName[i] = csv.get(i)[1];
				GameData2.specDesc[i] = csv.get(i)[2];
				GameData2.specInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.specStrs[i][0] = csv.get(i)[4];
				GameData2.specStrs[i][1] = csv.get(i)[5];
				GameData2.specFloat[i] = Float.parseFloat(csv.get(i)[6]);
				GameData2.specStrs[i][2] = csv.get(i)[7];
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadEvolve(){
		FileHandle file = Gdx.files.internal("xml/evolve.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocEvolves(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.evolveInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.evolveInts[i][1] = Integer.parseInt(csv.get(i)[1]);
				GameData2.evolveStr2[i] = csv.get(i)[2];
				GameData2.evolveInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.evolveStr4[i] = csv.get(i)[4];
				GameData2.evolveInts[i][5] = Integer.parseInt(csv.get(i)[5]);
				GameData2.evolveInts[i][6] = Integer.parseInt(csv.get(i)[6]);
				GameData2.evolveStr7[i] = csv.get(i)[7];
				// Columns 8 and 9 each get their own float array, while columns 11 and 12 fill a
				// separate two-float entry.
				GameData2.evolveFloat8[i] = Float.parseFloat(csv.get(i)[8]);
				GameData2.evolveFloat9[i] = Float.parseFloat(csv.get(i)[9]);
				GameData2.evolveInts[i][10] = Integer.parseInt(csv.get(i)[10]);
				GameData2.evolveFloats[i][0] = Float.parseFloat(csv.get(i)[11]);
				GameData2.evolveFloats[i][1] = Float.parseFloat(csv.get(i)[12]);	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadMonster(){
		FileHandle file = Gdx.files.internal("xml/monster.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocMonsters(csv.size());
			String monstername = "";
			for(int i=0;i<csv.size();i++){
				GameData2.monsterInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.monsterName[i] = csv.get(i)[1];
				GameData2.monsterInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.monsterInts[i][4] = Integer.parseInt(csv.get(i)[4]);
				GameData2.monsterInts[i][5] = Integer.parseInt(csv.get(i)[5]);
				GameData2.monsterInts[i][6] = Integer.parseInt(csv.get(i)[6]);
				GameData2.monsterInts[i][7] = Integer.parseInt(csv.get(i)[7]);
				GameData2.monsterStr8[i] = csv.get(i)[8];
				GameData2.monsterInts[i][9] = Integer.parseInt(csv.get(i)[9]);
				// Column 10 of each monster row is joined with semicolons and split into
				// monsterNames after the loop, as in loadScene.
				monstername = monstername + csv.get(i)[10]+";";
				GameData2.monsterInts[i][11] = Integer.parseInt(csv.get(i)[11]);
			}
			GameData2.monsterNames = StringUtil2.split(monstername);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}		
	public static void loadMarket(){
		FileHandle file = Gdx.files.internal("xml/market.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocMarkets(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.marketInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				// Every market row needs three numeric cells, in columns 0 to 2.
				GameData2.marketInts[i][1] = Integer.parseInt(csv.get(i)[1]);	
				GameData2.marketInts[i][2] = Integer.parseInt(csv.get(i)[2]);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}		
	public static void loadPlot(){
		FileHandle file = Gdx.files.internal("xml/plot.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocPlots(csv.size());
			String plotnames = "";
			for(int i=0;i<csv.size();i++){
				GameData2.plotInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				GameData2.plotStr5[i] = csv.get(i)[5];
				// Columns 6 and 8 are scaled down by 1000, so a cell of 1500 is stored as 1.5.
				GameData2.plotFloat6[i] = Float.parseFloat(csv.get(i)[6])/1000;
				GameData2.plotStr7[i] = csv.get(i)[7];			
				GameData2.plotFloat8[i] = Float.parseFloat(csv.get(i)[8])/1000;		
				GameData2.plotInts[i][9] = Integer.parseInt(csv.get(i)[9]);	
				// Names come from column 12 and are joined and split as in loadScene; columns 1 to
				// 4, 10 and 11 are not read.
				plotnames = plotnames + csv.get(i)[12] + ";";
				GameData2.plotInts[i][13] = Integer.parseInt(csv.get(i)[13]);	
				GameData2.plotInts[i][14] = Integer.parseInt(csv.get(i)[14]);	
				GameData2.plotStr15[i] = csv.get(i)[15];	
				GameData2.plotFloats16[i][0] = Float.parseFloat(csv.get(i)[16]);	
				GameData2.plotFloats16[i][1] = Float.parseFloat(csv.get(i)[17]);		
			}
			GameData2.plotNames = StringUtil2.split(plotnames);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadFood(){
		FileHandle file = Gdx.files.internal("xml/food.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocFoods(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.foodInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				// Strings from columns 1 and 2 fill slots 0 and 1 of foodStrs, unlike the int
				// arrays, which keep the column index.
				GameData2.foodStrs[i][0] = csv.get(i)[1];
				GameData2.foodStrs[i][1] = csv.get(i)[2];
				GameData2.foodInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.foodStr4[i] = csv.get(i)[4];
				GameData2.foodStr5[i] = csv.get(i)[5];
				GameData2.foodStr6[i] = csv.get(i)[6];				
				GameData2.foodInts[i][7] = Integer.parseInt(csv.get(i)[7]);	
				GameData2.foodInts[i][8] = Integer.parseInt(csv.get(i)[8]);
				GameData2.foodInts[i][9] = Integer.parseInt(csv.get(i)[9]);
				GameData2.foodInts[i][10] = Integer.parseInt(csv.get(i)[10]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	public static void loadSkin(){
		FileHandle file = Gdx.files.internal("xml/skin.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocSkins(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.skinInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				// Here the string slots keep the column index, so skinStrs rows need a length of
				// at least 6 and skinInts rows at least 8.
				GameData2.skinStrs[i][1] = csv.get(i)[1];
				GameData2.skinStrs[i][2] = csv.get(i)[2];
				GameData2.skinInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.skinInts[i][4] = Integer.parseInt(csv.get(i)[4]);
				GameData2.skinStrs[i][5] = csv.get(i)[5];				
				GameData2.skinInts[i][6] = Integer.parseInt(csv.get(i)[6]);	
				GameData2.skinInts[i][7] = Integer.parseInt(csv.get(i)[7]);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void loadTask(){
		FileHandle file = Gdx.files.internal("xml/task.csv");
		List<String[]> csv = null;
		try {
			csv = CsvParser.getInstance().parse(file.read());
			GameData2.allocTasks(csv.size());
			for(int i=0;i<csv.size();i++){
				GameData2.taskInts[i][0] = Integer.parseInt(csv.get(i)[0]);
				// taskStrs uses slots 1 and 2, and taskInts uses slots 0 and 3 to 8, each matching
				// its CSV column.
				GameData2.taskStrs[i][1] = csv.get(i)[1];
				GameData2.taskStrs[i][2] = csv.get(i)[2];
				GameData2.taskInts[i][3] = Integer.parseInt(csv.get(i)[3]);
				GameData2.taskInts[i][4] = Integer.parseInt(csv.get(i)[4]);
				GameData2.taskInts[i][5] = Integer.parseInt(csv.get(i)[5]);
				GameData2.taskInts[i][6] = Integer.parseInt(csv.get(i)[6]);
				GameData2.taskInts[i][7] = Integer.parseInt(csv.get(i)[7]);
				GameData2.taskInts[i][8] = Integer.parseInt(csv.get(i)[8]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
