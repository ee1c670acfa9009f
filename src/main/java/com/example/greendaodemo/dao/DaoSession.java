/*
 * Holds one sleep DAO and one sport DAO bound to the same database, each with its own identity
 * scope built from a clone of the master's config. Callers get the DAOs from the getters, and
 * clear drops the cached entities of both.
 */
package com.example.greendaodemo.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sQLSleepBeanDaoConfig;
    private final DaoConfig sQLSportBeanDaoConfig;

    private final SQLSleepBeanDao sQLSleepBeanDao;
    private final SQLSportBeanDao sQLSportBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // master.
        sQLSleepBeanDaoConfig = daoConfigMap.get(SQLSleepBeanDao.class).clone();
        sQLSleepBeanDaoConfig.initIdentityScope(type);

        sQLSportBeanDaoConfig = daoConfigMap.get(SQLSportBeanDao.class).clone();
        sQLSportBeanDaoConfig.initIdentityScope(type);

        sQLSleepBeanDao = new SQLSleepBeanDao(sQLSleepBeanDaoConfig, this);
        sQLSportBeanDao = new SQLSportBeanDao(sQLSportBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls find the right
        // one.
        registerDao(SQLSleepBean.class, sQLSleepBeanDao);
        registerDao(SQLSportBean.class, sQLSportBeanDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; stored rows stay.
     */
    public void clear() {
        sQLSleepBeanDaoConfig.clearIdentityScope();
        sQLSportBeanDaoConfig.clearIdentityScope();
    }

    public SQLSleepBeanDao getSQLSleepBeanDao() {
        return sQLSleepBeanDao;
    }

    public SQLSportBeanDao getSQLSportBeanDao() {
        return sQLSportBeanDao;
    }

}
