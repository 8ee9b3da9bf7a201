/*
 * Declares the Room schema: one WholeParameter table at version 1, whose object columns pass
 * through the six listed Gson converters. AppDatabaseImpl builds this database with destructive
 * fallback, so raising the version without a migration drops every stored row.
 */
package com.bralavia.ma.tba.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bralavia.ma.tba.converter.AdParameterConverter
import com.bralavia.ma.tba.converter.EventParameterConverter
import com.bralavia.ma.tba.converter.InstallParameterConverter
import com.bralavia.ma.tba.converter.MonitorInstallConverter
import com.bralavia.ma.tba.converter.SourParameterConverter
import com.bralavia.ma.tba.converter.UsualParameterConverter
import com.bralavia.ma.tba.parameter.WholeParameter

/**
 * 数据库
 */
@Database(
    entities = [WholeParameter::class],
    version = 1//数据库版本
)
/**
 * WholeParameterDao_Impl creates its own instance of each listed converter and reads and writes
 * columns through its @TypeConverter methods.
 */
@TypeConverters(
    UsualParameterConverter::class,
    SourParameterConverter::class,
    MonitorInstallConverter::class,
    AdParameterConverter::class,
    EventParameterConverter::class,
    InstallParameterConverter::class
)
/**
 * Abstract because Room supplies the concrete subclass when the builder runs.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val wholeParameterDao: WholeParameterDao
}
