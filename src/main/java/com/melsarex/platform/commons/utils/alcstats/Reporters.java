/*
 * Fans metrics out to a process-wide list of MetricReporter instances. addReporter appends under
 * the write lock, and both report methods walk the list under the read lock, so a registration
 * waits for any report in progress. report(MetricElement) drains the metric once through
 * getAndReset and hands that one map to every reporter. report(lists) passes prepared lists
 * straight to each reporter.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Reporters {
	private static ArrayList<MetricReporter> reporters = new ArrayList<MetricReporter>(); 
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	public static void addReporter(MetricReporter reporter) {
		lock.writeLock().lock();
		reporters.add(reporter);
		lock.writeLock().unlock();
	}
	
	public static void report(MetricElement metric) {
		lock.readLock().lock();
		// Only Counter, Timer and Gauge are dispatched; any other MetricElement is neither read
		// nor reset.
		if (metric instanceof Counter) {
			Counter c = (Counter) metric;
			HashMap<String, Object> hm = c.getAndReset();
			for (MetricReporter mr : reporters) {
				mr.reportCounter(hm);
			}
		} else if (metric instanceof Timer) {
			Timer t = (Timer) metric;
			HashMap<String, Object> hm = t.getAndReset();
			for (MetricReporter mr : reporters) {
				mr.reportTimer(hm);
			}
		} else if (metric instanceof Gauge) {
			Gauge g = (Gauge) metric;
			HashMap<String, Object> hm = g.getAndReset();
			for (MetricReporter mr : reporters) {
				mr.reportGauge(hm);
			}
		}
		lock.readLock().unlock();
	}

	public static void report(List<HashMap<String, Object>> timers,
			List<HashMap<String, Object>> counters,
			List<HashMap<String, Object>> gauges) {
		lock.readLock().lock();
		try {
			for (MetricReporter mr : reporters) {
				mr.report(timers, counters, gauges);
			}
		} finally {
			lock.readLock().unlock();
		}
	}
}
