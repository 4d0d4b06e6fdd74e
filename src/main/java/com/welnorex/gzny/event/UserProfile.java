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
     * Plain mutable holder where every field starts null until set. Phone and mobile are separate
     * fields.
     */
    private String phone;
    private String mobile;
    private String company;
    private String job;
    private String address;

    private String email;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Email has a getter but no setter, and this class never assigns it.
     */
    public String getEmail() {
        return email;
    }
}
