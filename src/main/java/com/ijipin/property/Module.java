package com.ijipin.property;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Modules of the menu bars (table SX; SXLM is the bar, SXSX the order); a row is its name.
 */
public class Module extends DataBase {

    public Module(DataConn conn) {
        super(conn);
    }

    protected String getFrom() {
        return "SX";
    }

    protected String getKey() {
        return "SXID";
    }

    /**
     * A row is only its SXMC, and a missing row gives "" instead of null.
     */
    protected Object toInfor(ResultSet rs) throws SQLException {
        return rs == null ? "" : rs.getString("SXMC");
    }
}
