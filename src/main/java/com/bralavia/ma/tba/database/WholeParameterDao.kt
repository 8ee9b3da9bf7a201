package com.bralavia.ma.tba.database

import androidx.room.Dao

/**
 * 数据访问接口
 * */
@Dao
interface WholeParameterDao {
}
