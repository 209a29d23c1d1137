/*
 * Single-method contract that registers a process name and returns a string.
 */
package com.melsarex.platform.commons.utils;

public interface UtilsService {
	String register(String processName);
}
