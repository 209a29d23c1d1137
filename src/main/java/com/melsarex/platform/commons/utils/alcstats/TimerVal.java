/*
 * A MetricValue paired with how many calls it covers; the three-argument constructor counts one
 * call, and the four-argument one takes the count given.
 */
package com.melsarex.platform.commons.utils.alcstats;

public class TimerVal extends MetricValue {
	private long calledTimes = 0;
	
	public TimerVal(String groupName, String metricName, long metricValue) {
		super(groupName, metricName, metricValue);
		calledTimes = 1; 
	}
	
	public TimerVal(String groupName, String metricName, long metricValue, long calledTimes) {
		super(groupName, metricName, metricValue);
		this.calledTimes = calledTimes; 
	}
	
    public long getCalledTimes() {
    	return this.calledTimes; 
    }
    
    public void setCalledTimes(long calledTimes) {
    	this.calledTimes = calledTimes; 
    }
}
