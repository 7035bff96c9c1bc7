/*
 * Static helpers shared by the app's screens, widget and services. They swap fragments in the main
 * content container, turn a stored seconds timestamp into "since" or "until" text with Joda-Time
 * periods, resolve and tint drawables, schedule the once-a-minute TimeSinceService alarm, and
 * decide whether the app is unlocked. Several helpers cast their Context to MainActivity and read
 * its settings or resideMenu, so they only work when called from that activity. The unlock path
 * runs CheckUpgrade, then CheckUnlock, then GetUnlockKey and getAccountVerification, falling back
 * to a package-signature check that stores a fresh key through DatabaseUtils; MoveUpgradeKey and
 * MoveUpgradeKeyToDB carry an older file-based key into that store.
 */
package com.tools.timesincefree.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tools.timesincefree.ActivityDatabaseTools;
import com.tools.timesincefree.ActivityEmptySelector;
import com.tools.timesincefree.ActivityOptions;
import com.tools.timesincefree.MainActivity;
import com.tools.timesincefree.MainOverview;
import com.tools.timesincefree.MyWidgetProvider;
import com.tools.timesincefree.R;
import com.tools.timesincefree.TimeSinceService;
import com.tools.timesincefree.views.CustomTextView;
import com.tools.timesincefree.views.CustomTextViewWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint("NewApi")
@SuppressWarnings("DefaultFileTemplate")
public class GenericUtils {

    /**
     * Animation choices for FragmentTransactions; any other value leaves the transaction with no
     * custom animations.
     */
    public final static  int ANIM_TOP_BOTTOM = 0;
    public final static  int ANIM_LEFT_RIGHT = 1;
    /**
     * Indexes accepted by StartFragment, each mapped to one fragment class and one tag.
     */
    private final static  int FRAGMENT_OVERVIEW = 0;
    private final static  int FRAGMENT_CATEGORY = 1;
    private final static  int FRAGMENT_BACKUPS = 2;
    private final static  int FRAGMENT_OPTIONS = 3;
    /**
     * Path of the legacy unlock file, appended to the external storage root by GetPref and
     * MoveUpgradeKey; it lies inside the folder CreateBackupFolder makes.
     */
    public static final String PREFS_NAME = "/TimeSinceBackup/TS_UNLOCK.txt";

