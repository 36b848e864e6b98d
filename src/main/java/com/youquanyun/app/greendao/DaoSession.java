/*
 * One unit of work over the database. It holds its own copy of the DownImageTable DAO config, with
 * an identity scope of the chosen type, and the DAO built on that copy.
 */
package com.youquanyun.app.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.by.yuquan.base.greendao.entity.DownImageTable;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downImageTableDaoConfig;

    private final DownImageTableDao downImageTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope gives this session its own entity cache, so clear()
        // empties only this session's cache.
        downImageTableDaoConfig = daoConfigMap.get(DownImageTableDao.class).clone();
        downImageTableDaoConfig.initIdentityScope(type);

        downImageTableDao = new DownImageTableDao(downImageTableDaoConfig, this);

        registerDao(DownImageTable.class, downImageTableDao);
    }

    public void clear() {
        downImageTableDaoConfig.clearIdentityScope();
    }

    public DownImageTableDao getDownImageTableDao() {
        return downImageTableDao;
    }

}
