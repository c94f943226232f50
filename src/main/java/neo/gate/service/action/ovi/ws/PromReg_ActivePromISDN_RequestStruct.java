/*
 * Plain bean holding the three String arguments of activePromISDN.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_ActivePromISDN_RequestStruct {
    protected String strISDN;
    protected String strPromProgramCode;
    protected String strPartner;

    /**
     * The serializer's doDeserialize creates instances through this no-argument constructor and
     * fills them with the setters, so any member absent from the XML stays null.
     */
    public PromReg_ActivePromISDN_RequestStruct() {
    }

    public PromReg_ActivePromISDN_RequestStruct(String strISDN, String strPromProgramCode, String strPartner) {
        this.strISDN = strISDN;
        this.strPromProgramCode = strPromProgramCode;
        this.strPartner = strPartner;
    }

    public String getStrISDN() {
        return strISDN;
    }

    public void setStrISDN(String strISDN) {
        this.strISDN = strISDN;
    }

    public String getStrPromProgramCode() {
        return strPromProgramCode;
    }

    public void setStrPromProgramCode(String strPromProgramCode) {
        this.strPromProgramCode = strPromProgramCode;
    }

    public String getStrPartner() {
        return strPartner;
    }

    public void setStrPartner(String strPartner) {
        this.strPartner = strPartner;
    }
}
