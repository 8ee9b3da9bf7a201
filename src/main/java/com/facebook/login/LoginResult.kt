package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the result of einen [.logIn] Anruf.
 *
 * @property accessToken Der aktuelle Zugriff token für den Benutzer
 * @property authenticationToken Die aktuelle Authentifizierung token für den Benutzer
 * @property recentlyGrantedPermissions Liste der Berechtigungen, die als Teil man Anmeldung
 * [.logIn] call
 * @property recentlyDeniedPermissions Liste der Berechtigungen, die als Teil verweigert wurden
 * man Anmeldung [.logIn] rufen
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
