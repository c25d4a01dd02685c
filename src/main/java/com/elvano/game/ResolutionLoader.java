package com.elvano.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.ObjectMap;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

/**
 * The game's Overlap2D resources: the view data (views/library.json), the pack atlas of the chosen
 * resolution (orig/pack.atlas when that resolution has no pack) and FreeType fonts that wrap CJK text.
 */
public class ResolutionLoader implements IResourceRetriever {

	/** World units per design pixel. Every pack is laid out on the 1920 design, so it stays 1. */
	public float unitScale = 1f;

	private ProjectInfoVO projectVO;
	private String resolution = "orig";
	private TextureAtlas atlas;
	private FreeTypeFontGenerator generator;
	private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

	public void init() {
		projectVO = new ProjectInfoVO(new JsonReader().parse(Gdx.files.internal("views/library.json")));
	}

	public void addResolution(String name) {
		resolution = name;
	}

	public void finish() {
		FileHandle pack = Gdx.files.internal(resolution + "/pack.atlas");
		atlas = new TextureAtlas(pack.exists() ? pack : Gdx.files.internal("orig/pack.atlas"));
		generator = new FreeTypeFontGenerator(Gdx.files.internal("freetypefonts/" + projectVO.fontName + ".ttf"));
		getBitmapFont(projectVO.fontName, projectVO.fontSize);
	}

	public ProjectInfoVO getProjectVO() {
		return projectVO;
	}

	public TextureRegion getTextureRegion(String name) {
		return atlas.findRegion(name);
	}

	/** One font per size, its glyphs made as texts need them. */
	public BitmapFont getBitmapFont(String name, int size) {
		BitmapFont font = fonts.get(name + size);
		if (font == null) {
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.size = size;
			parameter.incremental = true;
			font = generator.generateFont(parameter, new WrappedFontData(this));
			fonts.put(name + size, font);
		}
		return font;
	}

	/** Line breaks for mixed text: any place next to a CJK character, else at a space. */
	static class WrapCalculator {
		static int getWrapIndex(Array<BitmapFont.Glyph> glyphs, int start) {
			for (int i = start; i > 0; i--) {
				char ch = (char) glyphs.get(i).id;
				if (ch == ' ' || ch >= 0x2E80 || (char) glyphs.get(i - 1).id >= 0x2E80) return i;
			}
			return 0;
		}
	}
}
