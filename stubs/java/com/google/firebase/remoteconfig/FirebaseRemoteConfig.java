// Stand-in for Firebase Remote Config (a service not served here). A value is a setting of this
// machine: the system property "remoteConfig.<key>"; unset, it is "" so the bundled assets serve.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remoteConfig." + key, "");
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }
}
