/*
 * Entry point to the greenDAO schema at version 4 with three tables. The static helpers create or
 * drop all tables. SchemaOpenHelper creates them when the database is new, and DevOpenHelper
 * handles any version change by dropping and recreating everything, losing stored rows. A
 * GreenDaoMaster wraps an open database and registers the three DAO classes so their configs fill
 * daoConfigMap. It then hands out DaoSessions built from that map.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draravia.greendao.gen.ContactBeanDao;
import com.draravia.greendao.gen.RedEnvelopeMsgBeanDao;
import com.draravia.greendao.gen.SearchRecordBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class GreenDaoMaster extends AbstractDaoMaster {
    
    /**
     * Passed to the open helpers as the database version. Raising it makes them call onUpgrade on
     * existing databases, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Creates all tables.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only when absent. onCreate passes false
        // because it runs on a database that has no tables yet.
        RedEnvelopeMsgBeanDao.createTable(db, ifNotExists);
        SearchRecordBeanDao.createTable(db, ifNotExists);
        ContactBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops all tables. Use with caution!
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        RedEnvelopeMsgBeanDao.dropTable(db, ifExists);
        SearchRecordBeanDao.dropTable(db, ifExists);
        ContactBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends SchemaOpenHelper {
        
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even for tables an older schema never had,
            // before onCreate builds the current set.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public GreenDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public GreenDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class in daoConfigMap. DaoSession
        // clones these configs, so a class left out here makes session creation fail.
        registerDaoClass(RedEnvelopeMsgBeanDao.class);
        registerDaoClass(SearchRecordBeanDao.class);
        registerDaoClass(ContactBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use a Session identity scope, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database through DevOpenHelper, so a schema version change
        // drops all data. Each call makes a new master and session.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new GreenDaoMaster(db).newSession();
    }

    @Override
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
