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
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (1001, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', 'subscriber',
   'returnme -subscriber=${subscriber} -text=${text}', 'returnme ${text} for ${subscriber}'),
  (1002, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'printItOut(${number:int})', '',
   'printme -number=${number}', 'printme ${number}'),
  (1003, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', '',
   'returnpct -text=${text}', 'returnpct ${text}'),
  (1004, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', '',
   'returnelse -text=${text}', 'returnelse ${text}'),
  (1005, 1, 'T', 'neo.gate.vas.provisioning.ClearCache', 'clear', '', 'clearcache', 'clear the command cache'),
  (1006, 1, 'T', 'neo.gate.util.reflect.ImplementInterface', 'printItOut(${text})', '',
   'printtext -text=${text}', 'printtext ${text}');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 1001 AND 1006;
MERGE INTO protocols_param(user_command_id, protocolid, checkprofile, time_out) KEY(user_command_id)
  SELECT user_commandid, 1, 0, 30000 FROM user_commands WHERE user_commandid BETWEEN 1001 AND 1006;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 1001 AND 1006;
MERGE INTO response_messages KEY(id) VALUES
  (1001, 1001, 'int', 'REGEX:[0-9]+', 'Received ${text} from ${subscriber}', 'SUCCESS'),
  (1002, 1003, 'int', 'ISNUMBER', 'Result for ${text} is a mobile number', 'SUCCESS'),
  (1003, 1003, 'int', '%5', 'Result for ${text} ends with 5', 'SUCCESS'),
  (1004, 1004, 'int', '>10', 'Result for ${text} is over 10', 'SUCCESS'),
  (1005, 1004, 'int', '$ELSE', 'Result for ${text} is 10 or less', 'ERROR');
MERGE INTO cdr_informations KEY(id) VALUES
  (1001, 1001, '5', 'log', 'returnme_', '${subscriber}|${text}');

-- ---------------------------------------------------------------- logging and utilities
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
-- ---------------------------------------------------------------- IN gateway, call screening, HLR divert
-- The F&F 15-day rule reads user_inquiries.inquiry_time and user_commands.command_type (so a
-- MERGE INTO user_commands names its columns).
ALTER TABLE user_inquiries ADD COLUMN IF NOT EXISTS inquiry_time DATE DEFAULT SYSDATE;
ALTER TABLE user_commands ADD COLUMN IF NOT EXISTS command_type VARCHAR2(20);
-- bulk bucket provisioning (BucketExecution)
CREATE TABLE IF NOT EXISTS buckets(bucket_index NUMBER(10) PRIMARY KEY, name VARCHAR2(100),
  bucket_type VARCHAR2(50), period NUMBER(5), ratep NUMBER(10), unit NUMBER(10));
MERGE INTO buckets KEY(bucket_index) VALUES (1, 'SMS 100', 'SMS', 30, 100, 1),
  (2, 'Data 1GB', 'DATA', 30, 1024, 2);
CREATE TABLE IF NOT EXISTS bucket_orginal_files(bucket_orginal_file_id NUMBER(15) PRIMARY KEY,
  file_name VARCHAR2(500));
CREATE TABLE IF NOT EXISTS bucket_executions(bucket_exe_id NUMBER(15) PRIMARY KEY, msisdn VARCHAR2(20),
  bucket_orginal_id NUMBER(15), res_from_ingw VARCHAR2(4000), succeed VARCHAR2(20), remarks VARCHAR2(500));
CREATE SEQUENCE IF NOT EXISTS bucket_executions_seq;
CREATE TABLE IF NOT EXISTS bucket_execution_files(bucket_execution_id NUMBER(15) PRIMARY KEY,
  bucket_orginal_id NUMBER(15), file_name VARCHAR2(500), number_of_record NUMBER(10),
  remarks VARCHAR2(500), type_of_file VARCHAR2(20));
CREATE SEQUENCE IF NOT EXISTS bucket_execution_files_seq;
-- home zones (INGatewayConnector.setHomeZone_WithErrorCode)
CREATE TABLE IF NOT EXISTS provinces(short_name VARCHAR2(3) PRIMARY KEY, en_name VARCHAR2(50),
  homezone NUMBER(1), other_name VARCHAR2(200));
MERGE INTO provinces KEY(short_name) VALUES ('HNI', 'Ha Noi', 1, ',HANOI,HN,'),
  ('HCM', 'Ho Chi Minh', 1, ',HOCHIMINH,TPHCM,SAIGON,'), ('DNG', 'Da Nang', 1, ',DANANG,'),
  ('HPG', 'Hai Phong', 1, ',HAIPHONG,'), ('CTO', 'Can Tho', 1, ',CANTHO,');
CREATE TABLE IF NOT EXISTS cmdv.homezone_his(msisdn VARCHAR2(20), msg VARCHAR2(200), type NUMBER(2),
  province VARCHAR2(50), channel NUMBER(2), time DATE DEFAULT SYSDATE);
CREATE TABLE IF NOT EXISTS cmdv.homezone_rpt(ngay VARCHAR2(10) PRIMARY KEY, sms_dangky NUMBER(10));

MERGE INTO services KEY(serviceid) VALUES (400, 'INGW', 'IN gateway: subscriber query, buckets', 'log/ingate', 1),
  (401, 'F&F', 'Friends and Family', 'log/ff', 1), (402, 'MOBIZONE', 'Home zone', 'log/mobizone', 1),
  (403, 'CSS', 'Call screening', 'log/css', 1), (404, 'DIVERT', 'HLR call divert', 'log/divert', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description, command_type) KEY(user_commandid) VALUES
  (4001, 400, 'T', 'neo.gate.service.action.ingate.INGatewayConnector', 'getInInfo(${subscriber:String})',
   'subscriber', 'ininfo -subscriber=${subscriber}', 'IN info of ${subscriber}', ''),
  (4002, 400, 'T', 'neo.gate.service.action.ingate.BucketExecution', 'execute(${id:int},${file:String})', '',
   'bucket -id=${id} -file=${file}', 'bucket ${id} from ${file}', ''),
  (4003, 400, 'T', 'neo.gate.service.action.ingate.BucketExecution',
   'execute(${id:int},${file:String},{0:int})', '', 'bucketcreate -id=${id} -file=${file}',
   'create bucket ${id} from ${file}', ''),
  (4004, 400, 'T', 'neo.gate.service.action.ingate.BucketExecution',
   'execute(${id:int},${file:String},{1:int})', '', 'bucketmodify -id=${id} -file=${file}',
   'modify bucket ${id} from ${file}', ''),
  (4005, 400, 'T', 'neo.gate.service.action.ingate.BucketExecution', 'getStatus', '', 'bucketstatus',
   'bucket run progress', ''),
  (4010, 401, 'T', 'neo.gate.service.action.ingate.INGatewayConnector', 'dkFF_WithErrorCode(${subscriber:String})',
   'subscriber', 'ffreg -subscriber=${subscriber}', 'F&F register ${subscriber}', 'ACTIVE'),
  (4011, 401, 'T', 'neo.gate.service.action.ingate.INGatewayConnector', 'huyFF_WithErrorCode(${subscriber:String})',
   'subscriber', 'ffcancel -subscriber=${subscriber}', 'F&F cancel ${subscriber}', 'INACTIVE'),
  (4020, 402, 'T', 'neo.gate.service.action.ingate.INGatewayConnector',
   'setHomeZone_WithErrorCode(${subscriber:String},${reg:boolean},${zone:String})', 'subscriber',
   'homezone -subscriber=${subscriber} -reg=${reg} -zone=${zone}', 'home zone ${zone} for ${subscriber}', ''),
  (4030, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'register(${subscriber:String})', 'subscriber',
   'cssreg -subscriber=${subscriber}', 'call screening register ${subscriber}', 'ACTIVE'),
  (4031, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'unregister(${subscriber:String})', 'subscriber',
   'cssunreg -subscriber=${subscriber}', 'call screening unregister ${subscriber}', 'INACTIVE'),
  (4032, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'enableBlackList(${subscriber:String})',
   'subscriber', 'cssblack -subscriber=${subscriber}', 'black list mode for ${subscriber}', ''),
  (4033, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'enableWhiteList(${subscriber:String})',
   'subscriber', 'csswhite -subscriber=${subscriber}', 'white list mode for ${subscriber}', ''),
  (4034, 403, 'T', 'neo.gate.service.action.ingate.CallScreening',
   'addToBlackList(${subscriber:String},${number:String})', 'subscriber',
   'cssaddblack -subscriber=${subscriber} -number=${number}', 'black list ${number} for ${subscriber}', ''),
  (4035, 403, 'T', 'neo.gate.service.action.ingate.CallScreening',
   'addToWhiteList(${subscriber:String},${number:String})', 'subscriber',
   'cssaddwhite -subscriber=${subscriber} -number=${number}', 'white list ${number} for ${subscriber}', ''),
  (4036, 403, 'T', 'neo.gate.service.action.ingate.CallScreening',
   'removeFromBlackOrWhiteList(${subscriber:String},${numbers:String})', 'subscriber',
   'cssremove -subscriber=${subscriber} -numbers=${numbers}', 'unlist ${numbers} for ${subscriber}', ''),
  (4037, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'getBlackList(${subscriber:String})',
   'subscriber', 'csslistblack -subscriber=${subscriber}', 'black list of ${subscriber}', ''),
  (4038, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'getWhiteList(${subscriber:String})',
   'subscriber', 'csslistwhite -subscriber=${subscriber}', 'white list of ${subscriber}', ''),
  (4039, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'getSizeOfList(${subscriber:String})',
   'subscriber', 'csssize -subscriber=${subscriber}', 'list size of ${subscriber}', ''),
  (4040, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'setting(${subscriber:String},${tree:String})',
   'subscriber', 'csstree -subscriber=${subscriber} -tree=${tree}', 'announcement ${tree} for ${subscriber}', ''),
  (4041, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'removeAllFromBlackList(${subscriber:String})',
   'subscriber', 'cssclearblack -subscriber=${subscriber}', 'clear the black list of ${subscriber}', ''),
  (4042, 403, 'T', 'neo.gate.service.action.ingate.CallScreening', 'removeAllFromWhiteList(${subscriber:String})',
   'subscriber', 'cssclearwhite -subscriber=${subscriber}', 'clear the white list of ${subscriber}', ''),
  (4050, 404, 'T', 'neo.gate.service.action.hlrgate.DivertChanger', 'viewIsdn(${subscriber:String})',
   'subscriber', 'divertview -subscriber=${subscriber}', 'diverts of ${subscriber}', ''),
  (4051, 404, 'T', 'neo.gate.service.action.hlrgate.DivertChanger',
   'changeDivert(${subscriber:String},${to:String},${flag:String},${value:int})', 'subscriber',
   'divertset -subscriber=${subscriber} -to=${to} -flag=${flag} -value=${value}',
   'divert ${flag} of ${subscriber} to ${to}', '');
-- F&F register charges from USSD (RTC), the others are free
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', CASE user_commandid WHEN 4010 THEN 1 ELSE 0 END,
  CASE user_commandid WHEN 4010 THEN '1000' ELSE '0' END, 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 4000 AND 4999;
-- IN and CSS on 127.0.0.1:2323, HLR on 127.0.0.1:8023 (TELNET); F&F register refuses the
-- profiles VIP1 and VIP2 and charges under the cp_id FF
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, checkprofile,
  profilelist, time_out, p5, v5) KEY(user_command_id)
  SELECT user_commandid, 2, '127.0.0.1', CASE WHEN user_commandid >= 4050 THEN '8023' ELSE '2323' END,
  'vasgw', 'vasgw', CASE user_commandid WHEN 4010 THEN 1 ELSE 0 END,
  CASE user_commandid WHEN 4010 THEN 'VIP1,VIP2' END, 30000,
  CASE user_commandid WHEN 4010 THEN 'cp_id' END, CASE user_commandid WHEN 4010 THEN 'FF' END
  FROM user_commands WHERE user_commandid BETWEEN 4000 AND 4999;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, CASE user_commandid WHEN 4010 THEN 1 ELSE 0 END,
  CASE user_commandid WHEN 4010 THEN 'VIP1,VIP2' ELSE '' END FROM user_commands
  WHERE user_commandid BETWEEN 4000 AND 4999;
