/*
 * Contract for applying configuration read from an input stream or a URL, with two shared string
 * constants.
 */
package com.melsarex.platform.commons.utils;

import java.io.InputStream;
import java.net.URL;

public interface Configurator {
    static final String INHERITED = "inherited";
    static final String NULL = "null";
    void doConfigure(final InputStream inputStream);
    void doConfigure(final URL url);
}
