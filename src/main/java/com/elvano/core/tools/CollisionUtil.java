package com.elvano.core.tools;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elvano.battle.PlayerState;

import java.util.ArrayList;

/**
 * Battle collisions. A body is a circle at its position plus offset whose radius is its width. The
 * camera offsets are those of BattleStage: an obstacle point v returned here is world / 2 - cam, so
 * v * 2 + cam * 2 is the world point again.
 */
public class CollisionUtil {

    /** True when b's centre lies within a's radius. */
    public static boolean collides(Actor a, Vector2 offA, Actor b, Vector2 offB, float camX, float camY) {
        if (a == null || b == null) return false;
        return collidesCircle(b, offB, a.getX() + offA.x, a.getY() + offA.y, a.getWidth(), camX, camY);
    }

    /** True when a's centre lies within r of (x, y). */
    public static boolean collidesCircle(Actor a, Vector2 off, float x, float y, float r, float camX, float camY) {
        return Vector2.dst(a.getX() + off.x, a.getY() + off.y, x, y) < r;
    }

    /** The obstacle edges the role touches: see the float overload. */
    public static ArrayList<Float> polygonPoints(Polygon polygon, PlayerState role, float camX, float camY) {
        Vector2 p = role.getMotion().getPosition(), off = role.getBundle().getOffset();
        return polygonPoints(polygon, p.x + off.x * 2, p.y + off.y * 2, role.getBundle().getWidth(), camX, camY);
    }

    /**
     * Edges of the polygon within r of (x, y): none, the nearest edge (4 floats: its two points), or
     * the nearest edge and a touched neighbour sharing a corner with it (8 floats).
     */
    public static ArrayList<Float> polygonPoints(Polygon polygon, float x, float y, float r, float camX, float camY) {
        ArrayList<Float> out = new ArrayList<Float>();
        float[] v = polygon.getTransformedVertices();
        int n = v.length / 2, best = -1;
        float[] dist = new float[n];
        Vector2 c = new Vector2(x, y), a = new Vector2(), b = new Vector2();
        for (int i = 0; i < n; i++) {
            a.set(v[i * 2], v[i * 2 + 1]);
            b.set(v[(i + 1) % n * 2], v[(i + 1) % n * 2 + 1]);
            dist[i] = Intersector.distanceSegmentPoint(a, b, c);
            if (dist[i] <= r && (best < 0 || dist[i] < dist[best])) best = i;
        }
        if (best < 0) return out;
        addEdge(out, v, best, n, camX, camY);
        int prev = (best + n - 1) % n, next = (best + 1) % n;
        int other = dist[prev] <= dist[next] ? prev : next;
        if (n > 2 && dist[other] <= r) addEdge(out, v, other, n, camX, camY);
        return out;
    }

    private static void addEdge(ArrayList<Float> out, float[] v, int i, int n, float camX, float camY) {
        for (int k : new int[] { i, (i + 1) % n }) {
            out.add(v[k * 2] / 2 - camX);
            out.add(v[k * 2 + 1] / 2 - camY);
        }
    }
}
