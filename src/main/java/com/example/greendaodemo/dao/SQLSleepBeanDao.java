/*
 * Maps SQLSleepBean objects to rows of the SQL_SLEEP_BEAN table for greenDAO: createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * readKey and readEntity rebuild entities from a cursor. The column order is shared by four
 * places: the Properties ordinals 0 to 7, the CREATE TABLE column list, the cursor offsets and the
 * bind indexes. Bind indexes are 1-based, so column n binds at n + 1, and a change to one place
 * must be made in all of them. When an entity is inserted without an id, SQLite assigns one, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package com.example.greendaodemo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SQL_SLEEP_BEAN".
*/
public class SQLSleepBeanDao extends org.greenrobot.greendao.AbstractDao<SQLSleepBean, Long> {

    public static final String TABLENAME = "SQL_SLEEP_BEAN";

    /**
     * Properties of entity SQLSleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property DateStr = new Property(2, String.class, "dateStr", false, "DATE_STR");
        /**
         * A boxed Long, so dateLong may be absent; the column is UNIQUE, so two rows with the same
         * non-null dateLong conflict, while SQLite lets several rows hold NULL there.
         */
        public final static Property DateLong = new Property(3, Long.class, "dateLong", false, "DATE_LONG");
        public final static Property DeviceMAC = new Property(4, String.class, "deviceMAC", false, "DEVICE_MAC");
        /**
         * Primitive floats, stored in NOT NULL REAL columns, so they always read back as a number.
         */
        public final static Property TotalSleep = new Property(5, float.class, "totalSleep", false, "TOTAL_SLEEP");
        public final static Property DeepSleep = new Property(6, float.class, "deepSleep", false, "DEEP_SLEEP");
        public final static Property LightSleep = new Property(7, float.class, "lightSleep", false, "LIGHT_SLEEP");
    }

    /**
     * Kept so that attachEntity can hand the same session to every entity loaded or stored by this
     * DAO.
     */
    private DaoSession daoSession;


    public SQLSleepBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a NULL id
        // gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_SLEEP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT NOT NULL ," + // 1: userName
                "\"DATE_STR\" TEXT NOT NULL ," + // 2: dateStr
                "\"DATE_LONG\" INTEGER UNIQUE ," + // 3: dateLong
                "\"DEVICE_MAC\" TEXT NOT NULL ," + // 4: deviceMAC
                "\"TOTAL_SLEEP\" REAL NOT NULL ," + // 5: totalSleep
                "\"DEEP_SLEEP\" REAL NOT NULL ," + // 6: deepSleep
                "\"LIGHT_SLEEP\" REAL NOT NULL );"); // 7: lightSleep
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SQLSleepBean entity) {
        // Statements are reused across entities; without clearing, a previous entity's id or
        // dateLong would stay bound when this entity leaves that slot unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound (NULL), which lets SQLite pick the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userName, dateStr and deviceMAC go into NOT NULL columns, so they must be non-null
        // before an insert or update.
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getDateStr());
 
        Long dateLong = entity.getDateLong();
        if (dateLong != null) {
            stmt.bindLong(4, dateLong);
        }
        stmt.bindString(5, entity.getDeviceMAC());
        // Floats are widened to double for binding, so 7.5f is stored as 7.5 in the REAL column.
        stmt.bindDouble(6, entity.getTotalSleep());
        stmt.bindDouble(7, entity.getDeepSleep());
        stmt.bindDouble(8, entity.getLightSleep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SQLSleepBean entity) {
        // This overload binds the same slots in the same order as the DatabaseStatement variant
        // above, so any change must be applied to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getDateStr());
 
        Long dateLong = entity.getDateLong();
        if (dateLong != null) {
            stmt.bindLong(4, dateLong);
        }
        stmt.bindString(5, entity.getDeviceMAC());
        stmt.bindDouble(6, entity.getTotalSleep());
        stmt.bindDouble(7, entity.getDeepSleep());
        stmt.bindDouble(8, entity.getLightSleep());
    }

    @Override
    protected final void attachEntity(SQLSleepBean entity) {
        // After the base class attaches the entity, the entity also gets this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL "_id" at the given offset gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SQLSleepBean readEntity(Cursor cursor, int offset) {
        // Column k of this entity is read at cursor position offset + k, in the same order as the
        // Properties ordinals; nullable Long columns are checked with isNull first, so they can
        // come back as null instead of 0.
        SQLSleepBean entity = new SQLSleepBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // userName
            cursor.getString(offset + 2), // dateStr
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dateLong
            cursor.getString(offset + 4), // deviceMAC
            cursor.getFloat(offset + 5), // totalSleep
            cursor.getFloat(offset + 6), // deepSleep
            cursor.getFloat(offset + 7) // lightSleep
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SQLSleepBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setDateStr(cursor.getString(offset + 2));
        entity.setDateLong(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceMAC(cursor.getString(offset + 4));
        entity.setTotalSleep(cursor.getFloat(offset + 5));
        entity.setDeepSleep(cursor.getFloat(offset + 6));
        entity.setLightSleep(cursor.getFloat(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SQLSleepBean entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id; for example, rowId 42 makes
        // getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SQLSleepBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SQLSleepBean entity) {
        // Unlike getKey, this does not check entity for null, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows from these entities and refresh them in
        // place.
        return true;
    }

}
