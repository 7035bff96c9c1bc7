/*
 * Shows a grid of colour swatches read from the colorpicker_array resource through
 * ColorPickerAdapter. It hides the floating button while visible and shows it again on stop.
 */
package com.tools.timesincefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.timesincefree.item.ColorPickerAdapter;

public class ActivityColor extends Fragment {

    private static final String TAG = "ActivityColor";
    @Bind(R.id.color_picker_gridview)
    GridView color_grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_colorpicker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        SetColor();
        super.onStart();
    }

    @Override
    public void onResume() {
        MainActivity.fab.hide(true);
        MyApplication.getInstance().trackScreenView(TAG);
        super.onResume();
    }

    @Override
    public void onStop() {
        MainActivity.fab.show(true);
        super.onStop();
    }

    /**
     * Builds a new adapter from the resource colours on every start, so the grid is refilled each
     * time the screen becomes visible.
     */
    public void SetColor() {
        int[] color = getResources().getIntArray(R.array.colorpicker_array);
        ColorPickerAdapter gridAdapter = new ColorPickerAdapter(getActivity(), color);
        color_grid.setAdapter(gridAdapter);
    }
}
