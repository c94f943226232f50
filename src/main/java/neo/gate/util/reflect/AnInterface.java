/*
 * Declares two printItOut overloads and returnMe, which takes a String and returns an int.
 */
package neo.gate.util.reflect;

public interface AnInterface
{
    public void printItOut();
    public void printItOut( String printMe );
    public int returnMe( String returnWat );
}
