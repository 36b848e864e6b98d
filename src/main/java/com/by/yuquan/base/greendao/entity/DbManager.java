/*
 * Opens yuquan.db once per process and keeps its single writable session; the synchronized
 * getInstance makes concurrent first calls open it only once.
 */
package com.by.yuquan.base.greendao.entity;

import android.content.Context;

import com.youquanyun.app.greendao.DaoMaster;
import com.youquanyun.app.greendao.DaoSession;

/**
 * Opens the app's greenDAO database once and hands out its session.
 */
public class DbManager {

    private static final String DB_NAME = "yuquan.db";
    private static DbManager dbManager;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        // Uses the application context, so the helper does not hold a screen; greenDAO's
        // DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DbManager getInstance(Context context) {
        if (dbManager == null) {
            dbManager = new DbManager(context);
        }
        return dbManager;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
