/*
 * Applies one bucket from the BUCKETS table to every mobile number listed in a text file, one IN
 * command per number, on a background thread. An execute call claims the class-wide running flag,
 * starts the worker and returns at once. The worker reads the file through readFile, loads the
 * bucket row and the matching BUCKET_ORGINAL_FILES row, then sends each valid number through
 * regBucket or modBucket. Each reply is sorted into success, not-found or error by the text it
 * contains, written to a matching output file beside the input, and logged as one
 * BUCKET_EXECUTIONS row. At the end three BUCKET_EXECUTION_FILES rows record the per-category
 * counts, and percent and running are reset so getStatus drops to 0 and another run may start.
 */
package neo.gate.service.action.ingate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import neo.gate.service.connector.telnet.INGate.Pool;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.DbUtil;
import neo.gate.service.db.flex.Row;
import neo.gate.util.date.DateUtil;
import neo.gate.util.mis.StringUtil;
import neo.gate.util.mis.WriteToFile;

public class bak_BucketExecution {

	/**
	 * Prefixes put before the input file's name in the input's own directory, so for input
	 * /data/list.txt the success list is /data/SUCCESS_list.txt.
	 */
	public static final String ERROR_FILE_PREFIX = "ERROR_";
	public static final String SUCCESS_FILE_PREFIX = "SUCCESS_";
	public static final String NOTFOUND_FILE_PREFIX = "NOTFOUND_";
	/**
	 * Matched case-insensitively anywhere in an IN reply; a reply containing neither this nor
	 * NOT_FOUND_PREFIX, including the empty string, counts as an error.
	 */
	public static final String SUCCESS_PREFIX = "BUCKETS UPDATED";
	public static final String NOT_FOUND_PREFIX = "BUCKETS NOT FOUND";
	public static final String EXIST_PREFIX = "WARNING";

	/**
	 * This field is shared by every instance. It holds the progress of the current run, and each
	 * run sets it back to 0.0 when it ends.
	 */
	public static volatile double percent = 0.0;

	/**
	 * Guard allowing one run at a time across all instances: set under the class lock in execute,
	 * and cleared by the worker thread when it finishes or gives up.
	 */
	private static volatile boolean running = false;

	/**
	 * percent holds the fraction i/n of lines reached, so on the last line of a 4-line file it is
	 * 0.75 and this returns 75.0; it never reaches 100 because the worker resets percent to 0.0 at
	 * the end.
	 */
	public double getStatus(){
		return percent * 100;
	}

	public bak_BucketExecution() {
	}

