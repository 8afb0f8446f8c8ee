/*
 * Checks GameTimer's mm:ss text. The static seconds and minutes fields are set through reflection,
 * and the shared instance is reset between cases.
 */
package com.garlevel.Box;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import app.clock.GameTimer;

public class GameTimerTest {

	private static void set(String field, int value) throws Exception {
		Field f = GameTimer.class.getDeclaredField(field);
		f.setAccessible(true);
		f.setInt(null, value);
	}

	@Test
	public void secondsRollIntoMinutesAndAtMostOneTickASecond() throws Exception {
		GameTimer timer = GameTimer.getInstance();
		timer.reset();
		// Each call may add at most one second per real second, so two quick calls both read
		// 00:01.
		assertEquals("the first call ticks", "00:01", timer.getFormattedTime());
		assertEquals("no tick within the second", "00:01", timer.getFormattedTime());
		timer.reset();
		set("seconds", 59);
		assertEquals("01:00", timer.getFormattedTime());
		assertEquals(0, GameTimer.getSeconds());
		timer.reset();
		set("minutes", 59);
		set("seconds", 59);
		// From 59:59 one tick gives an hour, and only minutes and seconds are shown.
		assertEquals("the hour is not shown", "00:00", timer.getFormattedTime());
		timer.reset();
	}
}
