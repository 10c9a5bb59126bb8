/*
 * Maps AccountBook objects to rows of the account_book table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an object's fields into an insert or update
 * statement, and readEntity rebuilds objects from a query cursor. One column order is shared by
 * the Properties ordinals, the CREATE TABLE list, the 1-based bind indices and the cursor offsets,
 * so adding or moving a column means changing all four together. After an insert,
 * updateKeyAfterInsert stores the new row id on the object so that later updates and deletes find
 * the right row.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "account_book". Account books; type 1 marks the current one.
*/
public class AccountBookDao extends AbstractDao<AccountBook, Long> {

    public static final String TABLENAME = "account_book";

    /**
     * Properties of entity AccountBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset 0. The Java field is id, but the column
         * is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountName = new Property(1, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Book_img = new Property(3, byte[].class, "book_img", false, "BOOK_IMG");
    }

    public AccountBookDao(DaoConfig config) {
        super(config);
    }

    public AccountBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the call can run on a database that already has the table
        // without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"account_book\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_NAME\" TEXT," + // 1: accountName
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"BOOK_IMG\" BLOB);"); // 3: book_img
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account_book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountBook entity) {
        // Statements are reused from row to row, so bindings are cleared first. Without this, a
        // null field skipped below would keep the previous row's value instead of being written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which means NULL, so SQLite's AUTOINCREMENT picks the next
        // key. A set id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
        // TYPE is NOT NULL and the primitive int always has a value, so it is bound with no check.
        stmt.bindLong(3, entity.getType());
 
        byte[] book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindBlob(4, book_img);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountBook entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement. Both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
        stmt.bindLong(3, entity.getType());
 
        byte[] book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindBlob(4, book_img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets these columns start partway along the cursor row, for example after
        // another table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccountBook readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, accountName, type, book_img. A NULL text or
        // blob column becomes null, while TYPE is NOT NULL and is read directly.
        AccountBook entity = new AccountBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountName
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3) // book_img
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountBook entity, int offset) {
        // Fills an existing object in place instead of building a new one, using the same offsets
        // as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setBook_img(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(AccountBook entity, long rowId) {
        // For example, the first insert into an empty table gives rowId 1, so the object's id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountBook entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountBook entity) {
        // A null id marks an object that has not yet been inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True tells greenDAO that objects of this type can be changed in place, for example by
        // having their key set after an insert.
        return true;
    }

}
