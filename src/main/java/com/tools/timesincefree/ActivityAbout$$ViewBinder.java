/*
 * Assigns the three annotated view fields of an ActivityAbout from a root view, and clears them
 * again on unbind.
 */
package com.tools.timesincefree;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tools.timesincefree.views.CustomTextView;

public class ActivityAbout$$ViewBinder<T extends ActivityAbout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // one of these views fails at bind time instead of later in onStart.
    view = finder.findRequiredView(source, R.id.aboutdetails, "field 'aboutdetails'");
    target.aboutdetails = finder.castView(view, R.id.aboutdetails, "field 'aboutdetails'");
    view = finder.findRequiredView(source, R.id.about_icon, "field 'about_icon'");
    target.about_icon = finder.castView(view, R.id.about_icon, "field 'about_icon'");
    view = finder.findRequiredView(source, R.id.about_layout, "field 'about_layout'");
    target.about_layout = finder.castView(view, R.id.about_layout, "field 'about_layout'");
  }

  @Override public void unbind(T target) {
    target.aboutdetails = null;
    target.about_icon = null;
    target.about_layout = null;
  }
}
