/*
 * Checks, without a GL context, that each asset named by the code or by resource.csv, sound.csv,
 * item.csv, skin.csv and food.csv exists and parses. Atlases are read as text: each page's texture
 * file must exist, and the region names are gathered. Particle effects and Spine skeletons are
 * read in turn, and the image or attachment names they use must be regions of the matching atlas.
 * The Tiled maps are read as XML and their object layers are checked against resource.csv and the
 * map atlases.
 */
package com.elvano.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.XmlReader;
import com.elvano.core.handler.CsvParser;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.*;
import java.io.File;
import java.util.*;
import org.junit.Test;

/** Every asset that the code and the tables (resource.csv, sound.csv, item.csv) name exists and parses; no GL needed. */
public class AssetsTest {
	/**
	 * resource.csv types whose column 2 is the base path of a Spine skeleton, read by spine() and
	 * checked against every skin name.
	 */
	static final List<String> SPINE_TYPES = Arrays.asList("mapSkeleton", "MySkeleton", "chaSkeleton");

	/**
	 * Paths are relative to src/main/assets in the working directory.
	 */
	static FileHandle file(String path) {
		return new FileHandle(new File("src/main/assets", path));
	}

	static List<String[]> csv(String name) throws Exception {
		return CsvParser.getInstance().parse(file("xml/" + name).read());
	}

	/**
	 * Parses the atlas text only, with no textures loaded, asserts that each page's image file
	 * exists, and returns the region names.
	 */
	static Set<String> regions(String atlas) {
		FileHandle h = file(atlas);
		TextureAtlasData data = new TextureAtlasData(h, h.parent(), false);
		for (TextureAtlasData.Page p : data.getPages()) assertTrue(p.textureFile.path(), p.textureFile.exists());
		Set<String> names = new HashSet<String>();
		for (TextureAtlasData.Region r : data.getRegions()) names.add(r.name);
		return names;
	}

	/**
	 * loadEmitters reads only the emitter definitions, not images; an image path such as dir/a.png
	 * must match a region named a in the given atlas.
	 */
	static void particle(String path, Set<String> atlas) {
		ParticleEffect effect = new ParticleEffect();
		effect.loadEmitters(file(path));
		for (ParticleEmitter e : effect.getEmitters())
			for (String image : e.getImagePaths()) assertTrue(path + " image " + image, atlas.contains(new FileHandle(image).nameWithoutExtension()));
	}

