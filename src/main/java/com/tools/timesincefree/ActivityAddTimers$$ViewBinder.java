/*
 * Connects ActivityAddTimers to its layout for ButterKnife. bind finds each annotated view id in
 * the source, casts the view to the field's type and stores it on the target. unbind clears those
 * same eight fields. ButterKnife.bind in onCreateView runs bind, so the fields can only be used
 * after that call.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityAddTimers$$ViewBinder<T extends com.tools.timesincefree.ActivityAddTimers> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that error, so every id here must exist in activity_add_timer.
    view = finder.findRequiredView(source, R.id.timer_add_icon, "field 'timer_icon_field'");
    target.timer_icon_field = finder.castView(view, R.id.timer_add_icon, "field 'timer_icon_field'");
    view = finder.findRequiredView(source, R.id.timer_add_name, "field 'timer_name_field'");
    target.timer_name_field = finder.castView(view, R.id.timer_add_name, "field 'timer_name_field'");
    view = finder.findRequiredView(source, R.id.timer_add_category, "field 'timer_category_field'");
    target.timer_category_field = finder.castView(view, R.id.timer_add_category, "field 'timer_category_field'");
    view = finder.findRequiredView(source, R.id.timer_add_type, "field 'timer_add_type_layout'");
    target.timer_add_type_layout = finder.castView(view, R.id.timer_add_type, "field 'timer_add_type_layout'");
    view = finder.findRequiredView(source, R.id.timer_add_date, "field 'timer_add_date'");
    target.timer_add_date = finder.castView(view, R.id.timer_add_date, "field 'timer_add_date'");
    view = finder.findRequiredView(source, R.id.timer_add_time, "field 'timer_add_time'");
    target.timer_add_time = finder.castView(view, R.id.timer_add_time, "field 'timer_add_time'");
    view = finder.findRequiredView(source, R.id.timer_add_view, "field 'timer_add_view_layout'");
    target.timer_add_view_layout = finder.castView(view, R.id.timer_add_view, "field 'timer_add_view_layout'");
    view = finder.findRequiredView(source, R.id.add_timer_mainlayout, "field 'add_timer_mainlayout'");
    target.add_timer_mainlayout = finder.castView(view, R.id.add_timer_mainlayout, "field 'add_timer_mainlayout'");
  }

  /**
   * Drops the view references so the fragment no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.timer_icon_field = null;
    target.timer_name_field = null;
    target.timer_category_field = null;
    target.timer_add_type_layout = null;
    target.timer_add_date = null;
    target.timer_add_time = null;
    target.timer_add_view_layout = null;
    target.add_timer_mainlayout = null;
  }
}
