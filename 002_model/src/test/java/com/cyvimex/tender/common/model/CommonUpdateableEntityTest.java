/*
 * Checks, through a minimal subclass, that the base class's assignGuid and populateCurrentDate
 * write their values through the overridden setters.
 */
package com.cyvimex.tender.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * Checks the guid and insert date that the entity base classes assign.
 */
public class CommonUpdateableEntityTest {

    /**
     * Stores the guid and insert date in plain fields so the tests can read what the base-class
     * methods passed to the setters.
     */
    static class Entity extends CommonUpdateableEntity {
        String guid;
        Date insertDate;

        @Override
        public void setGuid(String guid) {
            this.guid = guid;
        }

        @Override
        public String getGuid() {
            return guid;
        }

        @Override
        public void setInsertDate(Date insertDate) {
            this.insertDate = insertDate;
        }
    }

    @Test
    public void assignGuid() {
        Entity entity = new Entity();
        // Starting from an empty guid, the first call assigns a 36-character value. A second plain
        // call keeps that value, and assignGuid(true) replaces it with a different one.
        entity.setGuid("");
        entity.assignGuid();
        String first = entity.guid;
        assertEquals(36, first.length());
        entity.assignGuid();
        assertEquals(first, entity.guid);
        entity.assignGuid(true);
        assertNotNull(entity.guid);
        assertNotEquals(first, entity.guid);
    }

    @Test
    public void populateCurrentDate() {
        Entity entity = new Entity();
        // The stamp must fall between the clock readings taken just before and just after the
        // call.
        long before = System.currentTimeMillis();
        entity.populateCurrentDate();
        long stamped = entity.insertDate.getTime();
        assertTrue(stamped >= before && stamped <= System.currentTimeMillis());
    }
}
