/*
 * Base for fragments hosted by a BaseActivity. onAttach casts the context, so attaching to any
 * other activity throws ClassCastException. onApiUpdate and onLocationResult do nothing unless a
 * subclass overrides them.
 */
package com.renlavel.gps.tracker.home;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.util.LoaderHelper;
import com.renlavel.gps.tracker.util.PermissionHelper;

/**
 * A fragment of a BaseActivity: keeps the host, a loader on the host's layout, and takes the
 * location permission result.
 */
public class PermissionAwareFragment extends Fragment implements PermissionHelper.LocationCallback {

    /**
     * Set in onAttach, and null before the fragment is attached.
     */
    public BaseActivity baseActivity;
    public LoaderHelper helper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
        // A new LoaderHelper on each attach, separate from the host's own loader field.
        helper = new LoaderHelper(baseActivity);
    }

    public void onApiUpdate(ApiResponseModel apiResponse, ApiException exception) {
    }

    @Override
    public void onLocationResult(boolean granted) {
    }
}
