// Stand-in for the Overlap2D runtime's CompositeItemVO (not on any registry): one library item of the view data.
package com.uwsoft.editor.renderer.data;

import com.badlogic.gdx.utils.JsonValue;

public class CompositeItemVO {
    public final float width;
    public final float height;
    /** Children as [type, id, x, y, width, height, layer, text | region | children]; type is L, I or C. */
    public final JsonValue children;

    public CompositeItemVO(float width, float height, JsonValue children) {
        this.width = width;
        this.height = height;
        this.children = children;
    }
}
