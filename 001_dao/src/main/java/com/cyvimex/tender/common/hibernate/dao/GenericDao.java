/*
 * Implements that CRUD contract over Hibernate for one entity class, which is fixed at
 * construction, and runs every operation on the session factory's current session. Lookups build a
 * Criteria on that class and add one equality restriction for each CriterionHolder. Protected
 * helpers page and sort a caller's Criteria through prepareCriteria. It first runs a row-count
 * query to fill the total, then clears the projection, applies offset and page size, and only then
 * adds an order. Sorting on dotted properties creates join aliases, or reuses existing ones found
 * by scanning the criteria's subcriteria.
 */
package com.cyvimex.tender.common.hibernate.dao;

import com.cyvimex.tender.common.datatype.CriterionHolder;
import com.cyvimex.tender.common.datatype.PagingCriteria;
import com.cyvimex.tender.common.model.search.PagedListHolder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.CriteriaImpl;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.util.Assert;

public class GenericDao<T> implements CommonCRUDDao<T> {

    @Resource
    protected SessionFactory sessionFactory;

    /**
     * The entity class passed to every get and createCriteria call; only the constructor sets it.
     */
    protected Class<T> clazz;

    public GenericDao(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Needs a session bound to the current context; without one, getCurrentSession fails.
     */
    public Session getCurrentSession() {
        return sessionFactory.getCurrentSession();
    }

    @SuppressWarnings("unchecked")
    public T getById(Serializable id) {
        Assert.notNull(id, "ID must not be null");
        return (T) getCurrentSession().get(clazz, id);
    }

    @SuppressWarnings("unchecked")
    public List<T> getAll() {
        return getCurrentSession().createCriteria(clazz).list();
    }

    public T update(T entity) {
        Assert.notNull(entity, "Entity must not be null");
        // merge returns the managed instance rather than the argument, so callers should carry on
        // with the returned value.
        return (T) getCurrentSession().merge(entity);
    }

    public void save(T entity) {
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().persist(entity);
    }

    public void saveOrUpdate(T entity) {
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().saveOrUpdate(entity);
    }

    public void delete(T entity) {
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().delete(entity);
    }

    public void delete(Serializable id) {
        Assert.notNull(id, "ID must not be null");
        // If no row has this id, getById returns null and the entity assertion in delete(T) throws
        // IllegalArgumentException.
        delete(getById(id));
    }


    /**
     * Adds at most one order; a blank property adds nothing, and any sortOrder other than "asc"
     * (in any letter case), including null, sorts descending.
     */
    protected void setSort(Criteria criteria, String property, String sortOrder) {

        if (StringUtils.isBlank(property)) return;

        final Order order;

        // A property on an associated entity must be ordered through a join alias, so each
        // association level in the path gets one.
        if (property.contains(".")) {

            final int index = property.lastIndexOf(".");
            final String associationPath = property.substring(0, index);
            String aliasPath = "sortProperty";

            // Example "a.b.c": associationPath "a.b" splits into "a" then "b". "a" gets alias
            // "A_a", then "A_a.b" gets alias "A_b", and the order is placed on "A_b.c". An alias
            // that already exists for either path is reused instead.
            if (associationPath.contains(".")) {// nested mapping entity. has "subobject.property"
                final String[] propertiesToCreateAlias = associationPath.split("\\.");

                // get exiting alias if have
                String previousAlias = "";
                for (String toCreateAlias : propertiesToCreateAlias) {
                    String propertyToCreateAlias = toCreateAlias;
                    // Each level's path is built on the previous level's alias, so the lookup
                    // matches subcriteria that were created from alias paths.
                    if (org.springframework.util.StringUtils.hasText(previousAlias)) {
                        propertyToCreateAlias = previousAlias + "." + toCreateAlias;
                    }
                    String existedAlias = getAliasByPath(criteria, propertyToCreateAlias);
                    if (existedAlias == null) {
                        previousAlias = "A_" + toCreateAlias;
                        criteria.createAlias(propertyToCreateAlias, previousAlias);
                    } else {
                        previousAlias = existedAlias;
                    }
                }
                // this should be already alias, so add the property
                aliasPath = previousAlias;
            } else {
                // single-level association: reuse an existing alias or create one
                final String existedAlias = getAliasByPath(criteria, associationPath);
                if (existedAlias == null) {
                    // With no existing alias, "a.c" sorts on "sortProperty.c".
                    criteria.createAlias(associationPath, aliasPath);
                } else {
                    aliasPath = existedAlias;
                }
            }

            // Keeps the leading dot, e.g. ".c", so joining it to the alias gives "alias.c".
            property = property.substring(index);

            if ("asc".equalsIgnoreCase(sortOrder)) {
                order = Order.asc(aliasPath + property);
            } else {
                order = Order.desc(aliasPath + property);
            }
        } else {
            if ("asc".equalsIgnoreCase(sortOrder)) {
                order = Order.asc(property);
            } else {
                order = Order.desc(property);
            }
        }
        criteria.addOrder(order);
    }

    protected void setSort(Criteria criteria, String property, boolean ascending) {
        setSort(criteria, property, (ascending) ? "ASC" : "DESC");
    }

    /**
     * Returns the alias of the first subcriteria whose path equals the given path exactly, or
     * null; the cast requires a Hibernate CriteriaImpl.
     */
    private String getAliasByPath(Criteria criteria, String path) {

        final Iterator<CriteriaImpl.Subcriteria> iterator = ((CriteriaImpl) criteria).iterateSubcriteria();

        while (iterator.hasNext()) {
            final CriteriaImpl.Subcriteria sub = iterator.next();
            if (path.equals(sub.getPath())) {
                return sub.getAlias();
            }
        }
        return null;
    }

    @Deprecated
    protected Criteria applyCriteriaPaging(PagingCriteria pagingCriteria, Criteria criteria) {

        /**获取总的数据量**/
        criteria.setProjection(Projections.rowCount());
        // requiredUniqueResult throws unless the count query returns exactly one row; the Long
        // count is narrowed to int.
        pagingCriteria.setTotalElements(((Long) DataAccessUtils.requiredUniqueResult(criteria.list())).intValue());

        // Clearing the projection makes the same criteria return entities again for the page
        // query.
        criteria.setProjection(null);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); // prevent from duplication
        criteria.setFirstResult(pagingCriteria.calculateFirstResult());
        // Fetch size and max results both equal the page size, so at most one page of rows is
        // returned.
        criteria.setFetchSize(pagingCriteria.getPageSize());
        criteria.setMaxResults(pagingCriteria.getPageSize());

        return criteria;
    }