	/**
	 * Starts a run that sends buckets_crebuc for each number and returns without waiting. It
	 * returns "ALREADY RUNNING!" if another run holds the guard, "File Not Exist" if a non-empty
	 * name points to no file, otherwise "RUNNING!". The worker is started even when the file is
	 * missing; readFile then returns null, and the worker clears the guard and ends.
	 */
	public String execute(final int bucket_id, final String full_file_name)
			throws Exception {
		// The check and the set happen under the class lock so two concurrent callers cannot both
		// see running as false.
		synchronized (bak_BucketExecution.class) {
			if (running)
				return "ALREADY RUNNING!";
			running = true;
		}
		// retVal only reports the file check; the worker's outcome is never returned to the
		// caller.
		String retVal = "";
		if (full_file_name != null && !full_file_name.equals("")) {
			File file = new File(full_file_name);
			if (!file.exists())
				retVal = "File Not Exist";
		}

		Runnable run = new Runnable() {
			public void run() {
				String fileName = "";
				String filePath = "";

				if (full_file_name != null && !full_file_name.equals("")) {
					File file = new File(full_file_name);
					if (file.exists()) {
						fileName = file.getName();
						filePath = file.getParent();
					}
				}

				WriteToFile writer = new WriteToFile();
				String allMisdn[] = readFile(full_file_name);
				// No lines could be read, so the guard is released here; leaving running true
				// would make every later call answer "ALREADY RUNNING!".
				if (allMisdn == null) {
					percent = 0.0;
					running = false;
					return;
				}
				DbTractionAccessor accessor = new DbTractionAccessor();
				// bucket_id is an int, so it goes into the query text directly; only the first
				// matching row is used.
				String table = "(SELECT * FROM BUCKETS WHERE BUCKET_INDEX="
						+ bucket_id + ")";
				List rows = null;
				Row row = null;

				try {
					rows = accessor.read(table, null, null, null);
					if (rows.size() > 0)
						row = (Row) rows.get(0);
				} catch (DataException e1) {
					e1.printStackTrace();
				}

				// Without a bucket row there is nothing to apply; a DataException above also leads
				// here, because row stays null.
				if (row == null) {
					percent = 0.0;
					running = false;
					return;
				}
				int period = row.getInt("PERIOD");
				Calendar now = new GregorianCalendar();
				// GregorianCalendar is lenient by default, so a day past the month's end rolls
				// over: the 25th of a 31-day month plus a period of 10 becomes the 4th of the next
				// month. actend is the same for every number in the run.
				now.set(Calendar.DATE, now.get(Calendar.DATE) + period);
				String actend = DateUtil.format(now, "dd/MM/yyyy");

				List executedFile = new LinkedList();
				String reg = "";
				int number_of_success = 0;
				int number_of_not_found = 0;
				int number_of_errors = 0;

				// The output files carry the input's name after a prefix. log_all.txt collects
				// every raw reply and has a fixed name, so runs on files in the same directory
				// write to the same log.
				String success_file = filePath + "/" + SUCCESS_FILE_PREFIX
						+ fileName;
				String not_found_file = filePath + "/" + NOTFOUND_FILE_PREFIX
						+ fileName;
				String error_file = filePath + "/" + ERROR_FILE_PREFIX
						+ fileName;
				String log_file = filePath + "/" + "log_all.txt";

				// Single quotes in the path are doubled so the name stays a single SQL string
				// literal.
				table = "(SELECT * FROM BUCKET_ORGINAL_FILES WHERE FILE_NAME='"
						+ full_file_name.replace("'", "''") + "')";
				Row fileRow = null;
				try {
					rows = accessor.read(table, null, null, null);
					if (rows.size() > 0)
						fileRow = (Row) rows.get(0);
				} catch (DataException e1) {
					e1.printStackTrace();
				}
				// -1 is kept when no BUCKET_ORGINAL_FILES row matches, and it is still written
				// into every execution and summary row below.
				long original_file_id = -1;
				if (fileRow != null)
					original_file_id = fileRow.getLong("BUCKET_ORGINAL_FILE_ID");

				String[] ss = allMisdn;
				int length = ss.length - 1;
				String mobileAt = "";

				for (int i = 0; i < ss.length; i++) {
					// every line but the last one may end with a trailing '\r'
					if (i == length)
						mobileAt = ss[i].substring(0, ss[i].length());
					else
						mobileAt = ss[i].endsWith("\r") ? ss[i].substring(0, ss[i].length() - 1) : ss[i];

					// Lines failing this check skip the IN command and the BUCKET_EXECUTIONS row,
					// and count as errors.
					if (StringUtil.validMobileNumber(mobileAt)) {
						String isdn = mobileAt;
						// One of the two prefixes is stripped. "0912345678" and "84912345678" both
						// become "912345678", and "0849..." keeps its "84".
						if (isdn.startsWith("0"))
							isdn = isdn.substring(1);
						else if (isdn.startsWith("84"))
							isdn = isdn.substring(2);

						// add bucket to msisdn:
						String exe_rs = "-";

						// The command and the database row get the number without its prefix,
						// while the output files get mobileAt as it appeared in the input.
						reg = regBucket(isdn, bucket_id,
								row.getString("bucket_type"),
								row.getInt("RATEP"),
								row.getInt("UNIT"), actend);
						writer.writeToFile(reg + "\n", log_file);

						// i is the index of the current line, not a count of finished ones, so a
						// 10-line file shows 0.9 while its last line is handled; invalid lines
						// leave percent unchanged.
						percent = (double) ((double)i/(double)ss.length);
						// Success is tested first, so a reply containing both markers counts as a
						// success.
						if (reg.toUpperCase().indexOf(
								SUCCESS_PREFIX.toUpperCase()) != -1) {
							number_of_success++;
							writer.writeToFile(mobileAt + "\n", success_file);
							exe_rs = "TRUE";
						} else if (reg.toUpperCase().indexOf(
								NOT_FOUND_PREFIX.toUpperCase()) != -1) {
							number_of_not_found++;
							writer.writeToFile(mobileAt + "\n", not_found_file);
							exe_rs = "NOT_FOUND";
						} else {
							number_of_errors++;
							writer.writeToFile(mobileAt + "\n", error_file);
							exe_rs = "ERROR";
						}

						// insert operation log into database:

						String insert = "insert into BUCKET_EXECUTIONS(BUCKET_EXE_ID,MSISDN,BUCKET_ORGINAL_ID,RES_FROM_INGW,SUCCEED,REMARKS) VALUES("
								+ "BUCKET_EXECUTIONS_SEQ.NEXTVAL,"
								+ "?,?,?,?,"
								+ "'')";
						// Each number gets its own connection, fetched with the second argument
						// true and freed in finally; a failed insert is printed and the loop moves
						// on to the next line.
						DBTransactionManager dbTrans = new DBTransactionManager();
						PreparedStatement statement = null;
						try {
							Connection conn = dbTrans.getConnection("vasdb",
									true);
							statement = conn.prepareStatement(insert);
							statement.setString(1, isdn);
							statement.setLong(2, original_file_id);
							statement.setString(3, reg);
							statement.setString(4, exe_rs);
							statement.executeUpdate();
						} catch (Exception e) {
							System.out.println("Error:" + e.getMessage());
						} finally {
							DBTransactionManager.close(statement);
							dbTrans.freeConnection();
						}
					} else {
						number_of_errors++;
						// Invalid entries are wrapped in pipes with no newline, so consecutive
						// ones run together on one line of the error file.
						writer.writeToFile("|" + mobileAt + "|", error_file);
					}
				}

				// The three summary rows go out in one insert call through a transaction begun on
				// vasdb; the connection is freed in finally whether or not building or inserting
				// the rows threw.
				DBTransactionManager dbTrans = new DBTransactionManager();
				DbTractionAccessor dbAccessor = new DbTractionAccessor();
				dbTrans.beginTransaction("vasdb");
				dbAccessor.setDbTrans(dbTrans);

				try {
					Row insert = new Row();
					// Each of the three rows draws its own value from BUCKET_EXECUTION_FILES_SEQ
					// and pairs one output file name with the number of entries that category
					// received.
					insert
							.addColumn("BUCKET_EXECUTION_ID", new Long(
									new DbUtil().getSequence("vasdb",
											"BUCKET_EXECUTION_FILES_SEQ",
											"nextval")));
					insert.addColumn("BUCKET_ORGINAL_ID", new Long(
							original_file_id));
					insert.addColumn("FILE_NAME", success_file);
					insert.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_success));
					insert.addColumn("REMARKS", full_file_name);
					insert.addColumn("TYPE_OF_FILE", "SUCCEED");
					executedFile.add(insert);

					insert = new Row();
					insert
							.addColumn("BUCKET_EXECUTION_ID", new Long(
									new DbUtil().getSequence("vasdb",
											"BUCKET_EXECUTION_FILES_SEQ",
											"nextval")));
					insert.addColumn("BUCKET_ORGINAL_ID", new Long(
							original_file_id));
					insert.addColumn("FILE_NAME", not_found_file);
					insert.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_not_found));
					insert.addColumn("REMARKS", full_file_name);
					insert.addColumn("TYPE_OF_FILE", "NOT_FOUND");
					executedFile.add(insert);

