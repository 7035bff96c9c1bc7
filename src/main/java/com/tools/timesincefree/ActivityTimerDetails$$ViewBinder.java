/*
 * Connects the timer-details layout's views to the fields of an ActivityTimerDetails and wires the
 * four action areas to its handlers. Edit goes to TimerEdit, view goes to TimerChangeView, reset
 * goes to ResetTimer and delete goes to TimerDelete. bind runs when
 * ActivityTimerDetails.onCreateView calls ButterKnife.bind on the inflated layout. unbind nulls
 * all fifteen fields afterwards. Every id looked up here must exist in the layout or binding
 * fails.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityTimerDetails$$ViewBinder<T extends ActivityTimerDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each lookup. Each id is found in source, cast to the
   * field's type and stored on target; the quoted description is what ButterKnife reports when an
   * id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infoTitle, "field 'timer_title'");
    target.timer_title = finder.castView(view, R.id.infoTitle, "field 'timer_title'");
    view = finder.findRequiredView(source, R.id.infoDate, "field 'timer_date'");
    target.timer_date = finder.castView(view, R.id.infoDate, "field 'timer_date'");
    view = finder.findRequiredView(source, R.id.infoTimeLeft, "field 'timer_time'");
    target.timer_time = finder.castView(view, R.id.infoTimeLeft, "field 'timer_time'");
    view = finder.findRequiredView(source, R.id.linearlayout_empty_history, "field 'linearlayout_empty_history'");
    target.linearlayout_empty_history = finder.castView(view, R.id.linearlayout_empty_history, "field 'linearlayout_empty_history'");
    view = finder.findRequiredView(source, R.id.timer_details_edit_iv, "field 'timer_details_edit_iv'");
    target.timer_details_edit_iv = finder.castView(view, R.id.timer_details_edit_iv, "field 'timer_details_edit_iv'");
    view = finder.findRequiredView(source, R.id.timer_details_view_iv, "field 'timer_details_view_iv'");
    target.timer_details_view_iv = finder.castView(view, R.id.timer_details_view_iv, "field 'timer_details_view_iv'");
    view = finder.findRequiredView(source, R.id.timer_details_reset_iv, "field 'timer_details_reset_iv'");
    target.timer_details_reset_iv = finder.castView(view, R.id.timer_details_reset_iv, "field 'timer_details_reset_iv'");
    view = finder.findRequiredView(source, R.id.timer_details_delete_iv, "field 'timer_details_delete_iv'");
    target.timer_details_delete_iv = finder.castView(view, R.id.timer_details_delete_iv, "field 'timer_details_delete_iv'");
    view = finder.findRequiredView(source, R.id.timer_icon_background, "field 'timer_icon_background'");
    target.timer_icon_background = finder.castView(view, R.id.timer_icon_background, "field 'timer_icon_background'");
    view = finder.findRequiredView(source, R.id.timer_details_edit, "field 'timer_details_edit' and method 'TimerEdit'");
    target.timer_details_edit = finder.castView(view, R.id.timer_details_edit, "field 'timer_details_edit'");
    // Each listener must be attached straight after the lookup for its own id, because the next
    // findRequiredView reassigns view. Moving a lookup between them would attach the handler to
    // the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.TimerEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.timer_details_view, "field 'timer_details_view' and method 'TimerChangeView'");
    target.timer_details_view = finder.castView(view, R.id.timer_details_view, "field 'timer_details_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.TimerChangeView();
      }
    });
    view = finder.findRequiredView(source, R.id.timer_details_reset, "field 'timer_details_reset' and method 'ResetTimer'");
    target.timer_details_reset = finder.castView(view, R.id.timer_details_reset, "field 'timer_details_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ResetTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.timer_details_delete, "field 'timer_details_delete' and method 'TimerDelete'");
    target.timer_details_delete = finder.castView(view, R.id.timer_details_delete, "field 'timer_details_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.TimerDelete();
      }
    });
    // These two lookups have no listener, so their position after the clickable areas has no
    // effect on the wiring.
    view = finder.findRequiredView(source, R.id.timer_icon, "field 'timer_icon'");
    target.timer_icon = finder.castView(view, R.id.timer_icon, "field 'timer_icon'");
    view = finder.findRequiredView(source, R.id.headerInfoTime, "field 'timer_header_time'");
    target.timer_header_time = finder.castView(view, R.id.headerInfoTime, "field 'timer_header_time'");
  }

  /**
   * Clears every field that bind set; the listeners stay on their views, and the target's handlers
   * are still reached through them.
   */
  @Override public void unbind(T target) {
    target.timer_title = null;
    target.timer_date = null;
    target.timer_time = null;
    target.linearlayout_empty_history = null;
    target.timer_details_edit_iv = null;
    target.timer_details_view_iv = null;
    target.timer_details_reset_iv = null;
    target.timer_details_delete_iv = null;
    target.timer_icon_background = null;
    target.timer_details_edit = null;
    target.timer_details_view = null;
    target.timer_details_reset = null;
    target.timer_details_delete = null;
    target.timer_icon = null;
    target.timer_header_time = null;
  }
}
