package app.floating;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.draravia.ydd.bean.sms.ContactBean;
import com.draravia.ydd.bean.sms.ContactPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the Phone table. Each row is one number, so a contact with two numbers appears
 * twice and is counted twice.
 */
public class ContactsLoader {

    public Context context;

    public ContactsLoader(Context context) {
        this.context = context;
    }

    /**
     * 通讯录数据查询,分页
     * limit 每页查询的条目,page 当前页
     * 只查询有电话号码的数据
     */
    public ContactPage<List<ContactBean>> queryContacts(int limit, int page) {
        ContactPage<List<ContactBean>> contactPage = new ContactPage<>();
        List<ContactBean> data = new ArrayList<>();
        contactPage.data = data;

        // 查询对象：
        ContentResolver contentResolver = context.getContentResolver();
        // 电话号码表
        Uri uri_person = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // The reads below use indexes 0 and 1, so name and number must stay first in this order.
        String[] person_strImgIds = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 0
                ContactsContract.CommonDataKinds.Phone.NUMBER, // 1
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,// 2
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };

        // The total comes from a separate unpaged query on the same table.
        int count = getContactCount();
        // 总条目数
        contactPage.count = count;
        // 分页总页数
        contactPage.pages = (count / limit) + (count % limit == 0 ? 0 : 1);
        // The page is clamped to the page count, e.g. page 0 becomes 1, and page 7 with 3 pages
        // becomes 3.
        contactPage.page = page < 1 ? 1 : page > contactPage.pages ? contactPage.pages : page;
        // 每页条目数
        contactPage.limit = limit <= 0 ? 10 : limit;
        // 开始的数据
        int startIndex = (contactPage.page - 1) * contactPage.limit;

        // 排序及分页
        String sort_key = " " + ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC limit " + limit + " offset " + startIndex;
        Cursor cursor = contentResolver.query(uri_person, person_strImgIds, null, null, sort_key);
        while (cursor != null && cursor.moveToNext()) {

            ContactBean contactPerson = new ContactBean();
            // 联系人姓名
            String str_name = cursor.getString(0);
            contactPerson.setNickname(str_name);
            // 手机号码
            String str_number = cursor.getString(1);
            contactPerson.setPhone_number(str_number);
            data.add(contactPerson);

            Log.e("ContactsPerson: ", contactPerson.toString());
        }
        if (cursor != null) {
            Log.e("ContactsPerson: ", contactPage.toString());
            cursor.close();
        }
        return contactPage;
    }

    /**
     * 查询通讯录条目的个数
     */
    public int getContactCount() {
        // 查询对象：
        ContentResolver contentResolver = context.getContentResolver();
        // 电话号码表
        Uri uri_person = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] person_strImgIds = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 0
                ContactsContract.CommonDataKinds.Phone.NUMBER, // 1
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };

        int count = 0;
        Cursor cursor = contentResolver.query(uri_person, person_strImgIds, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

}
