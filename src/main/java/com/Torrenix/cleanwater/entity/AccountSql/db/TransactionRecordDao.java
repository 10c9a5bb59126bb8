/*
 * Maps TransactionRecord objects to rows of the SQLite table transaction_record through greenDAO's
 * AbstractDao, keyed by the Long recordId stored in the _id column. All of these follow one column
 * order, 0 to 15: the Properties constants, the CREATE TABLE column list, the bind indexes in both
 * bindValues methods and the cursor offsets in both readEntity methods. A change to any field must
 * therefore be made in all of those places together. Writes go from entity to statement through
 * bindValues, and reads go from cursor to entity through readEntity. After an insert, the new row
 * id comes back through updateKeyAfterInsert.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "transaction_record".
*/
public class TransactionRecordDao extends AbstractDao<TransactionRecord, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out instead of using the constant, so
     * a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "transaction_record";

    /**
     * Properties of entity TransactionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the column's cursor offset in readEntity and is one less
         * than its bind index: Amount has ordinal 8 and binds at 9. Only RecordId is flagged as
         * the key, on the _id column.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Account_book_id = new Property(1, String.class, "account_book_id", false, "ACCOUNT_BOOK_ID");
        public final static Property Account_book_name = new Property(2, String.class, "account_book_name", false, "ACCOUNT_BOOK_NAME");
        public final static Property Label_id = new Property(3, String.class, "label_id", false, "LABEL_ID");
        public final static Property Lable_img = new Property(4, byte[].class, "lable_img", false, "LABLE_IMG");
        public final static Property Asset_id = new Property(5, String.class, "asset_id", false, "ASSET_ID");
        public final static Property Account_id = new Property(6, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Account_name = new Property(7, String.class, "account_name", false, "ACCOUNT_NAME");
        /**
         * Amount is a primitive float, so its column is NOT NULL and bindValues always binds it;
         * the same holds for Is_reimbursed and Type.
         */
        public final static Property Amount = new Property(8, float.class, "amount", false, "AMOUNT");
        public final static Property Moonbudget = new Property(9, String.class, "moonbudget", false, "MOONBUDGET");
        public final static Property Yearbudget = new Property(10, String.class, "yearbudget", false, "YEARBUDGET");
        /**
         * The Date is kept in an INTEGER column as milliseconds since the epoch, written with
         * getTime and read back with new Date(long).
         */
        public final static Property Transaction_time = new Property(11, Date.class, "transaction_time", false, "TRANSACTION_TIME");
        public final static Property Is_reimbursed = new Property(12, int.class, "is_reimbursed", false, "IS_REIMBURSED");
        public final static Property Image = new Property(13, byte[].class, "image", false, "IMAGE");
        public final static Property Note = new Property(14, String.class, "note", false, "NOTE");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
    }


    public TransactionRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the owning DaoSession to the base class.
     */
    public TransactionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for the index statement too, so calling with true on an existing
        // schema leaves both the table and the index as they are instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite makes an INTEGER PRIMARY KEY column an alias of the rowid, and AUTOINCREMENT
        // keeps ids of deleted rows from being handed out again. Only the three columns backed by
        // primitives are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"transaction_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"ACCOUNT_BOOK_ID\" TEXT," + // 1: account_book_id
                "\"ACCOUNT_BOOK_NAME\" TEXT," + // 2: account_book_name
                "\"LABEL_ID\" TEXT," + // 3: label_id
                "\"LABLE_IMG\" BLOB," + // 4: lable_img
                "\"ASSET_ID\" TEXT," + // 5: asset_id
                "\"ACCOUNT_ID\" TEXT," + // 6: account_id
                "\"ACCOUNT_NAME\" TEXT," + // 7: account_name
                "\"AMOUNT\" REAL NOT NULL ," + // 8: amount
                "\"MOONBUDGET\" TEXT," + // 9: moonbudget
                "\"YEARBUDGET\" TEXT," + // 10: yearbudget
                "\"TRANSACTION_TIME\" INTEGER," + // 11: transaction_time
                "\"IS_REIMBURSED\" INTEGER NOT NULL ," + // 12: is_reimbursed
                "\"IMAGE\" BLOB," + // 13: image
                "\"NOTE\" TEXT," + // 14: note
                "\"TYPE\" INTEGER NOT NULL );"); // 15: type
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_transaction_record__id ON \"transaction_record\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"transaction_record\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TransactionRecord entity) {
        // The same statement can be bound for entity after entity, so clearing first resets every
        // parameter to NULL. Each null field skipped below is then stored as NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            // A null recordId leaves parameter 1 NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, recordId);
        }
 
        String account_book_id = entity.getAccount_book_id();
        if (account_book_id != null) {
            stmt.bindString(2, account_book_id);
        }
 
        String account_book_name = entity.getAccount_book_name();
        if (account_book_name != null) {
            stmt.bindString(3, account_book_name);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(4, label_id);
        }
 
        byte[] lable_img = entity.getLable_img();
        if (lable_img != null) {
            stmt.bindBlob(5, lable_img);
        }
 
        String asset_id = entity.getAsset_id();
        if (asset_id != null) {
            stmt.bindString(6, asset_id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(7, account_id);
        }
 
        String account_name = entity.getAccount_name();
        if (account_name != null) {
            stmt.bindString(8, account_name);
        }
        // The float is widened to double for binding, e.g. 12.5f is bound as 12.5, and readEntity
        // narrows it back with getFloat.
        stmt.bindDouble(9, entity.getAmount());
 
        String moonbudget = entity.getMoonbudget();
        if (moonbudget != null) {
            stmt.bindString(10, moonbudget);
        }
 
        String yearbudget = entity.getYearbudget();
        if (yearbudget != null) {
            stmt.bindString(11, yearbudget);
        }
 
        Date transaction_time = entity.getTransaction_time();
        if (transaction_time != null) {
            // Stored as epoch milliseconds, e.g. new Date(1000) is written as 1000.
            stmt.bindLong(12, transaction_time.getTime());
        }
        // is_reimbursed here and type at parameter 16 are ints with no null case, matching their
        // NOT NULL columns.
        stmt.bindLong(13, entity.getIs_reimbursed());
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(14, image);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
        stmt.bindLong(16, entity.getType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransactionRecord entity) {
        // Mirrors the DatabaseStatement version for the Android SQLiteStatement API; the two must
        // keep the same indexes and null handling.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        String account_book_id = entity.getAccount_book_id();
        if (account_book_id != null) {
            stmt.bindString(2, account_book_id);
        }
 
        String account_book_name = entity.getAccount_book_name();
        if (account_book_name != null) {
            stmt.bindString(3, account_book_name);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(4, label_id);
        }
 
        byte[] lable_img = entity.getLable_img();
        if (lable_img != null) {
            stmt.bindBlob(5, lable_img);
        }
 
        String asset_id = entity.getAsset_id();
        if (asset_id != null) {
            stmt.bindString(6, asset_id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(7, account_id);
        }
 
        String account_name = entity.getAccount_name();
        if (account_name != null) {
            stmt.bindString(8, account_name);
        }
        stmt.bindDouble(9, entity.getAmount());
 
        String moonbudget = entity.getMoonbudget();
        if (moonbudget != null) {
            stmt.bindString(10, moonbudget);
        }
 
        String yearbudget = entity.getYearbudget();
        if (yearbudget != null) {
            stmt.bindString(11, yearbudget);
        }
 
        Date transaction_time = entity.getTransaction_time();
        if (transaction_time != null) {
            stmt.bindLong(12, transaction_time.getTime());
        }
        stmt.bindLong(13, entity.getIs_reimbursed());
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(14, image);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
        stmt.bindLong(16, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the cursor. A NULL _id yields null
        // rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TransactionRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. offset is where this table's columns begin, so a cursor with other
        // columns ahead of them can still be read. amount, is_reimbursed and type are read without
        // a null check because their columns are NOT NULL.
        TransactionRecord entity = new TransactionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account_book_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label_id
            cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4), // lable_img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // asset_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // account_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // account_name
            cursor.getFloat(offset + 8), // amount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // moonbudget
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // yearbudget
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // transaction_time
            cursor.getInt(offset + 12), // is_reimbursed
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // image
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // note
            cursor.getInt(offset + 15) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransactionRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null rules as the
        // constructor form above.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_book_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount_book_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLable_img(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
        entity.setAsset_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccount_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAmount(cursor.getFloat(offset + 8));
        entity.setMoonbudget(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYearbudget(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTransaction_time(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setIs_reimbursed(cursor.getInt(offset + 12));
        entity.setImage(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TransactionRecord entity, long rowId) {
        // In a table whose key is INTEGER PRIMARY KEY, the SQLite row id is the _id value, so it
        // goes straight into the entity; e.g. the first insert into an empty table gives rowId 1
        // and recordId 1.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TransactionRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TransactionRecord entity) {
        // Reads the field directly, so the entity must not be null; a null recordId counts as
        // having no key.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True because TransactionRecord has setters, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }
    
}
