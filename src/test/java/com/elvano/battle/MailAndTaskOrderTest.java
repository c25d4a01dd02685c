package com.elvano.battle;

import static org.junit.Assert.*;

import com.elvano.data2.PlayerData;

import java.util.ArrayList;

import org.junit.Test;

public class MailAndTaskOrderTest {
	static final long DAY = 86400000L;

	static PlayerData mail(long id, long sendTime) {
		PlayerData m = new PlayerData();
		m.getUserInfo().setUserId(id);
		m.getUserInfo().setLastLoginTime(sendTime);
		return m;
	}

	static UnitStats task(int taskId, int type, int flag) {
		UnitStats t = new UnitStats();
		t.setCount(taskId);
		t.setHp(type);
		t.setRage(flag);
		return t;
	}

	// The mail list shows the newest mail first, also for mails sent weeks apart (times in ms).
	@Test
	public void newestMailFirst() {
		Player p = new Player();
		long t0 = 1700000000000L;
		p.addMail(mail(1, t0));
		p.addMail(mail(2, t0 + 40 * DAY));
		p.addMail(mail(3, t0 + 2 * DAY));
		p.addMail(mail(4, t0 - 30 * DAY));
		StringBuilder ids = new StringBuilder();
		for (PlayerData m : p.getMails()) ids.append(m.getUserInfo().getUserId());
		assertEquals("2314", ids.toString());
	}

	// Mission tab of one type: claimable (flag 1) first, then open (0), then claimed (2), each by task id.
	@Test
	public void claimableMissionsFirstAndClaimedLast() {
		Player p = new Player();
		p.addTask(task(7, 1, 2));
		p.addTask(task(5, 1, 0));
		p.addTask(task(9, 1, 1));
		p.addTask(task(3, 1, 1));
		p.addTask(task(4, 2, 1));
		p.addTask(task(2, 1, 0));
		ArrayList<UnitStats> daily = p.getDailyTasks(1);
		StringBuilder ids = new StringBuilder();
		for (UnitStats t : daily) ids.append(t.getCount()).append(',');
		assertEquals("3,9,2,5,7,", ids.toString());
	}
}
