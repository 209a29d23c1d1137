/*
 * Checks that Counter totals its increments and clears them on getAndReset, both in plain form and
 * when it also tracks sizes.
 */
package com.melsarex.platform.commons.utils.alcstats;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class CounterTest {
	@Test
	public void plainCounterReportsTotalAndResets() {
		Counter c = new Counter("grp", "docs");
		c.incrCount();
		c.incrCount(2);
		HashMap<String, Object> hm = c.getAndReset();
		assertEquals(3L, hm.get("total"));
		// A counter built without the size flag reports no Avg entry, and its total of 3 is 1 plus
		// 2.
		assertNull(hm.get("Avg"));
		assertEquals(0L, c.getAndReset().get("total"));
	}

	@Test
	public void sizedCounterReportsSizesAndZeroRow() {
		Counter c = new Counter("grp", "bytes", true);
		c.incrCount(4, 100);
		c.incrCount(1, 10);
		HashMap<String, Object> hm = c.getAndReset();
		assertEquals(5L, hm.get("total"));
		assertEquals(110L, hm.get("totalsize"));
		// Avg 22 is the total size 110 divided by the count 5, and Max 25 and Min 10 match the
		// per-call sizes 100/4 and 10/1.
		assertEquals(22L, hm.get("Avg"));
		assertEquals(25L, hm.get("Max"));
		assertEquals(10L, hm.get("Min"));
		hm = c.getAndReset();
		assertEquals(0L, hm.get("total"));
		assertEquals(0L, hm.get("totalsize"));
		// After a reset with no calls, Avg, Max and Min are expected as Integer zeros, while total
		// and totalsize stay Long zeros.
		assertEquals(0, hm.get("Avg"));
		assertEquals(0, hm.get("Max"));
		assertEquals(0, hm.get("Min"));
	}
}
