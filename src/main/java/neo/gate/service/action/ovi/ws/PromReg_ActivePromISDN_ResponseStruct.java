/*
 * Bean carrying the single String reply of activePromISDN. Its response serializer fills it
 * through the no-argument constructor and setActivePromISDNReturn.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_ActivePromISDN_ResponseStruct {
    protected String activePromISDNReturn;

    public PromReg_ActivePromISDN_ResponseStruct() {
    }

    public PromReg_ActivePromISDN_ResponseStruct(String activePromISDNReturn) {
        this.activePromISDNReturn = activePromISDNReturn;
    }

    public String getActivePromISDNReturn() {
        return activePromISDNReturn;
    }

    public void setActivePromISDNReturn(String activePromISDNReturn) {
        this.activePromISDNReturn = activePromISDNReturn;
    }
}
