/*
 * Entity that forms an owner chain for Item: each person may point to another as boss, giving the
 * two-level path owner.boss.name.
 */
package com.cyvimex.tender.common.hibernate.dao;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Test entity that owns items and may have a boss.
 */
@Entity
public class Person {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    Long id;

    String name;

    @ManyToOne
    Person boss;

    /**
     * Lets Hibernate instantiate a person when loading a row.
     */
    protected Person() {
    }

    Person(String name, Person boss) {
        this.name = name;
        this.boss = boss;
    }
}
