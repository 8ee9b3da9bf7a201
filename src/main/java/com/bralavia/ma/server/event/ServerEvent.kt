package com.bralavia.ma.server.event

/**
 * 服务器事件传递
 * */
class ServerEvent {
}
