/*
 * Carries the same 32 account fields as DeliveryInfoBean under the same names. It is a plain data
 * holder with one setter and one getter per field and no logic. The field types differ:
 * serviceScore, todayMileage, todayNumber, totalMileage and totalNumber are ints here and
 * workStatus is a String, so values moved between the two classes must be converted.
 */
package com.fenlerex.flyman.bean;

public class UserBean {

    /**
     * Unset String fields read as null and unset int fields as 0.
     */
    private String address;
    private String aliPayAccount;
    private String avatar;
    /**
     * checkStatus and gender are int codes with no meaning given here.
     */
    private int checkStatus;
    private String city;
    private String county;
    private String createTime;
    private int gender;
    private String identityCardBack;
    private String identityCardFront;
    private String identityCardGroup;
    private String identityCardNo;
    private String imAccount;
    private String imToken;
    private String levelName;
    private String mobile;
    private String occupation;
    private String otherPhone;
    private String province;
    /**
     * realAmount, todayIncome and totalIncome are Strings, as in DeliveryInfoBean; only the score,
     * mileage, count and status fields differ in type between the two.
     */
    private String realAmount;
    private String realName;
    private String referee;
    /**
     * serviceScore is an int, so a score such as 4.5 cannot be stored without rounding, unlike
     * MainBean's float.
     */
    private int serviceScore;
    private int superDeliveryId;
    private String todayIncome;
    /**
     * Mileage and order counts are ints, so a fractional mileage such as 3.7 must be rounded
     * before setTodayMileage can take it.
     */
    private int todayMileage;
    private int todayNumber;
    private String token;
    private String totalIncome;
    private int totalMileage;
    private int totalNumber;
    /**
     * workStatus is text here, so checks must compare strings, for example
     * "1".equals(getWorkStatus()), not ==.
     */
    private String workStatus;

    /**
     * Setters store the argument unchanged, with no null, blank or range checks.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty() {
        return county;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public void setIdentityCardGroup(String identityCardGroup) {
        this.identityCardGroup = identityCardGroup;
    }

    public String getIdentityCardGroup() {
        return identityCardGroup;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getImToken() {
        return imToken;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getReferee() {
        return referee;
    }

    /**
     * Takes an int, so callers holding DeliveryInfoBean's String score must parse it first:
     * Integer.parseInt("4") gives 4, while "4.5" throws NumberFormatException.
     */
    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setSuperDeliveryId(int superDeliveryId) {
        this.superDeliveryId = superDeliveryId;
    }

    public int getSuperDeliveryId() {
        return superDeliveryId;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayMileage(int todayMileage) {
        this.todayMileage = todayMileage;
    }

    public int getTodayMileage() {
        return todayMileage;
    }

    public void setTodayNumber(int todayNumber) {
        this.todayNumber = todayNumber;
    }

    public int getTodayNumber() {
        return todayNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    /**
     * totalMileage is an int, so DeliveryInfoBean's String value has to be parsed before it can be
     * stored here.
     */
    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    /**
     * Accepts any String, null included; DeliveryInfoBean's int workStatus has to go through
     * String.valueOf first, so 1 becomes "1".
     */
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkStatus() {
        return workStatus;
    }
}
