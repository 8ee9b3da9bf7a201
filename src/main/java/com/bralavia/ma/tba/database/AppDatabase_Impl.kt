/*
 * Implements AppDatabase for Room with one table, WholeParameter. createOpenHelper gives Room's
 * open helper a delegate that creates, drops, opens and checks that table, then builds the SQLite
 * helper from the builder's configuration. The delegate's version 1 and the two hash constants are
 * what RoomOpenHelper checks the file against, through the row it keeps in room_master_table, to
 * decide whether the schema on disk is this one. wholeParameterDao hands out a single
 * WholeParameterDao_Impl per database, made on first use. clearAllTables empties the table off the
 * main thread and then checkpoints and compacts the file.
 */
package com.bralavia.ma.tba.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * 数据库实现类，Room.databaseBuilder 按名字加载
 * */
@Suppress("unchecked_cast", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile so the unlocked first read in wholeParameterDao sees a DAO that another thread
     * published inside the synchronized block.
     */
    @Volatile
    private var _wholeParameterDao: WholeParameterDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 passed to the Delegate is the schema version RoomOpenHelper compares with the
        // version stored in the file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // 14 columns, in the order the insert adapter binds them
                db.execSQL("CREATE TABLE IF NOT EXISTS `WholeParameter` (`uuid` TEXT NOT NULL, `druid` TEXT, `sour` TEXT, `sarcoma` TEXT, `foreign` TEXT, `dressy` TEXT NOT NULL, `stature` TEXT, `monitor_install` TEXT, `type` INTEGER NOT NULL, `failure` INTEGER NOT NULL, `hasRetry` INTEGER NOT NULL, `retryTimes` INTEGER NOT NULL, `report_time` INTEGER NOT NULL, `reporting` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
                // room_master_table keeps one row, id 42, holding the identity hash; later opens
                // read it to tell whether the file was made by this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `WholeParameter`")
                // mCallbacks may be null when the builder added none; otherwise each learns that
                // the data was dropped.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stored before the tracker and the callbacks run, so anything they reach through
                // this database finds it open.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The expected schema must match createAllTables column for column: type, not-null
                // flag and primary-key position, which is 1 only for uuid and 0 elsewhere.
                val _columns = HashMap<String, TableInfo.Column>(14)
                _columns["uuid"] = TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["druid"] = TableInfo.Column("druid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["sour"] = TableInfo.Column("sour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["sarcoma"] = TableInfo.Column("sarcoma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["foreign"] = TableInfo.Column("foreign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["dressy"] = TableInfo.Column("dressy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["stature"] = TableInfo.Column("stature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["monitor_install"] = TableInfo.Column("monitor_install", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["type"] = TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["failure"] = TableInfo.Column("failure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["hasRetry"] = TableInfo.Column("hasRetry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["retryTimes"] = TableInfo.Column("retryTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["report_time"] = TableInfo.Column("report_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["reporting"] = TableInfo.Column("reporting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // The table is expected to have no foreign keys and no indices, hence the two
                // empty sets.
                val _info = TableInfo("WholeParameter", _columns, HashSet(0), HashSet(0))
                val _existing = TableInfo.read(db, "WholeParameter")
                // Any difference, such as a missing column or a changed not-null flag, makes the
                // open fail with a message printing both schemas.
                if (_info != _existing) {
                    return RoomOpenHelper.ValidationResult(false, "WholeParameter(com.bralavia.ma.tba.parameter.WholeParameter).\n Expected:\n$_info\n Found:\n$_existing")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The SQLite implementation is whichever factory the Room builder configuration holds.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty as there are no shadow tables or views; only WholeParameter is
        // watched for changes.
        return InvalidationTracker(this, HashMap(0), HashMap(0), "WholeParameter")
    }

    override fun clearAllTables() {
        // Throws when called on the main thread, as the delete, checkpoint and VACUUM can block.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // The transaction goes through the RoomDatabase methods rather than through _db
            // directly.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `WholeParameter`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even when the delete failed; the checkpoint writes the WAL back into the main
            // file, and VACUUM, which SQLite rejects inside a transaction, runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override val wholeParameterDao: WholeParameterDao
        get() = _wholeParameterDao ?: synchronized(this) {
            // The second read inside the lock keeps two threads that both saw null from each
            // making a DAO.
            _wholeParameterDao ?: WholeParameterDao_Impl(this).also { _wholeParameterDao = it }
        }

    private companion object {
        const val IDENTITY_HASH = "4f1a7c2e9b3d5a6f8e0c1b2a3d4e5f60"
        const val LEGACY_HASH = "9c8b7a6f5e4d3c2b1a0f9e8d7c6b5a49"
    }
}
