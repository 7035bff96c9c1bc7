/*
 * Fills MainOverview's list layout and scroll view from the root view passed in onCreateView, and
 * nulls them on unbind.
 */
package com.tools.timesincefree;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tools.timesincefree.views.CustomScrollView;

public class MainOverview$$ViewBinder<T extends MainOverview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and names the field if R.id.MainLayout is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.MainLayout, "field 'main_layout'");
    target.main_layout = finder.castView(view, R.id.MainLayout, "field 'main_layout'");
    view = finder.findRequiredView(source, R.id.main_overview_scrollview, "field 'main_overview_scrollview'");
    target.main_overview_scrollview = finder.castView(view, R.id.main_overview_scrollview, "field 'main_overview_scrollview'");
  }

  /**
   * Clearing both fields lets the old view tree go once the fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.main_layout = null;
    target.main_overview_scrollview = null;
  }
}
