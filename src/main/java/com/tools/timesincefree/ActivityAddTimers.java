/*
 * Edits one timer in a fragment. onCreate loads the timer's fields from the database, or resets
 * them to defaults when no timer_id argument is given. onResume then pushes that state into the
 * bound views, and pickers and selector screens change it until SubmitData validates and saves it.
 * The icon, category, type and view live in public static fields, so their values outlast this
 * instance. They are redrawn from whatever those fields hold each time the fragment resumes,
 * including after returning from a selector on the back stack. Time is kept in milliseconds here
 * but loaded and saved as seconds.
 */
package com.tools.timesincefree;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.timesincefree.extlibs.datetimepicker.date.date.DatePickerDialog;
import com.tools.timesincefree.extlibs.datetimepicker.time.time.RadialPickerLayout;
import com.tools.timesincefree.extlibs.datetimepicker.time.time.TimePickerDialog;
import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomEditText;
import com.tools.timesincefree.views.CustomLinearLayout;
import com.tools.timesincefree.views.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import org.joda.time.DateTime;

@SuppressLint("SimpleDateFormat")
public class ActivityAddTimers extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static String TAG = "ActivityAddTimers";
    /**
     * Shared with any class that writes them; onResume reads them back, and init overwrites them
     * when the fragment is created.
     */
    public static String timer_icon = "clock";
    public static int timer_category = -1;
    public static int timer_type = 0;
    public static int timer_view = 0;
    /**
     * -1 marks a new timer; any other value is the row id from the fragment's arguments and makes
     * init load that timer.
     */
    private int timer_id = -1;

    /**
     * Kept in sync with the name box by the watcher added in SetName; SubmitData reads this, not
     * the view.
     */
    private String timer_name = "";

    @Bind(R.id.timer_add_icon)
    ImageView timer_icon_field;
    @Bind(R.id.timer_add_name)
    CustomEditText timer_name_field;

    @Bind(R.id.timer_add_category)
    CustomButton timer_category_field;
    @Bind(R.id.timer_add_type)
    CustomLinearLayout timer_add_type_layout;
    @Bind(R.id.timer_add_date)
    CustomButton timer_add_date;
    @Bind(R.id.timer_add_time)
    CustomButton timer_add_time;
    @Bind(R.id.timer_add_view)
    CustomLinearLayout timer_add_view_layout;
    @Bind(R.id.add_timer_mainlayout)
    LinearLayout add_timer_mainlayout;

    /**
     * A fresh random key for a new timer; init replaces it with the stored key when editing, so an
     * edited timer keeps its key.
     */
    private String timer_key = UUID.randomUUID().toString();

    /**
     * Epoch milliseconds, defaulting to the moment the fragment is built; date and time picks each
     * change only their own fields of it.
     */
    private long timer_time = Calendar.getInstance().getTimeInMillis();

    /**
     * Values of timer_type.
     */
    private final int TYPE_TIMESINCE = 0;
    private final int TYPE_TIMEUNTIL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments is null when the fragment was started without a bundle, which leaves
        // timer_id at -1 for a new timer.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            timer_id = bundle.getInt("timer_id");
        }
        // Must run after timer_id is read, because it chooses between defaults and a database load
        // by that id.
        init(); //Sets all predefined parameters that we want.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_add_timer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // Lets onCreateOptionsMenu add the cancel and submit actions handled below.
        setHasOptionsMenu(true);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView(TAG);
        // Redraws every field from current state on each resume, so values changed while a
        // selector screen was on top appear here.
        SetIconImage();
        setCategory();
        setType();
        SetDate();
        SetTime();
        SetName();
        setView();
        // The floating button stays hidden while this screen is active; onStop shows it again.
        MainActivity.fab.hide(true);
    }

    @Override
    public void onStop() {
        GenericUtils.hideKeyboard(getActivity());
        MainActivity.fab.show(true);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cancel:
                // Cancel leaves without saving; nothing is written until SubmitData succeeds.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.action_submit:
                SubmitData();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the shared static fields to defaults for a new timer, or copies every field of the
     * stored timer for an edit. The stored time is in seconds, so it is cast to long before
     * multiplying by 1000: 1,400,000,000 s becomes 1,400,000,000,000 ms, which an int could not
     * hold.
     */
    public void init() {
        switch(timer_id) {
            case -1:
                timer_view = 0;
                timer_type = TYPE_TIMESINCE;
                timer_category = -1;
                timer_icon = "clock";
                break;
            default:
                DatabaseUtils database = new DatabaseUtils(getActivity());
                TimersListInfo timer_information = database.Get_Single_Timer_Details(timer_id);
                timer_icon = timer_information.getTimer_icon();
                timer_category = timer_information.getTimer_category();
                timer_type = timer_information.getTimer_flag();
                timer_name = timer_information.getTimer_title();
                timer_view = timer_information.getTimer_view();
                timer_key = timer_information.getTimer_key();
                timer_time = ((long)timer_information.getTimer_time() * 1000L);
                break;
        }
    }

    public void SetName() {
        timer_name_field.setHintTextColor(((MainActivity)getActivity()).settings.getColor());
        timer_name_field.setText(timer_name);
        timer_name_field.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors each edit into timer_name so validation sees the current text.
                timer_name = s.toString();
            }
        });
    }

    /**
     * Shows the drawable named by timer_icon and opens the icon selector on tap.
     */
    public void SetIconImage() {
        timer_icon_field.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), timer_icon));

        timer_icon_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSelectorFragment(ActivityEmptySelector.SELECTOR_ICON);
            }
        });
        GenericUtils.SetImageBackground(getActivity(), timer_icon_field);
    }

    public void setCategory() {
        DatabaseUtils database = new DatabaseUtils(getActivity());
        // timer_category may be -1 here; a missing category is detected by a null name rather than
        // by the id.
        CategoryListInfo category_information = database.Get_Single_Category_Details(timer_category);
        if (category_information.getCategory_name() != null) {
            timer_category_field.setText(GenericUtils.UpperCaseFirstLetter(category_information.getCategory_name()));
            // Takes the id from the loaded row so timer_category always matches the category whose
            // name is shown.
            timer_category = category_information.getCategory_id();
        } else {
            timer_category_field.setText(getString(R.string.error_no_category_selected));
            // Resetting to -1 makes SubmitData refuse to save until a category is chosen.
            timer_category = -1;
        }

        timer_category_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSelectorFragment(ActivityEmptySelector.SELECTOR_CATEGORY);
            }
        });
    }

    /**
     * Rebuilds the single type row, with title and summary taken from the strings for timer_type:
     * 0 is time since and 1 is time until. Any other value leaves both texts empty. removeAllViews
     * runs first so repeated resumes do not stack rows.
     */
    public void setType() {
        String text = "";
        String text_details = "";
        String icon = "clock";
        switch(timer_type) {
            //TimeSince
            case TYPE_TIMESINCE:
                text = getString(R.string.mf_timesince);
                text_details = getString(R.string.mf_timesince_desc);
                break;
            case TYPE_TIMEUNTIL:
                text = getString(R.string.mf_timeuntil);
                text_details = getString(R.string.mf_timeuntil_desc);
                break;
        }

        timer_add_type_layout.removeAllViews();
        View type_view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_entry, timer_add_type_layout, false);
        ImageView type_view_icon = ButterKnife.findById(type_view, R.id.list_item_entry_icon);
        CustomTextView type_view_text1 = ButterKnife.findById(type_view, R.id.list_item_entry_title);
        CustomTextView type_view_text2 = ButterKnife.findById(type_view, R.id.list_item_entry_summary);

        type_view_text1.setText(text);
        type_view_text2.setText(text_details);
        type_view_icon.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), icon));
        GenericUtils.SetImageBackground(getActivity(), type_view_icon);

        type_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked");
                StartSelectorFragment(ActivityEmptySelector.SELECTOR_TYPE);
            }
        });

        timer_add_type_layout.addView(type_view);
    }

    /**
     * Works like setType, but title and summary are looked up by using timer_view as an index into
     * the views and views_desc arrays, so timer_view must be below their length.
     */
    public void setView() {
        String icon = "clock";
        String[] view_array = getResources().getStringArray(R.array.views);
        String[] view_desc_array = getResources().getStringArray(R.array.views_desc);

        timer_add_view_layout.removeAllViews();
        View type_view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_entry, timer_add_view_layout, false);
        ImageView type_view_icon = ButterKnife.findById(type_view, R.id.list_item_entry_icon);
        CustomTextView type_view_text1 = ButterKnife.findById(type_view, R.id.list_item_entry_title);
        CustomTextView type_view_text2 = ButterKnife.findById(type_view, R.id.list_item_entry_summary);

        type_view_text1.setText(view_array[timer_view]);
        type_view_text2.setText(view_desc_array[timer_view]);
        type_view_icon.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), icon));
        GenericUtils.SetImageBackground(getActivity(), type_view_icon);

        type_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked");
                StartSelectorFragment(ActivityEmptySelector.SELECTOR_VIEW);
            }
        });

        timer_add_view_layout.addView(type_view);
    }

    /**
     * Shows the time of timer_time in the form 3:05 PM. The captured calendar makes the dialog
     * open at the shown hour and minute, and the choice comes back through onTimeSet.
     */
    public void SetTime() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timer_time);
        SimpleDateFormat time_format = new SimpleDateFormat("h:mm aa");
        timer_add_time.setText(time_format.format(calendar.getTime()));
        timer_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog time_dialog = TimePickerDialog.newInstance(ActivityAddTimers.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false, ((MainActivity) getActivity()).settings.getColor());
                time_dialog.show(getActivity().getSupportFragmentManager(), "TIME_DIALOG");
            }
        });
    }

    /**
     * Uses the same pattern for the date, shown in the form Mar 07 2015, with the choice delivered
     * to onDateSet.
     */
    public void SetDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timer_time);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        timer_add_date.setText(sdf.format(calendar.getTime()));
        timer_add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog date_dialog = DatePickerDialog.newInstance(ActivityAddTimers.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false, ((MainActivity)getActivity()).settings.getColor());
                date_dialog.show(getActivity().getSupportFragmentManager(), "DATE_DIALOG");
            }
        });
    }

    /**
     * Opens the selector screen with the given ActivityEmptySelector code under the SELECTOR key.
     * Adding it to the back stack lets back return here, where onResume redraws the fields.
     */
    public void StartSelectorFragment(int selector) {
        Fragment selector_fragment = new ActivityEmptySelector();
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTOR", selector);
        selector_fragment.setArguments(bundle);
        FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), selector_fragment, "selector_fragment", GenericUtils.ANIM_LEFT_RIGHT);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Replaces only year, month and day, keeping the hour, minute and seconds already in
     * timer_time; month is zero-based as in Calendar. SetDate then refreshes the label and the
     * date the dialog starts from.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timer_time);

        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        timer_time = calendar.getTimeInMillis();

        SetDate();
    }

    /**
     * Replaces only hour and minute; the seconds and milliseconds of timer_time are kept, which
     * matters for the future check in SubmitData.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timer_time);

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timer_time = calendar.getTimeInMillis();

        SetTime();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty name, a time-until in
     * the past, a time-since in the future, then no category. The future limit is the end of the
     * current minute, so at 10:15:20 anything up to 10:15:59.999 passes, and picking the current
     * minute is accepted even when its kept seconds lie after now. The screen closes only if the
     * database call returns true.
     */
    public void SubmitData() {
        if(timer_name.isEmpty()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_name_empty))
                    .show();
        } else if ((timer_time < new DateTime().getMillis()) && timer_type == TYPE_TIMEUNTIL) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_timer_in_past))
                    .show();
        } else if ((timer_time > new DateTime().withSecondOfMinute(59).withMillisOfSecond(999).getMillis()) && timer_type == TYPE_TIMESINCE) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_timer_in_future))
                    .show();
        } else if (timer_category == -1) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_no_category_selected))
                    .show();
        } else {
            Log.d(TAG, "Timer Name: " + timer_name);
            Log.d(TAG, "Timer Time: " + timer_time);
            Log.d(TAG, "Timer category: " + timer_category);
            Log.d(TAG, "Timer Type: " + timer_type);
            Log.d(TAG, "Timer icon: " + timer_icon);
            // Each single quote is doubled, the SQL escape for a quote inside a quoted literal, so
            // Bob's is stored as Bob''s; timer_name keeps the typed text for another tap on submit.
            String name = timer_name;
            if (timer_name.contains("'")) {
                name = timer_name.replaceAll("'", "''");
            }
            TimersListInfo timer = new TimersListInfo();
            timer.setTimer_category(timer_category);
            timer.setTimer_flag(timer_type);
            timer.setTimer_icon(timer_icon);
            timer.setTimer_view(timer_view);
            // -1 for a new timer, the loaded id for an edit.
            timer.setTimer_id(timer_id);
            timer.setTimer_title(name);
            // Converts back to whole seconds, dropping the millisecond part: 1,400,000,000,567 ms
            // is saved as 1,400,000,000, the unit init reads back.
            int time = (int) (timer_time / 1000L);
            timer.setTimer_time(time);
            timer.setTimer_key(timer_key);

            DatabaseUtils database = new DatabaseUtils(getActivity());

            boolean result = database.CreateOrUpdateTimer(timer);
            if(result) {
                // Success returns to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(getString(R.string.error_generic_error))
                        .show();
            }
        }
    }
}
