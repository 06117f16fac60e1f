package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * Paging of a list: the page shown and the number of pages, as the server sends them.
 */
public class PageInfo implements Serializable {
    private String pageNumber = "1";
    private String totalPages = "1";

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
