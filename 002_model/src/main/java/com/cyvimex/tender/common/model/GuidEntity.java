package com.cyvimex.tender.common.model;

/**
 * An entity which is globally uniquely identified by a guid.
 */
public interface GuidEntity {

    /**
     * Assign a unique guid for the entity
     *
     * @param override whether to override existing guid.
     */
    void assignGuid(boolean override);

    /**
     * @see #assignGuid(boolean)
     */
    void assignGuid();

    /**
     * Set guid
     *
     * @param guid the guid String
     */
    void setGuid(String guid);

    /**
     * Return the guid for current entity
     * @return the guid String
     */
    String getGuid();

}
