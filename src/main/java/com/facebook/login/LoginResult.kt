package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the result of a [.logIn] call.
 *
 * @property accessToken The current access token for the user
 * @property authenticationToken The current authentication token for the user
 * @property recentlyGrantedPermissions The permissions that were granted as part of the login
 * [.logIn] call
 * @property recentlyDeniedPermissions The permissions that were denied as part of the login
 * [.logIn] call
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
