/*
 * Runs a bucket create or modify command for every number in a text file on a background thread,
 * and reports progress through a shared static fraction. Each execute call claims a class-wide
 * busy flag and then starts a worker. The worker reads the file, loads the bucket row by index to
 * get PERIOD, RATEP, UNIT and bucket_type, and sends one IN command per valid number through
 * regBucket or modBucket. It sorts each reply into a result file beside the input and a
 * BUCKET_EXECUTIONS row. After the loop it writes five summary rows to BUCKET_EXECUTION_FILES in
 * one transaction. regBucket and modBucket first pass the number through checkProfile and optional
 * charging, both driven by the SocketObj settings.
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

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.SocketObj;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.connector.telnet.INGate.Pool;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.DbUtil;
import neo.gate.service.db.flex.Row;
import neo.gate.util.date.DateUtil;
import neo.gate.util.mis.StringUtil;
import neo.gate.util.mis.WriteToFile;

public class BucketExecution {

	/**
	 * The file prefixes go in front of the input file's name to form the result files in the same
	 * directory, so list.txt gives SUCCESS_list.txt, NOTFOUND_list.txt and so on.
	 */
	public static final String INVALID_FILE_PREFIX = "INVALID_";
	public static final String ERROR_FILE_PREFIX = "ERROR_";
	public static final String SUCCESS_FILE_PREFIX = "SUCCESS_";
	public static final String EXIST_FILE_PREFIX = "EXIST_";
	public static final String NOTFOUND_FILE_PREFIX = "NOTFOUND_";
	/**
	 * These markers are searched for inside the uppercased IN reply, in the order success, not
	 * found, existed; a reply with none of them counts as an error.
	 */
	public static final String SUCCESS_PREFIX = "BUCKETS UPDATED";
	public static final String NOT_FOUND_PREFIX = "BUCKETS NOT FOUND";
	public static final String EXIST_PREFIX = "EXISTED";

	/**
	 * Progress is a fraction from 0 up to below 1, shared by every instance, so getStatus on any
	 * instance reports the one job that is running.
	 */
	public static double percent = 0;
	/**
	 * The busy flag is static and volatile so the worker thread's reset is seen by callers of
	 * execute on other threads and other instances.
	 */
	private static volatile boolean running = false;
	SocketObj connInfo;
	private Logger log;
	/**
	 * Builds default settings: logs go under log/Bucket/, and charging and profile checking are
	 * off, so regBucket and modBucket skip both steps.
	 */
	public BucketExecution()
	{
		if(connInfo==null){
			SocketObj p = new SocketObj(false);
			p.setLogPath("log/Bucket/");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			
			connInfo=p;
		}
		
		if (log == null) {
			this.log = new Logger(connInfo.getLogPath(), "all");
		}
		
	}
	/**
	 * The logger is created from the caller's log path, so connInfo must not be null here.
	 */
	public BucketExecution(SocketObj connInfo) {
		this.connInfo = connInfo;
	      
	      if (this.log == null) {
	        this.log = new Logger(this.connInfo.getLogPath(), "all");
	      }
	}


	/**
	 * Scales the shared fraction to a percentage: with 200 lines, after the number at index 50 it
	 * reads 25.0. It is 0 when idle and also before the first valid number is handled.
	 */
	public double getStatus() {
		return percent * 100;
	}

	/**
	 * Claims the busy flag, starts the worker and returns at once, so the string only says whether
	 * a job was started. It returns "ALREADY RUNNING!" when one is active, "File Not Exist" when a
	 * named file is missing, and otherwise "RUNNING!". In the missing-file case the worker is
	 * still started and ends when reading fails.
	 */
	public String execute(final int bucket_id, final String full_file_name)
			throws Exception {
		// The check and the set share one class lock so two callers cannot both see an idle state;
		// a nonzero percent also counts as busy.
		synchronized (BucketExecution.class) {
			if (percent > 0 || running)
				return "ALREADY RUNNING!";
			running = true;
		}
		String retVal = "";
		
		// A null or empty name skips the existence check and leaves retVal empty, so "RUNNING!" is
		// returned.
		if (full_file_name == null || full_file_name.equals(""))
			;
		else {
			File file = new File(full_file_name);
			if (!file.exists()) {
				retVal = "File Not Exist";
			}
		}
		
		//call the one-by-one bucket command in separated thread
		Runnable run = new Runnable() {
			public void run() {
				String fileName="";
				String filePath = "";
				
				// fileName and filePath stay empty unless the file exists; when it exists they
				// place the result files beside it.
				if (full_file_name == null || full_file_name.equals(""))
					;
				else {
					File file = new File(full_file_name);
					if (file.exists()) {
						fileName = file.getName();
						filePath = file.getParent();
					}
				}
				WriteToFile wtf = new WriteToFile();
				// A null array means the file could not be read, and the worker then ends before
				// any database access.
				String[] allMisdn = readFile(full_file_name);
				if (allMisdn == null) {
					percent = 0;
					return;
				}
				DbTractionAccessor dba = new DbTractionAccessor();
				// bucket_id is an int, so only digits are concatenated into this SQL.
				String table = "(SELECT * FROM BUCKETS WHERE BUCKET_INDEX="
						+ bucket_id + ")";
				List bucketRows;
				Row bucketRow = null;
				try {
					bucketRows = dba.read(table, null, null, null);
					if (bucketRows.size() > 0)
						bucketRow = (Row)bucketRows.get(0);
				} catch (DataException e) {
					e.printStackTrace();
				}

				// Without a bucket row there are no PERIOD, RATEP or UNIT values, so the run stops
				// before any number is sent.
				if (bucketRow == null) {
					percent = 0;
					return;
				}
				int period = bucketRow.getInt("PERIOD");
				Calendar now = new GregorianCalendar();
				// The calendar is lenient by default, so a day of 25 plus a PERIOD of 10 gives 35,
				// which carries into the following month instead of failing.
				now.set(Calendar.DAY_OF_MONTH, now
						.get(Calendar.DAY_OF_MONTH)
						+ period);
				String actend = DateUtil.format(now, "dd/MM/yyyy");
				List executedFile = new LinkedList();
				int number_of_success = 0;
				int number_of_not_found = 0;
				int number_of_existed = 0;
				int number_of_errors = 0;
				int number_of_invalid = 0;
				
				// For input /data/in/list.txt this yields /data/in/SUCCESS_list.txt; the four
				// other paths follow the same pattern.
				String success_file = filePath + "/" + SUCCESS_FILE_PREFIX
						+ fileName;
				String not_found_file = filePath + "/" + NOTFOUND_FILE_PREFIX
						+ fileName;
				String exist_file = filePath + "/" + EXIST_FILE_PREFIX
						+ fileName;
				String error_file = filePath + "/" + ERROR_FILE_PREFIX
						+ fileName;
				String invalid_file = filePath + "/" + INVALID_FILE_PREFIX
						+ fileName;

				// Doubling each single quote keeps a name such as it's.txt inside the SQL string
				// literal.
				table = "(SELECT * FROM BUCKET_ORGINAL_FILES WHERE FILE_NAME='"
						+ full_file_name.replace("'", "''") + "')";

				Row originalFileRow = null;
				try {
					List originalFileRows = dba.read(table, null, null, null);

					if (originalFileRows.size() > 0)
						originalFileRow = (Row)originalFileRows.get(0);
				} catch (DataException e) {
					e.printStackTrace();
				}
				// -1 is stored as BUCKET_ORGINAL_ID in every execution and summary row when no
				// BUCKET_ORGINAL_FILES row has exactly this name.
				long original_file_id=-1;
				if(originalFileRow!=null)
					original_file_id=originalFileRow.getLong("BUCKET_ORGINAL_FILE_ID");
				int length = allMisdn.length -1;
				String mobileAt ="";
				// Every line but the last loses a trailing '\r', which CRLF input leaves behind
				// after splitting on '\n'. For example, "0912345678\r" becomes
				// "0912345678".
				for (int i = 0; i <allMisdn.length; i++) {
					
					// The last element is taken whole. For content "a\r\nb\r\n", split yields
					// "a\r" and "b\r", so the second string reaches the validator still ending in
					// "\r".
					if(i==length)						
						mobileAt = allMisdn[i].substring(0, allMisdn[i].length());
					else					
						mobileAt = allMisdn[i].endsWith("\r") ? allMisdn[i].substring(0, allMisdn[i].length()-1) : allMisdn[i];
					
					if (StringUtil.validMobileNumber(mobileAt)) { // for Mobile
						// Number
						String isdn = mobileAt;
						// One of the two prefixes is stripped, so "0849..." keeps its "84". "0912..."
						// and "84912..." both become "912...".
						if (isdn.startsWith("0"))
							isdn = isdn.substring(1);
						else if (isdn.startsWith("84"))
							isdn = isdn.substring(2);
						// exe_rs goes into the SUCCEED column as TRUE, NOT_FOUND, EXIST or ERROR,
						// matching the result file the number was written to.
						String exe_rs = "-";
						// Do registering bucket action
						String reg = regBucket(isdn, bucket_id, bucketRow.getString("bucket_type"),
								bucketRow.getInt("RATEP"), bucketRow.getInt("UNIT"), actend);
						// Progress is updated only for valid numbers, after the IN reply arrives,
						// so it stays one step behind the line being sent.
						percent = (double) i / allMisdn.length;
						
						// The order of these tests matters: a reply containing both BUCKETS
						// UPDATED and EXISTED counts as success. A reply such as
						// E101:WRONG_PROFILE matches none and falls to the error branch.
						if (reg.toUpperCase().indexOf(SUCCESS_PREFIX) != -1) {
							number_of_success = number_of_success + 1;
							wtf.writeToFile(mobileAt + "\n", success_file);
							exe_rs = "TRUE";
							
						} else if (reg.toUpperCase().indexOf(NOT_FOUND_PREFIX) != -1) {
							number_of_not_found = number_of_not_found + 1;
							wtf.writeToFile(mobileAt + "\n", not_found_file);
							exe_rs = "NOT_FOUND";
							
						} else if (reg.toUpperCase().indexOf(EXIST_PREFIX) != -1) {
							number_of_existed = number_of_existed + 1;
							wtf.writeToFile(mobileAt + "\n", exist_file);
							exe_rs = "EXIST";
						} else {
							number_of_errors = number_of_errors + 1;
							// Error lines carry the IN reply after a colon, for example
							// 0912345678:E-1:timeout, while the other result files hold only the
							// number as written in the input.
							wtf.writeToFile(mobileAt + ":" + reg + "\n", error_file);
							exe_rs = "ERROR";
							
						}
						
						// Insert Row into Database
						String insert = "insert into BUCKET_EXECUTIONS(BUCKET_EXE_ID,MSISDN,BUCKET_ORGINAL_ID,RES_FROM_INGW,SUCCEED,REMARKS) "
							+"VALUES(BUCKET_EXECUTIONS_SEQ.NEXTVAL,?,?,?,?,"
							+"'"+"')";
					     DBTransactionManager dbTrans = new DBTransactionManager();
						PreparedStatement st = null;
						try {
							Connection conn = dbTrans.getConnection("vasdb", true);
							
							st = conn.prepareStatement(insert);
							st.setString(1, isdn);
							st.setLong(2, original_file_id);
							st.setString(3, reg);
							st.setString(4, exe_rs);
							st.executeUpdate();
						} catch (Exception e) {
							System.out.println("Error:"+e.getMessage());
							
						} finally {
							DBTransactionManager.close(st);
							dbTrans.freeConnection();

						}
						
							
					} else { // invalid number
						number_of_invalid = number_of_invalid + 1;
						// Invalid entries are wrapped in pipes with no newline, so two of them
						// appear in the file as |abc||def|.
						wtf.writeToFile("|" + mobileAt + "|", invalid_file);
					}
					//parse the next record in original file
				}
			
			
				// The five summary rows are added to one list and inserted in a single
				// transaction. endTransaction receives false if any sequence fetch or the insert
				// throws.
				boolean saved = true;
				DBTransactionManager dbm = new DBTransactionManager();
				DbTractionAccessor dbAccessor = new DbTractionAccessor("vasdb", false);
				dbm.beginTransaction("vasdb");
				dbAccessor.setDbTrans(dbm);
				try 
				{
					
					Row insertRow = new Row();
					// Each row draws its own BUCKET_EXECUTION_FILES_SEQ value. A row is written
					// even when its count is 0, so its FILE_NAME may name a file that was never
					// created.
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", success_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_success));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "SUCCEED");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", not_found_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_not_found));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "NOT_FOUND");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", exist_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_existed));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "EXISTED");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", error_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_errors));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "ERROR");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", invalid_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_invalid));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "INVALID");
					executedFile.add(insertRow);
					dbAccessor.insert("BUCKET_EXECUTION_FILES",
							executedFile);

				} catch (Exception e) {
					e.printStackTrace();
					saved = false;
				} finally {
					dbm.endTransaction(saved);
				}
				
				
				// percent is cleared here and again in the wrapper's finally, so getStatus drops
				// to 0 once the summary step ends.
				percent = 0;
			}
		};
		final Runnable task = run;
		// The wrapper clears percent and running even when the task ends by an exception, so a
		// failed run does not leave the class marked busy.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					percent = 0;
					running = false;
				}
			}
		});
		thread.start();
		if (retVal.equals(""))
			retVal = "RUNNING!";
		return retVal;
	}

	/**
	 * Follows the same flow as the two-argument form. create_or_modify chooses regBucket or
	 * modBucket, and every reply is also appended to log_all.txt beside the input. Invalid numbers
	 * are counted as errors, so the INVALID summary row always records 0.
	 */
	public String execute(final int bucket_id, final String full_file_name,
			final int create_or_modify) throws Exception {
		
		synchronized (BucketExecution.class) {
			if (percent > 0 || running)
				return "ALREADY RUNNING!";
			running = true;
		}
		String retVal = "";
		
		if (full_file_name == null || full_file_name.equals(""))
			;
		else {
			File file = new File(full_file_name);
			if (!file.exists()) {
				retVal = "File Not Exist";
			}
		}
		
		// call the one-by-one bucket command in separated thread
		Runnable run = new Runnable() {
			public void run() {
				String fileName="";
				String filePath = "";
				
				if (full_file_name == null || full_file_name.equals(""))
					;
				else {
					File file = new File(full_file_name);
					if (file.exists()) {
						fileName = file.getName();
						filePath = file.getParent();
					}
				}
				WriteToFile wtf = new WriteToFile();
				String[] allMisdn = readFile(full_file_name);
				if (allMisdn == null) {
					percent = 0;
					return;
				}
				DbTractionAccessor dba = new DbTractionAccessor();
				String table = "(SELECT * FROM BUCKETS WHERE BUCKET_INDEX="
						+ bucket_id + ")";
				List bucketRows;
				Row bucketRow = null;
				try {
					bucketRows = dba.read(table, null, null, null);
					if (bucketRows.size() > 0)
						bucketRow = (Row)bucketRows.get(0);
				} catch (DataException e1) {
					e1.printStackTrace();
				}

				if (bucketRow == null) {
					percent = 0;
					return;
				}
				int period = bucketRow.getInt("PERIOD");
				Calendar now = new GregorianCalendar();
				now.set(Calendar.DAY_OF_MONTH, now
						.get(Calendar.DAY_OF_MONTH)
						+ period);
				String actend = DateUtil.format(now, "dd/MM/yyyy");
				List executedFile = new LinkedList();
				int number_of_success = 0;
				int number_of_not_found = 0;
				int number_of_existed = 0;
				int number_of_errors = 0;
				int number_of_invalid = 0;
				
				String success_file = filePath + "/" + SUCCESS_FILE_PREFIX	+ fileName;
				String not_found_file = filePath + "/" + NOTFOUND_FILE_PREFIX + fileName;
				String exist_file = filePath + "/" + EXIST_FILE_PREFIX + fileName;
				String error_file = filePath + "/" + ERROR_FILE_PREFIX	+ fileName;
				// log_all.txt has a fixed name in the input's directory, so runs on files in the
				// same folder append to one shared log.
				String log_file = filePath + "/" + "log_all.txt";
				
				String invalid_file = filePath + "/" + INVALID_FILE_PREFIX + fileName;

				table = "(SELECT * FROM BUCKET_ORGINAL_FILES WHERE FILE_NAME='"
						+ full_file_name.replace("'", "''") + "')";

				Row originalFileRow = null;
				try {
					List originalFileRows = dba.read(table, null, null, null);

					if (originalFileRows.size() > 0)
						originalFileRow = (Row)originalFileRows.get(0);
				} catch (DataException e) {
					e.printStackTrace();
				}
				long original_file_id=-1;
				if(originalFileRow!=null)
					original_file_id=originalFileRow.getLong("BUCKET_ORGINAL_FILE_ID");
				int length = allMisdn.length -1;
				String mobileAt ="";
				for (int i = 0; i <allMisdn.length; i++) {
					
					if(i==length)						
						mobileAt = allMisdn[i].substring(0, allMisdn[i].length());
					else					
						mobileAt = allMisdn[i].endsWith("\r") ? allMisdn[i].substring(0, allMisdn[i].length()-1) : allMisdn[i];
					
					if (StringUtil.validMobileNumber(mobileAt)) { // for Mobile Number
						String isdn = mobileAt;
						if (isdn.startsWith("0"))
							isdn = isdn.substring(1);
						else if (isdn.startsWith("84"))
							isdn = isdn.substring(2);
						
						String exe_rs = "-";
						String reg="";
						// 0 means create; any other value modifies. Both use the bucket_type
						// column as the type.
						if (create_or_modify == 0) { // Create
						// Do registering bucket action
							reg = regBucket(isdn, bucket_id, bucketRow.getString("bucket_type"),
								bucketRow.getInt("RATEP"), bucketRow.getInt("UNIT"), actend);
						}
						else
						{
							reg = modBucket(isdn, bucket_id, bucketRow.getString("bucket_type"),
									bucketRow.getInt("RATEP"), bucketRow.getInt("UNIT"), actend);
						}
					    // The reply is logged before classification, so empty replies from a
					    // failed connection also appear as blank lines.
					    wtf.writeToFile(reg+ "\n", log_file); 
						percent = (double)i/allMisdn.length;
						
						if (reg.toUpperCase().indexOf(SUCCESS_PREFIX) != -1) {
							number_of_success = number_of_success + 1;
							wtf.writeToFile(mobileAt + "\n", success_file);
							exe_rs = "TRUE";
							
						} else if (reg.toUpperCase().indexOf(NOT_FOUND_PREFIX) != -1) {
							number_of_not_found = number_of_not_found + 1;
							wtf.writeToFile(mobileAt + "\n", not_found_file);
							exe_rs = "NOT_FOUND";
							
						} else if (reg.toUpperCase().indexOf(EXIST_PREFIX) != -1) {
							number_of_existed = number_of_existed + 1;
							wtf.writeToFile(mobileAt + "\n", exist_file);
							exe_rs = "EXIST";
						} else {
							number_of_errors = number_of_errors + 1;
							// Unlike the two-argument form, error lines here hold only the number;
							// the reply itself is in log_all.txt.
							wtf.writeToFile(mobileAt + "\n", error_file);
							exe_rs = "ERROR";
						}
						
						// Insert Row into Database
						String insert = "insert into BUCKET_EXECUTIONS(BUCKET_EXE_ID,MSISDN,BUCKET_ORGINAL_ID,RES_FROM_INGW,SUCCEED,REMARKS) "
							+"VALUES(BUCKET_EXECUTIONS_SEQ.NEXTVAL,?,?,?,?,"
							+"'"+"')";
					      DBTransactionManager dbTrans = new DBTransactionManager();
						PreparedStatement st = null;
						try {
							Connection conn = dbTrans.getConnection("vasdb", true);
							st = conn.prepareStatement(insert);
							st.setString(1, isdn);
							st.setLong(2, original_file_id);
							st.setString(3, reg);
							st.setString(4, exe_rs);
							st.executeUpdate();
							
						} catch (Exception e) {
							System.out.println("Error:"+e.getMessage());
							
						} finally {
							DBTransactionManager.close(st);
							dbTrans.freeConnection();

						}
					
							
					} else { // invalid number
						// Invalid entries land in the error file in pipe form next to numbers
						// whose IN call failed, and they raise number_of_errors.
						number_of_errors = number_of_errors + 1;
						wtf.writeToFile( "|" + mobileAt + "|", error_file);
					}
					//parse the next record in original file
					
				}
				boolean saved = true;
				DBTransactionManager dbm = new DBTransactionManager();
				DbTractionAccessor dbAccessor = new DbTractionAccessor("vasdb", false);
				dbm.beginTransaction("vasdb");
				dbAccessor.setDbTrans(dbm);
				try 
				{
					
					Row insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", success_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_success));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "SUCCEED");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", not_found_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_not_found));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "NOT_FOUND");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", exist_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_existed));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "EXISTED");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", error_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_errors));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "ERROR");
					executedFile.add(insertRow);
					insertRow = new Row();
					insertRow.addColumn("BUCKET_EXECUTION_ID",
							new Long(new DbUtil().getSequence("vasdb", "BUCKET_EXECUTION_FILES_SEQ","nextval")));
					insertRow.addColumn("BUCKET_ORGINAL_ID",
							new Long(original_file_id));
					insertRow.addColumn("FILE_NAME", invalid_file);
					insertRow.addColumn("NUMBER_OF_RECORD", new Integer(
							number_of_invalid));
					insertRow.addColumn("REMARKS", full_file_name);
					insertRow.addColumn("TYPE_OF_FILE", "INVALID");
					executedFile.add(insertRow);
					dbAccessor.insert("BUCKET_EXECUTION_FILES",
							executedFile);

				} catch (Exception e) {
					e.printStackTrace();
					saved = false;
				} finally {
					dbm.endTransaction(saved);
				}
				
				
				percent = 0;
			}
		};
		final Runnable task = run;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					percent = 0;
					running = false;
				}
			}
		});
		thread.start();
		if (retVal.equals(""))
			retVal = "RUNNING!";
		return retVal;
	}

	/**
	 * Returns "" when profile checking is off. Otherwise it returns the subscriber's profile, or
	 * WRONG_PROFILE when that profile appears in the configured list.
	 */
	public String checkProfile( String msisdn )
	  {
	    String profile = "";
	    if (this.connInfo.getCheckProfile()) 
	    {
	      profile = InGateCheckProfile.getSubscriberProfile(msisdn);
	      // A null lookup becomes "", so a list with an empty entry such as "A,,B" marks that
	      // subscriber as WRONG_PROFILE.
	      if (profile == null) {
	        profile = "";
	      }
	      String[] ps = this.connInfo.getProfileList().split(",");
	      for (int i = 0; i < ps.length; i++)
	      {
	        // Only list entries are uppercased. With a list "gold,vip", a profile "VIP" matches,
	        // while a profile "vip" does not.
	        if (ps[i].toUpperCase().equals(profile))
	        {
	          this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", this.connInfo.getCheckProfile(), profile);
	          return "WRONG_PROFILE";
	        }
	      }
	    }
	    return profile;
	  }

	/**
	 * Sends one buckets_crebuc command and returns the trimmed reply, or "" when no connection was
	 * obtained. A profile rejection returns E101:WRONG_PROFILE, a charge failure returns the
	 * charging result, and an exception returns E-1: plus its message.
	 */
	String regBucket(String misdn, int bck_index, String type, int ratep,
			int unit, String actend) {
		String retVal = "";
		// tmp, with one leading 0 or 84 removed, is used for the profile check and charging, while
		// misdn goes into the IN query unchanged.
		String tmp= misdn;
		if(tmp.startsWith("0"))
			tmp=tmp.substring(1);
		else  if(tmp.startsWith("84"))
			tmp=tmp.substring(2);
	      String profile = checkProfile( tmp );
	      // Returns before any charging or IN connection, so a rejected profile is never charged.
	      if (profile.equals( "WRONG_PROFILE" )) return "E101:"+ profile;
		// The charge flag is saved here and restored in finally. Clearing it on failure therefore
		// only changes the value passed to the log call, not later numbers.
		boolean chargeFlag = this.connInfo.getChargeFlag();
		Pool in = null;
		// getUseProtocolInfo chooses whether the Pool is built from these settings or with its
		// no-argument constructor.
		if(this.connInfo.getUseProtocolInfo())
			in = new Pool(this.connInfo);
		else
			in=new Pool();	
		String query = "";
		try {
			String chargeResult="ok";
			// Charging runs only when the charge flag is on. Any result other than "ok" skips the
			// IN command and becomes the reply.
			if(this.connInfo.getChargeFlag())
				chargeResult = doRTC.doRTC(connInfo.getV5(),tmp,this.connInfo.getPrice());
			
			if(chargeResult.equals("ok")){
				if (in.getConnection()) {
					// With misdn 912345678, index 3, type T, ratep 1 and unit 2 this builds
					// buckets_crebuc,msisdn=912345678,buc_indx=3,type=T,ratep=1,unit=2,actend=
					// followed by the dd/MM/yyyy end date.
					query = "buckets_crebuc,msisdn=" + misdn + ",buc_indx="
							+ bck_index + ",type=" + type + ",ratep=" + ratep
							+ ",unit=" + unit + ",actend=" + actend;
					// The reply is trimmed before returning. If getConnection fails, or the IN
					// gives no reply, the result is an empty string.
					retVal = in.con.send(query, 30000);
					System.out.println("return from IN: " + retVal);
					in.removeConnection();
				}
			}
			else{
				retVal = chargeResult;
				connInfo.setChargeFlag(false);
			}
			// Logged with the first argument 0 on the normal path and 2 on the exception path,
			// together with the query text and the reply.
			this.log.log2dbSend(0, misdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), 
					"regBucket( " + "misdn=" + misdn + ",  " + "bck_index=" + bck_index + ",  " + "type=" + type + ",  " + "ratep=" + ratep + "," + "  "
							+ "unit=" + unit + ",  " + "actend=" + actend + ")" + " with query " + query, retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			// The connection is released here as well, because an exception in send skips the
			// removeConnection in the try block.
			in.removeConnection();			
			retVal = "E-1:" + e.getMessage();	
			connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, misdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), 
					"regBucket( " + "misdn=" + misdn + ",  " + "bck_index=" + bck_index + ",  " + "type=" + type + ",  " + "ratep=" + ratep + "," + "  "
							+ "unit=" + unit + ",  " + "actend=" + actend + ")" + " with query " + query, retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} finally {
			connInfo.setChargeFlag(chargeFlag);
		}

		return retVal == null ? "" : retVal.trim();
	}
	
	/**
	 * Takes the same steps as regBucket but sends buckets_modbuc, and builds the Pool from
	 * connInfo without consulting getUseProtocolInfo.
	 */
	String modBucket(String misdn, int bck_index, String type, int ratep,
			int unit, String actend) {
		String retVal = "";
		String tmp= misdn;
		if(tmp.startsWith("0"))
			tmp=tmp.substring(1);
		else  if(tmp.startsWith("84"))
			tmp=tmp.substring(2);
		String profile = checkProfile( tmp );
	    if (profile.equals( "WRONG_PROFILE" )) return "E101:"+ profile;
		boolean chargeFlag = this.connInfo.getChargeFlag();
		Pool in=null;
		if(this.connInfo!=null)
			in = new Pool(this.connInfo);
		else
			in=new Pool();
		String query = "";
		try {
			String chargeResult="ok";
			if(this.connInfo.getChargeFlag())
				chargeResult = doRTC.doRTC(connInfo.getV5(),tmp,this.connInfo.getPrice());
			
			if(chargeResult.equals("ok")){
				if (in.getConnection()) {
					query = "buckets_modbuc,msisdn=" + misdn + ",buc_indx="
							+ bck_index + ",type=" + type + ",ratep=" + ratep
							+ ",unit=" + unit + ",actend=" + actend;
					retVal = in.con.send(query, 30000);
					System.out.println("return from IN: " + retVal);
					in.removeConnection();
				}
			}
			else{
				retVal = chargeResult;
				connInfo.setChargeFlag(false);
			}
			this.log.log2dbSend(0, misdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),
					"modBucket( " + "misdn=" + misdn + ",  " + "bck_index=" + bck_index + ",  " + "type=" + type + ",  " + "ratep=" + ratep + "," + "  "
							+ "unit=" + unit + ",  " + "actend=" + actend + ")" + " with query " + query, retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			in.removeConnection();			
			retVal = "E-1:" + e.getMessage();	
			connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, misdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),
					"modBucket( " + "misdn=" + misdn + ",  " + "bck_index=" + bck_index + ",  " + "type=" + type + ",  " + "ratep=" + ratep + "," + "  "
							+ "unit=" + unit + ",  " + "actend=" + actend + ")" + " with query " + query, retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} finally {
			connInfo.setChargeFlag(chargeFlag);
		}
		return retVal == null ? "" : retVal.trim();
	}

	/**
	 * Reads the whole file in the platform's default charset and splits it on "\n", or returns
	 * null after printing an IOException such as a missing file.
	 */
	String[] readFile(String full_file_name) {
		String[] retVal = (String[]) null;
		try {
			// The size is taken before opening and cast to int, which sets the buffer size for the
			// single read below.
			int len = (int) new File(full_file_name).length();
			FileInputStream fis = new FileInputStream(full_file_name);
			byte[] buf = new byte[len];
			// One read call fills the buffer; bytes it does not return stay zero in the decoded
			// text.
			fis.read(buf);
			fis.close();
			String file_content = new String(buf);
			// split drops trailing empty strings, so "a\nb\n" gives two elements, while an empty
			// file gives one empty string.
			retVal = file_content.split("\n");
			

		} catch (IOException e) {
			System.err.println(e);
		}
		return retVal;
	}

	/**
	 * Prints each line of a sample file with its last character dropped on all but the last line, followed by its length.
	 */
	public static void main(String[] args) throws Exception {

		// Uses the default constructor, so only the local log settings are involved; no database
		// or IN call is made.
		BucketExecution bucketExecution = new BucketExecution();
		String[] lines = bucketExecution.readFile("D:\\bucket.txt");
		int length = lines.length - 1;
		for (int i = 0; i < lines.length; i++) {
			if(i==length)
			System.out.print("--> [" + lines[i].substring(0, lines[i].length()) + "]");
			else
				System.out.print("--> [" + lines[i].substring(0, lines[i].length()-1) + "]");			
			System.out.println(": " + lines[i].length());
			
		}
		// length is the last index, so for a three-line file this prints 2.
		System.out.println("length of ss: " + length);

	}
}
