/*
 * Forwards game analytics to GameApp.sdk: item use with amount and price, level start and finish,
 * and bonuses with their source.
 */
package com.elvano.core.tools;

import com.elvano.game.GameApp;

// analytics calls of the game, passed on to the platform SDK
public class PurchaseTracker {
    public static void track(String item, int amount, double price) {
        GameApp.sdk.um_use(item, amount, price);
    }

    public static void track(String level) {
        GameApp.sdk.um_startLevel(level);
    }

    public static void trackEvent(String level) {
        GameApp.sdk.um_finishLevel(level);
    }

    public static void track(int amount, int source) {
        GameApp.sdk.um_bonus(amount, source);
    }

    public static void trackLevel(int level) {
        // The event name is "level" plus the number, so level 3 sends "level3".
        GameApp.sdk.addEvent("level" + level);
    }
}
