/*
 * Stand-in for the mbs.Database library (no registry serves it): one pooled connection of the
 * project's ConnectionPoolManager (pool "vasdb"), running plain SQL text.
 */
package mbs.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import neo.gate.service.connector.db.pool.ConnectionPoolManager;

public class DBClient
{
    static final String POOL = "vasdb";
    static final String PROPS = "neo/gate/service/connector/db/pool/dbpool.properties";

    private Connection connection;
    private Statement query;

    /** Takes a fresh connection from the pool, giving back the one held before. */
    public synchronized void connect() throws SQLException
    {
        release();
        connection = ConnectionPoolManager.getInstance(PROPS).getConnection(POOL);
        if (connection == null)
            throw new SQLException("no free connection in pool " + POOL);
    }

    /** The result stays open until the next query or until the client goes back to the pool. */
    public synchronized ResultSet ExecuteQuery(String sql) throws SQLException
    {
        closeQuery();
        query = connection.createStatement();
        return query.executeQuery(sql);
    }

    public synchronized int ExecuteUpdate(String sql) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            return st.executeUpdate(sql);
        }
        finally
        {
            st.close();
        }
    }

    synchronized void release()
    {
        closeQuery();
        if (connection != null)
            ConnectionPoolManager.getInstance(PROPS).freeConnection(connection);
        connection = null;
    }

    private void closeQuery()
    {
        try
        {
            if (query != null)
                query.close();
        }
        catch (SQLException ignore)
        {
        }
        query = null;
    }
}
