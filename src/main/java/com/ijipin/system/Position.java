/*
 * Gives DataBase the position table joined to departments, so lists, pages and lookups by ZWID all
 * return PositionInfor objects that carry the department name.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Positions (table ZW), each joined to its department (table BM, ZWBM = BMID).
 */
public class Position extends DataBase {

    public Position(DataConn conn) {
        super(conn);
    }

    protected String getFrom() {
        // The inner join drops positions whose ZWBM matches no BMID, so they appear in neither
        // counts nor lists.
        return "ZW INNER JOIN BM ON BMID=ZWBM";
    }

    protected String getKey() {
        return "ZWID";
    }

    /**
     * A null rs leaves the PositionInfor defaults: ZWID 0 and empty strings.
     */
    protected Object toInfor(ResultSet rs) throws SQLException {
        PositionInfor infor = new PositionInfor();
        if (rs != null) {
            infor.ZWID = rs.getInt("ZWID");
            infor.ZWBH = rs.getString("ZWBH");
            infor.ZWMC = rs.getString("ZWMC");
            infor.BMMC = rs.getString("BMMC");
        }
        return infor;
    }
}
