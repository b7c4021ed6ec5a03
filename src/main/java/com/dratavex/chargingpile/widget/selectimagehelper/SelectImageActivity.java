/*
 * Runs image picking and previewing in one screen and returns the chosen or deleted paths to the
 * caller. Intent extras decide the mode in initView. In preview-only mode the preview fragment
 * opens at once with the given list and position. Otherwise a select fragment is shown, limited by
 * max_count. Both fragments use the same container, and the previewMode flag decides whether
 * finishing or confirming returns deletedPaths or the static selectedPaths list.
 */
package com.dratavex.chargingpile.widget.selectimagehelper;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.selectimagehelper.fragment.PreviewImageFragment;
import com.dratavex.chargingpile.widget.selectimagehelper.fragment.SelectImageFragment;
import com.dratavex.lib_uiframework.base.BaseActivity;
import com.dratavex.lib_utils.ActivityUtils;

import java.util.ArrayList;

public class SelectImageActivity extends BaseActivity
        implements PreviewImageFragment.PreviewCallback, SelectImageFragment.Callback {
    /**
     * Static, so every instance shares one list, and it lives until onDestroy clears it.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    private SelectImageFragment selectFragment;
    private boolean previewMode;
    /**
     * Created lazily by onImageDeleted, so it stays null, and the returned extra is null, if
     * nothing was deleted.
     */
    private ArrayList<String> deletedPaths;

    /**
     * Select mode overwrites this with the max_count extra, which defaults to 1. Preview-only mode
     * keeps 3 and passes it to the preview fragment.
     */
    private int maxCount = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }


    @Override
    public void initData() {
        ActivityUtils.setBlackStatusBar(mActivity);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initView() {
        boolean isPreview = getIntent().getBooleanExtra("is_preview_image", false);
        if (isPreview) {
            ArrayList<String> images = getIntent().getStringArrayListExtra("DATA_KEY");
            int currPosition = getIntent().getIntExtra("curr_position", 0);
            previewMode = true;
            // selectFragment is still null here, so onImageSelected takes its is_show_delete
            // branch.
            onImageSelected(images, currPosition, null);
        } else {

            maxCount=getIntent().getIntExtra("max_count",1);
            showSelectFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so clearing it here keeps one session's selection out of the next.
        selectedPaths.clear();
    }

    private void showSelectFragment() {
        if (selectFragment == null) {
            selectFragment = SelectImageFragment.newInstance(maxCount);
            selectFragment.setCallback(this);
        }
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rl_content, selectFragment);
        ft.commit();
        // With previewMode false, finish() ends the activity without setting a result.
        previewMode = false;
    }

    @Override
    public void onImageSelected(ArrayList<String> images, int position, String path) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // When preview opens from the grid, the grid is hidden and the step goes on the back
        // stack, so Back returns to the grid and confirming returns selectedPaths.
        if (selectFragment != null) {
            ft.hide(selectFragment);
            ft.addToBackStack(null);
            previewMode = false;
        } else {
            // In preview-only mode, is_show_delete overrides previewMode. If the extra is absent,
            // previewMode stays true from initView.
            Intent intent = getIntent();
            if (intent.hasExtra("is_show_delete")) {
                previewMode = intent.getBooleanExtra("is_show_delete", false);
            }
        }

        PreviewImageFragment fragment = PreviewImageFragment.newInstance(images, path, position, previewMode,maxCount);
        fragment.setCallback(this);
        ft.add(R.id.rl_content, fragment);
        ft.commit();
    }

    /**
     * For example, after two deletions in preview-only mode, DATA_KEY holds those two paths.
     */
    private void returnResult() {
        Intent intent = new Intent();
        if (previewMode) {
            intent.putStringArrayListExtra("DATA_KEY",deletedPaths);
        } else {
            intent.putStringArrayListExtra("DATA_KEY", selectedPaths);
        }
        setResult(0, intent);
        // Calls super.finish directly because the overridden finish would call returnResult again.
        super.finish();
    }

    @Override
    public void finish() {
        // Leaving preview mode by any finish still delivers the result, so deletions are reported.
        if (previewMode) {
            returnResult();
        } else {
            super.finish();
        }
    }

    @Override
    public void onConfirm() {
        returnResult();
    }

    @Override
    public void onSelectionChanged(String path) {
        if (selectFragment != null) {
            selectFragment.refreshItem(path);
        }
    }

    @Override
    public void onPreviewConfirm() {
        returnResult();
    }

    @Override
    public void onImageDeleted(String path) {
        if (deletedPaths == null) {
            deletedPaths = new ArrayList<>();
        }
        // No duplicate check: deleting the same path twice records it twice.
        deletedPaths.add(path);
    }
}
