/*
 * Binds ActivityOptions' views and click handlers inside the view passed as source. bind finds
 * each required id, stores nine views in the target's fields and attaches debounced click
 * listeners to seven views. Each listener calls one handler: sort, notification, notification
 * delay, theme, delete all, about or bug report. The about and bug report rows get listeners only,
 * while their icons are stored as separate fields with no listener. unbind clears the nine fields
 * but leaves the listeners on the views.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityOptions$$ViewBinder<T extends com.tools.timesincefree.ActivityOptions> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws with this description if the id is missing from source; the message names both the
    // field and the method that would have been bound.
    view = finder.findRequiredView(source, R.id.options_sort, "field 'options_sort_field' and method 'ChangeSort'");
    target.options_sort_field = finder.castView(view, R.id.options_sort, "field 'options_sort_field'");
    // Debounced: extra clicks are dropped until the main thread has run again, so a double tap
    // opens one sort screen, not two stacked ones.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChangeSort();
      }
    });
    // The four icons are bound as fields only so the fragment can pass them to its
    // image-background helper; none of them reacts to clicks.
    view = finder.findRequiredView(source, R.id.options_color_sample, "field 'options_color_sample_field'");
    target.options_color_sample_field = finder.castView(view, R.id.options_color_sample, "field 'options_color_sample_field'");
    view = finder.findRequiredView(source, R.id.options_delete_all_iv, "field 'options_delete_all_iv_field'");
    target.options_delete_all_iv_field = finder.castView(view, R.id.options_delete_all_iv, "field 'options_delete_all_iv_field'");
    view = finder.findRequiredView(source, R.id.options_about_iv, "field 'options_about_iv_field'");
    target.options_about_iv_field = finder.castView(view, R.id.options_about_iv, "field 'options_about_iv_field'");
    view = finder.findRequiredView(source, R.id.options_bugreport_iv, "field 'options_bugreport_iv_field'");
    target.options_bugreport_iv_field = finder.castView(view, R.id.options_bugreport_iv, "field 'options_bugreport_iv_field'");
    view = finder.findRequiredView(source, R.id.options_notification, "field 'options_notification_field' and method 'ChangeNotification'");
    target.options_notification_field = finder.castView(view, R.id.options_notification, "field 'options_notification_field'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChangeNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.options_notification_time_delay, "field 'options_notification_time_delay' and method 'ChangeNotificationDelay'");
    target.options_notification_time_delay = finder.castView(view, R.id.options_notification_time_delay, "field 'options_notification_time_delay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChangeNotificationDelay();
      }
    });
    // The whole color row is the click target, not the color sample inside it.
    view = finder.findRequiredView(source, R.id.color_picker_layout, "field 'color_picker_layout' and method 'ChangeTheme'");
    target.color_picker_layout = finder.castView(view, R.id.color_picker_layout, "field 'color_picker_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChangeTheme();
      }
    });
    view = finder.findRequiredView(source, R.id.options_delete_all, "field 'options_delete_all' and method 'DeleteAll'");
    target.options_delete_all = finder.castView(view, R.id.options_delete_all, "field 'options_delete_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.DeleteAll();
      }
    });
    // This view is looked up only to attach ShowAbout; no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.options_about, "method 'ShowAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ShowAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.options_bugreport, "method 'ReportBug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ReportBug();
      }
    });
  }

  /**
   * Must mirror the field list in bind; a field added there but not here keeps its view after the
   * fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.options_sort_field = null;
    target.options_color_sample_field = null;
    target.options_delete_all_iv_field = null;
    target.options_about_iv_field = null;
    target.options_bugreport_iv_field = null;
    target.options_notification_field = null;
    target.options_notification_time_delay = null;
    target.color_picker_layout = null;
    target.options_delete_all = null;
  }
}
