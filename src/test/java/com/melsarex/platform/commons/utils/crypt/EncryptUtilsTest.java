/*
 * Checks that EncryptUtils round-trips bytes and streams under one AES key, and that its
 * decrypting stream, length helper and _commoniv match a plain AES/CBC/PKCS5Padding cipher.
 */
package com.melsarex.platform.commons.utils.crypt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

public class EncryptUtilsTest {
	/**
	 * Sixteen ASCII bytes, which makes a 128-bit AES key.
	 */
	private final SecretKey key = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.US_ASCII), "AES");
	/**
	 * Twenty bytes is longer than one 16-byte block and not a multiple of it, so padding is
	 * exercised.
	 */
	private final byte[] plain = "twenty bytes of text".getBytes(StandardCharsets.US_ASCII);
	private final EncryptUtils utils = new EncryptUtils();

	@Test
	public void dataRoundTrip() throws Exception {
		byte[] encrypted = utils.encryptData(plain, key);
		assertFalse(Arrays.equals(plain, encrypted));
		assertArrayEquals(plain, utils.decryptData(encrypted, key));
	}

	@Test
	public void streamRoundTrip() throws Exception {
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		utils.encrypt(new ByteArrayInputStream(plain), encrypted, key);
		assertFalse(Arrays.equals(plain, encrypted.toByteArray()));
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		utils.decrypt(new ByteArrayInputStream(encrypted.toByteArray()), decrypted, key);
		assertArrayEquals(plain, decrypted.toByteArray());
	}

	@Test
	public void cipherOutputStreamDecryptsCbc() throws Exception {
		Cipher cbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Encrypting outside EncryptUtils with its _commoniv shows that its stream uses the same
		// mode and IV.
		cbc.init(Cipher.ENCRYPT_MODE, key, utils._commoniv);
		byte[] encrypted = cbc.doFinal(plain);
		// PKCS5 padding rounds 20 bytes up to the next block boundary, 32, which the helper must
		// match.
		assertEquals(encrypted.length, utils.calcutedEncryptedDatalen(plain.length).longValue());
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		try (OutputStream os = utils.getCipherOutputStream(decrypted, key)) {
			os.write(encrypted);
		}
		// Checked after the try block so the stream is closed first, which lets the buffered last
		// block reach decrypted.
		assertArrayEquals(plain, decrypted.toByteArray());
	}
}
