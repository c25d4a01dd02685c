/*
 * Orders UnitStats tasks by ascending getCount(), which Player's task pushes fill with the task
 * id.
 */
package com.elvano.battle;

import java.util.Comparator;

class TaskComparator implements Comparator {
    final Player player;

    @Override
    public int compare(Object arg0, Object arg1) {
        return this.compareTasks((UnitStats) arg0, (UnitStats) arg1);
    }

    TaskComparator(Player player) {
        this.player = player;
    }

    public int compareTasks(UnitStats info1, UnitStats info2) {
        int result = 0;
        // Equal ids give 0; for example, ids 7 and 3 give 4, which puts 3 first.
        if (info1.getCount() != info2.getCount()) {
            result = info1.getCount() - info2.getCount();
        }

        return result;
    }

}
