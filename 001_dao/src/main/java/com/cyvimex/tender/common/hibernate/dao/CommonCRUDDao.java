/*
 * Declares the persistence contract for one entity type: save, update and delete by entity or id,
 * load by id, and list every row or only rows matching field-equality criteria.
 */
package com.cyvimex.tender.common.hibernate.dao;

import com.cyvimex.tender.common.datatype.CriterionHolder;

import java.io.Serializable;
import java.util.List;

public interface CommonCRUDDao<T> {

    public void save(T entity);

    public T update(T entity);

    public void delete(T entity);

    public T getById(Serializable id);

    @SuppressWarnings("unchecked")
    public List<T> getAll();

    @SuppressWarnings("unchecked")
    public List<T> findAll(List<CriterionHolder> holderList);

    public List<T> findAll(CriterionHolder holder);

    public List<T> findAll(String field, String value);

    public void delete(Serializable id);
}
