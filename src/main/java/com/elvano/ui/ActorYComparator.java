/*
 * Sorts actors for depth by Y, descending, so an actor lower on screen comes later. An Image with
 * a name gets the integer parsed from that name added to its Y.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Comparator;

class ActorYComparator implements Comparator {
    final BattleStage screen;    // 父类持有者
    ActorYComparator(BattleStage screen){
		this.screen = screen;
	}

	public int compareActors(Actor a1, Actor a2) {
		float y1 = a1.getY();
		float y2 = a2.getY();
		//如果是计算深度
		if(a1 instanceof Image && a1.getName() != null){
			// Example: an Image at Y 100 named "-30" counts as 70, so it still sorts ahead of an
			// actor at Y 60.
			y1 += Integer.parseInt(a1.getName());
		}
		if(a2 instanceof Image && a2.getName() != null){
			y2 += Integer.parseInt(a2.getName());
		}
		if(y1 == y2)
			return 0;
		// Float.compare keeps Y gaps under 1 ordered, e.g. 10.5 vs 10.2.
		return Float.compare(y2, y1);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareActors((Actor)o1, (Actor)o2);
	}
}
