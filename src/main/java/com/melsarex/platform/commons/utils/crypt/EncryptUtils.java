/*
 * Encrypts and decrypts with AES in CTR mode without padding, either on whole byte arrays or by
 * streaming through a 1024-byte buffer. Each call builds a fresh Cipher from the given key and the
 * one IV made in the constructor, so an instance keeps no other state between calls. Because CTR
 * is a stream mode, the output has the same length as the input.
 */
package com.melsarex.platform.commons.utils.crypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * collection of encrypt/decrypt manipulation routines
 * 
 */
public class EncryptUtils {
	private final static String TRANSFORMATION = "AES/CTR/NOPADDING";
	private final static byte[] COMMONIV = { 2, 21, 23, 2, 9, 9, 37, 9, 15, 15,
		16, 17, 90, 67, 62, 6 };

	/**
	 * Built once per instance from COMMONIV and reused by every cipher this class creates.
	 */
	IvParameterSpec _commoniv = null;

	/**
	 * Constructor when initialized.
	 */
	public EncryptUtils() {
		_commoniv = new IvParameterSpec(COMMONIV);
	}

	public byte[] encryptData(byte[] data, SecretKey key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);

		// initialize it
		cipher.init(Cipher.ENCRYPT_MODE, key, _commoniv);

		return cipher.doFinal(data);
	}

	public void encrypt(InputStream is, OutputStream os, SecretKey key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IOException, InvalidAlgorithmParameterException {
		// get cipher
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// initialize it
		cipher.init(Cipher.ENCRYPT_MODE, key, _commoniv);
		byte[] buf = new byte[1024];
		// Wrapping os means the close below finishes the cipher and closes the caller's stream;
		// the input stream is left open.
		os = new CipherOutputStream(os, cipher);
		int numRead = 0;
		while ((numRead = is.read(buf)) >= 0) {
			os.write(buf, 0, numRead);
		}
		os.close();
	}

	public byte[] decryptData(byte[] input, SecretKey key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {
		// get cipher
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// initialize it
		cipher.init(Cipher.DECRYPT_MODE, key, _commoniv);
		return cipher.doFinal(input);
	}

	public void decrypt(InputStream is, OutputStream os, SecretKey key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IOException, InvalidAlgorithmParameterException {
		// get cipher
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// initialize it
		cipher.init(Cipher.DECRYPT_MODE, key, _commoniv);

		// read data
		byte[] buf = new byte[1024];
		CipherInputStream cis = new CipherInputStream(is, cipher);
		int numRead = 0;
		while ((numRead = cis.read(buf)) >= 0) {
			os.write(buf, 0, numRead);
		}
		// Unlike encrypt, decrypt closes both the input and the output stream.
		cis.close();
		is.close();		
		os.flush();
		os.close();
		
	}
	
	public CipherOutputStream getCipherOutputStream(OutputStream ostream, SecretKey secretKey) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException {
		// This stream uses AES/CBC/PKCS5Padding in decrypt mode rather than the CTR transformation
		// of the other methods, so bytes written to it are decrypted under that scheme.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, _commoniv);
		return new CipherOutputStream(ostream, cipher);
	}
	
	public Long calcutedEncryptedDatalen (long len) {
		// Rounds len down to a multiple of 16 and adds 16, e.g. 20 gives 32 and 32 gives 48.
		return (len & ~0x0F) + 16;
	}
	
	
}
