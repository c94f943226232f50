/*
 * Turns a text command such as "getservicesf -service=21 -subscriber=900000001" into a reflective
 * call on a configured connector object and records the outcome. doAction parses the command and
 * takes the first cached command row whose user_request pattern accepts it. It builds typed
 * arguments from that row's method signature and sets up a Telnet, Jdbc, Webservice, Jindi, Ftp or
 * plain Protocol connector from the row's columns. It then invokes the named class and method
 * through ReflectionUtil, maps the result through the RESPONSE_MESSAGES rules (checkMessage),
 * fills placeholders (getMessage), may append a CDR line, and passes the outcome to log from its
 * finally block. Command rows, response messages and CDR settings share one static FixedImplement
 * cache.
 */
package neo.gate.vas.provisioning;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import neo.cmdline.CmdOption;
import neo.cmdline.NEOCmdLineParser;
import neo.gate.cache.collector.FixedImplement;
import neo.gate.common.Response_2;
import neo.gate.connector.Ftp;
import neo.gate.connector.Jdbc;
import neo.gate.connector.Jindi;
import neo.gate.connector.Protocol;
import neo.gate.connector.Telnet;
import neo.gate.connector.Webservice;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;
import neo.gate.util.mis.StringUtil;
import neo.gate.util.reflect.ReflectionException;
import neo.gate.util.reflect.ReflectionUtil;

public class VasProvisioning
{
	/**
	 * Durations in milliseconds, each built from the one above: 10000 times 6 gives 60000 for a
	 * minute, and an hour of 3600000 times 12 gives 43200000.
	 */
	public static final long _10_SECONDS = 10000;

	public static final long _1_MINIT_ = _10_SECONDS * 6;

	public static final long _5_MINIT_ = _1_MINIT_ * 5;

	public static final long _10_MINIT_ = _1_MINIT_ * 10;

	public static final long _30_MINIT_ = _1_MINIT_ * 30;

	public static final long _60_MINIT_ = _1_MINIT_ * 60;

	public static final long _12_HOUR_ = _60_MINIT_ * 12;

	/**
	 * Returned as the message text "-1000" when no command row matches the request.
	 */
	public static final int INVALID_CMD = -1000;

	/**
	 * Type names accepted in the method signature of a command row and in RETVAL_TYPE of a
	 * response rule. They are compared ignoring case, and an unknown type name in a signature is
	 * treated as String.
	 */
	public static final String PARAM_TYPE_INT = "int";

	public static final String PARAM_TYPE_LONG = "long";

	public static final String PARAM_TYPE_STRING = "String";

	public static final String PARAM_TYPE_DOUBLE = "double";

	public static final String PARAM_TYPE_FLOAT = "float";

	public static final String PARAM_TYPE_BOOLEAN = "boolean";

	/**
	 * Shared by every instance. Whichever of the three loaders first finds it null creates it and
	 * chooses the constructor timings: 10000 ms twice from getCommandRows, or 30 and 5 minutes
	 * from the other two.
	 */
	public static FixedImplement commandCacher = null;

	/**
	 * Keys for the three lists kept in commandCacher: command rows, response rules and CDR
	 * settings.
	 */
	public static final String KEY_COMMAND_CACHER = "command_cacher";

	public static final String KEY_RESPONSE_CACHER = "response_cacher";

	public static final String KEY_CDR_CACHER = "CDR_CACHER";

	public static final String KEY_CONNECTOR_SERVICE = "connector_service";

	/**
	 * Runs one sample command through doAction, then fills a template from another command's
	 * options. If the parser keys the option as service, "${service}" becomes 21.
	 */
	public static void main(String[] args) throws Exception
	{
		VasProvisioning vas = new VasProvisioning();
		Response_2 retVal = vas.doAction("getservicesf -service=21 -subscriber=900000001");
		System.out.println("RET: " + retVal);
		String s = "changeservices -service=21 -subscriber=900000001 -active=1";
		Map options = NEOCmdLineParser.parse(s);
		String gotMessage = vas.getMessage(options,
				"abc ------------------${service}");
		System.out.println(gotMessage);
	}

	/**
	 * False only for null and "". A string of spaces still counts as valid.
	 */
	private boolean validString(String value)
	{
		if (value == null || value.equals(""))
			return false;
		return true;
	}

	/**
	 * Inserts one audit row into user_inquiries, taking inquiryid from USER_INQUIRIES_SEQ. The
	 * msisdn, DESCRIPTION and CLIENT_MODULE columns are named only when their values are
	 * non-empty, and each column's "?" and value are added under the same test, so columns,
	 * placeholders and values stay aligned. With msisdn empty but desc and clientmodule set there
	 * are eight columns after inquiryid, eight "?" and eight values.
	 */
	public void log(String request, String response, String msisdn,
			long commandid, String desc, String clientmodule, int status,
			String function_response, long spend_time)
	{
		long curr = System.currentTimeMillis();
		// Nothing is written when request is null or empty, but the elapsed time is still printed.
		if (validString(request))
		{
			List values = new ArrayList();
			String sql = "insert into user_inquiries(inquiryid,request,response";
			if (validString(msisdn))
				sql += ",msisdn";
			sql += ",user_commandid";
			if (validString(desc))
				sql += ",DESCRIPTION";
			if (validString(clientmodule))
				sql += ",CLIENT_MODULE";
			sql += ",status,function_response,spend_time) VALUES(USER_INQUIRIES_SEQ.nextval,?";
			values.add(request);
			sql += ",?";
			// String.valueOf stores a null response as the text "null" rather than a database
			// NULL. function_response below is handled the same way.
			values.add(String.valueOf(response));
			if (validString(msisdn))
			{
				sql += ",?";
				values.add(msisdn);
			}
			sql += ",?";
			values.add(Long.valueOf(commandid));
			if (validString(desc))
			{
				sql += ",?";
				values.add(desc);
			}
			if (validString(clientmodule))
			{
				sql += ",?";
				values.add(clientmodule);
			}
			sql += ",?,?";
			// status is bound as a string, while commandid and spend_time are bound as Long.
			values.add(String.valueOf(status));
			values.add(String.valueOf(function_response));
			sql += ",?)";
			values.add(Long.valueOf(spend_time));
			DBTransactionManager dbTrans = new DBTransactionManager();
			PreparedStatement st = null;
			try
			{
				Connection conn = dbTrans.getConnection("vasdb", true);
				st = conn.prepareStatement(sql);
				// JDBC parameters are numbered from 1, so list entry k binds to index k+1.
				for (int k = 0; k < values.size(); k++)
					st.setObject(k + 1, values.get(k));
				st.executeUpdate();
			} catch (Exception e)
			{
				System.out.println("Error On Writing Log Vas-Provisioning!"
						+ e.getMessage());
			} finally
			{
				// Runs on both paths, so the statement is closed and the connection freed even
				// when prepare or execute fails.
				DBTransactionManager.close(st);
				dbTrans.freeConnection();
			}
		}
		System.out.println("WRITE LOG TIME: "
				+ (System.currentTimeMillis() - curr));
	}

