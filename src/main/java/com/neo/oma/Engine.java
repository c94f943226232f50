package com.neo.oma;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OMA client provisioning over SMS. Builds a handset's settings document (WBXML of
 * wap-provisioningdoc 1.0), signs it with the user PIN (SEC=USERPIN, MAC = HMAC-SHA1 of the
 * document keyed with the PIN), wraps it in a connectionless WSP push and cuts that into SMS
 * payloads of at most 140 bytes: each a user data header (WDP ports 9200 to 2948 and the
 * concatenation reference, count and number) and its part of the push.
 */
public class Engine
{
	private static int reference = 0;

	private String pin;
	private ByteArrayOutputStream doc;

	public Engine(String pin)
	{
		this.pin = pin;
	}

	/** Browser settings: the GPRS access point apn, the WAP proxy and the home page. */
	public ArrayList getGPRS(String name, String napId, String proxy, int port, String apn,
			String user, String password, String homepage) throws Exception
	{
		begin();
		access(napId, name, proxy, port, apn, user, password);
		open("APPLICATION");
		parm("APPID", "w2");
		parm("TO-PROXY", proxy);
		parm("NAME", name);
		open("RESOURCE");
		parm("URI", homepage);
		parm("NAME", name);
		parm("STARTPAGE", null);
		close();
		close();
		return push();
	}

	/** MMS settings: the GPRS access point apn, the proxy and the MMS centre's address. */
	public ArrayList getMMS(String name, String proxy, int port, String apn, String user,
			String password, String mmsc) throws Exception
	{
		begin();
		access(name, name, proxy, port, apn, user, password);
		open("APPLICATION");
		parm("APPID", "w4");
		parm("TO-PROXY", proxy);
		parm("ADDR", mmsc);
		close();
		return push();
	}

	/** The access point (NAPDEF) and the proxy (PXLOGICAL) reached through it. */
	private void access(String napId, String name, String proxy, int port, String apn,
			String user, String password) throws Exception
	{
		open("NAPDEF");
		parm("NAPID", napId);
		parm("BEARER", "GSM-GPRS");
		parm("NAME", name);
		parm("NAP-ADDRESS", apn);
		parm("NAP-ADDRTYPE", "APN");
		open("NAPAUTHINFO");
		parm("AUTHTYPE", "PAP");
		parm("AUTHNAME", user);
		parm("AUTHSECRET", password);
		close();
		close();
		open("PXLOGICAL");
		parm("PROXY-ID", proxy);
		parm("NAME", name);
		open("PXPHYSICAL");
		parm("PHYSICAL-PROXY-ID", proxy);
		parm("PXADDR", proxy);
		parm("PXADDRTYPE", "IPV4");
		parm("TO-NAPID", napId);
		open("PORT");
		parm("PORTNBR", String.valueOf(port));
		close();
		close();
		close();
	}

	// WBXML 1.1, public id of the provisioning DTD, UTF-8, no string table; then
	// <wap-provisioningdoc version="1.0">
	private void begin()
	{
		doc = new ByteArrayOutputStream();
		doc.write(0x01);
		doc.write(0x0B);
		doc.write(0x6A);
		doc.write(0x00);
		doc.write(0xC5);
		doc.write(0x46);
		doc.write(0x01);
	}

	/** <characteristic type="..."> */
	private void open(String type) throws Exception
	{
		doc.write(0xC6);
		doc.write(0x50);
		string(type);
		doc.write(0x01);
	}

	private void close()
	{
		doc.write(0x01);
	}

	/** <parm name="..." value="..."/>, without value when it is null */
	private void parm(String name, String value) throws Exception
	{
		doc.write(0x87);
		doc.write(0x05);
		string(name);
		if (value != null)
		{
			doc.write(0x06);
			string(value);
		}
		doc.write(0x01);
	}

	private void string(String s) throws Exception
	{
		doc.write(0x03);
		doc.write(s.getBytes("UTF-8"));
		doc.write(0x00);
	}

	/** Closes the document, signs and wraps it, and cuts it into SMS payloads. */
	private ArrayList push() throws Exception
	{
		close();
		byte[] body = doc.toByteArray();
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(pin.getBytes("ISO8859_1"), "HmacSHA1"));
		byte[] digest = mac.doFinal(body);
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++)
			hex.append(Integer.toHexString(0x100 | (digest[i] & 0xFF)).substring(1).toUpperCase());

		// content type application/vnd.wap.connectivity-wbxml; SEC=USERPIN; MAC=<hex>
		ByteArrayOutputStream type = new ByteArrayOutputStream();
		type.write(0xB6);
		type.write(0x91);
		type.write(0x81);
		type.write(0x92);
		type.write(hex.toString().getBytes("ISO8859_1"));
		type.write(0x00);
		ByteArrayOutputStream headers = new ByteArrayOutputStream();
		headers.write(0x1F);
		uintvar(headers, type.size());
		type.writeTo(headers);

		// WSP push: transaction id, PDU type, headers length, headers, body
		ByteArrayOutputStream wsp = new ByteArrayOutputStream();
		wsp.write(0x01);
		wsp.write(0x06);
		uintvar(wsp, headers.size());
		headers.writeTo(wsp);
		wsp.write(body);
		byte[] all = wsp.toByteArray();

		int ref;
		synchronized (Engine.class)
		{
			ref = reference = (reference + 1) & 0xFF;
		}
		int size = 140 - 12;
		int count = (all.length + size - 1) / size;
		ArrayList parts = new ArrayList();
		for (int i = 0; i < count; i++)
		{
			ByteArrayOutputStream sms = new ByteArrayOutputStream();
			sms.write(new byte[] { 11, 0x05, 4, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0, 0x00, 3,
					(byte) ref, (byte) count, (byte) (i + 1) });
			sms.write(all, i * size, Math.min(size, all.length - i * size));
			parts.add(sms.toByteArray());
		}
		return parts;
	}

	private static void uintvar(ByteArrayOutputStream out, int value)
	{
		int shift = 28;
		while (shift > 0 && (value >> shift) == 0)
			shift -= 7;
		for (; shift > 0; shift -= 7)
			out.write(0x80 | ((value >> shift) & 0x7F));
		out.write(value & 0x7F);
	}
}
