/*
 * Wires the database tools fragment to its layout. bind looks up four buttons by resource ID in
 * the source view and stores each in the matching fragment field. It attaches a click listener to
 * each that calls the fragment's backup or restore method. unbind clears those four fields so the
 * fragment stops holding the views, but it leaves the listeners on them.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.timesincefree.views.CustomButton;

public class ActivityDatabaseTools$$ViewBinder<T extends ActivityDatabaseTools> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is missing, so all four buttons
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.dbtools_backup_to_sd, "field 'dbtools_backup_to_sd' and method 'ExportToSD'");
    target.dbtools_backup_to_sd = finder.castView(view, R.id.dbtools_backup_to_sd, "field 'dbtools_backup_to_sd'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ExportToSD();
      }
    });
    view = finder.findRequiredView(source, R.id.dbtools_backup_to_dropbox, "field 'dbtools_backup_to_dropbox' and method 'ExportToDropBox'");
    target.dbtools_backup_to_dropbox = finder.castView(view, R.id.dbtools_backup_to_dropbox, "field 'dbtools_backup_to_dropbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ExportToDropBox();
      }
    });
    view = finder.findRequiredView(source, R.id.dbtools_restore_from_sd, "field 'dbtools_restore_from_sd' and method 'ImportFromSD'");
    target.dbtools_restore_from_sd = finder.castView(view, R.id.dbtools_restore_from_sd, "field 'dbtools_restore_from_sd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ImportFromSD();
      }
    });
    view = finder.findRequiredView(source, R.id.dbtools_restore_from_dropbox, "field 'dbtools_restore_from_dropbox' and method 'ImportFromDropBox'");
    target.dbtools_restore_from_dropbox = finder.castView(view, R.id.dbtools_restore_from_dropbox, "field 'dbtools_restore_from_dropbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ImportFromDropBox();
      }
    });
  }

  @Override public void unbind(T target) {
    target.dbtools_backup_to_sd = null;
    target.dbtools_backup_to_dropbox = null;
    target.dbtools_restore_from_sd = null;
    target.dbtools_restore_from_dropbox = null;
  }
}
