/*
 * JPA entity used by GenericDaoTest; its owning Person makes association paths available for
 * sorting.
 */
package com.cyvimex.tender.common.hibernate.dao;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Test entity with a name, a colour and an owner.
 */
@Entity
public class Item {

    /**
     * IDENTITY leaves the id null until the database inserts the row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    Long id;

    String name;

    String colour;

    @ManyToOne
    Person owner;

    /**
     * No-argument constructor that Hibernate needs to create instances when loading rows.
     */
    protected Item() {
    }

    Item(String name, String colour, Person owner) {
        this.name = name;
        this.colour = colour;
        this.owner = owner;
    }

    /**
     * Returns only the name, so tests can compare result lists with strings such as "[apple,
     * apple]".
     */
    @Override
    public String toString() {
        return name;
    }
}
