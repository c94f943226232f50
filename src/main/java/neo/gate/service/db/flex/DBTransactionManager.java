package neo.gate.service.db.flex;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import neo.gate.service.connector.db.pool.ConnectionPoolManager;

/**
 * It is used to manage database transactions.The client program
 * must know exactly when to start a transaction,
 * when to end a transaction and to commit or rollback a transaction.
 * <p>
 * Title: DBTransactionManager
 * </p>
 * <p>
 * Description: Management of database transactions
 * </p>
 */
public class DBTransactionManager {
  // database connection pool configuration file
  private String propFile = "neo/gate/service/connector/db/pool/dbpool.properties";
  private ConnectionPoolManager cpm;
  private Connection connection;
  /**
   * test DBTransactionManager
   * 
   * @param args
   * @throws SQLException
   */
  public static void main(String[] args) throws SQLException {
    String filename = "";
    for (int i = 0; i < 20; i++) {
      DBTransactionManager dbTrans = new DBTransactionManager(filename);
      dbTrans.getConnection("vasdb", true);
      if (i / 2 == 0) {
        dbTrans.freeConnection();
      }
    }
  }
  /**
   * Creates an instance of a connection to the database. Database connection
   * configuration of file dbpool.properties find database prop configuration
   * file.
   */
  public DBTransactionManager() {
    init(propFile);
  }
  /**
   * Creates an instance of a connection to the database .
   * 
   * @param filename
   *          the full pathname of the dbpool prop configuration file find
   *          database prop configuration file.
   */
  public DBTransactionManager(String filename) {
    init(filename);
  }
  /**
   * Transaction management initialization
   * 
   * @param filename
   *          the full pathname of the dbpool prop configuration file
   */
  private void init(String filename) {
    setPropFile(filename);
    try {// Search database connectionPool Manager
      if (cpm == null) {
        System.out.println("prop file: " + propFile);
        cpm = ConnectionPoolManager.getInstance(propFile);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Sets the full pathname of the dbpool prop configuration file.
   * 
   * @param propFile
   *          the full pathname of the dbpool prop configuration file
   */
  private void setPropFile(String propFile) {
    this.propFile = propFile;
  }
  /**
   * Gets the full pathname of the dbpool prop configuration file.
   * 
   * @return the full pathname of the propFile
   */
  public String getPropFile() {
    return propFile;
  }
  /**
   * Get a connection from the connection pool depending on whether this
   * operation belongs to a transaction or not and depending on the specific
   * transactional context.
   * 
   * @return a connection to the database
   */
  public synchronized Connection getConnection(String center, boolean autocommit) {
    System.out.println("NamePool:" + center + ",autocommit:" + autocommit);
    // Sign in the operation to not belong to a transaction
    if (autocommit) {
      if (connection != null) {
        endTransaction(true);
      }
      if (cpm == null) {
        init(this.propFile);
      }
      connection = cpm.getConnection(center);
      return connection;
    }// Check if this operation belongs to a transaction
    if (connection == null) {
      this.beginTransaction(center);
    }
    return connection;
  }
  /**
   * The beginTransaction is used to disable auto-commits on the connection to
   * the database. This method should be invoked if the operation they are doing
   * in the store layer is one that belongs to a transaction.
   * 
   * It obtains a connection from the pool and uses this connection for all
   * further database operations that occur for this service request.
   */
  public void beginTransaction(String center) {
    if (cpm == null) {
      init(this.propFile);
    } // Connect the database
    connection = cpm.getConnection(center);
    if (connection != null) {
      try {
        connection.setAutoCommit(false);
      } catch (SQLException e) {
        // handle the exception
        e.printStackTrace();
        this.freeConnection();
        throw new IllegalStateException("Cannot begin transaction", e);
      }
    }
  }
  /**
   * endTransaction is used to terminate a transaction. This method commits or
   * rollsback the transaction as specified by valid of its argument. It calls
   * connection.commit() upon valid being true, otherwise connection.rollback()
   * is called. After ending the transaction, this connection is set back to the
   * pool.
   */

  public void endTransaction(boolean commit) {
    if (connection != null) {
      try {
        if (commit) {
          connection.commit();
        } else {
          connection.rollback();
        }
      } catch (Exception e) {
        System.out.println("End Transaction<Failure>: \t" + commit + e.getMessage());
        if (commit) throw new IllegalStateException("End transaction failed", e);
      } finally {
        // Transaction is resumed to use automatically submitted mode
        try {
          connection.setAutoCommit(true);
        } catch (Exception ex) {
        }
        // Release the connection
        this.freeConnection();
      }
    }
  }
  /**
   * Return the connection to the Connection Pool.
   */
  public void freeConnection() {
    cpm.freeConnection(connection);
    connection = null;
  }
  /**
   * Close database connection, ignoring any failure.
   */
  public static void close(Connection obj) {
    try {
      obj.close();
    } catch (Exception ex) {
    }
  }
  /**
   * Close resource used, ignoring any failure.
   */
  public static void close(ResultSet obj) {
    try {
      obj.close();
    } catch (Exception ex) {
    }
  }
  /**
   * Close resource used, ignoring any failure.
   */
  public static void close(Statement obj) {
    try {
      obj.close();
    } catch (Exception ex) {
    }
  }
  /**
   * Close resource used, ignoring any failure.
   */
  public static void close(PreparedStatement obj) {
    try {
      obj.close();
    } catch (Exception ex) {
    }
  }
  /**
   * Close resource used, ignoring any failure.
   */
  public static void close(CallableStatement obj) {
    try {
      obj.close();
    } catch (Exception ex) {
    }
  }
}
