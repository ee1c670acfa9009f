/*
 * Maps SQLSportBean objects to rows of SQL_SPORT_BEAN for greenDAO: createTable and dropTable
 * manage the schema, bindValues fills insert or update statements, and readKey and readEntity
 * rebuild entities from a cursor. The column order (id, userName, deviceMAC, dateStr, dateLong,
 * step, stepTarget, kilometer, calories) differs from the sleep table and is shared by the
 * Properties ordinals 0 to 8, the CREATE TABLE list, the cursor offsets and the 1-based bind
 * indexes. A change to one of these must be made in all of them. An entity with a null id is
 * inserted with an unbound key, and updateKeyAfterInsert then stores the rowid SQLite generated.
 */
package com.example.greendaodemo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SQL_SPORT_BEAN".
*/
public class SQLSportBeanDao extends org.greenrobot.greendao.AbstractDao<SQLSportBean, Long> {

    /**
     * The table name, used unquoted here and in double quotes in the SQL below.
     */
    public static final String TABLENAME = "SQL_SPORT_BEAN";

    /**
     * Properties of entity SQLSportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        /**
         * deviceMAC comes before dateStr here, the reverse of the sleep table, so cursor offsets
         * and bind slots differ between the two DAOs.
         */
        public final static Property DeviceMAC = new Property(2, String.class, "deviceMAC", false, "DEVICE_MAC");
        public final static Property DateStr = new Property(3, String.class, "dateStr", false, "DATE_STR");
        /**
         * A nullable Long in a UNIQUE column: two rows with the same non-null dateLong conflict,
         * while several rows may hold NULL.
         */
        public final static Property DateLong = new Property(4, Long.class, "dateLong", false, "DATE_LONG");
        /**
         * step and stepTarget are primitive ints, stored in NOT NULL INTEGER columns.
         */
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
        public final static Property StepTarget = new Property(6, int.class, "stepTarget", false, "STEP_TARGET");
        public final static Property Kilometer = new Property(7, float.class, "kilometer", false, "KILOMETER");
        public final static Property Calories = new Property(8, float.class, "calories", false, "CALORIES");
    }

    /**
     * Passed on to each entity in attachEntity.
     */
    private DaoSession daoSession;


    public SQLSportBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so inserting NULL there makes SQLite
        // generate the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_SPORT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT NOT NULL ," + // 1: userName
                "\"DEVICE_MAC\" TEXT NOT NULL ," + // 2: deviceMAC
                "\"DATE_STR\" TEXT NOT NULL ," + // 3: dateStr
                "\"DATE_LONG\" INTEGER UNIQUE ," + // 4: dateLong
                "\"STEP\" INTEGER NOT NULL ," + // 5: step
                "\"STEP_TARGET\" INTEGER NOT NULL ," + // 6: stepTarget
                "\"KILOMETER\" REAL NOT NULL ," + // 7: kilometer
                "\"CALORIES\" REAL NOT NULL );"); // 8: calories
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_SPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SQLSportBean entity) {
        // Clearing first prevents values bound for a previous entity from leaking into nullable
        // slots that this entity leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three strings go into NOT NULL columns, so each must be non-null when the entity is
        // written.
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getDeviceMAC());
        stmt.bindString(4, entity.getDateStr());
 
        Long dateLong = entity.getDateLong();
        if (dateLong != null) {
            // A null dateLong leaves slot 5 as NULL, which the UNIQUE constraint accepts for any
            // number of rows.
            stmt.bindLong(5, dateLong);
        }
        // The int values are widened to long for binding; for example, a step of 8000 is bound as
        // 8000L.
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getStepTarget());
        stmt.bindDouble(8, entity.getKilometer());
        stmt.bindDouble(9, entity.getCalories());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SQLSportBean entity) {
        // This overload must keep the same slot order as the DatabaseStatement variant above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getDeviceMAC());
        stmt.bindString(4, entity.getDateStr());
 
        Long dateLong = entity.getDateLong();
        if (dateLong != null) {
            stmt.bindLong(5, dateLong);
        }
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getStepTarget());
        stmt.bindDouble(8, entity.getKilometer());
        stmt.bindDouble(9, entity.getCalories());
    }

    @Override
    protected final void attachEntity(SQLSportBean entity) {
        // After the base class attaches the entity, the entity also receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when "_id" is NULL rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SQLSportBean readEntity(Cursor cursor, int offset) {
        // Field k is read from cursor position offset + k; only id and dateLong are checked with
        // isNull, and the primitive columns are read directly.
        SQLSportBean entity = new SQLSportBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // userName
            cursor.getString(offset + 2), // deviceMAC
            cursor.getString(offset + 3), // dateStr
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // dateLong
            cursor.getInt(offset + 5), // step
            cursor.getInt(offset + 6), // stepTarget
            cursor.getFloat(offset + 7), // kilometer
            cursor.getFloat(offset + 8) // calories
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SQLSportBean entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setDeviceMAC(cursor.getString(offset + 2));
        entity.setDateStr(cursor.getString(offset + 3));
        entity.setDateLong(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setStepTarget(cursor.getInt(offset + 6));
        entity.setKilometer(cursor.getFloat(offset + 7));
        entity.setCalories(cursor.getFloat(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SQLSportBean entity, long rowId) {
        // Stores the generated rowid as the entity's id, so a later update or delete can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SQLSportBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SQLSportBean entity) {
        // entity must not be null here, because getId() is called without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh entities of this type.
        return true;
    }

}
