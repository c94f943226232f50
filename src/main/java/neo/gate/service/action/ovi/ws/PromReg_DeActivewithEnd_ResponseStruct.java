/*
 * Holds the single string returned by the deactivate-with-end-date call, which its serializer
 * reads and writes as the element DeActivewithEndReturn.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_DeActivewithEnd_ResponseStruct {

    protected String deActivewithEndReturn;

    public PromReg_DeActivewithEnd_ResponseStruct() {
    }

    public PromReg_DeActivewithEnd_ResponseStruct(String deActivewithEndReturn) {
        this.deActivewithEndReturn = deActivewithEndReturn;
    }

    public String getDeActivewithEndReturn() {
        return deActivewithEndReturn;
    }

    public void setDeActivewithEndReturn(String deActivewithEndReturn) {
        this.deActivewithEndReturn = deActivewithEndReturn;
    }
}
