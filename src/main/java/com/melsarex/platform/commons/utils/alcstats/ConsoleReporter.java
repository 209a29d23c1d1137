/*
 * Writes metric snapshot maps to standard output. The three single-metric methods each print one
 * line through the metric type's own formatter, which includes the group. The batch method sorts
 * all rows by their "grp" entry and prints each group name followed by its tab-indented rows.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsoleReporter implements MetricReporter {
	public void reportCounter(HashMap<String, Object> counterRep) {
		System.out.println(Counter.getStr(counterRep));
	}

	public void reportTimer(HashMap<String, Object> timerRep) {
		System.out.println(Timer.getStrRep(timerRep));
	}

	public void reportGauge(HashMap<String, Object> gaugeRep) {
		System.out.println(Gauge.getStrRep(gaugeRep));
	}

	/**
	 * Within a group, timers come first, then counters, then gauges, each in its list order; a
	 * null or empty list adds nothing.
	 */
	public void report(List<HashMap<String, Object>> timers, List<HashMap<String, Object>> counters, List<HashMap<String, Object>> gauges) {
		HashMap<String, List<StringBuilder>> grouped = new HashMap<String, List<StringBuilder>>();
		List<StringBuilder> list = null;
		if(timers != null && !timers.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> t : timers) {
				sb = Timer.getStrRepNoGroup(t);
				// The tab sets the row below its group header; this formatter leaves out the
				// group, so it isn't repeated on every row.
				sb.insert(0, "\t");
				group = (String)t.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		if(counters != null && !counters.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> c : counters) {
				sb = Counter.getStrNoGroup(c);
				sb.insert(0, "\t");
				group = (String)c.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		if(gauges != null && !gauges.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> g : gauges) {
				sb = Gauge.getStrRepNoGroup(g);
				sb.insert(0, "\t");
				group = (String)g.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		// Groups print in HashMap key order, not the order first seen; a missing "grp" becomes the
		// null key and prints as null.
		for(String group : grouped.keySet()) {
			System.out.println(group);
			for(StringBuilder sb: grouped.get(group)) {
				System.out.println(sb);
			}
		}
	}
}
