/*
 * Shows one vehicle's notifications in a list grouped under sticky day headers, and opens a tapped
 * notification's position in a map app. onCreate reads the vehicle id and number from the
 * launching intent and wires up the toolbar, adapter and presenter. It then shows a loader and
 * asks the presenter to load. The presenter calls back onResponse, which hides the loader and
 * either fills the adapter or passes the error to handleError. On first launch the screen also
 * prompts once for a vendor auto-start setting.
 */
package com.renlavel.gps.tracker.notifications;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.NotificationResponse;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.LoaderHelper;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotificationsActivity extends BaseActivity implements NotificationContract.ResponseCallback {
    @BindView(R.id.my_toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.notification_list)
    public StickyListHeadersListView stickyList;

    /**
     * Holds the rows on screen; it keeps the empty list it is built with and refills that same
     * list on each response.
     */
    private NotificationsAdapter adapter;
    private NotificationsPresenter presenter;
    /**
     * Both come from the launching intent and are null if the extra is absent; the id keys the
     * load, the number labels every row.
     */
    private String vehicleId;
    private String vehicleNo;
    private LoaderHelper loadingIndicator;

    /**
     * Builds a geo: URI from the notification's lat and lng and hands it to whatever app can view
     * it; only lat is tested for null. With lat 12.5, lng 77.1 and address "North Gate" the URI
     * becomes geo:0,0?q=12.5,77.1(North+Gate), where the bracketed part is the pin label.
     */
    private void openLocation(NotificationResponse notificationResponse) {
        if (notificationResponse.getLat() != null) {
            String uriString;
            String address = notificationResponse.getAddress();
            if(!TextUtils.isEmpty(address)) {
                String labelString = address.replace(' ', '+');
                uriString = "geo:0,0?q="
                        + notificationResponse.getLat() + ","
                        + notificationResponse.getLng()
                        + "(" + labelString + ")";
            } else {
                uriString = "geo:0,0?q=" + notificationResponse.getLat() + "," + notificationResponse.getLng();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uriString));
            // Without this check startActivity would throw when no app handles geo: URIs; the user
            // gets a toast instead.
            if(intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "Google Maps not found.", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(this, "No location has been specified.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Must run after ButterKnife.bind, since mToolbar is unset until then; the back arrow closes
     * the screen directly.
     */
    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.notifications_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.back_action);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResponse(ApiResponseModel model, ApiException exception) {
        // The loader is hidden and the page view logged whether the load succeeded or failed.
        loadingIndicator.hideLoader();
        AnalyticsLogger.logNotificationPage();
        if(exception == null) {
            ArrayList<NotificationResponse> notifications = model.getNotificationsData();
            // Replaces rather than appends, so a repeated load never duplicates rows.
            adapter.replaceNotifications(notifications);
        } else {
            handleError(exception);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);
        vehicleId = getIntent().getStringExtra(AppConstants.vehicleIdKey);
        vehicleNo = getIntent().getStringExtra(AppConstants.vehicleNoKey);
        // Binds mToolbar and stickyList from the layout set just above; every use of those fields
        // below depends on this call.
        ButterKnife.bind(this);
        setupToolbar();
        loadingIndicator = new LoaderHelper(this);
        presenter = new NotificationsPresenter(this);
        this.adapter = new NotificationsAdapter(this, new ArrayList<NotificationResponse>(), vehicleNo);
        stickyList.setDivider(null);
        stickyList.setDividerHeight(0);
        stickyList.setAdapter(this.adapter);
        // The clicked position indexes the adapter's list, so a tap opens that notification's
        // location.
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationResponse response = (NotificationResponse) adapter.getItem(position);
                openLocation(response);
            }
        });
        // The "NOTIII" preference reads "done" after the first prompt; any other value, including
        // the fallback for a missing key, triggers it.
        String autoStartPrompt = PreferenceManager.getDefaultSharedPreferences(this).getString("NOTIII", "defaultStringIfNothingFound");

        // Ask once for the vendor auto-start setting on devices that restrict background apps
        if(!autoStartPrompt.equalsIgnoreCase("done")){
            // Marked done with a synchronous commit before any settings screen opens, so the
            // prompt shows only once whatever the user does next.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("NOTIII","done").commit();
            Toast.makeText(this,"Please allow for auto start ON",Toast.LENGTH_LONG).show();


            // Brands match case-insensitively; only these three open a settings screen, and every
            // other brand just sees the toast.
            if(Build.BRAND.equalsIgnoreCase("xiaomi")){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(intent);
            }else if(Build.BRAND.equalsIgnoreCase("Letv")){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                startActivity(intent);
            }else if(Build.BRAND.equalsIgnoreCase("Honor")){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivity(intent);
            }

        }


        // Loading starts only after the adapter exists, because onResponse writes into it.
        loadingIndicator.showLoader();
        presenter.loadNotifications(this.vehicleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item handled; the up arrow behaves like the back button.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {

        super.onResume();


    }
}
