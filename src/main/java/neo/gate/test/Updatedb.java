/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package neo.gate.test;

public class Updatedb {
	public Updatedb() {
	}
}
