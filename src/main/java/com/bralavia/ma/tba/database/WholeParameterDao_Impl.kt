/*
 * Implements the WholeParameter DAO by hand on top of a RoomDatabase. Each row keeps plain columns
 * for uuid, dressy, numbers and flags, plus JSON text columns that the Gson converters write on
 * insert and parse back on query. Two statement adapters are built once in the init blocks and
 * reused. Insert and delete each wrap one adapter call in a transaction, while the query walks a
 * cursor and rebuilds each entity. Every method is blocking and first runs Room's
 * suspending-transaction check.
 */
package com.bralavia.ma.tba.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.bralavia.ma.tba.converter.AdParameterConverter
import com.bralavia.ma.tba.converter.EventParameterConverter
import com.bralavia.ma.tba.converter.InstallParameterConverter
import com.bralavia.ma.tba.converter.MonitorInstallConverter
import com.bralavia.ma.tba.converter.SourParameterConverter
import com.bralavia.ma.tba.converter.UsualParameterConverter
import com.bralavia.ma.tba.parameter.WholeParameter

/**
 * 实现dao 实现类
 * */
@Suppress("unchecked_cast", "DEPRECATION")
class WholeParameterDao_Impl(@JvmField val __db: RoomDatabase) : WholeParameterDao {
    /**
     * 类型转换
     * 用gson和实体类来做类型转换，
     * 实现互相转换
     * */
    @JvmField
    val __usualParameterConverter = UsualParameterConverter()
    /**
     * Handles the sour column, bind index 3. Each converter field holds its own Gson, and the same
     * instance serves both insert and query.
     */
    @JvmField
    val __sourParameterConverter = SourParameterConverter()
    /**
     * Handles the sarcoma column, bind index 4.
     */
    @JvmField
    val __installParameterConverter = InstallParameterConverter()
    /**
     * Handles the foreign column, bind index 5.
     */
    @JvmField
    val __adParameterConverter = AdParameterConverter()
    /**
     * Handles the stature column, bind index 7. Maps read back from it hold numbers as Double.
     */
    @JvmField
    val __eventParameterConverter = EventParameterConverter()
    /**
     * Handles the monitor_install column, bind index 8.
     */
    @JvmField
    val __monitorInstallConverter = MonitorInstallConverter()

    /**
     * insert语句，，插入数据
     * */
    @JvmField
    val __insertionAdapterOfWholeParameter: EntityInsertionAdapter<WholeParameter>

