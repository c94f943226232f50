package neo.gate.service.action.mobilead;

public class Request implements java.io.Serializable {
    private String ISDN;
    private String STA_DATETIME;
    private String PACKAGE_CODE;

    public String getISDN() {
        return ISDN;
    }

    public void setISDN(String ISDN) {
        this.ISDN = ISDN;
    }

    public String getSTA_DATETIME() {
        return STA_DATETIME;
    }

    public void setSTA_DATETIME(String STA_DATETIME) {
        this.STA_DATETIME = STA_DATETIME;
    }

    public String getPACKAGE_CODE() {
        return PACKAGE_CODE;
    }

    public void setPACKAGE_CODE(String PACKAGE_CODE) {
        this.PACKAGE_CODE = PACKAGE_CODE;
    }
}
