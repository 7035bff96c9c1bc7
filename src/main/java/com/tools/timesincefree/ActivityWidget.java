/*
 * Lets the user pick which timer a home-screen widget should show. It reads the widget id from the
 * launching intent and lists every category that has timers, with each timer's elapsed-time text.
 * A tap stores the timer and widget pairing, then widgetSetup refreshes that widget and returns
 * the id as the result. onCreate must fill the static settings field and resolve the id before
 * GenerateViews, which runs from onResume, builds the rows. Without the full version, only a
 * purchase message is shown.
 */
package com.tools.timesincefree;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.SettingsListInfo;
import com.tools.timesincefree.utils.TimersListInfo;
import com.tools.timesincefree.views.CustomTextViewWidget;

import java.util.ArrayList;

public class ActivityWidget extends AppCompatActivity {

    /** ButterKnife Views */
    @Bind(R.id.toolbar_widget)              Toolbar         toolbar_widget;
    @Bind(R.id.MainWidgetLayout)            LinearLayout    main_layout_widget;

    /**
     * Starts invalid, so a launch without extras ends at the finish() check in onCreate.
     */
    private int                             widget_id = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Static and replaced on every onCreate; GenerateViews reads its color for headers, icon
     * backgrounds and the empty view.
     */
    public static SettingsListInfo  settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the toolbar setup because the action bar background below uses its color.
        settings = new DatabaseUtils(this).GetSettings();
        setContentView(R.layout.activity_widget);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar_widget);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(settings.getColor()));

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is absent, which sends the next
            // check to finish().
            widget_id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Exits without calling setResult, so the host receives the default RESULT_CANCELED.
        if (widget_id == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume, not once in onCreate, keeps the list in step with timers
        // changed while the activity was hidden.
        GenerateViews();
    }

    public void GenerateViews() {
        try {
            // CheckUpgrade can throw; any exception in this method is caught below and only
            // printed, which leaves the layout as it was.
            if (GenericUtils.CheckUpgrade(this)) {
                final ArrayList<CategoryListInfo> category_list = new DatabaseUtils(this).Get_All_Categories();
                // Clears earlier rows so repeated onResume calls do not stack duplicate
                // categories.
                main_layout_widget.removeAllViews();

                // Stays true unless some category has a timer; for example, three categories with
                // zero timers each still end in one error_no_timers view.
                boolean GENERATE_EMPTY = true;

                if (category_list.size() != 0) {
                    for (int x = 0; x < category_list.size(); x++) {
                        // One database query per category, keyed by the category id.
                        final ArrayList<TimersListInfo> Timers_Per_Category = new DatabaseUtils(ActivityWidget.this).Get_All_Timers(category_list.get(x).getCategory_id());

                        if (Timers_Per_Category.size() != 0)
                        {
                            GENERATE_EMPTY = false;
                            // Inflated with attachToRoot false so it gets the parent's layout
                            // params; it is added to the parent only after being filled.
                            View category_view  = LayoutInflater.from(this).inflate(R.layout.widget_empty_main, main_layout_widget, false);
                            CustomTextViewWidget category_header = ButterKnife.findById(category_view, R.id.widget_empty_header);
                            LinearLayout category_layout = ButterKnife.findById(category_view, R.id.widget_empty_layout);

                            category_header.setText(category_list.get(x).getCategory_name().toUpperCase());
                            category_header.setBackgroundColor(settings.getColor());

                            for (int y = 0; y < Timers_Per_Category.size(); y++) {
                                View timer_view = LayoutInflater.from(this).inflate(R.layout.widget_empty_list_item, category_layout, false);
                                CustomTextViewWidget tv_timer_title = ButterKnife.findById(timer_view, R.id.widget_empty_list_item1);
                                CustomTextViewWidget tv_timer_time = ButterKnife.findById(timer_view, R.id.widget_empty_list_item2);
                                ImageView iv_timer_icon = ButterKnife.findById(timer_view, R.id.widget_empty_list_icon);

                                tv_timer_title.setText(Timers_Per_Category.get(y).getTimer_title());
                                // The displayed text is built from the stored time, flag and view
                                // mode by GenericUtils.ReturnTime.
                                String timer_text = GenericUtils.ReturnTime(Timers_Per_Category.get(y).getTimer_time(), Timers_Per_Category.get(y).getTimer_flag(), Timers_Per_Category.get(y).getTimer_view());

                                tv_timer_time.setText(timer_text);
                                GenericUtils.SetImageBackground(this, iv_timer_icon, settings.getColor());
                                iv_timer_icon.setImageResource(GenericUtils.GetIconID(this, Timers_Per_Category.get(y).getTimer_icon()));
                                // Copied into a final local so each anonymous listener captures
                                // its own timer's id.
                                final int timer_id = Timers_Per_Category.get(y).getTimer_id();

                                timer_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The pairing is inserted before widgetSetup, which
                                        // updates the widget and closes the activity.
                                        new DatabaseUtils(ActivityWidget.this).Insert_Widget(timer_id, widget_id);
                                        widgetSetup();
                                    }
                                });

                                category_layout.addView(timer_view);
                            }
                            main_layout_widget.addView(category_view);
                        }
                    }
                }

                if (GENERATE_EMPTY) {
                    // Also reached when there are no categories at all, because the loop is then
                    // skipped.
                    main_layout_widget.addView(GenericUtils.GenerateEmptyViewWidget(this, main_layout_widget, this.getString(R.string.error_no_timers), settings.getColor()));
                }
            } else {
                // Reached when CheckUpgrade returns false.
                main_layout_widget.addView(GenericUtils.GenerateEmptyViewWidget(this, main_layout_widget, this.getString(R.string.error_purchase_full_version), settings.getColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the provider's onUpdate directly for just this id so the widget draws at once, then
     * returns RESULT_OK with EXTRA_APPWIDGET_ID, which a widget host expects from its
     * configuration activity.
     */
    public void widgetSetup() {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget_id);
        MyWidgetProvider appWidgetProvider = new MyWidgetProvider();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        final int[] appWidgetIds = {widget_id};
        appWidgetProvider.onUpdate(this, appWidgetManager, appWidgetIds);
        // The result is set before finish() so that it is delivered to the caller.
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
