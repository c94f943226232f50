/*
 * Stand-in for the billing database (Oracle, pools center2 and center2ip2): a java.sql.Driver for
 * URLs "jdbc:billing:...", whose calls answer the billing package procedures from an in-memory
 * table of the services each subscriber has on:
 * - change_service.change_service and change_service.change_service_vas (p_isdn, p_ser,
 *   p_command_code 1 on or 0 off, out p_error: null when done, else why not);
 * - check_service(isdn, service, out mod type (MG, or the one set in types), out status 1 on or 0
 *   off);
 * - CUS_OWNER.chg_service.check_gprs(p_isdn, out p_type, out p_error): p_type 1 while GPRS
 *   (service 21) is off, else 0 with the reason;
 * - the functions PCK_REG_CHARGE_PACKAGE.reg_promwithend_HTC(isdn, promotion, start, months...),
 *   reg_pkgwithend_HTC(isdn, package, start, months...) and reg_promgprs_postpaid(isdn, promotion,
 *   package, start, days...), which give the subscriber a promotion and/or a package and answer
 *   S001, or ERR001 when the promotion is held, E006 when the package is.
 * A plain statement answers the pool's "select 1 from dual" check with one row.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class BillingDriver implements Driver
{
    /** Service codes on, by 9-digit number. */
    public static final Map services = new HashMap();

    /** Promotion and package codes held, by 9-digit number. */
    public static final Map packages = new HashMap();

    /** Subscriber type by 9-digit number, MG (MobiGold) where none is set. */
    public static final Map types = new HashMap();

    static
    {
        types.put("900600002", "MF");
        try
        {
            DriverManager.registerDriver(new BillingDriver());
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    public Connection connect(String url, Properties info)
    {
        return acceptsURL(url) ? (Connection) proxy(Connection.class, new Handle(null, 0)) : null;
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith("jdbc:billing:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    static Object proxy(Class type, InvocationHandler handle)
    {
        return Proxy.newProxyInstance(BillingDriver.class.getClassLoader(), new Class[] { type }, handle);
    }

    /** Runs one procedure call on the values set by index; the out values are put back by index. */
    static void call(String sql, Map values) throws SQLException
    {
        String procedure = sql.substring(sql.indexOf("call ") + 5, sql.indexOf('(')).trim().toLowerCase();
        if (procedure.startsWith("pck_reg_charge_package."))
        {
            // a function: its result is out value 1, the isdn value 2, the codes follow
            String isdn = (String) values.get(new Integer(2));
            String code = (String) values.get(new Integer(3));
            boolean pck = procedure.endsWith("reg_pkgwithend_htc");
            if (!pck && !procedure.endsWith("reg_promwithend_htc") && !procedure.endsWith("reg_promgprs_postpaid"))
                throw new SQLException("Unknown procedure " + procedure);
            synchronized (packages)
            {
                Set held = (Set) packages.get(isdn);
                if (held == null)
                    packages.put(isdn, held = new HashSet());
                if (held.contains(code))
                    values.put(new Integer(1), pck ? "E006: Subscriber is already using Charge package code." + code
                            : "ERR001: Subscriber already has promotion " + code);
                else
                {
                    held.add(code);
                    if (procedure.endsWith("reg_promgprs_postpaid"))
                        held.add(values.get(new Integer(4)));
                    values.put(new Integer(1), "S001");
                }
            }
            return;
        }
        String isdn = (String) values.get(new Integer(1));
        synchronized (services)
        {
            Set on = (Set) services.get(isdn);
            if (on == null)
                services.put(isdn, on = new HashSet());
            if (procedure.startsWith("change_service.change_service"))
            {
                String service = (String) values.get(new Integer(2));
                String code = (String) values.get(new Integer(3));
                String error = "Invalid command code " + code;
                if ("1".equals(code))
                    error = on.add(service) ? null : "Service " + service + " already registered";
                else if ("0".equals(code))
                    error = on.remove(service) ? null : "Service " + service + " not registered";
                values.put(new Integer(4), error);
            }
            else if (procedure.equals("check_service"))
            {
                values.put(new Integer(3), types.containsKey(isdn) ? types.get(isdn) : "MG");
                values.put(new Integer(4), on.contains(values.get(new Integer(2))) ? "1" : "0");
            }
            else if (procedure.equals("cus_owner.chg_service.check_gprs"))
            {
                values.put(new Integer(2), on.contains("21") ? "0" : "1");
                values.put(new Integer(3), on.contains("21") ? "GPRS already registered" : null);
            }
            else
                throw new SQLException("Unknown procedure " + procedure);
        }
    }

    /**
     * A connection (no sql), a statement or call (its sql) or a result set (rows left); values
     * holds the parameters and columns by index.
     */
    static class Handle implements InvocationHandler
    {
        private final String sql;
        private final Map values = new HashMap();
        private int rows;
        private boolean closed = false;

        Handle(String sql, int rows)
        {
            this.sql = sql;
            this.rows = rows;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (name.equals("toString"))
                return "billing@" + System.identityHashCode(proxy);
            if (name.equals("hashCode"))
                return new Integer(System.identityHashCode(proxy));
            if (name.equals("equals"))
                return Boolean.valueOf(proxy == args[0]);
            if (name.equals("createStatement"))
                return proxy(Statement.class, new Handle("", 0));
            if (name.equals("prepareCall"))
                return proxy(CallableStatement.class, new Handle((String) args[0], 0));
            if (name.equals("executeQuery") && args != null)
            {
                Handle row = new Handle(null, 1);
                row.values.put(new Integer(1), "1");
                return proxy(ResultSet.class, row);
            }
            if (name.equals("execute") || name.equals("executeQuery") || name.equals("executeUpdate"))
            {
                call(sql, values);
                return name.equals("execute") ? Boolean.FALSE
                        : name.equals("executeUpdate") ? (Object) new Integer(0) : proxy(ResultSet.class, new Handle(null, 0));
            }
            if (name.equals("setString") || name.equals("setInt"))
                values.put(args[0], args[1]);
            else if (name.equals("getString"))
                return values.get(args[0]);
            else if (name.equals("next"))
                return Boolean.valueOf(rows-- > 0);
            else if (name.equals("close"))
                closed = true;
            else if (name.equals("isClosed"))
                return Boolean.valueOf(closed);
            else if (name.equals("isValid") || name.equals("getAutoCommit"))
                return Boolean.TRUE;
            else if (name.equals("getWarnings"))
                return null;
            else if (method.getReturnType() != void.class)
                throw new SQLFeatureNotSupportedException(name);
            // void methods left (setAutoCommit, commit, rollback, registerOutParameter...) do nothing
            return null;
        }
    }
}
