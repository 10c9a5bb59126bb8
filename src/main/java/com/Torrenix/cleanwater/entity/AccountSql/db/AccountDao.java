/*
 * Maps Account objects, the payment accounts with balances, to rows of the account table for
 * greenDAO. createTable and dropTable handle the schema, bindValues copies an object into an
 * insert or update statement, and the two readEntity methods build or refill objects from a
 * cursor. Each of the eleven columns has one position, and four places must agree on it: the
 * Property ordinal, the CREATE TABLE list, the bind index (ordinal + 1) and the cursor offset
 * (offset + ordinal). After an insert, updateKeyAfterInsert writes the new row id into accountId.
 */
package com.Torrenix.cleanwater.entity.AccountSql.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "account". Payment accounts (cards, credit and other accounts) with their balances.
*/
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "account";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key field here is accountId, not id. getKey, hasKey and updateKeyAfterInsert all
         * read or write accountId.
         */
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "_id");
        public final static Property AccountName = new Property(1, String.class, "accountName", false, "ACCOUNT_NAME");
        /**
         * The field name BankName starts with a capital letter, and so do the getter and setter
         * that bindValues and readEntity call.
         */
        public final static Property BankName = new Property(2, String.class, "BankName", false, "BANK_NAME");
        public final static Property AccountType = new Property(3, int.class, "accountType", false, "ACCOUNT_TYPE");
        /**
         * These float fields are stored in REAL columns. For example, 12.5f goes in through
         * bindDouble as 12.5 and comes back through getFloat as 12.5f, while 0.1f is stored
         * widened as 0.10000000149011612.
         */
        public final static Property Balance = new Property(4, float.class, "balance", false, "BALANCE");
        public final static Property Card_asse = new Property(5, float.class, "card_asse", false, "CARD_ASSE");
        public final static Property Card_arre = new Property(6, float.class, "card_arre", false, "CARD_ARRE");
        public final static Property Account_img = new Property(7, byte[].class, "account_img", false, "ACCOUNT_IMG");
        /**
         * This is a primitive long in an INTEGER NOT NULL column, so the column can never receive
         * NULL.
         */
        public final static Property Cardnumber = new Property(8, long.class, "cardnumber", false, "CARDNUMBER");
        public final static Property Included = new Property(9, int.class, "Included", false, "INCLUDED");
        public final static Property Notes = new Property(10, String.class, "notes", false, "NOTES");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the statement can run against a database that already has
        // the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"account\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: accountId
                "\"ACCOUNT_NAME\" TEXT," + // 1: accountName
                "\"BANK_NAME\" TEXT," + // 2: BankName
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 3: accountType
                "\"BALANCE\" REAL NOT NULL ," + // 4: balance
                "\"CARD_ASSE\" REAL NOT NULL ," + // 5: card_asse
                "\"CARD_ARRE\" REAL NOT NULL ," + // 6: card_arre
                "\"ACCOUNT_IMG\" BLOB," + // 7: account_img
                "\"CARDNUMBER\" INTEGER NOT NULL ," + // 8: cardnumber
                "\"INCLUDED\" INTEGER NOT NULL ," + // 9: Included
                "\"NOTES\" TEXT);"); // 10: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clears the old bindings so that a null field skipped below is written as NULL, not as
        // the value left from the row bound before it.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        // A null accountId leaves index 1 unbound, so SQLite's AUTOINCREMENT assigns the key.
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
 
        String BankName = entity.getBankName();
        if (BankName != null) {
            stmt.bindString(3, BankName);
        }
        // Indices 4 to 7 are ACCOUNT_TYPE, BALANCE, CARD_ASSE and CARD_ARRE. They are primitives
        // in NOT NULL columns, so they are bound with no null check.
        stmt.bindLong(4, entity.getAccountType());
        stmt.bindDouble(5, entity.getBalance());
        stmt.bindDouble(6, entity.getCard_asse());
        stmt.bindDouble(7, entity.getCard_arre());
 
        byte[] account_img = entity.getAccount_img();
        if (account_img != null) {
            stmt.bindBlob(8, account_img);
        }
        // Bind index 9 is CARDNUMBER and index 10 is INCLUDED, one above their Property ordinals
        // of 8 and 9.
        stmt.bindLong(9, entity.getCardnumber());
        stmt.bindLong(10, entity.getIncluded());
 
        String notes = entity.getNotes();
        // NOTES is the last column, at bind index 11, and a null note is left unbound.
        if (notes != null) {
            stmt.bindString(11, notes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Makes the same bindings for the platform SQLiteStatement. Any change to the column order
        // must be made in both overloads.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
 
        String BankName = entity.getBankName();
        if (BankName != null) {
            stmt.bindString(3, BankName);
        }
        stmt.bindLong(4, entity.getAccountType());
        stmt.bindDouble(5, entity.getBalance());
        stmt.bindDouble(6, entity.getCard_asse());
        stmt.bindDouble(7, entity.getCard_arre());
 
        byte[] account_img = entity.getAccount_img();
        if (account_img != null) {
            stmt.bindBlob(8, account_img);
        }
        stmt.bindLong(9, entity.getCardnumber());
        stmt.bindLong(10, entity.getIncluded());
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(11, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. A NULL there becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // The constructor takes eleven arguments in column order. Swapping two of the same type,
        // such as balance and card_asse, would still compile but would load the wrong values.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BankName
            cursor.getInt(offset + 3), // accountType
            cursor.getFloat(offset + 4), // balance
            cursor.getFloat(offset + 5), // card_asse
            cursor.getFloat(offset + 6), // card_arre
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // account_img
            cursor.getLong(offset + 8), // cardnumber
            cursor.getInt(offset + 9), // Included
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // notes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Refills an existing Account in place, with the same offsets as the constructor call
        // above.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBankName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountType(cursor.getInt(offset + 3));
        entity.setBalance(cursor.getFloat(offset + 4));
        entity.setCard_asse(cursor.getFloat(offset + 5));
        entity.setCard_arre(cursor.getFloat(offset + 6));
        entity.setAccount_img(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setCardnumber(cursor.getLong(offset + 8));
        entity.setIncluded(cursor.getInt(offset + 9));
        entity.setNotes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Writes the key SQLite assigned back onto the object. For example, the third account
        // inserted into an empty table gets accountId 3.
        entity.setAccountId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // A null accountId marks an account that has not yet been inserted.
        return entity.getAccountId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO change existing Account objects in place, such as setting accountId
        // after an insert.
        return true;
    }

}
