package com.bralavia.ma.server

//服务器实体类
data class ServerConfig(
    val country: String,//国家
    val city: String, //城市
    val name: String,
    val host: String,//ip地址
    val code: String,//国家代码
    val remotePort: List<Int>,//端口
    val password: String,//加密密码
    val method: String,//加密方式
    val weight: Int)//权重
