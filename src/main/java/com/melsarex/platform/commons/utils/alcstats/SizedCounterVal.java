/*
 * Holds one metric value with its group and metric names, plus a size that the constructor sets
 * and setMetricSize can replace later.
 */
package com.melsarex.platform.commons.utils.alcstats;

public class SizedCounterVal extends MetricValue {
	private long metricSize = -1; 
	
	public SizedCounterVal(String groupName, String metricName, long metricValue, long size) {
		super(groupName, metricName, metricValue);
		this.metricSize = size; 
	}
	
	public long getMetricSize() {
    	return this.metricSize; 
    }
    
    public void setMetricSize(long metricSize) {
    	this.metricSize = metricSize; 
    }
}
