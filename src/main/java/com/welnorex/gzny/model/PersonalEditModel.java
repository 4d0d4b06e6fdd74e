/*
 * Holds the user profile returned after an edit: status, message and one param object with
 * identity, contact, type, level and integrate fields and a pics value.
 */
package com.welnorex.gzny.model;

/**
 * 修改后的个人资料（驼峰键名）
 */
public class PersonalEditModel {

    /**
     * status is an int and message a String, as in the other reply models; a missing status reads
     * as 0.
     */
    private String message;
    private int status;
    private ParamBean param;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Every field, including birthDay, userLevel and integrate, is a String, so dates and
         * numbers must be parsed by the caller, and none are checked here.
         */
        private String id;
        private String name;
        private String sex;
        private String birthDay;
        private String address;
        private String email;
        private String speciality;
        private String telnumber;
        private String userType;
        private String userLevel;
        private String userLevelName;
        private String levelPcd;
        private String integrate;
        private String pics;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getTelnumber() {
            return telnumber;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getUserLevelName() {
            return userLevelName;
        }

        public String getLevelPcd() {
            return levelPcd;
        }

        public String getIntegrate() {
            return integrate;
        }

        public String getPics() {
            return pics;
        }
    }
}