    /**
     * Builds but does not commit a transaction that replaces whatever is in the contentFragment
     * container, so the caller must commit it, as StartFragment does. The four animations are
     * enter, exit, pop-enter and pop-exit, so going back plays the reverse slide.
     */
    @SuppressLint("CommitTransaction")
    public static FragmentTransaction FragmentTransactions(FragmentManager fragmentManager, Fragment fragment, String fragment_tag, int animation_type){

        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch (animation_type) {
            case ANIM_TOP_BOTTOM:
                ft.setCustomAnimations( R.anim.enter_from_top, R.anim.exit_to_bottom,R.anim.enter_from_bottom,R.anim.exit_to_top);
                break;
            case ANIM_LEFT_RIGHT:
                ft.setCustomAnimations( R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                break;

        }

        ft.replace(R.id.contentFragment, fragment, fragment_tag);

        return ft;

    }

    /**
     * Lower-cases the whole string, then capitalizes only its first character, so "hELLO wORLD"
     * becomes "Hello world". An empty string is returned unchanged.
     */
    public static String UpperCaseFirstLetter(String title){

        if(!title.isEmpty()) {
            title = title.toLowerCase();
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
        }

        return title;

    }

    /**
     * time is in seconds and is widened to long before multiplying by 1000, so large values don't
     * overflow int. Type 0 counts up from the moment and type 1 counts down to it; any other type
     * gives an empty string. For example, a view 3 timer that is 10 days old reads "10 Days
     * Since.".
     */
    public static String ReturnTime(int time, int type, int view){

        long timer_time = ((long) time) * 1000L;
        DateTime datetime = new DateTime(timer_time);

        String time_result = "";
        switch(type)
        {
            case 0:
                time_result = GenericUtils.GenerateDisplay(timer_time,type, view) + "Since.";

                break;
            case 1:

                // Once the target is earlier than now, the count-down shows "Timer Reached"
                // instead of a duration; a target exactly equal to now still counts as not
                // reached.
                if(datetime.getMillis() < new DateTime().getMillis())
                    time_result = "Timer Reached";
                else
                    time_result = GenericUtils.GenerateDisplay(timer_time,type, view) + "Until.";

                break;
            default:
                break;

        }

        return time_result;

    }


    // view selects the units the elapsed or remaining time is shown in
    public static String GenerateDisplay(long time, int type, int view){

        // Periods run from the timer moment to now, so a future target gives negative fields, and
        // every view takes Math.abs of each field before printing. The type argument is not read
        // here. Each unit is followed by a space, and an unknown view returns an empty string.
        DateTime current_time = new DateTime();
        DateTime timer_time = new DateTime(time);

        String timer_text = "";

        switch (view){
            case 0:

                // Shows years, months, days and hours only when non-zero, but always shows
                // minutes; 1 year, 2 months, 0 days, 3 hours and 5 minutes gives "1 Years 2 Months
                // 3 Hours 5 Minutes ". Seconds are dropped.
                Period p = new Period(timer_time, current_time, PeriodType.yearMonthDayTime());

                int year = p.getYears();
                int month = p.getMonths();
                int day = p.getDays();
                int hour = p.getHours();
                int min = p.getMinutes();

                if(year != 0) {
                    year = Math.abs(year);
                    timer_text = year + " Years ";
                }

                if(month != 0) {
                    month = Math.abs(month);
                    timer_text = timer_text + month + " Months ";
                }

                if(day != 0) {
                    day = Math.abs(day);
                    timer_text = timer_text + day + " Days ";
                }

                if(hour != 0) {
                    hour = Math.abs(hour);
                    timer_text = timer_text + hour + " Hours ";
                }

                min = Math.abs(min);
                timer_text = timer_text + min + " Minutes ";

                break;
            case 1:

                // The single-unit views 1 to 6 count whole units only, truncated toward zero, so
                // 90 minutes shown in view 2 reads "1 Hours ".
                int minutes = new Period(timer_time, current_time, PeriodType.minutes()).getMinutes();
                minutes = Math.abs(minutes);
                timer_text =  String.valueOf(minutes) + " Minutes ";

                break;
            case 2:

                int hours = new Period(timer_time, current_time, PeriodType.hours()).getHours();
                hours = Math.abs(hours);
                timer_text =  String.valueOf(hours) + " Hours ";

                break;
            case 3:

                int days = new Period(timer_time, current_time, PeriodType.days()).getDays();
                days = Math.abs(days);
                timer_text = String.valueOf(days) + " Days ";

                break;
            case 4:

                int weeks = new Period(timer_time, current_time, PeriodType.weeks()).getWeeks();
                weeks = Math.abs(weeks);
                timer_text = String.valueOf(weeks) + " Weeks ";

                break;
            case 5:

                int months = new Period(timer_time, current_time, PeriodType.months()).getMonths();
                months = Math.abs(months);
                timer_text = String.valueOf(months) + " Months ";

                break;
            case 6:

                int years = new Period(timer_time, current_time, PeriodType.years()).getYears();
                years = Math.abs(years);
                timer_text = String.valueOf(years) + " Years ";

                break;
            case 7:

                // Only years and months are printed; any leftover days are dropped.
                Period perio = new Period(timer_time, current_time, PeriodType.yearMonthDay());

                int years_ym = perio.getYears();
                years_ym = Math.abs(years_ym);

                int months_ym = perio.getMonths();
                months_ym = Math.abs(months_ym);

                timer_text = String.valueOf(years_ym) + " Years " + String.valueOf(months_ym) + " Months ";

                break;
            case 8:

                // Days are the largest unit here, so 40 days and 2 hours reads "40 Days 2 Hours 0
                // Minutes ".
                Period perio_day = new Period(timer_time, current_time, PeriodType.dayTime());

                int days_dhm = perio_day.getDays();
                days_dhm = Math.abs(days_dhm);

                int hours_dhm = perio_day.getHours();
                hours_dhm = Math.abs(hours_dhm);

                int mins_dhm = perio_day.getMinutes();
                mins_dhm = Math.abs(mins_dhm);

                timer_text = String.valueOf(days_dhm) + " Days " + String.valueOf(hours_dhm) + " Hours " + String.valueOf(mins_dhm) + " Minutes ";

                break;
            case 9:

                Period perio_month = new Period(timer_time, current_time, PeriodType.yearMonthDay());

                int years_md = perio_month.getYears();

                int months_md = perio_month.getMonths();
                // Years are folded into months before abs is taken. Both fields share the same
                // sign, so 2 years and 3 months gives 27 months in either direction.
                months_md = years_md * 12 + months_md;
                months_md = Math.abs(months_md);

                int days_md = perio_month.getDays();
                days_md = Math.abs(days_md);

                timer_text = String.valueOf(months_md) + " Months " + String.valueOf(days_md) + " Days ";

                break;
            case 10:

                Period perio_months = new Period(timer_time, current_time, PeriodType.yearMonthDayTime());

                int years_mw = perio_months.getYears();

                int months_mw = perio_months.getMonths();
                months_mw = years_mw * 12 + months_mw;
                months_mw = Math.abs(months_mw);

                // Whole weeks come from the day field, rounded down, so 17 days gives 2 weeks;
                // hours and minutes are ignored.
                int weeks_mw = perio_months.getDays();
                weeks_mw = Math.abs(weeks_mw);
                weeks_mw = weeks_mw / 7;

                timer_text = String.valueOf(months_mw) + " Months " + String.valueOf(weeks_mw) + " Weeks ";

                break;

        }

        return timer_text;

    }

    /**
     * Resolves a drawable by name in this package. It lower-cases the name first and falls back to
     * "clock" when the name is empty; getIdentifier returns 0 when no drawable has that name.
     */
    public static int GetIconID(Context context, String icon){

        if(icon.isEmpty()) icon = "clock";

        int iconID = context.getResources().getIdentifier(icon.toLowerCase(), "drawable", context.getPackageName());
        return iconID;

    }

    /**
     * Tints the blank_shape drawable with color using SRC_ATOP, which keeps the shape's alpha and
     * replaces its colour.
     */
    public static Drawable GenerateDrawable(Context context, int color){

        Drawable drawable = context.getResources().getDrawable(R.drawable.blank_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return drawable;

    }

    /**
     * Scales the red, green and blue channels by factor and truncates each, keeping alpha; a
     * factor of 0.8 turns red 200 into 160. The lower bound of 0 covers negative factors.
     */
    public static int darker (int color, float factor) {
        int a = Color.alpha( color );
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        return Color.argb( a,
                Math.max( (int)(r * factor), 0 ),
                Math.max( (int)(g * factor), 0 ),
                Math.max( (int)(b * factor), 0 ) );
    }

    /**
     * Formats a seconds timestamp in the default time zone as abbreviated month, two-digit day,
     * four-digit year and 12-hour time with an AM/PM marker.
     */
    public static String GetTimerDate(int time){

        long _time = ((long) time) * 1000L;

        DateTime datetime = new DateTime(_time);

        DateTimeFormatter dtf = DateTimeFormat.forPattern("MMM dd yyyy h:mm aa");

        return datetime.toString(dtf);
    }

    /**
     * Converts using the display density and truncates the result: 10dp at density 1.5 is 15px,
     * and 1dp at 1.5 is 1px.
     */
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Adds each ancestor's top offset until it reaches the view whose id is android.R.id.content,
     * giving a position relative to the activity's content area. The view must lie inside that
     * content view, because the walk stops nowhere else.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Same upward walk as getRelativeTop, summing left offsets instead.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Unlike GetIconID, uses the name exactly as given, with no lower-casing and no default, so an
     * empty or unmatched name yields 0.
     */
    public static int GetDrawableFromString(Context context, String icon){

        int resourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());

        return resourceId;

    }

    /**
     * Requires context to be MainActivity and uses its settings colour; setBackgroundDrawable
     * covers API levels below 16, where setBackground doesn't exist.
     */
    public static void SetImageBackground(Context context, ImageView imageView){

        if (Build.VERSION.SDK_INT < 16) {
            imageView.setBackgroundDrawable(GenericUtils.GenerateDrawable(context,((MainActivity) context).settings.getColor()));
        } else {
            imageView.setBackground(GenericUtils.GenerateDrawable(context,((MainActivity) context).settings.getColor()));
        }

    }

    /**
     * Same as the two-argument overload but with an explicit colour, so any Context works.
     */
    public static void SetImageBackground(Context context, ImageView imageView, int color){

        if (Build.VERSION.SDK_INT < 16) {
            imageView.setBackgroundDrawable(GenericUtils.GenerateDrawable(context,color));
        } else {
            imageView.setBackground(GenericUtils.GenerateDrawable(context,color));
        }

    }

    /**
     * Closes the side menu, then shows the fragment for index unless that tag is already the
     * visible fragment. The new fragment goes on the back stack, so Back returns to the previous
     * screen. Requires activity to be MainActivity.
     */
    public static void StartFragment(AppCompatActivity activity, int index){

        ((MainActivity) activity).resideMenu.closeMenu();
        FragmentTransaction ft = null;

        switch (index)
        {
            case FRAGMENT_OVERVIEW:
            {
                if(!GenericUtils.VisibleFragmentActive(activity, "overview_fragment")) {
                    MainOverview overview_fragment = new MainOverview();
                    ft = GenericUtils.FragmentTransactions(activity.getSupportFragmentManager(), overview_fragment, "overview_fragment", ANIM_LEFT_RIGHT);
                }
                break;
            }
            case FRAGMENT_CATEGORY:
            {
                if(!GenericUtils.VisibleFragmentActive(activity, "category_fragment")) {
                    ActivityEmptySelector category_fragment = new ActivityEmptySelector();

                    Bundle b = new Bundle();
                    b.putInt("SELECTOR", ActivityEmptySelector.SELECTOR_CATEGORY_FRAGMENT);
                    category_fragment.setArguments(b);

                    ft = GenericUtils.FragmentTransactions(activity.getSupportFragmentManager(), category_fragment, "category_fragment", ANIM_LEFT_RIGHT);
                }
                break;
            }
            case FRAGMENT_BACKUPS:
            {
                if(!GenericUtils.VisibleFragmentActive(activity, "databasetools_fragment")) {
                    ActivityDatabaseTools databasetools_fragment = new ActivityDatabaseTools();
                    ft = GenericUtils.FragmentTransactions(activity.getSupportFragmentManager(), databasetools_fragment, "databasetools_fragment", ANIM_LEFT_RIGHT);
                }
                break;
            }
            case FRAGMENT_OPTIONS:
            {
                if(!GenericUtils.VisibleFragmentActive(activity, "options_fragment")) {
                    ActivityOptions options_fragment = new ActivityOptions();
                    ft = GenericUtils.FragmentTransactions(activity.getSupportFragmentManager(), options_fragment, "options_fragment", ANIM_LEFT_RIGHT);
                }
                break;
            }
        }

        // ft stays null when the target was already visible or the index is not one of the four
        // constants, and then nothing is committed.
        if(ft != null) {
            ft.addToBackStack(null);
            ft.commit();
        }

    }

    /**
     * Returns the first non-null fragment that reports isVisible, in the manager's list order, or
     * null when none does.
     */
    public static Fragment getVisibleFragment(FragmentActivity activity){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * True only when the visible fragment is the very instance registered under tag; an unknown
     * tag makes findFragmentByTag return null and so gives false.
     */
    public static boolean VisibleFragmentActive(FragmentActivity activity, String tag){
        boolean isVisible = false;

        Fragment visible = getVisibleFragment(activity);
        if(visible != null && visible == activity.getSupportFragmentManager().findFragmentByTag(tag))
            isVisible = true;

        return isVisible;

    }

    /**
     * Returns true when the backup folder already exists or mkdir creates it. mkdir makes only the
     * last level, so the external storage root must already exist.
     */
    public static boolean CreateBackupFolder(){

        File direct = new File(Environment.getExternalStorageDirectory() + "/TimeSinceBackup");

        if(!direct.exists())
            if(direct.mkdir())
                return true;
            else
                return false;

        return true;

    }

    /**
     * Inflates with attachToRoot false, so the caller must add the returned view. The background
     * uses MainActivity's settings colour, so context must be that activity.
     */
    public static View GenerateEmptyView(Context context, ViewGroup layout, String text){

        View v = LayoutInflater.from(context).inflate(R.layout.empty_view,layout,false);
        CustomTextView empty_text = ButterKnife.findById(v, R.id.empty_view_text);
        LinearLayout empty_layout = ButterKnife.findById(v, R.id.empty_view_layout);

        empty_text.setText(text);
        empty_layout.setBackgroundColor(((MainActivity) context).settings.Color);

        return v;

    }

    /**
     * Widget variant that uses the widget text view class and a caller-supplied colour, so no
     * activity is needed.
     */
    public static View GenerateEmptyViewWidget(Context context, ViewGroup layout, String text, int color){

        View v = LayoutInflater.from(context).inflate(R.layout.empty_view_widget,layout,false);
        CustomTextViewWidget empty_text = ButterKnife.findById(v, R.id.empty_view_text);
        LinearLayout empty_layout = ButterKnife.findById(v, R.id.empty_view_layout);

        empty_text.setText(text);
        empty_layout.setBackgroundColor(color);

        return v;

    }

    /**
     * Does nothing when no view in the window has focus, since the window token comes from the
     * focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Marks the widget_time collection of every placed widget as changed, then runs the provider's
     * onUpdate directly so the widgets redraw now. The version guard matches
     * notifyAppWidgetViewDataChanged's need for API 11.
     */
    @TargetApi(11)
    public static void updateAllWidgets(Context context){

        if (Build.VERSION.SDK_INT >= 11) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_time);
            if (appWidgetIds.length > 0) {
                new MyWidgetProvider().onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }

    }

    /**
     * Replaces any earlier alarm for TimeSinceService with one that fires now and then every 60000
     * ms (one minute), waking the device, and also starts the service at once. The PendingIntent
     * uses request code 0 and a plain intent so that it matches the one cancelled here and in
     * CancelTimeSinceService.
     */
    public static void AlarmManagerNotification(Context context){

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, TimeSinceService.class);
        PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);

