/*
 * Request carrying personal info on top of the LLBaseParam fields: education, income level,
 * marital status, a detailed home address, the home region and one contact. Every field is a plain
 * string with no checks, so any validation has to happen before the setters are called. The region
 * and contact fields are filled from the personal-info page's rows.
 */
package com.jalrevio.installmentpay.beans;

/**
 * Personal info: education, income, marital status, home address and one contact.
 */
public class LLCusiParam extends LLBaseParam {

    /**
     * Education, income level and marital status hold whatever text the option pickers put into
     * their rows.
     */
    private String educationBackgroud;
    private String salaryLevel;
    private String maritalStatus;
    private String detailAddr;
    /**
     * The region is sent as three levels, each as a name and a code; names and codes for one level
     * should come from the same choice so they agree.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    /**
     * Only one contact fits here: a name, a phone number and a contact type.
     */
    private String contactName;
    private String contactPhoneNum;
    private String contactType;

    public LLCusiParam() {
    }

    public String getEducationBackgroud() {
        return educationBackgroud;
    }

    public void setEducationBackgroud(String educationBackgroud) {
        this.educationBackgroud = educationBackgroud;
    }

    public String getSalaryLevel() {
        return salaryLevel;
    }

    public void setSalaryLevel(String salaryLevel) {
        this.salaryLevel = salaryLevel;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNum() {
        return contactPhoneNum;
    }

    public void setContactPhoneNum(String contactPhoneNum) {
        this.contactPhoneNum = contactPhoneNum;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }
}
