/*
 * Connects the dialog fragment's layout views to its fields and its two buttons to its click
 * handlers, and disconnects them again. bind looks up each view by id in the source, casts it to
 * the field's type and stores it on the target. unbind clears the same eight fields, so the target
 * keeps no views once its layout is gone. bind must run after the layout is inflated, because
 * every lookup is required.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityDialogSubsitute$$ViewBinder<T extends ActivityDialogSubsitute> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, with an error built from the description
    // string, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'ClickCancel'");
    target.dialog_cancel = finder.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'");
    // The debouncing listener ignores a repeat tap that arrives before the main thread has handled
    // the first one, so a quick double tap runs ClickCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_confirm, "field 'dialog_confirm' and method 'ClickConfirm'");
    target.dialog_confirm = finder.castView(view, R.id.dialog_confirm, "field 'dialog_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ClickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_text1, "field 'dialog_text1'");
    target.dialog_text1 = finder.castView(view, R.id.dialog_text1, "field 'dialog_text1'");
    view = finder.findRequiredView(source, R.id.dialog_text2, "field 'dialog_text2'");
    target.dialog_text2 = finder.castView(view, R.id.dialog_text2, "field 'dialog_text2'");
    view = finder.findRequiredView(source, R.id.dialog_checkbox_text, "field 'dialog_checkbox_text'");
    target.dialog_checkbox_text = finder.castView(view, R.id.dialog_checkbox_text, "field 'dialog_checkbox_text'");
    view = finder.findRequiredView(source, R.id.dialog_checkbox, "field 'dialog_checkbox'");
    target.dialog_checkbox = finder.castView(view, R.id.dialog_checkbox, "field 'dialog_checkbox'");
    view = finder.findRequiredView(source, R.id.dialog_checkbox_layout, "field 'dialog_checkbox_layout'");
    target.dialog_checkbox_layout = finder.castView(view, R.id.dialog_checkbox_layout, "field 'dialog_checkbox_layout'");
    view = finder.findRequiredView(source, R.id.dialog_custom_button, "field 'dialog_custom_button'");
    target.dialog_custom_button = finder.castView(view, R.id.dialog_custom_button, "field 'dialog_custom_button'");
  }

  @Override public void unbind(T target) {
    target.dialog_cancel = null;
    target.dialog_confirm = null;
    target.dialog_text1 = null;
    target.dialog_text2 = null;
    target.dialog_checkbox_text = null;
    target.dialog_checkbox = null;
    target.dialog_checkbox_layout = null;
    target.dialog_custom_button = null;
  }
}
