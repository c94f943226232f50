package vms.funring.UserManage;

public class UserInfo implements java.io.Serializable {
    private String phoneNumber;
    private String name;
    private String brand;
    private String brandName;
    private String bgTone;
    private String corpCode;
    private String corpID;
    private String corpName;
    private String email;
    private String idCard;
    private String isArrear;
    private String isInvalidUser;
    private String isUseCopy;
    private String monthFeeEndDay;
    private String moodModeID;
    private String netKind;
    private String operator;
    private String playMode;
    private String pwd;
    private String region;
    private String regionName;
    private String registerTime;
    private String reserveTime;
    private String status;
    private String subCosID;
    private String totalLoyaltyPonints;
    private String type;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBgTone() {
        return bgTone;
    }

    public void setBgTone(String bgTone) {
        this.bgTone = bgTone;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCorpID() {
        return corpID;
    }

    public void setCorpID(String corpID) {
        this.corpID = corpID;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIsArrear() {
        return isArrear;
    }

    public void setIsArrear(String isArrear) {
        this.isArrear = isArrear;
    }

    public String getIsInvalidUser() {
        return isInvalidUser;
    }

    public void setIsInvalidUser(String isInvalidUser) {
        this.isInvalidUser = isInvalidUser;
    }

    public String getIsUseCopy() {
        return isUseCopy;
    }

    public void setIsUseCopy(String isUseCopy) {
        this.isUseCopy = isUseCopy;
    }

    public String getMonthFeeEndDay() {
        return monthFeeEndDay;
    }

    public void setMonthFeeEndDay(String monthFeeEndDay) {
        this.monthFeeEndDay = monthFeeEndDay;
    }

    public String getMoodModeID() {
        return moodModeID;
    }

    public void setMoodModeID(String moodModeID) {
        this.moodModeID = moodModeID;
    }

    public String getNetKind() {
        return netKind;
    }

    public void setNetKind(String netKind) {
        this.netKind = netKind;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubCosID() {
        return subCosID;
    }

    public void setSubCosID(String subCosID) {
        this.subCosID = subCosID;
    }

    public String getTotalLoyaltyPonints() {
        return totalLoyaltyPonints;
    }

    public void setTotalLoyaltyPonints(String totalLoyaltyPonints) {
        this.totalLoyaltyPonints = totalLoyaltyPonints;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
