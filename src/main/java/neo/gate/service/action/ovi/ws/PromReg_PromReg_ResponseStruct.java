/*
 * Empty response struct with no fields; its serializer reads and writes an empty element.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_PromReg_ResponseStruct {

    public PromReg_PromReg_ResponseStruct() {
    }
}