	/**
	 * Returns the value of the option whose key is the given variable name, "" when the option is
	 * absent, and "null" when the option exists with a null value.
	 */
	public String getISDNFromCommand(String variable, Map options)
	{
		String retVal = "";
		if (options.containsKey(variable))
		{
			CmdOption option = (CmdOption) options.get(variable);
			retVal = String.valueOf(option.getValue());
		}
		return retVal;
	}

	/**
	 * Returns the active command rows from the cache and reloads them from the database when the
	 * cache gives null or an empty list. When system is true the rows are read again regardless,
	 * and the whole cache map is cleared before they are stored. That forces the response rules
	 * and CDR settings to reload on their next use as well.
	 */
	public List getCommandRows(boolean system) throws Exception
	{
		if (commandCacher == null)
		{
			commandCacher = new FixedImplement(_10_SECONDS, _10_SECONDS);
		}
		List rows = (List) commandCacher.read(KEY_COMMAND_CACHER);
		if (rows == null || rows.size() == 0)
		{
			DbTractionAccessor dbAccessor = new DbTractionAccessor();
			// The aliases give the column names doAction reads: user_request, method, class_name,
			// msisdn_variable, the per-channel charge flags and prices, protocoltype, and every
			// protocols_param column through d.*. Renaming an alias here breaks the lookup by that
			// name in doAction.
			String table = "select b.serviceid serviceid, b.service_log_path service_log_path,b.active"
					+ " activeservice, b.service_code, a.user_commandid "
					+ "user_commandid,a.active active,a.class_name class_name,"
					+ " a.method \"method\","
					+ " a.msisdn_variable msisdn_variable,a.description description,a.user_request "
					+ "user_request, "
					+ " c.ischecked ischecked_charging,c.charge_code,c."
					+ "charge_type,c.bill_logpath, c.sms,c.sms_price, "
					+ "c.ussd,c.ussd_price,c.wap,c.wap_price, c.web,c.web_price"
					+ ", c.reg_code, d.*,e.ischecked ischecked_profile, e."
					+ "profile \"profile\", f.protocoltype protocoltype "
					+ "FROM cmdv_v3.user_commands a, cmdv_v3.services b, cmdv_v3.charge_service c, "
					+ "cmdv_v3.protocols_param d , cmdv_v3.check_profile e, cmdv_v3.protocols f "
					+ "where a.serviceid=b.serviceid and a.user_commandid = c."
					+ "user_command_id and a.user_commandid = d.user_command_id "
					+ "and a.user_commandid=e.user_command_id and f.protocolid= d.protocolid";
			System.out.println(table);
			Row conditionalRow = new Row();
			conditionalRow.addColumn("active", "T");
			conditionalRow.addColumn("activeService", "1");
			// The join is passed in parentheses as the table argument, with active=T and
			// activeService=1 in the condition row.
			rows = dbAccessor.read("(" + table + ")", null, conditionalRow,
					null);
			commandCacher.write(KEY_COMMAND_CACHER, rows);
		}
		if (system)
		{
			DbTractionAccessor dbAccessor = new DbTractionAccessor();
			String table = "select b.serviceid serviceid, b.service_log_path service_log_path,b.active"
					+ " activeservice, b.service_code, a.user_commandid "
					+ "user_commandid,a.active active,a.class_name class_name,"
					+ " a.method \"method\","
					+ " a.msisdn_variable msisdn_variable,a.description description,a.user_request "
					+ "user_request, "
					+ " c.ischecked ischecked_charging,c.charge_code,c."
					+ "charge_type,c.bill_logpath, c.sms,c.sms_price, "
					+ "c.ussd,c.ussd_price,c.wap,c.wap_price, c.web,c.web_price"
					+ ", c.reg_code, d.*,e.ischecked ischecked_profile, e."
					+ "profile \"profile\", f.protocoltype protocoltype "
					+ "FROM cmdv_v3.user_commands a, cmdv_v3.services b, cmdv_v3.charge_service c, "
					+ "cmdv_v3.protocols_param d , cmdv_v3.check_profile e, cmdv_v3.protocols f "
					+ "where a.serviceid=b.serviceid and a.user_commandid = c."
					+ "user_command_id and a.user_commandid = d.user_command_id "
					+ "and a.user_commandid=e.user_command_id and f.protocolid= d.protocolid";
			System.out.println(table);
			Row conditionalRow = new Row();
			conditionalRow.addColumn("active", "T");
			conditionalRow.addColumn("activeService", "1");
			rows = dbAccessor.read("(" + table + ")", null, conditionalRow,
					null);
			// Clearing the map drops every cached entry, not only the command rows, before the
			// fresh list is stored.
			commandCacher.map.clear();
			commandCacher.remove(KEY_COMMAND_CACHER);
			commandCacher.write(KEY_COMMAND_CACHER, rows);
		}
		return rows;
	}

	/**
	 * Loads the whole RESPONSE_MESSAGES table once per cache lifetime. Unlike command rows, an
	 * empty list is kept, because only a null read triggers a reload.
	 */
	public List getResponseMessages() throws Exception
	{
		if (commandCacher == null)
		{
			commandCacher = new FixedImplement(_30_MINIT_, _5_MINIT_);
		}
		List messages = (List) commandCacher.read(KEY_RESPONSE_CACHER);
		if (messages == null)
		{
			DbTractionAccessor dbAccessor = new DbTractionAccessor();
			messages = dbAccessor.read("RESPONSE_MESSAGES", null, null, null);
			commandCacher.write(KEY_RESPONSE_CACHER, messages);
		}
		return messages;
	}

	/**
	 * Same caching rule as getResponseMessages, applied to the whole CDR_INFORMATIONS table.
	 */
	private List getCDRInfos() throws DataException
	{
		if (commandCacher == null)
		{
			commandCacher = new FixedImplement(_30_MINIT_, _5_MINIT_);
		}
		List cdrInfos = (List) commandCacher.read(KEY_CDR_CACHER);
		if (cdrInfos == null)
		{
			DbTractionAccessor dbAccessor = new DbTractionAccessor();
			cdrInfos = dbAccessor.read("CDR_INFORMATIONS", null, null, null);
			commandCacher.write(KEY_CDR_CACHER, cdrInfos);
		}
		return cdrInfos;
	}

