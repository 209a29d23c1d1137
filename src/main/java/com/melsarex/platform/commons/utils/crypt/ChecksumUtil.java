package com.melsarex.platform.commons.utils.crypt;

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
			// XZ check types: 1 = CRC32, 4 = CRC64
			Check check = crc.ordinal() == 0 ? Check.getInstance(1) : Check.getInstance(4);
			
		    check.update(objectBytes);
		    return check.finish();
		    
		} catch (Exception e) {
			e.printStackTrace(); 
			throw new RuntimeException(e);
		} 
	}


}
