/*
 * Hosts the vehicle list screen. onCreate inflates the layout, binds the toolbar, makes it the
 * action bar with a back icon, and adds a VehicleListFragment into vehicle_content_frame. When the
 * options menu is built, the search item's SearchView is wired to that fragment's vehicleAdapter.
 * Typing filters the list, and opening or closing search sets the adapter's filterActive flag.
 * Both the toolbar icon and the system back key finish the activity.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.util.AppConstants;

public class DefaultVehicleListActivity extends BaseActivity{

   /**
    * Set in showVehicleList during onCreate. The search listeners only fire on user input after
    * that, so they always find it assigned.
    */
   public VehicleListBaseFragment vehicleListFragment;

    @BindView(R.id.my_toolbar)
    public Toolbar mToolbar;


    private void setupSearchView(SearchView searchView) {
        searchView.setOnCloseListener(new SearchView.OnCloseListener(){
            @Override
            public boolean onClose() {
                vehicleListFragment.vehicleAdapter.filterActive=false;
                // Returning false keeps SearchView's default close handling, which clears the
                // query and collapses the view.
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleListFragment.vehicleAdapter.filterActive=true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit handling; the list is
                // already filtered on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each change re-filters with the whole current query, and an emptied field passes
                // the empty string through unchanged.
                vehicleListFragment.vehicleAdapter.getFilter().filter(newText);

                return true;
            }
        });
    }
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getString(R.string.vehicle_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.back_action);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultVehicleListActivity.this.finish();
            }
        });
    }

    public void showVehicleList(String status) {
        vehicleListFragment = new VehicleListFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.vehicle_content_frame, vehicleListFragment, "list_fragment");
        // The transaction is put on the back stack, but onBackPressed below finishes the activity
        // instead of popping this entry.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        DefaultVehicleListActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_list_activity);
        // Binding must come after setContentView so that R.id.my_toolbar exists when setupToolbar
        // uses mToolbar.
        ButterKnife.bind(DefaultVehicleListActivity.this);

        String status = getIntent().getStringExtra(AppConstants.vehicleStatusKey);

        setupToolbar();
        showVehicleList(status);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // getActionView returns the view declared for action_search in R.menu.main, and
        // setupSearchView calls methods on it directly.
        SearchView searchView =(SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        setupSearchView(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
