package com.melsarex.platform.commons.utils;

/**
 * One callback takes any Throwable, so errors and exceptions both arrive here.
 */
public interface ErrorHandler {
	/**
	 * Generic exception handler.
	 * 
	 * @param ex exception.
	 */
    void handleError(final Throwable ex);
}
