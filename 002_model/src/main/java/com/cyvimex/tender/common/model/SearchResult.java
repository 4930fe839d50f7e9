package com.cyvimex.tender.common.model;

import com.cyvimex.tender.common.datatype.PagingCriteria;

import java.util.List;

/**
 * A search result with its paging criteria.
 */

public class SearchResult<E> {

    /**
     * The search result
     */
    private List<E> result;

    /**
     * The paging criteria
     */
    private PagingCriteria pagingCriteria;


    /**
     * Leaves result and pagingCriteria null until the setters run.
     */
    public SearchResult() {
    }

    /**
     * Create a SearchResult
     *
     * @param result         result
     * @param pagingCriteria pagingCriteria
     */
    public SearchResult(List<E> result, PagingCriteria pagingCriteria) {
        // Stores the given list reference without copying, so later changes to that list show
        // through getResult.
        this.result = result;
        this.pagingCriteria = pagingCriteria;
    }

    public List<E> getResult() {
        return result;
    }

    public void setResult(List<E> result) {
        this.result = result;
    }

    public PagingCriteria getPagingCriteria() {
        return pagingCriteria;
    }

    public void setPagingCriteria(PagingCriteria pagingCriteria) {
        this.pagingCriteria = pagingCriteria;
    }
}
