/*
 * Holds the string keys shared by the stats maps and their text output, such as CALLS_MADE
 * ("count"), under which Timer.getAndReset stores its call count, plus fallback names and a
 * property name.
 */
package com.melsarex.platform.commons.utils.alcstats;

public final class StatsConsts {
	private StatsConsts(){}
	public static final String TOTAL_TIME_TAKEN = "totaltime";
	public static final String MAX_TIME_TAKEN = "max";
	public static final String MIN_TIME_TAKEN = "min";
	public static final String AVG_TIME_TAKEN = "avg";
	public static final String CALLS_MADE = "count";
	public static final String MAX_TIME_WHEN = "at";
	public static final String MIN_TIME_WHEN = "minhappentime";
	public static final String RATE = "rate";

	public static final String TOTAL_COUNT = "total";
	public static final String TOTAL_SIZE = "totalsize";
	
	public static final String GROUP_NAME = "grp";
	/**
	 * Fallback names used by the no-argument Timer constructor and when a map lacks a group or
	 * metric name.
	 */
	public static final String UNKNOWN_GROUP = "Group??";
	public static final String UNKNOWN_METRIC = "what??";
	public static final String METRIC_NAME = "metric";

	public static final String MAX_VALUE = "Max";
	public static final String MIN_VALUE = "Min";
	public static final String AVERAGE_VALUE = "Avg";
	
	public static final String ALCATRAZ_STATS_INTERVAL_PROP = "alcatraz.stats.dump.interval";
	
}
