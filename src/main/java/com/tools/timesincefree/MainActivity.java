/*
 * Hosts the main screen. onCreate loads an interstitial ad, calls CancelTimeSinceService, then
 * creates and opens the database and runs version upgrades. It then builds the side menu and
 * toolbar, wires the floating add button, applies the theme color and shows the overview fragment.
 * Fragments reach the static fab and the public settings, resideMenu and mInterstitialAd fields
 * through this activity. settings must be loaded before OnColorSet and before any fragment reads
 * its color. onStop updates all widgets and calls AlarmManagerNotification.
 */
package com.tools.timesincefree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.timesincefree.extlibs.residemenu.ResideMenu;
import com.tools.timesincefree.extlibs.residemenu.ResideMenuItem;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.SettingsListInfo;
import com.tools.timesincefree.views.FloatingActionButton;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MainActivity extends AppCompatActivity {

    /**
     * Passed as the last argument to each ResideMenuItem.
     */
    private final int FRAGMENT_OVERVIEW = 0;
    private final int FRAGMENT_CATEGORY = 1;
    private final int FRAGMENT_BACKUPS  = 2;
    private final int FRAGMENT_OPTIONS  = 3;

    /**
     * Static so that fragments such as MainOverview can reach it as MainActivity.fab; it is
     * reassigned on every onCreate.
     */
    public static FloatingActionButton fab;

    @Bind(R.id.toolbar) Toolbar toolbar;

    public ResideMenu resideMenu;
    private ResideMenuItem iOverview;
    private ResideMenuItem iCategory;
    private ResideMenuItem iBackupRestore;
    private ResideMenuItem iOptions;
    public InterstitialAd mInterstitialAd;

    public SettingsListInfo settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Loading a new ad after each close means the next show() has a fresh one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }
        });
        // The first load starts at once so an ad can be ready by the first tap on the add button.
        requestNewInterstitial();

        GenericUtils.CancelTimeSinceService(this);

        /** Setup Database */
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        try {
            // An IOException becomes an Error, which stops startup rather than continuing without
            // a database.
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Only creates and opens the database; DatabaseUtils opens its own helper for each query.
        myDbHelper.close();

        /** Check if user is upgraded or not */
        try {
            // The return value is discarded; a failure is only printed and startup continues.
            GenericUtils.CheckUpgrade(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatabaseUtils dbUtils = new DatabaseUtils(this);
        // Runs before the settings query and the fragments' queries below.
        dbUtils.VersionUpgrade();

        setContentView(R.layout.activity_main);
        // The menu is built before OnColorSet sets its background and before the toolbar image can
        // open it.
        SetupMenu();
        ButterKnife.bind(this);

        /** Setting up the ActionBar */
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Home-as-up is disabled, so this toolbar image is the tap target that opens the left
        // menu.
        ImageView toolbar_image = ButterKnife.findById(toolbar, R.id.toolbar_image);
        toolbar_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // Must be loaded before OnColorSet and before MainOverview reads settings in its onResume.
        settings            = new DatabaseUtils(this).GetSettings();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // show() runs on every tap, whatever the upgrade status, before the next screen is
                // chosen.
                mInterstitialAd.show();

                try {
                    ActivityAddTimers   add_fragment;
                    ActivityPurchase    purchase_fragment;

                    // The full version, or fewer than 4 timers, opens the add screen; for example,
                    // 3 timers opens it and 4 opens the purchase screen instead.
                    if (GenericUtils.CheckUpgrade(MainActivity.this) || new DatabaseUtils(MainActivity.this).CheckNumberOfTimers() < 4) {
                        add_fragment = new ActivityAddTimers();
                        FragmentTransaction ft = GenericUtils.FragmentTransactions(getSupportFragmentManager(), add_fragment, "add_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                        // Adding to the back stack lets Back return to the screen below.
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                    else {
                        purchase_fragment = new ActivityPurchase();
                        FragmentTransaction ft = GenericUtils.FragmentTransactions(getSupportFragmentManager(), purchase_fragment, "purchase_fragment", GenericUtils.ANIM_TOP_BOTTOM);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        OnColorSet();
        GenericUtils.CreateBackupFolder();

        MainOverview overview_fragment = new MainOverview();
        // Not added to the back stack, so Back from the overview leaves the activity unless the
        // menu is open.
        FragmentTransaction ft = GenericUtils.FragmentTransactions(getSupportFragmentManager(), overview_fragment, "overview_fragment", -1);
        ft.commit();
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10001 is forwarded, to the fragment tagged purchase_fragment; other
        // codes are dropped.
        if (requestCode == 10001) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("purchase_fragment");
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void SetupMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);
        // Disabling right swipes leaves only the left menu reachable by gesture.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setShadowVisible(false);
        resideMenu.setScaleValue(0.6f);

        iOverview         = new ResideMenuItem(this, R.drawable.ic_action_time, getString(R.string.reside_alltimers), FRAGMENT_OVERVIEW);
        iCategory   = new ResideMenuItem(this, R.drawable.ic_action_new_event, getString(R.string.reside_category), FRAGMENT_CATEGORY);
        iBackupRestore      = new ResideMenuItem(this, R.drawable.ic_action_import_export, getString(R.string.reside_backups), FRAGMENT_BACKUPS);
        iOptions = new ResideMenuItem(this, R.drawable.ic_action_settings, getString(R.string.reside_options), FRAGMENT_OPTIONS);

        resideMenu.addMenuItem(iOverview, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(iCategory, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(iBackupRestore, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(iOptions, ResideMenu.DIRECTION_LEFT);
    }

    @SuppressLint({"InflateParams", "NewApi"})
    public void OnColorSet() {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(settings.getColor()));
        // The horizontal gradient runs from the theme color to GenericUtils.darker of it with
        // factor 2.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{settings.getColor() ,GenericUtils.darker(settings.getColor(), 2)});
        gd.setCornerRadius(0f);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            resideMenu.setBackgroundDrawable(gd);
        } else {
            resideMenu.setBackground(gd);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(settings.getColor());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the menu, then still passes the item on to super.
            case android.R.id.home:
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Runs whenever the activity leaves the foreground, so edits made here reach the widgets.
        GenericUtils.updateAllWidgets(this);
        GenericUtils.AlarmManagerNotification(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu and only otherwise does the default navigation.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
