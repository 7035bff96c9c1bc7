/*
 * Connects ActivityWidget's toolbar and list layout fields to views in the bound layout, and
 * clears them again on unbind.
 */
package com.tools.timesincefree;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class ActivityWidget$$ViewBinder<T extends ActivityWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing; castView converts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar_widget, "field 'toolbar_widget'");
    target.toolbar_widget = finder.castView(view, R.id.toolbar_widget, "field 'toolbar_widget'");
    view = finder.findRequiredView(source, R.id.MainWidgetLayout, "field 'main_layout_widget'");
    target.main_layout_widget = finder.castView(view, R.id.MainWidgetLayout, "field 'main_layout_widget'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the target from holding onto the old views.
    target.toolbar_widget = null;
    target.main_layout_widget = null;
  }
}
