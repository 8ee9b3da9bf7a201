// Stand-in for the VPN core's profile store (a device-level service, not rebuilt here): profiles
// kept in memory, each given its own id.
package com.github.shadowsocks.database

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object ProfileManager {
    private val profiles = ConcurrentHashMap<Long, Profile>()
    private val nextId = AtomicLong(1)

    fun createProfile(profile: Profile = Profile()): Profile {
        profile.id = nextId.getAndIncrement()
        profiles[profile.id] = profile
        return profile
    }

    fun getProfile(id: Long): Profile? = profiles[id]
}
