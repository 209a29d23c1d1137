/*
 * Counts events between reports and can also track a size for each event. Increments take the
 * shared read lock, so many threads add at once through the atomic fields. getAndReset takes the
 * write lock to read and clear the totals as one step, so no increment lands between the read and
 * the reset. The snapshot map is then formatted by getStr or getStrNoGroup.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.HashMap;

public class Counter extends MetricElement {
	private boolean sizedCounter = false;
	/**
	 * Optional columns, appended in this order when they are present in a snapshot.
	 */
	private static final String[] sizedCounterColumn = {"Avg", "totalsize", "Max", "Min"};
	public Counter() {
		sizedCounter = false;
	}

	public Counter(boolean sizedCounter) {
		this.sizedCounter = sizedCounter;
	}
	public Counter(String groupName, String elemName) {
		super(groupName, elemName);
		sizedCounter = false;
	}
	public Counter(String groupName, String elemName, boolean sizedCounter) {
		super(groupName, elemName);
		this.sizedCounter = sizedCounter;
	}
	boolean isSizedCounter() {
		return sizedCounter;
	}
	
	public void incrCount() {
		incrCount(1);
	}
	
	public void incrCount(long val) {
		readLock();
		addToCounter(val);
		readUnlock();
	}

	public void incrCount(long val, long size) {
		readLock();
		addToCounter(val, size);
		readUnlock();
	}
	public HashMap<String, Object> getAndReset() {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		writeLock();
		ret.put("total", getCounter());
		long start = getStartTime();
		if(sizedCounter) {
			ret.put("totalsize", getTotalValue());
			ret.put("Max", getCurrentMaxValue());
			ret.put("Min", getCurrentMinValue());
		}
		reset();
		writeUnlock();
		// Milliseconds since the last reset; e.g. a total of 300 over 2000 ms gives a rate of
		// 300*1000/2000 = 150/sec. An elapsed time of 0 reports the raw total as the rate, which
		// avoids dividing by zero.
		start = System.currentTimeMillis() - start;
		Long tmp = (Long)ret.get("total");
		if(start == 0) {
			ret.put("rate", tmp);
		} else {
			ret.put("rate", (tmp * 1000)/start);
		}
		if(sizedCounter) {
			// With no events, Max and Min would still hold the reset sentinels, so all three size
			// columns are reported as 0. Otherwise Avg uses integer division, e.g. a totalsize of
			// 1000 over 4 events gives 250.
			if(tmp == 0) {
				ret.put("Avg", 0);
				ret.put("Min", 0);
				ret.put("Max", 0);
			} else {
				Long total_size = (Long)ret.get("totalsize");
				ret.put("Avg", total_size/tmp);
			}
		}
		ret.put("grp", getGroupName());
		ret.put("metric", getElemName());
		return ret;
	}
	static StringBuilder getStrNoGroup(HashMap<String, Object> hm) {
		StringBuilder sb = new StringBuilder();
		if(hm.get("metric") != null) {
			sb.append(hm.get("metric")).append(" ");
		}
		sb.append("total").append("=").append(hm.get("total")).append(" ")
		.append("rate").append("=").append(hm.get("rate")).append("/sec");
		for(String key : sizedCounterColumn) {
			if(hm.get(key) != null) {
				sb.append(" ").append(key).append("=").append(hm.get(key));
			}
		}
		return sb;
	}
	static StringBuilder getStr(HashMap<String, Object> hm) {
		StringBuilder sb = new StringBuilder();
		if(hm.get("grp") != null) {
			sb.append(hm.get("grp")).append(" ");
		}
		if(hm.get("metric") != null) {
			sb.append(hm.get("metric")).append(" ");
		}
		sb.append("total").append("=").append(hm.get("total")).append(" ")
		.append("rate").append("=").append(hm.get("rate")).append("/sec");
		for(String key : sizedCounterColumn) {
			if(hm.get(key) != null) {
				sb.append(" ").append(key).append("=").append(hm.get(key));
			}
		}
		return sb;
	}

	public StringBuilder getStrAndReset() {
		HashMap<String, Object> hm = getAndReset();
		return getStr(hm);
	}
	public static void main(String[] args){
		Counter c = new Counter();
		c.addToCounter(100);
		try{Thread.sleep(2000);} catch(InterruptedException e) {}
		c.addToCounter(200);
		System.out.println(c.getStrAndReset());
		System.out.println(c.getStrAndReset());
	}
}