    /**
     * 创建插入适配器
     * */
    init {
        // Kotlin runs initializers top to bottom, so the converter fields above already exist
        // before this adapter binds any row.
        this.__insertionAdapterOfWholeParameter =
            object : EntityInsertionAdapter<WholeParameter>(__db) {
                override fun createQuery(): String {
                    // The fourteen columns map to placeholders 1 to 14 in this order, and bind
                    // below must use the same indices. OR ABORT makes a constraint violation
                    // throw, which rolls back the insert's transaction.
                    return "INSERT OR ABORT INTO `WholeParameter` (`uuid`,`druid`,`sour`,`sarcoma`,`foreign`,`dressy`,`stature`,`monitor_install`,`type`,`failure`,`hasRetry`,`retryTimes`,`report_time`,`reporting`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                }

                override fun bind(stmt: SupportSQLiteStatement, value: WholeParameter) {
                    if (value.uuid == null) {
                        stmt.bindNull(1)//空的
                    } else {
                        stmt.bindString(1, value.uuid)//非空
                    }
                    // Gson writes a null druid as the text null rather than SQL NULL, and the
                    // query turns that text back into null. The same holds for every JSON column
                    // below.
                    val _tmpDruid: String = __usualParameterConverter.objectToString(value.druid)//将druid转换成json格式
                    if (_tmpDruid == null) {
                        stmt.bindNull(2)
                    } else {
                        stmt.bindString(2, _tmpDruid)//绑定druid上报的值
                    }
                    val _tmpSour: String = __sourParameterConverter.objectToString(value.sour)//将sour转换成json格式
                    if (_tmpSour == null) {
                        stmt.bindNull(3)
                    } else {
                        stmt.bindString(3, _tmpSour)//绑定sour上报的值
                    }
                    val _tmpSarcoma: String =
                        __installParameterConverter.objectToString(value.sarcoma)//将sarcoma转换成json格式
                    if (_tmpSarcoma == null) {
                        stmt.bindNull(4)
                    } else {
                        stmt.bindString(4, _tmpSarcoma)//绑定sarcoma上报的值
                    }
                    val _tmpForeign: String =
                        __adParameterConverter.objectToString(value.foreign)//将foreign转换成json格式
                    if (_tmpForeign == null) {
                        stmt.bindNull(5)
                    } else {
                        stmt.bindString(5, _tmpForeign)//绑定foreign上报的值
                    }
                    // dressy is plain text with no converter, so a null value becomes a real SQL
                    // NULL.
                    if (value.dressy == null) {
                        stmt.bindNull(6)
                    } else {
                        stmt.bindString(6, value.dressy)//非空才绑定6上报的dressy值
                    }
                    val _tmpStature: String =
                        __eventParameterConverter.objectToString(value.stature)//将stature转换成json格式
                    if (_tmpStature == null) {
                        stmt.bindNull(7)
                    } else {
                        stmt.bindString(7, _tmpStature)//绑定stature上报的值
                    }
                    val _tmpMonitor_install: String =
                        __monitorInstallConverter.objectToString(value.monitor_install)//将monitor_install转换成json格式
                    if (_tmpMonitor_install == null) {
                        stmt.bindNull(8)
                    } else {
                        stmt.bindString(8, _tmpMonitor_install)//绑定monitor_install上报的值
                    }
                    stmt.bindLong(9, value.type.toLong())//绑定9上报的type值
                    // SQLite has no boolean type, so flags are stored as 1 or 0 and read back with
                    // != 0.
                    val failureValue: Int = if (value.failure) 1 else 0//true为1，false为0
                    stmt.bindLong(10, failureValue.toLong())
                    val hasRetryValue: Int = if (value.hasRetry) 1 else 0
                    stmt.bindLong(11, hasRetryValue.toLong())
                    // retryTimes is widened to Long; report_time is already Long.
                    stmt.bindLong(12, value.retryTimes.toLong())
                    stmt.bindLong(13, value.report_time)
                    val reportingValue: Int = if (value.reporting) 1 else 0
                    stmt.bindLong(14, reportingValue.toLong())
                }
            }
    }

    /**
     * delete语句，根据uuid删除数据
     * */
    @JvmField
    val __deletionAdapterOfWholeParameter: EntityDeletionOrUpdateAdapter<WholeParameter>

    /**
     * 创建删除适配器
     * */
    init {
        // Deletes by uuid alone; every other field of the passed entity is ignored.
        this.__deletionAdapterOfWholeParameter =
            object : EntityDeletionOrUpdateAdapter<WholeParameter>(__db) {
                override fun createQuery(): String {
                    return "DELETE FROM `WholeParameter` WHERE `uuid` = ?"
                }

                override fun bind(stmt: SupportSQLiteStatement, value: WholeParameter) {
                    // With a null uuid the bound NULL makes uuid = NULL unknown in SQL, so no row
                    // is deleted.
                    if (value.uuid == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindString(1, value.uuid)
                    }
                }
            }
    }

    /**
     * endTransaction commits only when setTransactionSuccessful has run. If insert throws, for
     * example on a constraint failure, the row is rolled back and the exception propagates.
     */
    override fun insertWholeParameter(wholeParameter: WholeParameter) {
        // Room guard that rejects this blocking call from inside a suspending transaction context.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfWholeParameter.insert(wholeParameter)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * handle returns the number of rows removed, which is dropped here, so deleting an absent uuid
     * does nothing silently. The transaction handling matches insert.
     */
    override fun deleteWholeParameter(wholeParameter: WholeParameter) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfWholeParameter.handle(wholeParameter)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * 查询全部记录，JSON列通过各自的gson转换回实体
     * */
    override fun getAllWholeParameter(): List<WholeParameter> {
        // The query takes no bind arguments, hence acquire(_sql, 0). The pooled statement has to
        // be released, which the finally block does.
        val _sql = "SELECT * FROM WholeParameter"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        // Runs outside any transaction. false means the cursor is not copied, and null means there
        // is no cancellation signal.
        val _cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once, before the loop. A missing column throws
            // instead of reading a wrong index.
            val _cursorIndexOfUuid = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfDruid = getColumnIndexOrThrow(_cursor, "druid")
            val _cursorIndexOfSour = getColumnIndexOrThrow(_cursor, "sour")
            val _cursorIndexOfSarcoma = getColumnIndexOrThrow(_cursor, "sarcoma")
            val _cursorIndexOfForeign = getColumnIndexOrThrow(_cursor, "foreign")
            val _cursorIndexOfDressy = getColumnIndexOrThrow(_cursor, "dressy")
            val _cursorIndexOfStature = getColumnIndexOrThrow(_cursor, "stature")
            val _cursorIndexOfMonitorInstall = getColumnIndexOrThrow(_cursor, "monitor_install")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfFailure = getColumnIndexOrThrow(_cursor, "failure")
            val _cursorIndexOfHasRetry = getColumnIndexOrThrow(_cursor, "hasRetry")
            val _cursorIndexOfRetryTimes = getColumnIndexOrThrow(_cursor, "retryTimes")
            val _cursorIndexOfReportTime = getColumnIndexOrThrow(_cursor, "report_time")
            val _cursorIndexOfReporting = getColumnIndexOrThrow(_cursor, "reporting")
            // The list is presized to the row count, so an empty table gives an empty list, never
            // null.
            val _result = ArrayList<WholeParameter>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Starts from the no-argument constructor, so any field not assigned below keeps
                // its default.
                val _item = WholeParameter()
                _item.uuid = _cursor.getString(_cursorIndexOfUuid)
                // getString yields null for SQL NULL and the converter passes that through, so a
                // missing JSON value leaves the field null.
                _item.druid = __usualParameterConverter.stringToObject(_cursor.getString(_cursorIndexOfDruid))
                _item.sour = __sourParameterConverter.stringToObject(_cursor.getString(_cursorIndexOfSour))
                _item.sarcoma = __installParameterConverter.stringToObject(_cursor.getString(_cursorIndexOfSarcoma))
                _item.foreign = __adParameterConverter.stringToObject(_cursor.getString(_cursorIndexOfForeign))
                // dressy is assigned only when the column is not NULL, so a NULL keeps the
                // constructor's default instead of writing null over it.
                if (!_cursor.isNull(_cursorIndexOfDressy)) {
                    _item.dressy = _cursor.getString(_cursorIndexOfDressy)
                }
                _item.stature = __eventParameterConverter.stringToObject(_cursor.getString(_cursorIndexOfStature))
                _item.monitor_install = __monitorInstallConverter.stringToObject(_cursor.getString(_cursorIndexOfMonitorInstall))
                _item.type = _cursor.getInt(_cursorIndexOfType)
                // Any non-zero integer counts as true: a stored 1 gives true and 0 gives false.
                _item.failure = _cursor.getInt(_cursorIndexOfFailure) != 0
                _item.hasRetry = _cursor.getInt(_cursorIndexOfHasRetry) != 0
                _item.retryTimes = _cursor.getInt(_cursorIndexOfRetryTimes)
                _item.report_time = _cursor.getLong(_cursorIndexOfReportTime)
                _item.reporting = _cursor.getInt(_cursorIndexOfReporting) != 0
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs even when a conversion throws partway through the loop, closing the cursor and
            // returning the statement to its pool.
            _cursor.close()
            _statement.release()
        }
    }
}
