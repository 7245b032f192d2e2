// Stand-in for Firebase Remote Config. The server is a map that a test or a setup step fills
// (SERVER); fetchAndActivate copies it into the active values, which start empty.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final Map<String, String> SERVER = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        synchronized (active) {
            String value = active.get(key);
            return value == null ? "" : value;
        }
    }

    /** Activates the server's values; the task's result says whether they differed from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        // The task is returned already complete, while the library's fetch runs in the background
        // and completes later.
        Map<String, String> fetched;
        synchronized (SERVER) {
            fetched = new HashMap<>(SERVER);
        }
        synchronized (active) {
            boolean changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }
}
