package com.bralavia.ma.tba.database

import androidx.room.Room
import com.bralavia.ma.tba.parameter.globalApp

/**
 * 数据库实现类
 * data base impl
 * */
@JvmField
val databaseImpl: AppDatabase =
    Room.databaseBuilder(globalApp, AppDatabase::class.java, "tba.db")
        .fallbackToDestructiveMigration()//如果应用程序无法找到对应版本号的迁移，将会重新创建所有表，所有数据将会丢失
        .allowMainThreadQueries()//可以直接访问数据库，不用开启子线程查数据
        .build()

/**
 * 实现dao 实现类
 * */
val wholeParameterDao: WholeParameterDao
    get() = databaseImpl.wholeParameterDao
