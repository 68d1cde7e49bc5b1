package com.ijipin.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the table classes: lists, pages and single rows of one table.
 */
public abstract class DataBase {

    /** rows on one page of a list */
    public static final int PAGE_SIZE = 15;

    protected DataConn conn;
    private PageInfor pageInfor;

    protected DataBase(DataConn conn) {
        this.conn = conn;
    }

    /** the table, or the join, that the rows come from */
    protected abstract String getFrom();

    /** the key column that getInfor looks up */
    protected abstract String getKey();

    /** the row that rs stands on as its infor; an empty infor when rs is null */
    protected abstract Object toInfor(ResultSet rs) throws SQLException;

    /** all rows that match where (which may end in an order by) */
    public Collection getList(String where) throws SQLException {
        Statement stmt = conn.getConnection().createStatement();
        try {
            return toList(stmt.executeQuery("SELECT * FROM " + getFrom() + " WHERE " + where));
        } finally {
            stmt.close();
        }
    }

    /** one page of the rows that match where; getPageInfor() tells where it stands */
    public Collection getList(String where, String order, int groupCol, int page) throws SQLException {
        Statement stmt = conn.getConnection().createStatement();
        int recordCount;
        try {
            ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + getFrom() + " WHERE " + where);
            // COUNT(*) always yields one row, so next() is not checked.
            rs.next();
            recordCount = rs.getInt(1);
        } finally {
            stmt.close();
        }
        // Rounds up: 31 records give (31 + 14) / 15 = 3 pages, and 0 records give 0 pages.
        int pageCount = (recordCount + PAGE_SIZE - 1) / PAGE_SIZE;
        // The upper clamp runs first, so with no records page goes to 0 here and then to 1 below,
        // which gives offset 0.
        if (page > pageCount) page = pageCount;
        if (page < 1) page = 1;
        // Kept on the object, so it describes only the last paged list fetched through this
        // instance.
        pageInfor = new PageInfor(recordCount, pageCount, page);

        PreparedStatement ps = conn.getConnection().prepareStatement("SELECT * FROM " + getFrom()
                + " WHERE " + where + " ORDER BY " + order + " LIMIT ? OFFSET ?");
        try {
            ps.setInt(1, PAGE_SIZE);
            // Page 3 starts at offset (3 - 1) * 15 = 30.
            ps.setInt(2, (page - 1) * PAGE_SIZE);
            return toList(ps.executeQuery());
        } finally {
            ps.close();
        }
    }

    public PageInfor getPageInfor() {
        return pageInfor;
    }

    /** the row with this key, or an empty infor where there is none */
    public Object getInfor(int id) throws SQLException {
        PreparedStatement ps = conn.getConnection().prepareStatement(
                "SELECT * FROM " + getFrom() + " WHERE " + getKey() + "=?");
        try {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            // A missing row reaches toInfor as null, so callers get the subclass's empty infor.
            return toInfor(rs.next() ? rs : null);
        } finally {
            ps.close();
        }
    }

    /**
     * One infor per row, in the order the result set gives them.
     */
    private Collection toList(ResultSet rs) throws SQLException {
        Collection list = new ArrayList();
        while (rs.next()) {
            list.add(toInfor(rs));
        }
        return list;
    }
}
