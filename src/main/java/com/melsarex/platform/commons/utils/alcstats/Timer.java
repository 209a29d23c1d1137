/*
 * Accumulates elapsed times under the element's lock and turns them into a snapshot map. addTime
 * records a count, a total and a per-call max and min. getAndReset reads these under the write
 * lock, derives the average, resets the element and adds the group and metric names. getStrRep and
 * getStrRepNoGroup format such a map in output_order, and getStrAndReset runs both steps.
 */
package com.melsarex.platform.commons.utils.alcstats;

import static com.melsarex.platform.commons.utils.alcstats.StatsConsts.*;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * A class to track timers.
 * Usage: long st = System.currentTimeMillis(); .... do something .... long u = System.currentTimeMillis(); t.addTime(u - st);
 */
public class Timer extends MetricElement {
	/**
	 * Keys printed by the string methods, in this order; MIN_TIME_WHEN is kept in the map but not
	 * printed.
	 */
	private static final String[] output_order = {
		CALLS_MADE, 
		TOTAL_TIME_TAKEN, 
		AVG_TIME_TAKEN, 
		MIN_TIME_TAKEN, 
		MAX_TIME_TAKEN, 
		MAX_TIME_WHEN};
	public Timer() {
		super(UNKNOWN_GROUP, UNKNOWN_METRIC);
	}
	public Timer(String groupName, String elemName) { 
		super(groupName, elemName);
	}
	
	public void addTime(long time) {
		addTime(time, 1);
	}
	
	public void addTime(long time, long count) {
		// A zero or negative count is ignored, which also keeps the division below from dividing
		// by zero.
		if (count <= 0) {
			return;
		}
		readLock();
		addToCounter(count);
		addToTotal(time);
		// Max and min track the per-call mean of this batch, e.g. time 90 with count 3 records 30.
		long adjusted = time / count;
		setCurrentMaxValue(adjusted);
		setCurrentMinValue(adjusted);
		readUnlock();
	}
	
	public HashMap<String, Object> getAndReset() {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		writeLock();
		// A max still at Long.MIN_VALUE or a min still at Long.MAX_VALUE means nothing was
		// recorded, and is reported as 0.
		if (this.getCurrentMaxValue() == Long.MIN_VALUE) {	
			ret.put(MAX_TIME_TAKEN, 0l);
		} else {
			ret.put(MAX_TIME_TAKEN, this.getCurrentMaxValue());
		}
		if (this.getCurrentMinValue() == Long.MAX_VALUE) {
			ret.put(MIN_TIME_TAKEN, 0l);
		} else {
			ret.put(MIN_TIME_TAKEN, this.getCurrentMinValue());
		}
		ret.put(MAX_TIME_WHEN, this.getMaxHappenTime());
		ret.put(MIN_TIME_WHEN, this.getMinHappenTime());

		ret.put(TOTAL_TIME_TAKEN, this.getTotalValue());
		long val = this.getCounter();
		ret.put(CALLS_MADE, val);
		// The average is total over calls, e.g. 900 over 3 gives 300; with no calls, the 0 count
		// itself is stored.
		if (val > 0) {
			val = this.getTotalValue() / val;
		}
		ret.put(AVG_TIME_TAKEN, val);
		this.reset();
		writeUnlock();
		ret.put(GROUP_NAME, this.getGroupName());
		ret.put(METRIC_NAME, this.getElemName());
		
		return ret;
	}
	static StringBuilder getStrRepNoGroup(HashMap<String,Object> hm) { 
		StringBuilder sb = new StringBuilder();
		if (hm.get(METRIC_NAME) != null) { 
			sb.append(hm.get(METRIC_NAME)).append(" ");
		} else { 
			sb.append(UNKNOWN_METRIC).append(" ");
		}
		boolean notfirst = false;
		for (String key : output_order) { 
			if (notfirst) { 
				sb.append(", ");
			} else {
				notfirst = true;
			}
			if (key.equals(MAX_TIME_WHEN)) { 
				Long val = (Long)hm.get(key);
				// The map must hold a Long under MAX_TIME_WHEN, as getAndReset puts there; 0
				// prints as None, and any other value prints as a Date from epoch milliseconds.
				if (val == 0l) {
					sb.append(key).append("=").append("None ");
				} else { 
					sb.append(key).append("=").append(new Date(val));
				}
			} else { 
				sb.append(key).append("=").append(hm.get(key));
			}
		}
		
		return sb;
	}
	
	static StringBuilder getStrRep(HashMap<String, Object> hm) {
		StringBuilder sb = new StringBuilder();
		if (hm.get(GROUP_NAME) != null) {
			sb.append(hm.get(GROUP_NAME)).append(" ");
		} else {
			sb.append(UNKNOWN_GROUP).append(" ");
		}
		if (hm.get(METRIC_NAME) != null) {
			sb.append(", ").append(METRIC_NAME).append("=").append(hm.get(METRIC_NAME)).append(" ");
		} else {
			sb.append(", ").append(UNKNOWN_METRIC).append(" ");
		}
		boolean notfirst = false;
		for (String key : output_order) {
			if (notfirst) {
				sb.append(", ");
			} else {
				notfirst = true;
			}
			if (key.equals(MAX_TIME_WHEN)) {
				Long val = (Long)hm.get(key);
				if (val == 0l) {
					sb.append(key).append("=").append("None ");
				} else {
					sb.append(key).append("=").append(new Date(val));
				}
			} else {
				sb.append(key).append("=").append(hm.get(key));
			}
		}
		
		return sb;
	}
	
	public StringBuilder getStrAndReset() {
		HashMap<String, Object> hm = getAndReset();
		return getStrRep(hm);
	}
	
	/**
	 * Demo that records 20000 random times from 0 to 999 and prints twice; the second line shows
	 * the state left by the first reset.
	 */
	public static void main(String[] args) {
		Timer x = new Timer();
		Random r = new Random();
		int i = 0;
		while (i++ < 20000) {
			x.addTime(r.nextInt(1000));
		}
		System.out.println(x.getStrAndReset());
		System.out.println(x.getStrAndReset());
		
	}
}
