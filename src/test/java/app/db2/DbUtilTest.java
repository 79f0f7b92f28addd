package app.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.goods.SearchRecordBean;
import com.draravia.ydd.bean.sms.ContactBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Search records and contacts kept in the app's database (YddApp's session) through DbUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class DbUtilTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void aRepeatedSearchMovesToTheTopInsteadOfBeingListedTwice() throws Exception {
        DbUtil.saveSearchRecord("apple", 1);
        Thread.sleep(5);
        DbUtil.saveSearchRecord("pear", 1);
        DbUtil.saveSearchRecord("plum", 2);
        Thread.sleep(5);
        DbUtil.saveSearchRecord("apple", 1);

        List<SearchRecordBean> records = DbUtil.listSearchRecords(1);
        assertEquals(2, records.size());
        assertEquals("apple", records.get(0).getKeyWord());
        assertEquals("pear", records.get(1).getKeyWord());

        DbUtil.deleteSearchRecords(1);
        assertTrue(DbUtil.listSearchRecords(1).isEmpty());
        assertEquals(1, DbUtil.listSearchRecords(2).size());
    }

    @Test
    public void aKnownPhoneOnlyTakesTheNewStatusAndClearingEmptiesBothTables() {
        DbUtil.saveContacts(Arrays.asList(new ContactBean(null, "13800000001", "Ann", 0, false, "friend"),
                new ContactBean(null, "13800000002", "Bo", 0, false, null)));
        DbUtil.saveContacts(Arrays.asList(new ContactBean(null, "13800000001", "Other", 1, false, null)));

        List<ContactBean> invited = DbUtil.listContacts(1);
        assertEquals(1, invited.size());
        assertEquals("Ann", invited.get(0).getNickname());
        assertEquals("friend", invited.get(0).getRemark());
        assertEquals(2, DbUtil.listContacts(-1).size());

        DbUtil.saveSearchRecord("apple", 1);
        DbUtil.clearSearchRecords();
        assertTrue(DbUtil.listContacts(-1).isEmpty());
        assertTrue(DbUtil.listSearchRecords(1).isEmpty());
    }
}
