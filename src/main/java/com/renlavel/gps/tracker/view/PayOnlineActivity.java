/*
 * Shows the online payment page in a WebView under a toolbar whose back arrow closes the activity.
 * onCreate binds the views, sets up the toolbar, creates the loader, enables JavaScript and then
 * loads the page through loadUrl, which first installs a WebViewClient. That client keeps every
 * followed link inside this WebView, shows the loader when a page starts, and hides it when the
 * page finishes or a load error is reported. The layout is the same one PrivacyActivity uses.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.util.LoaderHelper;

public class PayOnlineActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Created in onCreate before loadUrl runs, since the client's callbacks call it.
     */
    private LoaderHelper progressHelper;

    private void loadUrl(String url){
        // The client is installed before loading so the first page's start and finish already
        // reach it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressHelper.hideLoader();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressHelper.showLoader();
                super.onLoadResource(view, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the loader on a load error as well as on finish, so a failed page does not
                // leave it showing.
                progressHelper.hideLoader();
                super.onReceivedError(view, request, error);
            }
        });

        webView.loadUrl(url);
    }


    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setTitle("Pay Online");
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setupToolbar();
        progressHelper = new LoaderHelper(this);
        WebSettings webSetting = webView.getSettings();
        // A transparent background lets the activity background show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Draws the WebView in software instead of with hardware acceleration.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
        webSetting.setJavaScriptEnabled(true);
        loadUrl("https://fleetpay.example/pay-online.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled; the home item goes back like the system back key.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