        if(alarm!= null)
            alarm.cancel(pintent);

        long alarmtime = new DateTime().getMillis();
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, alarmtime, 60000, pintent);

        context.startService(new Intent(context, TimeSinceService.class));

    }

    /**
     * Builds a PendingIntent equal to the one AlarmManagerNotification schedules, which is what
     * lets cancel find and remove that alarm. A service that is already running is not stopped.
     */
    public static void CancelTimeSinceService(Context context){

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, TimeSinceService.class);
        PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);

        if(alarm != null)
            alarm.cancel(pintent);

    }

    // Hash of the first signing certificate of the package, 0 if it is not installed
    public static int CheckSignature(Context context, String packagename){

        int final_code = 0;

        try
        {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo pInfo= context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed; a package with no signatures, or one not
            // installed, leaves the result at 0.
            Signature[] signatures = pInfo.signatures;
            if(signatures.length > 0)
                final_code = signatures[0].hashCode();
        }
        catch (PackageManager.NameNotFoundException e)
        { e.printStackTrace(); }

        return final_code;
    }

    public static void SaveUnlockKey(Context context, String enc_email){

        DatabaseUtils tools = new DatabaseUtils(context);
        tools.SaveUnlockKey(enc_email);

    }

    /**
     * Returns the legacy unlock file's text with every line, the last one included, followed by
     * "\n". An empty file gives "", and any read error, such as a missing file, gives null.
     */
    public static String GetPref(Context context){

        String s;

        try {
            File myFile = new File(Environment.getExternalStorageDirectory(), PREFS_NAME);
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            String aDataRow;
            s = "";
            while ((aDataRow = myReader.readLine()) != null) {
                s += aDataRow + "\n";
            }
            myReader.close();
        } catch (Exception e) {
            return null;
        }

        return s;
    }

    /**
     * Delegates to DatabaseUtils; CheckUnlock treats a null result as no stored key.
     */
    public static String GetUnlockKey(Context context){

        DatabaseUtils tools = new DatabaseUtils(context);

        return tools.GetUnlockKey();

    }

    /**
     * Returns the first device account whose name is an email address, passed through
     * MCrypt.encrypt and hex-encoded, or null when no account name matches.
     */
    public static String GetSingleAccount(Context context) throws Exception{

        Pattern emailPattern;

        emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();

        MCrypt mcrypt = new MCrypt();
        for(Account account: accounts)
        {
            if (emailPattern.matcher(account.name).matches()){
                return MCrypt.bytesToHex(mcrypt.encrypt(account.name));
            }
        }

        return null;
    }

    /**
     * Decrypts the stored key and checks whether any device account that looks like an email
     * address appears inside it as a substring. Errors from decrypting propagate to the caller.
     */
    public static boolean getAccountVerification(Context context) throws Exception{

        boolean verified = false;
        Pattern emailPattern;

        emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();

        MCrypt mcrypt = new MCrypt();

        String curr_email = new String(mcrypt.decrypt(GenericUtils.GetUnlockKey(context)));

        for(Account account: accounts)
        {
            if (emailPattern.matcher(account.name).matches()){
                String possibleEmail = account.name;
                if(curr_email.contains(possibleEmail)){
                    verified = true;
                    break;
                }
            }
        }

        return verified;
    }

    /**
     * Returns false when no key is stored or when reading or verifying the key throws, since the
     * exception is swallowed.
     */
    public static boolean CheckUnlock(Context context) throws Exception{

        boolean account_verification = false;

        try{
            if(GetUnlockKey(context) != null)
                account_verification = getAccountVerification(context);
        }catch (Exception e){}

        return account_verification;
    }

    // Unlocked if a stored key matches a device account, or if this app shares the signature of the paid package
    public static boolean CheckUpgrade(Context context) throws Exception{

        // Starts as true so that either path below leaves it set; it drops to false only when
        // there is no valid key and the signatures differ.
        boolean upgraded = true;

        if(!CheckUnlock(context)){

            // Compares this app's signing certificates with those of the other package;
            // SIGNATURE_MATCH needs both packages installed and signed alike.
            int sig_match = context.getPackageManager().checkSignatures(context.getPackageName(), "com.tools.timesince");

            if(sig_match == PackageManager.SIGNATURE_MATCH)
                SaveUnlockKey(context, GetSingleAccount(context));
            else
                upgraded = false;

        }

        return upgraded;

    }

    /**
     * Moves a TS_UNLOCK.txt at the storage root to the PREFS_NAME location. The backup folder must
     * exist for the rename to succeed, and nothing happens when the source file is missing.
     */
    public static void MoveUpgradeKey(){

        File from= new File(Environment.getExternalStorageDirectory(), "TS_UNLOCK.txt");
        if(from.exists()){
            File to = new File(Environment.getExternalStorageDirectory(), PREFS_NAME);
            from.renameTo(to);
        }

    }

    /**
     * Copies the legacy file's text into the database key store; when the file can't be read,
     * GetPref's null is what gets saved.
     */
    public static void MoveUpgradeKeyToDB(Context context){

        String old_unlock = GetPref(context);
        SaveUnlockKey(context, old_unlock);

    }


}
