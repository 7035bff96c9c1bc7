/*
 * Binds the single grid view of ActivityColor to color_grid and clears it again on unbind; a
 * missing color_picker_gridview id makes bind fail.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityColor$$ViewBinder<T extends com.tools.timesincefree.ActivityColor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.color_picker_gridview, "field 'color_grid'");
    target.color_grid = finder.castView(view, R.id.color_picker_gridview, "field 'color_grid'");
  }

  @Override public void unbind(T target) {
    target.color_grid = null;
  }
}
