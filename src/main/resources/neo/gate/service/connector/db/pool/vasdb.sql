-- Schema and seed rows of the database stand-in (H2, MODE=Oracle). Run on every new connection,
-- so every statement is idempotent: tables are created once (seeded state tables with
-- CREATE TABLE ... AS SELECT, which is skipped when the table exists), command configuration is
-- MERGEd by key.
CREATE SCHEMA IF NOT EXISTS CMDV_V3;
SET SCHEMA CMDV_V3;

-- ---------------------------------------------------------------- command engine
CREATE TABLE IF NOT EXISTS services(serviceid NUMBER(10) PRIMARY KEY, service_code VARCHAR2(50),
  service_name VARCHAR2(200), service_log_path VARCHAR2(200), active NUMBER(1));
CREATE TABLE IF NOT EXISTS protocols(protocolid NUMBER(10) PRIMARY KEY, protocoltype VARCHAR2(20));
CREATE TABLE IF NOT EXISTS user_commands(user_commandid NUMBER(10) PRIMARY KEY, serviceid NUMBER(10),
  active VARCHAR2(1), class_name VARCHAR2(200), method VARCHAR2(500), msisdn_variable VARCHAR2(50),
  user_request VARCHAR2(500), description VARCHAR2(500));
CREATE TABLE IF NOT EXISTS charge_service(user_command_id NUMBER(10) PRIMARY KEY, ischecked NUMBER(1),
  charge_code VARCHAR2(50), charge_type VARCHAR2(50), bill_logpath VARCHAR2(200), reg_code VARCHAR2(50),
  sms NUMBER(1), sms_price VARCHAR2(20), ussd NUMBER(1), ussd_price VARCHAR2(20),
  wap NUMBER(1), wap_price VARCHAR2(20), web NUMBER(1), web_price VARCHAR2(20));
CREATE TABLE IF NOT EXISTS protocols_param(user_command_id NUMBER(10) PRIMARY KEY, protocolid NUMBER(10),
  hostname VARCHAR2(200), portname VARCHAR2(20), username VARCHAR2(100), password VARCHAR2(100),
  ipclient VARCHAR2(50), apikey VARCHAR2(100), isencode NUMBER(1), checkprofile NUMBER(1),
  profilelist VARCHAR2(200), time_out NUMBER(10), url_ws VARCHAR2(500), lookup VARCHAR2(200),
  dbname VARCHAR2(100), dbservertype VARCHAR2(50), url_connection VARCHAR2(500),
  dir_remote VARCHAR2(200), dir_local VARCHAR2(200),
  p1 VARCHAR2(100), p2 VARCHAR2(100), p3 VARCHAR2(100), p4 VARCHAR2(100), p5 VARCHAR2(100),
  v1 VARCHAR2(1000), v2 VARCHAR2(1000), v3 VARCHAR2(1000), v4 VARCHAR2(1000), v5 VARCHAR2(1000));
CREATE TABLE IF NOT EXISTS check_profile(user_command_id NUMBER(10) PRIMARY KEY, ischecked NUMBER(1),
  profile VARCHAR2(200));
