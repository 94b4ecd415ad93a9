/*
 * Maps VerticalSocial to the three-column VERTICAL_SOCIAL table. bindValues copies an object into
 * a statement's 1-based parameters, and readEntity and readKey read a cursor row back from a
 * caller-given column offset. updateKeyAfterInsert writes the new row id into the object. Column
 * order 0 id, 1 name, 2 content is shared by the Properties ordinals, the CREATE statement, the
 * bind indices minus one and the cursor offsets. Any column change must keep all four in step.
 */
package com.ps.app.lib.vs.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VERTICAL_SOCIAL", in the form greenDAO's generator writes for the entity
 * VerticalSocial.
 */
public class VerticalSocialDao extends AbstractDao<VerticalSocial, Long> {

    public static final String TABLENAME = "VERTICAL_SOCIAL";

    /**
     * Properties of entity VerticalSocial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id maps to _id, and a null Long means "no key yet".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public VerticalSocialDao(DaoConfig config) {
        super(config);
    }

    public VerticalSocialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is only added when the caller asks for it; DaoMaster's OpenHelper passes
        // false for a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column becomes SQLite's row id, so inserting with a null id lets
        // SQLite pick the next number.
        db.execSQL("CREATE TABLE " + constraint + "\"VERTICAL_SOCIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CONTENT\" TEXT);"); // 2: content
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VerticalSocial entity) {
        // Statements are reused across entities, so bindings are cleared first. A null field then
        // stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1 while Property ordinals start at 0, so id binds at 1, name
            // at 2 and content at 3.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VerticalSocial entity) {
        // Same binding as the DatabaseStatement version, for the library's raw SQLite statement
        // path; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the DAO read this entity's columns when they start later in a joined row.
        // With offset 0, id is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VerticalSocial readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so a NULL id stays a null Long instead
        // of becoming 0.
        VerticalSocial entity = new VerticalSocial( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VerticalSocial entity, int offset) {
        // Refills an existing object in place, e.g. on refresh, using the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(VerticalSocial entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's id, so the same object
        // can then be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VerticalSocial entity) {
        // Returns null both for a null entity and for an entity that was never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VerticalSocial entity) {
        // Throws on a null entity, unlike getKey. A null id marks the entity as new, so it is
        // inserted rather than updated.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh on loaded entities.
        return true;
    }

}
