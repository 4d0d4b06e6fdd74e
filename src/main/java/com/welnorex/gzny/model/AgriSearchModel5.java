/*
 * Holds a message, an int status and a list of ParamBean rows, each a date plus a current and a
 * His string for six values. No method checks or converts anything, and callers fill and read the
 * object through the setters and getters in any order.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class AgriSearchModel5 {


    private String message;
    /**
     * Defaults to 0 when never set, so a zero cannot be told apart from a status that was never
     * assigned.
     */
    private int status;
    /**
     * Stays null until setParam is called, and getParam returns this same reference, so edits to
     * the returned list show up here.
     */
    private List<ParamBean> param;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public static class ParamBean {

        private String date;
        private String vRsd;
        private String vFrostl;
        private String vAcrd;
        private String vFreezed;
        private String vAwd;
        private String vLscd;
        private String vRsdHis;
        private String vFrostlHis;
        private String vAcrdHis;
        private String vFreezedHis;
        private String vAwdHis;
        private String vLscdHis;

        /**
         * The His accessors put a lowercase v after get and set, while the current-value accessors
         * further down use an uppercase V, apart from the extra vRsd pair.
         */
        public String getvRsdHis() {
            return vRsdHis;
        }

        public void setvRsdHis(String vRsdHis) {
            this.vRsdHis = vRsdHis;
        }

        public String getvFrostlHis() {
            return vFrostlHis;
        }

        public void setvFrostlHis(String vFrostlHis) {
            this.vFrostlHis = vFrostlHis;
        }

        public String getvAcrdHis() {
            return vAcrdHis;
        }

        public void setvAcrdHis(String vAcrdHis) {
            this.vAcrdHis = vAcrdHis;
        }

        public String getvFreezedHis() {
            return vFreezedHis;
        }

        public void setvFreezedHis(String vFreezedHis) {
            this.vFreezedHis = vFreezedHis;
        }

        public String getvAwdHis() {
            return vAwdHis;
        }

        public void setvAwdHis(String vAwdHis) {
            this.vAwdHis = vAwdHis;
        }

        public String getvLscdHis() {
            return vLscdHis;
        }

        public void setvLscdHis(String vLscdHis) {
            this.vLscdHis = vLscdHis;
        }

        /**
         * This pair and getVRsd/setVRsd below read and write the one vRsd field, so a value set
         * through either is seen by both. Under JavaBeans naming they map to different properties,
         * vRsd here and VRsd below, because a name whose first two letters are capitals keeps its
         * case.
         */
        public String getvRsd() {
            return vRsd;
        }

        public void setvRsd(String vRsd) {
            this.vRsd = vRsd;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getVRsd() {
            return vRsd;
        }

        public void setVRsd(String vRsd) {
            this.vRsd = vRsd;
        }

        public String getVFrostl() {
            return vFrostl;
        }

        public void setVFrostl(String vFrostl) {
            this.vFrostl = vFrostl;
        }

        public String getVAcrd() {
            return vAcrd;
        }

        public void setVAcrd(String vAcrd) {
            this.vAcrd = vAcrd;
        }

        public String getVFreezed() {
            return vFreezed;
        }

        public void setVFreezed(String vFreezed) {
            this.vFreezed = vFreezed;
        }

        public String getVAwd() {
            return vAwd;
        }

        public void setVAwd(String vAwd) {
            this.vAwd = vAwd;
        }

        public String getVLscd() {
            return vLscd;
        }

        public void setVLscd(String vLscd) {
            this.vLscd = vLscd;
        }
    }
}
