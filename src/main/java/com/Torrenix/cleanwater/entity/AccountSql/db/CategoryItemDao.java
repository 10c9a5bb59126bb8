/*
 * Maps CategoryItem objects, the second-level bill categories, to rows of the category_item table
 * for greenDAO. Each row carries an int CATEGORY_ID beside its own key, name, image and type.
 * bindValues fills statements, readEntity builds or refills objects, and createTable and dropTable
 * handle the schema. The column order is shared by the Property ordinals, the CREATE TABLE list,
 * the 1-based bind indices and the cursor offsets, so a column change must touch all of them.
 * updateKeyAfterInsert writes the row id SQLite assigns back onto the object.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.CategoryItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "category_item". Second-level bill categories.
*/
public class CategoryItemDao extends AbstractDao<CategoryItem, Long> {

    public static final String TABLENAME = "category_item";

    /**
     * Properties of entity CategoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is a plain int column. The table declares no foreign-key clause, so nothing in the
         * schema checks it against category rows.
         */
        public final static Property Category_id = new Property(1, int.class, "category_id", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Categoryimg = new Property(3, byte[].class, "categoryimg", false, "CATEGORYIMG");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public CategoryItemDao(DaoConfig config) {
        super(config);
    }

    public CategoryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, creating the table again on an existing database does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID and TYPE are NOT NULL because they map to primitive ints. The name and image
        // columns can be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"category_item\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: category_id
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"CATEGORYIMG\" BLOB," + // 3: categoryimg
                "\"TYPE\" INTEGER NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"category_item\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryItem entity) {
        // Clears the old bindings so that a skipped null name or image is stored as NULL, not as
        // the earlier row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so AUTOINCREMENT chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CATEGORY_ID takes bind index 2, right after the key, and needs no null check because it
        // is a primitive int.
        stmt.bindLong(2, entity.getCategory_id());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        byte[] categoryimg = entity.getCategoryimg();
        if (categoryimg != null) {
            stmt.bindBlob(4, categoryimg);
        }
        // TYPE is ordinal 4, so its bind index is 5.
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryItem entity) {
        // Makes the same bindings for the platform SQLiteStatement. Both overloads must keep the
        // same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategory_id());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        byte[] categoryimg = entity.getCategoryimg();
        if (categoryimg != null) {
            stmt.bindBlob(4, categoryimg);
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0. A NULL there becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CategoryItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, category_id, categoryName, categoryimg, type.
        // The two int columns are at offsets 1 and 4, so swapping them would still compile.
        CategoryItem entity = new CategoryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // categoryimg
            cursor.getInt(offset + 4) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryItem entity, int offset) {
        // Refills an existing CategoryItem in place, using the same offsets as the constructor
        // call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.getInt(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryimg(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(CategoryItem entity, long rowId) {
        // Writes the assigned key back. For example, rowId 12 sets id to 12, so later updates of
        // this object target row 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryItem entity) {
        // A null id marks an item that has not yet been inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO change CategoryItem objects in place, such as setting the key after
        // an insert.
        return true;
    }

}