MERGE INTO response_messages KEY(id) VALUES
  (4001, 4001, 'String', 'REGEX:\$errorid: 0#.*', 'Subscriber ${subscriber} is on the IN', 'SUCCESS'),
  (4002, 4001, 'String', 'REGEX:\$errorid: 1#.*', 'Subscriber ${subscriber} is not on the IN', 'ERROR'),
  (4003, 4002, 'String', 'RUNNING!', 'Bucket ${id} run started from ${file}', 'SUCCESS'),
  (4004, 4002, 'String', '$ELSE', 'Bucket ${id} run not started from ${file}', 'ERROR'),
  (4005, 4003, 'String', 'RUNNING!', 'Bucket ${id} creation started from ${file}', 'SUCCESS'),
  (4006, 4003, 'String', '$ELSE', 'Bucket ${id} creation not started from ${file}', 'ERROR'),
  (4007, 4004, 'String', 'RUNNING!', 'Bucket ${id} change started from ${file}', 'SUCCESS'),
  (4008, 4004, 'String', '$ELSE', 'Bucket ${id} change not started from ${file}', 'ERROR'),
  (4010, 4010, 'int', '0', 'F&F registered for ${subscriber}', 'SUCCESS'),
  (4011, 4010, 'int', '-9', 'F&F: ${subscriber} registered within the last 15 days', 'ERROR'),
  (4012, 4010, 'int', '101', 'F&F: profile refused or charge failed for ${subscriber}', 'ERROR'),
  (4013, 4010, 'int', '$ELSE', 'F&F registration failed for ${subscriber}', 'ERROR'),
  (4014, 4011, 'int', '0', 'F&F cancelled for ${subscriber}', 'SUCCESS'),
  (4015, 4011, 'int', '-9', 'F&F: ${subscriber} is not registered', 'ERROR'),
  (4016, 4011, 'int', '$ELSE', 'F&F cancel failed for ${subscriber}', 'ERROR'),
  (4020, 4020, 'int', '0', 'Home zone of ${subscriber} set to ${zone}', 'SUCCESS'),
  (4021, 4020, 'int', '4', 'Home zone of ${subscriber} is already ${zone}', 'ERROR'),
  (4022, 4020, 'int', '$ELSE', 'Home zone of ${subscriber} not changed', 'ERROR'),
  (4030, 4030, 'String', 'E02', 'Call screening registered for ${subscriber}', 'SUCCESS'),
  (4031, 4030, 'String', '$ELSE', 'Call screening not registered for ${subscriber}', 'ERROR'),
  (4032, 4031, 'String', 'E02', 'Call screening cancelled for ${subscriber}', 'SUCCESS'),
  (4033, 4031, 'String', '$ELSE', 'Call screening not cancelled for ${subscriber}', 'ERROR'),
  (4034, 4032, 'String', 'E02%', 'Black list mode on for ${subscriber}', 'SUCCESS'),
  (4035, 4032, 'String', '$ELSE', 'Black list mode not set for ${subscriber}', 'ERROR'),
  (4036, 4033, 'String', 'E02%', 'White list mode on for ${subscriber}', 'SUCCESS'),
  (4037, 4033, 'String', '$ELSE', 'White list mode not set for ${subscriber}', 'ERROR'),
  (4038, 4034, 'String', 'E01%', '${number} is on the black list of ${subscriber}', 'SUCCESS'),
  (4039, 4034, 'String', '$ELSE', '${number} not added for ${subscriber}', 'ERROR'),
  (4040, 4035, 'String', 'E01%', '${number} is on the white list of ${subscriber}', 'SUCCESS'),
  (4041, 4035, 'String', '$ELSE', '${number} not added for ${subscriber}', 'ERROR'),
  (4042, 4036, 'String', 'E01%', '${numbers} removed for ${subscriber}', 'SUCCESS'),
  (4043, 4036, 'String', '$ELSE', '${numbers} not removed for ${subscriber}', 'ERROR'),
  (4044, 4040, 'String', 'E00%', 'Announcement ${tree} set for ${subscriber}', 'SUCCESS'),
  (4045, 4040, 'String', '$ELSE', 'Announcement ${tree} not set for ${subscriber}', 'ERROR'),
  (4050, 4050, 'String', '$EMPTY', 'No divert data for ${subscriber}', 'ERROR'),
  (4051, 4051, 'String', '%EXECUTED%', 'Divert ${flag} of ${subscriber} set', 'SUCCESS'),
  (4052, 4051, 'String', '$ELSE', 'Divert ${flag} of ${subscriber} not set', 'ERROR');

-- ---------------------------------------------------------------- 3G services, packages, promotions
-- UserServicesAccessor, UserPackagesAccessor
CREATE TABLE IF NOT EXISTS user_services(service_id VARCHAR2(20), phonenumber VARCHAR2(20),
  newphonenumber VARCHAR2(20), active_flag VARCHAR2(5), operator_account VARCHAR2(50),
  operator_pwd VARCHAR2(50), operator VARCHAR2(50), usertype VARCHAR2(5), subcosid VARCHAR2(20),
  resultcode VARCHAR2(20), rbtservice_reason VARCHAR2(200), rbtservice_flag VARCHAR2(5),
  lastupdate_time DATE, modtype VARCHAR2(10), PRIMARY KEY(service_id, phonenumber));
CREATE TABLE IF NOT EXISTS user_packages(isdn VARCHAR2(20), pck_type VARCHAR2(20), pck_code VARCHAR2(20),
  sta_datetime DATE, end_datetime DATE, user_name VARCHAR2(50), pc VARCHAR2(50),
  description VARCHAR2(200), status VARCHAR2(1), PRIMARY KEY(isdn, pck_type));
-- PrefixAccessor
CREATE TABLE IF NOT EXISTS isdn_prefix(id NUMBER(15) PRIMARY KEY, isdn VARCHAR2(20), rob_id NUMBER(10),
  in_id NUMBER(10), sta_date DATE, end_date DATE, description VARCHAR2(200));
-- the prefixes on pool u1414 that PrefixAccessor copies and looks up
CREATE SCHEMA IF NOT EXISTS SMS3;
CREATE TABLE IF NOT EXISTS sms3.in_isdn_prefix(id NUMBER(15) PRIMARY KEY, isdn VARCHAR2(20), rob_id NUMBER(10),
  in_id NUMBER(10), sta_date DATE, end_date DATE, description VARCHAR2(200));
MERGE INTO sms3.in_isdn_prefix KEY(id) VALUES (1, '8490%', 1, 1, DATE '2020-01-01', NULL, 'center 1'),
  (2, '8493%', 2, 2, DATE '2020-01-01', NULL, 'center 2');

-- service 500: the 3G gateway (Telsoft SOAP stand-in) called directly
MERGE INTO services KEY(serviceid) VALUES (500, '3G', '3G gateway', 'log/3g/', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (5001, 500, 'T', 'neo.gate.service.action._3gservices.ServiceWebservice',
   'doServiceAction(${subscriber:String},${service:String},${command:String},${content:String},{VAS:String},${user:String},${password:String})', 'subscriber',
   '3g.service -subscriber=${subscriber} -service=${service} -command=${command} -content=${content} -user=${user} -password=${password}',
   '3g.service ${command} for ${subscriber}'),
  (5002, 500, 'T', 'neo.gate.service.action._3gservices.ServiceWebservice',
   'doGetMobType(${subscriber:String},{VAS:String},${user:String},${password:String})', 'subscriber',
   '3g.mobtype -subscriber=${subscriber} -user=${user} -password=${password}', '3g.mobtype for ${subscriber}'),
  (5003, 500, 'T', 'neo.gate.service.action._3gservices.ServiceWebservice',
   'doPackageAction(${subscriber:String},${service:String},{01/01/2026:String},{31/12/2026:String},${group:String},${command:String},${code:String},{VAS:String},${user:String},${password:String})',
   'subscriber',
   '3g.package -subscriber=${subscriber} -service=${service} -group=${group} -command=${command} -code=${code} -user=${user} -password=${password}',
   '3g.package ${command} ${code} for ${subscriber}');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 5001 AND 5003;
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, checkprofile, time_out, url_ws)
  KEY(user_command_id)
  SELECT user_commandid, 4, '127.0.0.1', '8080', 0, 30000, 'http://127.0.0.1:8080/soap' FROM user_commands
  WHERE user_commandid BETWEEN 5001 AND 5003;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 5001 AND 5003;

-- the pools of promotions (Promotion): pins and imeis handed out (status 0 free, 1 used, 2 locked),
-- wrong tries, msisdns locked after the third, registrations
CREATE TABLE IF NOT EXISTS promotion_name(promotion_name_id NUMBER(10) PRIMARY KEY, serviceid NUMBER(10),
  name VARCHAR2(100), start_date DATE, end_date DATE, promotion_type NUMBER(2), charge_code VARCHAR2(20),
  reg_code VARCHAR2(20));
CREATE TABLE IF NOT EXISTS promotion_pin(promotion_name_id NUMBER(10), pin VARCHAR2(50), status NUMBER(1)) AS
  SELECT * FROM (VALUES (506, 'n9pin0001', 0), (506, 'n9pin0002', 0), (507, 'c56pin0001', 0), (508, 'n67pin0001', 0));
CREATE TABLE IF NOT EXISTS promotion_imei(promotion_name_id NUMBER(10), imei VARCHAR2(50), status NUMBER(1),
  charge_code VARCHAR2(20)) AS
  SELECT * FROM (VALUES (507, '356000000000001', 0, 'C56'), (508, '356000000000002', 0, 'N67'));
CREATE TABLE IF NOT EXISTS promotion_pin_his(id NUMBER(15) PRIMARY KEY, promotion_name_id NUMBER(10),
  pin VARCHAR2(50), status NUMBER(1), msisdn VARCHAR2(20), created_time DATE DEFAULT SYSDATE);
CREATE TABLE IF NOT EXISTS promotion_imei_his(id NUMBER(15) PRIMARY KEY, promotion_name_id NUMBER(10),
  imei VARCHAR2(50), status NUMBER(1), type NUMBER(1) DEFAULT 0, msisdn VARCHAR2(20),
  created_time DATE DEFAULT SYSDATE);
CREATE TABLE IF NOT EXISTS promotion_imei_lock(promotion_name_id NUMBER(10), msisdn VARCHAR2(20),
  created_time DATE DEFAULT SYSDATE);
CREATE TABLE IF NOT EXISTS promotion_reg(promotion_reg_id NUMBER(15) PRIMARY KEY, promotion_name_id NUMBER(10),
  imei VARCHAR2(50), pin VARCHAR2(50), msisdn VARCHAR2(20), chargecode VARCHAR2(20), updatetime DATE DEFAULT SYSDATE);
CREATE SEQUENCE IF NOT EXISTS promotion_pin_his_seq;
CREATE SEQUENCE IF NOT EXISTS promotion_imei_his_seq;
CREATE SEQUENCE IF NOT EXISTS promotion_reg_seq;
MERGE INTO promotion_name KEY(promotion_name_id) VALUES
  (506, 506, 'N9', DATE '2020-01-01', DATE '2099-12-31', 1, 'N9', 'KMN9'),
  (507, 507, 'C56', DATE '2020-01-01', DATE '2099-12-31', 2, 'C56', 'KMC56'),
  (508, 508, 'N67', DATE '2020-01-01', DATE '2099-12-31', 2, 'N67', 'KMN67');