CREATE TABLE IF NOT EXISTS response_messages(id NUMBER(10) PRIMARY KEY, user_commandid NUMBER(10),
  retval_type VARCHAR2(20), ret_value VARCHAR2(500), response_message VARCHAR2(1000),
  description VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cdr_informations(id NUMBER(10) PRIMARY KEY, usercommand_id NUMBER(10),
  condition_to_write VARCHAR2(200), path VARCHAR2(200), file_name VARCHAR2(100), content VARCHAR2(1000));
CREATE TABLE IF NOT EXISTS user_inquiries(inquiryid NUMBER(15) PRIMARY KEY, request VARCHAR2(4000),
  response VARCHAR2(100000), msisdn VARCHAR2(20), user_commandid NUMBER(10), description VARCHAR2(1000),
  client_module VARCHAR2(20), status NUMBER(2), function_response VARCHAR2(100000),
  spend_time NUMBER(15), created_time DATE DEFAULT SYSDATE);
CREATE SEQUENCE IF NOT EXISTS user_inquiries_seq;

MERGE INTO protocols KEY(protocolid) VALUES (1, 'LOCAL'), (2, 'TELNET'), (3, 'SOCKET'),
  (4, 'WEBSERVICE'), (5, 'EJB'), (6, 'JDBC'), (7, 'FTP');

-- Command rows: user_commands, charge_service, protocols_param and check_profile share the
-- command id; a command is reached only when it has all four.
-- service 1: the gateway itself (LOCAL actions)
MERGE INTO services KEY(serviceid) VALUES (1, 'GATEWAY', 'Gateway commands', 'log/gateway', 1);
MERGE INTO user_commands KEY(user_commandid) VALUES
  (1001, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', 'subscriber',
   'returnme -subscriber=${subscriber} -text=${text}', 'returnme ${text} for ${subscriber}'),
  (1002, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'printItOut(${number:int})', '',
   'printme -number=${number}', 'printme ${number}'),
  (1003, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', '',
   'returnpct -text=${text}', 'returnpct ${text}'),
  (1004, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', '',
   'returnelse -text=${text}', 'returnelse ${text}'),
  (1005, 1, 'T', 'neo.gate.vas.provisioning.ClearCache', 'clear', '', 'clearcache', 'clear the command cache');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 1001 AND 1005;
MERGE INTO protocols_param(user_command_id, protocolid, checkprofile, time_out) KEY(user_command_id)
  SELECT user_commandid, 1, 0, 30000 FROM user_commands WHERE user_commandid BETWEEN 1001 AND 1005;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 1001 AND 1005;
MERGE INTO response_messages KEY(id) VALUES
  (1001, 1001, 'int', 'REGEX:[0-9]+', 'Received ${text} from ${subscriber}', 'SUCCESS'),
  (1002, 1003, 'int', 'ISNUMBER', 'Result for ${text} is a mobile number', 'SUCCESS'),
  (1003, 1003, 'int', '%5', 'Result for ${text} ends with 5', 'SUCCESS'),
  (1004, 1004, 'int', '>10', 'Result for ${text} is over 10', 'SUCCESS'),
  (1005, 1004, 'int', '$ELSE', 'Result for ${text} is 10 or less', 'ERROR');
MERGE INTO cdr_informations KEY(id) VALUES
  (1001, 1001, '5', 'log', 'returnme_', '${subscriber}|${text}');

-- ---------------------------------------------------------------- issue 3: logging and utilities
-- action log rows (neo.gate.log.Logger.log2dbSend)
CREATE TABLE IF NOT EXISTS log_info_cmdv(id NUMBER(15) PRIMARY KEY, msisdn VARCHAR2(20),
  service_code VARCHAR2(50), user_commandid NUMBER(10), client_module VARCHAR2(20),
  cmdsend VARCHAR2(4000), cmdreceive VARCHAR2(100000), chargeflag NUMBER(1), price VARCHAR2(20),
  checkprofile NUMBER(1), profile VARCHAR2(200));
CREATE SEQUENCE IF NOT EXISTS log_info_cmdv_seq;

-- USSD menu of the USSD front end (neo.vasprov.ussd.accessor): nodes (a top-level node has no
-- parent), the answers to a node's gateway command (first rule of RETVAL, descending, that
-- matches) and the front end's request log
CREATE TABLE IF NOT EXISTS ussd_tree(node_id NUMBER(10) PRIMARY KEY, parent_id NUMBER(10),
  page_number NUMBER(5), shortcut_key VARCHAR2(10), node_name VARCHAR2(200), command VARCHAR2(500));
