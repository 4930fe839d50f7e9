package com.cyvimex.tender.common.model;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract base class for {@link GuidEntity}.
 */
public abstract class CommonGuidEntity implements GuidEntity {

    /**
     * Assign a unique guid for the entity.
     *
     * @param override whether to override existing guid.
     */
    @Override
    public void assignGuid(boolean override) {
        // Keeps an existing guid unless override is true; a null or empty guid always gets a new
        // random UUID.
        if (override || StringUtils.isEmpty(getGuid())) {
            setGuid(UUID.randomUUID().toString());
        }
    }

    /**
     * @see #assignGuid(boolean)
     */
    @Override
    public void assignGuid() {
        assignGuid(false);
    }
}
