/*
 * Shows all timers grouped by category and opens a timer's details on tap. onCreateView inflates
 * and binds the layout. Each onResume attaches MainActivity's static fab to this scroll view,
 * recolors it from the activity's settings and rebuilds the list from the database. It casts
 * getActivity() to MainActivity, so it must be hosted there.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;
import com.tools.timesincefree.views.CustomScrollView;
import com.tools.timesincefree.views.CustomTextView;

import java.util.ArrayList;

public class MainOverview extends Fragment {
    /**
     * Screen name passed to trackScreenView on every resume.
     */
    private static String TAG = "MainOverview";

    @Bind(R.id.main_overview_scrollview)    CustomScrollView    main_overview_scrollview;
    @Bind(R.id.MainLayout)                  LinearLayout        main_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mainoverview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.getInstance().trackScreenView(TAG);

        // Re-attached on every resume because the scroll view is recreated when the fragment comes
        // back from the back stack.
        MainActivity.fab.attachToScrollView(main_overview_scrollview);
        MainActivity.fab.show();
        ColorSetting();
        GenerateViews();
    }

    public void ColorSetting() {
        MainActivity.fab.setColorNormal(((MainActivity) getActivity()).settings.getColor());
        // The pressed color is the theme color darkened with factor 2f.
        MainActivity.fab.setColorPressed(GenericUtils.darker(((MainActivity) getActivity()).settings.getColor(), 2f));
        MainActivity.fab.setShadow(true);
    }

    public void GenerateViews() {
        final ArrayList<CategoryListInfo> category_list = new DatabaseUtils(getActivity()).Get_All_Categories();
        // Clears the old rows so repeated resumes do not duplicate categories.
        main_layout.removeAllViews();

        // Stays true unless some category has a timer; two categories with no timers give a single
        // error_no_timers view.
        boolean GENERATE_EMPTY = true;
        if (category_list.size() != 0)
        {
            for (int x = 0; x < category_list.size(); x++) {
                // One database query per category, keyed by its id.
                final ArrayList<TimersListInfo> Timers_Per_Category = new DatabaseUtils(getActivity()).Get_All_Timers(category_list.get(x).getCategory_id());

                if (Timers_Per_Category.size() != 0)
                {
                    GENERATE_EMPTY = false;
                    View category_view  = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, main_layout, false);
                    CustomTextView category_header = ButterKnife.findById(category_view, R.id.category_header);
                    LinearLayout category_layout = ButterKnife.findById(category_view, R.id.category_layout);

                    category_header.setText(category_list.get(x).getCategory_name().toUpperCase());
                    category_header.setBackgroundColor(((MainActivity) getActivity()).settings.getColor());

                    for (int y = 0; y < Timers_Per_Category.size(); y++) {
                        final View timer_view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_entry, category_layout, false);
                        CustomTextView tv_timer_title = ButterKnife.findById(timer_view, R.id.list_item_entry_title);
                        CustomTextView tv_timer_time = ButterKnife.findById(timer_view, R.id.list_item_entry_summary);
                        ImageView iv_timer_icon = ButterKnife.findById(timer_view, R.id.list_item_entry_icon);

                        tv_timer_title.setText(Timers_Per_Category.get(y).getTimer_title());
                        String timer_text = GenericUtils.ReturnTime(Timers_Per_Category.get(y).getTimer_time(), Timers_Per_Category.get(y).getTimer_flag(), Timers_Per_Category.get(y).getTimer_view());

                        tv_timer_time.setText(timer_text);
                        // Unlike the widget list, no color is passed for the icon background.
                        GenericUtils.SetImageBackground(getActivity(), iv_timer_icon);
                        iv_timer_icon.setImageResource(GenericUtils.GetIconID(getActivity(), Timers_Per_Category.get(y).getTimer_icon()));

                        // Captured by the listener so each row opens its own timer.
                        final int timer_id = Timers_Per_Category.get(y).getTimer_id();

                        timer_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The ad is shown only to users who have not upgraded; a
                                    // failing check is printed and navigation still goes ahead.
                                    if (!GenericUtils.CheckUpgrade(getActivity())) {
                                        ((MainActivity)getActivity()).mInterstitialAd.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ActivityTimerDetails td = new ActivityTimerDetails();
                                Bundle b = new Bundle();
                                b.putInt("timer_id", timer_id);
                                td.setArguments(b);
                                // The timer id reaches the details fragment under the argument key
                                // timer_id; the back stack lets Back return to this list.
                                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), td, "timer_details", GenericUtils.ANIM_LEFT_RIGHT);
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        });
                        category_layout.addView(timer_view);
                    }

                    main_layout.addView(category_view);
                }
            }
        }

        if (GENERATE_EMPTY) {
            // Also shown when there are no categories, because the loop is then skipped.
            main_layout.addView(GenericUtils.GenerateEmptyView(getActivity(), main_layout, getString(R.string.error_no_timers)));
        }
    }
}
