/*
 * Holds the parsed server list, which ServerManager fills after parsing.
 */
package com.bralavia.ma.server

class ServerConfigs {
    var configs: List<ServerConfig> = mutableListOf()
}
