/*
 * Fills a list with ServerManager's servers plus Server.SMART_SERVER at the top and shows it with
 * ServerAdapter. Picking an entry whose host differs from the connected one stores it in
 * Server.CONNECTED_SERVER and refreshes ConnectionFragment and the list. It then posts a
 * ServerEvent and closes the host ServerActivity without a back ad. Picking the current host does
 * nothing and leaves the screen open.
 */
package com.bralavia.ma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralavia.ma.databinding.MainFragmentServerBinding
import com.bralavia.ma.event.Event
import com.bralavia.ma.server.Server
import com.bralavia.ma.server.ServerManager
import com.bralavia.ma.server.event.ServerEvent
import org.greenrobot.eventbus.EventBus

class ServerFragment : Fragment(), OnItemClickListener {
    lateinit var binding: MainFragmentServerBinding

    val dataList = mutableListOf<Server>()
    lateinit var serverAdapter: ServerAdapter
    /**
     * The call is forwarded only when the host is a ServerActivity; in any other activity it does
     * nothing.
     */
    fun close(show: Boolean) {
        if (activity is ServerActivity) {
            (activity as ServerActivity).close(show)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainFragmentServerBinding.inflate(inflater, container, false)
        // Clearing first keeps entries from doubling if the view is created again for the same
        // fragment.
        dataList.clear()
        dataList.addAll(ServerManager.initServerList())
        // Inserted at index 0, so the smart server is position 0 and the others shift down by one.
        dataList.add(0, Server.SMART_SERVER)
        serverAdapter = ServerAdapter(dataList)
        serverAdapter.setOnItemClickListener(this)
        binding.rvServer.adapter = serverAdapter
        binding.rvServer.layoutManager = LinearLayoutManager(requireContext())
        binding.rvClose.setOnClickListener {
            Event.log("back_gong_neng")
            close(true)
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        if (Server.CONNECTED_SERVER.serverConfig.host != dataList[position].serverConfig.host) {
            Server.CONNECTED_SERVER = dataList[position]
            ConnectionFragment.instance?.updateServerInfo()
            serverAdapter.notifyDataSetChanged()
            // The event is posted after CONNECTED_SERVER is assigned, so MainActivity's subscriber
            // runs with the new choice already stored.
            EventBus.getDefault().post(ServerEvent())
            // Passing false clears MainActivity.canShowBackAd, so no back ad follows a server
            // pick.
            close(false)
        }
    }
}