	/** Reads a .skel the way SpineActor does, with an attachment loader that only checks region names. */
	static SkeletonData spine(String path) {
		// The atlas and the skeleton share a base path, with ".atlas" and ".skel" added.
		final Set<String> atlas = regions(path + ".atlas");
		// Only region attachments are checked and built; the mesh, bounding-box and path loaders
		// return null.
		SkeletonData data = new SkeletonBinary(new AttachmentLoader() {
			public RegionAttachment newRegionAttachment(Skin skin, String name, String p) {
				assertTrue(p, atlas.contains(p));
				return new RegionAttachment(name);
			}
			public MeshAttachment newMeshAttachment(Skin skin, String name, String p) { return null; }
			public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) { return null; }
			public PathAttachment newPathAttachment(Skin skin, String name) { return null; }
		}).readSkeletonData(file(path + ".skel"));
		// Every skeleton read here, whether it is a monster or a map effect, must hold all of
		// these animations and all the bones below.
		for (String a : new String[] {"daiji", "run", "gongji", "siwang", "animation", "dj", "sw", "dd", "kill", "zhongjie", "shijianjieshu"})
			assertNotNull(path + " " + a, data.findAnimation(a));
		for (String b : new String[] {"penxue", "eff", "mingcheng", "zcbyan1", "ycbyan3"}) assertNotNull(path + " " + b, data.findBone(b));
		return data;
	}

	@Test
	public void atlasesHoldEveryRegionTheCodeAndTablesAskFor() throws Exception {
		Set<String> ui = regions("UI/gameUI.atlas");
		List<String> need = new ArrayList<String>(Arrays.asList("exp1", "exp2", "exp3", "exp4", "d", "x", "stone", "lvquan", "hongquan",
				"baiquan", "lanquan", "zhanshi_yy", "duiyoujiantou", "dengji0", "dengji1", "dengji2", "teachMoveTarget", "juhua"));
		// Adds icon1 to icon30.
		for (int i = 1; i <= 30; i++) need.add("icon" + i);
		for (String[] r : csv("resource.csv"))
			if (r[0].equals("itemAtlasRegion") && r[2].equals("UI/gameUI.atlas")) need.add(r[1]);
		for (String[] r : csv("item.csv")) need.add(r[4]);
		for (String n : need) assertTrue("UI/gameUI.atlas lacks " + n, ui.contains(n));
		assertTrue(regions("lizi/lizi.atlas").contains("dun"));
		for (String[] r : csv("resource.csv"))
			if (r[0].equals("mapAtlasRegion"))
				for (int m = 1; m <= 4; m++) assertTrue(r[1], regions("map/map" + m + ".atlas").contains(r[1]));
	}

	@Test
	public void everyPathTheTablesAndCodeNameLoads() throws Exception {
		Set<String> lizi = regions("lizi/lizi.atlas"), mapTex = regions("lizi/mapTex.atlas");
		for (String n : new String[] {"penxue", "shengji1", "chidaoju", "UIjiesuopifu", "feizhuzjyan", "feizhucbyan1", "feizhucbyan2", "feizhucbyan3"})
			particle("lizi/" + n, lizi);
		for (String s : new String[] {"map/mapcaodi", "map/mapshamo", "map/maprongyan", "map/mapxueyuan", "daoju", "zfxchixu", "qiuti/diqiu",
				"comboKill/duosha1", "timeover/timeoverEN", "victoryEff/UIshengli", "xinhao/xinhao"})
			spine("spine/" + s);
		Set<String> skins = new HashSet<String>();
		// Skin names come from column 5 of skin.csv and food.csv, and every Spine resource below
		// must hold each of them.
		for (String[] r : csv("skin.csv")) skins.add(r[5]);
		for (String[] r : csv("food.csv")) skins.add(r[5]);
		for (String[] r : csv("resource.csv")) {
			if (SPINE_TYPES.contains(r[0])) {
				SkeletonData data = spine(r[2]);
				for (String s : skins) assertNotNull(r[2] + " skin " + s, data.findSkin(s));
			} else if (r[0].startsWith("mapBgParticle1")) particle(r[2], mapTex);
			else if (r[0].contains("Particle")) particle(r[2], lizi);
			else assertTrue(r[2], file(r[2]).exists());
		}
		// Each sound file must exist and be non-empty.
		for (String[] r : csv("sound.csv")) assertTrue(r[2], file(r[2]).exists() && file(r[2]).length() > 0);
		for (int k = 1; k <= 4; k++) assertTrue(file("prodata" + k + ".txt").exists());
	}

	@Test
	public void battleMapsHaveTheFourObjectLayersWithKnownNames() throws Exception {
		Set<String> traps = new HashSet<String>();
		// Trap names are column 1 of the mapSkeleton rows; the objects of each map's "dongtai"
		// layer must use them.
		for (String[] r : csv("resource.csv")) if (r[0].equals("mapSkeleton")) traps.add(r[1]);
		for (int m = 1; m <= 4; m++) {
			assertTrue(file("map/beijing" + m + ".jpg").exists());
			Set<String> regions = regions("map/map" + m + ".atlas");
			XmlReader.Element map = new XmlReader().parse(file("map/map" + m + ".tmx"));
			// Fails the test if the map has no tilewidth attribute or it is not a number.
			Float.parseFloat(map.get("tilewidth"));
			Map<String, XmlReader.Element> layers = new HashMap<String, XmlReader.Element>();
			// Layers are keyed by name; if two layers share a name, the later one wins.
			for (XmlReader.Element g : map.getChildrenByName("objectgroup")) layers.put(g.get("name"), g);
			for (String l : new String[] {"dimian", "unit", "dongtai", "zudang"}) {
				assertNotNull("map" + m + " " + l, layers.get(l));
				for (XmlReader.Element o : layers.get(l).getChildrenByName("object")) {
					if (l.equals("dongtai")) {
						assertTrue(o.get("name"), traps.contains(o.get("name")));
						// The value of the first property of each "dongtai" object must be an
						// integer from 1 to 9.
						int id = Integer.parseInt(o.getChildByName("properties").getChildByName("property").get("value"));
						assertTrue(id >= 1 && id <= 9);
					} else if (l.equals("zudang")) assertNotNull(o.getChildByName("polygon"));
					else assertTrue(o.get("name"), o.get("gid", null) != null && regions.contains(o.get("name")));
				}
			}
		}
	}
}
