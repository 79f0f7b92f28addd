/*
 * Persists search history and contacts through greenDAO, fetching the DAO from the application's
 * session on each call. Search records are keyed by keyword plus type and saved as upserts that
 * refresh a timestamp, so listing one type newest first gives a recency-ordered history. Contacts
 * are keyed by phone number: saving updates the status of a known number or inserts a new row.
 * clearSearchRecords also wipes every contact, and both bulk deletes load all rows first and then
 * delete them one at a time.
 */
package app.db2;

import com.draravia.greendao.gen.ContactBeanDao;
import com.draravia.greendao.gen.SearchRecordBeanDao;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.goods.SearchRecordBean;
import com.draravia.ydd.bean.sms.ContactBean;

import java.util.List;

/**
 * Static helpers for the search-record and contact tables. Every call fetches its DAO again
 * through YddApp.getYddApp().getDaoSession().
 */
public final class DbUtil {

    /**
     * 查询记录
     *
     * @param keyWord 关键字
     * @param type    类型
     */
    public static SearchRecordBean findSearchRecord(String keyWord, int type) {
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so each keyword and type pair must map to at most one row; saveSearchRecord keeps it
        // that way.
        return YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().queryBuilder().where(SearchRecordBeanDao.Properties.KeyWord.eq(keyWord), SearchRecordBeanDao.Properties.Type.eq(type)).unique();
    }

    /**
     * 保存最新一条记录
     *
     * @param keyWord 关键字
     * @param type    类型
     */
    public static void saveSearchRecord(String keyWord, int type) {
        SearchRecordBean record = findSearchRecord(keyWord, type);
        // A repeated search only moves the stored row's time forward instead of adding a
        // duplicate, so searching "milk" with type 1 twice leaves one row stamped with the second
        // search.
        if (record != null) {
            record.setTime(System.currentTimeMillis());
            YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().update(record);
        } else {
            SearchRecordBean bean = new SearchRecordBean();
            bean.setKeyWord(keyWord);
            bean.setTime(System.currentTimeMillis());
            bean.setType(type);
            YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().save(bean);
        }
    }

    /**
     * 清空搜索记录and联系人信息
     */
    public static void clearSearchRecords() {
        try {
            List<SearchRecordBean> list = YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().queryBuilder().list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().delete(list.get(i));
                }
            }
            // Contacts are removed in the same call; an exception from either step is caught and
            // dropped, so a failure partway leaves some rows deleted and the caller is not told.
            deleteAllContacts();
        } catch (Exception e) {

        }

    }

    /**
     * 查询指定类型的搜索记录
     *
     * @param type
     */
    public static List<SearchRecordBean> listSearchRecords(int type) {
        // Newest first works because saveSearchRecord stamps System.currentTimeMillis() on every
        // first save and every repeat.
        return YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().queryBuilder().where(SearchRecordBeanDao.Properties.Type.eq(type)).orderDesc(SearchRecordBeanDao.Properties.Time).list();
    }

    /**
     * 删除指定类型的搜索记录
     *
     * @param type
     */
    public static void deleteSearchRecords(int type) {
        List<SearchRecordBean> listRecord = YddApp.getYddApp().getDaoSession().getSearchRecordBeanDao().queryBuilder().where(SearchRecordBeanDao.Properties.Type.eq(type)).list();
        if (listRecord != null && listRecord.size() > 0) {
            for (int i = 0; i < listRecord.size(); i++) {
                YddApp.getYddApp().getDaoSession().delete(listRecord.get(i));
            }
        }
    }

    /**
     * 查询指定类型的联系人
     *
     * @param type
     */
    public static List<ContactBean> listContacts(int type) {
        // A type of -1 means no status filter and returns every contact; any other value is
        // matched against the Status column.
        if (type == -1) {
            return YddApp.getYddApp().getDaoSession().getContactBeanDao().queryBuilder().list();
        } else {
            return YddApp.getYddApp().getDaoSession().getContactBeanDao().queryBuilder().where(ContactBeanDao.Properties.Status.eq(type)).list();
        }
    }

    /**
     * 保存联系人信息
     *
     * @param list
     */
    public static void saveContacts(List<ContactBean> list) {
        // The list must be non-null. For a phone number already stored, only the status is copied
        // onto the stored row; the incoming bean's other fields are not written.
        for (int i = 0; i < list.size(); i++) {
            ContactBean contactBean = list.get(i);
            ContactBean existing = findContact(contactBean.getPhone_number());
            if (existing != null) {
                existing.setStatus(contactBean.getStatus());
                YddApp.getYddApp().getDaoSession().getContactBeanDao().update(existing);
            } else {
                YddApp.getYddApp().getDaoSession().getContactBeanDao().saveInTx(contactBean);
            }
        }
    }

    /**
     * 批量删除联系人信息
     */
    public static void deleteAllContacts() {
        // Loads every contact and deletes them one by one; an exception ends the loop silently and
        // leaves the remaining rows in place.
        try {
            List<ContactBean> contactBeans = YddApp.getYddApp().getDaoSession().getContactBeanDao().queryBuilder().list();
            if (contactBeans != null && contactBeans.size() > 0) {
                for (int i = 0; i < contactBeans.size(); i++) {
                    YddApp.getYddApp().getDaoSession().getContactBeanDao().delete(contactBeans.get(i));
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 查询联系人
     *
     * @param mobile 电话号
     */
    public static ContactBean findContact(String mobile) {
        return YddApp.getYddApp().getDaoSession().getContactBeanDao().queryBuilder().where(ContactBeanDao.Properties.Phone_number.eq(mobile)).unique();
    }

    /**
     * 重置所有联系人的选中状态
     */
    public static void clearContactSelection() {
        List<ContactBean> list = YddApp.getYddApp().getDaoSession().getContactBeanDao().queryBuilder().list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ContactBean bean = list.get(i);
                // Every stored contact gets isSelect false and is written back with one update per
                // row.
                bean.setIsSelect(false);
                YddApp.getYddApp().getDaoSession().getContactBeanDao().update(bean);
            }
        }
    }
}