CREATE TABLE IF NOT EXISTS ussd_responses(response_id NUMBER(10) PRIMARY KEY, node_id NUMBER(10),
  retval VARCHAR2(200), response VARCHAR2(1000));
CREATE TABLE IF NOT EXISTS ussd_logs(logid NUMBER(15) PRIMARY KEY, content_request VARCHAR2(4000),
  user_id VARCHAR2(50), session_id VARCHAR2(100), url VARCHAR2(1000), request_data VARCHAR2(4000),
  spend_time NUMBER(15));
CREATE SEQUENCE IF NOT EXISTS ussd_logs_seq;
MERGE INTO ussd_tree KEY(node_id) VALUES
  (3001, NULL, 1, '1', 'Messages', NULL),
  (3002, NULL, 1, '2', 'Numbers', NULL),
  (3003, NULL, 2, '3', 'Help', NULL),
  (3004, 3001, 1, '1', 'Echo a text', 'returnme -subscriber=${user-id} -text=${text}'),
  (3005, 3002, 1, '1', 'Print a number', 'printme -number=${number}');
MERGE INTO ussd_responses KEY(response_id) VALUES
  (3001, 3004, '1', 'Your text is sent'),
  (3002, 3004, '$ELSE', 'Sorry, your text could not be sent'),
  (3003, 3005, '1', 'Your number is printed'),
  (3004, 3005, '$ELSE', 'Sorry, that is no number');

-- daily export of neo.system.util.FtpFilePromotion: who registered (time) and cancelled
-- (updatetime) the promotion
CREATE TABLE IF NOT EXISTS ws_reg(msisdn VARCHAR2(20), time DATE DEFAULT SYSDATE);
CREATE TABLE IF NOT EXISTS ws_cancel(msisdn VARCHAR2(20), updatetime DATE DEFAULT SYSDATE);

-- command migration of neo.gate.test.MigrateData: the old command table, and the function
-- admin.pk_cmdv_usercmd.sf_insert_new_usercmd (here the package is a schema; MigrateData's
-- connection ignores the catalog part "admin"). The function adds the command to the
-- user_commands table of the schema prefix it is given and answers the new user_commandid; the
-- old exception text, the user and the last flag have no column there.
CREATE SCHEMA IF NOT EXISTS cmdv;
CREATE TABLE IF NOT EXISTS cmdv.user_commands(user_commandid NUMBER(10) PRIMARY KEY,
  serviceid NUMBER(10), active VARCHAR2(1), class_name VARCHAR2(200), method VARCHAR2(500),
  exception VARCHAR2(500), msisdn_variable VARCHAR2(50), user_request VARCHAR2(500),
  description VARCHAR2(500));
CREATE SCHEMA IF NOT EXISTS pk_cmdv_usercmd;
CREATE SEQUENCE IF NOT EXISTS pk_cmdv_usercmd.usercmd_seq START WITH 100000;
CREATE ALIAS IF NOT EXISTS pk_cmdv_usercmd.sf_insert_new_usercmd AS $$
String insertNewUserCommand(Connection conn, String schema, String userId, String serviceId,
    String userRequest, String description, String className, String method, String active,
    String exception, String msisdnVariable, String flag) throws SQLException {
  ResultSet rs = conn.createStatement().executeQuery(
      "SELECT NEXT VALUE FOR pk_cmdv_usercmd.usercmd_seq");
  rs.next();
  long id = rs.getLong(1);
  PreparedStatement st = conn.prepareStatement("INSERT INTO " + schema + "user_commands"
      + "(user_commandid, serviceid, active, class_name, method, msisdn_variable, user_request,"
      + " description) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
  st.setLong(1, id);
  st.setString(2, serviceId);
  st.setString(3, active);
  st.setString(4, className);
  st.setString(5, method);
  st.setString(6, msisdnVariable);
  st.setString(7, userRequest);
  st.setString(8, description);
  st.executeUpdate();
  st.close();
  return String.valueOf(id);
}
$$;
