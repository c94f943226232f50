/*
 * Holds the four string inputs of the deactivate-with-end-date request as a plain bean. It is
 * filled either through the four-argument constructor or field by field by its SOAP serializer and
 * builder.
 */
package neo.gate.service.action.ovi.ws;

public class PromReg_DeActivewithEnd_RequestStruct {

    protected String strISDN;
    protected String strPromCode;
    protected String strPartner;
    protected String strEndDate;

    /**
     * Leaves every field null; the deserializer starts from this and sets only the elements
     * present in the message, so absent ones stay null.
     */
    public PromReg_DeActivewithEnd_RequestStruct() {
    }

    public PromReg_DeActivewithEnd_RequestStruct(String strISDN, String strPromCode, String strPartner, String strEndDate) {
        this.strISDN = strISDN;
        this.strPromCode = strPromCode;
        this.strPartner = strPartner;
        this.strEndDate = strEndDate;
    }

    public String getStrISDN() {
        return strISDN;
    }

    public void setStrISDN(String strISDN) {
        this.strISDN = strISDN;
    }

    public String getStrPromCode() {
        return strPromCode;
    }

    public void setStrPromCode(String strPromCode) {
        this.strPromCode = strPromCode;
    }

    public String getStrPartner() {
        return strPartner;
    }

    public void setStrPartner(String strPartner) {
        this.strPartner = strPartner;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }
}
