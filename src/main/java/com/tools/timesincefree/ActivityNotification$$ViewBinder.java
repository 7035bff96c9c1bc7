/*
 * Connects ActivityNotification's widgets to its layout and click handlers. bind looks up six
 * required views under source and stores each in the matching field of target. For the four
 * buttons it also attaches a listener that calls the delete, update, date-pick or time-pick method
 * on target; the toolbar and root layout get fields only. unbind clears those six fields, so it
 * runs after bind, and the fields must not be read once it has run.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityNotification$$ViewBinder<T extends com.tools.timesincefree.ActivityNotification>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // source, so every id here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.notification_delete, "field 'notification_delete' and method 'DeleteTimer'");
    target.notification_delete = finder.castView(view, R.id.notification_delete, "field 'notification_delete'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // fast double tap calls DeleteTimer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.DeleteTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_update, "field 'notification_update' and method 'UpdateTimer'");
    target.notification_update = finder.castView(view, R.id.notification_update, "field 'notification_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.UpdateTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_date, "field 'notification_date' and method 'DateSelect'");
    target.notification_date = finder.castView(view, R.id.notification_date, "field 'notification_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.DateSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_time, "field 'notification_time' and method 'TimeSelect'");
    target.notification_time = finder.castView(view, R.id.notification_time, "field 'notification_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.TimeSelect();
      }
    });
    // The toolbar and root layout get no listener; the activity only reads these fields.
    view = finder.findRequiredView(source, R.id.toolbar_notification, "field 'toolbar_notification'");
    target.toolbar_notification = finder.castView(view, R.id.toolbar_notification, "field 'toolbar_notification'");
    view = finder.findRequiredView(source, R.id.main_layout_notification, "field 'main_layout_notification'");
    target.main_layout_notification = finder.castView(view, R.id.main_layout_notification, "field 'main_layout_notification'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.notification_delete = null;
    target.notification_update = null;
    target.notification_date = null;
    target.notification_time = null;
    target.toolbar_notification = null;
    target.main_layout_notification = null;
  }
}
