/*
 * Maps Category objects, the first-level bill categories, to rows of the category table for
 * greenDAO. bindValues copies an object into a statement, readEntity builds or refills one from a
 * cursor, and createTable and dropTable manage the table. The column order id, name, image, type
 * appears in the Property ordinals, the CREATE TABLE list, the bind indices (ordinal + 1) and the
 * cursor offsets, and all four must stay in step. updateKeyAfterInsert puts the new row id on the
 * object after an insert.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Category;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "category". First-level bill categories.
*/
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "category";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryName = new Property(1, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Categoryimg = new Property(2, byte[].class, "categoryimg", false, "CATEGORYIMG");
        /**
         * TYPE is the last column, at ordinal 3, after the image blob. The bind index is therefore
         * 4 and the cursor offset is offset + 3.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the call works on a database where the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"category\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_NAME\" TEXT," + // 1: categoryName
                "\"CATEGORYIMG\" BLOB," + // 2: categoryimg
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"category\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Clears the old bindings so that a null name or image is written as NULL, not as the
        // value left over from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
 
        byte[] categoryimg = entity.getCategoryimg();
        if (categoryimg != null) {
            stmt.bindBlob(3, categoryimg);
        }
        // TYPE is NOT NULL and its int is always present, so it is bound last with no check.
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Makes the same bindings for the platform SQLiteStatement. Keep it in step with the
        // overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
 
        byte[] categoryimg = entity.getCategoryimg();
        if (categoryimg != null) {
            stmt.bindBlob(3, categoryimg);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0. A NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, categoryName, categoryimg, type. Because the
        // blob comes before the int here, a reordering mistake would swap how the two are read.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryName
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // categoryimg
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing Category in place with the same column offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryimg(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // Puts the new key on the object. For example, rowId 5 becomes id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // A null id means the category has not yet been inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO change Category objects in place, such as setting the key after an
        // insert.
        return true;
    }

}
