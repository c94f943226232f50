/*
 * Declares an empty class with no fields or methods.
 */
package neo.gate.service.action.newsamsung;

public class LogCount {
}
