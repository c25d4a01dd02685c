/*
 * Bitmap font data for FreeType-generated fonts whose line-wrap position comes from
 * ResolutionLoader.WrapCalculator.getWrapIndex instead of the inherited rule; the ResolutionLoader
 * passed in is kept in outer but not read here.
 */
package com.elvano.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

	 class WrappedFontData extends FreeTypeFontGenerator.FreeTypeBitmapFontData {
		 final ResolutionLoader outer;

        WrappedFontData(ResolutionLoader outer) {
        	this.outer = outer; 
        }

        @Override
        public int getWrapIndex (Array<BitmapFont.Glyph> glyphs, int start) {
        	// static method reached through a typed null reference
        	return ((ResolutionLoader.WrapCalculator)null).getWrapIndex(glyphs, start);
        }        
    }
