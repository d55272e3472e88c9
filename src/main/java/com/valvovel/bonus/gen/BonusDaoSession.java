/*
 * Builds one set of the three DAOs for a database session. The constructor clones each DaoConfig
 * from the master's map, so each session gets its own identity-scope cache. It then constructs the
 * DAOs with this session and registers each one under its entity class. clear empties the caches
 * of all three scopes, and the getters return the same DAO instances for the life of the session.
 */
package com.valvovel.bonus.gen;

import com.valvovel.bonus.bean.Bean4AndroidList;
import com.valvovel.bonus.bean.Bean4IncidentList;
import com.valvovel.bonus.bean.Bean4UserBaseList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class BonusDaoSession extends AbstractDaoSession {

    private final DaoConfig userBaseListDaoConfig;
    private final DaoConfig androidListDaoConfig;
    private final DaoConfig incidentListDaoConfig;

    private final Bean4UserBaseListDao userBaseListDao;
    private final Bean4AndroidListDao androidListDao;
    private final Bean4IncidentListDao incidentListDao;

    public BonusDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, and initIdentityScope then gives
        // this copy its own cache of the chosen type. A DAO class missing from the map makes get
        // return null, and clone then throws.
        userBaseListDaoConfig = daoConfigMap.get(Bean4UserBaseListDao.class).clone();
        userBaseListDaoConfig.initIdentityScope(type);
        androidListDaoConfig = daoConfigMap.get(Bean4AndroidListDao.class).clone();
        androidListDaoConfig.initIdentityScope(type);
        incidentListDaoConfig = daoConfigMap.get(Bean4IncidentListDao.class).clone();
        incidentListDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are ready, because each config carries the
        // identity scope its DAO will use.
        userBaseListDao = new Bean4UserBaseListDao(userBaseListDaoConfig, this);
        androidListDao = new Bean4AndroidListDao(androidListDaoConfig, this);
        incidentListDao = new Bean4IncidentListDao(incidentListDaoConfig, this);

        // Registering by entity class lets the base session's generic entity methods route an
        // entity to its DAO.
        registerDao(Bean4UserBaseList.class, userBaseListDao);
        registerDao(Bean4AndroidList.class, androidListDao);
        registerDao(Bean4IncidentList.class, incidentListDao);
    }

    public void clear() {
        // Only cached entity objects are dropped; rows in the database are untouched.
        userBaseListDaoConfig.clearIdentityScope();
        androidListDaoConfig.clearIdentityScope();
        incidentListDaoConfig.clearIdentityScope();
    }

    public Bean4UserBaseListDao getUserBaseListDao() {
        return userBaseListDao;
    }

    public Bean4AndroidListDao getAndroidListDao() {
        return androidListDao;
    }

    public Bean4IncidentListDao getIncidentListDao() {
        return incidentListDao;
    }
}
