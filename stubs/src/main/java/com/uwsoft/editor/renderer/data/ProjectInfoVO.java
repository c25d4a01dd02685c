// Stand-in for the Overlap2D runtime's ProjectInfoVO (not on any registry): reads the view data file.
package com.uwsoft.editor.renderer.data;

import com.badlogic.gdx.utils.JsonValue;
import java.util.HashMap;

public class ProjectInfoVO {
    public final ResolutionEntryVO originalResolution = new ResolutionEntryVO();
    public final HashMap<String, CompositeItemVO> libraryItems = new HashMap<String, CompositeItemVO>();
    public final String fontName;
    public final int fontSize;

    /** root: {"w", "h", "font", "size", "items": {name: [width, height, children]}}. */
    public ProjectInfoVO(JsonValue root) {
        originalResolution.width = root.getInt("w");
        originalResolution.height = root.getInt("h");
        fontName = root.getString("font");
        fontSize = root.getInt("size");
        for (JsonValue item = root.get("items").child; item != null; item = item.next) {
            libraryItems.put(item.name, new CompositeItemVO(item.getFloat(0), item.getFloat(1), item.get(2)));
        }
    }
}
