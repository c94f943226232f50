package vms.bgm.UserManage;

public class Response_2 implements java.io.Serializable {
    private String description;
    private String returnCode;

    public Response_2() {
    }

    public Response_2(String description, String returnCode) {
        this.description = description;
        this.returnCode = returnCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
