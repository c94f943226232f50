/*
 * Empty request struct with only a no-argument constructor, so it carries no fields.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_PromReg_RequestStruct {

    public PromReg_PromReg_RequestStruct() {
    }
}
