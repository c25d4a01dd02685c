// Stand-in game server: one player's account, kept in memory.
package com.elvano.stub.gameserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import renvotra.Common;

class Account {
    final String guid;
    final String account;
    final String rapidToken;
    final long charId;
    final long createTime = System.currentTimeMillis();
    String name;
    int diamonds = 500;
    /** the protocol's second balance (oCharacterInfo.gold); no message changes it */
    int gold = 500;
    int battleMonsterId = 1;
    int battleCount;
    /** season honor: what the settlements gave, as the client adds it (oCharacterInfo.seasonhonormax) */
    int seasonHonor;
    int signDayCount;
    long signLastTime;
    int shareToday, shareTotal;
    long shareDay;
    /** card (monster) id to the skin it wears */
    final Map<Integer, Integer> cards = new LinkedHashMap<>();
    final Set<Integer> skins = new LinkedHashSet<>();
    final List<Common.oMailInfo> mails = new ArrayList<>();
    final List<Common.oTaskInfo> tasks = new ArrayList<>();
    GateSession session;
    Battle battle;

    Account(String guid, long charId) {
        this.guid = guid;
        this.charId = charId;
        this.account = "acc" + charId;
        this.rapidToken = Long.toHexString(Double.doubleToLongBits(Math.random()));
    }
}
