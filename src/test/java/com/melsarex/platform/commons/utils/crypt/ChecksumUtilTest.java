/*
 * Checks ChecksumUtil's CRC-32 and CRC-64 output for the usual check input, and its handling of
 * null.
 */
package com.melsarex.platform.commons.utils.crypt;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

public class ChecksumUtilTest {
	private static final byte[] CHECK_INPUT = "123456789".getBytes(StandardCharsets.US_ASCII);

	@Test
	public void givesStandardCheckValuesLittleEndian() {
		byte[] crc32 = new ChecksumUtil(ChecksumUtil.CRC.CRC32).checksum(CHECK_INPUT);
		byte[] crc64 = new ChecksumUtil(ChecksumUtil.CRC.CRC64).checksum(CHECK_INPUT);
		// The bytes come least significant first: read in reverse, 2639f4cb is cbf43926, the
		// well-known CRC-32 of "123456789".
		assertEquals("2639f4cb", HexFormat.of().formatHex(crc32));
		assertEquals("fa3919dfbbc95d99", HexFormat.of().formatHex(crc64));
	}

	@Test
	public void nullGivesNull() {
		// Null input yields null rather than an exception.
		assertNull(new ChecksumUtil(ChecksumUtil.CRC.CRC32).checksum(null));
	}
}
