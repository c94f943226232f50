package neo.gate.util.mis;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text for DESede. Binary data travels as a string of one char per byte (ISO-8859-1):
 * decode gives such a string and stringToByteArray turns it back into the bytes.
 */
public class Base64 {

	private static final String BYTES = "ISO-8859-1";

	public String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public String decode(String s) throws UnsupportedEncodingException {
		return new String(java.util.Base64.getDecoder().decode(s.trim()), BYTES);
	}

	public byte[] stringToByteArray(String s) throws UnsupportedEncodingException {
		return s.getBytes(BYTES);
	}
}
