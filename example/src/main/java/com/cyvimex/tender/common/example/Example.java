/*
 * Runs a command-line demo of GenericDao. It starts a Spring context over an in-memory H2
 * database, saves one Fruit per argument, and then lists, finds, pages, renames and deletes the
 * fruits. Each step runs in its own transaction through a TransactionTemplate, so an entity read
 * in one step is detached in the next. UserUtils only labels the run; the ids collected while
 * saving drive the later lookup and delete.
 */
package com.cyvimex.tender.common.example;

import com.cyvimex.tender.common.datatype.PagingCriteria;
import com.cyvimex.tender.common.hibernate.dao.CommonCRUDDao;
import com.cyvimex.tender.common.hibernate.dao.GenericDao;
import com.cyvimex.tender.common.model.SearchResult;
import com.cyvimex.tender.common.util.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Saves the fruit names given on the command line through a GenericDao on in-memory H2, then
 * lists, finds, pages, renames and deletes them.
 */
public class Example {

    /**
     * A GenericDao for fruits that also queries one sorted page.
     */
    public static class FruitDao extends GenericDao<Fruit> {

        public FruitDao() {
            super(Fruit.class);
        }

        /**
         * prepareCriteria applies the page window and sort to fresh criteria on Fruit and records
         * the total count on pagingCriteria. The list is raw, hence the suppressed warning.
         */
        @SuppressWarnings("unchecked")
        public List<Fruit> findPage(PagingCriteria pagingCriteria) {
            return prepareCriteria(getCurrentSession().createCriteria(Fruit.class), pagingCriteria).list();
        }
    }

    @Configuration
    static class Config {
        @Bean
        DataSource dataSource() {
            return new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", "");
        }

        @Bean
        LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
            LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
            factory.setDataSource(dataSource);
            factory.setAnnotatedClasses(Fruit.class);
            Properties properties = new Properties();
            // create builds the schema at startup and, unlike create-drop, leaves it in place when
            // the context closes.
            properties.setProperty("hibernate.hbm2ddl.auto", "create");
            factory.setHibernateProperties(properties);
            return factory;
        }

        @Bean
        HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
            return new HibernateTransactionManager(sessionFactory);
        }

        @Bean
        FruitDao fruitDao() {
            return new FruitDao();
        }
    }

    public static void main(String[] args) {
        // Without names there is nothing to save, and args[0] is read further down.
        if (args.length == 0) {
            System.out.println("usage: Example NAME [NAME...]");
            return;
        }
        // Raises the root java.util.logging level so that only severe log lines mix with the
        // demo's output.
        Logger.getLogger("").setLevel(Level.SEVERE);
        // try-with-resources closes the context, and the session factory with it, when main ends
        // or throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
            FruitDao fruitDao = context.getBean(FruitDao.class);
            // The same bean seen through the CommonCRUDDao interface; findPage is only reachable
            // through fruitDao.
            CommonCRUDDao<Fruit> dao = fruitDao;
            TransactionTemplate tx = new TransactionTemplate(context.getBean(HibernateTransactionManager.class));
            UserUtils.setCurrentUser("example");
            UserUtils.setCurrentOperation("save");
            System.out.println(UserUtils.getCurrentUser() + " runs " + UserUtils.getCurrentOperation());

            List<Long> ids = new ArrayList<Long>();
            // The guid and insert date are set before save. The id is read after save, once the
            // IDENTITY insert has given it a value.
            tx.executeWithoutResult(status -> {
                for (String name : args) {
                    Fruit fruit = new Fruit(name);
                    fruit.assignGuid();
                    fruit.populateCurrentDate();
                    dao.save(fruit);
                    ids.add(fruit.getId());
                }
            });
            tx.executeWithoutResult(status -> print("all", dao.getAll()));
            tx.executeWithoutResult(status -> print("name = " + args[0], dao.findAll("name", args[0])));
            tx.executeWithoutResult(status -> {
                // First page of two, sorted by name descending. With apple, fig and pear saved it
                // lists pear and fig, and the total read afterwards is 3, filled in by findPage.
                PagingCriteria paging = new PagingCriteria(1, 2, "name", "desc");
                SearchResult<Fruit> page = new SearchResult<Fruit>(fruitDao.findPage(paging), paging);
                print("page 1 of " + page.getPagingCriteria().getTotalElements() + " by name desc", page.getResult());
            });

            // Fetched in its own transaction, so the fruit is detached when it is renamed; the
            // update in the next transaction carries the new name to the database.
            Fruit first = tx.execute(status -> dao.getById(ids.get(0)));
            first.setName(first.getName() + "-renamed");
            tx.executeWithoutResult(status -> dao.update(first));
            // Deletes the fruit saved last, using the id collected during the save loop.
            tx.executeWithoutResult(status -> dao.delete(ids.get(ids.size() - 1)));
            tx.executeWithoutResult(status -> print("after rename and delete", dao.getAll()));
            // -1 matches no saved fruit. The IllegalArgumentException rolls back that transaction
            // and is rethrown by TransactionTemplate, and only its message is printed.
            try {
                tx.executeWithoutResult(status -> dao.delete(-1L));
            } catch (IllegalArgumentException e) {
                System.out.println("delete of id -1: " + e.getMessage());
            }
        }
    }

    /**
     * Prints the title, then each fruit indented on its own line through Fruit.toString.
     */
    private static void print(String title, List<Fruit> fruits) {
        System.out.println(title + ":");
        for (Fruit fruit : fruits) {
            System.out.println("  " + fruit);
        }
    }
}
