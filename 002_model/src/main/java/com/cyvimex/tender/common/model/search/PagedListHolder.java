package com.cyvimex.tender.common.model.search;

import java.util.List;

/**
 * One page of results, counted from 1, with the page size and the total number of elements.
 */
public class PagedListHolder<E> {

    private final int page;

    private final int pageSize;

    private int totalElements;

    private List<E> list;

    public PagedListHolder(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * @return the index of the first element of this page
     */
    public int getFirstResult() {
        return (page - 1) * pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.list = list;
    }
}
