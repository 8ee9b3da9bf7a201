/*
 * Loads the server list from a remote config value or, failing that, a bundled asset, both holding
 * Base64-encoded JSON. It parses the list into ServerConfig entries and fills in defaults for
 * missing fields. initServerList re-runs that parse on each call and wraps every entry in a
 * Server. getRandomServer then picks one server with probability proportional to its weight. The
 * only stored state is the last parsed ServerConfigs, which initConfig replaces wholesale.
 */
package com.bralavia.ma.server

import android.util.Base64
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.bralavia.ma.app.App
import com.bralavia.ma.ext.log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.random.Random

object ServerManager {

    /**
     * Null until initConfig first runs; after that it is non-null, though its list may be empty.
     */
    private var serverConfigs: ServerConfigs? = null

    /**
     * Port list used for any entry whose "remotePort" array is missing or empty.
     */
    private val remotePort = listOf(7844, 7845, 7846)

    /**
     * Rebuilds serverConfigs on every call. The remote "server_proxy" value wins, and the bundled
     * ServerConfig.json is read only when it is empty. Either source must be Base64 text of a JSON
     * object holding a "configs" array.
     */
    fun initConfig() {
        var serverProxy = Firebase.remoteConfig.getString("server_proxy")
        if (serverProxy.isEmpty()) {
            val sb = StringBuilder()
            val am = App.getInstance().assets
            var inputStream: InputStream? = null
            var reader: BufferedReader? = null
            try {
                inputStream = am.open("ServerConfig.json")
                reader = BufferedReader(InputStreamReader(inputStream))
                // readLine drops line breaks, so a Base64 payload split across lines is joined
                // into one string.
                var line = reader.readLine()
                while (line != null) {
                    sb.append(line)
                    line = reader.readLine()
                }
            } catch (e: IOException) {
                // On a read failure, sb keeps whatever lines were read, possibly none, and parsing
                // still goes ahead with that text.
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    reader?.close()
                } catch (e: Exception) {
                    // closing failures are ignored
                }
            }
            serverProxy = sb.toString()
        }
        val decode = Base64.decode(serverProxy, Base64.NO_WRAP)
        val decodeJson = String(decode)
        val configs = mutableListOf<ServerConfig>()
        val parsedConfigs = ServerConfigs()
        try {
            // A JSON error jumps to the catch before configs is assigned, so parsedConfigs keeps
            // its empty list and no partial entries survive.
            val jsonObject = JSONObject(decodeJson)
            // A missing "configs" array is not an error; the loop is skipped and the result is an
            // empty list.
            val jsonArray = jsonObject.optJSONArray("configs")
            jsonArray?.let { jArr ->
                for (i in 0 until jArr.length()) {
                    // Elements that are not objects are skipped instead of failing the whole list.
                    val serverJson = jArr.optJSONObject(i) ?: continue
                    val country = serverJson.optString("country")
                    val city = serverJson.optString("city")
                    val name = serverJson.optString("name")
                    val host = serverJson.optString("host")
                    val code = serverJson.optString("code")
                    // Weight defaults to 1, so entries without a weight share picks equally.
                    val weight = serverJson.optInt("weight", 1)
                    var password = serverJson.optString("password")
                    // Only password and method get fallbacks; other missing text fields become
                    // empty strings through optString.
                    if (password.isEmpty()) {
                        password = "YOUR_DEFAULT_PASSWORD"
                    }
                    var method = serverJson.optString("method")
                    if (method.isEmpty()) {
                        method = "chacha20-ietf-poly1305"
                    }
                    val remotePortJson = serverJson.optJSONArray("remotePort")
                    // Example: "remotePort":[8388,8389] gives [8388, 8389], while a missing or []
                    // array gives the shared default list.
                    val remotePort = if (remotePortJson == null || remotePortJson.length() == 0) {
                        ServerManager.remotePort
                    } else {
                        val remotePort = mutableListOf<Int>()
                        for (j in 0 until remotePortJson.length()) {
                            val port = remotePortJson.optInt(j)
                            remotePort.add(port)
                        }
                        remotePort
                    }
                    configs.add(
                        ServerConfig(
                            country,
                            city,
                            name,
                            host,
                            code,
                            remotePort,
                            password,
                            method,
                            weight
                        )
                    )
                }
            }
            parsedConfigs.configs = configs
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Assigned outside the try, so a failed parse still replaces any earlier list with an
        // empty one.
        serverConfigs = parsedConfigs
    }

    /**
     * Reparses the config on every call, so callers get new Server objects each time.
     */
    fun initServerList(): List<Server> {
        initConfig()
        val serverList = mutableListOf<Server>()
        serverConfigs?.configs?.forEach { config ->
            serverList.add(Server(config))
        }
        return serverList
    }

    //随机链接服务器
    fun getRandomServer(serverList: List<Server>): Server? {
        if (serverList.isEmpty()) {
            return null
        }
        val weightList = serverList.map { server ->
            server.serverConfig.weight
        }
        // 创建一个存储每个权重区间上限的列表
        val thresholds = weightList.runningReduce { acc, weight -> acc + weight }
        val totalWeight = weightList.sum()
        // 使用当前时间作为随机数生成器的种子，以确保每次运行都生成不同的随机数序列
        val seed = System.currentTimeMillis()
        // 使用指定的种子创建一个随机数生成器
        val random = Random(seed)
        // 生成一个随机数
        val randomValue = random.nextInt(1, totalWeight + 1)
        // Index i owns the values above the previous threshold up to its own. With thresholds [3,
        // 4, 6], a draw of 4 returns the second server, and 5 or 6 returns the third.
        for (i in weightList.indices) {
            if (i == 0) {
                if (randomValue <= thresholds[i]) {
                    return serverList[i].also {
                        log("ping", "随机服务器: ${it.serverConfig.host}")
                    }
                }
            } else if (randomValue > thresholds[i - 1] && randomValue <= thresholds[i]) {
                return serverList[i].also {
                    log("ping", "随机服务器: ${it.serverConfig.host}")
                }
            }
        }
        // With all weights positive, every draw matches an interval above, so this uniform pick is
        // reached only otherwise.
        return serverList.random(Random(System.currentTimeMillis())).also {
            log("ping", "随机服务器: ${it.serverConfig.host}")
        }
    }
}
