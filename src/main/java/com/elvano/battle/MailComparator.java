package com.elvano.battle;

import java.util.Comparator;

import com.elvano.data2.PlayerData;

class MailComparator implements Comparator {
    final Player player;

    @Override
    public int compare(Object arg0, Object arg1) {
        return this.compareMails((PlayerData) arg0, (PlayerData) arg1);
    }

    MailComparator(Player player) {
        this.player = player;
    }

    /**
     * Sorts by getVip() in descending order. Equal values give 0, so Collections.sort keeps their
     * existing order.
     */
    public int compareMails(PlayerData data1, PlayerData data2) {
        long result = 0;
        if (data1.getUserInfo().getVip() != data2.getUserInfo().getVip()) {
            result = data2.getUserInfo().getVip() - data1.getUserInfo().getVip();
        }

        return (int) result;
    }

}
