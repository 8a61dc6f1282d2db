/*
 * Lazily opens one shared xUtils3 database named after the app and wraps three calls on it. Each
 * wrapper catches DbException, prints it and carries on, so callers never see a database error.
 * selectAll hands back an empty list rather than null.
 */
package com.fenvobex.commonlib.xutilsdb;

import com.fenvobex.commonlib.utils.ActivityUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite database through xUtils3's DbManager: the dictionaries of the system
 * config (cities, order states).
 */
public class DbDaoXutils3 {
    /**
     * Set under the class lock. If the constructor throws, the field stays null, getInstance
     * returns null, and a later call tries again.
     */
    private static DbDaoXutils3 dbDaoXutils3;
    private DbManager db;

    private DbDaoXutils3() throws DbException {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(ActivityUtil.getAppLastName() + ".db")
                .setDbVersion(1);
        db = x.getDb(daoConfig);
    }

    public static DbDaoXutils3 getInstance() {
        if (dbDaoXutils3 == null) {
            synchronized (DbDaoXutils3.class) {
                if (dbDaoXutils3 == null) {
                    try {
                        dbDaoXutils3 = new DbDaoXutils3();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dbDaoXutils3;
    }

    public <T> List<T> selectAll(Class<T> entityType) {
        List<T> list = null;
        try {
            list = db.findAll(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null result and a caught exception both end here as an empty list, so callers never
        // receive null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void deleteAll(Class<?> entityType) {
        try {
            db.delete(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(Object entity) {
        try {
            db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