	/**
	 * Executes one request and returns a Response_2 whose errorID is 1 after an invocation, -1 for
	 * no matching command or an unexpected exception, -2 for a ReflectionException and -3 for a
	 * DataException. It returns null when the matched row has no protocoltype.
	 */
	public Response_2 doAction(String requestCmd0) throws ReflectionException,
			DataException, Exception
	{
		System.out.println("...................");
		String request, requestCmd;
		// Requests without a "<module>#" prefix are treated as coming from the SMS module.
		String moduleid = "SMS";
		request = requestCmd0;
		requestCmd = requestCmd0;
		// An optional "<module>#" prefix selects the client module
		if (requestCmd0.indexOf("#") != -1)
		{
			// Only the first "#" splits. For "USSD#getservicesf -service=21" the module is USSD
			// and the request is "getservicesf -service=21".
			request = requestCmd0.substring(requestCmd0.indexOf("#") + 1);
			requestCmd = requestCmd0.substring(requestCmd0.indexOf("#") + 1);
			moduleid = requestCmd0.substring(0, requestCmd0.indexOf("#"));
		}
		System.out.println("RequestCMD: " + requestCmd0);
		System.out.println("Request: " + request);
		System.out.println("Client Module: " + moduleid);
		// These are declared before the try because the finally block hands them to log on every
		// path, including failures.
		String response = "INIT";
		String msisdn = "";
		long commandid = -1;
		String desc = "";
		int status = 0;
		String function_response = "";
		long curr = System.currentTimeMillis();
		Response_2 res = new Response_2();
		res.setErrorID(0);
		String retVal = "";
		int errorid = 0;
		try
		{
			String requestCmdForCmd = requestCmd;
			Map cmdOptions = NEOCmdLineParser.parse(requestCmdForCmd);
			// false keeps the cached rows and skips the forced reload.
			List cmdList = getCommandRows(false);
			Row cmdRow = null;
			// The first row in list order whose user_request pattern StringUtil.parseString
			// accepts (non-null result) wins, so row order decides between overlapping patterns.
			for (Iterator i = cmdList.iterator(); i.hasNext();)
			{
				Row row = (Row) i.next();
				String userCmd = row.getString("user_request");
				Object[] gotValue = StringUtil.parseString(userCmd, requestCmd);
				if (gotValue != null)
				{
					cmdRow = row;
					break;
				}
			}
			if (cmdRow != null)
			{
				System.out.println("Command Got<METHOD>: "
						+ cmdRow.getString("method"));
				System.out.println("Command Got<Command>: "
						+ cmdRow.getString("user_request"));
				System.out.println("Command Got<>: "
						+ cmdRow.getString("method"));
				// The row's MSISDN_VARIABLE names the option that holds the subscriber number.
				// That number is only used in the log.
				msisdn = getISDNFromCommand(cmdRow
						.getString("MSISDN_VARIABLE"), cmdOptions);
				commandid = cmdRow.getLong("USER_COMMANDID");
				String aClass = cmdRow.getString("class_name");
				Class[] params = (Class[]) null;
				Object[] args = (Object[]) null;
				// The method column holds a name with an optional signature.
				// "changeServices(${service:int},{1:String})" gives aMethod "changeServices" and
				// paramFull "${service:int},{1:String}" once the parentheses are stripped. Without
				// "(", paramFull is "", and the method is called with no arguments.
				String methodFull = cmdRow.getString("Method");
				String paramFull = (methodFull.indexOf("(") != -1 && methodFull
						.indexOf("(") != -1) ? methodFull.substring(methodFull
						.indexOf("("), methodFull.length())
						: "";
				String aMethod = methodFull.indexOf("(") != -1 ? methodFull
						.substring(0, methodFull.indexOf("(")) : methodFull;
				if (paramFull.startsWith("("))
				{
					paramFull = paramFull.substring(1);
				}
				if (paramFull.endsWith(")"))
				{
					paramFull = paramFull.substring(0, paramFull.length() - 1);
				}
				// Parameters are "${name:type}" (taken from the command options)
				// or "{value:type}" (fixed values)
				String[] paramArr = paramFull.split(",");
				List paramColl = new ArrayList();
				for (int k = 0; k < paramArr.length; k++)
				{
					String valued = "";
					// "${service:int}" splits into "${service" and "int}", giving name "service"
					// and type "int". "${service}" gives name "service" with the String default,
					// and the value slot stays "" because the value comes from the options later.
					if (paramArr[k].startsWith("${") && paramArr[k].endsWith("}"))
					{
						String[] paramSplitted = paramArr[k].split(":");
						String paramName = paramSplitted[0].substring(2).replace("}", "");
						String paramType = PARAM_TYPE_STRING;
						if (paramSplitted.length == 2)
						{
							paramType = paramSplitted[1].substring(0,
									paramSplitted[1].indexOf("}"));
						}
						paramColl
								.add(new String[] { paramName, paramType,
										valued });
					} else if (paramArr[k].startsWith("{")
							&& paramArr[k].endsWith("}"))
					{
						String paramName = "";
						String[] paramSplitted = paramArr[k].split(":");
						valued = paramSplitted[0].substring(1).replace("}", "");
						String paramType = PARAM_TYPE_STRING;
						if (paramSplitted.length == 2)
						{
							paramType = paramSplitted[1].substring(0,
									paramSplitted[1].indexOf("}"));
						}
						paramColl
								.add(new String[] { paramName, paramType,
										valued });
					}
				}
				// params and args are parallel and keep signature order, since both choose and
				// feed the reflective call.
				params = new Class[paramColl.size()];
				args = new Object[paramColl.size()];
				for (int k = 0; k < paramColl.size(); k++)
				{
					String[] paramStrs = (String[]) paramColl.get(k);
					Object value = null;
					String paramName = paramStrs[0];
					// Numeric types parse the option's value text or the fixed value. A missing
					// option or non-numeric text throws, and the generic handler reports it with
					// errorid -1.
					if (paramStrs[1].equalsIgnoreCase(PARAM_TYPE_INT))
					{
						params[k] = Integer.TYPE;
						value = !paramName.equals("") ? new Integer(
								((CmdOption) cmdOptions
										.get(paramName)).getValue()
										.toString()) : new Integer(
								paramStrs[2]);
					} else if (paramStrs[1].equalsIgnoreCase(PARAM_TYPE_DOUBLE))
					{
						params[k] = Double.TYPE;
						value = !paramName.equals("") ? new Double(
								((CmdOption) cmdOptions
										.get(paramName)).getValue()
										.toString()) : new Double(
								paramStrs[2]);
					} else if (paramStrs[1].equalsIgnoreCase(PARAM_TYPE_LONG))
					{
						params[k] = Long.TYPE;
						value = !paramName.equals("") ? new Long(
								((CmdOption) cmdOptions
										.get(paramName)).getValue()
										.toString()) : new Long(paramStrs[2]);
					} else if (paramStrs[1].equalsIgnoreCase(PARAM_TYPE_FLOAT))
					{
						params[k] = Float.TYPE;
						value = !paramName.equals("") ? new Float(
								((CmdOption) cmdOptions
										.get(paramName)).getValue()
										.toString()) : new Float(paramStrs[2]);
					} else if (paramStrs[1]
							.equalsIgnoreCase(PARAM_TYPE_BOOLEAN))
					{
						// An option value must read true or false, ignoring case, or a
						// DataException gives errorid -3. A fixed value goes through new Boolean,
						// which yields true only for "true" ignoring case.
						params[k] = Boolean.TYPE;
						if (!paramName.equals(""))
						{
							CmdOption cmdOption = (CmdOption) cmdOptions
									.get(paramName);
							String paramValue = String.valueOf(cmdOption
									.getValue());
							if (paramValue != null
									&& (paramValue.equalsIgnoreCase("true") || paramValue
											.equalsIgnoreCase("false")))
							{
								value = new Boolean(paramValue);
							} else
							{
								throw new DataException("Loi cai dat!");
							}
						} else
						{
							value = new Boolean(paramStrs[2]);
						}
					} else
					{
						// Any other type is passed as a String, and a value whose text is "null"
						// in any case becomes a null argument.
						value = !paramName.equals("") ? String
								.valueOf(((CmdOption) cmdOptions.get(paramName))
										.getValue()) : String
								.valueOf(paramStrs[2]);
						if (String.valueOf(value).equalsIgnoreCase("null"))
						{
							value = null;
						}
						params[k] = String.class;
					}
					args[k] = value;
				}
				Object protocol = null;
				boolean chargeFlag = false;
				double price = 0;
				// Only SMS, USSD, WEB and WAP select a charge column pair, and any other module
				// leaves no charge at price 0. For module USSD with ussd=1 and USSD_PRICE "500",
				// price is 500.0 and reaches the connector as "500.0".
				if (moduleid.equals("SMS"))
				{
					chargeFlag = cmdRow.getInt("sms") == 1;
					if (chargeFlag)
					{
						price = Double.parseDouble(cmdRow
								.getString("SMS_PRICE"));
					}
				}
				if (moduleid.equals("USSD"))
				{
					chargeFlag = cmdRow.getInt("ussd") == 1;
					if (chargeFlag)
					{
						price = Double.parseDouble(cmdRow
								.getString("USSD_PRICE"));
					}
				}
				if (moduleid.equals("WEB"))
				{
					chargeFlag = cmdRow.getInt("web") == 1;
					if (chargeFlag)
					{
						price = Double.parseDouble(cmdRow
								.getString("WEB_PRICE"));
					}
				}
				if (moduleid.equals("WAP"))
				{
					chargeFlag = cmdRow.getInt("wap") == 1;
					if (chargeFlag)
					{
						price = Double.parseDouble(cmdRow
								.getString("WAP_PRICE"));
					}
				}
				String typeProtocol = cmdRow.getString("protocoltype");
				System.out.println("-----TypeProtocol:"
						+ cmdRow.getString("protocoltype"));
				// This early return still runs the finally block. With errorid still 0, the log
				// gets status 2.
				if (typeProtocol == null)
				{
					return null;
				}
				// Any type other than LOCAL and the five handled here leaves protocol null. The
				// setUserCommandId call below then throws, and the generic handler reports it.
				if (!typeProtocol.equals("LOCAL"))
				{
					if ((typeProtocol.equals("TELNET"))
							|| (typeProtocol.equals("SOCKET")))
					{
						// The isencode column is a 0/1 flag. Only the value 1 means true.
						boolean isEncode = cmdRow.getInt("isencode") == 1;
						Telnet telnet = new Telnet(cmdRow.getString("hostname"),
								String.valueOf(cmdRow.getString("portname")),
								cmdRow.getString("username"), cmdRow
										.getString("password"), cmdRow
										.getString("ipclient"), isEncode);
						telnet.setApiKey(cmdRow.getString("apikey"));
						telnet.setServiceName(String.valueOf(cmdRow
								.getInt("serviceid")));
						telnet.setLogPath(cmdRow.getString("service_log_path"));
						telnet.setProtocolType(cmdRow.getString("protocoltype"));
						telnet.setClientModule(moduleid);
						telnet.setChargeFlag(chargeFlag);
						telnet.setPrice(String.valueOf(price));
						// The profile setters are called only when checkprofile is 1, so otherwise
						// the connector keeps its own default.
						boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
						if (checkProfile)
						{
							telnet.setCheckProfile(checkProfile);
							telnet.setProfileList(cmdRow.getString("profilelist"));
						}
						telnet.setTimeout(cmdRow.getInt("time_out"));
						// p1-p5 and v1-v5 are copied only when non-empty, so blank columns leave
						// the connector's own values untouched. The same rule holds for every
						// connector below.
						if (cmdRow.getString("p1") != null
								&& !cmdRow.getString("p1").equals(""))
							telnet.setP1(cmdRow.getString("p1"));
						if (cmdRow.getString("p2") != null
								&& !cmdRow.getString("p2").equals(""))
							telnet.setP2(cmdRow.getString("p2"));
						if (cmdRow.getString("p3") != null
								&& !cmdRow.getString("p3").equals(""))
							telnet.setP3(cmdRow.getString("p3"));
						if (cmdRow.getString("p4") != null
								&& !cmdRow.getString("p4").equals(""))
							telnet.setP4(cmdRow.getString("p4"));
						if (cmdRow.getString("p5") != null
								&& !cmdRow.getString("p5").equals(""))
							telnet.setP5(cmdRow.getString("p5"));
						if (cmdRow.getString("v1") != null
								&& !cmdRow.getString("v1").equals(""))
							telnet.setV1(cmdRow.getString("v1"));
						if (cmdRow.getString("v2") != null
								&& !cmdRow.getString("v2").equals(""))
							telnet.setV2(cmdRow.getString("v2"));
						if (cmdRow.getString("v3") != null
								&& !cmdRow.getString("v3").equals(""))
							telnet.setV3(cmdRow.getString("v3"));
						if (cmdRow.getString("v4") != null
								&& !cmdRow.getString("v4").equals(""))
							telnet.setV4(cmdRow.getString("v4"));
						if (cmdRow.getString("v5") != null
								&& !cmdRow.getString("v5").equals(""))
							telnet.setV5(cmdRow.getString("v5"));
						// TELNET and SOCKET share the Telnet connector. Only the protocol type set
						// on it tells them apart.
						if (typeProtocol.equals("TELNET"))
						{
							protocol = telnet;
						} else
						{
							protocol = telnet;
						}
					} else if (typeProtocol.equals("JDBC"))
					{
						// JDBC connectors also take the database name, server type and connection
						// URL from the row.
						boolean isEncode = cmdRow.getInt("isencode") == 1;
						Jdbc jdbc = new Jdbc(cmdRow.getString("hostname"),
								String.valueOf(cmdRow.getString("portname")),
								cmdRow.getString("username"), cmdRow
										.getString("password"));
						jdbc.setIsEncode(isEncode);
						jdbc.setIpClient(cmdRow.getString("ipclient"));
						jdbc.setApiKey(cmdRow.getString("apikey"));
						jdbc.setServiceName(String.valueOf(cmdRow
								.getInt("serviceid")));
						jdbc.setLogPath(cmdRow.getString("service_log_path"));
						jdbc.setDbname(cmdRow.getString("dbname"));
						jdbc.setServerType(cmdRow.getString("dbservertype"));
						jdbc.setUrlConnection(cmdRow.getString("url_connection"));
						jdbc.setProtocolType(cmdRow.getString("protocoltype"));
						jdbc.setClientModule(moduleid);
						jdbc.setChargeFlag(chargeFlag);
						jdbc.setPrice(String.valueOf(price));
						boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
						if (checkProfile)
						{
							jdbc.setCheckProfile(checkProfile);
							jdbc.setProfileList(cmdRow.getString("profilelist"));
						}
						jdbc.setTimeout(cmdRow.getInt("time_out"));
						if (cmdRow.getString("p1") != null
								&& !cmdRow.getString("p1").equals(""))
							jdbc.setP1(cmdRow.getString("p1"));
						if (cmdRow.getString("p2") != null
								&& !cmdRow.getString("p2").equals(""))
							jdbc.setP2(cmdRow.getString("p2"));
						if (cmdRow.getString("p3") != null
								&& !cmdRow.getString("p3").equals(""))
							jdbc.setP3(cmdRow.getString("p3"));
						if (cmdRow.getString("p4") != null
								&& !cmdRow.getString("p4").equals(""))
							jdbc.setP4(cmdRow.getString("p4"));
						if (cmdRow.getString("p5") != null
								&& !cmdRow.getString("p5").equals(""))
							jdbc.setP5(cmdRow.getString("p5"));
						if (cmdRow.getString("v1") != null
								&& !cmdRow.getString("v1").equals(""))
							jdbc.setV1(cmdRow.getString("v1"));
						if (cmdRow.getString("v2") != null
								&& !cmdRow.getString("v2").equals(""))
							jdbc.setV2(cmdRow.getString("v2"));
						if (cmdRow.getString("v3") != null
								&& !cmdRow.getString("v3").equals(""))
							jdbc.setV3(cmdRow.getString("v3"));
						if (cmdRow.getString("v4") != null
								&& !cmdRow.getString("v4").equals(""))
							jdbc.setV4(cmdRow.getString("v4"));
						if (cmdRow.getString("v5") != null
								&& !cmdRow.getString("v5").equals(""))
							jdbc.setV5(cmdRow.getString("v5"));
						protocol = jdbc;
					} else if (typeProtocol
							.equals("WEBSERVICE"))
					{
						// Webservice connectors take their endpoint from the url_ws column.
						boolean isEncode = cmdRow.getInt("isencode") == 1;
						Webservice webservice = new Webservice(cmdRow
								.getString("hostname"), String.valueOf(cmdRow
										.getString("portname")), cmdRow
								.getString("username"), cmdRow
								.getString("password"));
						webservice.setIsEncode(isEncode);
						webservice.setIpClient(cmdRow.getString("ipclient"));
						webservice.setApiKey(cmdRow.getString("apikey"));
						webservice.setServiceName(String.valueOf(cmdRow
								.getInt("serviceid")));
						webservice.setLogPath(cmdRow.getString("service_log_path"));
						webservice.setUrl(cmdRow.getString("url_ws"));
						webservice.setProtocolType(cmdRow.getString("protocoltype"));
						webservice.setClientModule(moduleid);
						webservice.setChargeFlag(chargeFlag);
						webservice.setPrice(String.valueOf(price));
						boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
						if (checkProfile)
						{
							webservice.setCheckProfile(checkProfile);
							webservice.setProfileList(cmdRow
									.getString("profilelist"));
						}
						webservice.setTimeout(cmdRow.getInt("time_out"));
						if (cmdRow.getString("p1") != null
								&& !cmdRow.getString("p1").equals(""))
							webservice.setP1(cmdRow.getString("p1"));
						if (cmdRow.getString("p2") != null
								&& !cmdRow.getString("p2").equals(""))
							webservice.setP2(cmdRow.getString("p2"));
						if (cmdRow.getString("p3") != null
								&& !cmdRow.getString("p3").equals(""))
							webservice.setP3(cmdRow.getString("p3"));
						if (cmdRow.getString("p4") != null
								&& !cmdRow.getString("p4").equals(""))
							webservice.setP4(cmdRow.getString("p4"));
						if (cmdRow.getString("p5") != null
								&& !cmdRow.getString("p5").equals(""))
							webservice.setP5(cmdRow.getString("p5"));
						if (cmdRow.getString("v1") != null
								&& !cmdRow.getString("v1").equals(""))
							webservice.setV1(cmdRow.getString("v1"));
						if (cmdRow.getString("v2") != null
								&& !cmdRow.getString("v2").equals(""))
							webservice.setV2(cmdRow.getString("v2"));
						if (cmdRow.getString("v3") != null
								&& !cmdRow.getString("v3").equals(""))
							webservice.setV3(cmdRow.getString("v3"));
						if (cmdRow.getString("v4") != null
								&& !cmdRow.getString("v4").equals(""))
							webservice.setV4(cmdRow.getString("v4"));
						if (cmdRow.getString("v5") != null
								&& !cmdRow.getString("v5").equals(""))
							webservice.setV5(cmdRow.getString("v5"));
						protocol = webservice;
						System.out.println("WebserviceProtocol:"
								+ protocol.toString());
					} else if (typeProtocol.equals("EJB"))
					{
						// EJB rows build a Jindi connector, configured with the lookup column.
						boolean isEncode = cmdRow.getInt("isencode") == 1;
						Jindi jindi = new Jindi(cmdRow.getString("hostname"),
								String.valueOf(cmdRow.getString("portname")),
								cmdRow.getString("username"), cmdRow
										.getString("password"));
						jindi.setIsEncode(isEncode);
						jindi.setIpClient(cmdRow.getString("ipclient"));
						jindi.setApiKey(cmdRow.getString("apikey"));
						jindi.setServiceName(String.valueOf(cmdRow
								.getInt("serviceid")));
						jindi.setLogPath(cmdRow.getString("service_log_path"));
						jindi.setLookup(cmdRow.getString("lookup"));
						jindi.setProtocolType(cmdRow.getString("protocoltype"));
						jindi.setClientModule(moduleid);
						jindi.setChargeFlag(chargeFlag);
						jindi.setPrice(String.valueOf(price));
						boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
						if (checkProfile)
						{
							jindi.setCheckProfile(checkProfile);
							jindi.setProfileList(cmdRow.getString("profilelist"));
						}
						jindi.setTimeout(cmdRow.getInt("time_out"));
						if (cmdRow.getString("p1") != null
								&& !cmdRow.getString("p1").equals(""))
							jindi.setP1(cmdRow.getString("p1"));
						if (cmdRow.getString("p2") != null
								&& !cmdRow.getString("p2").equals(""))
							jindi.setP2(cmdRow.getString("p2"));
						if (cmdRow.getString("p3") != null
								&& !cmdRow.getString("p3").equals(""))
							jindi.setP3(cmdRow.getString("p3"));
						if (cmdRow.getString("p4") != null
								&& !cmdRow.getString("p4").equals(""))
							jindi.setP4(cmdRow.getString("p4"));
						if (cmdRow.getString("p5") != null
								&& !cmdRow.getString("p5").equals(""))
							jindi.setP5(cmdRow.getString("p5"));
						if (cmdRow.getString("v1") != null
								&& !cmdRow.getString("v1").equals(""))
							jindi.setV1(cmdRow.getString("v1"));
						if (cmdRow.getString("v2") != null
								&& !cmdRow.getString("v2").equals(""))
							jindi.setV2(cmdRow.getString("v2"));
						if (cmdRow.getString("v3") != null
								&& !cmdRow.getString("v3").equals(""))
							jindi.setV3(cmdRow.getString("v3"));
						if (cmdRow.getString("v4") != null
								&& !cmdRow.getString("v4").equals(""))
							jindi.setV4(cmdRow.getString("v4"));
						if (cmdRow.getString("v5") != null
								&& !cmdRow.getString("v5").equals(""))
							jindi.setV5(cmdRow.getString("v5"));
						protocol = jindi;
					} else if (typeProtocol.equals("FTP"))
					{
						// FTP connectors also get the remote and local directory columns.
						boolean isEncode = cmdRow.getInt("isencode") == 1;
						Ftp ftp = new Ftp(cmdRow.getString("hostname"),
								String.valueOf(cmdRow.getString("portname")),
								cmdRow.getString("username"), cmdRow
										.getString("password"));
						ftp.setIsEncode(isEncode);
						ftp.setIpClient(cmdRow.getString("ipclient"));
						ftp.setApiKey(cmdRow.getString("apikey"));
						ftp.setServiceName(String.valueOf(cmdRow
								.getInt("serviceid")));
						ftp.setLogPath(cmdRow.getString("service_log_path"));
						ftp.setRemoteDir(cmdRow.getString("dir_remote"));
						ftp.setProtocolType(cmdRow.getString("protocoltype"));
						ftp.setLocalDir(cmdRow.getString("dir_local"));
						ftp.setClientModule(moduleid);
						ftp.setChargeFlag(chargeFlag);
						ftp.setPrice(String.valueOf(price));
						boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
						if (checkProfile)
						{
							ftp.setCheckProfile(checkProfile);
							ftp.setProfileList(cmdRow.getString("profilelist"));
						}
						ftp.setTimeout(cmdRow.getInt("time_out"));
						if (cmdRow.getString("p1") != null
								&& !cmdRow.getString("p1").equals(""))
							ftp.setP1(cmdRow.getString("p1"));
						if (cmdRow.getString("p2") != null
								&& !cmdRow.getString("p2").equals(""))
							ftp.setP2(cmdRow.getString("p2"));
						if (cmdRow.getString("p3") != null
								&& !cmdRow.getString("p3").equals(""))
							ftp.setP3(cmdRow.getString("p3"));
						if (cmdRow.getString("p4") != null
								&& !cmdRow.getString("p4").equals(""))
							ftp.setP4(cmdRow.getString("p4"));
						if (cmdRow.getString("p5") != null
								&& !cmdRow.getString("p5").equals(""))
							ftp.setP5(cmdRow.getString("p5"));
						if (cmdRow.getString("v1") != null
								&& !cmdRow.getString("v1").equals(""))
							ftp.setV1(cmdRow.getString("v1"));
						if (cmdRow.getString("v2") != null
								&& !cmdRow.getString("v2").equals(""))
							ftp.setV2(cmdRow.getString("v2"));
						if (cmdRow.getString("v3") != null
								&& !cmdRow.getString("v3").equals(""))
							ftp.setV3(cmdRow.getString("v3"));
						if (cmdRow.getString("v4") != null
								&& !cmdRow.getString("v4").equals(""))
							ftp.setV4(cmdRow.getString("v4"));
						if (cmdRow.getString("v5") != null
								&& !cmdRow.getString("v5").equals(""))
							ftp.setV5(cmdRow.getString("v5"));
						protocol = ftp;
					}
				} else
				{
					// LOCAL rows get a bare Protocol with no host or credentials, only the
					// service, charge, profile and p/v settings.
					Protocol p = new Protocol(false);
					p.setServiceName(String.valueOf(cmdRow.getInt("serviceid")));
					p.setLogPath(cmdRow.getString("service_log_path"));
					p.setClientModule(moduleid);
					p.setChargeFlag(chargeFlag);
					p.setPrice(String.valueOf(price));
					boolean checkProfile = cmdRow.getInt("checkprofile") == 1;
					if (checkProfile)
					{
						p.setCheckProfile(checkProfile);
						p.setProfileList(cmdRow.getString("profilelist"));
					}
					p.setTimeout(cmdRow.getInt("time_out"));
					if (cmdRow.getString("p1") != null
							&& !cmdRow.getString("p1").equals(""))
						p.setP1(cmdRow.getString("p1"));
					if (cmdRow.getString("p2") != null
							&& !cmdRow.getString("p2").equals(""))
						p.setP2(cmdRow.getString("p2"));
					if (cmdRow.getString("p3") != null
							&& !cmdRow.getString("p3").equals(""))
						p.setP3(cmdRow.getString("p3"));
					if (cmdRow.getString("p4") != null
							&& !cmdRow.getString("p4").equals(""))
						p.setP4(cmdRow.getString("p4"));
					if (cmdRow.getString("p5") != null
							&& !cmdRow.getString("p5").equals(""))
						p.setP5(cmdRow.getString("p5"));
					if (cmdRow.getString("v1") != null
							&& !cmdRow.getString("v1").equals(""))
						p.setV1(cmdRow.getString("v1"));
					if (cmdRow.getString("v2") != null
							&& !cmdRow.getString("v2").equals(""))
						p.setV2(cmdRow.getString("v2"));
					if (cmdRow.getString("v3") != null
							&& !cmdRow.getString("v3").equals(""))
						p.setV3(cmdRow.getString("v3"));
					if (cmdRow.getString("v4") != null
							&& !cmdRow.getString("v4").equals(""))
						p.setV4(cmdRow.getString("v4"));
					if (cmdRow.getString("v5") != null
							&& !cmdRow.getString("v5").equals(""))
						p.setV5(cmdRow.getString("v5"));
					protocol = p;
				}
				((Protocol) protocol).setUserCommandId(String.valueOf(commandid));
				// Invokes aMethod on class aClass with the typed arguments and hands it the
				// configured connector. A ReflectionException from here is reported with errorid
				// -2.
				Object invoked = ReflectionUtil.invoke(protocol, aClass,
						aMethod, params, args);
				// A null result skips message mapping and the CDR step, and is logged and returned
				// as "NULL".
				if (invoked != null)
				{
					try
					{
						// Only rules with this command's USER_COMMANDID are tried, in table order.
						// The first rule whose RETVAL_TYPE is one of the six type names and whose
						// RET_VALUE matches wins. Both sides are trimmed and lowercased first, so
						// REGEX patterns see lowercase text. For example, the rule ">0" matches a
						// result of 5.
						List resMsgs = getResponseMessages();
						for (int k = 0; k < resMsgs.size(); k++)
						{
							Row resMsg = (Row) resMsgs.get(k);
							String responseDescription = resMsg
									.getString("DESCRIPTION");
							if (resMsg.getLong("USER_COMMANDID") == cmdRow
									.getLong("USER_COMMANDID"))
							{
								String retType = resMsg.getString("RETVAL_TYPE");
								String retValue = resMsg.getString("RET_VALUE");
								if ((retType.trim().equalsIgnoreCase(
										PARAM_TYPE_STRING)
										|| retType.trim().equalsIgnoreCase(
												PARAM_TYPE_INT)
										|| retType.trim().equalsIgnoreCase(
												PARAM_TYPE_LONG)
										|| retType.trim().equalsIgnoreCase(
												PARAM_TYPE_DOUBLE)
										|| retType.trim().equalsIgnoreCase(
												PARAM_TYPE_FLOAT) || retType
										.trim().equalsIgnoreCase(
												PARAM_TYPE_BOOLEAN))
										&& (checkMessage(retValue.trim()
												.toLowerCase(), String.valueOf(
												invoked).trim().toLowerCase())))
								{
									// A matched rule whose description contains ERROR sets status
									// 3. The finally block keeps this because status is no longer
									// 0.
									if (responseDescription.indexOf("ERROR") != -1)
									{
										status = 3;
									}
									String message = resMsg
											.getString("RESPONSE_MESSAGE");
									retVal = getMessage(cmdOptions, message);
									break;
								}
							}
						}
					} catch (Exception ignoree)
					{
						System.out
								.println("Exception IN GetRESponse Message"
										+ ignoree.getMessage());
					}
					// Results of 800 characters or more are replaced by their class name in the
					// logged text. A 1000-character String result is logged as "class
					// java.lang.String". A mapped message is prefixed as "message$result".
					if (retVal.equals(""))
					{
						if (String.valueOf(invoked).length() < 800)
							response = String.valueOf(invoked);
						else
							response = invoked.getClass().toString();
					} else
					{
						if (String.valueOf(invoked).length() < 800)
							response = retVal + "$" + String.valueOf(invoked);
						else
							response = retVal + "$"
									+ invoked.getClass().toString();
					}
					if (String.valueOf(invoked).length() < 800)
						function_response = String.valueOf(invoked);
					else
						function_response = invoked.getClass().toString();
					// The caller gets the raw result object, whatever its length.
					res.setTransferObj(invoked);
					// The first CDR row for this command id is used. Its CONDITION_TO_WRITE is
					// matched against the untrimmed, original-case result, unlike the response
					// rules.
					List cdrList = getCDRInfos();
					Row cdrRow = null;
					for (int ii = 0; ii < cdrList.size(); ii++)
					{
						Row row0 = (Row) cdrList.get(ii);
						int cdiCommandID = row0.getInt("USERCOMMAND_ID");
						if (cdiCommandID == commandid)
						{
							cdrRow = row0;
							break;
						}
					}
					if (cdrRow != null)
					{
						if (checkMessage(cdrRow.getString("CONDITION_TO_WRITE"),
								String.valueOf(invoked)))
						{
							writeCDR(cdrRow.getString("PATH"), cdrRow
									.getString("FILE_NAME"), getMessage(
									cmdOptions, cdrRow.getString("CONTENT")));
						}
					}
				} else
				{
					response = "NULL";
					res.setTransferObj("NULL");
				}
				// Set only after a complete invocation, including a null result, so status becomes
				// 1 unless a rule set 3.
				errorid = 1;
				String command_des = cmdRow.getString("description");
				desc = getMessage(cmdOptions, command_des);
			} else
			{
				// No row accepted the request, so the message is "-1000" and the log gets status
				// 4.
				retVal = INVALID_CMD + "";
				errorid = -1;
			}
		} catch (DataException e)
		{
			System.out.println("Err0-1");
			retVal = "Err0-1:" + e.getMessage();
			response = e.getMessage();
			errorid = -3;
			e.printStackTrace();
			StackTraceElement[] elemts = e.getStackTrace();
			if (elemts != null)
			{
				response += "\nDetails:\n";
				for (int i = 0; i < elemts.length; i++)
				{
					response += "\t" + elemts[i].toString() + "\n";
					retVal += "\t" + elemts[i].toString() + "\n";
				}
			}
		} catch (ReflectionException e)
		{
			System.out.println("Err00");
			retVal = "Err00:" + e.getMessage();
			retVal = e.getMessage();
			response = e.getMessage();
			e.printStackTrace();
			errorid = -2;
			res.setTransferObj("ERR: " + e.getMessage());
			StackTraceElement[] elemts = e.getStackTrace();
			if (elemts != null)
			{
				response += "\nDetails:\n";
				for (int i = 0; i < elemts.length; i++)
				{
					response += "\t" + elemts[i].toString() + "\n";
					retVal += "\t" + elemts[i].toString() + "\n";
				}
			}
		} catch (Exception e)
		{
			System.out.println("Err01");
			e.printStackTrace();
			retVal = "Err01:" + e.getMessage();
			response = e.getMessage();
			e.printStackTrace();
			errorid = -1;
			res.setTransferObj(e.getMessage());
			StackTraceElement[] elemts = e.getStackTrace();
			if (elemts != null)
			{
				response += "\nDetails:\n";
				for (int i = 0; i < elemts.length; i++)
				{
					response += "\t" + elemts[i].toString() + "\n";
					retVal += "\t" + elemts[i].toString() + "\n";
				}
			}
		} finally
		{
			// A status already set by an ERROR rule is kept. Otherwise errorid 1 gives 1, -1 gives
			// 4, -2 gives 3, and anything else (-3, or 0 on the early null return) gives 2.
			if (status == 0)
			{
				if (errorid == 1)
				{
					status = 1;
				} else if (errorid == -1)
				{
					status = 4;
				} else if (errorid == -2)
				{
					status = 3;
				} else
				{
					status = 2;
				}
			}
			// spend_time covers the whole request, including parsing, cache loads and the
			// invocation.
			long spend_time = System.currentTimeMillis() - curr;
			log(request, response, msisdn, commandid, desc, moduleid, status,
					function_response, spend_time);
		}
		// These run only after a normal exit from the try. The early null return skips them.
		res.setErrorID(errorid);
		res.setMessage(retVal);
		System.out.println("TIME TO DOACTION: "
				+ (System.currentTimeMillis() - curr));
		return res;
	}

