package com.bralavia.ma.tba.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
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
    @JvmField
    val __sourParameterConverter = SourParameterConverter()
    @JvmField
    val __installParameterConverter = InstallParameterConverter()
    @JvmField
    val __adParameterConverter = AdParameterConverter()
    @JvmField
    val __eventParameterConverter = EventParameterConverter()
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
        // INSERT OR ABORT makes a constraint conflict fail this statement instead of replacing the
        // existing row.
        this.__insertionAdapterOfWholeParameter =
            object : EntityInsertionAdapter<WholeParameter>(__db) {
                override fun createQuery(): String {
                    // Placeholder order must match the bind indexes 1 to 14. Backticks are needed
                    // because foreign is an SQL keyword.
                    return "INSERT OR ABORT INTO `WholeParameter` (`uuid`,`druid`,`sour`,`sarcoma`,`foreign`,`dressy`,`stature`,`monitor_install`,`type`,`failure`,`hasRetry`,`retryTimes`,`report_time`,`reporting`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                }

                // Statement indexes are 1-based. Every placeholder is bound on each call, so
                // nothing carries over from the previous row.
                override fun bind(stmt: SupportSQLiteStatement, value: WholeParameter) {
                    if (value.uuid == null) {
                        stmt.bindNull(1)//空的
                    } else {
                        stmt.bindString(1, value.uuid)//非空
                    }
                    // Gson writes a null value as the text "null", so a null druid is stored as
                    // that string rather than SQL NULL. The same holds for the other JSON columns.
                    val _tmpDruid: String = __usualParameterConverter.gson.toJson(value.druid)//将druid转换成json格式
                    if (_tmpDruid == null) {
                        stmt.bindNull(2)
                    } else {
                        stmt.bindString(2, _tmpDruid)//绑定druid上报的值
                    }
                    val _tmpSour: String = __sourParameterConverter.gson.toJson(value.sour)//将sour转换成json格式
                    if (_tmpSour == null) {
                        stmt.bindNull(3)
                    } else {
                        stmt.bindString(3, _tmpSour)//绑定sour上报的值
                    }
                    val _tmpSarcoma: String =
                        __installParameterConverter.gson.toJson(value.sarcoma)//将sarcoma转换成json格式
                    if (_tmpSarcoma == null) {
                        stmt.bindNull(4)
                    } else {
                        stmt.bindString(4, _tmpSarcoma)//绑定sarcoma上报的值
                    }
                    val _tmpForeign: String =
                        __adParameterConverter.gson.toJson(value.foreign)//将foreign转换成json格式
                    if (_tmpForeign == null) {
                        stmt.bindNull(5)
                    } else {
                        stmt.bindString(5, _tmpForeign)//绑定foreign上报的值
                    }
                    // dressy is stored as plain text without JSON conversion.
                    if (value.dressy == null) {
                        stmt.bindNull(6)
                    } else {
                        stmt.bindString(6, value.dressy)//非空才绑定6上报的dressy值
                    }
                    val _tmpStature: String =
                        __eventParameterConverter.gson.toJson(value.stature)//将stature转换成json格式
                    if (_tmpStature == null) {
                        stmt.bindNull(7)
                    } else {
                        stmt.bindString(7, _tmpStature)//绑定stature上报的值
                    }
                    val _tmpMonitor_install: String =
                        __monitorInstallConverter.gson.toJson(value.monitor_install)//将monitor_install转换成json格式
                    if (_tmpMonitor_install == null) {
                        stmt.bindNull(8)
                    } else {
                        stmt.bindString(8, _tmpMonitor_install)//绑定monitor_install上报的值
                    }
                    // type is stored as an integer column.
                    stmt.bindLong(9, value.type.toLong())//绑定9上报的type值
                    // SQLite has no boolean type, so flags are stored as 1 or 0.
                    val failureValue: Int = if (value.failure) 1 else 0//true为1，false为0
                    stmt.bindLong(10, failureValue.toLong())
                    val hasRetryValue: Int = if (value.hasRetry) 1 else 0
                    stmt.bindLong(11, hasRetryValue.toLong())
                    // retryTimes and report_time are already Long and are bound unchanged.
                    stmt.bindLong(12, value.retryTimes)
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
        // Rows are matched on uuid alone. A null uuid binds NULL, and uuid = NULL matches no row,
        // so nothing is deleted.
        this.__deletionAdapterOfWholeParameter =
            object : EntityDeletionOrUpdateAdapter<WholeParameter>(__db) {
                override fun createQuery(): String {
                    return "DELETE FROM `WholeParameter` WHERE `uuid` = ?"
                }

                override fun bind(stmt: SupportSQLiteStatement, value: WholeParameter) {
                    if (value.uuid == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindString(1, value.uuid)
                    }
                }
            }
    }
}
