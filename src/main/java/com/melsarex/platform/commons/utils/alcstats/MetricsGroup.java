/*
 * Holds the named timers, counters and gauges of one group, each created on its first update.
 * Creation uses putIfAbsent and adopts any instance another thread stored first, so concurrent
 * first updates land on the same element. reportStatGrouped collects the getAndReset map of every
 * element and hands the three lists to Reporters.report together. reportStat instead passes each
 * element to Reporters one at a time.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MetricsGroup {
	private String groupName = null;
	private ConcurrentHashMap<String, Timer> timers = null;
	private ConcurrentHashMap<String, Counter> counters = null;
	private ConcurrentHashMap<String, Gauge> gauges = null;

	public MetricsGroup(String groupName) {
		this.groupName = groupName;
		timers = new ConcurrentHashMap<String, Timer>();
		counters = new ConcurrentHashMap<String, Counter>();
		gauges = new ConcurrentHashMap<String, Gauge>();
	}

	public void updateTimer(TimerVal mval) {
		Timer timer = timers.get(mval.getMetricName());
		if (timer == null) {
			timer = new Timer(mval.getGroupName(), mval.getMetricName());
			Timer tmp = timers.putIfAbsent(mval.getMetricName(), timer);
			if (tmp != null) {
				timer = tmp;
			}
		}
		timer.addTime(mval.getMetricValue(), mval.getCalledTimes());
	}

	public void updateGauge(MetricValue mval) {
		Gauge gauge = gauges.get(mval.getMetricName());
		if (gauge == null) {
			gauge = new Gauge(mval.getGroupName(), mval.getMetricName());
			Gauge tmp = gauges.putIfAbsent(mval.getMetricName(), gauge);
			if (tmp != null) {
				gauge = tmp;
			}
		}
		gauge.setValue(mval.getMetricValue());
	}

	/**
	 * The kind of the first value decides, at creation, whether a counter tracks sizes. A later
	 * value of the other kind still goes to the matching incrCount, but only a counter created as
	 * sized reports totalsize, Avg, Max and Min.
	 */
	public void updateCounter(MetricValue mval) {
		Counter counter = counters.get(mval.getMetricName());
		if (counter == null) {
			if (mval instanceof SizedCounterVal) {
				counter = new Counter(mval.getGroupName(), mval.getMetricName(),
						true);
			} else {
				counter = new Counter(mval.getGroupName(), mval.getMetricName());
			}
			Counter tmp = counters.putIfAbsent(mval.getMetricName(), counter);
			if (tmp != null) {
				counter = tmp;
			}
		}
		if (mval instanceof SizedCounterVal) {
			SizedCounterVal scval = (SizedCounterVal) mval;
			counter.incrCount(scval.getMetricValue(), scval.getMetricSize());
		} else {
			counter.incrCount(mval.getMetricValue());
		}

	}

	public void reportStat() {
		try {
			for (String timerName : timers.keySet()) {
				Reporters.report(timers.get(timerName));
			}
		} catch (ConcurrentModificationException e) {

		}
		try {
			for (String counterName : counters.keySet()) {
				Reporters.report(counters.get(counterName));
			}
		} catch (ConcurrentModificationException e) {

		}
		try {
			for (String gaugeName : gauges.keySet()) {
				Reporters.report(gauges.get(gaugeName));
			}
		} catch (ConcurrentModificationException e) {

		}
	}

	public void reportStatGrouped() {
		// A list stays null when this group has no elements of its kind, and it is passed on as
		// null.
		ArrayList<HashMap<String, Object>> tmers = null;
		ArrayList<HashMap<String, Object>> cters = null;
		ArrayList<HashMap<String, Object>> ggs = null;
		try {
			if (!timers.isEmpty()) {
				tmers = new ArrayList<HashMap<String, Object>>();
				for (String timerName : timers.keySet()) {
					tmers.add(timers.get(timerName).getAndReset());
				}
			}
		} catch (ConcurrentModificationException e) {

		}
		try {
			if (!counters.isEmpty()) {
				cters = new ArrayList<HashMap<String, Object>>();
				for (String counterName : counters.keySet()) {
					cters.add(counters.get(counterName).getAndReset());
				}
			}
		} catch (ConcurrentModificationException e) {

		}
		try {
			if (!gauges.isEmpty()) {
				ggs = new ArrayList<HashMap<String, Object>>();
				for (String gaugeName : gauges.keySet()) {
					ggs.add(gauges.get(gaugeName).getAndReset());
				}
			}
		} catch (ConcurrentModificationException e) {

		}
		// Counters and gauges were reset above, so their next report covers only updates made
		// after this point.
		Reporters.report(tmers, cters, ggs);
	}
}
