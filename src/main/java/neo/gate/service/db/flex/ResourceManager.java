package neo.gate.service.db.flex;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes JDBC resources, ignoring any failure (as DBTransactionManager.close does).
 */
public class ResourceManager
{
    public static void close(ResultSet obj)
    {
        DBTransactionManager.close(obj);
    }

    public static void close(Statement obj)
    {
        DBTransactionManager.close(obj);
    }
}
