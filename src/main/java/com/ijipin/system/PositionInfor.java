/*
 * Holds one row, whose package-private fields Position.toInfor fills directly; a missing row keeps
 * 0 and empty strings.
 */
package com.ijipin.system;

/**
 * One position (职务) with its department's name.
 */
public class PositionInfor {

    int ZWID;
    String ZWBH = "";
    String ZWMC = "";
    String BMMC = "";

    public int getZWID() {
        return ZWID;
    }

    public String getZWBH() {
        return ZWBH;
    }

    public String getZWMC() {
        return ZWMC;
    }

    public String getBMMC() {
        return BMMC;
    }
}
