/*
 * Appends colon-separated zone billing records to a timestamped log in an active folder, and moves
 * aged logs to a second folder. write builds a record and hands it to writeToFile. writeToFile
 * first runs checkFileToMove, which runs at most once a minute across all instances, and then
 * createFile, which switches logs when the ten-minute time bucket changes. checkFileToMove relies
 * on expireDate to pick the files older than time2Change milliseconds.
 */
package neo.gate.service.action.ingate;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZoneCdrWriter implements Serializable {

	/**
	 * Folder of the log being written; file names are appended to it directly, so it must end with
	 * a separator.
	 */
	String filePath1;

	/**
	 * Archive folder that aged logs are renamed into, joined with "/".
	 */
	String filePath2;

	String fileExtension;

	Date timer;

	int maxNumber;

	/**
	 * Age in milliseconds after which expireDate treats a log as due to move.
	 */
	int time2Change; 

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	// ghi ban ghi cuoc vao file
	FileWriter writer;

	String fileName = "";

	/**
	 * Parallel to serviceCodes; write indexes both by serviceCode, so it must be 0, 1 or 2.
	 */
	String[] serviceName = new String[] { "RegZone", "ChangeZoneFree","ChangeZone"};

	String[] serviceCodes = new String[] { "DKZ", "FZ","MZ"};

	// kiem tra xem viec chuyen file da duoc thuc hien chua?
	private static long lastMoveFile = 0;

	public ZoneCdrWriter(String filePath1, String filePath2, String fileExtension, int time2Change, int maxNumber) {
		// The root folder of zonecdr.properties beside this class, if set, goes before both paths;
		// the folders are made when missing.
		String root = setting("root", "");
		this.filePath1 = root + filePath1;
		this.filePath2 = root + filePath2;
		new File(this.filePath1).mkdirs();
		new File(this.filePath2).mkdirs();
		this.fileExtension = fileExtension;
		this.time2Change=time2Change;
		this.maxNumber=maxNumber;
		timer = new Date();
		checkFileToMove();
	}

	private void checkFileToMove() {
		// The stamp is static and shared by every instance, so across all writers the folder scan
		// runs at most once per 60 seconds. It is updated only after a scan.
		if (System.currentTimeMillis() - lastMoveFile > 60000) {
			createFile();
			try {
				File file = new File(filePath1);
				if (file.isDirectory()) {
					File[] fl = file.listFiles();
					for (int i = 0; i < file.listFiles().length; i++) {
						try {
							// A name that cannot be parsed throws, and the inner catch logs it so
							// the scan goes on to the next file.
							if (expireDate(file.listFiles()[i].getName())) {
								System.out.println("File need to change: "
										+ file.listFiles()[i].getName());
								long tmp = Long.parseLong(dateFormat
										.format(new Date()));
								// The destination is the current timestamp with no extension.
								// While that name is taken, the number goes up by one, e.g.
								// MobiZone20031029183712 becomes MobiZone20031029183713.
								File destFile = new File(filePath2 +"/" +"MobiZone"+ tmp);
								while (destFile.exists()) {
									tmp++;
									destFile = new File(filePath2 +"/" +"MobiZone"+ tmp);
								}

								if (file.listFiles()[i].setLastModified(System
										.currentTimeMillis())) {
									file.listFiles()[i].renameTo(destFile);
								}
							}
						} catch (Exception ex) {
							System.out
									.println("Exception in setFileName: " + ex);
						}

					}
				}
				lastMoveFile = System.currentTimeMillis();
			} catch (Exception ex) {
				System.out.println("Exception in setFileName: " + ex);
			}
		}
	}

	private void createFile() {
		try {
			String oldFileName = fileName;
			long tmp = Long.parseLong(dateFormat.format(new Date()));
			// Dropping the last three digits clears the minute units and the seconds, so
			// 20031029183712 becomes 20031029183000 and one log covers each ten-minute span.
			tmp = (tmp / 1000) * 1000;
			fileName = "MobiZone" + tmp + ".log";
			// Only a new bucket closes the old writer and opens the next file in append mode, so
			// repeated calls within a span keep the same writer.
			if (!(oldFileName.equals(fileName))) {
				System.out.println("Change file name................"
						+ fileName);
				if (writer != null)
					writer.close();
				File file = new File(filePath1+fileName);
				writer = new FileWriter(file, true);
			}
		} catch (Exception ex) {
			System.out
					.println("Exception in write billing record to file CDR: "
							+ ex);
		}
	}

	public void write(int serviceCode, String receiver, String info) {
		if (receiver.startsWith("04") || receiver.startsWith("08")
				|| receiver.startsWith("090") || receiver.startsWith("091")
				|| receiver.startsWith("092") || receiver.startsWith("093")
				|| receiver.startsWith("094") || receiver.startsWith("095")
				|| receiver.startsWith("096") || receiver.startsWith("097")
				|| receiver.startsWith("098") || receiver.startsWith("012")
				|| receiver.startsWith("016")) {
			// The leading 0 of a listed prefix is replaced by 84, e.g. 0912345678 becomes
			// 84912345678; other numbers pass unchanged.
			receiver = "84" + receiver.substring(1);
		}

		String billingRecord = "";
		billingRecord = billingRecord + receiver + ":";
		billingRecord = billingRecord + "04994" + ":";
		billingRecord = billingRecord + serviceCodes[serviceCode] + ":";
		billingRecord = billingRecord + serviceName[serviceCode] + ":";
		billingRecord = billingRecord + receiver + ":";
		Date dt = new Date();
		// The start and end fields both take the same instant.
		billingRecord = billingRecord + dateFormat.format(dt) + ":";
		billingRecord = billingRecord + dateFormat.format(dt) + ":";
		billingRecord = billingRecord + 1 + ":";
		billingRecord = billingRecord + 0 + ":";
		billingRecord = billingRecord + 1 + ":";
		// Records end with CRLF, so stripping CR and LF from info keeps each record on one line.
		billingRecord = billingRecord
				+ info.replaceAll("\r", "").replaceAll("\n", "");

		writeToFile(billingRecord);
	}

	private void writeToFile(String billingRecord) {
		checkFileToMove();
		try {
			createFile();
			// Flushing after each record means the file already holds it when a later scan moves
			// the file.
			writer.write(billingRecord + "\r\n");
			writer.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Co loi khi ghi ban ghi cuoc vao file!");
		}
	}

	public void close() {
		try {
			writer.close();
		} catch (Exception ex) {
			System.out.println("Exeption in close: " + ex);
		}
	}

	public boolean expireDate(String fileName) {
		System.out.println("Check expireDate filename: " + fileName);
		Date newTime = new Date();
		Date oldTime = new Date();
		// the timestamp follows the 8-character "MobiZone" prefix
		oldTime.setYear(Integer.parseInt(fileName.substring(8, 12)) - 1900);
		oldTime.setMonth(Integer.parseInt(fileName.substring(12, 14)) - 1);
		oldTime.setDate(Integer.parseInt(fileName.substring(14, 16)));
		oldTime.setHours(Integer.parseInt(fileName.substring(16, 18)));
		oldTime.setMinutes(Integer.parseInt(fileName.substring(18, 20)));
		oldTime.setSeconds(Integer.parseInt(fileName.substring(20, 22)));
		// The file counts as expired only when it is strictly older than time2Change, measured in
		// local time.
		if ((newTime.getTime() - oldTime.getTime()) > time2Change) {
			return true;
		}
		return false;
	}

	/** A value of zonecdr.properties beside this class, or the default when it is not set. */
	static String setting(String key, String defaultValue) {
		return neo.gate.util.prop.LocalSettings.get(ZoneCdrWriter.class, "zonecdr.properties", key, defaultValue);
	}

	public static void main(String[] args) {
		// Builds a demo writer with a 100000 ms threshold and prints whether the sample name
		// counts as expired.
		ZoneCdrWriter b= new ZoneCdrWriter("d:/temp/1/","d:/temp/2","txt",100000,9999 );
		System.out.println(b.expireDate("MobiZone20031029180312_0001"));
	}
	
}
