// Stand-in for the Overlap2D runtime's CompositeActor (not on any registry): builds an item's children as scene2d actors.
package com.uwsoft.editor.renderer.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

public class CompositeActor extends Group {
    private final ObjectMap<String, Actor> items = new ObjectMap<String, Actor>();
    private final ObjectMap<String, Array<Actor>> layers = new ObjectMap<String, Array<Actor>>();

    public CompositeActor(CompositeItemVO vo, IResourceRetriever ir) {
        setSize(vo.width, vo.height);
        // An item has no area of its own: a tap reaches it through the child it lands on, not through empty space.
        setTouchable(Touchable.childrenOnly);
        ProjectInfoVO project = ir.getProjectVO();
        for (JsonValue c = vo.children.child; c != null; c = c.next) {
            String type = c.getString(0), id = c.getString(1), layer = c.size > 6 ? c.getString(6) : "";
            Actor actor;
            if (type.equals("L")) {
                String text = c.size > 7 ? c.getString(7) : id;
                actor = new Label(text, new Label.LabelStyle(ir.getBitmapFont(project.fontName, project.fontSize), Color.WHITE));
            } else if (type.equals("I")) {
                actor = new Image(ir.getTextureRegion(c.getString(7)));
            } else {
                actor = new CompositeActor(new CompositeItemVO(c.getFloat(4), c.getFloat(5), c.get(7)), ir);
            }
            actor.setBounds(c.getFloat(2), c.getFloat(3), c.getFloat(4), c.getFloat(5));
            actor.setName(id);
            addActor(actor);
            if (!id.isEmpty()) items.put(id, actor);
            Array<Actor> members = layers.get(layer);
            if (members == null) layers.put(layer, members = new Array<Actor>());
            members.add(actor);
        }
    }

    /** The direct child with this id, or null. */
    public Actor getItem(String id) {
        return items.get(id);
    }

    /** Shows or hides every child placed on the named layer. */
    public void setLayerVisibility(String layer, boolean visible) {
        Array<Actor> members = layers.get(layer);
        if (members == null) return;
        for (Actor actor : members) actor.setVisible(visible);
    }
}
