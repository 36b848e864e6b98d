/*
 * Maps DownImageTable entities to rows of DOWN_IMAGE_TABLE for greenDAO. Properties fixes each
 * field's column index and name, and createTable and dropTable manage the table. The two
 * bindValues methods write an entity into a statement in that column order, and the read methods
 * rebuild entities from a cursor at a given offset. After an insert, the new row id is written
 * back into the entity as its key.
 */
package com.youquanyun.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.by.yuquan.base.greendao.entity.DownImageTable;

/**
 * DAO for table "DOWN_IMAGE_TABLE".
 */
public class DownImageTableDao extends AbstractDao<DownImageTable, Long> {

    public static final String TABLENAME = "DOWN_IMAGE_TABLE";

    /**
     * Properties of entity DownImageTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps the field id to the rowid alias "_id"; every ordinal must
         * match the column order in createTable, the bind index (ordinal + 1) and the cursor
         * offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileByte = new Property(3, byte[].class, "fileByte", false, "FILE_BYTE");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }


    public DownImageTableDao(DaoConfig config) {
        super(config);
    }

    public DownImageTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS and passes over an
        // existing table; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with no id bound gets a new
        // rowid that is not reused after deletes; the other columns have no constraints and accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_IMAGE_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_BYTE\" BLOB," + // 3: fileByte
                "\"CREATE_TIME\" TEXT);"); // 4: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_IMAGE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownImageTable entity) {
        // Statements are reused, and a null field skips its bind. Without this clear, that field
        // would keep the previous entity's value; after it, the field is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound keeps it NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        byte[] fileByte = entity.getFileByte();
        if (fileByte != null) {
            stmt.bindBlob(4, fileByte);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version above, for the platform SQLiteStatement; a
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownImageTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        byte[] fileByte = entity.getFileByte();
        if (fileByte != null) {
            stmt.bindBlob(4, fileByte);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; for example, with offset
        // 5 the id is read from column 5 and the URL from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownImageTable readEntity(Cursor cursor, int offset) {
        // getLong and the other getters return values that cannot stand for NULL, so each cell is
        // checked first and a NULL cell becomes null.
        DownImageTable entity = new DownImageTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // fileByte
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownImageTable entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileByte(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownImageTable entity, long rowId) {
        // Inserts call this with the new rowid, so the entity gains its id; for example, the first
        // insert into a fresh table sets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownImageTable entity) {
        // A null entity has no key, so null is returned for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownImageTable entity) {
        // An entity counts as stored once its id is non-null, for example after an insert has set
        // it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
