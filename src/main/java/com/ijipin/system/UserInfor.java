package com.ijipin.system;

/**
 * The logged-in employee, kept in the session under "UserInfor".
 */
public class UserInfor {

    private int YGID;
    /**
     * Starts as "" instead of null, so a path built from it never contains "null".
     */
    private String PFLJ = "";

    public int getYGID() {
        return YGID;
    }

    public void setYGID(int YGID) {
        this.YGID = YGID;
    }

    /** the employee's skin folder */
    public String getPFLJ() {
        return PFLJ;
    }

    public void setPFLJ(String PFLJ) {
        this.PFLJ = PFLJ;
    }
}
