/*
 * Shows a launch screen for 1.5 seconds, then opens either the guide or the home screen. The
 * choice comes from the "is_open_guide" preference, which GuideActivity sets to false and
 * UserCenterPresenter keeps across logout. The activity finishes after starting the next one.
 */
package com.dratavex.chargingpile.app.welcome;

import android.content.Intent;
import android.os.Handler;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.lib_uiframework.base.BaseActivity;
import com.dratavex.lib_utils.SpUtils;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The delay is 1500 milliseconds; the runnable runs on the thread that created the
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent();
                // Reads the flag only when the delay ends, not earlier. Defaulting to true sends a
                // fresh install, with no stored flag, to GuideActivity.
                boolean is_open_guide = SpUtils.getInstance().getBoolean("is_open_guide", true);
                if (is_open_guide)
                    intent.setClass(mActivity, GuideActivity.class);
                else
                    intent.setClass(mActivity, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                // Finishing keeps the launch screen out of the back stack.
                finish();
            }
        }, 1500);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
