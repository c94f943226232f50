package neo.gate.service.db.flex;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import neo.gate.util.mis.StringUtil;

/**
 * <p>
 * Title: DbTractionAccessor
 * </p>
 * <p>
 * Description:
 * </p>
 */
public class DbTractionAccessor {
  // use database transaction management
  private DBTransactionManager dbTrans;
  // database connect pool name
  private String center;
  // auto commit flag
  private boolean commit = true;
  // database configuration file
  String file = "neo/gate/service/connector/db/pool/dbpool.properties";
  /**
   * Creates an instance of a database accessor.
   * center = dbsync default database connection pool
   */
  public DbTractionAccessor() {
    this.center = "dbsync";
  }
  /**
   * Creates an instance of a database accessor.
   * 
   * @param center
   *          database connection pool, if the database(SQL statement) to
   *          operations belongs to a transaction and connection pool if used,
   *          it must be known which connection is used for this operation. This
   *          is done by using the unique service name of the client.
   * @param commit
   *          whether the SQL statement is submitted automatically
   */
  public DbTractionAccessor(String center, boolean commit) {
    this.center = center;
    this.commit = commit;
  }
  /**
   * Creates an instance of a database accessor.
   * 
   * @param center
   *          database connection pool, if the database(SQL statement) to
   *          operations belongs to a transaction and connection pool if used,
   *          it must be known which connection is used for this operation. This
   *          is done by using the unique service name of the client.
   * @param filename
   *          database configuration file file.
   */
  public DbTractionAccessor(String center, String filename) {
    this.center = center;
    this.file = filename;
  }
  /**
   * Advance read rows from a table in the database using only the selection
   * colums passed into the method.
   * 
   * @param table
   *          the table to read data from.
   * @param columns
   *          the colums used for the query.
   * @param selectionRows
   *          maybe more query condition rows or much the query condition row,
   *          but rows isn't more query from much tables.
   * @param sortColumns
   *          maybe more sort columns.
   * @return a list containing Row objects read from a table, empty if no data
   *         found.
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public List advanceRead(String table, String[] columns, Row[] selectionRows, String[] sortColumns)
      throws DataException {
    // declarations
    Statement statement = null;
    ResultSet resultSet = null;
    Connection connection = null;

    try {
      // Generate an sql stmt
      StringBuffer buffer = new StringBuffer();
      buffer.append("SELECT ");
      if (columns != null) {
        for (int i = 0; i < columns.length; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          buffer.append(columns[i]);
        }
      } else {// There are not columns
        buffer.append(" * ");
      }

      buffer.append(" FROM ");
      buffer.append(table);
      // Append the where clause if selection is not null
      if (selectionRows != null) {
        // only query one table, so should OR query union.
        for (int row = 0; row < selectionRows.length; row++) {
          if (selectionRows[row] != null) {
            String genWhereClause = generateLikeClause(selectionRows[row]);
            String currentQuery = buffer.toString();
            if (currentQuery.endsWith(table)) {
              buffer.append(genWhereClause);
            } else {
              buffer.append(generateLikeClause(selectionRows[row], 1));
            }
          }
        }
      }
      // Append the order by clause if sortColumns is not null
      if (sortColumns != null) {
        buffer.append(" ORDER BY ");
        for (int i = 0; i < sortColumns.length; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          buffer.append(sortColumns[i]);
        }
      }
      System.out.println(buffer.toString());
      if (dbTrans == null) {
        dbTrans = new DBTransactionManager(file);
      }
      connection = dbTrans.getConnection(center, commit);
      // Synchronize the connection as only one thread is allowed at a
      // time
      synchronized (connection) {
        // Get a statement from the connection
        statement = connection.createStatement();
        // Execute the query
        resultSet = statement.executeQuery(buffer.toString());
        // Get meta data for transfer in rows
        ResultSetMetaData rsmd = resultSet.getMetaData();
        int columnCount = rsmd.getColumnCount();
        List resultRows = new LinkedList();
        while (resultSet.next()) {
          Row resultRow = new Row();
          for (int i = 1; i <= columnCount; i++) {
            Object objVal = resultSet.getObject(i);
            resultRow.addColumn(rsmd.getColumnName(i).toUpperCase(), objVal);
          }
          resultRows.add(resultRow);
        }
        return resultRows;
      }
    } catch (SQLException e) {
      throw new DataException("Unable to read table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(resultSet);
      ResourceManager.close(statement);
      dbTrans.freeConnection();
    }
  }
  /**
   * Delete rows from a table in the database using only the selection colums
   * passed into the method.
   * 
   * @param table
   *          the table to delete data from.
   * @param delete_list
   *          the rows used for the deletion.
   * @return a int containing the deleted data rows
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public int delete(String table, List delete_list) throws DataException {
    // Declarations
    int retVal = 0;
    Statement statement = null;
    Connection connection = null;
    try {
      connection = dbTrans.getConnection(center, commit);
      statement = connection.createStatement();
      Iterator i = delete_list.iterator();
      while (i.hasNext()) {
        Row selectionRow = (Row) i.next();
        // Generate an sql stmt
        StringBuffer buffer = new StringBuffer();
        buffer.append("DELETE FROM ");
        buffer.append(table);
        if (selectionRow != null) {
          buffer.append(generateWhereClause(selectionRow));
        }

        // Synchronize the connection as only one thread is allowed at a
        // time
        synchronized (connection) {
          int delete = statement.executeUpdate(buffer.toString());
          if (delete > 0) {
            retVal += delete;
          }
        }
      }
      return retVal;
    } catch (SQLException e) {
      throw new DataException("Unable to delete from table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(statement);
    }
  }
  /**
   * Delete rows from a table in the database using only the selection colums
   * passed into the method.
   * 
   * @param table
   *          the table to delete data from.
   * @param selectionRow
   *          the rows used for the deletion.
   * @return a int containing the deleted data rows
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public int delete(String table, Row selectionRow) throws DataException {
    // Declarations
    int retVal = 0;
    Statement statement = null;
    Connection connection = null;
    try {
      // Generate an sql stmt
      StringBuffer buffer = new StringBuffer();
      buffer.append("DELETE FROM ");
      buffer.append(table);
      if (selectionRow != null) {
        buffer.append(generateWhereClause(selectionRow));
      }
      connection = dbTrans.getConnection(center, commit);
      // Synchronize the connection as only one thread is allowed at a time
      synchronized (connection) {
        // Get a statement from the connection
        statement = connection.createStatement();
        // Execute the stmt
        retVal = statement.executeUpdate(buffer.toString());
        statement.close();
      }
    } catch (SQLException e) {
      throw new DataException("Unable to delete from table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(statement);
    }
    return retVal;
  }
  /**
   * generate Advance Literal Value
   * 
   * @param literalValue
   *          Literal Value object.
   */
  private String generateAdvanceLiteralValue(Object literalValue) {
    StringBuffer buffer = new StringBuffer();
    // See if this is a Number or a String value
    if (!(literalValue instanceof Number)) {
      buffer.append("'%");
    }
    buffer.append(StringUtil.fixSqlQuery(String.valueOf(literalValue))
        .toLowerCase());
    if (!(literalValue instanceof Number)) {
      buffer.append("%'");
    }
    return buffer.toString();
  }
  /**
   * generate Literal Value keeping its case
   * 
   * @param literalValue
   *          Literal Value object.
   */
  private String generateAllowCaseLiteralValue(Object literalValue) {
    StringBuffer buffer = new StringBuffer();
    // See if this is a Number or a String value
    if (!(literalValue instanceof Number)) {
      if (literalValue instanceof String)
        buffer.append("'");
    }
    if (!(literalValue instanceof Date)) {
      buffer.append(StringUtil.fixSqlQuery(String.valueOf(literalValue)));
    } // is datetime type
    else {
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
      String to_date = sdf.format((Date) literalValue);
      buffer.append("to_date('" + to_date + "','mm/dd/yyyy hh24:mi')");
    }
    // See if this is a Number or a String value
    if (!(literalValue instanceof Number)) {
      if (literalValue instanceof String)
        buffer.append("'");
    }
    return buffer.toString();
  }
  /**
   * generate Like Clause
   * 
   * @param selectionRow
   *          Row object.
   * @return a String containing database query sentence
   */
  private String generateLikeClause(Row selectionRow) {
    // generate where clause
    StringBuffer buffer = new StringBuffer();
    // generate the where clause, and column use or
    boolean firstColumn = true;
    Iterator i = selectionRow.columns();
    // read every column
    while (i.hasNext()) {
      String column = (String) i.next();
      // Get the column value
      Object columnValue = selectionRow.getColumnValue(column);
      // part of the where cluase is generated only if the value is not null
      if (columnValue != null) { // query of two or more subsequent
        if (!firstColumn) {
          buffer.append(" OR ");
        } // query of the first time
        else {
          firstColumn = false;
          buffer.append(" WHERE ");
        }
        buffer.append("lower(" + column + ")");
        buffer.append(" like ");
        buffer.append(generateAdvanceLiteralValue(columnValue));
      }
    }
    return buffer.toString();
  }
  /**
   * generate Like Clause appended to an existing where clause with OR
   * 
   * @param selectionRow
   *          Row object.
   * @return a String containing database query sentence
   */
  private String generateLikeClause(Row selectionRow, int sequence) {
    // generate where clause
    StringBuffer buffer = new StringBuffer();
    Iterator i = selectionRow.columns();
    // read every column
    while (i.hasNext()) {
      String column = (String) i.next();
      // Get the column value
      Object columnValue = selectionRow.getColumnValue(column);
      if (columnValue != null) {
        buffer.append(" OR ");
        buffer.append("lower(" + column + ")");
        buffer.append(" like ");
        buffer.append(generateAdvanceLiteralValue(columnValue));
      }
    }
    return buffer.toString();
  }
  /**
   * generate Literal Value
   * 
   * @param literalValue
   *          Literal Value object.
   * @return a String containing database query sentence
   */
  private String generateLiteralValue(Object literalValue) {
    StringBuffer buffer = new StringBuffer();
    // See if this is a Number or a String value
    if (!(literalValue instanceof Number)) {
      buffer.append("'");
    }
    buffer.append(StringUtil.fixSqlQuery(String.valueOf(literalValue)
        .toLowerCase()).toLowerCase());
    if (!(literalValue instanceof Number)) {
      buffer.append("'");
    }
    return buffer.toString();
  }
  /**
   * generate Where Clause
   * 
   * @param selectionRow
   *          Row object.
   * @return a String containing database query sentence
   */
  private String generateWhereClause(Row selectionRow) {
    String indexStr[] = { "<", ">" };
    // generate where clause
    StringBuffer buffer = new StringBuffer();
    // generate the where clause, and column use and
    boolean firstColumn = true;
    Iterator i = selectionRow.columns();
    // read every column
    while (i.hasNext()) {
      String column = (String) i.next();
      // Get the column value
      Object columnValue = selectionRow.getColumnValue(column);
      // part of the where cluase is generated only if the value is not null
      if (columnValue != null) { // query of two or more subsequent
        if (!firstColumn) {
          buffer.append(" AND ");
        } // query of the first time
        else {
          firstColumn = false;
          buffer.append(" WHERE ");
        }
        if (!String.valueOf(columnValue).startsWith(indexStr[0])
            && !String.valueOf(columnValue).startsWith(indexStr[1])) {
          buffer.append("lower(" + column + ")");
          buffer.append(" = ");
          buffer.append(generateLiteralValue(columnValue));
        } else {
          // a value that starts with a comparison operator keeps it; the rest is a quoted literal
          String value = String.valueOf(columnValue);
          int op = value.startsWith("<>") || value.startsWith("<=") || value.startsWith(">=") ? 2 : 1;
          buffer.append(column + value.substring(0, op) + generateAllowCaseLiteralValue(value.substring(op)));
        }
      }
    }
    return buffer.toString();
  }
  /**
   * generate Where Clause appended to an existing where clause with OR
   * 
   * @param selectionRow
   *          Row object.
   * @return a String containing database query sentence
   */
  private String generateWhereClause(Row selectionRow, int index) {
    // generate where clause
    StringBuffer buffer = new StringBuffer();
    Iterator i = selectionRow.columns();
    // read every column
    while (i.hasNext()) {
      String column = (String) i.next();
      // Get the column value
      Object columnValue = selectionRow.getColumnValue(column);
      if (columnValue != null) {
        buffer.append(" OR ");
        buffer.append("lower(" + column + ")");
        buffer.append(" = ");
        buffer.append(generateLiteralValue(columnValue));
      }
    }
    return buffer.toString();
  }
  /**
   * Insert rows into a table in the database.
   * 
   * @param table
   *          the table to insert data into.
   * @param rows
   *          the rows to be inserted into the table. Each Row in the list
   *          represents one row of data to be inserted.
   * @return a int containing the inserted data rows
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public int insert(String table, List rows) throws DataException {
    // Declarations
    int retVal = 0;
    Statement statement = null;
    Connection connection = null;
    try {
      Iterator i = rows.iterator();
      while (i.hasNext()) {
        Row row = (Row) i.next();
        // Generate an sql stmt
        StringBuffer buffer = new StringBuffer();
        buffer.append("INSERT INTO ");
        buffer.append(table);
        buffer.append(" (");
        // Create a list of all the columns
        boolean firstColumn = true;
        int count = 0;
        Iterator j = row.columns();
        while (j.hasNext()) {
          String column = (String) j.next();
          // Get the column value
          Object columnValue = row.getColumnValue(column);
          // Column is only added to the sql stmt if the value is not null
          if (columnValue != null) {
            if (!firstColumn) {
              buffer.append(", ");
            } else {
              firstColumn = false;
            }
            count++;
            buffer.append(column);
          }
        }
        buffer.append(") VALUES (");
        // Add the values for each column
        firstColumn = true;
        count = 0;
        Iterator q = row.columns();
        while (q.hasNext()) {
          String column = (String) q.next();
          // Get the column value
          Object columnValue = row.getColumnValue(column);
          // Value is only appended on the SQL stmt if not
          // null
          if (columnValue != null) {
            if (!firstColumn) {
              buffer.append(", ");
            } else {
              firstColumn = false;
            }
            count++;
            buffer.append(generateAllowCaseLiteralValue(columnValue));
          }
        }
        buffer.append(")");
        System.out.println("SQL:" + buffer.toString());
        connection = dbTrans.getConnection(center, commit);
        // Synchronize the connection as only one thread is allowed at
        // a time
        synchronized (connection) {
          // Get a statement from the connection
          ResourceManager.close(statement);
          statement = connection.createStatement();
          int inserted = statement.executeUpdate(buffer.toString());
          if (inserted > 0) {
            retVal++;
          }
        }
      }
      return retVal;
    } catch (SQLException e) {
      throw new DataException("Unable to insert into table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(statement);
    }
  }
  /**
   * Read rows from a table in the database using only the selection colums
   * passed into the method.
   * 
   * @param table
   *          the table to read data from.
   * @param columns
   *          the colums used for the query.
   * @param selectionRow
   *          maybe more query condition colums, but not more query from much
   *          tables.
   * @param sortColumns
   *          maybe more sort columns.
   * @return a list containing Row objects read from a table, empty if no data
   *         found.
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public List read(String table, String[] columns, Row selectionRow, String[] sortColumns)
      throws DataException {
    // declarations
    Statement statement = null;
    ResultSet resultSet = null;
    Connection connection = null;
    List resultRows = new LinkedList();
    try {
      // Generate an sql stmt
      StringBuffer buffer = new StringBuffer();
      buffer.append("SELECT ");
      if (columns != null) {
        for (int i = 0; i < columns.length; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          buffer.append(columns[i]);
        }
      } else {// There are not columns
        buffer.append(" * ");
      }
      buffer.append(" FROM ");
      buffer.append(table);
      // Append the where clause if selection is not null
      if (selectionRow != null) {
        buffer.append(generateWhereClause(selectionRow));
      }
      // Append the order by clause if sortColumns is not null
      if (sortColumns != null) {
        buffer.append(" ORDER BY ");
        for (int i = 0; i < sortColumns.length; i++) {
          if (i > 0)
            buffer.append(", ");
          buffer.append(sortColumns[i]);
        }
      }
      System.out.println("COMMAND: " + buffer.toString());
      if (dbTrans == null) {
        dbTrans = new DBTransactionManager(file);
      }
      connection = dbTrans.getConnection(center, commit);
      // Get a statement from the connection
      statement = connection.createStatement();
      // Execute the query
      resultSet = statement.executeQuery(buffer.toString());
      // Get meta data for transfer in rows
      ResultSetMetaData rsmd = resultSet.getMetaData();
      int columnCount = rsmd.getColumnCount();
      while (resultSet.next()) {
        Row resultRow = new Row();
        for (int i = 1; i <= columnCount; i++) {
          Object objVal = resultSet.getObject(i);
          if (objVal == null) {
            objVal = "";
          }
          resultRow.addColumn(rsmd.getColumnName(i).toUpperCase(), objVal);
        }
        resultRows.add(resultRow);
      }
      return resultRows;
    } catch (SQLException e) {
      throw new DataException("Unable to read table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(resultSet);
      ResourceManager.close(statement);
      dbTrans.endTransaction(true);
    }
  }
  /**
   * Read rows from a table in the database using a customized condition
   * passed into the method.
   * 
   * @param table
   *          the table to read data from.
   * @param columns
   *          the colums used for the query.
   * @param customizeString
   *          the customize condition.
   * @param sortColumns
   *          maybe more sort columns.
   * @return a list containing Row objects read from a table, empty if no data
   *         found.
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public List readCustomizeCondition(String table, String[] columns, String customizeString,
      String[] sortColumns) throws DataException {
    // declarations
    Statement statement = null;
    ResultSet resultSet = null;
    Connection connection = null;
    try {
      // Generate an sql stmt
      StringBuffer buffer = new StringBuffer();
      buffer.append("SELECT ");
      if (columns != null) {
        for (int i = 0; i < columns.length; i++) {
          if (i > 0)
            buffer.append(", ");
          buffer.append(columns[i]);
        }
      } else {// There are not columns
        buffer.append(" * ");
      }
      buffer.append(" FROM ");
      buffer.append(table);
      // Append the where clause if customizeString is not null
      if (customizeString != null && !customizeString.equals("")) {
        buffer.append(" WHERE " + customizeString + " ");
      }
      // Append the order by clause if sortColumns is not null
      if (sortColumns != null) {
        buffer.append(" ORDER BY ");
        for (int i = 0; i < sortColumns.length; i++) {
          if (i > 0)
            buffer.append(", ");
          buffer.append(sortColumns[i]);
        }
      }
      if (dbTrans == null) {
        dbTrans = new DBTransactionManager(file);
      }
      connection = dbTrans.getConnection(center, commit);
      // Synchronize the connection as only one thread is allowed at
      // a time
      synchronized (connection) {
        // Get a statement from the connection
        statement = connection.createStatement();
        // Execute the query
        resultSet = statement.executeQuery(buffer.toString());
        // Get meta data for transfer in rows
        ResultSetMetaData rsmd = resultSet.getMetaData();
        int columnCount = rsmd.getColumnCount();
        List resultRows = new LinkedList();
        while (resultSet.next()) {
          Row resultRow = new Row();
          for (int i = 1; i <= columnCount; i++) {
            Object objVal = resultSet.getObject(i);
            resultRow.addColumn(rsmd.getColumnName(i).toUpperCase(), objVal);
          }
          resultRows.add(resultRow);
        }
        return resultRows;
      }
    } catch (SQLException e) {
      throw new DataException("Unable to read table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(resultSet);
      ResourceManager.close(statement);
      dbTrans.freeConnection();
    }
  }
  /**
   * Read rows from a table in the database using only and the selection colums
   * passed into the method.
   * 
   * @param table
   *          the table to read data from.
   * @param columns
   *          the colums used for the query.
   * @param selectionRows
   *          maybe more query condition rows or much the query condition row,
   *          but rows isn't more query from much tables.
   * @param sortColumns
   *          maybe more sort columns.
   * @return a list containing Row objects read from a table, empty if no data
   *         found.
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public List readMoreSameColumn(String table, String[] columns, Row[] selectionRows,
      String[] sortColumns) throws DataException {
    // declarations
    Statement statement = null;
    ResultSet resultSet = null;
    Connection connection = null;
    try {
      StringBuffer buffer = new StringBuffer();
      buffer.append("SELECT ");
      if (columns != null) {
        for (int i = 0; i < columns.length; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          buffer.append(columns[i]);
        }
      } else {// There are not columns
        buffer.append(" * ");
      }
      buffer.append(" FROM ");
      buffer.append(table);
      // Append the where clause if selection is not null
      if (selectionRows != null) {
        // only query one table, so should OR query union.
        for (int row = 0; row < selectionRows.length; row++) {
          if (selectionRows[row] != null) {
            String genWhereClause = generateWhereClause(selectionRows[row]);
            String currentQuery = buffer.toString();
            if (currentQuery.indexOf("WHERE") == -1) {
              buffer.append(genWhereClause);
            } else {
              buffer.append(generateWhereClause(selectionRows[row], 1));
            }
          }
        }
      }
      // Append the order by clause if sortColumns is not null
      if (sortColumns != null) {
        buffer.append(" ORDER BY ");
        for (int i = 0; i < sortColumns.length; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          buffer.append(sortColumns[i]);
        }
      }
      if (dbTrans == null) {
        dbTrans = new DBTransactionManager(file);
      }
      connection = dbTrans.getConnection(center, commit);
      // Synchronize the connection as only one thread is allowed at
      // a time
      synchronized (connection) {
        // Get a statement from the connection
        statement = connection.createStatement();
        // Execute the query
        resultSet = statement.executeQuery(buffer.toString());
        // Get meta data for transfer in rows
        ResultSetMetaData rsmd = resultSet.getMetaData();
        int columnCount = rsmd.getColumnCount();
        List resultRows = new LinkedList();
        while (resultSet.next()) {
          Row resultRow = new Row();
          for (int i = 1; i <= columnCount; i++) {
            Object objVal = resultSet.getObject(i);
            resultRow.addColumn(rsmd.getColumnName(i).toUpperCase(), objVal);
          }
          resultRows.add(resultRow);
        }
        return resultRows;
      }
    } catch (SQLException e) {
      throw new DataException("Unable to read table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(resultSet);
      ResourceManager.close(statement);
      dbTrans.freeConnection();
    }
  }
  /**
   * Update rows in a table in the database. Only one condition to use only one
   * selection Row and update Row.
   * 
   * @param table
   *          the table name of database to update data.
   * @param selectionRow
   *          condition of update execute
   * @param updateRow
   *          update data information
   * @return a int containing the updated data rows
   * @exception DataException
   *              thrown upon an sql exception.
   */
  public int update(String table, Row selectionRow, Row updateRow) throws DataException {
    // Declarations
    int retVal = 0;
    Statement statement = null;
    Connection connection = null;
    try {
      // Generate an sql stmt
      StringBuffer buffer = new StringBuffer();
      buffer.append("UPDATE ");
      buffer.append(table);
      buffer.append(" SET ");
      // Add the values for each column specified in the updateRow
      boolean firstColumn = true;
      Iterator j = updateRow.columns();
      while (j.hasNext()) {
        String column = (String) j.next();
        // Get the column value
        Object columnValue = updateRow.getColumnValue(column);
        // part of the set clause is generated only if the value is not
        // null
        if (columnValue != null) {
          if (!firstColumn) {
            buffer.append(", ");
          } else {
            firstColumn = false;
          }
          // Generate SQL update clause
          buffer.append(column);
          buffer.append(" = ");
          // For a date type field, need to transform date value to be suit
          // to oracle formate
          buffer.append(generateAllowCaseLiteralValue(columnValue));
        }
      }
      if (selectionRow != null) {
        buffer.append(generateWhereClause(selectionRow));
      }
      connection = dbTrans.getConnection(center, commit);
      // Synchronize the connection as only one thread is allowed at a
      // time
      synchronized (connection) {
        // Get a statement from the connection
        statement = connection.createStatement();
        retVal = statement.executeUpdate(buffer.toString());
        return retVal;
      }
    } catch (SQLException e) {
      throw new DataException("Unable to update table " + table, e);
    } finally {
      // Release all resources if a problem occured
      ResourceManager.close(statement);
    }
  }
  /**
   * setDbTrans
   * 
   * @param dbTrans
   *          DBTransactionManager
   */
  public void setDbTrans(DBTransactionManager dbTrans) {
    this.dbTrans = dbTrans;
  }
  /**
   * getDbTrans
   * 
   * @return DBTransactionManager
   */
  public DBTransactionManager getDbTrans() {
    return dbTrans;
  }
  /**
   * setCenter
   * 
   * @param center
   *          database connection pool
   */
  public void setCenter(String center) {
    this.center = center;
  }
  /**
   * getCenter
   * 
   * @return String, database connection pool
   */
  public String getCenter() {
    return center;
  }
  /**
   * setCommit
   * 
   * @param commit
   *          whether the SQL statement is submitted automatically
   */
  public void setCommit(boolean commit) {
    this.commit = commit;
  }
  /**
   * getCommit
   * 
   * @return boolean, whether the SQL statement is submitted automatically
   */
  public boolean isCommit() {
    return commit;
  }
}
