/*
 * Fragment that fills one container with a single tappable list, picked by the integer "SELECTOR"
 * argument: timer type, category, icon, view style, sort order, notification mode or notification
 * delay. onCreateView binds the container. Every onStart then clears the container and rebuilds
 * the list from the arguments. Each row's view id carries the value it stands for, either a list
 * index or a category id. A row's click listener either writes that value into a static field of
 * another screen or saves it through DatabaseUtils, then pops the back stack. The three category
 * modes also turn on an options menu whose add-category item pushes another fragment.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.item.IconList;
import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.IconValues;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomTextView;

import java.util.ArrayList;

public class ActivityEmptySelector extends Fragment {
    private final static String TAG = "ActivityEmptySelector";

    // Values passed in the "SELECTOR" argument to pick which list is shown
    public static final int SELECTOR_CATEGORY = 0;
    public static final int SELECTOR_TYPE = 1;
    public static final int SELECTOR_ICON = 2;
    public static final int SELECTOR_VIEW = 3;
    public static final int SELECTOR_VIEW_UPDATE = 4;
    public static final int SELECTOR_CATEGORY_FRAGMENT = 5;
    public static final int SELECTOR_SORT = 6;
    public static final int SELECTOR_NOTIFICATION = 7;
    public static final int SELECTOR_CATEGORY_MOVE = 8;
    public static final int SELECTOR_NOTIFICATION_DELAY = 9;

    /**
     * Mode read from the "SELECTOR" argument in onStart. onCreateOptionsMenu switches on it, and
     * in this class the menu is only enabled by SetCategories, which runs after TYPE is set.
     */
    int TYPE;
    /**
     * Timer whose view style SELECTOR_VIEW_UPDATE writes to the database; 0 when the argument is
     * absent.
     */
    int timer_id;
    /**
     * Category left out of the list in SELECTOR_CATEGORY_MOVE mode.
     */
    int category_id;

    @Bind(R.id.linearlayout_empty_selector) LinearLayout empty_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.activity_emptyselector, container, false);
        // Fills empty_layout through the generated binder; this must happen before onStart adds
        // rows to it.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The three category modes share the add-category menu. Every other mode adds nothing, and
        // those modes never call setHasOptionsMenu.
        switch(TYPE) {
            case SELECTOR_CATEGORY_FRAGMENT:
                inflater.inflate(R.menu.menu_add_category, menu);
                break;

            case SELECTOR_CATEGORY:
                inflater.inflate(R.menu.menu_add_category, menu);
                break;

            case SELECTOR_CATEGORY_MOVE:
                inflater.inflate(R.menu.menu_add_category, menu);
                break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_category:
                ActivityAddCategory add_category = new ActivityAddCategory();
                // The new-category fragment goes on the back stack, so Back returns to this
                // selector.
                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), add_category, "add_category", GenericUtils.ANIM_TOP_BOTTOM);
                ft.addToBackStack(null);
                ft.commit();
                break;
        }

        // The superclass result is returned even after the add item is handled, so the tap is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The floating button stays hidden while the selector is in front and is shown again in
        // onStop, so these two calls must stay paired.
        MainActivity.fab.hide(true);
        MyApplication.getInstance().trackScreenView(TAG);
        super.onResume();
    }

    @Override
    public void onStop() {
        MainActivity.fab.show(true);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared first because onStart runs each time the fragment returns to the foreground, and
        // every mode appends a fresh list that would otherwise duplicate the old rows.
        empty_layout.removeAllViews();

        Bundle b = getArguments();
        // Without arguments the container stays empty. Missing keys read as 0, so a bundle without
        // "SELECTOR" falls into SELECTOR_CATEGORY.
        if(b != null) {
            TYPE = b.getInt("SELECTOR");
            timer_id = b.getInt("TIMER_ID");
            category_id = b.getInt("CATEGORY_ID");

            switch(TYPE) {
                // Two fixed rows share the clock icon; text and description are indexed together,
                // so both arrays must keep the same length and order.
                case SELECTOR_TYPE:
                    String[] text = {getString(R.string.mf_timesince), getString(R.string.mf_timeuntil)};
                    String[] description = {getString(R.string.mf_timesince_desc), getString(R.string.mf_timeuntil_desc)};
                    String icon = "clock";

                    // Each list is a category_breakdown block: a header plus an inner LinearLayout
                    // that holds the rows. The block is inflated unattached and added to
                    // empty_layout only after its rows are filled.
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);
                    LinearLayout type_layout = ButterKnife.findById(v, R.id.category_layout);
                    CustomTextView type_header = ButterKnife.findById(v, R.id.category_header);
                    type_header.setText(getString(R.string.headertype));

                    for(int x = 0; x < text.length; x++) {
                        View type_views = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_entry, type_layout, false);
                        CustomTextView text_field = ButterKnife.findById(type_views, R.id.list_item_entry_title);
                        CustomTextView description_field = ButterKnife.findById(type_views, R.id.list_item_entry_summary);
                        ImageView icon_field = ButterKnife.findById(type_views, R.id.list_item_entry_icon);

                        text_field.setText(text[x]);
                        description_field.setText(description[x]);
                        // GetDrawableFromString turns the icon name into the resource id that
                        // setImageResource expects.
                        icon_field.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), icon));
                        GenericUtils.SetImageBackground(getActivity(), icon_field);

                        // The view id holds the index of the chosen entry
                        type_views.setId(x);

                        // A tap stores the row index in ActivityAddTimers.timer_type, 0 for the
                        // first string and 1 for the second, and then pops back.
                        type_views.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View iv) {
                                ActivityAddTimers.timer_type = iv.getId();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });

                        type_layout.addView(type_views);
                    }

                    empty_layout.addView(v);
                    break;
                case SELECTOR_CATEGORY:
                    SetCategories(SELECTOR_CATEGORY);
                    break;

                case SELECTOR_CATEGORY_MOVE:
                    SetCategories(SELECTOR_CATEGORY_MOVE);
                    break;

                case SELECTOR_ICON:
                    View icon_view = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);

                    LinearLayout icon_layout = ButterKnife.findById(icon_view, R.id.category_layout);
                    CustomTextView icon_header = ButterKnife.findById(icon_view, R.id.category_header);
                    icon_header.setText(getString(R.string.headericonchooser));

                    // Final so that the listeners can capture it. Each listener looks the entry up
                    // by the row's id, so row i always maps to list_of_icons.get(i).
                    final ArrayList<IconList> list_of_icons = new IconValues().getIconsList();
                    for(int i = 0; i < list_of_icons.size(); i++) {
                        View icon_single_view = LayoutInflater.from(getActivity()).inflate(R.layout.single_item, icon_layout, false);
                        ImageView single_list_icon = ButterKnife.findById(icon_single_view, R.id.single_list_icon);
                        CustomTextView single_list_text = ButterKnife.findById(icon_single_view, R.id.single_list_text);

                        single_list_text.setText(list_of_icons.get(i).getIconName());
                        single_list_icon.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), list_of_icons.get(i).getIconValue()));
                        GenericUtils.SetImageBackground(getActivity(), single_list_icon);

                        icon_single_view.setId(i);
                        icon_single_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the icon's value string, which is the same string used
                                // for the drawable lookup, not its display name.
                                ActivityAddTimers.timer_icon = list_of_icons.get(v.getId()).getIconValue();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });

                        icon_layout.addView(icon_single_view);
                    }

                    empty_layout.addView(icon_view);
                    break;

                case SELECTOR_VIEW:
                    // Both view modes share SetView and pass the mode on so that its listeners
                    // know where to save the choice.
                    SetView(SELECTOR_VIEW);
                    break;

                case SELECTOR_VIEW_UPDATE:
                    SetView(SELECTOR_VIEW_UPDATE);
                    break;

                case SELECTOR_CATEGORY_FRAGMENT:
                    SetCategories(SELECTOR_CATEGORY_FRAGMENT);
                    break;

                case SELECTOR_SORT:
                    SetSort();
                    break;

                case SELECTOR_NOTIFICATION:
                    SetNotification();
                    break;

                case SELECTOR_NOTIFICATION_DELAY:
                    SetNotificationDelay();
                    break;
            }
        }
    }

    /**
     * Shows five delay choices. Each row's id indexes delay_array, so text and delay_array must
     * keep the same length and order.
     */
    public void SetNotificationDelay() {
        String[] text = {getString(R.string.mf_notification_delay_1), getString(R.string.mf_notification_delay_5), getString(R.string.mf_notification_delay_15), getString(R.string.mf_notification_delay_30), getString(R.string.mf_notification_delay_60)};
        final int[] delay_array = {1,5,15,30,60};

        View notification_view = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);
        LinearLayout notification_layout = ButterKnife.findById(notification_view, R.id.category_layout);
        CustomTextView notification_header = ButterKnife.findById(notification_view, R.id.category_header);

        notification_header.setText(getString(R.string.headercategorynotificationdelay));

        for(int i = 0; i < text.length; i++) {
            View text_view = LayoutInflater.from(getActivity()).inflate(R.layout.general_listview_item, notification_layout, false);
            // general_listview_item inflates straight to a CustomButton, so the root view itself
            // is cast and used as the row.
            CustomButton notification_name = (CustomButton) text_view;
            notification_name.setText(text[i]);

            text_view.setId(i);
            text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the third row has id 2 and saves delay 15.
                    int delay = delay_array[v.getId()];

                    // On success the selector closes. On failure it stays open behind an error
                    // dialog, so another choice can be tried.
                    boolean result = new DatabaseUtils(getActivity()).UpdateNotificationDelay(delay);

                    if(result) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(getString(R.string.error_notification_set))
                                .show();
                    }
                }
            });

            notification_layout.addView(text_view);
        }

        empty_layout.addView(notification_view);
    }

    /**
     * Lists the entries of the views string array with the description at the same index from
     * views_desc, so views_desc needs at least as many entries. The parameter shadows the field
     * and decides what a tap does.
     */
    public void SetView(int TYPE) {
        String[] view_array = getResources().getStringArray(R.array.views);
        String[] view_desc_array = getResources().getStringArray(R.array.views_desc);
        String view_icon = "clock";

        View v_views = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);
        LinearLayout view_layout = ButterKnife.findById(v_views, R.id.category_layout);
        CustomTextView view_header = ButterKnife.findById(v_views, R.id.category_header);
        view_header.setText(getString(R.string.headerview));

        // Copied into a final local because the anonymous listeners capture it.
        final int final_type = TYPE;

        for(int x = 0; x < view_array.length; x++) {
            View type_views = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_entry, view_layout, false);
            CustomTextView text_field = ButterKnife.findById(type_views, R.id.list_item_entry_title);
            CustomTextView description_field = ButterKnife.findById(type_views, R.id.list_item_entry_summary);
            ImageView icon_field = ButterKnife.findById(type_views, R.id.list_item_entry_icon);

            text_field.setText(view_array[x]);
            description_field.setText(view_desc_array[x]);
            icon_field.setImageResource(GenericUtils.GetDrawableFromString(getActivity(), view_icon));
            GenericUtils.SetImageBackground(getActivity(), icon_field);

            type_views.setId(x);

            type_views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View iv) {
                    // SELECTOR_VIEW only records the index in ActivityAddTimers.timer_view.
                    // SELECTOR_VIEW_UPDATE writes the index directly to the timer in timer_id.
                    // Both then pop the back stack.
                    switch(final_type) {
                        case SELECTOR_VIEW:
                            ActivityAddTimers.timer_view = iv.getId();
                            break;
                        case SELECTOR_VIEW_UPDATE:
                            new DatabaseUtils(getActivity()).UpdateTimerView(timer_id, iv.getId());
                            break;
                    }
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });

            view_layout.addView(type_views);
        }

        empty_layout.addView(v_views);
    }

    /**
     * Builds the category list from the database and enables the options menu, which only these
     * modes use. In move mode the query leaves out category_id, so the list holds every category
     * except that one.
     */
    public void SetCategories(int TYPE) {
        setHasOptionsMenu(true);
        View category_view = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);

        LinearLayout category_layout = ButterKnife.findById(category_view, R.id.category_layout);
        CustomTextView category_header = ButterKnife.findById(category_view, R.id.category_header);
        category_header.setText(getString(R.string.headercategory));

        final int final_type = TYPE;
        final ArrayList<CategoryListInfo> list_categories;
        switch(TYPE) {
            case SELECTOR_CATEGORY_MOVE:
                list_categories = new DatabaseUtils(getActivity()).Get_All_Categories_Excluding_Selected(category_id);
                break;
            default:
                list_categories = new DatabaseUtils(getActivity()).Get_All_Categories();
                break;
        }

        // The row's view id is set to the category id, so listeners receive that id directly
        // rather than an index into the list.
        if(list_categories.size() != 0) {
            for (int x = 0; x < list_categories.size(); x++) {
                View text_view = LayoutInflater.from(getActivity()).inflate(R.layout.general_listview_item, category_layout, false);
                CustomButton category_name = (CustomButton) text_view;
                category_name.setText(GenericUtils.UpperCaseFirstLetter(list_categories.get(x).getCategory_name()));

                // The view id holds the category id
                text_view.setId(list_categories.get(x).getCategory_id());
                category_layout.addView(text_view);

                text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fragment mode opens the tapped category for editing and keeps this list
                        // on the back stack. The other two modes record the id, in
                        // ActivityAddTimers.timer_category or
                        // ActivityDialogSubsitute.CATEGORY_ID_MOVE, and then close.
                        switch (final_type) {
                            case SELECTOR_CATEGORY_FRAGMENT:
                                ActivityAddCategory edit_category = new ActivityAddCategory();
                                Bundle b = new Bundle();
                                b.putInt("category_id", v.getId());
                                edit_category.setArguments(b);
                                FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), edit_category, "edit_category", GenericUtils.ANIM_TOP_BOTTOM);
                                ft.addToBackStack(null);
                                ft.commit();
                                break;

                            case SELECTOR_CATEGORY:
                                ActivityAddTimers.timer_category = v.getId();
                                getActivity().getSupportFragmentManager().popBackStack();
                                break;

                            case SELECTOR_CATEGORY_MOVE:
                                ActivityDialogSubsitute.CATEGORY_ID_MOVE = v.getId();
                                getActivity().getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                });
            }
        }

        // With no categories, the header block is dropped and a generated message view is shown
        // instead.
        if(list_categories.size() != 0) {
            empty_layout.addView(category_view);
        } else {
            empty_layout.addView(GenericUtils.GenerateEmptyView(getActivity(), empty_layout, getString(R.string.error_no_categories)));
        }
    }

    /**
     * Offers four sort choices, and UpdateSort stores the row index 0 to 3. The order of text
     * therefore defines the stored values; for example, the alphabetical entry saves 3.
     */
    public void SetSort() {
        String[] text = {getString(R.string.mf_sort_nosort), getString(R.string.mf_sort_until), getString(R.string.mf_sort_since), getString(R.string.mf_sort_alphbetically)};

        View sort_view = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);
        LinearLayout sort_layout = ButterKnife.findById(sort_view, R.id.category_layout);
        CustomTextView sort_heaader = ButterKnife.findById(sort_view, R.id.category_header);

        sort_heaader.setText(getString(R.string.sort));

        for(int i = 0; i < text.length; i++) {
            View text_view = LayoutInflater.from(getActivity()).inflate(R.layout.general_listview_item, sort_layout, false);
            CustomButton sort_name = (CustomButton) text_view;
            sort_name.setText(text[i]);

            text_view.setId(i);
            text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean result = new DatabaseUtils(getActivity()).UpdateSort(v.getId());

                    if(result) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(getString(R.string.error_sort_set))
                                .show();
                    }
                }
            });

            sort_layout.addView(text_view);
        }

        empty_layout.addView(sort_view);
    }

    /**
     * Saves the index of the tapped string in text: 0 for notification_off, 1 for notification_on,
     * 2 for notification_novibe.
     */
    public void SetNotification() {
        String[] text = {getString(R.string.notification_off), getString(R.string.notification_on), getString(R.string.notification_novibe)};

        View notification_view = LayoutInflater.from(getActivity()).inflate(R.layout.category_breakdown, empty_layout, false);
        LinearLayout notification_layout = ButterKnife.findById(notification_view, R.id.category_layout);
        CustomTextView notification_header = ButterKnife.findById(notification_view, R.id.category_header);

        notification_header.setText(getString(R.string.headercategorynotification));

        for(int i = 0; i < text.length; i++) {
            View text_view = LayoutInflater.from(getActivity()).inflate(R.layout.general_listview_item, notification_layout, false);
            CustomButton notification_name = (CustomButton) text_view;
            notification_name.setText(text[i]);

            text_view.setId(i);
            text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed update keeps the selector open and shows the same error text that
                    // the delay list uses.
                    boolean result = new DatabaseUtils(getActivity()).UpdateNotification(v.getId());

                    if(result) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(getString(R.string.error_notification_set))
                                .show();
                    }
                }
            });

            notification_layout.addView(text_view);
        }

        empty_layout.addView(notification_view);
    }
}
