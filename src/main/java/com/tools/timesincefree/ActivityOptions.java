/*
 * Options screen shown as a fragment. It shows the current sort order, notification text and
 * notification delay, styles its icons, and opens sub-screens when rows are clicked. Views are
 * bound in onCreateView and unbound in onDestroyView, and settings are reloaded in onStart so that
 * onResume can label the sort button from them. Each click handler builds a fragment, puts a
 * selector or type code in its arguments where needed, and commits it through
 * GenericUtils.FragmentTransactions onto the back stack so Back returns here. MainActivity's
 * floating button is hidden in onResume and shown again in onStop.
 */
package com.tools.timesincefree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.item.NotificationTextTime;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.SettingsListInfo;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomLinearLayout;

import org.joda.time.DateTime;

public class ActivityOptions extends Fragment {
    @Bind(R.id.options_sort)
    CustomButton options_sort_field;
    @Bind(R.id.options_color_sample)
    ImageView options_color_sample_field;
    @Bind(R.id.options_delete_all_iv)
    ImageView options_delete_all_iv_field;
    @Bind(R.id.options_about_iv)
    ImageView options_about_iv_field;

    @Bind(R.id.options_bugreport_iv)
    ImageView options_bugreport_iv_field;

    @Bind(R.id.options_notification)
    CustomButton options_notification_field;
    @Bind(R.id.options_notification_time_delay)
    CustomButton options_notification_time_delay;
    @Bind(R.id.color_picker_layout)
    CustomLinearLayout color_picker_layout;
    @Bind(R.id.options_delete_all)
    CustomLinearLayout options_delete_all;
    private static String TAG = "ActivityOptions";

