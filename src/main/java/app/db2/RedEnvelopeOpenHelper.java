/*
 * On any upgrade to a higher schema version, runs the parent upgrade and then creates the red
 * envelope message table if it does not exist yet.
 */
package app.db2;

import android.content.Context;

import com.draravia.greendao.gen.RedEnvelopeMsgBeanDao;

import org.greenrobot.greendao.database.Database;

import app.db.GreenDaoMaster.SchemaOpenHelper;

/**
 * 升级时创建红包消息表
 */

public class RedEnvelopeOpenHelper extends SchemaOpenHelper {

    public RedEnvelopeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        if (newVersion > oldVersion) {
            RedEnvelopeMsgBeanDao.createTable(db, true);
        }
    }
}
