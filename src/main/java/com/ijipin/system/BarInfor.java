package com.ijipin.system;

/**
 * One menu bar (栏目); LMID 0 where there is none.
 */
public class BarInfor {

    /**
     * Package-private so that Bar can fill it; 0 and "" stay for a missing bar.
     */
    int LMID;
    String LMMC = "";

    public int getLMID() {
        return LMID;
    }

    public String getLMMC() {
        return LMMC;
    }
}
