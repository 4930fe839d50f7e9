/*
 * Tests GenericDao against Hibernate on an in-memory H2 database, with Item and Person as the
 * mapped entities. The nested Config supplies the data source, session factory, transaction
 * manager and the Item DAO. setUp persists four people inside each test's transaction, and Spring
 * rolls that transaction back afterwards, so saved rows never carry over between tests. The tests
 * check CRUD, equality finds, paging, sort direction and sorting through owner associations.
 */
package com.cyvimex.tender.common.hibernate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvimex.tender.common.datatype.CriterionHolder;
import com.cyvimex.tender.common.datatype.PagingCriteria;
import com.cyvimex.tender.common.model.search.PagedListHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs GenericDao against a Hibernate SessionFactory on in-memory H2, one transaction a test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration
@Transactional
public class GenericDaoTest {

    @Configuration
    static class Config {
        @Bean
        DataSource dataSource() {
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections for as long
            // as the JVM runs.
            return new DriverManagerDataSource("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1", "sa", "");
        }

        @Bean
        LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
            LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
            factory.setDataSource(dataSource);
            factory.setAnnotatedClasses(Item.class, Person.class);
            Properties properties = new Properties();
            // create-drop builds the schema from the two entities when the factory starts and
            // drops it when the context closes.
            properties.setProperty("hibernate.hbm2ddl.auto", "create-drop");
            factory.setHibernateProperties(properties);
            return factory;
        }

        @Bean
        HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
            return new HibernateTransactionManager(sessionFactory);
        }

        @Bean
        GenericDao<Item> itemDao() {
            return new GenericDao<Item>(Item.class);
        }
    }

    @Autowired
    GenericDao<Item> dao;

    Person x;

    Person y;

    /**
     * Owner chain for the sort tests: X reports to B and Y to A, so owner names sort X before Y
     * while boss names sort the other way.
     */
    @Before
    public void setUp() {
        Session session = dao.getCurrentSession();
        Person bossA = new Person("A", null);
        Person bossB = new Person("B", null);
        x = new Person("X", bossB);
        y = new Person("Y", bossA);
        // Bosses are persisted first, so each boss reference points to a person that is already
        // persisted.
        for (Person person : Arrays.asList(bossA, bossB, x, y)) {
            session.persist(person);
        }
    }

    @Test
    public void crud() {
        Item pear = new Item("pear", "green", x);
        dao.save(pear);
        // Same session and transaction, so getById hands back the very instance just saved.
        assertSame(pear, dao.getById(pear.id));

        // A fresh object that shares pear's id; update returns the managed pear instance with the
        // new name copied onto it, as the asserts check.
        Item detached = new Item("pear2", "green", x);
        detached.id = pear.id;
        Item merged = dao.update(detached);
        assertSame(pear, merged);
        assertEquals("pear2", pear.name);

        Item fig = new Item("fig", "purple", y);
        dao.saveOrUpdate(fig);
        assertEquals(2, dao.getAll().size());

        // Both delete forms are covered, by entity and by id; afterwards getById on a removed id
        // yields null.
        dao.delete(pear);
        dao.delete(fig.id);
        assertTrue(dao.getAll().isEmpty());
        assertNull(dao.getById(fig.id));
    }

    /**
     * No row has id -1, and the test expects delete by id to throw IllegalArgumentException rather
     * than do nothing.
     */
    @Test(expected = IllegalArgumentException.class)
    public void deleteOfUnknownIdFails() {
        dao.delete(-1L);
    }

    @Test
    public void findAllByEquality() {
        // Two apples (green and red) and a red plum; the criterion list must match both conditions
        // at once, which leaves only the red apple.
        save("apple", "green", "apple", "red", "plum", "red");
        assertEquals("[apple, apple]", dao.findAll("name", "apple").toString());
        List<Item> found = dao.findAll(Arrays.asList(
                new CriterionHolder("name", "apple"), new CriterionHolder("colour", "red")));
        assertEquals(1, found.size());
        assertEquals("red", found.get(0).colour);
    }

    @Test
    public void pagedAndSorted() {
        // Five items saved out of order. Page 2 of size 2 starts at (2-1)*2 = 2, so ascending
        // a,b,c,d,e gives [c, d], and prepareCriteria stores the total of 5 on the paging object.
        save("c", "", "e", "", "a", "", "d", "", "b", "");
        PagingCriteria paging = new PagingCriteria(2, 2, "name", "asc");
        assertEquals("[c, d]", query(paging).toString());
        assertEquals(5, paging.getTotalElements());
        // With a null sort order the same page is [c, b], the third and fourth of e,d,c,b,a, so
        // null sorts descending.
        assertEquals("[c, b]", query(new PagingCriteria(2, 2, "name", null)).toString());

        // Page 3 of size 2 starts at index (3-1)*2 = 4, so only one of the five rows is left.
        PagedListHolder<Item> holder = new PagedListHolder<Item>(3, 2);
        Criteria criteria = dao.getCurrentSession().createCriteria(Item.class);
        holder.setList(dao.applyCriteriaPaging(holder, criteria).list());
        assertEquals(5, holder.getTotalElements());
        assertEquals(1, holder.getList().size());
    }

    @Test
    public void sortedByAssociationPath() {
        dao.save(new Item("one", "", x));
        dao.save(new Item("two", "", y));
        // Order names compare without case, so "ASC" works. owner.name puts X (one) before Y
        // (two). Through owner.boss.name, A (two's boss) precedes B (one's boss), so the order
        // flips.
        assertEquals("[one, two]", query(new PagingCriteria(1, 5, "owner.name", "ASC")).toString());
        assertEquals("[two, one]", query(new PagingCriteria(1, 5, "owner.name", "desc")).toString());
        assertEquals("[two, one]", query(new PagingCriteria(1, 5, "owner.boss.name", "asc")).toString());
        assertEquals("[one, two]", query(new PagingCriteria(1, 5, "owner.boss.name", "desc")).toString());

        // Aliases for owner and its boss already exist on this criteria; setSort with true must
        // still sort ascending by boss name, giving [two, one].
        Criteria aliased = dao.getCurrentSession().createCriteria(Item.class)
                .createAlias("owner", "o").createAlias("o.boss", "b");
        dao.setSort(aliased, "owner.boss.name", true);
        assertEquals("[two, one]", aliased.list().toString());
    }

    /**
     * Takes name and colour pairs and gives every item the owner X; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing colour.
     */
    private void save(String... namesAndColours) {
        for (int i = 0; i < namesAndColours.length; i += 2) {
            dao.save(new Item(namesAndColours[i], namesAndColours[i + 1], x));
        }
    }

    /**
     * Fresh, unrestricted criteria on Item each time, so only the paging and sort from
     * prepareCriteria shape the result.
     */
    private List<?> query(PagingCriteria paging) {
        Criteria criteria = dao.getCurrentSession().createCriteria(Item.class);
        return dao.prepareCriteria(criteria, paging).list();
    }
}
