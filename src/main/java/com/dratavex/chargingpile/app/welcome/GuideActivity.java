/*
 * Shows a three-page, full-screen guide and then opens the home screen. initData builds three
 * image views for a ViewPager and links a page indicator. It starts the "to home" button shifted
 * down, and a page transformer slides the button into place as the third page scrolls in. A
 * throttled click on the button records that the guide has been seen, which SplashActivity checks
 * on later launches. It then starts HomeActivity and finishes this activity.
 */
package com.dratavex.chargingpile.app.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.lib_uiframework.base.BaseActivity;
import com.dratavex.lib_utils.DensityUtils;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.SpUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.rd.pageindicatorview.view.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager_guide) ViewPager viewpagerGuide;
    @BindView(R.id.pager_indicator_view) PageIndicatorView pagerIndicatorView;
    @BindView(R.id.bt_to_home) AppCompatButton btToHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // initData runs here, after ButterKnife.bind, because it uses the bound pager, indicator
        // and button fields.
        initData();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        // The pages are created once and kept in memory; the adapter only attaches and detaches
        // these same view instances.
        List<View> pagerViews = new ArrayList<>();
        int itemViewCount = 3;
        for (int i = 0; i < itemViewCount; i++) {
            AppCompatImageView itemView = new AppCompatImageView(mActivity);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                // 引导页item样式
                itemView.setImageResource(R.mipmap.image_guide_item_one);
            } else if (i == 1) {
                itemView.setImageResource(R.mipmap.image_guide_item_two);
            } else {
                itemView.setImageResource(R.mipmap.image_guide_item_three);
                // Only the last page gets a tag, which lets the transformer recognise it among the
                // pages it is called with.
                itemView.setTag(2);
            }
            pagerViews.add(itemView);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(pagerViews);
        viewpagerGuide.setAdapter(adapter);
        viewpagerGuide.setCurrentItem(0);

        // Linked after setAdapter so the indicator can read the page count from the pager's
        // adapter.
        pagerIndicatorView.setViewPager(viewpagerGuide);

        // 按钮上移动画
        int totalDp = 85;
        // The button starts 85dp below its laid-out position, pushed off toward the bottom until
        // the last page arrives.
        float translationY = DensityUtils.dp2px(totalDp);
        btToHome.setTranslationY(translationY);
        viewpagerGuide.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Positions above 1 are pages further than one width to the right, so the button
                // stays fully offset until the third page is adjacent.
                if (position <= 1) { // [-Infinity,1]
                    Object tag = page.getTag();
                    if (tag != null && (int) tag == 2) {
                        // Offset scales linearly with the third page's position. At position 1
                        // (just off screen) the button is a full 85dp down; at 0.5 it is half
                        // that; at 0 (page selected) it sits at its laid-out spot.
                        float buttonTranslationY = translationY * position;
                        btToHome.setTranslationY(buttonTranslationY);
                        Logger.debug("translationY -------- " + buttonTranslationY);
                    }
                }
            }
        });

        // 引导结束进入首页
        RxView.clicks(btToHome).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 进入App后不是首次使用
                        SpUtils.getInstance().put("is_open_guide", false);
                        startActivity(new Intent(mActivity, HomeActivity.class));
                        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                        // Finishing removes the guide from the back stack, so Back from home does
                        // not return here.
                        finish();
                    }
                });
    }

    class GuidePagerAdapter extends PagerAdapter {

        public List<View> list;

        GuidePagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance that instantiateItem added, keeping the container
            // free of stale pages.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this position; returning that view as the key makes
            // isViewFromObject a simple identity check.
            container.addView(list.get(position), 0);
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
