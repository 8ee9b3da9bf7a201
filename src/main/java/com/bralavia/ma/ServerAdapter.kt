/*
 * Binds each Server to a row showing its flag, its country and a selected or unselected mark.
 */
package com.bralavia.ma

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chilli.fastone.app.R
import com.bralavia.ma.server.Server
import com.bralavia.ma.tba.gson.gson

class ServerAdapter(data: MutableList<Server>) : BaseQuickAdapter<Server, BaseViewHolder>(R.layout.item_server, data) {


    override fun convert(holder: BaseViewHolder, item: Server) {
        holder.setImageResource(R.id.icon, item.nationalFlag)
            .setText(R.id.text, item.serverConfig.country)
        Log.e("tba", "convert: ${gson.toJson(item)}")
        val host = item.serverConfig.host
        holder.setImageResource(
            R.id.select,
            if (host == Server.CONNECTED_SERVER.serverConfig.host) {
                R.mipmap.ic_select
            } else {
                R.mipmap.ic_unselect
            }
        )


    }
}
