/*
 * Declares an empty doSync method and an empty main, neither of which does anything.
 */
package neo.gate.vas.provisioning;

public class sync
{
    public void doSync(  )
    {
    }
    public static void main( String [] args )
    {
    }
}
