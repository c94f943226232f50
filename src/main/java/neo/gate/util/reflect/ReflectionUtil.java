/*
 * Calls a method named at runtime on a fresh instance of a class named by string, through three
 * entry points. The first builds the instance with a one-argument constructor whose parameter type
 * is chosen from the runtime type of a protocol object. The second uses the no-argument
 * constructor and an exact parameter signature, and the third matches method names ignoring case.
 * In all three, an exception thrown by the target method is rethrown as ReflectionException naming
 * the class and method. The first two let other reflection failures propagate unchanged.
 */
package neo.gate.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import neo.gate.connector.Ftp;
import neo.gate.connector.Jdbc;
import neo.gate.connector.Jindi;
import neo.gate.connector.Protocol;
import neo.gate.connector.SocketObj;
import neo.gate.connector.Telnet;
import neo.gate.connector.Webservice;

public class ReflectionUtil
{
    public static Object invoke( Object protocol, String aClass, String aMethod, Class [] params, Object [] args )
        throws Exception
    {
        try
        {
            Class c               = Class.forName( aClass );
            Class [] sArgs = ( Class [] )null;
            // The checks run in this order and the first match wins, so an object matching several
            // types gets the earliest listed one. If nothing matches, including a null protocol,
            // sArgs stays null, which getConstructor treats as an empty parameter list.
            if(protocol instanceof Webservice) 
            {
            	sArgs = new Class[]{ Webservice.class };
            	System.out.println("------webservicetype------");
            }
            else if(protocol instanceof Jindi) sArgs = new Class[]{ Jindi.class };
            else if(protocol instanceof Jdbc) sArgs = new Class[]{ Jdbc.class };
            else if(protocol instanceof SocketObj) sArgs = new Class[]{ SocketObj.class };
            else if(protocol instanceof Telnet) sArgs = new Class[]{ Telnet.class };
            else if(protocol instanceof Ftp) sArgs = new Class[]{ Ftp.class };
            else if(protocol instanceof Protocol) sArgs = new Class[]{ Protocol.class };
            
            Object [] sValue = { protocol };
            
            // getConstructor finds only a public constructor with exactly this parameter type, not
            // one declared for a supertype.
            Constructor cons = c.getConstructor( sArgs );
            Object i = cons.newInstance( sValue );
            c.getDeclaredMethods();
            // getDeclaredMethod sees only methods declared on c itself, not inherited ones, and
            // params must match the declared types exactly, with int.class distinct from
            // Integer.class.
            Method m = c.getDeclaredMethod( aMethod, params );
            Object r = m.invoke( i, args );
            return r;
        }
        catch( InvocationTargetException e )
        {
            e.printStackTrace();
            String classInfo = aClass + "." + aMethod;
            // The message carries the cause's message text, or "null" when it has none. The thrown
            // exception keeps no link to the cause object.
            throw new ReflectionException( "At Class: " + classInfo + "::" + e.getCause().getMessage() );
        }
    }
    public static Object invoke( String aClass, String aMethod, Class [] params, Object [] args )
        throws Exception
    {
        try
        {
            Class c               = Class.forName( aClass );
            Method m              = c.getDeclaredMethod( aMethod, params );
            // Needs a no-argument constructor; ImplementInterface declares only one-argument
            // constructors, so it cannot be reached through this overload.
            Object i =              c.newInstance();
            Object r              = m.invoke( i, args );
            return r;
        }
        catch( InvocationTargetException e )
        {
            e.printStackTrace();
            String classInfo = aClass + "." + aMethod;
            throw new ReflectionException( "At Class: " + classInfo + "::" + e.getCause().getMessage() );
        }
    }

    /**
     * Matches names ignoring case and tries each overload in declaration order until one accepts
     * the arguments; returns null if none does.
     */
    public static Object invoke( String aClass, String aMethod, Object [] args )
        throws ReflectionException
    {
        try
        {
            Object retVal = null;
            Class c = Class.forName( aClass );
            // The platform does not specify the order of this array, so when several overloads
            // share the name, which one is tried first may vary.
            Method ms [] = c.getDeclaredMethods();
            // A single instance is created before any name is matched and is shared by every
            // attempt.
            Object obj = c.newInstance();

            for( int i = 0; i < ms.length; i++ )
            {
                // When no name matches or every attempt fails on its arguments, retVal stays null.
                // That is the same value a void or null-returning method gives, so the caller
                // cannot tell these cases apart.
                if( ms[i].getName().equalsIgnoreCase( aMethod ) )
                {
                    try
                    {
                        // An argument mismatch is swallowed so the next same-named method is
                        // tried; an exception thrown by the method itself is reported.
                        retVal = ( Object )ms[i].invoke( obj, args );
                        // Stops at the first call that succeeds, so later same-named methods never
                        // run.
                        break;
                    }
                    catch( InvocationTargetException ex )
                    {
                        throw new ReflectionException( "At Class: " + aClass + "." + aMethod + "::" + ex.getCause().getMessage() );
                    }
                    catch( Exception ex )
                    {
                    }
                }
            }
            return retVal;
        }
        catch( ReflectionException ex )
        {
            // Rethrown as it is, so a target method's failure keeps its own message instead of the
            // generic one below.
            throw ex;
        }
        catch( Exception ex )
        {
            // Class loading and construction failures surface as this generic message, with the
            // original exception kept as its cause.
            ReflectionException re = new ReflectionException( "Check your method, class name...." );
            re.initCause( ex );
            throw re;
        }
    }


    public static void main( String [] args )
        throws Exception
        {
            Protocol p = new Protocol( true );
            p.setUsername( "demo_user" );
            p.setPassword( "pass" );
            p.setIp( "localhost" );
            p.setPort( "1521" );
            // int.class selects printItOut(int) exactly, and Method.invoke unboxes the Integer 0
            // to match it.
            invoke( p, "neo.gate.util.reflect.ImplementInterface", "printItOut", new Class [] { int.class }, new Object[] { new Integer(0) } );

    }
}
