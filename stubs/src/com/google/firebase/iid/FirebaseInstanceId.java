// Stand-in for Google's Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which is
// not served here. Only the members the app calls; the token is made on the device and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here, while the SDK returns null until a token is fetched.
     */
    public String getToken() {
        return token;
    }
}
