/*
 * Registers the single VerticalSocialDao for schema version 1 and hands out DaoSessions that share
 * the registered DAO configs. OpenHelper creates the table when a new database file is made.
 * Because it is abstract and defines no upgrade step, a concrete subclass must decide what happens
 * when the schema version changes.
 */
package com.ps.app.lib.vs.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. In the form greenDAO's generator writes it for
 * the schema holding VerticalSocial.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database go through the subclass's upgrade path on open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE statement fails if the table already exists.
        VerticalSocialDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Builds the DaoConfig that newSession later clones for each session.
        registerDaoClass(VerticalSocialDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same id returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new, so creating without IF NOT EXISTS cannot
            // collide with an existing table.
            createAllTables(db, false);
        }
    }

}
