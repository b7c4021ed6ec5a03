/*
 * Connects the ten annotated fields of ChargeCountdownView to the views found by id under a source
 * view, and clears them again on unbind. The constructor fills the fields once, and unbind sets
 * them back to null, so a binding can be unbound only once.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class ChargeCountdownView_ViewBinding implements Unbinder {
  private ChargeCountdownView target;

  /**
   * Each lookup throws if its id is absent from source or has the wrong type, so the layout must
   * hold all six digit views and four points.
   */
  @UiThread
  public ChargeCountdownView_ViewBinding(ChargeCountdownView target, View source) {
    this.target = target;

    target.tvHourOne = Utils.findRequiredViewAsType(source, R.id.tv_hour_one, "field 'tvHourOne'", AnimTextView.class);
    target.tvHourTwo = Utils.findRequiredViewAsType(source, R.id.tv_hour_two, "field 'tvHourTwo'", AnimTextView.class);
    target.tvMinuteOne = Utils.findRequiredViewAsType(source, R.id.tv_minute_one, "field 'tvMinuteOne'", AnimTextView.class);
    target.tvMinuteTwo = Utils.findRequiredViewAsType(source, R.id.tv_minute_two, "field 'tvMinuteTwo'", AnimTextView.class);
    target.tvSeconeOne = Utils.findRequiredViewAsType(source, R.id.tv_secone_one, "field 'tvSeconeOne'", AnimTextView.class);
    target.tvSeconeTwo = Utils.findRequiredViewAsType(source, R.id.tv_secone_two, "field 'tvSeconeTwo'", AnimTextView.class);
    target.viewPointOne = Utils.findRequiredView(source, R.id.view_point_one, "field 'viewPointOne'");
    target.viewPointTwo = Utils.findRequiredView(source, R.id.view_point_two, "field 'viewPointTwo'");
    target.viewPointThree = Utils.findRequiredView(source, R.id.view_point_three, "field 'viewPointThree'");
    target.viewPointFour = Utils.findRequiredView(source, R.id.view_point_four, "field 'viewPointFour'");
  }

  /**
   * target is cleared before the fields, so a second call throws instead of clearing twice;
   * afterwards every bound field of the view is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeCountdownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHourOne = null;
    target.tvHourTwo = null;
    target.tvMinuteOne = null;
    target.tvMinuteTwo = null;
    target.tvSeconeOne = null;
    target.tvSeconeTwo = null;
    target.viewPointOne = null;
    target.viewPointTwo = null;
    target.viewPointThree = null;
    target.viewPointFour = null;
  }
}
