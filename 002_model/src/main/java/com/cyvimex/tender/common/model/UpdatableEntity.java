package com.cyvimex.tender.common.model;

import java.util.Date;

/**
 * Entities which has an insert dates
 */
public interface UpdatableEntity {

    /**
     * Set insert Date
     *
     * @param insertDate the insert Date
     */
    void setInsertDate(Date insertDate);

    /**
     * Populate current date to insertDate
     */
    void populateCurrentDate();
}
