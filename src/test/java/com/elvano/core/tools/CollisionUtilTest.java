package com.elvano.core.tools;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elvano.ui.BattleStage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Battle collisions: bodies against bodies, and the obstacle edges BattleStage.limitPlayerPos slides along. */
public class CollisionUtilTest {
	// A 100 x 100 obstacle at the world origin; camera offsets (10, 20): a point v is world / 2 - cam.
	final Polygon box = new Polygon(new float[] {0, 0, 100, 0, 100, 100, 0, 100});

	@Test
	public void aBodyCatchesWhatIsWithinItsWidth() {
		Actor eater = new Actor(), food = new Actor();
		eater.setWidth(50);
		food.setPosition(30, 39.9f);
		assertTrue(CollisionUtil.collides(eater, new Vector2(), food, new Vector2(), 7, 7));
		food.setPosition(30, 40);
		assertFalse("50 away is outside", CollisionUtil.collides(eater, new Vector2(), food, new Vector2(), 7, 7));
		assertTrue("the offset moves the centre", CollisionUtil.collides(eater, new Vector2(0, 1), food, new Vector2(), 7, 7));
	}

	@Test
	public void oneEdgeWhenTouchingASide() {
		assertEquals(Arrays.asList(-10f, -20f, 40f, -20f), CollisionUtil.polygonPoints(box, 50, -5, 10, 10, 20));
		assertTrue(CollisionUtil.polygonPoints(box, 50, -15, 10, 10, 20).isEmpty());
	}

	@Test
	public void twoEdgesAtACornerEndWithTheCorner() throws Exception {
		ArrayList<Float> v = CollisionUtil.polygonPoints(box, 105, -5, 10, 10, 20);
		assertEquals(8, v.size());
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		BattleStage stage = (BattleStage) ((sun.misc.Unsafe) f.get(null)).allocateInstance(BattleStage.class);
		// The far ends of the two edges first, then the shared corner (100, 0) twice.
		assertEquals(Arrays.asList(-10f, -20f, 40f, 30f, 40f, -20f, 40f, -20f), stage.normalizePolygon(v));
	}
}
