/*
 * Connects the twelve annotated fields of ChargeStatusView to views found by id under a source
 * view, and sets them back to null on unbind. The constructor runs once per binding. After unbind,
 * the null checks in the step setters skip the cleared views instead of failing.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class ChargeStatusView_ViewBinding implements Unbinder {
  private ChargeStatusView target;

  /**
   * A missing id, or a view of the wrong class, throws at once, so the layout must contain all
   * three step icons, four lines, three labels and both rows.
   */
  @UiThread
  public ChargeStatusView_ViewBinding(ChargeStatusView target, View source) {
    this.target = target;

    target.ivStepOne = Utils.findRequiredViewAsType(source, R.id.iv_step_one, "field 'ivStepOne'", AppCompatImageView.class);
    target.viewStepOneRightLine = Utils.findRequiredView(source, R.id.view_step_one_right_line, "field 'viewStepOneRightLine'");
    target.viewStepTwoLeftLine = Utils.findRequiredView(source, R.id.view_step_two_left_line, "field 'viewStepTwoLeftLine'");
    target.ivStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'ivStepTwo'", AppCompatImageView.class);
    target.viewStepTwoRightLine = Utils.findRequiredView(source, R.id.view_step_two_right_line, "field 'viewStepTwoRightLine'");
    target.viewStepThreeLeftLine = Utils.findRequiredView(source, R.id.view_step_three_left_line, "field 'viewStepThreeLeftLine'");
    target.ivStepThree = Utils.findRequiredViewAsType(source, R.id.iv_step_three, "field 'ivStepThree'", AppCompatImageView.class);
    target.llStpes = Utils.findRequiredViewAsType(source, R.id.ll_stpes, "field 'llStpes'", LinearLayout.class);
    target.tvSelectDevice = Utils.findRequiredViewAsType(source, R.id.tv_select_device, "field 'tvSelectDevice'", AppCompatTextView.class);
    target.tvSelectDuration = Utils.findRequiredViewAsType(source, R.id.tv_select_duration, "field 'tvSelectDuration'", AppCompatTextView.class);
    target.tvStartCharging = Utils.findRequiredViewAsType(source, R.id.tv_start_charging, "field 'tvStartCharging'", AppCompatTextView.class);
    target.llStepHint = Utils.findRequiredViewAsType(source, R.id.ll_step_hint, "field 'llStepHint'", LinearLayout.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws instead of running twice;
   * afterwards all twelve fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepOne = null;
    target.viewStepOneRightLine = null;
    target.viewStepTwoLeftLine = null;
    target.ivStepTwo = null;
    target.viewStepTwoRightLine = null;
    target.viewStepThreeLeftLine = null;
    target.ivStepThree = null;
    target.llStpes = null;
    target.tvSelectDevice = null;
    target.tvSelectDuration = null;
    target.tvStartCharging = null;
    target.llStepHint = null;
  }
}
