package neo.gate.util.mis;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESede {

	private static final String ALGORITHM = "tripleDes";

	private Base64 base64 = new Base64();

	private SecretKey key = null;

	IvParameterSpec initVector;

	public DESede() {
		byte[] initVectorData = { 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
				0x39 };
		this.initVector = new IvParameterSpec(initVectorData);
	}

	/**
	 * Generate a new encryption key.
	 */
	public void generateKey() throws NoSuchAlgorithmException {
		KeyGenerator keygen = KeyGenerator.getInstance(ALGORITHM);

		this.key = keygen.generateKey();
	}

	/**
	 * ham set initVector
	 * 
	 * @param bt
	 */
	public void setInitVector(byte[] bt) {
		try {
			initVector = new IvParameterSpec(bt);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Set the encryption key using raw key bytes.
	 */
	public void setCipherKey(byte[] rawkey) {
		try {
			DESedeKeySpec keyspec = new DESedeKeySpec(rawkey);
			SecretKeyFactory keyfactory = SecretKeyFactory
					.getInstance(ALGORITHM);
			this.key = keyfactory.generateSecret(keyspec);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * Set the encryption key using a string keyid;
	 */
	public void setCipherKey(String pkey) {
		try {
			byte[] rawkey = this.base64.stringToByteArray(this.base64
					.decode(pkey));
			DESedeKeySpec keyspec = new DESedeKeySpec(rawkey);
			SecretKeyFactory keyfactory = SecretKeyFactory
					.getInstance(ALGORITHM);
			this.key = keyfactory.generateSecret(keyspec);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Get the encryption key.
	 */
	public String getCipherKey() {
		try {
			SecretKeyFactory keyfactory = SecretKeyFactory
					.getInstance(ALGORITHM);
			DESedeKeySpec keyspec = (DESedeKeySpec) keyfactory.getKeySpec(
					this.key, DESedeKeySpec.class);

			return this.base64.encode(keyspec.getKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Encrypt the string argument and return a new encrypted base64 encoded
	 * string.
	 */
	public String encrypt(String s) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

			cipher.init(Cipher.ENCRYPT_MODE, this.key, this.initVector);

			byte[] enc = cipher.doFinal(s.getBytes("UTF-8"));

			return this.base64.encode(enc);
		} catch (Exception e) {
			System.out.println(e);
		}

		return null;
	}

	/**
	 * Decrypt the base64 encoded string argument and return a new decrypted
	 * string.
	 */
	public String decrypt(String s) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, this.key, this.initVector);

			byte[] dec = this.base64.stringToByteArray(this.base64.decode(s));

			byte[] result = cipher.doFinal(dec);

			return new String(result, "UTF-8");
		} catch (Exception e) {
			System.out.println(e);
		}

		return null;
	}

}
