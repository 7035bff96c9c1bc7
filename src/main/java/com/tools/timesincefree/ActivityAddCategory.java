/*
 * Creates a category, or edits one when a category_id argument is given. onCreate reads the id,
 * onStart loads the stored name into category_name while it is empty, and onResume copies that
 * name into the text field and attaches a watcher that keeps category_name in step with edits.
 * Save validates, lowercases and escapes the name, checks for duplicates only for new categories,
 * and pops the back stack on success. Delete opens another fragment with the id.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomEditText;

public class ActivityAddCategory extends Fragment {
    private static final String TAG = "ActivityAddCategory";

    public ActivityAddCategory() {
    }

    @Bind(R.id.category_button_cancel)
    CustomButton category_button_cancel;
    @Bind(R.id.category_button_save)
    CustomButton category_button_save;
    @Bind(R.id.category_add_delete)
    CustomButton category_add_delete;
    @Bind(R.id.category_add_delete_layout)
    LinearLayout category_add_delete_layout;
    @Bind(R.id.category_add_name)
    CustomEditText category_add_name;

    /**
     * Mirror of the text field, written by onStart from the database and afterwards by the watcher
     * on every edit.
     */
    private String category_name = "";
    /**
     * -1 means a new category; any other value is the row being edited and is passed through to
     * SaveCategory.
     */
    private int category_id = -1;
    private TextWatcher watcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            // getInt returns 0 when the key is missing from a non-null bundle, so arguments
            // without category_id select id 0, not -1.
            category_id = b.getInt("category_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_add_category, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        MainActivity.fab.hide(true);
        MyApplication.getInstance().trackScreenView("ActivityAddCategory");
        try {
            // Runs after onStart on every resume, so the field is refilled from category_name each
            // time this screen returns.
            SetName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        MainActivity.fab.show(true);
        GenericUtils.hideKeyboard(getActivity());
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        category_button_save.setText(getString(R.string.save));
        category_button_cancel.setText(getString(R.string.cancel));

        // The delete row is shown only when editing an existing category.
        if (category_id == -1) {
            category_add_delete_layout.setVisibility(View.GONE);
        }
        category_add_delete.setText(getString(R.string.delete));

        // Only while nothing is typed, so text typed before the app was left survives its return.
        if (category_id != -1 && category_name.isEmpty()) {
            CategoryListInfo category = new DatabaseUtils(getActivity()).Get_Single_Category_Details(category_id);
            category_name = category.getCategory_name();
        }
    }

    public void SetName() throws Exception {
        // The text is set before the watcher is attached, so this fill does not pass through
        // afterTextChanged; the watcher of an earlier resume is taken off so that one stays.
        category_add_name.removeTextChangedListener(watcher);
        category_add_name.setText(GenericUtils.UpperCaseFirstLetter(category_name));
        watcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                category_name = s.toString();
            }
        };
        category_add_name.addTextChangedListener(watcher);

    }

    @OnClick(R.id.category_button_cancel)
    void Cancel() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.category_button_save)
    void Save() {
        Log.d(TAG, "category_id: " + category_id);
        // Names are stored in lower case, so typing "Gym" saves "gym".
        category_name = category_name.toLowerCase();
        Log.d(TAG, "category_name: " + category_name);
        // Only an empty name is rejected; nothing is trimmed, so a name of spaces passes.
        if (category_name.isEmpty()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(getString(R.string.error_name_empty))
                    .show();
        } else {
            // Each single quote is doubled, as in SQL string literals, so "joe's" becomes
            // "joe''s"; the existence check and SaveCategory both receive this escaped text, kept
            // apart from category_name so that a second tap on save does not double them again.
            String name = category_name;
            if (category_name.contains("'"))
                name = category_name.replaceAll("'", "''");


            // The duplicate check runs only for new categories, so renaming an existing one to a
            // taken name is not blocked here.
            if (category_id == -1 && (new DatabaseUtils(getActivity()).CheckCategoryExistence(name))) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(getString(R.string.error_category_exists))
                        .show();
            } else {
                CategoryListInfo category = new CategoryListInfo();
                category.setCategory_id(category_id);
                category.setCategory_name(name);

                // A false result keeps this screen open with a generic error dialog.
                boolean result = new DatabaseUtils(getActivity()).SaveCategory(category);
                if (result) {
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

    @OnClick(R.id.category_add_delete)
    void DeleteCategory() {
        ActivityDialogSubsitute delete_fragment = new ActivityDialogSubsitute();
        Bundle b = new Bundle();
        // The delete fragment gets this category's id.
        b.putInt("TYPE", ActivityDialogSubsitute.TYPE_DELETE_CATEGORY);
        b.putInt("CATEGORY_ID", category_id);
        delete_fragment.setArguments(b);

        FragmentTransaction ft = GenericUtils.FragmentTransactions(getActivity().getSupportFragmentManager(), delete_fragment, "delete_fragment", GenericUtils.ANIM_TOP_BOTTOM);
        ft.addToBackStack(null);
        ft.commit();
    }

}
