/*
 * Holds a flat set of delivery-account fields: location, identity card, contact, account and
 * messaging tokens, and today's and total income, mileage and order counts. Each field has one
 * plain getter and setter, and there is no other logic. It shares all its field names with
 * UserBean but not all types. Here serviceScore, todayMileage, todayNumber, totalMileage and
 * totalNumber are Strings and workStatus is an int.
 */
package com.fenlerex.flyman.bean;

public class DeliveryInfoBean {

    /**
     * String fields start as null and stay so until their setter is called, so readers must handle
     * null.
     */
    private String address;
    private String aliPayAccount;
    private String avatar;
    /**
     * checkStatus, gender and workStatus are int codes with no meaning defined here; an unset one
     * reads as 0, which cannot be told apart from a real 0.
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
     * Money figures such as realAmount, todayIncome and totalIncome are text, so comparing them as
     * strings puts "9" after "10"; parse them before arithmetic or sorting.
     */
    private String realAmount;
    private String realName;
    private String referee;
    /**
     * serviceScore is text here, while MainBean holds it as a float and UserBean as an int, so
     * copying between these classes needs a conversion.
     */
    private String serviceScore;
    /**
     * superDeliveryId is the one int identifier; mobile, otherPhone and identityCardNo are
     * Strings, so leading zeros in them survive.
     */
    private int superDeliveryId;
    private String todayIncome;
    /**
     * Daily and total mileage and counts are Strings here, for example "12" rather than 12, unlike
     * the int fields of the same names in UserBean.
     */
    private String todayMileage;
    private String todayNumber;
    private String token;
    private String totalIncome;
    private String totalMileage;
    private String totalNumber;
    private int workStatus;

    public String getAddress() {
        return address;
    }

    /**
     * Setters assign the argument as given, null included, with no trimming or validation.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public String getIdentityCardGroup() {
        return identityCardGroup;
    }

    public void setIdentityCardGroup(String identityCardGroup) {
        this.identityCardGroup = identityCardGroup;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    /**
     * Returns 0 when setSuperDeliveryId was never called.
     */
    public int getSuperDeliveryId() {
        return superDeliveryId;
    }

    public void setSuperDeliveryId(int superDeliveryId) {
        this.superDeliveryId = superDeliveryId;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTodayMileage() {
        return todayMileage;
    }

    public void setTodayMileage(String todayMileage) {
        this.todayMileage = todayMileage;
    }

    public String getTodayNumber() {
        return todayNumber;
    }

    public void setTodayNumber(String todayNumber) {
        this.todayNumber = todayNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * workStatus is an int here but a String in UserBean, so a value of 1 here matches "1" there
     * only after conversion.
     */
    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