-- services 501-511: the actions over the 3G gateway (Telsoft stand-in), the billing database
-- (LOCAL) and VasReg (Axis stand-in)
MERGE INTO services KEY(serviceid) VALUES (501, '3GPCK', '3G packages', 'log/3gdata/', 1),
  (502, 'CHGSERVICE', 'Service status and change', 'log/gprs/', 1), (503, 'QT', 'QT', 'log/QT/', 1),
  (504, 'YAHOO', 'Yahoo chat', 'log/yahoo/', 1), (505, 'QTCHEAP', 'QT cheap packages', 'log/QTcheap/', 1),
  (506, 'KM_N9', 'Promotion N9', 'log/N9/', 1), (507, 'KM_C56', 'Promotion C56', 'log/C56/', 1),
  (508, 'KM_N67', 'Promotion N67', 'log/N67/', 1), (509, 'CB', 'Call barring', 'log/callbarring/', 1),
  (510, 'IR', 'Prepaid roaming', 'log/PrepaidRoaming/', 1), (511, 'GPRSPCK', 'GPRS packages', 'log/packetchanger/', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (5101, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'actMTVChargePackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.mtv.reg -subscriber=${subscriber} -package=${package}', '3g.mtv.reg for ${subscriber}'),
  (5102, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'deActMTVChargePackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.mtv.unreg -subscriber=${subscriber} -package=${package}', '3g.mtv.unreg for ${subscriber}'),
  (5103, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'actVideoCallChargePackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.videocall.reg -subscriber=${subscriber} -package=${package}', '3g.videocall.reg for ${subscriber}'),
  (5104, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'deActVideoCallChargePackage(${subscriber:String})', 'subscriber',
   '3g.videocall.unreg -subscriber=${subscriber}', '3g.videocall.unreg for ${subscriber}'),
  (5105, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'actDATAChargePackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.data.reg -subscriber=${subscriber} -package=${package}', '3g.data.reg for ${subscriber}'),
  (5106, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'deActDATAChargePackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.data.unreg -subscriber=${subscriber} -package=${package}', '3g.data.unreg for ${subscriber}'),
  (5107, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'actFCPackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.fc.reg -subscriber=${subscriber} -package=${package}', '3g.fc.reg for ${subscriber}'),
  (5108, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'deActFCPackage(${subscriber:String},${package:String})', 'subscriber',
   '3g.fc.unreg -subscriber=${subscriber} -package=${package}', '3g.fc.unreg for ${subscriber}'),
  (5109, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'onDataGprs(${subscriber:String})', 'subscriber',
   '3g.gprs.on -subscriber=${subscriber}', '3g.gprs.on for ${subscriber}'),
  (5110, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'offDataGprs(${subscriber:String})', 'subscriber',
   '3g.gprs.off -subscriber=${subscriber}', '3g.gprs.off for ${subscriber}'),
  (5111, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'activeCVQT(${subscriber:String})', 'subscriber',
   '3g.cvqt.reg -subscriber=${subscriber}', '3g.cvqt.reg for ${subscriber}'),
  (5112, 501, 'T', 'neo.gate.service.action._3gservices.ServicesRegisterClient',
   'deactiveCVQT(${subscriber:String})', 'subscriber',
   '3g.cvqt.unreg -subscriber=${subscriber}', '3g.cvqt.unreg for ${subscriber}'),
  (5201, 502, 'T', 'neo.gate.service.action.allservices.ChangeServiceAccessor',
   'getServiceStatus(${service:String},${subscriber:String})', 'subscriber',
   'getservices -service=${service} -subscriber=${subscriber}', 'getservices for ${subscriber}'),
  (5202, 502, 'T', 'neo.gate.service.action.allservices.ChangeServiceAccessor',
   'getIntServiceStatus(${service:String},${subscriber:String})', 'subscriber',
   'service.statusint -service=${service} -subscriber=${subscriber}', 'service.statusint for ${subscriber}'),
  (5203, 502, 'T', 'neo.gate.service.action.allservices.ChangeServiceAccessor',
   'changeService(${service:String},${subscriber:String},${active:String})', 'subscriber',
   'changeservices -service=${service} -subscriber=${subscriber} -active=${active}', 'changeservices for ${subscriber}'),
  (5204, 502, 'T', 'neo.gate.service.action.allservices.ChangeServiceAccessor',
   'changeServiceInt(${service:String},${subscriber:String},${active:String})', 'subscriber',
   'service.changeint -service=${service} -subscriber=${subscriber} -active=${active}', 'service.changeint for ${subscriber}'),
  (5301, 503, 'T', 'neo.gate.service.action.qt.QT',
   'register(${subscriber:String})', 'subscriber',
   'qt.reg -subscriber=${subscriber}', 'qt.reg for ${subscriber}'),
  (5302, 503, 'T', 'neo.gate.service.action.qt.QT',
   'unregister(${subscriber:String})', 'subscriber',
   'qt.unreg -subscriber=${subscriber}', 'qt.unreg for ${subscriber}'),
  (5401, 504, 'T', 'neo.gate.service.action.yahoochat.YahooChat',
   'register(${subscriber:String})', 'subscriber',
   'yahoo.reg -subscriber=${subscriber}', 'yahoo.reg for ${subscriber}'),
  (5402, 504, 'T', 'neo.gate.service.action.yahoochat.YahooChat',
   'unregister(${subscriber:String})', 'subscriber',
   'yahoo.unreg -subscriber=${subscriber}', 'yahoo.unreg for ${subscriber}'),
  (5501, 505, 'T', 'neo.gate.service.action.qt.QTCheap',
   'register(${subscriber:String},${package:String})', 'subscriber',
   'qtcheap.reg -subscriber=${subscriber} -package=${package}', 'qtcheap.reg for ${subscriber}'),
  (5502, 505, 'T', 'neo.gate.service.action.qt.QTCheap',
   'unregister(${subscriber:String},${package:String})', 'subscriber',
   'qtcheap.unreg -subscriber=${subscriber} -package=${package}', 'qtcheap.unreg for ${subscriber}'),
  (5601, 506, 'T', 'neo.gate.service.action.promotion.PromotionEngine',
   'register(${subscriber:String},${pin:String},${imei:String},{KM:String})', 'subscriber',
   'km.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'km.reg for ${subscriber}'),
  (5602, 506, 'T', 'neo.gate.service.action.promotion.PromotionEngine',
   'unregister(${subscriber:String},{KM:String})', 'subscriber',
   'km.unreg -subscriber=${subscriber}', 'km.unreg for ${subscriber}'),
  (5603, 506, 'T', 'neo.gate.service.action.promotion.PromotionEngine',
   'unlock(${subscriber:String},${pin:String},${imei:String})', 'subscriber',
   'km.unlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'km.unlock for ${subscriber}'),
  (5701, 507, 'T', 'neo.gate.service.action.promotion.PromotionEngineC56',
   'register(${subscriber:String},${pin:String},${imei:String},{KM:String})', 'subscriber',
   'kmc56.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'kmc56.reg for ${subscriber}'),
  (5702, 507, 'T', 'neo.gate.service.action.promotion.PromotionEngineC56',
   'unregister(${subscriber:String},{KM:String})', 'subscriber',
   'kmc56.unreg -subscriber=${subscriber}', 'kmc56.unreg for ${subscriber}'),
  (5703, 507, 'T', 'neo.gate.service.action.promotion.PromotionEngineC56',
   'unlock(${subscriber:String},${pin:String},${imei:String})', 'subscriber',
   'kmc56.unlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'kmc56.unlock for ${subscriber}'),
  (5801, 508, 'T', 'neo.gate.service.action.promotion.PromotionEngineN67',
   'register(${subscriber:String},${pin:String},${imei:String},{KM:String})', 'subscriber',
   'kmn67.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'kmn67.reg for ${subscriber}'),
  (5802, 508, 'T', 'neo.gate.service.action.promotion.PromotionEngineN67',
   'unregister(${subscriber:String},{KM:String})', 'subscriber',
   'kmn67.unreg -subscriber=${subscriber}', 'kmn67.unreg for ${subscriber}'),
  (5803, 508, 'T', 'neo.gate.service.action.promotion.PromotionEngineN67',
   'unlock(${subscriber:String},${pin:String},${imei:String})', 'subscriber',
   'kmn67.unlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'kmn67.unlock for ${subscriber}'),
  (5901, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'register(${subscriber:String})', 'subscriber',
   'cb.reg -subscriber=${subscriber}', 'cb.reg for ${subscriber}'),
  (5902, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'unregister(${subscriber:String})', 'subscriber',
   'cb.unreg -subscriber=${subscriber}', 'cb.unreg for ${subscriber}'),
  (5903, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'getStatus(${subscriber:String})', 'subscriber',
   'cb.status -subscriber=${subscriber}', 'cb.status for ${subscriber}'),
  (5904, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'enableBlackList(${subscriber:String})', 'subscriber',
   'cb.blmode -subscriber=${subscriber}', 'cb.blmode for ${subscriber}'),
  (5905, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'enableWhiteList(${subscriber:String})', 'subscriber',
   'cb.wlmode -subscriber=${subscriber}', 'cb.wlmode for ${subscriber}'),
  (5906, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'doSetting(${subscriber:String},${time:String})', 'subscriber',
   'cb.time -subscriber=${subscriber} -time=${time}', 'cb.time for ${subscriber}'),
  (5907, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'undoSettingTime(${subscriber:String})', 'subscriber',
   'cb.timeoff -subscriber=${subscriber}', 'cb.timeoff for ${subscriber}'),
  (5908, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'getBlackList(${subscriber:String})', 'subscriber',
   'cb.bl.list -subscriber=${subscriber}', 'cb.bl.list for ${subscriber}'),
  (5909, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'addToBlackList(${subscriber:String},${number:String})', 'subscriber',
   'cb.bl.add -subscriber=${subscriber} -number=${number}', 'cb.bl.add for ${subscriber}'),
  (5910, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'removeFromBlackList(${subscriber:String},${number:String})', 'subscriber',
   'cb.bl.del -subscriber=${subscriber} -number=${number}', 'cb.bl.del for ${subscriber}'),
  (5911, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'removeAllFromBlackList(${subscriber:String})', 'subscriber',
   'cb.bl.clear -subscriber=${subscriber}', 'cb.bl.clear for ${subscriber}'),
  (5912, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'getWhiteList(${subscriber:String})', 'subscriber',
   'cb.wl.list -subscriber=${subscriber}', 'cb.wl.list for ${subscriber}'),
  (5913, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'addToWhiteList(${subscriber:String},${number:String})', 'subscriber',
   'cb.wl.add -subscriber=${subscriber} -number=${number}', 'cb.wl.add for ${subscriber}'),
  (5914, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'removeFromWhiteList(${subscriber:String},${number:String})', 'subscriber',
   'cb.wl.del -subscriber=${subscriber} -number=${number}', 'cb.wl.del for ${subscriber}'),
  (5915, 509, 'T', 'neo.gate.service.action.newservices.CallBaring',
   'removeAllFromWhiteList(${subscriber:String})', 'subscriber',
   'cb.wl.clear -subscriber=${subscriber}', 'cb.wl.clear for ${subscriber}'),
  (5951, 510, 'T', 'neo.gate.service.action.newservices.PrepaidRoaming',
   'register(${subscriber:String})', 'subscriber',
   'ir.reg -subscriber=${subscriber}', 'ir.reg for ${subscriber}'),
  (5952, 510, 'T', 'neo.gate.service.action.newservices.PrepaidRoaming',
   'unregister(${subscriber:String})', 'subscriber',
   'ir.unreg -subscriber=${subscriber}', 'ir.unreg for ${subscriber}'),
  (5961, 511, 'T', 'neo.gate.service.action.allservices.PacketChanger',
   'reg_charge_package(${subscriber:String},${package:String},${postpaid:String})', 'subscriber',
   'gprs.pck.reg -subscriber=${subscriber} -package=${package} -postpaid=${postpaid}', 'gprs.pck.reg for ${subscriber}'),
  (5962, 511, 'T', 'neo.gate.service.action.allservices.PacketChanger',
   'unreg_charge_package(${subscriber:String},${package:String})', 'subscriber',
   'gprs.pck.unreg -subscriber=${subscriber} -package=${package}', 'gprs.pck.unreg for ${subscriber}'),
  (5963, 511, 'T', 'neo.gate.service.action.allservices.PacketChanger',
   'getPackageInUse(${subscriber:String},${package:String})', 'subscriber',
   'gprs.pck.inuse -subscriber=${subscriber} -package=${package}', 'gprs.pck.inuse for ${subscriber}');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 5101 AND 5999;
-- charged from the WEB module (RTC stand-in: refused unless a test pays)
MERGE INTO charge_service(user_command_id, web, web_price) KEY(user_command_id) VALUES (5204, 1, '500'), (5301, 1, '500');
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 5101 AND 5999;
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, ipclient,
  checkprofile, time_out, url_ws, p1, v1, p2, v2, p3, v3, p4, v4, p5, v5) KEY(user_command_id) VALUES
  (5101, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'MTV', 'command', 'DK MTV', 'sourcecode', 'VAS', NULL, NULL),
  (5102, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'MTV', 'command', 'HUY MTV', 'sourcecode', 'VAS', NULL, NULL),
  (5103, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'VIDEO', 'command', 'DK VIDEO', 'sourcecode', 'VAS', NULL, NULL),
  (5104, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'VIDEO', 'command', 'HUY VIDEO', 'sourcecode', 'VAS', NULL, NULL),
  (5105, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'DK DATA', 'sourcecode', 'VAS', NULL, NULL),
  (5106, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'HUY DATA', 'sourcecode', 'VAS', NULL, NULL),
  (5107, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'FC', 'command', 'DK FC', 'sourcecode', 'VAS', NULL, NULL),
  (5108, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'FC', 'command', 'HUY FC', 'sourcecode', 'VAS', NULL, NULL),
  (5109, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'DATA ON', 'sourcecode', 'VAS', NULL, NULL),
  (5110, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'DATA OFF', 'sourcecode', 'VAS', NULL, NULL),
  (5111, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'CVQT', 'command', 'DK CVQT', 'sourcecode', 'VAS', NULL, NULL),
  (5112, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'CVQT', 'command', 'HUY CVQT', 'sourcecode', 'VAS', NULL, NULL),
  (5201, 1, NULL, NULL, NULL, NULL, NULL, 0, 30000, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'cpid', 'VAS_SERVICE'),
  (5202, 1, NULL, NULL, NULL, NULL, NULL, 0, 30000, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'cpid', 'VAS_SERVICE'),
  (5203, 1, NULL, NULL, NULL, NULL, NULL, 0, 30000, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'cpid', 'VAS_SERVICE'),
  (5204, 1, NULL, NULL, NULL, NULL, NULL, 0, 30000, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'cpid', 'VAS_SERVICE'),
  (5301, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'DK QT', 'content', '', 'sourcecode', 'VAS', 'cpid', 'QT'),
  (5302, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'HUY QT', 'content', '', 'sourcecode', 'VAS', 'cpid', 'QT'),
  (5401, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'DK YAHOO', 'content', '', 'sourcecode', 'VAS', 'cpid', 'YAHOO'),
  (5402, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'HUY YAHOO', 'content', '', 'sourcecode', 'VAS', 'cpid', 'YAHOO'),
  (5501, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'QTC', 'command', 'DK QTC', 'sourcecode', 'VAS', 'cpid', 'QTCHEAP'),
  (5502, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'QTC', 'command', 'HUY QTC', 'sourcecode', 'VAS', NULL, NULL),
  (5601, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'DK MIKM', 'sourcecode', 'VAS', NULL, NULL),
  (5602, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'HUY MIKM', 'sourcecode', 'VAS', NULL, NULL),
  (5603, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'groupcode', 'DATA', 'command', 'DK MIKM', 'sourcecode', 'VAS', NULL, NULL),
  (5701, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'handsetlist', 'Nokia C5-06/Nokia 500', 'handset', 'C5,C6,500', 'usercommand', 'ADC.VIEWUAPROFILE -subscriber={0}', NULL, NULL, NULL, NULL),
  (5702, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5703, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5801, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5802, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5803, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5901, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'DK CB', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5902, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'HUY CB', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5903, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'CB STATUS', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5904, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'BL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5905, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'WL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5906, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'CB TIME ALL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5907, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'CB TIME OFF ALL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5908, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'BL DS', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5909, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'BL THEM', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5910, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'BL XOA', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5911, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'BL XOA ALL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5912, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'WL DS', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5913, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'WL THEM', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5914, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'WL XOA', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5915, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'WL XOA ALL', 'sourcecode', 'VAS', NULL, NULL, NULL, NULL),
  (5951, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'DK IR', 'content', '', 'sourcecode', 'VAS', NULL, NULL),
  (5952, 4, '127.0.0.1', '8080', 'vas_vms', 'vas_vms', NULL, 0, 30000,
   'http://127.0.0.1:8080/soap', 'servicecode', '999', 'command', 'HUY IR', 'content', '', 'sourcecode', 'VAS', NULL, NULL),
  (5961, 4, '127.0.0.1', '8081', 'DANGKYDVU', '', '127.0.0.1', 0, 30000,
   'http://127.0.0.1:8081/axis/services/VasReg', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5962, 4, '127.0.0.1', '8081', 'DANGKYDVU', '', '127.0.0.1', 0, 30000,
   'http://127.0.0.1:8081/axis/services/VasReg', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
  (5963, 4, '127.0.0.1', '8081', 'DANGKYDVU', '', '127.0.0.1', 0, 30000,
   'http://127.0.0.1:8081/axis/services/VasReg', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);
-- profiles refused (InGateCheckProfile, the IN gateway stand-in)
MERGE INTO protocols_param(user_command_id, checkprofile, profilelist) KEY(user_command_id) VALUES
  (5301, 1, 'FCT2'), (5302, 1, 'FCT2'), (5601, 1, 'PFC,FC');

-- ---------------------------------------------------------------- ring-back tones
-- Funring (FunringRegister, UserToneManage) and background music (MusicTalkRegister) over the
-- CRBT stand-in services on 127.0.0.1:8081 (standin.CrbtService, standin.BgmService). Return
-- codes of the stand-in: 0 done, 1 not a subscriber, 2 already a subscriber, 3 unknown tone,
-- 4 not one of the user's tones, 5 the user has the tone already, 6 unknown tone box,
-- 7 the other number is not a subscriber.
MERGE INTO services KEY(serviceid) VALUES (701, 'FUNRING', 'Funring ring-back tones', 'log/funring', 1),
  (702, 'BGM', 'Background music', 'log/bgm', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (7001, 701, 'T', 'neo.gate.service.action.funring.FunringRegister', 'register(${subscriber:String})',
   'subscriber', 'funringreg -subscriber=${subscriber}', 'Funring register ${subscriber}'),
  (7002, 701, 'T', 'neo.gate.service.action.funring.FunringRegister', 'unregister(${subscriber:String})',
   'subscriber', 'funringunreg -subscriber=${subscriber}', 'Funring unregister ${subscriber}'),
  (7003, 701, 'T', 'neo.gate.service.action.funring.FunringRegister', 'query(${subscriber:String})',
   'subscriber', 'funringquery -subscriber=${subscriber}', 'Funring query ${subscriber}'),
  (7004, 701, 'T', 'neo.gate.service.action.funring.FunringRegister',
   'presentTone(${subscriber:String},${tone:String},${receiver:String})', 'subscriber',
   'funringpresent -subscriber=${subscriber} -tone=${tone} -receiver=${receiver}',
   'Funring present ${tone} from ${subscriber} to ${receiver}'),
  (7005, 701, 'T', 'neo.gate.service.action.funring.FunringRegister',
   'setTone(${subscriber:String},${tone:String},${caller:String})', 'subscriber',
   'funringset -subscriber=${subscriber} -tone=${tone} -caller=${caller}',
   'Funring set ${tone} for ${subscriber} called by ${caller}'),
  (7006, 701, 'T', 'neo.gate.service.action.funring.FunringRegister', 'orderTone(${subscriber:String},${tone:String})',
   'subscriber', 'funringorder -subscriber=${subscriber} -tone=${tone}', 'Funring order ${tone} for ${subscriber}'),
  (7007, 701, 'T', 'neo.gate.service.action.funring.FunringRegister', 'copyTone(${subscriber:String},${receiver:String})',
   'subscriber', 'funringcopy -subscriber=${subscriber} -receiver=${receiver}',
   'Funring copy the tone of ${subscriber} to ${receiver}'),
  (7008, 701, 'T', 'neo.gate.service.action.funring.UserToneManage', 'getAndBuy(${subscriber:String},${from:String})',
   'subscriber', 'funringbuy -subscriber=${subscriber} -from=${from}', 'Funring buy the tone of ${from} for ${subscriber}'),
  (7009, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'register(${subscriber:String})',
   'subscriber', 'bgmreg -subscriber=${subscriber}', 'Background music register ${subscriber}'),
  (7010, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'unregister(${subscriber:String})',
   'subscriber', 'bgmunreg -subscriber=${subscriber}', 'Background music unregister ${subscriber}'),
  (7011, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'buyTone(${subscriber:String},${tone:String})',
   'subscriber', 'bgmbuy -subscriber=${subscriber} -tone=${tone}', 'Background music buy ${tone} for ${subscriber}'),
  (7012, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'setTone(${subscriber:String},${tone:String})',
   'subscriber', 'bgmset -subscriber=${subscriber} -tone=${tone}', 'Background music set ${tone} for ${subscriber}'),
  (7013, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister',
   'giftTone(${subscriber:String},${receiver:String},${tone:String})', 'subscriber',
   'bgmgift -subscriber=${subscriber} -receiver=${receiver} -tone=${tone}',
   'Background music gift ${tone} from ${subscriber} to ${receiver}'),
  (7014, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'delTone(${subscriber:String},${tone:String})',
   'subscriber', 'bgmdel -subscriber=${subscriber} -tone=${tone}', 'Background music delete ${tone} of ${subscriber}'),
  (7015, 702, 'T', 'neo.gate.service.action.bgm.MusicTalkRegister', 'queryUserTone(${subscriber:String})',
   'subscriber', 'bgmquery -subscriber=${subscriber}', 'Background music tones of ${subscriber}');
-- ordering and buying a tone is charged (SMS module); subscribing refuses the profile RZT1
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', CASE WHEN user_commandid IN (7006, 7011) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (7006, 7011) THEN '1000' ELSE '0' END, 0, '0', 0, '0', 0, '0'
  FROM user_commands WHERE user_commandid BETWEEN 7001 AND 7015;
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, isencode,
  checkprofile, profilelist, time_out, url_ws, v5) KEY(user_command_id)
  SELECT user_commandid, 4, '127.0.0.1', '8081', 'neoportal', 'neoportal', 0,
  CASE WHEN user_commandid IN (7001, 7009) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (7001, 7009) THEN 'RZT1' END, 30000,
  'http://127.0.0.1:8081/axis/services/' || CASE WHEN user_commandid IN (7001, 7002, 7003) THEN 'UserManage'
    WHEN user_commandid = 7004 THEN 'CRBTPresent' WHEN user_commandid <= 7008 THEN 'UserToneManage'
    WHEN user_commandid IN (7009, 7010) THEN 'BgmUserManage' ELSE 'UserToneMan' END,
  CASE WHEN user_commandid <= 7008 THEN 'FUNRING' ELSE 'BGM' END
  FROM user_commands WHERE user_commandid BETWEEN 7001 AND 7015;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, CASE WHEN user_commandid IN (7001, 7009) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (7001, 7009) THEN 'RZT1' ELSE '' END
  FROM user_commands WHERE user_commandid BETWEEN 7001 AND 7015;
MERGE INTO response_messages KEY(id) VALUES
  (7101, 7001, 'String', '0', 'Funring is registered for ${subscriber}', 'SUCCESS'),
  (7102, 7001, 'String', '2', 'You already use Funring', 'ERROR'),
  (7103, 7001, 'String', 'WRONG_PROFILE', 'Your subscription cannot use Funring', 'ERROR'),
  (7104, 7001, 'String', '$ELSE', 'Funring registration failed, please try again later', 'ERROR'),
  (7111, 7002, 'String', '0', 'Funring is cancelled for ${subscriber}', 'SUCCESS'),
  (7112, 7002, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7113, 7002, 'String', '$ELSE', 'Funring cancellation failed, please try again later', 'ERROR'),
  (7121, 7003, 'String', '0', 'You use Funring', 'SUCCESS'),
  (7122, 7003, 'String', '1', 'You do not use Funring', 'SUCCESS'),
  (7123, 7003, 'String', '$ELSE', 'Funring query failed, please try again later', 'ERROR'),
  (7131, 7004, 'String', '0', 'Tone ${tone} is presented to ${receiver}, who gets an SMS to accept it', 'SUCCESS'),
  (7132, 7004, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7133, 7004, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7134, 7004, 'String', '$ELSE', 'The present failed, please try again later', 'ERROR'),
  (7141, 7005, 'String', '0', 'Tone ${tone} plays when ${caller} calls you', 'SUCCESS'),
  (7142, 7005, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7143, 7005, 'String', '6', 'Tone ${tone} is not one of your tones', 'ERROR'),
  (7144, 7005, 'String', '$ELSE', 'Setting the tone failed, please try again later', 'ERROR'),
  (7151, 7006, 'String', '0', 'Tone ${tone} is added to your tones', 'SUCCESS'),
  (7152, 7006, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7153, 7006, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7154, 7006, 'String', '5', 'You have tone ${tone} already', 'ERROR'),
  (7155, 7006, 'String', '$ELSE', 'The order failed, please try again later', 'ERROR'),
  (7161, 7007, 'String', '0', 'Your tone is copied to ${receiver}', 'SUCCESS'),
  (7162, 7007, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7163, 7007, 'String', '3', 'You have no tone to copy', 'ERROR'),
  (7164, 7007, 'String', '5', '${receiver} has your tone already', 'ERROR'),
  (7165, 7007, 'String', '7', '${receiver} does not use Funring', 'ERROR'),
  (7166, 7007, 'String', '$ELSE', 'The copy failed, please try again later', 'ERROR'),
  (7171, 7008, 'String', '0', 'You bought the tone of ${from}', 'SUCCESS'),
  (7172, 7008, 'String', '1', 'You do not use Funring', 'ERROR'),
  (7173, 7008, 'String', '3', '${from} has no tone to buy', 'ERROR'),
  (7174, 7008, 'String', '5', 'You have that tone already', 'ERROR'),
  (7175, 7008, 'String', '$ELSE', 'Buying the tone failed, please try again later', 'ERROR'),
  (7181, 7009, 'String', '0', 'Background music is registered for ${subscriber}', 'SUCCESS'),
  (7182, 7009, 'String', '2', 'You already use background music', 'ERROR'),
  (7183, 7009, 'String', 'WRONG_PROFILE', 'Your subscription cannot use background music', 'ERROR'),
  (7184, 7009, 'String', '$ELSE', 'Background music registration failed, please try again later', 'ERROR'),
  (7191, 7010, 'String', '0', 'Background music is cancelled for ${subscriber}', 'SUCCESS'),
  (7192, 7010, 'String', '1', 'You do not use background music', 'ERROR'),
  (7193, 7010, 'String', '$ELSE', 'Background music cancellation failed, please try again later', 'ERROR'),
  (7201, 7011, 'String', '0', 'Tone ${tone} is added to your background music', 'SUCCESS'),
  (7202, 7011, 'String', '1', 'You do not use background music', 'ERROR'),
  (7203, 7011, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7204, 7011, 'String', '5', 'You have tone ${tone} already', 'ERROR'),
  (7205, 7011, 'String', '$ELSE', 'The purchase failed, please try again later', 'ERROR'),
  (7211, 7012, 'String', '0', 'Your calls play tone ${tone}', 'SUCCESS'),
  (7212, 7012, 'String', '1', 'You do not use background music', 'ERROR'),
  (7213, 7012, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7214, 7012, 'String', '4', 'Tone ${tone} is not one of your tones', 'ERROR'),
  (7215, 7012, 'String', '$ELSE', 'Setting the tone failed, please try again later', 'ERROR'),
  (7221, 7013, 'String', '0', 'Tone ${tone} is given to ${receiver}', 'SUCCESS'),
  (7222, 7013, 'String', '1', 'You do not use background music', 'ERROR'),
  (7223, 7013, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7224, 7013, 'String', '5', '${receiver} has tone ${tone} already', 'ERROR'),
  (7225, 7013, 'String', '7', '${receiver} does not use background music', 'ERROR'),
  (7226, 7013, 'String', '$ELSE', 'The gift failed, please try again later', 'ERROR'),
  (7231, 7014, 'String', '0', 'Tone ${tone} is deleted', 'SUCCESS'),
  (7232, 7014, 'String', '1', 'You do not use background music', 'ERROR'),
  (7233, 7014, 'String', '3', 'Tone ${tone} does not exist', 'ERROR'),
  (7234, 7014, 'String', '4', 'Tone ${tone} is not one of your tones', 'ERROR'),
  (7235, 7014, 'String', '$ELSE', 'Deleting the tone failed, please try again later', 'ERROR'),
  (7241, 7015, 'String', '1', 'You do not use background music', 'ERROR'),
  (7242, 7015, 'String', '$EMPTY', 'You have no background music tones', 'SUCCESS'),
  (7243, 7015, 'String', '$ELSE', 'Your background music tones', 'SUCCESS');
-- ---------------------------------------------------------------- mobile advertising, mWorld, SMS roaming, handset configuration
MERGE INTO services KEY(serviceid) VALUES (800, 'MOBILEAD', 'Mobile advertising', 'log/MOBILEAD', 1),
  (801, 'MWORLD', 'mWorld promotion', 'log/MWorld', 1), (802, 'SMSR', 'SMS roaming', 'log/smsroaming', 1),
  (803, 'ADC', 'Handset configuration', 'log/ADC', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (8001, 800, 'T', 'neo.gate.service.action.mobilead.Client', 'register(${subscriber:String})', 'subscriber',
   'madreg -subscriber=${subscriber}', 'mobile ad register ${subscriber}'),
  (8002, 800, 'T', 'neo.gate.service.action.mobilead.Client', 'unregister(${subscriber:String})', 'subscriber',
   'madunreg -subscriber=${subscriber}', 'mobile ad unregister ${subscriber}'),
  (8003, 800, 'T', 'neo.gate.service.action.mobilead.Client', 'register(${subscriber:String},${code:String})',
   'subscriber', 'madregpkg -subscriber=${subscriber} -code=${code}', 'mobile ad package ${code} for ${subscriber}'),
  (8004, 800, 'T', 'neo.gate.service.action.mobilead.Client', 'unregister(${subscriber:String},${code:String})',
   'subscriber', 'madunregpkg -subscriber=${subscriber} -code=${code}',
   'mobile ad package ${code} off for ${subscriber}'),
  (8010, 801, 'T', 'neo.gate.service.action.mworld.mWordClient', 'registerMWorld(${subscriber:String})',
   'subscriber', 'mworld -subscriber=${subscriber}', 'mWorld promotion for ${subscriber}'),
  (8020, 802, 'T', 'neo.gate.service.action.smsroaming.SMSRoaming', 'dkSMSRoaming(${subscriber:String},{true:boolean})',
   'subscriber', 'smsrreg -subscriber=${subscriber}', 'SMS roaming register ${subscriber}'),
  (8021, 802, 'T', 'neo.gate.service.action.smsroaming.SMSRoaming', 'dkSMSRoaming(${subscriber:String},{false:boolean})',
   'subscriber', 'smsrcancel -subscriber=${subscriber}', 'SMS roaming cancel ${subscriber}'),
  (8022, 802, 'T', 'neo.gate.service.action.smsroaming.SMSRoaming',
   'dkSMSRoamingFull(${subscriber:String},{true:boolean})', 'subscriber', 'smsrregfull -subscriber=${subscriber}',
   'SMS roaming register ${subscriber} by service status'),
  (8023, 802, 'T', 'neo.gate.service.action.smsroaming.SMSRoaming',
   'dkSMSRoamingFull(${subscriber:String},{false:boolean})', 'subscriber', 'smsrcancelfull -subscriber=${subscriber}',
   'SMS roaming cancel ${subscriber} by service status'),
  (8030, 803, 'T', 'neo.gate.service.action.adc.ADCConfig', 'sendConfig(${subscriber:String},${type:String})',
   'subscriber', 'adcconfig -subscriber=${subscriber} -type=${type}', 'handset settings ${type} for ${subscriber}'),
  (8040, 803, 'T', 'neo.gate.service.action.adc.ADCViewProfile', 'viewUAProfile(${subscriber:String})',
   'subscriber', 'ADC.VIEWUAPROFILE -subscriber=${subscriber}', 'handset model of ${subscriber}');
-- the registers charge from USSD (RTC, cp_id of V5), the rest is free
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', CASE WHEN user_commandid IN (8001, 8020) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (8001, 8020) THEN '1000' ELSE '0' END, 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 8000 AND 8999;
-- MobileAD, SMS roaming and ProVMS on the Axis stand-in (127.0.0.1:8081), the ADC on 127.0.0.1:8090;
-- the mobile ad and mWorld registers refuse the profile VIP1; the package register resends the
-- 3G mob type query (usercommand, {0} the number) through the gateway
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, checkprofile,
  profilelist, time_out, url_ws, p1, v1, p5, v5) KEY(user_command_id)
  SELECT user_commandid, 4, '127.0.0.1', CASE WHEN user_commandid >= 8030 THEN '8090' ELSE '8081' END,
  CASE WHEN user_commandid >= 8030 THEN 'vasgate' END, CASE WHEN user_commandid >= 8030 THEN 'vasgate' END,
  CASE WHEN user_commandid IN (8001, 8010) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (8001, 8010) THEN 'VIP1' END, 30000,
  CASE WHEN user_commandid < 8010 THEN 'http://127.0.0.1:8081/axis/services/MobileADService'
    WHEN user_commandid < 8020 THEN 'http://127.0.0.1:8081/axis/services/ProVMS?wsdl'
    WHEN user_commandid < 8030 THEN 'http://127.0.0.1:8081/axis/services/WSSmsroaming'
    ELSE 'http://127.0.0.1:8090/webservices/dmc_webservice.php' END,
  CASE user_commandid WHEN 8003 THEN 'usercommand' END,
  CASE user_commandid WHEN 8003 THEN '3g.mobtype -subscriber={0} -user=vas_vms -password=vas_vms' END,
  'cp_id', CASE WHEN user_commandid < 8020 THEN 'MOBILEAD' ELSE 'SMSR' END
  FROM user_commands WHERE user_commandid BETWEEN 8000 AND 8999;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, CASE WHEN user_commandid IN (8001, 8010) THEN 1 ELSE 0 END,
  CASE WHEN user_commandid IN (8001, 8010) THEN 'VIP1' ELSE '' END FROM user_commands
  WHERE user_commandid BETWEEN 8000 AND 8999;
MERGE INTO response_messages KEY(id) VALUES
  (8001, 8001, 'String', '0', 'Mobile ad package registered for ${subscriber}', 'SUCCESS'),
  (8002, 8001, 'String', '1', 'Mobile ad package already on for ${subscriber}', 'ERROR'),
  (8003, 8001, 'String', 'E101%', 'Mobile ad: profile of ${subscriber} refused', 'ERROR'),
  (8004, 8001, 'String', '$ELSE', 'Mobile ad register failed for ${subscriber}', 'ERROR'),
  (8005, 8002, 'String', '0', 'Mobile ad package cancelled for ${subscriber}', 'SUCCESS'),
  (8006, 8002, 'String', '$ELSE', 'Mobile ad package not cancelled for ${subscriber}', 'ERROR'),
  (8007, 8003, 'String', '0%', 'Mobile ad package ${code} registered for ${subscriber}', 'SUCCESS'),
  (8008, 8003, 'String', '2%', 'Mobile ad package ${code} unknown', 'ERROR'),
  (8009, 8003, 'String', '$ELSE', 'Mobile ad package ${code} not registered for ${subscriber}', 'ERROR'),
  (8050, 8004, 'String', '0', 'Mobile ad package ${code} cancelled for ${subscriber}', 'SUCCESS'),
  (8051, 8004, 'String', '$ELSE', 'Mobile ad package ${code} not cancelled for ${subscriber}', 'ERROR'),
  (8010, 8010, 'String', '0', '${subscriber} joined the mWorld promotion', 'SUCCESS'),
  (8011, 8010, 'String', '1', '${subscriber} is already in the mWorld promotion', 'ERROR'),
  (8012, 8010, 'String', 'WRONG_PROFILE', 'mWorld: profile of ${subscriber} refused', 'ERROR'),
  (8013, 8010, 'String', '$ELSE', 'mWorld promotion failed for ${subscriber}', 'ERROR'),
  (8020, 8020, 'String', 'KQ03', 'SMS roaming registered for ${subscriber}', 'SUCCESS'),
  (8021, 8020, 'String', 'KQ06', 'SMS roaming already on for ${subscriber}', 'ERROR'),
  (8022, 8020, 'String', 'KQ02', 'SMS roaming is for prepaid subscribers only', 'ERROR'),
  (8023, 8020, 'String', '$ELSE', 'SMS roaming not registered for ${subscriber}', 'ERROR'),
  (8024, 8021, 'String', 'KQ05', 'SMS roaming cancelled for ${subscriber}', 'SUCCESS'),
  (8025, 8021, 'String', 'KQ04', 'SMS roaming is not on for ${subscriber}', 'ERROR'),
  (8026, 8021, 'String', '$ELSE', 'SMS roaming not cancelled for ${subscriber}', 'ERROR'),
  (8027, 8022, 'String', 'KQ03', 'SMS roaming registered for ${subscriber}', 'SUCCESS'),
  (8028, 8022, 'String', 'ERRO02', 'SMS roaming service already on for ${subscriber}', 'ERROR'),
  (8029, 8022, 'String', '$ELSE', 'SMS roaming not registered for ${subscriber}', 'ERROR'),
  (8030, 8023, 'String', 'KQ05', 'SMS roaming cancelled for ${subscriber}', 'SUCCESS'),
  (8031, 8023, 'String', 'ERR003', 'SMS roaming service is not on for ${subscriber}', 'ERROR'),
  (8032, 8023, 'String', '$ELSE', 'SMS roaming not cancelled for ${subscriber}', 'ERROR'),
  (8033, 8030, 'String', '%He thong se gui%', 'Handset settings (${type}) are sent to ${subscriber}', 'SUCCESS'),
  (8034, 8030, 'String', '%khong ho tro%', 'The handset of ${subscriber} takes no ${type} settings by SMS', 'ERROR'),
  (8035, 8030, 'String', '$ELSE', 'Handset settings (${type}) not sent to ${subscriber}', 'ERROR'),
  (8040, 8040, 'String', '$EMPTY', 'The handset of ${subscriber} is unknown', 'ERROR'),
  (8041, 8040, 'String', 'VMS%', 'The handset of ${subscriber} could not be read', 'ERROR'),
  (8042, 8040, 'String', '$ELSE', 'Handset model of ${subscriber}', 'SUCCESS');
-- ---------------------------------------------------------------- handset and voucher promotions (ovi)
-- voucher code rules (DataPromotion takes the first whose CONDITIONAL matches the PIN,
-- NokiaC3_Promotion all of them by ORDERED): a PIN starting with "a" is a data voucher
-- (registered once in 180 days), one starting with "c3" a Nokia C3 PIN
CREATE SCHEMA IF NOT EXISTS gprs_ovi;
CREATE TABLE IF NOT EXISTS gprs_ovi.vouchercode_rules(ordered NUMBER(5) PRIMARY KEY,
  conditional VARCHAR2(200), day_to_check NUMBER(5), dayseffect NUMBER(5), prom_code VARCHAR2(20),
  pck_code VARCHAR2(20));
MERGE INTO gprs_ovi.vouchercode_rules KEY(ordered) VALUES (1, 'A%', 180, 90, '10372', 'GPD30'),
  (2, 'C3%', 0, 30, '10380', 'NKC3');
-- the vouchers of a promotion (VMS_PROMOTION_NEW.insertDataTest writes GPRS_OVI.<table>)
CREATE TABLE IF NOT EXISTS gprs_ovi.vms_vouchers(pin_number VARCHAR2(50), serie VARCHAR2(50),
  package_code VARCHAR2(20), hand_phone_type VARCHAR2(50), start_date DATE, expire_date DATE,
  end_date DATE, mobile VARCHAR2(20), reg_date DATE, reg_status VARCHAR2(5));
-- Nokia Speed Way: wrong tries of a number and the numbers locked after the third
-- (NokiaSpeedWay.logAndLockMsisdn1)
CREATE TABLE IF NOT EXISTS gprs_ovi.nokia_spw_his(item VARCHAR2(50), type VARCHAR2(5), time DATE);
CREATE TABLE IF NOT EXISTS gprs_ovi.nokia_spw_lock_msisdn(msisdn VARCHAR2(20), time DATE);
-- the promotion tables as the ovi classes use them: a PIN's msisdn, pin_number (the PIN
-- itself, by which registrations are joined to PINs), invisible to SELECT * and to an INSERT
-- without columns; registration and try ids from their sequences
ALTER TABLE promotion_pin ADD COLUMN IF NOT EXISTS msisdn VARCHAR2(20) INVISIBLE;
ALTER TABLE promotion_pin ADD COLUMN IF NOT EXISTS pin_number VARCHAR2(50) INVISIBLE GENERATED ALWAYS AS (pin);
ALTER TABLE promotion_reg ADD COLUMN IF NOT EXISTS pin_number VARCHAR2(50) INVISIBLE GENERATED ALWAYS AS (pin);
ALTER TABLE promotion_reg ALTER COLUMN promotion_reg_id SET DEFAULT promotion_reg_seq.NEXTVAL;
ALTER TABLE promotion_pin_his ALTER COLUMN id SET DEFAULT promotion_pin_his_seq.NEXTVAL;
ALTER TABLE promotion_imei_his ALTER COLUMN id SET DEFAULT promotion_imei_his_seq.NEXTVAL;
-- the promotions (promotion_name_id = serviceid) and their PINs and IMEIs, added once
MERGE INTO promotion_name KEY(promotion_name_id) VALUES
  (601, 601, 'Data voucher', DATE '2020-01-01', DATE '2099-12-31', 1, 'GPD30', 'DATAPROM'),
  (602, 602, 'Mobile TV voucher', DATE '2020-01-01', DATE '2099-12-31', 2, 'HTC', 'MTVPROM'),
  (603, 603, 'Nokia C3', DATE '2020-01-01', DATE '2099-12-31', 2, 'NKC3', 'NOKIAC3'),
  (604, 604, 'HTC1', DATE '2020-01-01', DATE '2099-12-31', 2, 'HTC1', 'HTC1'),
  (605, 605, 'Nokia Speed Way', DATE '2020-01-01', DATE '2099-12-31', 2, 'NSW', 'NSW'),
  (606, 606, 'VMS voucher', DATE '2020-01-01', DATE '2099-12-31', 1, 'GPD30', 'VMSPROM'),
  (607, 607, 'VMS postpaid voucher', DATE '2020-01-01', DATE '2099-12-31', 1, 'GPD90', 'VMSNEW');
INSERT INTO promotion_pin(promotion_name_id, pin, status) SELECT * FROM (VALUES
  (601, 'a6010001', 0), (601, 'a6010002', 0), (602, 'm6020001', 0), (602, 'm6020002', 0),
  (602, 'i6020001', 0), (603, 'c36030001', 0), (603, 'c36030002', 0), (603, 'c36030003', 0),
  (604, 'h6040001', 0), (604, 'h6040002', 0), (604, 'h6040003', 0), (605, 'n6050001', 0),
  (605, 'n6050002', 0), (606, 'v6060001', 0), (606, 'v6060002', 0), (607, 'w6070001', 0),
  (607, 'w6070002', 0)) v(id, pin, status)
  WHERE NOT EXISTS (SELECT 1 FROM promotion_pin p WHERE p.promotion_name_id = v.id AND p.pin = v.pin);
INSERT INTO promotion_imei(promotion_name_id, imei, status) SELECT * FROM (VALUES
  (602, '356020000000001', 0), (602, '356020000000002', 0), (602, '356020000000003', 0),
  (603, '356030000000001', 0), (603, '356030000000002', 0), (604, '356040000000001', 0),
  (604, '356040000000002', 0), (604, '356040000000003', 0), (605, '356050000000001', 0),
  (605, '356050000000002', 0)) v(id, imei, status)
  WHERE NOT EXISTS (SELECT 1 FROM promotion_imei i WHERE i.promotion_name_id = v.id AND i.imei = v.imei);

-- services 600-607: the package by the 3G gateway (Telsoft stand-in) and the promotions
MERGE INTO services KEY(serviceid) VALUES (600, 'PROM', 'Promotion packages', 'log/prom/', 1),
  (601, 'DATAPROM', 'Data voucher', 'log/DataPromotion/', 1),
  (602, 'MTVPROM', 'Mobile TV voucher', 'log/Data_MobileTV_Promotion/', 1),
  (603, 'NOKIAC3', 'Nokia C3 promotion', 'log/NokiaC3/', 1), (604, 'HTC1', 'HTC1 promotion', 'log/HTC1/', 1),
  (605, 'NSW', 'Nokia Speed Way promotion', 'log/NokiaSpeedWay/', 1),
  (606, 'VMSPROM', 'VMS voucher (PromReg)', 'log/VmsPromotion/', 1),
  (607, 'VMSNEW', 'VMS postpaid voucher', 'log/VmsPromotionNew/', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description, command_type) KEY(user_commandid) VALUES
  (6001, 600, 'T', 'neo.gate.service.action.ovi.Prom', 'register(${subscriber:String},${package:String})',
   'subscriber', 'prom.reg -subscriber=${subscriber} -package=${package}', 'package ${package} for ${subscriber}', 'ACTIVE'),
  (6002, 600, 'T', 'neo.gate.service.action.ovi.Prom', 'unregister(${subscriber:String},${package:String})',
   'subscriber', 'prom.unreg -subscriber=${subscriber} -package=${package}', 'package ${package} off for ${subscriber}', 'INACTIVE'),
  (6101, 601, 'T', 'neo.gate.service.action.ovi.DataPromotion',
   'register(${subscriber:String},${pin:String},${imei:String},{F:String},{DATAPROM_VOUCHERS:String},{DATAPROM_IMEI:String},{DATAPROM_REGED:String})',
   'subscriber', 'dataprom.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'data voucher ${pin} for ${subscriber}', 'ACTIVE'),
  (6201, 602, 'T', 'neo.gate.service.action.ovi.Data_MobileTV_Prom',
   'register(${subscriber:String},${pin:String},${imei:String},{F:String},{MTV_VOUCHERS:String},{MTV_IMEI:String},{MTV_REGED:String})',
   'subscriber', 'mtvprom.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'mobile TV voucher ${pin} for ${subscriber}', 'ACTIVE'),
  (6301, 603, 'T', 'neo.gate.service.action.ovi.NokiaC3_Promotion', 'register(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'nokiac3.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'Nokia C3 ${pin} for ${subscriber}', 'ACTIVE'),
  (6302, 603, 'T', 'neo.gate.service.action.ovi.NokiaC3_Promotion', 'register2s(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'nokiac3.reg2s -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'Nokia C3 ${pin} for ${subscriber}', 'ACTIVE'),
  (6401, 604, 'T', 'neo.gate.service.action.ovi.HTC1', 'register(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htc1.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTC1 ${pin} for ${subscriber}', 'ACTIVE'),
  (6402, 604, 'T', 'neo.gate.service.action.ovi.HTC1', 'registerMG(${subscriber:String},${package:String})',
   'subscriber', 'htc1.regmg -subscriber=${subscriber} -package=${package}', 'HTC1 ${package} for ${subscriber}', 'ACTIVE'),
  (6403, 604, 'T', 'neo.gate.service.action.ovi.HTC1', 'unlock(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htc1.unlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTC1 unlock for ${subscriber}', ''),
  (6501, 605, 'T', 'neo.gate.service.action.ovi.NokiaSpeedWay', 'register(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'nsw.reg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'Nokia Speed Way ${pin} for ${subscriber}', 'ACTIVE'),
  (6502, 605, 'T', 'neo.gate.service.action.ovi.NokiaSpeedWay', 'unlock(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'nsw.unlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'Nokia Speed Way unlock for ${subscriber}', ''),
  (6601, 606, 'T', 'neo.gate.service.action.ovi.VMS_Promotion',
   'reg(${subscriber:String},${pin:String},{VMS_VOUCHERS:String},{GPD30:String},{10372:String},{VMSPROM:String},{VMS:String},{1:int},{30:int},{F:String})',
   'subscriber', 'vms.reg -subscriber=${subscriber} -pin=${pin}', 'VMS voucher ${pin} for ${subscriber}', 'ACTIVE'),
  (6701, 607, 'T', 'neo.gate.service.action.ovi.VMS_PROMOTION_NEW',
   'register(${subscriber:String},${pin:String},{10390:String},{GPD90:String},{30:int},{30:int},{T:String},{VMS_VOUCHERS:String})',
   'subscriber', 'vmsnew.reg -subscriber=${subscriber} -pin=${pin}', 'VMS postpaid voucher ${pin} for ${subscriber}', 'ACTIVE');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 6000 AND 6999;
-- the 3G gateway (Telsoft stand-in) with its package command; HTC1 resends 3g.mobtype for the
-- phone type; PromReg (Axis stand-in); VMS_PROMOTION_NEW is LOCAL (billing database)
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, ipclient,
  checkprofile, time_out, url_ws, p1, v1, p2, v2, p3, v3, p4, v4, p5, v5) KEY(user_command_id)
  SELECT user_commandid, CASE user_commandid WHEN 6701 THEN 1 ELSE 4 END, '127.0.0.1',
  CASE user_commandid WHEN 6601 THEN '8081' ELSE '8080' END, 'vas_vms', 'vas_vms', NULL, 0, 30000,
  CASE user_commandid WHEN 6601 THEN 'http://127.0.0.1:8081/axis/services/PromReg' ELSE 'http://127.0.0.1:8080/soap' END,
  'servicecode', '999', 'groupcode', CASE serviceid WHEN 600 THEN 'PROM' ELSE 'KM' || serviceid END,
  'command', CASE user_commandid WHEN 6002 THEN 'HUY PROM' WHEN 6001 THEN 'DK PROM' ELSE 'DK MIKM' END,
  'sourcecode', 'VAS', CASE WHEN user_commandid BETWEEN 6401 AND 6403 THEN 'usercommand' END,
  CASE WHEN user_commandid BETWEEN 6401 AND 6403 THEN '3g.mobtype -subscriber={0} -user=vas_vms -password=vas_vms' END
  FROM user_commands WHERE user_commandid BETWEEN 6000 AND 6999;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 6000 AND 6999;
MERGE INTO response_messages KEY(id) VALUES
  (6001, 6001, 'String', 'Success', 'Package ${package} registered for ${subscriber}', 'SUCCESS'),
  (6002, 6001, 'String', '$ELSE', 'Package ${package} not registered for ${subscriber}', 'ERROR'),
  (6003, 6002, 'String', 'Success', 'Package ${package} cancelled for ${subscriber}', 'SUCCESS'),
  (6004, 6002, 'String', '$ELSE', 'Package ${package} not cancelled for ${subscriber}', 'ERROR'),
  (6101, 6101, 'String', 'KQ01', 'Voucher ${pin} registered for ${subscriber}', 'SUCCESS'),
  (6102, 6101, 'String', '$ELSE', 'Voucher ${pin} not registered for ${subscriber}', 'ERROR'),
  (6201, 6201, 'String', 'KQ01', 'Voucher ${pin} registered for ${subscriber}', 'SUCCESS'),
  (6202, 6201, 'String', 'KQ10', 'Voucher ${pin} registered for ${subscriber}', 'SUCCESS'),
  (6203, 6201, 'String', '$ELSE', 'Voucher ${pin} not registered for ${subscriber}', 'ERROR'),
  (6301, 6301, 'String', 'KQ01', 'Nokia C3 promotion registered for ${subscriber}', 'SUCCESS'),
  (6302, 6301, 'String', '$ELSE', 'Nokia C3 promotion not registered for ${subscriber}', 'ERROR'),
  (6303, 6302, 'String', 'KQ01', 'Nokia C3 promotion registered for ${subscriber}', 'SUCCESS'),
  (6304, 6302, 'String', '$ELSE', 'Nokia C3 promotion not registered for ${subscriber}', 'ERROR'),
  (6401, 6401, 'String', 'E0:%', 'HTC1 promotion registered for ${subscriber}', 'SUCCESS'),
  (6402, 6401, 'String', 'E011%', 'HTC1: ${subscriber} to choose DHD1 or DHD2', 'SUCCESS'),
  (6403, 6401, 'String', '$ELSE', 'HTC1 promotion not registered for ${subscriber}', 'ERROR'),
  (6404, 6402, 'String', 'E0:%', 'HTC1 ${package} registered for ${subscriber}', 'SUCCESS'),
  (6405, 6402, 'String', '$ELSE', 'HTC1 ${package} not registered for ${subscriber}', 'ERROR'),
  (6406, 6403, 'int', '0', 'HTC1 tries of ${subscriber} cleared', 'SUCCESS'),
  (6407, 6403, 'int', '$ELSE', 'HTC1 tries of ${subscriber} not cleared', 'ERROR'),
  (6501, 6501, 'String', 'E0:%', 'Nokia Speed Way promotion registered for ${subscriber}', 'SUCCESS'),
  (6502, 6501, 'String', '$ELSE', 'Nokia Speed Way promotion not registered for ${subscriber}', 'ERROR'),
  (6503, 6502, 'int', '0', 'Nokia Speed Way tries of ${subscriber} cleared', 'SUCCESS'),
  (6504, 6502, 'int', '$ELSE', 'Nokia Speed Way tries of ${subscriber} not cleared', 'ERROR'),
  (6601, 6601, 'String', 'KQ01', 'Voucher ${pin} registered for ${subscriber}', 'SUCCESS'),
  (6602, 6601, 'String', '$ELSE', 'Voucher ${pin} not registered for ${subscriber}', 'ERROR'),
  (6701, 6701, 'String', 'KQ01', 'Voucher ${pin} registered for ${subscriber}', 'SUCCESS'),
  (6702, 6701, 'String', '$ELSE', 'Voucher ${pin} not registered for ${subscriber}', 'ERROR');
-- ---------------------------------------------------------------- SMS Plus, KNBB, MCA, HTC/Samsung promotions
MERGE INTO services KEY(serviceid) VALUES (900, 'MPLUS', 'SMS Plus self-care', 'log/mplus', 1),
  (901, 'KNBB', 'Friend groups', 'log/knbb', 1), (902, 'MCA', 'Missed-call alert', 'log/mca', 1);
-- SMS Plus (mplus.SmsClient) at the M+ stand-in; packages SMB, SMF, SMC, SMD, SMA
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (9001, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'Register(${subscriber:String},${package:String})',
   'subscriber', 'mplusreg -subscriber=${subscriber} -package=${package}', 'SMS Plus ${package} for ${subscriber}'),
  (9002, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'UnRegister(${subscriber:String},${package:String})',
   'subscriber', 'mplusunreg -subscriber=${subscriber} -package=${package}', 'SMS Plus ${package} off for ${subscriber}'),
  (9003, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'BarringAdd(${subscriber:String},${number:String})',
   'subscriber', 'mplusbar -subscriber=${subscriber} -number=${number}', 'bar ${number} for ${subscriber}'),
  (9004, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'BarringRem(${subscriber:String},${number:String})',
   'subscriber', 'mplusunbar -subscriber=${subscriber} -number=${number}', 'unbar ${number} for ${subscriber}'),
  (9005, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'BarringKey(${subscriber:String},${key:String})',
   'subscriber', 'mpluskey -subscriber=${subscriber} -key=${key}', 'bar keywords ${key} for ${subscriber}'),
  (9006, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'BarringRemKey(${subscriber:String},${key:String})',
   'subscriber', 'mplusunkey -subscriber=${subscriber} -key=${key}', 'unbar keyword ${key} for ${subscriber}'),
  (9007, 900, 'T', 'neo.gate.service.action.mplus.SmsClient',
   'BarringTime(${subscriber:String},${begin:String},${end:String})', 'subscriber',
   'mplustime -subscriber=${subscriber} -begin=${begin} -end=${end}', 'bar ${begin}-${end} for ${subscriber}'),
  (9008, 900, 'T', 'neo.gate.service.action.mplus.SmsClient',
   'BarringRemTime(${subscriber:String},${begin:String},${end:String})', 'subscriber',
   'mplusuntime -subscriber=${subscriber} -begin=${begin} -end=${end}', 'unbar ${begin}-${end} for ${subscriber}'),
  (9009, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'AutoMsg(${subscriber:String},${text:String})',
   'subscriber', 'mplusauto -subscriber=${subscriber} -text=${text}', 'auto reply for ${subscriber}'),
  (9010, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'CopyAdd(${subscriber:String},${number:String})',
   'subscriber', 'mpluscopy -subscriber=${subscriber} -number=${number}', 'copy to ${number} for ${subscriber}'),
  (9011, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'CopyRem(${subscriber:String},${number:String})',
   'subscriber', 'mplusuncopy -subscriber=${subscriber} -number=${number}', 'no copy to ${number} for ${subscriber}'),
  (9012, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'CopyTC(${subscriber:String},${from:String})',
   'subscriber', 'mpluscopyrefuse -subscriber=${subscriber} -from=${from}', '${subscriber} refuses copies of ${from}'),
  (9013, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'ForwardAdd(${subscriber:String},${number:String})',
   'subscriber', 'mplusfw -subscriber=${subscriber} -number=${number}', 'forward to ${number} for ${subscriber}'),
  (9014, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'ForwardRem(${subscriber:String},${number:String})',
   'subscriber', 'mplusunfw -subscriber=${subscriber} -number=${number}', 'no forward to ${number} for ${subscriber}'),
  (9015, 900, 'T', 'neo.gate.service.action.mplus.SmsClient', 'ForwardTc(${subscriber:String},${from:String})',
   'subscriber', 'mplusfwrefuse -subscriber=${subscriber} -from=${from}', '${subscriber} refuses forwards of ${from}');
-- KNBB friend groups (knbb.KnbbClient) and MCA missed-call alert (mca.MCAClient): EJB
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (9101, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'checkGroup(${subscriber:String})', 'subscriber',
   'knbbcheck -subscriber=${subscriber}', 'friend group of ${subscriber}?'),
  (9102, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'groupView(${subscriber:String})', 'subscriber',
   'knbbview -subscriber=${subscriber}', 'friend group of ${subscriber}'),
  (9103, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'createGroup(${subscriber:String})', 'subscriber',
   'knbbcreate -subscriber=${subscriber}', 'new friend group of ${subscriber}'),
  (9104, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'removeGroup(${subscriber:String})', 'subscriber',
   'knbbremove -subscriber=${subscriber}', 'friend group of ${subscriber} removed'),
  (9105, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'addMemberToGroup(${subscriber:String},${member:String})',
   'subscriber', 'knbbadd -subscriber=${subscriber} -member=${member}', '${member} into the group of ${subscriber}'),
  (9106, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'remMemberFromGroup(${subscriber:String},${member:String})',
   'subscriber', 'knbbdel -subscriber=${subscriber} -member=${member}', '${member} out of the group of ${subscriber}'),
  (9107, 901, 'T', 'neo.gate.service.action.knbb.KnbbClient', 'checkMemberToInsert(${subscriber:String},${member:String})',
   'subscriber', 'knbbcheckmember -subscriber=${subscriber} -member=${member}', 'may ${member} join ${subscriber}?'),
  (9201, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'isMcaRegisted(${subscriber:String})', 'subscriber',
   'mcastatus -subscriber=${subscriber}', 'MCA status of ${subscriber}'),
  (9202, 902, 'T', 'neo.gate.service.action.mca.MCAClient',
   'McaRegister(${subscriber:String},${text:String},${notify:boolean},${added:boolean},${group:boolean})', 'subscriber',
   'mcareg -subscriber=${subscriber} -notify=${notify} -added=${added} -group=${group} -text=${text}',
   'MCA for ${subscriber}'),
  (9203, 902, 'T', 'neo.gate.service.action.mca.MCAClient',
   'McaUpdater(${subscriber:String},${text:String},${notify:boolean},${added:boolean},${group:boolean})', 'subscriber',
   'mcaupdate -subscriber=${subscriber} -notify=${notify} -added=${added} -group=${group} -text=${text}',
   'MCA settings of ${subscriber}'),
  (9204, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'McaRemove(${subscriber:String})', 'subscriber',
   'mcaunreg -subscriber=${subscriber}', 'MCA off for ${subscriber}'),
  (9205, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getMcaProfile(${subscriber:String})', 'subscriber',
   'mcaprofile -subscriber=${subscriber}', 'MCA profile of ${subscriber}'),
  (9206, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getMcaHistory(${subscriber:String})', 'subscriber',
   'mcahistory -subscriber=${subscriber}', 'missed calls of ${subscriber}'),
  (9207, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'addNotifyNumber(${subscriber:String},${number:String})',
   'subscriber', 'mcanotifyadd -subscriber=${subscriber} -number=${number}', 'notify ${number} for ${subscriber}'),
  (9208, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getListNotifyMeNumber(${subscriber:String})',
   'subscriber', 'mcanotifylist -subscriber=${subscriber}', 'numbers to notify of ${subscriber}'),
  (9209, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'delNotifyNumber(${subscriber:String},${number:String})',
   'subscriber', 'mcanotifydel -subscriber=${subscriber} -number=${number}', 'no notify ${number} for ${subscriber}'),
  (9210, 902, 'T', 'neo.gate.service.action.mca.MCAClient',
   'addGroup(${subscriber:String},${group:String},${member:String},${text:String})', 'subscriber',
   'mcagroupadd -subscriber=${subscriber} -group=${group} -member=${member} -text=${text}',
   'MCA group ${group} of ${subscriber}'),
  (9211, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'addMember(${group:String},${subscriber:String},${member:String})',
   'subscriber', 'mcamemberadd -subscriber=${subscriber} -group=${group} -member=${member}',
   '${member} into MCA group ${group} of ${subscriber}'),
  (9212, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getListGroup(${subscriber:String})', 'subscriber',
   'mcagrouplist -subscriber=${subscriber}', 'MCA groups of ${subscriber}'),
  (9213, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getListMemberGroup(${subscriber:String},${group:String})',
   'subscriber', 'mcamemberlist -subscriber=${subscriber} -group=${group}', 'members of MCA group ${group} of ${subscriber}'),
  (9214, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'delMember(${member:String},${id:long})', 'member',
   'mcamemberdel -member=${member} -id=${id}', '${member} out of MCA group ${id}'),
  (9215, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'delGroup(${id:long})', '', 'mcagroupdel -id=${id}',
   'MCA group ${id} removed'),
  (9216, 902, 'T', 'neo.gate.service.action.mca.MCAClient',
   'editGroup(${subscriber:String},${id:long},${group:String},${text:String})', 'subscriber',
   'mcagroupedit -subscriber=${subscriber} -id=${id} -group=${group} -text=${text}', 'MCA group ${id} of ${subscriber}'),
  (9217, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'addBlackMember(${subscriber:String},${number:String})',
   'subscriber', 'mcablackadd -subscriber=${subscriber} -number=${number}', 'black list ${number} for ${subscriber}'),
  (9218, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'delBlackMember(${subscriber:String},${number:String})',
   'subscriber', 'mcablackdel -subscriber=${subscriber} -number=${number}', 'unlist ${number} for ${subscriber}'),
  (9219, 902, 'T', 'neo.gate.service.action.mca.MCAClient', 'getListBlackMember(${subscriber:String})', 'subscriber',
   'mcablacklist -subscriber=${subscriber}', 'black list of ${subscriber}');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 9001 AND 9299;
-- M+ at 127.0.0.1:8082 (WEBSERVICE); KNBB and MCA in the registry on 127.0.0.1:1099 (EJB)
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, checkprofile, time_out, url_ws,
  lookup) KEY(user_command_id)
  SELECT user_commandid, CASE WHEN user_commandid < 9100 THEN 4 ELSE 5 END, '127.0.0.1',
  CASE WHEN user_commandid < 9100 THEN '8082' ELSE '1099' END, 0, 30000,
  CASE WHEN user_commandid < 9100 THEN 'http://127.0.0.1:8082/services/UserManagerService' END,
  CASE WHEN user_commandid BETWEEN 9100 AND 9199 THEN 'neo/vms/knbb' WHEN user_commandid >= 9200 THEN 'McaBean' END
  FROM user_commands WHERE user_commandid BETWEEN 9001 AND 9299;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 9001 AND 9299;
-- SMS Plus and KNBB answer "0:..." when done; MCA 1 done, 2 already registered, 3 not registered
MERGE INTO response_messages KEY(id)
  SELECT user_commandid, user_commandid, 'String', '0:%', 'Done for ${subscriber}', 'SUCCESS' FROM user_commands
  WHERE user_commandid BETWEEN 9001 AND 9199;
MERGE INTO response_messages KEY(id)
  SELECT user_commandid + 500, user_commandid, 'String', '$ELSE', 'Not done for ${subscriber}', 'ERROR'
  FROM user_commands WHERE user_commandid BETWEEN 9001 AND 9199;
MERGE INTO response_messages KEY(id) VALUES
  (9202, 9202, 'int', '1', 'MCA registered for ${subscriber}', 'SUCCESS'),
  (9702, 9202, 'int', '2', 'MCA: ${subscriber} is already registered', 'ERROR'),
  (9722, 9202, 'int', '$ELSE', 'MCA registration failed for ${subscriber}', 'ERROR'),
  (9204, 9204, 'int', '1', 'MCA cancelled for ${subscriber}', 'SUCCESS'),
  (9704, 9204, 'int', '3', 'MCA: ${subscriber} is not registered', 'ERROR'),
  (9724, 9204, 'int', '$ELSE', 'MCA cancel failed for ${subscriber}', 'ERROR');
MERGE INTO response_messages KEY(id)
  SELECT user_commandid + 500, user_commandid, 'int', '1', 'MCA: done', 'SUCCESS' FROM user_commands
  WHERE user_commandid IN (9203, 9207, 9209, 9210, 9211, 9214, 9215, 9216, 9217, 9218);
MERGE INTO response_messages KEY(id)
  SELECT user_commandid + 520, user_commandid, 'int', '$ELSE', 'MCA: not done', 'ERROR' FROM user_commands
  WHERE user_commandid IN (9203, 9207, 9209, 9210, 9211, 9214, 9215, 9216, 9217, 9218);
-- HTC and Samsung promotions over the promotion tables: HTCS (903), HTCWS and its cancel
-- (904), Samsung (905), Samsung 2 (906); a promotion's serviceid is its service. Samsung reads
-- the charge code of an imei as chargecode, the HTCWS cancel records its cancels.
ALTER TABLE promotion_imei ADD COLUMN IF NOT EXISTS chargecode VARCHAR2(20) INVISIBLE GENERATED ALWAYS AS (charge_code);
CREATE TABLE IF NOT EXISTS promotion_cancel(id NUMBER(15) PRIMARY KEY, promotion_name_id NUMBER(10),
  msisdn VARCHAR2(20), updatetime DATE DEFAULT SYSDATE);
CREATE SEQUENCE IF NOT EXISTS promotion_cancel_seq;
MERGE INTO promotion_name(promotion_name_id, serviceid, name, start_date, end_date) KEY(promotion_name_id) VALUES
  (903, 903, 'HTCS', DATE '2020-01-01', DATE '2099-12-31'), (904, 904, 'HTCWS', DATE '2020-01-01', DATE '2099-12-31'),
  (905, 905, 'SAMSUNG', DATE '2020-01-01', DATE '2099-12-31'), (906, 906, 'SAMSUNG2', DATE '2020-01-01', DATE '2099-12-31');
INSERT INTO promotion_pin(promotion_name_id, pin, status)
  SELECT * FROM (VALUES (903, 'htcpin0001', 0), (903, 'htcpin0002', 0), (904, 'wspin0001', 0), (904, 'wspin0002', 0),
  (905, 'sspin0001', 0), (905, 'sspin0002', 0), (906, 'ss2pin0001', 0), (906, 'ss2pin0002', 0)) v(id, pin, status)
  WHERE NOT EXISTS (SELECT 1 FROM promotion_pin p WHERE p.promotion_name_id = v.id AND p.pin = v.pin);
INSERT INTO promotion_imei(promotion_name_id, imei, status, charge_code)
  SELECT * FROM (VALUES (903, '356900000000001', 0, NULL), (903, '356900000000002', 0, NULL),
  (904, '356900000000011', 0, NULL), (904, '356900000000012', 0, NULL), (905, '356900000000021', 0, 'GS2'),
  (905, '356900000000022', 0, 'GTAB6')) v(id, imei, status, chargecode)
  WHERE NOT EXISTS (SELECT 1 FROM promotion_imei p WHERE p.promotion_name_id = v.id AND p.imei = v.imei);
MERGE INTO services KEY(serviceid) VALUES (903, 'HTCS', 'HTC promotion HTCS', 'log/HTCS', 1),
  (904, 'HTCWS', 'HTC promotion HTCWS', 'log/WS', 1), (905, 'SAMSUNG', 'Samsung promotion', 'log/NewSamsung', 1),
  (906, 'SAMSUNG2', 'Samsung promotion 2', 'log/SamsungC2', 1);
MERGE INTO user_commands(user_commandid, serviceid, active, class_name, method, msisdn_variable,
  user_request, description) KEY(user_commandid) VALUES
  (9301, 903, 'T', 'neo.gate.service.action.htcs.HTCS', 'register(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htcsreg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTCS for ${subscriber}'),
  (9302, 903, 'T', 'neo.gate.service.action.htcs.HTCS', 'registerMG(${subscriber:String},${package:String})',
   'subscriber', 'htcsregmg -subscriber=${subscriber} -package=${package}', 'HTCS ${package} for ${subscriber}'),
  (9303, 903, 'T', 'neo.gate.service.action.htcs.HTCS', 'unregister(${subscriber:String},${code:String})',
   'subscriber', 'htcsunreg -subscriber=${subscriber} -code=${code}', 'HTCS ${code} off for ${subscriber}'),
  (9304, 903, 'T', 'neo.gate.service.action.htcs.HTCS', 'unlock(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htcsunlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTCS unlock ${subscriber}'),
  (9401, 904, 'T', 'neo.gate.service.action.newhtc.WS', 'register(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htcwsreg -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTCWS for ${subscriber}'),
  (9404, 904, 'T', 'neo.gate.service.action.newhtc.WS', 'unlock(${subscriber:String},${pin:String},${imei:String})',
   'subscriber', 'htcwsunlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'HTCWS unlock ${subscriber}'),
  (9402, 904, 'T', 'neo.gate.service.action.newhtc.WSCancel', 'doCancelHTCVasgate(${subscriber:String})',
   'subscriber', 'htcwscancel -subscriber=${subscriber}', 'HTCWS cancel for ${subscriber}'),
  (9403, 904, 'T', 'neo.gate.service.action.newhtc.WSCancel', 'doCancelHTC4999(${subscriber:String})',
   'subscriber', 'htcwscancel4999 -subscriber=${subscriber}', 'HTCWS package off for ${subscriber}'),
  (9501, 905, 'T', 'neo.gate.service.action.newsamsung.NewSamsung',
   'register(${subscriber:String},${code:String},${imei:String},${pin:String})', 'subscriber',
   'samsungreg -subscriber=${subscriber} -code=${code} -imei=${imei} -pin=${pin}', 'Samsung ${code} for ${subscriber}'),
  (9502, 905, 'T', 'neo.gate.service.action.newsamsung.NewSamsung', 'unregister(${subscriber:String})',
   'subscriber', 'samsungunreg -subscriber=${subscriber}', 'Samsung off for ${subscriber}'),
  (9503, 905, 'T', 'neo.gate.service.action.newsamsung.NewSamsung',
   'unlock(${subscriber:String},${imei:String},${pin:String})', 'subscriber',
   'samsungunlock -subscriber=${subscriber} -pin=${pin} -imei=${imei}', 'Samsung unlock ${subscriber}'),
  (9601, 906, 'T', 'neo.gate.service.action.newsamsung.SamsungClient2', 'register(${subscriber:String},${pin:String})',
   'subscriber', 'samsung2reg -subscriber=${subscriber} -pin=${pin}', 'Samsung 2 for ${subscriber}');
MERGE INTO charge_service KEY(user_command_id)
  SELECT user_commandid, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0' FROM user_commands
  WHERE user_commandid BETWEEN 9300 AND 9699;
-- the Telsoft stand-in at 127.0.0.1:8080, account 994; the package action's parameters,
-- the cancels and unregisters with HUY
MERGE INTO protocols_param(user_command_id, protocolid, hostname, portname, username, password, checkprofile,
  time_out, url_ws, p1, v1, p2, v2, p3, v3, p4, v4) KEY(user_command_id)
  SELECT user_commandid, 4, '127.0.0.1', '8080', '994', '994', 0, 30000, 'http://127.0.0.1:8080/soap',
  'servicecode', '999', 'groupcode', 'DATA', 'command',
  CASE WHEN user_commandid IN (9303, 9402, 9403, 9502) THEN 'HUY MIKM' ELSE 'DK MIKM' END, 'sourcecode', '994'
  FROM user_commands WHERE user_commandid BETWEEN 9300 AND 9699;
MERGE INTO check_profile KEY(user_command_id)
  SELECT user_commandid, 0, '' FROM user_commands WHERE user_commandid BETWEEN 9300 AND 9699;
-- registrations answer E0:... when done; unregisters the partner's MIKM_HUY_SUCCESS (rule ids
-- 9801-9831 and 9851-9881)
MERGE INTO response_messages KEY(id)
  SELECT 9800 + (TRUNC(user_commandid / 100) - 93) * 10 + MOD(user_commandid, 100), user_commandid, 'String', CASE WHEN user_commandid IN (9303, 9403, 9502) THEN '%HUY_SUCC%'
  WHEN user_commandid = 9402 THEN 'E002:OK' WHEN user_commandid IN (9304, 9404, 9503) THEN '0' WHEN user_commandid = 9601 THEN 'Success%'
  ELSE 'E0:%' END, 'Done for ${subscriber}', 'SUCCESS' FROM user_commands WHERE user_commandid BETWEEN 9300 AND 9699;
MERGE INTO response_messages KEY(id)
  SELECT 9850 + (TRUNC(user_commandid / 100) - 93) * 10 + MOD(user_commandid, 100), user_commandid, 'String', '$ELSE', 'Not done for ${subscriber}', 'ERROR'
  FROM user_commands WHERE user_commandid BETWEEN 9300 AND 9699;
