/*
 * Mutable holder for a user's profile: header, name, speciality, phone number, gender, birth and
 * address strings. Each field has a getter and a setter, and the setters store the value as given,
 * with no checks.
 */
package com.welnorex.gzny.event;

//用户信息
public class UserProfile {

    /**
     * 头像
     */
    private String header;
    /**
     * 姓名
     */
    private String name;
    /**
     * Plain mutable holder where every field starts null until set.
     */
    private String speciality;
    /**
     * Kept as a String, so leading zeros or a plus sign survive unchanged.
     */
    private String telnumber;
    private String gender;
    /**
     * Plain text; no date parsing or format check happens here.
     */
    private String birth;
    private String address;


    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getTelnumber() {
        return telnumber;
    }

    public void setTelnumber(String telnumber) {
        this.telnumber = telnumber;
    }

    public String getHeader() {
        return header;
    }

    /**
     * The setter for header is named setHeaderPath while its getter is getHeader, so a search for
     * setHeader will not find it.
     */
    public void setHeaderPath(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
