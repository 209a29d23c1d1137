/*
 * Checks that Gauge keeps the extremes, the mean and the last of the values it was set to.
 */
package com.melsarex.platform.commons.utils.alcstats;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class GaugeTest {
	@Test
	public void reportsExtremesAverageAndCurrentValue() {
		Gauge g = new Gauge("grp", "memory");
		for (long v : new long[] {1, 2, 3, 4}) {
			g.setValue(v);
		}
		HashMap<String, Object> hm = g.getAndReset();
		assertEquals(4L, hm.get("Max"));
		assertEquals(1L, hm.get("Min"));
		// Avg is a Double, the sum 10 over four values, and CurrentValue is the last value set.
		assertEquals(2.5, hm.get("Avg"));
		assertEquals(4L, hm.get("CurrentValue"));
	}
}
