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
     * Sorts by getLastLoginTime() in descending order. Equal values give 0, so Collections.sort keeps their
     * existing order.
     */
    public int compareMails(PlayerData data1, PlayerData data2) {
        long result = 0;
        if (data1.getUserInfo().getLastLoginTime() != data2.getUserInfo().getLastLoginTime()) {
            result = data2.getUserInfo().getLastLoginTime() - data1.getUserInfo().getLastLoginTime();
        }

        // the sign of the difference: a cast to int overflows for mails 25 days or more apart
        return Long.signum(result);
    }

}
