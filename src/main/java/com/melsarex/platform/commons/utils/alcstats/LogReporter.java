/*
 * Sends metric snapshot maps to an SLF4J logger at info level. The no-argument constructor logs
 * under this class's own logger, and the other takes any logger. Each single report logs one line
 * tagged with the metric kind. The batch report sorts rows by their "grp" entry and writes one log
 * entry per group.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogReporter implements MetricReporter {
	private Logger logger = null;

	public LogReporter(Logger logger) {
		this.logger = logger;
	}

	public LogReporter() {
		logger = LoggerFactory.getLogger(LogReporter.class);
	}

	public void reportCounter(HashMap<String, Object> counterRep) {
		logger.info("Counter {}", Counter.getStr(counterRep));
	}

	public void reportTimer(HashMap<String, Object> timerRep) {
		logger.info("Timer {}", Timer.getStrRep(timerRep));
	}

	public void reportGauge(HashMap<String, Object> gaugeRep) {
		logger.info("Gauge {}", Gauge.getStrRep(gaugeRep));
	}
	
	public void report(List<HashMap<String, Object>> timers, List<HashMap<String, Object>> counters, List<HashMap<String, Object>> gauges) {
		HashMap<String, List<StringBuilder>> grouped = new HashMap<String, List<StringBuilder>>();
		List<StringBuilder> list = null;
		if(timers != null && !timers.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> t : timers) {
				sb = Timer.getStrRepNoGroup(t);
				// Two tabs indent each row under its group name inside the multi-line entry; the
				// row itself leaves out the group.
				sb.insert(0, "\t\t");
				group = (String)t.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		if(counters != null && !counters.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> c : counters) {
				sb = Counter.getStrNoGroup(c);
				sb.insert(0, "\t\t");
				group = (String)c.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		if(gauges != null && !gauges.isEmpty()) {
			StringBuilder sb = null;
			String group = null;
			for(HashMap<String, Object> g : gauges) {
				sb = Gauge.getStrRepNoGroup(g);
				sb.insert(0, "\t\t");
				group = (String)g.get("grp");
				list = grouped.get(group);
				if(list == null) {
					list = new ArrayList<StringBuilder>();
					grouped.put(group, list);
				}
				list.add(sb);
			}
		}
		// Each group's rows are joined with newlines into one message, so the whole group is a
		// single log call; groups come out in HashMap key order.
		StringBuilder sball = null;
		for(String group : grouped.keySet()) {
			sball = new StringBuilder();
			for(StringBuilder sb: grouped.get(group)) {
				sball.append(sb).append("\n");
			}
			logger.info("{}\n{}", group, sball);
		}
	}
}
