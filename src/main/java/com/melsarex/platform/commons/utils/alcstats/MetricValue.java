package com.melsarex.platform.commons.utils.alcstats;

/**
 * One value sent to Metrices or a MetricsGroup: the group and metric it belongs to, and the value.
 */
public class MetricValue {
	private String groupName = null;
	private String metricName = null;
	private long metricValue = 0;

	public MetricValue(String groupName, String metricName, long metricValue) {
		this.groupName = groupName;
		this.metricName = metricName;
		this.metricValue = metricValue;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public String getMetricName() {
		return this.metricName;
	}

	public long getMetricValue() {
		return this.metricValue;
	}
}
