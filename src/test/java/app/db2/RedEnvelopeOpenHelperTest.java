package app.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import com.draravia.cute.chat.db.RedEnvelopeMsgBean;
import com.draravia.greendao.gen.RedEnvelopeMsgBeanDao;
import com.draravia.greendao.gen.SearchRecordBeanDao;
import com.draravia.ydd.bean.goods.SearchRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.DaoSession;
import app.db.GreenDaoMaster;

/** The app's database: its open helper, schema and DAOs storing and querying records. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeOpenHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<RedEnvelopeOpenHelper> helpers = new ArrayList<>();

    private DaoSession open(String name) {
        RedEnvelopeOpenHelper helper = new RedEnvelopeOpenHelper(context, name);
        helpers.add(helper);
        return new GreenDaoMaster(helper.getWritableDb()).newSession();
    }

    @After
    public void closeDatabases() {
        for (RedEnvelopeOpenHelper helper : helpers) {
            helper.close();
        }
    }

    @Test
    public void searchRecordsAreStoredAndQueriedByTypeNewestFirst() {
        SearchRecordBeanDao dao = open("search.db").getSearchRecordBeanDao();
        dao.insert(new SearchRecordBean(null, "apple", 100L, 1));
        dao.insert(new SearchRecordBean(null, "pear", 300L, 1));
        SearchRecordBean other = new SearchRecordBean(null, "apple", 200L, 2);
        dao.insert(other);
        assertNotNull(other.getId());

        List<SearchRecordBean> ofType1 = dao.queryBuilder().where(SearchRecordBeanDao.Properties.Type.eq(1))
                .orderDesc(SearchRecordBeanDao.Properties.Time).list();
        assertEquals(2, ofType1.size());
        assertEquals("pear", ofType1.get(0).getKeyWord());
        assertEquals("apple", ofType1.get(1).getKeyWord());

        // a fresh session reads the row back from the table, not from the identity scope
        SearchRecordBean found = open("search.db").getSearchRecordBeanDao().queryBuilder()
                .where(SearchRecordBeanDao.Properties.KeyWord.eq("apple"), SearchRecordBeanDao.Properties.Type.eq(2)).unique();
        assertEquals(other.getId(), found.getId());
        assertEquals(200L, found.getTime());
    }

    @Test
    public void upgradeFromAnOlderSchemaCreatesTheRedEnvelopeTable() {
        // version 3 of the schema, written before the red envelope table existed
        SQLiteOpenHelper v3 = new SQLiteOpenHelper(context, "upgrade.db", null, 3) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE \"SEARCH_RECORD_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"KEY_WORD\" TEXT,\"TIME\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        v3.getWritableDatabase().execSQL("INSERT INTO SEARCH_RECORD_BEAN (KEY_WORD, TIME, TYPE) VALUES (?, ?, ?)", new Object[]{"kept", 5L, 1});
        v3.close();

        DaoSession session = open("upgrade.db");
        RedEnvelopeMsgBeanDao dao = session.getRedEnvelopeMsgBeanDao();
        dao.insert(new RedEnvelopeMsgBean(null, "10001", "20002", 3));
        List<RedEnvelopeMsgBean> rows = dao.queryBuilder().where(RedEnvelopeMsgBeanDao.Properties.Uid.eq("20002")).list();
        assertEquals(1, rows.size());
        assertEquals("10001", rows.get(0).getLoginUid());
        assertEquals(3, rows.get(0).getNum());
        assertEquals(1, session.getSearchRecordBeanDao().count());
    }
}
