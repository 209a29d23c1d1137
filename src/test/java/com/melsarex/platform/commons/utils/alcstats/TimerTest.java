/*
 * Checks Timer's call count, total, average and extremes, and that a second getAndReset yields
 * Long zeros.
 */
package com.melsarex.platform.commons.utils.alcstats;

import static com.melsarex.platform.commons.utils.alcstats.StatsConsts.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class TimerTest {
	@Test
	public void reportsCallsAndTimesThenZeros() {
		Timer t = new Timer("grp", "db");
		t.addTime(10);
		t.addTime(30);
		t.addTime(20, 4);
		// A count of 0 adds neither calls nor time, so 6 calls is 1+1+4 and 60 is 10+30+20.
		t.addTime(99, 0);
		HashMap<String, Object> hm = t.getAndReset();
		assertEquals(6L, hm.get(CALLS_MADE));
		assertEquals(60L, hm.get(TOTAL_TIME_TAKEN));
		assertEquals(10L, hm.get(AVG_TIME_TAKEN));
		// Avg 10 is 60 over 6, and Min 5 is the time 20 spread over 4 calls.
		assertEquals(5L, hm.get(MIN_TIME_TAKEN));
		assertEquals(30L, hm.get(MAX_TIME_TAKEN));
		hm = t.getAndReset();
		for (String key : new String[] {CALLS_MADE, TOTAL_TIME_TAKEN, AVG_TIME_TAKEN, MIN_TIME_TAKEN, MAX_TIME_TAKEN}) {
			assertEquals(0L, hm.get(key), key);
		}
	}
}
