/*
 * Shows a three-step progress bar in which each step has an icon and a label, and steps two and
 * three also light the lines joining them to the step before. The view inflates its layout and
 * binds its fields on construction, and callers then turn each step on or off separately, green
 * for selected and gray for not. The three setters touch disjoint sets of views, so they can be
 * called in any mix and order, and the last call for a step decides its look.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;

public class ChargeStatusView extends LinearLayout {
  @BindView(R.id.ll_stpes)
  LinearLayout llStpes;
  @BindView(R.id.view_step_one_right_line)
  View viewStepOneRightLine;
  @BindView(R.id.view_step_two_left_line)
  View viewStepTwoLeftLine;
  @BindView(R.id.view_step_two_right_line)
  View viewStepTwoRightLine;
  @BindView(R.id.view_step_three_left_line)
  View viewStepThreeLeftLine;
  @BindView(R.id.iv_step_one)
  AppCompatImageView ivStepOne;
  @BindView(R.id.iv_step_two)
  AppCompatImageView ivStepTwo;
  @BindView(R.id.iv_step_three)
  AppCompatImageView ivStepThree;
  @BindView(R.id.tv_select_device)
  AppCompatTextView tvSelectDevice;
  @BindView(R.id.tv_select_duration)
  AppCompatTextView tvSelectDuration;
  @BindView(R.id.tv_start_charging)
  AppCompatTextView tvStartCharging;
  @BindView(R.id.ll_step_hint)
  LinearLayout llStepHint;

  public ChargeStatusView(Context context) {
    super(context);
    initView(context);
  }

  public ChargeStatusView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ChargeStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_charge_status_view, this);
    // Binding must follow the inflate, because the ids are in the layout just added to this view.
    ButterKnife.bind(this);
  }

  /**
   * 设置第一步的步骤状态
   *
   * @param isSelect 第一步是否选中
   */
  public void setStepOneStatus(boolean isSelect) {
    // Each view is skipped while null, which is its state after the binding is unbound; step one
    // has no connecting line of its own.
    if (ivStepOne != null) {
      ivStepOne.setImageResource(
          isSelect ? R.mipmap.ic_step_one_green : R.mipmap.ic_step_one_gray);
    }
    if (tvSelectDevice != null) {
      // Labels use text_green or text_light_grey, while the connecting lines below fall back to
      // charge_status_view_gray.
      tvSelectDevice.setTextColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.text_light_grey));
    }
  }

  /**
   * 设置第二步的步骤状态
   *
   * @param isSelect 第二步是否选中
   */
  public void setStepTwoStatus(boolean isSelect) {
    if (ivStepTwo != null) {
      ivStepTwo.setImageResource(
          isSelect ? R.mipmap.ic_step_two_green : R.mipmap.ic_step_two_gray);
    }

    if (viewStepTwoLeftLine != null) {
      viewStepTwoLeftLine.setBackgroundColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.charge_status_view_gray));
    }

    // Step two also colours the right line of step one, so both halves of the connector between
    // steps one and two follow step two.
    if (viewStepOneRightLine != null) {
      viewStepOneRightLine.setBackgroundColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.charge_status_view_gray));
    }

    if (tvSelectDuration != null) {
      tvSelectDuration.setTextColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.text_light_grey));
    }
  }

  /**
   * 设置第三步的步骤状态
   *
   * @param isSelect 第三步是否选中
   */
  public void setStepThreeStatus(boolean isSelect) {
    if (ivStepThree != null) {
      ivStepThree.setImageResource(
          isSelect ? R.mipmap.ic_step_three_green : R.mipmap.ic_step_three_gray);
    }

    if (viewStepThreeLeftLine != null) {
      viewStepThreeLeftLine.setBackgroundColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.charge_status_view_gray));
    }

    // In the same way the right line of step two turns with step three, so the connector between
    // steps two and three follows step three alone.
    if (viewStepTwoRightLine != null) {
      viewStepTwoRightLine.setBackgroundColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.charge_status_view_gray));
    }

    if (tvStartCharging != null) {
      tvStartCharging.setTextColor(ContextCompat.getColor(getContext(),
          isSelect ? R.color.text_green : R.color.text_light_grey));
    }
  }
}
