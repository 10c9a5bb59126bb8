/*
 * Maps Label beans to the two-column label table. createTable and dropTable issue the DDL, and the
 * two bindValues overloads write an entity's fields into insert or update statements. The
 * readEntity and readKey methods rebuild beans from cursor columns starting at a given offset.
 * Column order is fixed by the Properties ordinals (0 id, 1 labelName) and must match the DDL, the
 * binding indexes (ordinal plus one) and the cursor offsets.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "label". Bill labels.
*/
public class LabelDao extends AbstractDao<Label, Long> {

    public static final String TABLENAME = "label";

    /**
     * Properties of entity Label.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Marked as the primary key and mapped to the _id column. Query code can use these
         * Property objects to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LabelName = new Property(1, String.class, "labelName", false, "LABEL_NAME");
    }

    public LabelDao(DaoConfig config) {
        super(config);
    }

    public LabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign the id when none is bound, and ids of deleted rows are
        // not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"label\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LABEL_NAME\" TEXT);"); // 1: labelName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"label\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Label entity) {
        // Clearing first means a null field leaves its parameter as NULL rather than the previous
        // entity's value, since the nulls are skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id the column gets NULL and SQLite picks a new key; a set id targets that
        // row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(2, labelName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Label entity) {
        // Same binding as the DatabaseStatement overload but for the raw Android statement, so the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(2, labelName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the cursor hold other columns before this entity's. A NULL key becomes
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Label readEntity(Cursor cursor, int offset) {
        Label entity = new Label( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // labelName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Label entity, int offset) {
        // Overwrites the fields of an existing bean in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Label entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity so later updates and deletes find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Label entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Label entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
