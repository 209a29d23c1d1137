/*
 * Holds the state that Counter and Gauge build on: a count, a running total, a max and a min with
 * the times they were reached, and the start of the current interval. All of these are atomics
 * guarded by one read-write lock. The lock is used the reverse of its names: updates take the read
 * lock so they can run together, relying on the atomics for each field. A snapshot takes the write
 * lock, so it can read and reset every field with no update in between.
 */
package com.melsarex.platform.commons.utils.alcstats;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

abstract class MetricElement {
	protected ReentrantReadWriteLock lock = null; // lock on all counters and
													// values
	protected AtomicLong startTime = null;
	protected AtomicLong currentMaxValue = null;
	protected AtomicLong currentMinValue = null;
	protected AtomicLong totalValue = null;
	protected AtomicLong counter = null;
	protected AtomicLong maxHappenTime = null;
	protected AtomicLong minHappenTime = null;
	protected String groupName = null;
	protected String elemName = null;

	protected MetricElement() {
		lock = new ReentrantReadWriteLock();
		startTime = new AtomicLong(System.currentTimeMillis());
		// Max starts at Long.MIN_VALUE and min at Long.MAX_VALUE, so the first value always
		// replaces both; reset restores these sentinels.
		currentMaxValue = new AtomicLong(Long.MIN_VALUE);
		currentMinValue = new AtomicLong(Long.MAX_VALUE);
		totalValue = new AtomicLong();
		counter = new AtomicLong();
		maxHappenTime = new AtomicLong();
		minHappenTime = new AtomicLong();
		groupName = "";
		elemName = "";
	}

	protected MetricElement(String groupName, String elemName) {
		lock = new ReentrantReadWriteLock();
		startTime = new AtomicLong(System.currentTimeMillis());
		currentMaxValue = new AtomicLong(Long.MIN_VALUE);
		currentMinValue = new AtomicLong(Long.MAX_VALUE);
		totalValue = new AtomicLong();
		counter = new AtomicLong();
		maxHappenTime = new AtomicLong();
		minHappenTime = new AtomicLong();
		this.groupName = groupName;
		this.elemName = elemName;
	}

	protected void reset() {
		startTime.set(System.currentTimeMillis());
		currentMaxValue.set(Long.MIN_VALUE);
		currentMinValue.set(Long.MAX_VALUE);
		totalValue.set(0);
		counter.set(0);
		maxHappenTime.set(0);
		minHappenTime.set(0);
	}

	protected void readLock() {
		lock.readLock().lock();
	}

	protected void readUnlock() {
		lock.readLock().unlock();
	}

	protected void writeLock() {
		lock.writeLock().lock();
	}

	protected void writeUnlock() {
		lock.writeLock().unlock();
	}

	protected long getCurrentMaxValue() {
		return currentMaxValue.get();
	}

	/**
	 * Lock-free maximum: it rereads and retries until the stored max is already at least val or
	 * the compare-and-set succeeds. Only a call that actually raised the max records the time.
	 */
	protected void setCurrentMaxValue(long val) {
		long curmax = 0;
		do {
			curmax = currentMaxValue.get();
			if (curmax >= val) {
				return;
			}
		} while (!currentMaxValue.compareAndSet(curmax, val));
		maxHappenTime.set(System.currentTimeMillis());
	}

	protected long getCounter() {
		return counter.get();
	}

	protected void setCounter(long val) {
		counter.set(val);
	}

	protected void addToCounter(long val) {
		counter.addAndGet(val);
	}

	protected void addToCounter(long val, long size) {
		counter.addAndGet(val);
		totalValue.addAndGet(size);
		// Max and min track the size per item: a val of 4 with a size of 1000 compares 250, while
		// the total still grows by the full 1000. With a val of 0 or 1, the size is compared as it
		// is.
		if (val > 1) {
			size = size / val;
		}
		setCurrentMaxValue(size);
		setCurrentMinValue(size);
	}

	protected void incrementCounter() {
		counter.incrementAndGet();
	}

	protected long getCurrentMinValue() {
		return currentMinValue.get();
	}

	protected void setCurrentMinValue(long val) {
		long curmin = 0;
		do {
			curmin = currentMinValue.get();
			if (val >= curmin) {
				return;
			}
		} while (!currentMinValue.compareAndSet(curmin, val));
		minHappenTime.set(System.currentTimeMillis());
	}

	protected long getTotalValue() {
		return totalValue.get();
	}

	protected void setTotalValue(long val) {
		totalValue.set(val);
	}

	protected void addToTotal(long incr) {
		totalValue.addAndGet(incr);
	}

	protected long getMaxHappenTime() {
		return maxHappenTime.get();
	}

	protected void setMaxHappenTime(long val) {
		maxHappenTime.set(val);
	}

	protected long getMinHappenTime() {
		return minHappenTime.get();
	}

	protected void setMinHappenTime(long val) {
		minHappenTime.set(val);
	}

	protected long getStartTime() {
		return startTime.get();
	}

	protected String getGroupName() {
		return groupName;
	}

	protected String getElemName() {
		return elemName;
	}
}
