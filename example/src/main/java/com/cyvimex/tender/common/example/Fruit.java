/*
 * JPA entity for the example: a named fruit whose guid and insert date are filled in by the
 * CommonUpdateableEntity methods through the overridden setters, with the database assigning the
 * id on insert.
 */
package com.cyvimex.tender.common.example;

import com.cyvimex.tender.common.model.CommonUpdateableEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Example entity: a named fruit with a guid and an insert date.
 */
@Entity
public class Fruit extends CommonUpdateableEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String guid;

    private Date insertDate;

    private String name;

    /**
     * Used by Hibernate when loading rows; application code creates fruits with a name.
     */
    protected Fruit() {
    }

    public Fruit(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id prints as "null" before save, and the guid and date print "null" until assignGuid and
     * populateCurrentDate run.
     */
    @Override
    public String toString() {
        return id + " " + name + " " + guid + " " + insertDate;
    }
}
