package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Menu bars (table LM; SJLM is the parent bar's LMID, 0 at the top).
 */
public class Bar extends DataBase {

    public Bar(DataConn conn) {
        super(conn);
    }

    protected String getFrom() {
        return "LM";
    }

    protected String getKey() {
        return "LMID";
    }

    /**
     * A null rs leaves the defaults, LMID 0 and LMMC "".
     */
    protected Object toInfor(ResultSet rs) throws SQLException {
        BarInfor infor = new BarInfor();
        if (rs != null) {
            infor.LMID = rs.getInt("LMID");
            infor.LMMC = rs.getString("LMMC");
        }
        return infor;
    }

    /** the name of the bar's parent; "" for a bar at the top */
    public String getParentBarName(int LMID) throws SQLException {
        // Self-join where L is the bar and P is its parent. When no LMID equals the bar's SJLM, as
        // for 0 at the top, there is no row and the method returns "".
        PreparedStatement ps = conn.getConnection().prepareStatement(
                "SELECT P.LMMC FROM LM L, LM P WHERE L.LMID=? AND P.LMID=L.SJLM");
        try {
            ps.setInt(1, LMID);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : "";
        } finally {
            ps.close();
        }
    }
}
