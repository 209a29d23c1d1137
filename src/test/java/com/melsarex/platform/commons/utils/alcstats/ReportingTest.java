/*
 * Checks what the ConsoleReporter prints for a MetricsGroup and for the Metrices registry, with
 * standard output caught in a buffer around each test.
 */
package com.melsarex.platform.commons.utils.alcstats;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MetricsGroup and the Metrices registry, read through one ConsoleReporter on the shared Reporters.
 */
public class ReportingTest {
	/**
	 * Saved once so that restore can put back the real output after each test swaps it.
	 */
	private static final PrintStream stdout = System.out;
	private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

	@BeforeAll
	public static void addConsoleReporter() {
		// Runs once for the class and adds to the static Reporters state that both tests share.
		Reporters.addReporter(new ConsoleReporter());
	}

	@BeforeEach
	public void capture() {
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(captured, true));
	}

	@AfterEach
	public void restore() {
		System.setOut(stdout);
	}

	@Test
	public void groupRoutesEachKindAndPrintsGrouped() {
		MetricsGroup group = new MetricsGroup("G");
		group.updateGauge(new MetricValue("G", "g", 7));
		group.updateCounter(new SizedCounterVal("G", "s", 2, 40));
		group.updateCounter(new MetricValue("G", "c", 3));
		group.updateTimer(new TimerVal("G", "t", 50, 2));
		group.reportStatGrouped();
		String out = captured.toString();
		assertTrue(out.startsWith("G" + System.lineSeparator()), out);
		// One TimerVal of 50 with a count of 2 gives an avg, min and max of 25.
		int timer = out.indexOf("\tt count=2, totaltime=50, avg=25, min=25, max=25, at=");
		int counter = out.indexOf("\tc total=3 rate=");
		int sized = out.indexOf("\ts total=2 rate=");
		int gauge = out.indexOf("\tg Max=7, Min=7, Avg=7.0, CurrentValue=7");
		// Expected order is the group name line first, then the timer, then both counters after
		// it, with the gauge last.
		assertTrue(timer > 0 && counter > timer && sized > timer && gauge > counter && gauge > sized, out);
		// The sized counter's Avg, Max and Min are all 40 divided by 2.
		assertTrue(out.contains("/sec Avg=20 totalsize=40 Max=20 Min=20"), out);
	}

	@Test
	public void registryFlushesOnStop() throws InterruptedException {
		Metrices registry = Metrices.getRegistry();
		registry.updateMetric(List.of(new TimerVal("M", "mt", 40)), List.of(new MetricValue("M", "mc", 5)),
				List.of(new MetricValue("M", "mg", 9)));
		registry.stop();
		long deadline = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for up to 10 seconds for the gauge line, the last one expected, so the
		// checks don't run before the flush has printed.
		while (!captured.toString().contains("\tmg Max=9") && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		String out = captured.toString();
		// The timer line is expected to follow the group name line directly.
		assertTrue(out.contains("M" + System.lineSeparator() + "\tmt count=1, totaltime=40"), out);
		assertTrue(out.contains("\tmc total=5 rate="), out);
		assertTrue(out.contains("\tmg Max=9, Min=9, Avg=9.0, CurrentValue=9"), out);
	}
}