    /**
     * Same steps as the deprecated overload, but it reads the offset and page size from the
     * PagedListHolder and writes the total into it.
     */
    protected Criteria applyCriteriaPaging(PagedListHolder<?> result, Criteria criteria) {

        /**获取总的数据量**/
        criteria.setProjection(Projections.rowCount());
        result.setTotalElements(((Long) DataAccessUtils.requiredUniqueResult(criteria.list())).intValue());

        criteria.setProjection(null);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); // prevent from duplication
        criteria.setFirstResult(result.getFirstResult());
        criteria.setFetchSize(result.getPageSize());
        criteria.setMaxResults(result.getPageSize());

        return criteria;
    }

    protected Criteria prepareCriteria(Criteria criteria, PagingCriteria pagingCriteria) {
        // Paging runs first, so the count query executes before the sort adds any order or join
        // alias.
        applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        return criteria;
    }

    /**
     * The restrictions are ANDed equality tests; an empty list returns every row, as getAll does.
     */
    public List<T> findAll(List<CriterionHolder> holderList) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        for (CriterionHolder criterionHolder : holderList) {
            criteria.add(Restrictions.eq(criterionHolder.getField(), criterionHolder.getValue()));
        }
        return criteria.list();
    }

    public List<T> findAll(CriterionHolder holder) {
        return findAll(Arrays.asList(holder));
    }

    public List<T> findAll(String field, String value) {
        // Wraps the pair in a single holder, so the String value is compared for equality against
        // the field.
        return this.findAll(new CriterionHolder(field, value));
    }

}
