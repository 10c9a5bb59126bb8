/*
 * Builds one DAO per session for each of the six entity types, using the master's config map, and
 * registers each DAO under its entity class so the base class's generic entity operations can find
 * it. Each DAO gets its own cloned config with an identity scope of the requested type, so
 * sessions do not share cached entities. The getters hand out these same instances for the life of
 * the session.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Category;
import com.Torrenix.cleanwater.entity.sql.sqlbean.CategoryItem;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity type; the generic insert/update/load of AbstractDaoSession reach them
 * through the entity class.
 */
public class DaoSession extends AbstractDaoSession {

    private final AccountDao accountDao;
    private final AccountBookDao accountBookDao;
    private final CategoryDao categoryDao;
    private final CategoryItemDao categoryItemDao;
    private final LabelDao labelDao;
    private final TransactionRecordDao transactionRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Passing this gives each DAO a reference back to the session that created it.
        accountDao = new AccountDao(config(daoConfigMap, AccountDao.class, type), this);
        accountBookDao = new AccountBookDao(config(daoConfigMap, AccountBookDao.class, type), this);
        categoryDao = new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this);
        categoryItemDao = new CategoryItemDao(config(daoConfigMap, CategoryItemDao.class, type), this);
        labelDao = new LabelDao(config(daoConfigMap, LabelDao.class, type), this);
        transactionRecordDao = new TransactionRecordDao(config(daoConfigMap, TransactionRecordDao.class, type), this);

        // Maps each entity class to its DAO; used when an entity object, rather than a DAO, is
        // handed to the session. An entity class not registered here has no DAO to reach.
        registerDao(Account.class, accountDao);
        registerDao(AccountBook.class, accountBookDao);
        registerDao(Category.class, categoryDao);
        registerDao(CategoryItem.class, categoryItemDao);
        registerDao(Label.class, labelDao);
        registerDao(TransactionRecord.class, transactionRecordDao);
    }

    /** A private copy of the master's config, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class the master never registered, and clone would then
        // throw. Cloning leaves the master's map unchanged for later sessions.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Gives the clone a fresh cache chosen by type, for example a per-session map for Session
        // or no caching for None.
        config.initIdentityScope(type);
        return config;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AccountBookDao getAccountBookDao() {
        return accountBookDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CategoryItemDao getCategoryItemDao() {
        return categoryItemDao;
    }

    public LabelDao getLabelDao() {
        return labelDao;
    }

    public TransactionRecordDao getTransactionRecordDao() {
        return transactionRecordDao;
    }

}
