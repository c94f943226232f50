package vms.funring.UserManage;

public class QueryUserResp implements java.io.Serializable {
    private String resultCode;
    private String resultInfo;
    private String returnCode;
    private String operationID;
    private UserInfo[] userInfos;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getOperationID() {
        return operationID;
    }

    public void setOperationID(String operationID) {
        this.operationID = operationID;
    }

    public UserInfo[] getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(UserInfo[] userInfos) {
        this.userInfos = userInfos;
    }
}
