// Stand-in for the Overlap2D runtime's IResourceRetriever (not on any registry): the members used here.
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;

public interface IResourceRetriever {
    TextureRegion getTextureRegion(String name);

    BitmapFont getBitmapFont(String name, int size);

    ProjectInfoVO getProjectVO();
}
