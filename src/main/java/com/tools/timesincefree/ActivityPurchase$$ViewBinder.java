/*
 * Connects the purchase screen's views to the matching fields of an ActivityPurchase and sends
 * purchase-button clicks to its UpgradeApp method. ButterKnife.bind, called from
 * ActivityPurchase.onCreateView, runs bind on the inflated layout, and unbind clears the same
 * seven fields again. Any view the target uses must exist in the layout before bind runs.
 */
package com.tools.timesincefree;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityPurchase$$ViewBinder<T extends ActivityPurchase> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id in source and cast to the field's type; the quoted text
   * names the field in the error ButterKnife raises when the id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_image1, "field 'p_image1'");
    target.p_image1 = finder.castView(view, R.id.purchase_image1, "field 'p_image1'");
    view = finder.findRequiredView(source, R.id.purchase_image2, "field 'p_image2'");
    target.p_image2 = finder.castView(view, R.id.purchase_image2, "field 'p_image2'");
    view = finder.findRequiredView(source, R.id.purchase_image3, "field 'p_image3'");
    target.p_image3 = finder.castView(view, R.id.purchase_image3, "field 'p_image3'");
    view = finder.findRequiredView(source, R.id.purchase_image4, "field 'p_image4'");
    target.p_image4 = finder.castView(view, R.id.purchase_image4, "field 'p_image4'");
    view = finder.findRequiredView(source, R.id.purchase_image5, "field 'p_image5'");
    target.p_image5 = finder.castView(view, R.id.purchase_image5, "field 'p_image5'");
    view = finder.findRequiredView(source, R.id.purchase_main_layout, "field 'purchase_main_layout'");
    target.purchase_main_layout = finder.castView(view, R.id.purchase_main_layout, "field 'purchase_main_layout'");
    view = finder.findRequiredView(source, R.id.purchase_button, "field 'purchase_button' and method 'UpgradeApp'");
    target.purchase_button = finder.castView(view, R.id.purchase_button, "field 'purchase_button'");
    // The listener is attached to the view just found for purchase_button, before the local view
    // variable is reused; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.UpgradeApp();
      }
    });
  }

  /**
   * Drops the seven view references so the fragment holds no views once they go away; the click
   * listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.p_image1 = null;
    target.p_image2 = null;
    target.p_image3 = null;
    target.p_image4 = null;
    target.p_image5 = null;
    target.purchase_main_layout = null;
    target.purchase_button = null;
  }
}
