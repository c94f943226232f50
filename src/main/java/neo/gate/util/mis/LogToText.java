package neo.gate.util.mis;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.util.date.DateUtil;

public class LogToText {

	private SimpleDateFormat sdf= null;
	private SimpleDateFormat sdfDateTime= null;
	private String fileName;

	public LogToText() {
		sdf = new SimpleDateFormat("yyyyMMdd");
		sdfDateTime= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		setFileName(System.getProperty("user.dir")
				+ System.getProperty("file.separator"));
		writeToLogWithDate("Start Logging Message");
	}

	/**
	 * @param message
	 */
	public synchronized void writeToLog(String message) {
		FileWriter writer = null;
		try {
			String currentDate = sdf.format(new java.util.Date());
			writer = new FileWriter(getFileName() + currentDate + ".txt", true);
			writer
					.write(DateUtil.format(new Date(), "HH:mm\t")+ message + "\n");
			writer.flush();
			writer.close();
		} catch (Exception e) {
			System.out.println("Exception in WriteToLog[" + e.getMessage()
					+ "]");
		} finally {
			closeQuietly(writer);
		}

	}
	/**
	 * @param message
	 */
	public synchronized void writeToLogWithDate(String message) {
		FileWriter writer = null;
		try {
			String currentDate = sdf.format(new java.util.Date());
			writer = new FileWriter(getFileName() + currentDate + ".txt", true);
			writer
					.write(sdfDateTime.format(new Date())+"    "+ message + "\r\n");
			writer.flush();
			writer.close();
		} catch (Exception e) {
			System.out.println("Exception in WriteToLog[" + e.getMessage()
					+ "]");
		} finally {
			closeQuietly(writer);
		}

	}

	public synchronized void writeExceptionToLog(Exception ex) {
		FileWriter writer = null;
		try {
			String currentDate = sdf.format(new java.util.Date());
			writer = new FileWriter(getFileName() + currentDate + ".txt", true);
			writer.write("------------------------------------\r\n");
			writer.write("Caused: "+ ex + "\r\n");
			StackTraceElement[] elements=ex.getStackTrace();
			for (int i=0;i<elements.length;i++){
				writer.write(sdfDateTime.format(new Date())+"    " + elements[i] + "\r\n");
			}
			writer.flush();
			writer.close();
		} catch (Exception e) {
			System.out.println("Exception in WriteToLog[" + e.getMessage()
					+ "]");
		} finally {
			closeQuietly(writer);
		}

	}

	private static void closeQuietly(FileWriter writer) {
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception ignore) {
			}
		}
	}

	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			Integer.parseInt("f");
		} catch (Exception e) {
			LogToText log=new LogToText();
			log.writeExceptionToLog(e);
		}

	}
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

}
