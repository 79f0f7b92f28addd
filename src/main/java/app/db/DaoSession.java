/*
 * Holds one greenDAO DAO per table (red envelope messages, search records and contacts) for a
 * single session over one database. The constructor takes each DAO's config from the map prepared
 * by GreenDaoMaster and copies it. It gives each copy an identity scope of the requested type,
 * then builds the DAOs on those copies. Finally it registers them by entity class so the session's
 * generic operations can find them. clearAllIdentityScopes empties the cached entities of all
 * three.
 */
package app.db;

import com.draravia.cute.chat.db.RedEnvelopeMsgBean;
import com.draravia.greendao.gen.ContactBeanDao;
import com.draravia.greendao.gen.RedEnvelopeMsgBeanDao;
import com.draravia.greendao.gen.SearchRecordBeanDao;
import com.draravia.ydd.bean.goods.SearchRecordBean;
import com.draravia.ydd.bean.sms.ContactBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding all DAOs of schema version 4.
 */
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    public final DaoConfig redEnvelopeMsgConfig;
    public final DaoConfig searchRecordConfig;
    public final DaoConfig contactConfig;

    public final RedEnvelopeMsgBeanDao redEnvelopeMsgBeanDao;
    public final SearchRecordBeanDao searchRecordBeanDao;
    public final ContactBeanDao contactBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope on this session's own copy rather than on the master's
        // shared map entry. A DAO class missing from the map throws a NullPointerException here.
        redEnvelopeMsgConfig = daoConfigMap.get(RedEnvelopeMsgBeanDao.class).clone();
        redEnvelopeMsgConfig.initIdentityScope(type);

        searchRecordConfig = daoConfigMap.get(SearchRecordBeanDao.class).clone();
        searchRecordConfig.initIdentityScope(type);

        contactConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactConfig.initIdentityScope(type);

        redEnvelopeMsgBeanDao = new RedEnvelopeMsgBeanDao(redEnvelopeMsgConfig, this);
        searchRecordBeanDao = new SearchRecordBeanDao(searchRecordConfig, this);
        contactBeanDao = new ContactBeanDao(contactConfig, this);

        // Mapping entity classes to DAOs lets inherited session methods such as insert or load
        // pick the right DAO from the object's class.
        registerDao(RedEnvelopeMsgBean.class, redEnvelopeMsgBeanDao);
        registerDao(SearchRecordBean.class, searchRecordBeanDao);
        registerDao(ContactBean.class, contactBeanDao);
    }
    
    /**
     * Drops only the cached entity objects; database rows are untouched, and later loads build
     * fresh objects.
     */
    public void clearAllIdentityScopes() {
        redEnvelopeMsgConfig.clearIdentityScope();
        searchRecordConfig.clearIdentityScope();
        contactConfig.clearIdentityScope();
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public RedEnvelopeMsgBeanDao getRedEnvelopeMsgBeanDao() {
        return redEnvelopeMsgBeanDao;
    }

    public SearchRecordBeanDao getSearchRecordBeanDao() {
        return searchRecordBeanDao;
    }

}
