package com.cyvimex.tender.common.model;

import java.util.Date;

/**
 * Abstract base class for {@link UpdatableEntity}.
 */
public abstract class CommonUpdateableEntity extends CommonGuidEntity implements UpdatableEntity {

    @Override
    public void populateCurrentDate() {
        // Each call stamps the current time as the insert date.
        setInsertDate(new Date());
    }
}
