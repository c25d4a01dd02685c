// Stand-in for the Umeng game analytics SDK (UMGameAgent): level, item and pay events are written to the log.
package com.umeng.analytics.game;

public class UMGameAgent {

	static void log(String s) {
		System.out.println("umeng game: " + s);
	}

	public static void startLevel(String level) { log("startLevel " + level); }

	public static void finishLevel(String level) { log("finishLevel " + level); }

	public static void failLevel(String level) { log("failLevel " + level); }

	public static void buy(String item, int amount, double price) { log("buy " + item + " " + amount + " " + price); }

	public static void use(String item, int amount, double price) { log("use " + item + " " + amount + " " + price); }

	public static void bonus(double coin, int source) { log("bonus " + coin + " " + source); }

	public static void pay(double cash, String item, int amount, double price, int source) {
		log("pay " + cash + " " + item + " " + amount + " " + price + " " + source);
	}
}
