/*
 * Loads and holds the game's shared assets. It reads CSV tables into GameData2 arrays and per-type
 * counters, builds skin items and groups, and then creates textures, atlas regions, particle
 * effects and Spine skeletons. Some of these come from fixed paths and others from resource-table
 * rows picked by type. The loaders depend on one another through shared fields, so they must run
 * in this order: loadResourceCsv, which also rebuilds skin data and the pose maps;
 * loadMapTextures, which creates uiAtlas; loadUiTextures, which creates liziAtlas and the item
 * regions; and then loadParticleEffects and loadSkeletons. The lookup methods then return entries
 * by resource name.
 */
package com.elvano.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.elvano.battle.Item;
import com.elvano.battle.Monster;
import com.elvano.battle.SpineActor;
import com.elvano.core.handler.CsvParser;
import com.elvano.core.handler.Logger;
import com.elvano.data.GameData2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameResources {
	public TextureAtlas liziAtlas,uiAtlas;     // 粒子纹理集，UI纹理集
    public ParticleEffect penxueEffect,shengjiEffect,chidaojuEffect,unlockEffect,feizhuzjyanEffect,feizhucbyan1Effect,feizhucbyan2Effect,feizhucbyan3Effect;// 喷血，升级等粒子特效
    /**
     * Effects listed in the resource table, keyed by resource name; filled by loadParticleEffects
     * and read by getParticleEffect.
     */
    public HashMap<String, ParticleEffect> particleEffects;
    /**
     * Second Monster per skeleton resource, built from the same renderer, atlas, binary and
     * skeleton data as the matching skeletonPoses entry but as a separate object; returned by
     * getSkeletonPose.
     */
    private HashMap<String, Monster> skeletonPoseCopies;	
    /**
     * Filled by loadSkeletons with the SpineActor whose parts are used to build both Monster maps.
     */
    public HashMap<String, SpineActor> skeletonsByName;
    public TextureAtlas.AtlasRegion exp1Region,exp2Region,exp3Region,exp4Region,dRegion,xRegion,stoneRegion,duiyouArrowRegion,dengji0Region,dengji1Region,dengji2Region,teachTargetRegion;
    public TextureAtlas.AtlasRegion lvquanRegion,hongquanRegion,baiquanRegion,lanquanRegion,zhanshiRegion;      // 绿色光圈，红色光圈，白色光圈，蓝色光圈，战士
    /**
     * Thirty regions where index i holds icon(i+1), so iconRegions[0] is icon1 and iconRegions[29]
     * is icon30.
     */
    public TextureAtlas.AtlasRegion[] iconRegions;
    public TextureAtlas.AtlasRegion juhuaRegion;
    /**
     * Regions for itemAtlasRegion resources whose path is UI/gameUI.atlas, keyed by resource name.
     */
    public HashMap<String, TextureAtlas.AtlasRegion> itemRegions;
    public SpineActor timeoverSkeleton,victorySkeleton,xinhaoSkeleton,duoshaSkeleton;     //倒计时spine动画，战斗胜利spine动画，信号灯spine动画,combo杀spine动画
    public SpineActor daojuSkeleton,chixuSkeleton;
    public AssetManager assetManager = new AssetManager();
    public Texture caodiTexture,loadBgTexture,mainBgTexture,matchingBgTexture,settleBgTexture;
    public Texture monsterBgTexture;
    public Texture scrollTexture;
    /**
     * Sized 4 to match the four mode file names in loadUiTextures.
     */
    public Texture[] modeTextures = new Texture[4];
    public Texture logoTexture;
    /**
     * Indices 0 to 3 hold the four map animations created in loadMapTextures.
     */
    public SpineActor[] mapSkeletons = new SpineActor[4];
    public SpineActor diqiuSkeleton;
    /**
     * One list per GameData2.skinGroupKeys entry, in the same order, holding the Items whose ids
     * appear in the matching skinGroupItemIds row.
     */
    private ArrayList<ArrayList<Item>> skinGroups;
    private ArrayList<Item> skinDatas;//皮肤的信息
    /**
     * Created together with skeletonPoseCopies in loadSkinData, so both are null until that method
     * runs.
     */
    private HashMap<String,Monster> skeletonPoses;
    
    
    
	public void onDefaultLoad() {
    	
	}

	/**
	 * Returns the second Monster that loadSkeletons built for this skeleton resource name, or null
	 * for a name that was not loaded.
	 */
	public Monster getSkeletonPose(String mapBgName) {
		if (skeletonPoseCopies.get(mapBgName) == null);
		return skeletonPoseCopies.get(mapBgName);
	}

	/**
	 * Parses xml/resource.csv (column 0 type, 1 name, 2 value) into the parallel GameData2
	 * resource arrays sized to the row count, and counts rows of seven types; rows of other types
	 * are stored but not counted. For example, rows typed map, map, skillEffect give mapCount 2
	 * and skillEffectCount 1. Any exception, such as a row with fewer than three columns, is
	 * printed and the remaining rows are not read.
	 */
	public void loadResourceCsv() {
		// The counters are only ever incremented, so they must be zeroed before counting; this
		// call also rebuilds skin data and clears both Monster maps.
		resetCounters();
		FileHandle localFileHandle = Gdx.files.internal("xml/resource.csv");
		try {
			List<String[]> localArrayList = CsvParser.getInstance().parse(
					localFileHandle.read());
			GameData2.initResourceData(localArrayList.size());
			for (int i = 0; i < localArrayList.size(); i++) {
				GameData2.resourceTypes[i] = ((String[]) localArrayList.get(i))[0];
				GameData2.resourceNames[i] = ((String[]) localArrayList.get(i))[1];
				GameData2.resourceValues[i] = ((String[]) localArrayList.get(i))[2];
				if (GameData2.resourceTypes[i].equals("map")) {
					GameData2.mapCount += 1;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("mapBgParticle")) {
					GameData2.mapBgParticleCount++;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("mapTextureAtlas")) {
					GameData2.mapTextureAtlasCount += 1;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("mapAtlasRegion")) {
					GameData2.mapAtlasRegionCount += 1;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("mapSkeleton")) {
					GameData2.mapSkeletonCount += 1;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("skillEffect")) {
					GameData2.skillEffectCount += 1;
					continue;
				}
				if (GameData2.resourceTypes[i].equals("itemAtlasRegion")) {
					GameData2.itemAtlasRegionCount += 1;
					continue;
				}

			}

			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Besides zeroing the seven resource counters, it calls loadSkinData, which empties and
	 * refills skin items and groups and clears both Monster maps, so calling it after
	 * loadSkeletons drops the loaded poses.
	 */
	public void resetCounters() {
		GameData2.mapCount = 0;
		GameData2.mapBgParticleCount = 0;
		GameData2.mapTextureAtlasCount = 0;
		GameData2.mapAtlasRegionCount = 0;
		GameData2.mapSkeletonCount = 0;
		GameData2.skillEffectCount = 0;
		GameData2.itemAtlasRegionCount = 0;
		loadSkinData();
	}

	/**
	 * Uses the same row layout as loadResourceCsv for xml/sound.csv: it zeroes both counters,
	 * fills the GameData2 sound arrays and counts music and sound rows; a failure is printed and
	 * leaves later rows unread.
	 */
	public void loadSoundCsv() {
		GameData2.musicCount = 0;
		GameData2.soundCount = 0;
		FileHandle localFileHandle = Gdx.files.internal("xml/sound.csv");
		try {
			List<String[]> localArrayList = CsvParser.getInstance().parse(
					localFileHandle.read());
			 GameData2.initSoundData(localArrayList.size());
			for (int i = 0; i < localArrayList.size(); i++) {
				 GameData2.soundTypes[i] = ((String[]) localArrayList.get(i))[0];
				 GameData2.soundNames[i] = ((String[]) localArrayList.get(i))[1];
				 GameData2.soundValues[i] = ((String[]) localArrayList.get(i))[2];
				if (GameData2.soundTypes[i].equals("music")) {
					GameData2.musicCount += 1;
					continue;
				}
				if (GameData2.soundTypes[i].equals("sound")) {
					 GameData2.soundCount += 1;
					continue;
				}

			}

			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Reads uiAtlas, which only loadMapTextures creates, so that method must run first. Everything
	 * after the item-region map is created depends on lizi/lizi.atlas existing; without that file
	 * liziAtlas stays unset and the UI regions and itemRegions stay empty.
	 */
	public void loadUiTextures(){
        caodiTexture = new Texture("UI/caodi.png");
        String[] modeTextureFiles = {"mode1.png","mode2.png","mode3.png","mode4.png"};
        
        int numModes = modeTextureFiles.length;
        for(int i = 0;i < numModes;i++)
        	modeTextures[i] = new Texture(Gdx.files.internal("UI/" + modeTextureFiles[i]));

        onMapLoaded();
    			
		itemRegions = new HashMap<String, TextureAtlas.AtlasRegion>();

		FileHandle localFileHandle = Gdx.files.internal("lizi/lizi.atlas");
		if (localFileHandle.exists()) {
			liziAtlas = new TextureAtlas(localFileHandle);
			// Linear filtering is set on the texture page holding region dun, so it applies to
			// every region on that page.
			liziAtlas.findRegion("dun", -1).getTexture().setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			exp1Region = uiAtlas.findRegion("exp1", -1);
			exp1Region.getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			exp2Region = uiAtlas.findRegion("exp2", -1);
			exp3Region = uiAtlas.findRegion("exp3", -1);
			exp4Region = uiAtlas.findRegion("exp4", -1);
			dRegion = uiAtlas.findRegion("d", -1);
			xRegion = uiAtlas.findRegion("x", -1);
			stoneRegion = uiAtlas.findRegion("stone", -1);
			lvquanRegion = uiAtlas.findRegion("lvquan", -1);       // 绿色光圈纹理区域
			hongquanRegion = uiAtlas.findRegion("hongquan", -1);      // 红色光圈纹理区域
			baiquanRegion = uiAtlas.findRegion("baiquan", -1);      // 白色光圈纹理区域
			lanquanRegion = uiAtlas.findRegion("lanquan", -1);       // 蓝色光圈纹理区域
			zhanshiRegion = uiAtlas.findRegion("zhanshi_yy", -1);
			duiyouArrowRegion = uiAtlas.findRegion("duiyoujiantou", -1);
			dengji0Region = uiAtlas.findRegion("dengji0", -1);
			dengji1Region = uiAtlas.findRegion("dengji1", -1);
			dengji2Region = uiAtlas.findRegion("dengji2", -1);
			
			teachTargetRegion = uiAtlas.findRegion("teachMoveTarget", -1);

			// Collects the names of itemAtlasRegion rows, then keeps only those whose GameData2
			// path is UI/gameUI.atlas, since uiAtlas is the only atlas searched here.
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < GameData2.resourceTypes.length; i++) {
				if (GameData2.resourceTypes[i].equals("itemAtlasRegion")) {
					localArrayList.add(GameData2.resourceNames[i]);
				}
			}
			int j = 0;
			while (j < localArrayList.size()) {
				if (GameData2.getResourcePath(((String) localArrayList.get(j))).equals("UI/gameUI.atlas")) {
					TextureAtlas.AtlasRegion localAtlasRegion = uiAtlas
							.findRegion(((String) localArrayList.get(j)), -1);
					itemRegions.put((String) localArrayList.get(j),
							localAtlasRegion);
				}
				j++;
			}
		}
	}
	
	
	/**
	 * Loads the fixed-path backgrounds with linear filtering, the four map Spine actors and, if
	 * UI/gameUI.atlas exists, uiAtlas with thirty icon regions and the juhua region. The jpg
	 * backgrounds are decoded as RGB888 with no alpha, the logo as RGBA8888 and the scroll bar as
	 * RGBA4444; none of them builds mipmaps.
	 */
	public void loadMapTextures() {
		logoTexture = new Texture(Gdx.files.internal("gamelogo.png"),           // logo纹理
				Pixmap.Format.RGBA8888, false);
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		mainBgTexture = new Texture(Gdx.files.internal("bg/mainBg.jpg"), // 游戏背景图片
				Pixmap.Format.RGB888, false);
		mainBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		matchingBgTexture = new Texture(Gdx.files.internal("bg/matchingBg.jpg"),  //游戏匹配背景图片
				Pixmap.Format.RGB888, false);
		matchingBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		settleBgTexture = new Texture(Gdx.files.internal("bg/settleBg.jpg"),  //游戏结算背景图片
				Pixmap.Format.RGB888, false);
		settleBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		monsterBgTexture = new Texture(Gdx.files.internal("bg/monster_bj.jpg"),  //怪物背景图片
				Pixmap.Format.RGB888, false);
		monsterBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		scrollTexture = new Texture(Gdx.files.internal("UI/gundong.png"),      //滚动条纹理
				Pixmap.Format.RGBA4444, false);
		scrollTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		mapSkeletons[0] = new SpineActor("spine/map/mapcaodi.atlas", "spine/map/mapcaodi.skel", 1.0F);
		mapSkeletons[1] = new SpineActor("spine/map/mapshamo.atlas", "spine/map/mapshamo.skel", 1.0F);
		mapSkeletons[2] = new SpineActor("spine/map/maprongyan.atlas", "spine/map/maprongyan.skel", 1.0F);
		mapSkeletons[3] = new SpineActor("spine/map/mapxueyuan.atlas", "spine/map/mapxueyuan.skel", 1.0F);

		loadBgTexture = new Texture("UI/loadBg.jpg");
		loadBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		FileHandle localFileHandle = Gdx.files.internal("UI/gameUI.atlas");
		if (localFileHandle.exists()) {
			uiAtlas = new TextureAtlas(localFileHandle);

			iconRegions = new TextureAtlas.AtlasRegion[30];
			for (int i = 0; i < 30; i++) {
				iconRegions[i] = uiAtlas.findRegion(new StringBuilder()
						.append("icon").append(i + 1).toString(), -1);
			}
			juhuaRegion = uiAtlas.findRegion("juhua", -1);
		}
	}
	
	/**
	 * Loads eight fixed effects, then one effect per resource row typed ParticleEffect,
	 * skillParticle1, skillParticle2, plotParticle1 or plotParticle2. All of them take images from
	 * liziAtlas, so loadUiTextures must have created it. Table effects are stored by resource
	 * name, and a duplicate name keeps the last one loaded.
	 */
	public void loadParticleEffects() {
		particleEffects = new HashMap<String, ParticleEffect>();

		penxueEffect = new ParticleEffect();
		penxueEffect.load(Gdx.files.internal("lizi/penxue"), liziAtlas);

		shengjiEffect = new ParticleEffect();
		shengjiEffect.load(Gdx.files.internal("lizi/shengji1"), liziAtlas);

		chidaojuEffect = new ParticleEffect();
		chidaojuEffect.load(Gdx.files.internal("lizi/chidaoju"), liziAtlas);


		unlockEffect = new ParticleEffect();       
		unlockEffect.load(Gdx.files.internal("lizi/UIjiesuopifu"), liziAtlas);
		
		feizhuzjyanEffect = new ParticleEffect();
		feizhuzjyanEffect.load(Gdx.files.internal("lizi/feizhuzjyan"), liziAtlas);
		
		feizhucbyan1Effect = new ParticleEffect();
		feizhucbyan1Effect.load(Gdx.files.internal("lizi/feizhucbyan1"), liziAtlas);
		
		feizhucbyan2Effect = new ParticleEffect();
		feizhucbyan2Effect.load(Gdx.files.internal("lizi/feizhucbyan2"), liziAtlas);
		
		feizhucbyan3Effect = new ParticleEffect();
		feizhucbyan3Effect.load(Gdx.files.internal("lizi/feizhucbyan3"), liziAtlas);
		
		// Loops over resourceNames but reads resourceTypes at the same index, relying on the two
		// arrays being parallel and equally long.
		for (int i = 0; i < GameData2.resourceNames.length; i++) {
			if ((GameData2.resourceTypes[i].equals("ParticleEffect"))||
					(GameData2.resourceTypes[i].equals("skillParticle1")) 
					|| (GameData2.resourceTypes[i].equals("skillParticle2")) 
					|| (GameData2.resourceTypes[i].equals("plotParticle1"))
					|| (GameData2.resourceTypes[i].equals("plotParticle2"))) {
				// getResourcePath turns the resource name into the file path handed to load.
				String str = GameData2.getResourcePath(GameData2.resourceNames[i]);
				ParticleEffect localParticleEffect =  new ParticleEffect();
				localParticleEffect.load(Gdx.files.internal(str), liziAtlas);
				particleEffects.put(GameData2.resourceNames[i], localParticleEffect);
			}
		}
	}
	
	/**
	 * Creates seven fixed Spine actors, then for each row typed mapSkeleton, MySkeleton or
	 * chaSkeleton loads the actor from its path plus .atlas and .skel, so path p gives p.atlas and
	 * p.skel. From that actor's renderer, atlas, binary and skeleton data it builds two Monster
	 * objects, one for skeletonPoses and one for skeletonPoseCopies; loadSkinData must already
	 * have created both maps.
	 */
	public void loadSkeletons() {
		skeletonsByName = new HashMap<String, SpineActor>();
		
		daojuSkeleton = new SpineActor("spine/daoju.atlas", "spine/daoju.skel", 1.0f);
		chixuSkeleton = new SpineActor("spine/zfxchixu.atlas", "spine/zfxchixu.skel", 1.0f);
		diqiuSkeleton = new SpineActor("spine/qiuti/diqiu.atlas", "spine/qiuti/diqiu.skel", 1.0f);	
		duoshaSkeleton = new SpineActor("spine/comboKill/duosha1.atlas", "spine/comboKill/duosha1.skel", 1.0f);
		timeoverSkeleton = new SpineActor("spine/timeover/timeoverEN.atlas", "spine/timeover/timeoverEN.skel", 1.0f);
		victorySkeleton = new SpineActor("spine/victoryEff/UIshengli.atlas", "spine/victoryEff/UIshengli.skel", 1.0f);	
		xinhaoSkeleton = new SpineActor("spine/xinhao/xinhao.atlas", "spine/xinhao/xinhao.skel", 1.0f);
		
		for (int i = 0; i < GameData2.resourceNames.length; i++) {
			if ((GameData2.resourceTypes[i].equals("mapSkeleton"))||GameData2.resourceTypes[i].equals("MySkeleton")||GameData2.resourceTypes[i].equals("chaSkeleton")) {
				String str = GameData2.getResourcePath(GameData2.resourceNames[i]);
				SpineActor localSkeleton=new SpineActor(str+".atlas", str+".skel",1.0f);
				skeletonsByName.put(GameData2.resourceNames[i], localSkeleton);
				Monster sm=new Monster(localSkeleton.getRenderer(),localSkeleton.getAtlas(),localSkeleton.getBinary(),1.0f,localSkeleton.getSkeletonData(),null);
				skeletonPoses.put(GameData2.resourceNames[i], sm);
				
				Monster smc=new Monster(localSkeleton.getRenderer(),localSkeleton.getAtlas(),localSkeleton.getBinary(),1.0f,localSkeleton.getSkeletonData(),null);
				skeletonPoseCopies.put(GameData2.resourceNames[i], smc);
			}
		}
	}
	
    
    /*加载游戏皮肤的数据*/
  	public void loadSkinData() {
  		// Lists are reused when present and emptied otherwise, so a reference returned earlier by
  		// getSkinGroups sees the refill; the two Monster maps are always created together, which
  		// is why only skeletonPoses is tested for null.
  		if (skinDatas == null)
  			skinDatas = new ArrayList<Item>();
  		else
  			skinDatas.clear();
  		if (skinGroups == null) {
  			skinGroups = new ArrayList<ArrayList<Item>>();
  		} else {
  			skinGroups.clear();
  		}
  		if (skeletonPoses == null) {
  			skeletonPoses = new HashMap<String, Monster>();
  			skeletonPoseCopies = new HashMap<String, Monster>();
  		} else {
  			skeletonPoseCopies.clear();
  			skeletonPoses.clear();
  		}

  		// Row str1 of the skin tables gives one Item: integer columns 0, 3, 4 and 6 become type
  		// id, quantity, cost and bonus, and string columns 1, 2 and 5 become label, description
  		// and notes.
  		for (int str1 = 0; str1 < GameData2.skinInts.length; str1++) {
  			Item item = new Item();
  			int str = GameData2.skinInts[str1][0];
  			String str2 = GameData2.skinStrs[str1][1];
  			String str3 = GameData2.skinStrs[str1][2];
  			int type = GameData2.skinInts[str1][3];
  			int price = GameData2.skinInts[str1][4];
  			String des = GameData2.skinStrs[str1][5];
  			int sub = GameData2.skinInts[str1][6];
  			item.setTypeId(str);
  			item.setLabel(str2);
  			item.setDescription(str3);
  			item.setQuantity(type);
  			item.setCost(price);
  			item.setNotes(des);
  			item.setBonus(sub);
  			skinDatas.add(item);
  		}
  		GameData2.groupSkins();
  		for (int i = 0; i < GameData2.skinGroupKeys.length; i++) {
  			ArrayList<Item> items = new ArrayList<Item>();
  			for (int j = 0; j < GameData2.skinGroupItemIds[i].length; j++) {
  				// Ids with no matching Item are dropped, so a group can be shorter than its id row
  				// or even empty.
  				Item item = getSkinData(GameData2.skinGroupItemIds[i][j]);
  				if (item != null) {
  					items.add(item);
  				}
  			}

  			skinGroups.add(items);
  		}
  	}
  	
  	/**
  	 * Logs an error through Logger.e when the name was not loaded, then returns null in that case.
  	 */
  	public ParticleEffect getParticleEffect(String skillId) {
		if (particleEffects.get(skillId) == null)
			Logger.e("resourceParticleEffect不能为null");
		return particleEffects.get(skillId);
	}
  	
  	public void onMapLoaded(){
  		
  	}
    
    /**
     * Linear search for the first Item with this type id; returns null with a debug log when no
     * skin data is loaded, and null with no log when no id matches.
     */
    public Item getSkinData(int paramInt) {
  		if ((skinDatas == null) || (skinDatas.size() <= 0)) {
  			Logger.d("MyAssetManger skinDatas为null或者长度不对");
  			return null;
  		}
  		for (int i = 0; i < skinDatas.size(); i++) {
  			Item localShopItem = skinDatas.get(i);
  			if (paramInt == localShopItem.getTypeId()) {
  				return localShopItem;
  			}
  		}
  		return null;
  	}
    
  	/**
  	 * Returns the region for an item resource name, or null when that name is not in itemRegions.
  	 */
  	public TextureAtlas.AtlasRegion findItemRegion(String paramString) {
  		if (itemRegions.get(paramString) == null);
  		return itemRegions.get(paramString);
  	}
  	
  	/**
  	 * Returns the first Monster built for this name, taken from skeletonPoses and typed as a
  	 * SpineActor; null when the name was not loaded.
  	 */
  	public SpineActor getSkeleton(String bgName) {
		if (skeletonsByName.get(bgName) == null);
		return skeletonPoses.get(bgName);
	}
  	
  	/**
  	 * Returns the live list that loadSkinData clears and refills, not a copy.
  	 */
  	public ArrayList<ArrayList<Item>> getSkinGroups() {
  		return skinGroups;
  	}
}
