// Stand-in game server: one match room and its round (the player plus standing robots).
package com.elvano.stub.gameserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import renvotra.Common;
import renvotra.Game;

/**
 * Keeps one match in memory: its units, plus foods and items numbered by one serial counter and
 * stored as {kind, x, y} at random spots from 300 to 1499. Levels and body widths come from
 * evolve.csv, and trap spots come from the map's TMX layer, with y counted from the bottom. It
 * builds what the client reads: one seat answer per unit, the start state with everything on the
 * map, and a settlement that ranks units by points, where the unit ranked r of n gets honor n - r
 * + 1.
 */
class Battle {
    static final Random RANDOM = new Random();
    static final int FOODS = 40, ITEMS = 5, FOOD_KINDS = 3, ITEM_KINDS = 5, MAPS = 4;
    static final List<String[]> EVOLVE = GameServer.csv("evolve"), ITEM_CSV = GameServer.csv("item"),
            MAGIC_CSV = GameServer.csv("magic"), PLOT_CSV = GameServer.csv("plot");

    static class Unit {
        long id;
        String name;
        int monster, skin, team, x, y, points, killFood, killEnemy, killed, streak, streakMax, itemsUsed;
        boolean alive = true;
        /** buff id to the time it ends */
        final Map<Integer, Long> buffs = new HashMap<>();
    }

    final int matchType;
    int mapId = 1 + RANDOM.nextInt(MAPS);
    final List<Unit> units = new ArrayList<>();
    final Map<Long, int[]> foods = new LinkedHashMap<>();
    final Map<Long, int[]> items = new LinkedHashMap<>();
    long serial = 1;
    long endAt;
    /** units shown in the room so far */
    int seated;
    /** {plot id, x, y} of each trap, and when each may fire again */
    int[][] traps;
    long[] trapReady;
    boolean started;
    ScheduledFuture<?> startTask, endTask;

    Battle(int matchType) {
        this.matchType = matchType;
    }

    static int pos() {
        return 300 + RANDOM.nextInt(1200);
    }

    /** The level of a score as the client counts it: one more for each evolve.csv row whose column 5 it reaches. */
    static int level(int points) {
        int level = 1;
        while (level < EVOLVE.size() && points >= GameServer.at(EVOLVE, level, 5)) level++;
        return level;
    }

    /** A body's reach at the level of a score (evolve.csv column 3, the client's monster width). */
    static int width(int points) {
        return GameServer.at(EVOLVE, level(points), 3);
    }

    /** The traps where the client places them: map/map<id>.tmx, layer dongtai, y up as libGDX loads it. */
    static int[][] traps(int map) {
        try {
            Element m = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(GameServer.ASSETS + "map/map" + map + ".tmx")).getDocumentElement();
            int height = Integer.parseInt(m.getAttribute("height")) * Integer.parseInt(m.getAttribute("tileheight"));
            XPath xp = XPathFactory.newInstance().newXPath();
            NodeList objects = (NodeList) xp.evaluate("objectgroup[@name='dongtai']/object", m, XPathConstants.NODESET);
            int[][] traps = new int[objects.getLength()][];
            for (int i = 0; i < traps.length; i++) {
                Element o = (Element) objects.item(i);
                traps[i] = new int[] {Integer.parseInt(xp.evaluate("properties/property[@name='ID']/@value", o)),
                        (int) (num(o, "x") + num(o, "width") / 2), (int) (height - num(o, "y") - num(o, "height"))};
            }
            return traps;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static float num(Element e, String attribute) {
        return Float.parseFloat(e.getAttribute(attribute));
    }

    Unit unit(long id) {
        for (Unit u : units) if (u.id == id) return u;
        return null;
    }

    long addFood() {
        long id = serial++;
        foods.put(id, new int[] {1 + RANDOM.nextInt(FOOD_KINDS), pos(), pos()});
        return id;
    }

    long addItem() {
        long id = serial++;
        items.put(id, new int[] {1 + RANDOM.nextInt(ITEM_KINDS), pos(), pos()});
        return id;
    }

    /** One unit taking its seat; the team tag is the player's (the first unit's). */
    Game.oSERVER_MATCH_GAME_AWS matchAnswer(Unit u) {
        return Game.oSERVER_MATCH_GAME_AWS.newBuilder().setCode(1).setMatchtype(Common.eMatchType.valueOf(matchType))
                .setTeamtag(Common.eTeamTag.valueOf(units.get(0).team))
                .addBattlePlayerInfo(Game.oBATTLE_PLAYER_INFO.newBuilder().setPlayerID(u.id).setNickName(u.name)
                        .setLv(1).setMapID(mapId).setMonsterID(u.monster).setSkinID(u.skin)
                        .setTeamtag(Common.eTeamTag.valueOf(u.team))).build();
    }

    Game.oSERVER_GAME_START_PUSH startPush() {
        Game.oSERVER_GAME_START_PUSH.Builder b = Game.oSERVER_GAME_START_PUSH.newBuilder().setCode(1).setMapID(mapId)
                .setSceneID(mapId).setMatchType(Common.eMatchType.valueOf(matchType))
                .setLeftTime((int) Math.max(0, (endAt - System.currentTimeMillis()) / 1000));
        for (Map.Entry<Long, int[]> e : items.entrySet()) {
            int[] v = e.getValue();
            b.addBattleInitItem(Game.oBATTLE_INIT_ITEM.newBuilder().setItemSerialID(e.getKey()).setItemID(v[0]).setX(v[1]).setY(v[2]));
        }
        for (Map.Entry<Long, int[]> e : foods.entrySet()) {
            int[] v = e.getValue();
            b.addBattleInitFood(Game.oBATTLE_INIT_FOOD.newBuilder().setFoodSerialID(e.getKey()).setFoodID(v[0]).setX(v[1]).setY(v[2]));
        }
        for (Unit u : units) {
            b.addBattleInitPlayer(Game.oBATTLE_INIT_PLAYER.newBuilder().setPlayerID(u.id).setNickName(u.name)
                    .setState(u.alive ? Common.eBattleState.battle_state_alive : Common.eBattleState.battle_state_dead)
                    .setMonsterID(u.monster).setSkinID(u.skin).setCurPoint(u.points).setDirection(0)
                    .setKillEnemy(u.killEnemy).setX(u.x).setY(u.y).setTeamtag(Common.eTeamTag.valueOf(u.team)));
        }
        return b.build();
    }

    /** Rewards ranked by points, highest first. */
    Game.oSERVER_GAME_SETTLEMENT_PUSH settlement() {
        List<Unit> ranked = new ArrayList<>(units);
        ranked.sort((a, c) -> c.points - a.points);
        Game.oSERVER_GAME_SETTLEMENT_PUSH.Builder b = Game.oSERVER_GAME_SETTLEMENT_PUSH.newBuilder().setCode(1);
        for (int i = 0; i < ranked.size(); i++) {
            Unit u = ranked.get(i);
            b.addBattleRewards(Game.oBATTLE_GIVE_REWARDS.newBuilder().setRank(i + 1).setPlayerID(u.id)
                    .setKillFood(u.killFood).setKillEnemy(u.killEnemy).setKilledEnemy(u.killed)
                    .setKillStreakMax(u.streakMax).setUseItemCount(u.itemsUsed).setHonor(ranked.size() - i).setAddHonor(true));
        }
        return b.build();
    }
}