	/**
	 * Appends content plus CRLF to "<path>/<filename><ddMMyyyy>.txt", opened in append mode, so
	 * each day has its own file. For path "/cdr" and filename "svc_" each line lands in /cdr/svc_
	 * followed by the day string and ".txt". Write errors are only printed.
	 */
	private void writeCDR(String path, String filename, String content)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		String currentDate = sdf.format(new Date());
		FileWriter writer = null;
		try
		{
			writer = new FileWriter(path + "/" + filename
					+ currentDate + ".txt", true);
			writer.write(content + "\r\n");
			writer.flush();
		} catch (Exception e00)
		{
			e00.printStackTrace();
			System.out.println("ERROR WRITE CDR!!!!!!!!!" + e00);
		} finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				} catch (Exception e01)
				{
					e01.printStackTrace();
				}
			}
		}
	}

	// Matches a result against a rule: ">n"/"<n", "%"-wildcards, "REGEX:",
	// "$EMPTY", "SPLITTEDBYCOMMA", "ISNUMBER", "$ELSE", "$NOT_IN" or plain text
	private static boolean checkMessage(String retValue, String invoked)
	{
		// This test comes first, so any rule containing > or <, even a REGEX rule, is handled as a
		// numeric comparison. The first character is dropped and the rest parsed. ">0" with "5" is
		// true, "<10" with "12" is false, and text that does not parse gives false.
		if (retValue.indexOf(">") != -1 || retValue.indexOf("<") != -1)
		{
			try
			{
				String value = retValue.substring(1);
				int valueInt = Integer.parseInt(value);
				int invokedInt = Integer.parseInt(invoked);
				if (retValue.indexOf(">") != -1)
				{
					if (invokedInt > valueInt)
					{
						return true;
					}
					return false;
				} else
				{
					if (invokedInt < valueInt)
					{
						return true;
					}
					return false;
				}
			} catch (Exception e)
			{
				return false;
			}
		} else if (retValue.indexOf("%") != -1)
		{
			{
				String value = retValue;
				if (retValue.startsWith("%") && retValue.endsWith("%"))
				{
					value = retValue.substring(1, retValue.length() - 1);
					if (invoked.indexOf(value) != -1)
						return true;
					return false;
				} else if (retValue.startsWith("%"))
				{
					value = retValue.substring(1);
					if (invoked.endsWith(value))
						return true;
					return false;
				} else
				{
					value = retValue.substring(0, retValue.length() - 1);
					if (invoked.startsWith(value))
						return true;
					return false;
				}
			}
		} else if (retValue.toUpperCase().indexOf("REGEX:") != -1)
		{
			// The keyword is found anywhere, ignoring case, but the pattern is taken after its
			// first six characters, so the rule is expected to start with it. Newlines are removed
			// and the result trimmed, and then the whole text must match.
			Pattern pattern = Pattern.compile(retValue.substring("REGEX:"
					.length()));
			Matcher matcher = pattern.matcher(invoked.replaceAll("\n", "")
					.trim());
			System.out.println("REG: "
					+ retValue.substring("REGEX:".length()) + ",Invoked:"
					+ invoked.replaceAll("\n", "").trim() + "|");
			if (matcher.matches())
				return true;
			return false;
		} else if (retValue.toUpperCase().indexOf("$EMPTY") != -1)
		{
			if (invoked.equals(""))
				return true;
			return false;
		} else if (retValue.toUpperCase().indexOf("SPLITTEDBYCOMMA") != -1)
		{
			if (invoked.indexOf(",") == -1 && invoked.indexOf(";") == -1)
				return false;
			return true;
		} else if (retValue.toUpperCase().indexOf("ISNUMBER") != -1)
		{
			try
			{
				return StringUtil.validMobileNumber(invoked.replaceAll("\n", "")
						.trim());
			} catch (Exception e)
			{
				return false;
			}
		} else if (retValue.toUpperCase().indexOf("$ELSE") != -1)
		{
			return true;
		} else if (retValue.toUpperCase().indexOf("$NOT_IN") != -1)
		{
			// Skips the seven characters of "$NOT_IN". For "$NOT_IN 0, 1" the list becomes
			// ",0,1,", so a result of "1" gives false and "10" gives true.
			String value = retValue;
			value = retValue
					.substring(retValue.toUpperCase().indexOf("$NOT_IN") + 7, retValue
							.length());
			// the rest is a comma-separated list, and only an equal item counts
			if (("," + value.replace(" ", "") + ",").indexOf("," + invoked + ",") != -1)
				return false;
			return true;
		} else
		{
			// Any other rule is a case-insensitive equality test.
			return invoked.equalsIgnoreCase(retValue);
		}
	}

	// Replaces "${key}" placeholders in the message with the option values
	public String getMessage(Map options, String message)
	{
		String retVal = message;
		StringBuffer buffer = new StringBuffer();
		String remaining = message;
		// Each call replaces the first placeholder it finds and recurses on the new text, until no
		// option's placeholder remains. "svc ${service} for ${subscriber}" with service=21 and
		// subscriber=900000001 becomes "svc 21 for 900000001" after two replacements and a final
		// call that returns the text unchanged.
		for (Iterator i = options.values().iterator(); i.hasNext();)
		{
			CmdOption option = (CmdOption) i.next();
			String key = option.getKey();
			// A null option value is inserted as the text "null".
			String value = String.valueOf(option.getValue());
			String variable = "${" + key + "}";
			// remaining still equals message here, because it is reassigned only just before the
			// recursive return, so index is valid.
			int index = message.indexOf(variable);
			if (remaining.indexOf(variable) != -1)
			{
				// The buffer starts empty on each call, so it holds exactly the prefix, the value
				// and the text after the placeholder.
				buffer.append(message.substring(0, index));
				buffer.append(value);
				remaining = message.substring(index + variable.length());
				buffer.append(remaining);
				String got = buffer.toString();
				return getMessage(options, got);
			}
		}
		return retVal;
	}
}
