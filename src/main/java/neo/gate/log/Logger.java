package neo.gate.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import mbs.Database.DBClient;
import mbs.Database.DBPool;

/**
 * Holds the log-level constants and writes one timestamped line per call to a daily file named
 * from the date, the base file name and the level. It also inserts command records into the
 * database.
 */
public class Logger {
	public static final int INFO = 0;

	public static void main(String[] args) {

	}

	public static final int DEBUG = 1;

	public static final int ERROR = 2;

	public static final int ALL = 3;

	private static SimpleDateFormat sdf = null;

	private static SimpleDateFormat sdfPrint = null;

	private String path; // duong dan toi thu muc chua file log

	private String fileName; // ten file log

	public PrintWriter logCommand; // bien dung de ghi log ra file

	private String curr_log_ = null; // ngay hien tai cua he thong => duong dan
										// file log

	/**
	 * Doubles single quotes so the value is safe inside an SQL string
	 * literal; null stays null.
	 */
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil, so the quote stays inside the SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Formats the current day with the shared day formatter, one caller at a time.
	 */
	private static String today() {
		SimpleDateFormat f = sdf;
		synchronized (f) {
			return f.format(new Date());
		}
	}

	/**
	 * thuc hien LOG bang insert truc tiep vao db
	 * 
	 * @param typeOfMessage
	 * @param msisdn
	 * @param servicecode
	 * @param user_commandid
	 * @param client_module
	 * @param cmdSend
	 */
	public void log2dbSend(final int typeOfMessage, final String msisdn,
			final String servicecode, final String user_commandid,
			final String client_module, final String cmdSend,
			final String cmdReceive, final boolean chargeFlag,
			final String price, final boolean checkProfile,
			final String profile) {
		// A null user_commandid becomes SQL null and a null price becomes an empty string; the
		// flags are stored as 1 or 0.
		String sql = "insert into cmdv_v3.log_info_cmdv(id,msisdn,service_code,"
				+ "user_commandid,client_module,cmdsend,cmdreceive,chargeflag,"
				+ "price,checkprofile,profile) "
				+ "values( cmdv_v3.log_info_cmdv_seq.nextval,'"
				+ escapeSql(msisdn)
				+ "',"
				+ "'"
				+ escapeSql(servicecode)
				+ "',"
				+ (user_commandid == null ? "null" : "'"
						+ escapeSql(user_commandid) + "'")
				+ ","
				+ "'"
				+ escapeSql(client_module)
				+ "',"
				+ "'"
				+ escapeSql(cmdSend)
				+ "',"
				+ "'"
				+ escapeSql(cmdReceive)
				+ "',"
				+ (chargeFlag ? 1 : 0)
				+ ","
				+ "'"
				+ (price == null ? "" : escapeSql(price)) + "'," + (checkProfile ? 1 : 0)
				+ ",'" + escapeSql(profile) + "')";

		System.out.println(sql);

		try {
			DBPool dbp = new DBPool();

			DBClient dbc = null;
			dbc = dbp.getConnection();

			// The connection goes back to the pool even when the update throws.
			try {
				dbc.ExecuteUpdate(sql);
			} finally {
				// tra connection ve pool
				// neu k tra => het connection xai luon
				dbp.removeConnection(dbc);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// The whole row goes to the error log, so a failed insert can be rebuilt from the
			// file.
			writeln(e.getMessage() + "--:msisdn=" + msisdn + ":servicecode="
					+ servicecode + ":user_commandid=" + user_commandid
					+ ":client_module=" + client_module + ":cmdSend=" + cmdSend
					+ ":cmdReceive=" + cmdReceive + ":chargeFlag=" + chargeFlag
					+ ":price=" + price + ":checkprofile:" + checkProfile
					+ ":profile=" + profile, Logger.ERROR);
		}
	}

	/**
	 * khoi tao cac bien trong log
	 * 
	 * @param path
	 *            : duong dan file log
	 * @param fileName
	 */
	public Logger(String path, String fileName) {
		this.path = path;
		this.fileName = fileName;

		// The formatters are static and shared by every Logger, so only the first constructor
		// creates them.
		if (sdf == null) {
			sdf = new SimpleDateFormat("yyyyMMdd");
		}

		if (sdfPrint == null) {
			sdfPrint = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}

		if (curr_log_ == null) {
			curr_log_ = today() + "_" + fileName;
		}

	}

	/**
	 * tao ra file log (neu chua co) neu ngay hien tai co file roi -> dung tiep
	 * tai file do
	 * 
	 * @param content
	 * @param type
	 */
	public synchronized void writeln(String content, int type) {
		String logFileName = "";
		try {
			// mkdir creates only the last directory level, so the parent of path must already
			// exist.
			File f = new File(path);
			if (!f.exists()) {
				// check and create log poth
				f.mkdir();
			}

			// A type other than ALL, ERROR, DEBUG or INFO leaves logFileName empty. The open then
			// points at the directory itself and falls through to the catch.
			if (type == Logger.ALL)
				logFileName = today() + "_"
						+ fileName + "_all.txt.log";

			if (type == Logger.ERROR)
				logFileName = today() + "_"
						+ fileName + "_error.txt.log";

			if (type == Logger.DEBUG)
				logFileName = today() + "_"
						+ fileName + "_debug.txt.log";

			if (type == Logger.INFO)
				logFileName = today() + "_"
						+ fileName + "_info.txt.log";

			// The date is taken on every call, so the file rolls over at midnight without a
			// restart. The file is opened in append mode and closed after each line.
			logCommand = new PrintWriter(new FileOutputStream(path + "/"
					+ logFileName, true), true);

			logCommand.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
					.format(new java.util.Date()) + "\t" + content);
			logCommand.flush();

			if (logCommand != null)
				logCommand.close();

		} catch (Exception e) {
			// write to error to another file ...
			try {
				// The fallback uses a name relative to the working directory, for when path cannot
				// be used.
				logFileName = "";
				if (type == Logger.ALL)
					logFileName = today() + "_"
							+ fileName + "_all.txt.log";

				if (type == Logger.ERROR)
					logFileName = today() + "_"
							+ fileName + "_error.txt.log";

				if (type == Logger.DEBUG)
					logFileName = today() + "_"
							+ fileName + "_debug.txt.log";

				if (type == Logger.INFO)
					logFileName = today() + "_"
							+ fileName + "_info.txt.log";

				logCommand = new PrintWriter(new FileOutputStream(logFileName,
						true), true);

				logCommand
						.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
								.format(new java.util.Date())
								+ "\t"
								+ content);
				logCommand.flush();

				if (logCommand != null)
					logCommand.close();
			} catch (Exception e1) {
			}
			// Any failure of the fallback is ignored. The content and the first error always reach
			// stdout, so the line is never lost silently.
			;
			System.out.println(content);
			System.out.println("Err(neo.gate.log.Logger):" + e.getMessage());
		}
	}

	/**
	 * tao ra file log (neu chua co) neu ngay hien tai co file roi -> dung tiep
	 * tai file do
	 * 
	 * @param content
	 */

	public synchronized void writeln(String content) {
		try {
			// Without a level, the line always goes to the _all file.
			String logFileName = today() + "_"
					+ fileName + "_all.txt.log";

			File f = new File(path);
			if (!f.exists()) {
				// check and create log poth
				f.mkdir();
			}
			logCommand = new PrintWriter(new FileOutputStream(path + "/"
					+ logFileName, true), true);
			logCommand.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
					.format(new java.util.Date()) + "\t" + content);
			logCommand.flush();

			if (logCommand != null)
				logCommand.close();

		} catch (Exception e) {
			// write to error to another file ...
			try {
				String logFileName = today() + "_"
						+ fileName + "_all.txt.log";
				logCommand = new PrintWriter(new FileOutputStream(logFileName,
						true), true);
				logCommand
						.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
								.format(new java.util.Date())
								+ "\t"
								+ content);
				logCommand.flush();

				if (logCommand != null)
					logCommand.close();
			} catch (Exception e1) {
			}
			;
			System.out.println(content);
			System.out.println("Err(neo.gate.log.Logger):" + e.getMessage());
		}
	}

	/**
	 * tao ra file log (neu chua co) neu ngay hien tai co file roi -> dung tiep
	 * tai file do
	 * 
	 * @param content
	 */
	public synchronized void println(String content) {
		try {
			// Writes to a file with no level suffix and a day-first timestamp, unlike the writeln
			// methods. The directory is not created here, so path must already exist.
			String logFileName = today() + "_"
					+ fileName + ".txt.log";

			logCommand = new PrintWriter(new FileOutputStream(path + "/"
					+ logFileName, true), true);
			logCommand
					.println((new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"))
							.format(new java.util.Date()) + "\t" + content);
			logCommand.flush();

			if (logCommand != null)
				logCommand.close();

		} catch (Exception e) {
			// write to error to another file ...
			try {
				String logFileName = today() + "_"
						+ fileName + ".txt.log";
				logCommand = new PrintWriter(new FileOutputStream(logFileName,
						true), true);
				logCommand
						.println((new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"))
								.format(new java.util.Date())
								+ "\t"
								+ content);
				logCommand.flush();

				if (logCommand != null)
					logCommand.close();

			} catch (Exception e1) {
			}
			;
			System.out.println(content);
			System.out.println("Err(neo.gate.log.Logger):" + e.getMessage());
		}
	}

	/**
	 * tao ra file log (neu chua co) neu ngay hien tai co file roi -> dung tiep
	 * tai file do
	 * 
	 * @param content
	 * @param path
	 * @param fileName
	 */
	public synchronized void writeln(String content, String path,
			String fileName) {
		try {
			// The path and fileName given here override the instance fields for this call only.
			// The directory must already exist.
			String logFileName = today() + "_"
					+ fileName + ".txt.log";

			logCommand = new PrintWriter(new FileOutputStream(path + "/"
					+ logFileName, true), true);
			logCommand
					.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
							.format(new java.util.Date()) + "\t" + content);
			logCommand.flush();

			if (logCommand != null)
				logCommand.close();

		} catch (Exception e) {
			// write to error to another file ...
			try {
				String logFileName = today() + "_"
						+ fileName + ".txt.log";
				logCommand = new PrintWriter(new FileOutputStream(logFileName,
						true), true);
				logCommand
						.println((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
								.format(new java.util.Date())
								+ "\t"
								+ content);
				logCommand.flush();

				if (logCommand != null)
					logCommand.close();

			} catch (Exception e1) {
			}
			;
			System.out.println(content);
			System.out.println("Err(neo.gate.log.Logger):" + e.getMessage());
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}
}
