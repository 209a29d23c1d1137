/*
 * Sink for metric snapshot maps, with one method per metric kind for single reports and a batch
 * method taking all three lists.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.HashMap;
import java.util.List;

public interface MetricReporter {
	public void reportCounter(HashMap<String, Object> counterRep);
	public void reportTimer(HashMap<String, Object> timerRep);
	public void reportGauge(HashMap<String, Object> gaugeRep);
	public void report(List<HashMap<String, Object>> timers, List<HashMap<String, Object>> counters, List<HashMap<String, Object>> gauges);
}
