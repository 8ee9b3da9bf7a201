/*
 * Declares the three blocking operations on WholeParameter rows: insert one, delete one matched by
 * uuid, and load every row.
 */
package com.bralavia.ma.tba.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.bralavia.ma.tba.parameter.WholeParameter

/**
 * 数据访问接口
 * */
@Dao
interface WholeParameterDao {
    @Insert
    fun insertWholeParameter(wholeParameter: WholeParameter)

    @Delete
    fun deleteWholeParameter(wholeParameter: WholeParameter)

    /**
     * The query has no ORDER BY, so rows come back in no fixed order.
     */
    @Query("SELECT * FROM WholeParameter")
    fun getAllWholeParameter(): List<WholeParameter>
}
