/*
 * Shows a yes/no confirmation screen as a fragment and, on confirm, runs one of six actions chosen
 * by the TYPE argument: deleting timers or categories, resetting a timer, or backing up or
 * restoring the database. onCreate resets the ids and onCreateView inflates and binds the views.
 * onStart then reads TYPE, TIMER_ID and CATEGORY_ID from the arguments and fills in the texts, and
 * onResume refreshes the move-target button from the shared static CATEGORY_ID_MOVE. Cancel pops
 * the back stack; confirm runs the action and either pops back or shows an error dialog.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomCheckBox;
import com.tools.timesincefree.views.CustomTextView;

public class ActivityDialogSubsitute extends Fragment {

    /**
     * Values of the TYPE argument; each one selects the texts set in onStart and the action run in
     * ClickConfirm.
     */
    static final int TYPE_DELETE_TIMER_CATEGORY = 0;
    static final int TYPE_DELETE_TIMER = 1;
    static final int TYPE_DELETE_CATEGORY = 2;
    static final int TYPE_RESET_TIMER = 3;
    static final int TYPE_BACKUP_DATABASE = 4;
    static final int TYPE_RESTORE_DATABASE = 5;

    /**
     * -1 means unset, and it survives only when there are no arguments, since onStart overwrites
     * all three instance ids from the Bundle.
     */
    private int TYPE = -1;
    private int TIMER_ID = -1;
    /**
     * Static, so one value is shared by every instance and outlives this one; -1 means no move
     * target is chosen. It is read on each onResume, so a value set while another fragment covers
     * this one appears on the custom button on return.
     */
    public static int CATEGORY_ID_MOVE = -1;
    private int CATEGORY_ID = -1;

    private static final String TAG = "ActivityDialogSubsitute";

    @Bind(R.id.dialog_cancel)
    CustomButton dialog_cancel;
    @Bind(R.id.dialog_confirm)
    CustomButton dialog_confirm;

    @Bind(R.id.dialog_text1)
    CustomTextView dialog_text1;
    @Bind(R.id.dialog_text2)
    CustomTextView dialog_text2;
    @Bind(R.id.dialog_checkbox_text)
    CustomTextView dialog_checkbox_text;
    @Bind(R.id.dialog_checkbox)
    CustomCheckBox dialog_checkbox;
    @Bind(R.id.dialog_checkbox_layout)
    LinearLayout dialog_checkbox_layout;

    @Bind(R.id.dialog_custom_button)
    CustomButton dialog_custom_button;

    public ActivityDialogSubsitute() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears a move target left by an earlier dialog, which the static field would otherwise
        // carry over.
        CATEGORY_ID_MOVE = -1;
        CATEGORY_ID = -1;
        TIMER_ID = -1;
        TYPE = -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_dialog_subsitute, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        // Hiding the static MainActivity fab here pairs with showing it again in onStop.
        MainActivity.fab.hide(true);
        MyApplication.getInstance().trackScreenView("ActivityDialogSubsitute");
        // Runs after onStart, when the views are bound and the arguments read, and again on every
        // return to this fragment.
        SetCustomButtonText();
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

        // Bundle.getInt returns 0 for a missing key, so arguments without TYPE select
        // TYPE_DELETE_TIMER_CATEGORY. With no arguments at all, TYPE stays -1 and neither this
        // switch nor the one in ClickConfirm acts.
        Bundle b = getArguments();
        if (b != null) {
            TYPE = b.getInt("TYPE");
            TIMER_ID = b.getInt("TIMER_ID");
            CATEGORY_ID = b.getInt("CATEGORY_ID");
        }

        Log.d(TAG, "TYPE: " + TYPE);
        Log.d(TAG, "TIMER_ID: " + TIMER_ID);

        dialog_cancel.setText(getString(R.string.no));
        dialog_confirm.setText(getString(R.string.yes));

        switch (TYPE) {
            case TYPE_DELETE_TIMER_CATEGORY:
                // Only the category delete keeps the checkbox row visible; every other type hides
                // it.
                dialog_checkbox_layout.setVisibility(View.GONE);
                dialog_text1.setText(getString(R.string.delete_all));
                dialog_text2.setText(getString(R.string.mf_action_undone));
                break;
            case TYPE_DELETE_TIMER:
                dialog_checkbox_layout.setVisibility(View.GONE);
                dialog_text1.setText(getString(R.string.timer_delete_text));
                dialog_text2.setText(getString(R.string.mf_action_undone));
                break;
            case TYPE_DELETE_CATEGORY:
                dialog_text1.setText(getString(R.string.category_delete_text));
                dialog_text2.setText(getString(R.string.mf_action_undone));
                dialog_checkbox_text.setText(getString(R.string.deletealltransactions));
                // Toggling the checkbox shows or hides the move-target button, the same rule
                // SetCustomButtonText applies from the current state on resume.
                dialog_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog_custom_button.setVisibility(View.VISIBLE);
                        } else {
                            dialog_custom_button.setVisibility(View.GONE);
                        }
                    }
                });

                dialog_custom_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The move selector lists categories for the move. It receives CATEGORY_ID
                        // along with it.
                        ActivityEmptySelector selector_fragment = new ActivityEmptySelector();
                        Bundle b = new Bundle();
                        b.putInt("SELECTOR", ActivityEmptySelector.SELECTOR_CATEGORY_MOVE);
                        b.putInt("CATEGORY_ID", CATEGORY_ID);
                        selector_fragment.setArguments(b);
                        FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), selector_fragment, "selector_fragment", GenericUtils.ANIM_LEFT_RIGHT);
                        // Adding to the back stack means popping the selector returns to this
                        // dialog, where onResume refreshes the button text.
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
                break;
            case TYPE_RESET_TIMER:
                dialog_checkbox_layout.setVisibility(View.GONE);
                dialog_text1.setText(getString(R.string.reset_timer));
                dialog_text2.setText(getString(R.string.mf_action_undone));
                break;
            case TYPE_BACKUP_DATABASE:
                dialog_checkbox_layout.setVisibility(View.GONE);
                dialog_text1.setText(getString(R.string.confirm_db_backup));
                dialog_text2.setText(getString(R.string.confirm_db_backup2));
                break;
            case TYPE_RESTORE_DATABASE:
                dialog_checkbox_layout.setVisibility(View.GONE);
                dialog_text1.setText(getString(R.string.confirm_db_restore));
                dialog_text2.setText(getString(R.string.confirm_db_restore2));
                break;
            default:
                break;
        }
    }

    public void SetCustomButtonText() {

        if (dialog_checkbox.isChecked())
            dialog_custom_button.setVisibility(View.VISIBLE);
        else
            dialog_custom_button.setVisibility(View.GONE);

        // -1 shows the placeholder text. Any other id is looked up in the database on each call,
        // and the category's name is shown with its first letter capitalised.
        if (CATEGORY_ID_MOVE == -1) {
            dialog_custom_button.setText(getString(R.string.empty_category));
        } else {
            CategoryListInfo category = new DatabaseUtils(getActivity()).Get_Single_Category_Details(CATEGORY_ID_MOVE);
            dialog_custom_button.setText(GenericUtils.UpperCaseFirstLetter(category.getCategory_name()));
        }
    }

    @OnClick(R.id.dialog_cancel)
    void ClickCancel() {
        // Removes this fragment from the back stack; no database work runs.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.dialog_confirm)
    void ClickConfirm() {

        // Stays false when TYPE matches no case or when a backup or restore throws, which leads to
        // the generic error dialog below.
        boolean result = false;

        switch (TYPE) {
            case TYPE_DELETE_TIMER_CATEGORY:
                new DatabaseUtils(getActivity()).Delete_Timers_Categories();
            case TYPE_DELETE_TIMER:
                result = new DatabaseUtils(getActivity()).Delete_Single_Timer(TIMER_ID);
                break;
            case TYPE_DELETE_CATEGORY:
                // With the box checked, a move target must be chosen first; returning here keeps
                // the dialog open with nothing deleted.
                if (dialog_checkbox.isChecked()) {
                    if (CATEGORY_ID_MOVE == -1) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(getString(R.string.error_category_notselected))
                                .show();
                        return;
                    }
                }

                // An unchecked box passes -1 even if a target was chosen earlier, so no move
                // target reaches Delete_Single_Category.
                if (!dialog_checkbox.isChecked())
                    CATEGORY_ID_MOVE = -1;

                result = new DatabaseUtils(getActivity()).Delete_Single_Category(CATEGORY_ID, CATEGORY_ID_MOVE);
                break;
            case TYPE_RESET_TIMER:
                result = new DatabaseUtils(getActivity()).Reset_Timer(TIMER_ID);
                break;
            case TYPE_BACKUP_DATABASE:
                // The exception is printed and swallowed, leaving result false so that the error
                // dialog shows.
                try {
                    result = ActivityDatabaseTools.CreateExportFileOnSD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_RESTORE_DATABASE:
                try {
                    result = ActivityDatabaseTools.ImportFileFromSD();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }

        if (result) {
            // For these two types the back stack is popped twice in all, removing this dialog and
            // the entry beneath it.
            if (TYPE == TYPE_DELETE_TIMER || TYPE == TYPE_DELETE_CATEGORY)
                getActivity().getSupportFragmentManager().popBackStack();

            // After a restore, VersionUpgrade runs on the restored database. The settings are then
            // reloaded into the host, which is cast to MainActivity, and OnColorSet is called.
            if (TYPE == TYPE_RESTORE_DATABASE) {
                new DatabaseUtils(getActivity()).VersionUpgrade();
                ((MainActivity) getActivity()).settings = new DatabaseUtils(getActivity()).GetSettings();
                ((MainActivity) getActivity()).OnColorSet();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // On failure the dialog stays open, so the user can confirm again or cancel.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_generic_error))
                    .show();
        }
    }
}
