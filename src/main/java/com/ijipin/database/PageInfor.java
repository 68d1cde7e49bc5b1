package com.ijipin.database;

/**
 * Where a paged list stands: its record count, page count and current page.
 */
public class PageInfor {

    private int recordCount;
    private int pageCount;
    private int currentPage;

    /**
     * Values are kept as given; DataBase passes current page 1 even when the page count is 0.
     */
    public PageInfor(int recordCount, int pageCount, int currentPage) {
        this.recordCount = recordCount;
        this.pageCount = pageCount;
        this.currentPage = currentPage;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
