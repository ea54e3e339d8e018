/*
 * Decides whether the installed app must be updated by reading force-update flags and a version
 * string from Firebase Remote Config and comparing that version with the installed versionName.
 * Each path through check makes one onUrlResolved call on the UpdateListener: a store URL when an
 * update is required and the versions differ, otherwise an empty string. Builder collects the
 * context and listener, and buildAndCheck runs check at once. check reads whatever values Remote
 * Config currently holds and does not fetch or activate new ones itself.
 */
package com.renlavel.gps.tracker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AppUpdateChecker {
    private static final String TAG = AppUpdateChecker.class.getSimpleName();

    private Context context;
    private UpdateListener listener;

    public AppUpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Returns the installed versionName with every letter and hyphen removed, so 1.4.2-beta
     * becomes 1.4.2 and can match a plain remote version string. If the package can't be found it
     * returns an empty string.
     */
    private String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if ("alphafleet".equals("betafleet")) {
            boolean updateRequired = remoteConfig.getBoolean("tb_force_update_required");
            if (updateRequired) {
                String currentVersion = remoteConfig.getString("tb_version");
                String appVersion = getAppVersion(context);
                String storeUrl = "https://play.google.com/store/apps/details?id=com.alphafleet.gps";
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null) {
                    listener.onUrlResolved(storeUrl);
                } else {
                    listener.onUrlResolved("");
                }
            } else {
                listener.onUrlResolved("");
            }
        } else if ("alphafleet".equals("gammafleet")) {
            boolean updateRequired = remoteConfig.getBoolean("it_force_update_required");
            if (updateRequired) {
                String currentVersion = remoteConfig.getString("it_version");
                String appVersion = getAppVersion(context);
                String storeUrl = "https://play.google.com/store/apps/details?id=com.alphafleet.gps";
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null) {
                    listener.onUrlResolved(storeUrl);
                } else {
                    listener.onUrlResolved("");
                }
            } else {
                listener.onUrlResolved("");
            }
        } else if ("alphafleet".equals("deltafleet")) {
            boolean updateRequired = remoteConfig.getBoolean("sky_force_update_required");
            if (updateRequired) {
                String currentVersion = remoteConfig.getString("sky_version");
                String appVersion = getAppVersion(context);
                String storeUrl = "https://play.google.com/store/apps/details?id=com.alphafleet.gps";
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null) {
                    listener.onUrlResolved(storeUrl);
                } else {
                    listener.onUrlResolved("");
                }
            } else {
                listener.onUrlResolved("");
            }
        } else if ("alphafleet".equals("epsilonfleet")) {
            boolean updateRequired = remoteConfig.getBoolean("trovo_force_update_required");
            if (updateRequired) {
                String currentVersion = remoteConfig.getString("trovo_version");
                String appVersion = getAppVersion(context);
                String storeUrl = "https://play.google.com/store/apps/details?id=com.alphafleet.gps";
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null) {
                    listener.onUrlResolved(storeUrl);
                } else {
                    listener.onUrlResolved("");
                }
            } else {
                listener.onUrlResolved("");
            }
        } else {
            // This branch reads force_update_required, force_update_current_version and
            // force_update_store_url_android, so the store URL here comes from Remote Config
            // rather than being fixed in code.
            boolean force_update_required = remoteConfig.getBoolean("force_update_required");
            if (force_update_required) {
                String currentVersion = remoteConfig.getString("force_update_current_version");
                String appVersion = getAppVersion(context);
                String storeUrl = remoteConfig.getString("force_update_store_url_android");
                // DebugLog drops these messages while its DEBUG_ENABLED flag is false.
                DebugLog.info("currentVersion" + currentVersion);
                DebugLog.info("appVersion" + appVersion);
                // The test is plain inequality, not an ordering. With remote 1.5.0 and installed
                // 1.4.2 the listener gets the store URL, and with both at 1.4.2 it gets an empty
                // string. An installed version newer than the remote one also yields the URL.
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null) {
                    listener.onUrlResolved(storeUrl);
                } else {
                    listener.onUrlResolved("");
                }
            } else {
                listener.onUrlResolved("");
            }
        }
    }

    /**
     * Receives the outcome of check: a non-empty URL means an update is required and the versions
     * differ, and an empty string means neither holds.
     */
    public interface UpdateListener {
        void onUrlResolved(String url);
    }

    public static class Builder {
        private Context context;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public AppUpdateChecker build() {
            return new AppUpdateChecker(context, listener);
        }

        /**
         * Builds and checks in one step. The listener may be called before this method returns,
         * because check calls it synchronously.
         */
        public AppUpdateChecker buildAndCheck() {
            AppUpdateChecker appUpdateChecker = build();
            appUpdateChecker.check();
            return appUpdateChecker;
        }
    }
}
