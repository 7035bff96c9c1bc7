/*
 * Shows one timer's details and its history list, and opens the edit, view-selector, reset and
 * delete screens for it. onStart reads the timer id from the fragment arguments and calls
 * FillDetails. FillDetails loads the timer and its history through DatabaseUtils and rebuilds the
 * history list. The action handlers push another fragment through
 * GenericUtils.FragmentTransactions and add it to the back stack, so Back returns here. Each
 * handler passes the current id in that fragment's arguments.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.item.HistoryItems;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomLinearLayout;
import com.tools.timesincefree.views.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityTimerDetails extends Fragment {
    /**
     * Stays -1 when no arguments were supplied; TimerEdit and TimerChangeView then do nothing,
     * while reset and delete still pass the value on.
     */
    public int id = -1;

    @Bind(R.id.infoTitle)
    CustomTextView timer_title;
    @Bind(R.id.infoDate)
    CustomTextView timer_date;
    @Bind(R.id.infoTimeLeft)
    CustomTextView timer_time;
    @Bind(R.id.linearlayout_empty_history)
    LinearLayout linearlayout_empty_history;
    @Bind(R.id.timer_icon)
    ImageView timer_icon;
    @Bind(R.id.headerInfoTime)
    CustomTextView timer_header_time;

    @Bind(R.id.timer_details_edit_iv)
    ImageView timer_details_edit_iv;
    @Bind(R.id.timer_details_view_iv)
    ImageView timer_details_view_iv;
    @Bind(R.id.timer_details_reset_iv)
    ImageView timer_details_reset_iv;
    @Bind(R.id.timer_details_delete_iv)
    ImageView timer_details_delete_iv;
    @Bind(R.id.timer_icon_background)
    LinearLayout timer_icon_background;

    @Bind(R.id.timer_details_edit)
    CustomLinearLayout timer_details_edit;
    @Bind(R.id.timer_details_view)
    CustomLinearLayout timer_details_view;
    @Bind(R.id.timer_details_reset)
    CustomLinearLayout timer_details_reset;
    @Bind(R.id.timer_details_delete)
    CustomLinearLayout timer_details_delete;

    /**
     * Logs
     */
    private final static String TAG = "TimerDetails";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_information, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        GenericUtils.SetImageBackground(getActivity(), timer_details_edit_iv);
        GenericUtils.SetImageBackground(getActivity(), timer_details_view_iv);
        GenericUtils.SetImageBackground(getActivity(), timer_details_reset_iv);
        GenericUtils.SetImageBackground(getActivity(), timer_details_delete_iv);

        // Pass in ID When Coming into this page
        Bundle args = getArguments();
        // A Bundle without a timer_id entry makes getInt return 0 rather than leaving id at -1.
        if (args != null) {
            id = args.getInt("timer_id");
        }
        Log.d(TAG, "Timer_ID: " + id);
        // An error while loading only prints its trace, leaving whatever the views already showed.
        try {
            FillDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Fills the views from one timer record and its history. It may run more than once on the same
     * view, since onStart calls it each time the fragment starts.
     */
    public void FillDetails() throws Exception { // Fill in the timer's details and history
        DatabaseUtils data_utils = new DatabaseUtils(getActivity());
        TimersListInfo timer_info = data_utils.Get_Single_Timer_Details(id);
        timer_title.setText(timer_info.getTimer_title());
        timer_time.setText(GenericUtils.ReturnTime(timer_info.getTimer_time(), timer_info.getTimer_flag(), timer_info.getTimer_view()));
        timer_date.setText(GenericUtils.GetTimerDate(timer_info.getTimer_time()));
        timer_icon.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), timer_info.getTimer_icon()));
        // Assumes the host activity is a MainActivity; the icon background takes its colour from
        // that activity's settings.
        timer_icon_background.setBackgroundColor(((MainActivity) getActivity()).settings.getColor());
        // Flag 0 selects the time-since header and flag 1 the time-until header; any other flag
        // leaves the header text as it was.
        switch (timer_info.getTimer_flag()) {
            case 0:
                timer_header_time.setText(getString(R.string.headertimesince));
                break;
            case 1:
                timer_header_time.setText(getString(R.string.headertimeuntil));
                break;
        }

        // Only flag 1 hides the reset action, and nothing here shows it again.
        if (timer_info.getTimer_flag() == 1) {
            timer_details_reset.setVisibility(View.GONE);
        }
        // Clearing first keeps repeated calls from appending a second copy of every history row.
        linearlayout_empty_history.removeAllViews();
        ArrayList<HistoryItems> list = new DatabaseUtils(getActivity()).GetTimerHistory(id);
        if (list.size() != 0) {
            for (int x = 0; x < list.size(); x++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.history_list_item, linearlayout_empty_history, false);
                CustomTextView history_text = ButterKnife.findById(view, R.id.history_text);
                CustomTextView history_datetime = ButterKnife.findById(view, R.id.history_time);
                history_text.setText(list.get(x).getHistory_text());
                long history_time = list.get(x).getHistory_datetime();
                // The stored history time is multiplied by 1000 to get milliseconds, for example
                // 1,000,000,000 becomes 1,000,000,000,000. The L suffix keeps the product in long
                // arithmetic.
                history_time = history_time * 1000L;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(history_time);
                // Formats with a 12-hour clock and AM/PM marker in the device's default locale and
                // time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mm a");
                history_datetime.setText(sdf.format(c.getTime()));
                linearlayout_empty_history.addView(view);
            }
        } else {
            // An empty history list gets a single placeholder row with the no-history message
            // instead of an empty area.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.general_listview_item, linearlayout_empty_history, false);
            CustomButton button = ButterKnife.findById(view, R.id.listview_item);
            button.setText(getString(R.string.error_no_timer_history));
            linearlayout_empty_history.addView(view);
        }
    }

    /**
     * Opens the timer editor with the id under the lowercase key timer_id.
     */
    @OnClick(R.id.timer_details_edit)
    void TimerEdit() {
        if (id != -1) {
            ActivityAddTimers edit_fragment = new ActivityAddTimers();
            Bundle args = new Bundle();
            args.putInt("timer_id", id);
            edit_fragment.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = GenericUtils.FragmentTransactions(fragmentManager, edit_fragment, "edit_fragment", GenericUtils.ANIM_TOP_BOTTOM);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @OnClick(R.id.timer_details_view)
    void TimerChangeView() {
        if (id != -1) {
            ActivityEmptySelector view_selector = new ActivityEmptySelector();
            Bundle args = new Bundle();
            // This target reads the id under the uppercase key TIMER_ID, unlike the editor's
            // timer_id; each key must match what its target fragment reads.
            args.putInt("TIMER_ID", id);
            args.putInt("SELECTOR", ActivityEmptySelector.SELECTOR_VIEW_UPDATE);
            view_selector.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = GenericUtils.FragmentTransactions(fragmentManager, view_selector, "view_selector", GenericUtils.ANIM_LEFT_RIGHT);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @OnClick(R.id.timer_details_delete)
    void TimerDelete() {
        // Sends the delete type and the id without the -1 check that the edit and view actions
        // use.
        ActivityDialogSubsitute delete_fragment = new ActivityDialogSubsitute();
        Bundle args = new Bundle();
        args.putInt("TYPE", ActivityDialogSubsitute.TYPE_DELETE_TIMER);
        args.putInt("TIMER_ID", id);
        delete_fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = GenericUtils.FragmentTransactions(fragmentManager, delete_fragment, "delete_fragment", GenericUtils.ANIM_TOP_BOTTOM);
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.timer_details_reset)
    void ResetTimer() {
        // Uses the same dialog fragment and tag as delete; only the TYPE value selects the reset
        // behaviour.
        ActivityDialogSubsitute delete_fragment = new ActivityDialogSubsitute();
        Bundle args = new Bundle();
        args.putInt("TYPE", ActivityDialogSubsitute.TYPE_RESET_TIMER);
        args.putInt("TIMER_ID", id);
        delete_fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = GenericUtils.FragmentTransactions(fragmentManager, delete_fragment, "delete_fragment", GenericUtils.ANIM_TOP_BOTTOM);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view under the TimerDetails tag each time the fragment resumes.
        MyApplication.getInstance().trackScreenView(TAG);
    }
}
