/*
 * Samples a value that rises and falls, keeping its latest reading plus the max, min, sum and
 * count since the last report. setValue takes the shared read lock, so samples from many threads
 * run together. getAndReset takes the write lock, so the snapshot and the reset happen with no
 * sample in between; it then also zeroes the latest value.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class Gauge extends MetricElement {
	private AtomicLong value = null;
	private String unit = null;
	/**
	 * Fixed output order of the reported fields.
	 */
	private static final String[] outorder = {"Max", "Min", "Avg", "CurrentValue"};
	public Gauge(){
		value = new AtomicLong();
		unit = "";
	}

	public Gauge(String groupName, String elemName) {
		super(groupName, elemName);
		value = new AtomicLong();
		unit = "";
	}

	public Gauge(String unit, String groupName, String elemName) {
		super(groupName, elemName);
		value = new AtomicLong();
		this.unit = unit;
	}
	
	public void setValue(long val) {
		readLock();
		value.set(val);
		setCurrentMaxValue(val);
		setCurrentMinValue(val);
		incrementCounter();
		addToTotal(val);
		readUnlock();
	}

	public HashMap<String, Object> getAndReset() {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		writeLock();
		// If no sample arrived since the last reset, Max and Min come out as the sentinels
		// Long.MIN_VALUE and Long.MAX_VALUE.
		ret.put("Max", getCurrentMaxValue());
		ret.put("Min", getCurrentMinValue());
		long val = getCounter();
		double dval = 0;
		// The division is done in double, so the fraction stays: a total of 10 over 4 samples
		// gives 2.5. No samples gives 0.0.
		if(val > 0) {
			dval = getTotalValue() / (double)val;
		}
		ret.put("Avg", Double.valueOf(dval));
		ret.put("CurrentValue", value.get());
		value.set(0);
		reset();
		writeUnlock();
		ret.put("grp", getGroupName());
		ret.put("metric", getElemName());
		return ret;
	}
	/**
	 * Comma-separated form without the group, e.g. "load Max=9, Min=1, Avg=4.5, CurrentValue=3".
	 * Fields missing from the map are skipped without leaving a stray comma.
	 */
	static StringBuilder getStrRepNoGroup(HashMap<String, Object> hm) {
		StringBuilder sb = new StringBuilder();
		if(hm.get("metric") != null) {
			sb.append(hm.get("metric")).append(" ");
		}
		boolean notfirst = false;
		for(String key : outorder) {
			if(hm.get(key) != null) {
				if(notfirst) {
					sb.append(", ").append(key).append("=").append(hm.get(key));
				} else {
					sb.append(key).append("=").append(hm.get(key));
					notfirst = true;
				}
			}
		}
		return sb;
	}
	/**
	 * Space-separated form with the group first; a space follows each field, so the result ends
	 * with one.
	 */
	static StringBuilder getStrRep(HashMap<String, Object> hm) {
		StringBuilder sb = new StringBuilder();
		if(hm.get("grp") != null) {
			sb.append(hm.get("grp")).append(" ");
		}
		if(hm.get("metric") != null) {
			sb.append(hm.get("metric")).append(" ");
		}
		for(String key : outorder) {
			if(hm.get(key) != null) {
				sb.append(key).append("=").append(hm.get(key)).append(" ");
			}
		}
		return sb;
	}
	public StringBuilder getStrAndReset() {
		HashMap<String, Object> hm = getAndReset();
		return getStrRep(hm);
	}

	public static void main(String[] args) {
		Gauge g = new Gauge();
		Random r = new Random();
		int i = 0;
		while(i++ < 1000) {
			g.setValue(r.nextInt(10000));
		}
		System.out.println(g.getStrAndReset());
	}
}
