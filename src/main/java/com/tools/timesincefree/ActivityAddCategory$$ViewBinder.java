/*
 * Fills the five annotated view fields of an ActivityAddCategory from a root view. It also wires
 * the cancel, save and delete buttons to Cancel, Save and DeleteCategory through click listeners.
 */
package com.tools.timesincefree;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.timesincefree.views.CustomButton;
import com.tools.timesincefree.views.CustomEditText;

public class ActivityAddCategory$$ViewBinder<T extends ActivityAddCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.category_button_cancel, "field 'category_button_cancel' and method 'Cancel'");
    target.category_button_cancel = finder.castView(view, R.id.category_button_cancel, "field 'category_button_cancel'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls the target method once, for example avoiding two SaveCategory calls.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.category_button_save, "field 'category_button_save' and method 'Save'");
    target.category_button_save = finder.castView(view, R.id.category_button_save, "field 'category_button_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Save();
        }
      });
    view = finder.findRequiredView(source, R.id.category_add_delete, "field 'category_add_delete' and method 'DeleteCategory'");
    target.category_add_delete = finder.castView(view, R.id.category_add_delete, "field 'category_add_delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.DeleteCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.category_add_delete_layout, "field 'category_add_delete_layout'");
    target.category_add_delete_layout = finder.castView(view, R.id.category_add_delete_layout, "field 'category_add_delete_layout'");
    view = finder.findRequiredView(source, R.id.category_add_name, "field 'category_add_name'");
    target.category_add_name = finder.castView(view, R.id.category_add_name, "field 'category_add_name'");
  }

  /**
   * Nulls the fields so the fragment no longer holds the views; the click listeners set in bind
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.category_button_cancel = null;
    target.category_button_save = null;
    target.category_add_delete = null;
    target.category_add_delete_layout = null;
    target.category_add_name = null;
  }
}
