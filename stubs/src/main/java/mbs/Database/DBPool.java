/*
 * Stand-in for the mbs.Database library (no registry serves it): a pool of DBClient objects
 * that hands on to the project's own ConnectionPoolManager, pool "vasdb".
 */
package mbs.Database;

public class DBPool
{
    public DBClient getConnection()
    {
        DBClient client = new DBClient();
        try
        {
            client.connect();
        }
        catch (Exception e)
        {
            System.out.println("DBPool: no connection: " + e.getMessage());
            return null;
        }
        return client;
    }

    public void removeConnection(DBClient client)
    {
        if (client != null)
            client.release();
    }
}