					insert = new Row();
					insert
							.addColumn("BUCKET_EXECUTION_ID", new Long(
									new DbUtil().getSequence("vasdb",
											"BUCKET_EXECUTION_FILES_SEQ",
											"nextval")));
					insert.addColumn("BUCKET_ORGINAL_ID", new Long(
							original_file_id));
					insert.addColumn("FILE_NAME", error_file);
					insert.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_errors));
					insert.addColumn("REMARKS", full_file_name);
					insert.addColumn("TYPE_OF_FILE", "ERROR");
					executedFile.add(insert);

					dbAccessor.insert("BUCKET_EXECUTION_FILES", executedFile);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dbTrans.freeConnection();
				}

				// Clearing running releases the guard so the next execute call can start.
				percent = 0.0;
				running = false;
			}
		};
		// The worker runs on a new thread, so the caller gets a status string and must poll
		// getStatus for progress.
		Thread th = new Thread(run);
		th.start();

		if (retVal.equals(""))
			retVal = "RUNNING!";

		return retVal;
	}

	// create_or_modify = 0: create, otherwise: modify
	public String execute(final int bucket_id, final String full_file_name,
			final int create_or_modify) throws Exception {
		// Same run as the two-argument execute, but create_or_modify picks the command per number:
		// 0 sends buckets_crebuc through regBucket, and any other value sends buckets_modbuc
		// through modBucket. Here an unreadable file skips the whole body and reaches the shared
		// reset at the end, which releases the guard.
		synchronized (bak_BucketExecution.class) {
			if (running)
				return "ALREADY RUNNING!";
			running = true;
		}
		String retVal = "";
		if (full_file_name != null && !full_file_name.equals("")) {
			File file = new File(full_file_name);
			if (!file.exists())
				retVal = "File Not Exist";
		}

		Runnable run = new Runnable() {
			public void run() {
				String fileName = "";
				String filePath = "";

				if (full_file_name != null && !full_file_name.equals("")) {
					File file = new File(full_file_name);
					if (file.exists()) {
						fileName = file.getName();
						filePath = file.getParent();
					}
				}

				WriteToFile writer = new WriteToFile();
				String allMisdn[] = readFile(full_file_name);
				if (allMisdn != null) {
					DbTractionAccessor accessor = new DbTractionAccessor();
					String table = "(SELECT * FROM BUCKETS WHERE BUCKET_INDEX="
							+ bucket_id + ")";
					List rows = null;
					Row row = null;

					try {
						rows = accessor.read(table, null, null, null);
						if (rows.size() > 0)
							row = (Row) rows.get(0);
					} catch (DataException e1) {
						e1.printStackTrace();
					}

					// This early return must clear the guard itself, because it bypasses the reset
					// at the end of run.
					if (row == null) {
						percent = 0.0;
						running = false;
						return;
					}
					int period = row.getInt("PERIOD");
					Calendar now = new GregorianCalendar();
					now.set(Calendar.DATE, now.get(Calendar.DATE) + period);
					String actend = DateUtil.format(now, "dd/MM/yyyy");

					List executedFile = new LinkedList();
					String reg = "";
					int number_of_success = 0;
					int number_of_not_found = 0;
					int number_of_errors = 0;

					String success_file = filePath + "/" + SUCCESS_FILE_PREFIX
							+ fileName;
					String not_found_file = filePath + "/"
							+ NOTFOUND_FILE_PREFIX + fileName;
					String error_file = filePath + "/" + ERROR_FILE_PREFIX
							+ fileName;
					String log_file = filePath + "/" + "log_all.txt";

					table = "(SELECT * FROM BUCKET_ORGINAL_FILES WHERE FILE_NAME='"
							+ full_file_name.replace("'", "''") + "')";
					Row fileRow = null;
					try {
						rows = accessor.read(table, null, null, null);
						if (rows.size() > 0)
							fileRow = (Row) rows.get(0);
					} catch (DataException e1) {
						e1.printStackTrace();
					}
					long original_file_id = -1;
					if (fileRow != null)
						original_file_id = fileRow
								.getLong("BUCKET_ORGINAL_FILE_ID");

					String[] ss = allMisdn;
					int length = ss.length - 1;
					String mobileAt = "";

					for (int i = 0; i < ss.length; i++) {
						// every line but the last one may end with a trailing '\r'
						if (i == length)
							mobileAt = ss[i].substring(0, ss[i].length());
						else
							mobileAt = ss[i].endsWith("\r") ? ss[i].substring(0, ss[i].length() - 1) : ss[i];

						if (StringUtil.validMobileNumber(mobileAt)) {
							String isdn = mobileAt;
							if (isdn.startsWith("0"))
								isdn = isdn.substring(1);
							else if (isdn.startsWith("84"))
								isdn = isdn.substring(2);

							// add bucket to msisdn:
							String exe_rs = "-";
							// create_or_modify = 0: create, otherwise: modify
							if (create_or_modify == 0)
								reg = regBucket(isdn, bucket_id,
										row.getString("bucket_type"),
										row.getInt("RATEP"),
										row.getInt("UNIT"),
										actend);
							else
								reg = modBucket(isdn, bucket_id,
										row.getString("bucket_type"),
										row.getInt("RATEP"),
										row.getInt("UNIT"),
										actend);

							writer.writeToFile(reg + "\n", log_file);

							percent = (double) ((double)i/(double)ss.length);
							if (reg.toUpperCase().indexOf(
									SUCCESS_PREFIX.toUpperCase()) != -1) {
								number_of_success++;
								writer.writeToFile(mobileAt + "\n",
										success_file);
								exe_rs = "TRUE";
							} else if (reg.toUpperCase().indexOf(
									NOT_FOUND_PREFIX.toUpperCase()) != -1) {
								number_of_not_found++;
								writer.writeToFile(mobileAt + "\n",
										not_found_file);
								exe_rs = "NOT_FOUND";
							} else {
								number_of_errors++;
								writer.writeToFile(mobileAt + "\n", error_file);
								exe_rs = "ERROR";
							}

							// insert operation log into database:

							String insert = "insert into BUCKET_EXECUTIONS(BUCKET_EXE_ID,MSISDN,BUCKET_ORGINAL_ID,RES_FROM_INGW,SUCCEED,REMARKS) VALUES("
									+ "BUCKET_EXECUTIONS_SEQ.NEXTVAL,"
									+ "?,?,?,?,"
									+ "'')";
							DBTransactionManager dbTrans = new DBTransactionManager();
							PreparedStatement statement = null;
							try {
								Connection conn = dbTrans.getConnection(
										"vasdb", true);
								statement = conn.prepareStatement(insert);
								statement.setString(1, isdn);
								statement.setLong(2, original_file_id);
								statement.setString(3, reg);
								statement.setString(4, exe_rs);
								statement.executeUpdate();
							} catch (Exception e) {
								System.out.println("Error:" + e.getMessage());
							} finally {
								DBTransactionManager.close(statement);
								dbTrans.freeConnection();
							}
						} else {
							number_of_errors++;
							writer.writeToFile("|" + mobileAt + "|", error_file);
						}
					}

					DBTransactionManager dbTrans = new DBTransactionManager();
					DbTractionAccessor dbAccessor = new DbTractionAccessor();
					dbTrans.beginTransaction("vasdb");
					dbAccessor.setDbTrans(dbTrans);

					try {
						Row insert = new Row();
						insert
								.addColumn("BUCKET_EXECUTION_ID", new Long(
										new DbUtil().getSequence("vasdb",
												"BUCKET_EXECUTION_FILES_SEQ",
												"nextval")));
						insert.addColumn("BUCKET_ORGINAL_ID", new Long(
								original_file_id));
						insert.addColumn("FILE_NAME", success_file);
						insert.addColumn("NUMBER_OF_RECORD", new Integer(
								number_of_success));
						insert.addColumn("REMARKS", full_file_name);
						insert.addColumn("TYPE_OF_FILE", "SUCCEED");
						executedFile.add(insert);

						insert = new Row();
						insert
								.addColumn("BUCKET_EXECUTION_ID", new Long(
										new DbUtil().getSequence("vasdb",
												"BUCKET_EXECUTION_FILES_SEQ",
												"nextval")));
						insert.addColumn("BUCKET_ORGINAL_ID", new Long(
								original_file_id));
						insert.addColumn("FILE_NAME", not_found_file);
						insert.addColumn("NUMBER_OF_RECORD", new Integer(
								number_of_not_found));
						insert.addColumn("REMARKS", full_file_name);
						insert.addColumn("TYPE_OF_FILE", "NOT_FOUND");
						executedFile.add(insert);

						insert = new Row();
						insert
								.addColumn("BUCKET_EXECUTION_ID", new Long(
										new DbUtil().getSequence("vasdb",
												"BUCKET_EXECUTION_FILES_SEQ",
												"nextval")));
						insert.addColumn("BUCKET_ORGINAL_ID", new Long(
								original_file_id));
						insert.addColumn("FILE_NAME", error_file);
						insert.addColumn("NUMBER_OF_RECORD", new Integer(
								number_of_errors));
						insert.addColumn("REMARKS", full_file_name);
						insert.addColumn("TYPE_OF_FILE", "ERROR");
						executedFile.add(insert);

						dbAccessor
								.insert("BUCKET_EXECUTION_FILES", executedFile);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						dbTrans.freeConnection();
					}
				}

				// Reached after a finished run and after an unreadable file, so both paths release
				// the guard.
				percent = 0.0;
				running = false;
			}
		};

		Thread th = new Thread(run);
		th.start();

		if (retVal.equals(""))
			retVal = "RUNNING!";

		return retVal;
	}

	// register bucket(Buying/Promotion Code):
	String regBucket(String misdn, int bck_index, String type, int ratep,
			int unit, String actend) {
		// The command takes the form
		// "buckets_crebuc,msisdn=...,buc_indx=...,type=...,ratep=...,unit=...,actend=dd/MM/yyyy".
		// Exceptions are printed, and a failed connection leaves the result "".
		String retVal = "";
		// A fresh Pool is made per call; removeConnection runs only if getConnection succeeded,
		// and then even when send throws.
		Pool pool = new Pool();
		try {
			if (pool.getConnection()) {

				String query = "buckets_crebuc,msisdn=" + misdn + ",buc_indx="
						+ bck_index + ",type=" + type + ",ratep=" + ratep
						+ ",unit=" + unit + ",actend=" + actend;
				try {
					// send is passed a limit of 30000; the trimmed reply returned below is the
					// text execute classifies.
					retVal = pool.con.send(query, 30000);
					System.out.println("return from IN: " + retVal);
				} finally {
					pool.removeConnection();
				}
			}
		} // end try
		catch (Exception e) {
			e.printStackTrace();
		}
		return retVal.trim();
	}

	// modify bucket:
	String modBucket(String misdn, int bck_index, String type, int ratep,
			int unit, String actend) {
		// Same steps as regBucket with the buckets_modbuc command; any exception is printed and
		// leaves "", which execute counts as an error.
		String retVal = "";
		Pool pool = new Pool();
		try {
			if (pool.getConnection()) {

				String query = "buckets_modbuc,msisdn=" + misdn + ",buc_indx="
						+ bck_index + ",type=" + type + ",ratep=" + ratep
						+ ",unit=" + unit + ",actend=" + actend;
				try {
					retVal = pool.con.send(query, 30000);
					System.out.println("return from IN: " + retVal);
				} finally {
					pool.removeConnection();
				}
			}
		} // end try
		catch (Exception e) {
			e.printStackTrace();
		}
		return retVal.trim();
	}

	/**
	 * Reads the whole file with one read call into a buffer sized by File.length, decodes it with
	 * the platform default charset and splits on "\n", leaving any '\r' for the caller to strip.
	 * String.split drops trailing empty strings, so a final newline adds no element, while an
	 * empty file yields one empty string. Any IOException, such as a missing file, is printed and
	 * null is returned.
	 */
	String[] readFile(String full_file_name) {
		String retVal[] = null;

		try {
			File f = new File(full_file_name);
			int len = (int) f.length();
			FileInputStream fis = new FileInputStream(full_file_name);
			byte[] buf = new byte[len];
			fis.read(buf);
			fis.close();
			String file_content = new String(buf); // convert entire file into
													// a
													// String
			retVal = file_content.split("\n");
		} catch (IOException e) {
			System.err.println(e);
		}

		return retVal;
	}

	/**
	 * Reads a fixed path and prints each line in brackets with its length, removing the last
	 * character of every line but the last; the count it prints at the end is one less than the
	 * number of lines.
	 */
	public static void main(String args[]) throws Exception {
		// test this class:
		bak_BucketExecution app = new bak_BucketExecution();
		String[] ss = app.readFile("D:\\bucket.txt");
		int length = ss.length - 1;
		for (int i = 0; i < ss.length; i++) {
			if (i == length) {
				System.out.print("--> [" + ss[i].substring(0, ss[i].length())
						+ "]");
			} else {
				System.out.print("--> ["
						+ ss[i].substring(0, ss[i].length() - 1) + "]");
			}
			System.out.println(": " + ss[i].length());
		}

		System.out.println("length of ss: " + length);
	}
}
