/*
 * Keeps one process-wide registry of metric groups and reports them on a timer. The first
 * getRegistry call registers a LogReporter and builds the instance. Its constructor starts a
 * thread that, every three minutes, has each group snapshot and reset its metrics. Updates are
 * routed by group name to a MetricsGroup that is created on first use.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Metrices implements Runnable {

	private static final Object lock = new Object();
	/**
	 * Volatile, so the unlocked first check in getRegistry never sees a partly built instance; the
	 * second check under the lock stops two racing callers from building two.
	 */
	private static volatile Metrices metrices = null;

	public static Metrices getRegistry() {
		if (metrices != null) {
			return metrices;
		}
		synchronized (lock) {
			if (metrices == null) {
				Logger statsLogger = LoggerFactory.getLogger("AlcatrazStats");
				Reporters.addReporter(new LogReporter(statsLogger));
				metrices = new Metrices();
			}
		}
		return metrices;
	}

	/**
	 * 3 * 60 * 1000 = 180000 ms between reports.
	 */
	private static long reportTime = 3 * 60 * 1000; // 3min
	private ConcurrentHashMap<String, MetricsGroup> mGroups = null;
	private Thread t = null;

	private Metrices() {
		mGroups = new ConcurrentHashMap<String, MetricsGroup>();
		t = new Thread(this);
		t.start();
	}

	private void reportStats() {
		try {
			MetricsGroup mgroup = null;
			for (String groupName : mGroups.keySet()) {
				mgroup = mGroups.get(groupName);
				if (mgroup == null) {
					continue;
				}
				mgroup.reportStatGrouped();
			}
		} catch (ConcurrentModificationException e) {

		}
	}

	public void run() {
		boolean keepRunning = true;
		while (keepRunning) {
			try {
				Thread.sleep(reportTime);
			} catch (InterruptedException e) {
				// An interrupt, as sent by stop, still lets one more report run before the loop
				// ends, so counts gathered since the last report are flushed.
				keepRunning = false;
			}
			reportStats();
		}
	}

	public void stop() {
		t.interrupt();
	}

	public void updateTimer(TimerVal timer) {
		getMetricGroup(timer.getGroupName()).updateTimer(timer);
	}

	public void updateGauge(MetricValue mval) {
		getMetricGroup(mval.getGroupName()).updateGauge(mval);
	}

	public void updateCouner(MetricValue mval) {
		getMetricGroup(mval.getGroupName()).updateCounter(mval);
	}

	/**
	 * Applies timers first, then gauges, then counters; a null list is skipped.
	 */
	public void updateMetric(List<TimerVal> tvals,
			List<MetricValue> counterValues, List<MetricValue> gaugeValues) {
		if (tvals != null) {
			for (TimerVal tval : tvals) {
				updateTimer(tval);
			}
		}
		if (gaugeValues != null) {
			for (MetricValue mval : gaugeValues) {
				updateGauge(mval);
			}
		}
		if (counterValues != null) {
			for (MetricValue mval : counterValues) {
				updateCouner(mval);
			}
		}
	}

	/**
	 * Concurrent first callers may each build a group, but putIfAbsent keeps only one and the
	 * other caller adopts it, so no updates go to a discarded group.
	 */
	private MetricsGroup getMetricGroup(String groupName) {
		MetricsGroup mgroup = mGroups.get(groupName);
		if (mgroup == null) {
			mgroup = new MetricsGroup(groupName);
			MetricsGroup tmp = mGroups.putIfAbsent(groupName, mgroup); // 保证线程安全
			if (tmp != null) {
				mgroup = tmp;
			}
		}
		return mgroup;
	}

	public static void main(String[] args) {
		MetricValue gauge = new MetricValue("SystemGroup", "freeMemory", 1025);
		Metrices.getRegistry().updateGauge(gauge);

		TimerVal tval = new TimerVal("XYZBolt", "dbaddtimes", 500 * 500, 100);
		Metrices.getRegistry().updateTimer(tval);

		MetricValue docCount = new MetricValue("DocProcessorModule",
				"xmldocscount", 100);
		Metrices.getRegistry().updateCouner(docCount);

		try {
			Thread.sleep(200000000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
