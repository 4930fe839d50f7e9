package com.cyvimex.tender.common.datatype;

/**
 * A request for one page, counted from 1, with its sort property and order; after the query it
 * carries the total number of elements.
 */
public class PagingCriteria {

    private final int pageNumber;

    private final int pageSize;

    private final String sort;

    private final String sortOrder;

    private int totalElements;

    public PagingCriteria(int pageNumber, int pageSize, String sort, String sortOrder) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sort = sort;
        this.sortOrder = sortOrder;
    }

    /**
     * @return the index of the first element of the requested page
     */
    public int calculateFirstResult() {
        return (pageNumber - 1) * pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSort() {
        return sort;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }
}
