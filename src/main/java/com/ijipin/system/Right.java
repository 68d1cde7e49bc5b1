package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Rights of employees; a bar's managers are kept in table LMGL as (LMID, YGID) pairs.
 */
public class Right {

    private DataConn conn;

    public Right(DataConn conn) {
        this.conn = conn;
    }

    public boolean isBarManager(int YGID, int LMID) throws SQLException {
        PreparedStatement ps = conn.getConnection().prepareStatement(
                "SELECT 1 FROM LMGL WHERE LMID=? AND YGID=?");
        try {
            // Bound in the order of the SQL, LMID first, which is the reverse of the method's
            // arguments.
            ps.setInt(1, LMID);
            ps.setInt(2, YGID);
            // True when at least one matching pair exists; duplicate pairs make no difference.
            return ps.executeQuery().next();
        } finally {
            ps.close();
        }
    }
}
