/*
 * Shows an about screen inside the host activity. onCreateView inflates the layout and binds its
 * views. Each onStart then reads the installed version name, tints the root layout with the colour
 * from the host's settings and fills the details text. While resumed it hides the floating button
 * held statically by MainActivity, and shows it again on stop, so that button must exist before
 * this fragment resumes.
 */
package com.tools.timesincefree;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.views.CustomTextView;

public class ActivityAbout extends Fragment {
    private static final String TAG = "ActivityAbout";

    public ActivityAbout() {
    }

    @Bind(R.id.about_icon)
    ImageView about_icon;
    @Bind(R.id.aboutdetails)
    CustomTextView aboutdetails;
    @Bind(R.id.about_layout)
    LinearLayout about_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        // Binding must happen here, before onStart, which uses about_layout, about_icon and
        // aboutdetails without null checks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        MainActivity.fab.hide(true);
        MyApplication.getInstance().trackScreenView("ActivityAbout");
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

        // Kept as the shown version when the package lookup throws NameNotFoundException.
        String version = "x.xx";
        try {
            PackageInfo pInfo = this.getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Casts the host to MainActivity, so attaching this fragment to any other activity fails
        // here with a ClassCastException.
        about_layout.setBackgroundColor(((MainActivity) getActivity()).settings.getColor());
        GenericUtils.SetImageBackground(getActivity(), about_icon);
        aboutdetails.setVisibility(View.VISIBLE);
        aboutdetails.setText("Version: " + version + "\n" +
                "Author: sampledev \n" +
                "Website: http://www.sampledev.example \n" +
                "Email: postmaster@sampledev.example");
    }
}