    /**
     * Loaded in onStart, which runs before onResume, so SetSort reads the copy loaded on the same
     * start.
     */
    private SettingsListInfo settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.activity_options, container, false);
        ButterKnife.bind(this, v);
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound again by onCreateView when this screen comes back from the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read fresh on every start, so a value changed on a sub-screen shows once this screen
        // starts again.
        settings = new DatabaseUtils(getActivity()).GetSettings();

    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.getInstance().trackScreenView(TAG);

        //hiding our floating action button

        MainActivity.fab.hide(true);

        // The sort label depends on settings having been loaded in onStart.
        SetSort();
        SetColorForImageViews();
        //Set Notification
        try {
            // A failure while reading notification data is printed and skipped; the two
            // notification buttons keep their previous text while the rest of the screen still
            // resumes.
            SetNotification();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        //show our floating action button
        MainActivity.fab.show(true);
        // Undoes the hide done in onResume once this screen stops.
        super.onStop();


    }

    public void SetSort() {
        String s;
        // Codes 0 to 3 map to no sort, until, since and alphabetical; any other value falls back
        // to the no-sort label.
        switch (settings.getSort()) {
            case 0:
                s = getString(R.string.mf_sort_nosort);
                break;
            case 1:
                s = getString(R.string.mf_sort_until);
                break;
            case 2:
                s = getString(R.string.mf_sort_since);
                break;
            case 3:
                s = getString(R.string.mf_sort_alphbetically);
                break;
            default:
                s = getString(R.string.mf_sort_nosort);
                break;
        }
        //We just set the text on the button
        options_sort_field.setText(s);
    }

    public void SetColorForImageViews() {
        // method that sets the icons' colors in the options page
        GenericUtils.SetImageBackground(getActivity(),options_color_sample_field);
        GenericUtils.SetImageBackground(getActivity(),options_delete_all_iv_field);
        GenericUtils.SetImageBackground(getActivity(),options_about_iv_field);
        GenericUtils.SetImageBackground(getActivity(),options_bugreport_iv_field);
    }

    public void SetNotification() throws Exception {

        // Both the text and the delay come from one database read.
        NotificationTextTime notification_information = new DatabaseUtils(
                getActivity()).GetNotificationInformation(getActivity());
        options_notification_field.setText(notification_information.getNotification_text());
        // A delay of 15 reads "15 minutes delay between each notification."
        String notification_delay_text = String.valueOf(notification_information.getNotification_delay())
                .concat(" minutes delay between each notification.");
        options_notification_time_delay.setText(notification_delay_text);

    }

    @OnClick(R.id.options_sort)
    void ChangeSort() {
        // The selector code picks which list ActivityEmptySelector shows.
        ChangeFragment(ActivityEmptySelector.SELECTOR_SORT, "sort_fragment");
    }

    @OnClick(R.id.options_notification)
    void ChangeNotification() {
        ChangeFragment(ActivityEmptySelector.SELECTOR_NOTIFICATION, "notification_fragment");
    }

    @OnClick(R.id.options_notification_time_delay)
    void ChangeNotificationDelay() {
        ChangeFragment(ActivityEmptySelector.SELECTOR_NOTIFICATION_DELAY,"notification_delay_fragment");
    }

    @OnClick(R.id.options_about)
    void ShowAbout() {
        ActivityAbout about_fragment = new ActivityAbout();
        android.support.v4.app.FragmentTransaction ft = GenericUtils
                .FragmentTransactions(getActivity().getSupportFragmentManager(), about_fragment,
                        "about_fragment", GenericUtils.ANIM_TOP_BOTTOM);
        // Added to the back stack so Back closes the about page and returns here.
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.options_delete_all)
    void DeleteAll() {
        ActivityDialogSubsitute delete_fragment = new ActivityDialogSubsitute();
        Bundle b = new Bundle();
        // The code is passed in the new fragment's arguments under the "TYPE" key.
        b.putInt("TYPE", ActivityDialogSubsitute.TYPE_DELETE_TIMER_CATEGORY);
        delete_fragment.setArguments(b);
        android.support.v4.app.FragmentTransaction ft = GenericUtils
                .FragmentTransactions(getActivity().getSupportFragmentManager(), delete_fragment,
                        "delete_fragment", GenericUtils.ANIM_TOP_BOTTOM);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shared by the three selector buttons: selector goes into the arguments under "SELECTOR" and
     * identifier becomes the fragment tag. For example, ChangeNotification passes
     * SELECTOR_NOTIFICATION with the tag "notification_fragment".
     */
    public void ChangeFragment(final int selector, String identifier) {
        ActivityEmptySelector selector_fragment = new ActivityEmptySelector();
        Bundle b = new Bundle();
        b.putInt("SELECTOR", selector);
        selector_fragment.setArguments(b);
        android.support.v4.app.FragmentTransaction ft = GenericUtils
                .FragmentTransactions(getActivity().getSupportFragmentManager(), selector_fragment,
                        identifier, GenericUtils.ANIM_TOP_BOTTOM);
        // The back-stack entry has no name, so one Back press pops just this transaction.
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.color_picker_layout)
    void ChangeTheme() {
        try {
            // The color chooser opens only when CheckUpgrade returns true; otherwise the purchase
            // screen opens instead.
            if (GenericUtils.CheckUpgrade(getActivity())) {
                ActivityColor color_fragment = new ActivityColor();
                android.support.v4.app.FragmentTransaction ft = GenericUtils
                        .FragmentTransactions(getActivity().getSupportFragmentManager(),
                                color_fragment, "color_fragment",
                                GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);
                ft.commit();
            } else {
                ActivityPurchase purchase_fragment = new ActivityPurchase();
                android.support.v4.app.FragmentTransaction ft = GenericUtils
                        .FragmentTransactions(getActivity().getSupportFragmentManager(),
                                purchase_fragment, "purchase_fragment",
                                GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e) {
            // Any exception from the check or the transaction is printed, and no screen opens.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.options_bugreport)
    void ReportBug() {
        Intent email = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of recipients, here with a single entry.
        email.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"postmaster@bugreports.example"});
        // The current time is converted from milliseconds to whole seconds and cast to int before
        // GetTimerDate formats it, so 1700000000123 ms becomes 1700000000.
        email.putExtra(
                Intent.EXTRA_SUBJECT,
                "Time Since Bug Report "
                        + GenericUtils.GetTimerDate((int) (new DateTime().getMillis() / 1000)));
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        email.setType("message/rfc822");
        // createChooser shows the app list under this title every time instead of using a saved
        // default app.
        startActivity(Intent.createChooser(email, "Choose Email Client:"));
    }

}
