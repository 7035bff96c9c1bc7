/*
 * Sets and clears empty_layout for ActivityEmptySelector when ButterKnife binds it. bind looks
 * linearlayout_empty_selector up as a required view and casts it to LinearLayout, and unbind
 * resets the field to null.
 */
package com.tools.timesincefree;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class ActivityEmptySelector$$ViewBinder<T extends ActivityEmptySelector> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.linearlayout_empty_selector, "field 'empty_layout'");
    target.empty_layout = (LinearLayout) finder.castView(view, R.id.linearlayout_empty_selector, "field 'empty_layout'");
  }

  @Override public void unbind(T target) {
    target.empty_layout = null;
  }
}
