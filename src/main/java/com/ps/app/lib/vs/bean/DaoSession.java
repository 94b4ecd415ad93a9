/*
 * Creates one VerticalSocialDao per session from a private copy of the master's config. It
 * registers that DAO for the VerticalSocial entity, so the session's generic load and insert calls
 * know which DAO handles that class.
 */
package com.ps.app.lib.vs.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * In the form greenDAO's generator writes it for the schema holding VerticalSocial.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig verticalSocialDaoConfig;

    private final VerticalSocialDao verticalSocialDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope initialised next per session, so entity caches of
        // different sessions never mix.
        verticalSocialDaoConfig = daoConfigMap.get(VerticalSocialDao.class).clone();
        // type decides whether objects are cached per session (Session) or not at all (None).
        verticalSocialDaoConfig.initIdentityScope(type);

        verticalSocialDao = new VerticalSocialDao(verticalSocialDaoConfig, this);

        // Without this mapping, the session's generic methods would not find a DAO for
        // VerticalSocial.
        registerDao(VerticalSocial.class, verticalSocialDao);
    }

    public VerticalSocialDao getVerticalSocialDao() {
        return verticalSocialDao;
    }

}
