/*
 * Computes a CRC32 or CRC64 over a whole byte array with the XZ library's Check and returns the
 * finished checksum bytes; null input yields null.
 */
package com.melsarex.platform.commons.utils.crypt;

import org.tukaani.xz.XZ;
import org.tukaani.xz.check.Check;

public class ChecksumUtil {

	public enum CRC { CRC32, CRC64 }

	private CRC crc;
	
	public ChecksumUtil(CRC crc_) {
		crc = crc_;
	}
		
	public byte[] checksum(byte[] objectBytes) {
		if (objectBytes == null) return null;

		try {			
			// Any value other than CRC32, including a null crc, selects CRC64.
			Check check = crc == CRC.CRC32 ? Check.getInstance(XZ.CHECK_CRC32) : Check.getInstance(XZ.CHECK_CRC64);
			
		    check.update(objectBytes);
		    return check.finish();
		    
		} catch (Exception e) {
			e.printStackTrace(); 
			throw new RuntimeException(e);
		} 
	}


}
