/*
 * Shows images full-screen in a horizontally paged RecyclerView, either for picking, toggling each
 * image in the shared SelectImageActivity.selectedPaths up to maxCount, or in delete mode for
 * removing images from the list shown. The arguments built by newInstance carry the paths, an
 * optional parent folder, the starting position, the mode and the limit; onCreate reads them
 * before onCreateView builds the views and the pager. A scroll listener keeps currentPosition on
 * the snapped page, and the check box, delete icon and confirm button act on that position and
 * report through PreviewCallback. Tapping a photo slides the toolbar and bottom bar out or back
 * in.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.chargingpile.widget.selectimagehelper.imageloader.PreviewLoader;
import com.dratavex.lib_uiframework.base.BaseFragment;
import com.dratavex.lib_utils.ScreenUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PreviewImageFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_delect)
    AppCompatImageView ivDelect;
    @BindView(R.id.cb_check)
    AppCompatCheckBox checkBox;
    @BindView(R.id.rl_anim_parent)
    RelativeLayout rlAnimParent;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.bt_comfirm)
    Button btComfirm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;
    /**
     * The fragment's own list of entries, which delete mode removes from.
     */
    private ArrayList<String> imagePaths;
    /**
     * When set, entries are file names inside this folder.
     */
    private String parentPath;
    /**
     * Index of the page on screen, kept up to date by the scroll listener and saved across
     * recreation.
     */
    private int currentPosition;
    private Animation showToolbarAnim;
    private Animation showBottomAnim;
    private Animation hideToolbarAnim;
    private Animation hideBottomAnim;
    private LinearLayoutManager layoutManager;
    private int screenWidth;
    private int screenHeight;
    private RcyBaseAdapterHelper<String> adapter;
    private PreviewLoader previewLoader;
    private int maxCount;
    private boolean deleteMode;
    private PreviewCallback callback;


    /**
     * parentPath is stored only when it is not null, so onCreate reads null for it otherwise.
     */
    public static PreviewImageFragment
    newInstance(ArrayList<String> imagePaths, String parentPath,
                int currentPosition, boolean deleteMode, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_data", imagePaths);
        bundle.putInt("curr_position", currentPosition);
        bundle.putBoolean("is_show_delete", deleteMode);
        bundle.putInt("max_count", maxCount);

        if (parentPath != null)
            bundle.putString("parent_paths", parentPath);

        PreviewImageFragment previewImageFragment = new PreviewImageFragment();
        previewImageFragment.setArguments(bundle);
        return previewImageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments() is null when the fragment was created without newInstance, which is what
        // the thrown message requires.
        if (bundle == null)
            throw new RuntimeException("必须使用 PreviewImageFragment newInstance 方法初始化");

        deleteMode = bundle.getBoolean("is_show_delete", false);

        parentPath = bundle.getString("parent_paths");
        imagePaths = new ArrayList<>();
        // Filled into a new list so that removals in delete mode do not change the argument list.
        imagePaths.addAll(bundle.getStringArrayList("image_data"));
        currentPosition = bundle.getInt("curr_position", 0);
        // No default is given, so a missing limit reads as 0.
        maxCount = bundle.getInt("max_count");


        // After recreation, the saved page and mode override the arguments, while the paths
        // themselves are read from the arguments again.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("save_position");
            deleteMode = savedInstanceState.getBoolean("is_show_delete");
        }

        // The screen size is the target size for each full-screen image load.
        int[] metrics = ScreenUtils.getScreenSize();
        screenWidth = metrics[0];
        screenHeight = metrics[1];

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate when the fragment is recreated.
        outState.putInt("save_position", currentPosition);
        outState.putBoolean("is_show_delete", deleteMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_image, null);
        ButterKnife.bind(this, view);
        setupViews();
        setupRecycler();
        return view;
    }

    private void setupViews() {
        // Delete mode swaps the check box for the delete icon and relabels the bottom text.
        if (deleteMode) {
            tvSelect.setText(R.string.delete);
            ivDelect.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            ivDelect.setOnClickListener(this);
        } else {
            int count = SelectImageActivity.selectedPaths.size();
            // The confirm button is enabled once something is selected and labelled with the count
            // out of maxCount, e.g. "(3/9)" after the confirm text.
            if (count > 0) {
                btComfirm.setEnabled(true);
                btComfirm.setText(getString(R.string.comfirm) + "(" + count + "/" + maxCount + ")");
            }
            checkBox.setOnClickListener(this);
        }
        btComfirm.setOnClickListener(this);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With PagerSnapHelper attached, the item that is fully visible once scrolling
                    // stops is the page snapped into view. NO_POSITION means no item is fully
                    // shown, and the previous position is kept.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        currentPosition = firstVisibleItemPosition;
                        if (!deleteMode) {
                            updateCheckBox(currentPosition);
                        }

                        String indicator = getString(R.string.viewpager_indicator, (currentPosition + 1), imagePaths.size());
                        toolbarTitle.setText(indicator);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void setupRecycler() {

        previewLoader = new PreviewLoader();
        // Each page loads its image at screen size into a PhotoView, joining parentPath when it is
        // set, and tapping the photo toggles the bars.
        adapter = new RcyBaseAdapterHelper<String>(R.layout.item_preview_image, imagePaths) {
            @Override
            public void convert(RcyBaseHolder holder, String data, int position) {
                PhotoView photoView = holder.getView(R.id.iv_preview_image);
                photoView.setBackgroundColor(Color.parseColor("#282829"));
                String imagePath = (parentPath != null && !StringUtils.isEmpty(parentPath)) ? (parentPath + "/" + data) : data;
                previewLoader.load(mActivity, R.drawable.bg_select_image, imagePath, photoView, false, screenWidth, screenHeight, 0);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        toggleToolbar();
                    }
                });
            }

        };
        // PagerSnapHelper makes the horizontal list settle on one full page at a time.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);
        // The indicator and check box are set here for the starting page because the scroll
        // listener reacts only to scroll state changes.
        recyclerview.scrollToPosition(currentPosition);
        String indicator = getString(R.string.viewpager_indicator, (currentPosition + 1), imagePaths.size());
        toolbarTitle.setText(indicator);
        if (!deleteMode)
            updateCheckBox(currentPosition);
    }

    /**
     * The full path of the image at position: entries opened from a folder are bare file names,
     * while the shared selectedPaths holds full paths.
     */
    private String getFullPath(int position) {
        String data = imagePaths.get(position);
        return (parentPath != null && !StringUtils.isEmpty(parentPath)) ? (parentPath + "/" + data) : data;
    }

    private void updateCheckBox(int position) {
        if (SelectImageActivity.selectedPaths.contains(getFullPath(position))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_comfirm:
                // Confirming with nothing selected selects the image on screen first, so at least
                // that one is in selectedPaths when the callback runs.
                if (!deleteMode && SelectImageActivity.selectedPaths.size() == 0) {
                    String imagePath = getFullPath(currentPosition);
                    if (!SelectImageActivity.selectedPaths.contains(imagePath))
                        SelectImageActivity.selectedPaths.add(imagePath);
                }
                if (callback != null)
                    callback.onPreviewConfirm();
                break;
            case R.id.iv_delect:
                deleteOrToggle();
                break;
            case R.id.cb_check:
                deleteOrToggle();
                break;
            default:
                break;
        }
    }

    /**
     * In delete mode removes the current image; otherwise toggles its selection.
     */
    private void deleteOrToggle() {
        // A position past the end of the list closes the activity instead of indexing out of
        // range.
        if (imagePaths.size() <= currentPosition) {
            getActivity().finish();
            return;
        }
        String imagePath = getFullPath(currentPosition);
        if (deleteMode) {
            if (callback != null)
                callback.onImageDeleted(imagePath);
            imagePaths.remove(currentPosition);
            if (imagePaths.size() == 0) {
                getActivity().finish();
                return;
            } else {
                adapter.notifyItemRemoved(currentPosition);
                // Removing the last page leaves currentPosition one past the end, so it steps
                // back. With three images and index 2 on screen, removal leaves two images and
                // position 1, and the indicator gets 2 and 2.
                if (currentPosition == imagePaths.size()) {
                    currentPosition--;
                }
                String indicator = getString(R.string.viewpager_indicator, (currentPosition + 1), imagePaths.size());
                toolbarTitle.setText(indicator);
            }
        } else {
            if (SelectImageActivity.selectedPaths.contains(imagePath)) {
                SelectImageActivity.selectedPaths.remove(imagePath);
                checkBox.setChecked(false);
            } else {
                if (SelectImageActivity.selectedPaths.size() == maxCount) {
                    // The click has already checked the box, so it is unchecked when maxCount is
                    // reached, and the early return skips the callback.
                    checkBox.setChecked(false);
                    ToastUtils.show(getString(R.string.max_select_hint, "" + maxCount));
                    return;
                }
                SelectImageActivity.selectedPaths.add(imagePath);
                checkBox.setChecked(true);
            }

            int count = SelectImageActivity.selectedPaths.size();
            if (count > 0) {
                btComfirm.setEnabled(true);
                btComfirm.setText(getString(R.string.comfirm) + "(" + count + "/" + maxCount + ")");
            } else {
                // With no selection left, the count suffix is dropped from the label.
                btComfirm.setText(R.string.comfirm);
            }
            if (callback != null)
                callback.onSelectionChanged(imagePath);

        }
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows or hides the toolbar and the bottom bar; the recycler's system UI
     * visibility value is used to remember the current state.
     */
    private void toggleToolbar() {
        // The recycler's system UI visibility starts at 0, which equals View.VISIBLE, so the first
        // tap takes the hide branch.
        if (recyclerview.getSystemUiVisibility() == View.INVISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
            rlAnimParent.setVisibility(View.VISIBLE);
            if (showToolbarAnim == null) {
                // The toolbar slides down from one of its own heights above, and the bottom bar
                // slides up from two of its own heights below; fill-after keeps the end positions.
                // The animations are built on first use and reused after that.
                showToolbarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);
                showToolbarAnim.setFillAfter(true);
                showToolbarAnim.setDuration(200);
                showBottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
                        Animation.RELATIVE_TO_SELF, 0);
                showBottomAnim.setFillAfter(true);
                showBottomAnim.setDuration(400);
            }
            toolbar.startAnimation(showToolbarAnim);
            rlAnimParent.startAnimation(showBottomAnim);

            recyclerview.setSystemUiVisibility(View.VISIBLE);

        } else {
            if (hideToolbarAnim == null) {
                hideToolbarAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1);
                hideToolbarAnim.setFillAfter(true);
                hideToolbarAnim.setDuration(200);

                hideBottomAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 2);
                hideBottomAnim.setFillAfter(true);
                hideBottomAnim.setDuration(400);
            }
            recyclerview.setSystemUiVisibility(View.INVISIBLE);

            toolbar.startAnimation(hideToolbarAnim);
            rlAnimParent.startAnimation(hideBottomAnim);
            // The bars are set GONE when the 400 ms bottom animation ends, which is after the 200
            // ms toolbar animation, so once out of sight they no longer receive touches.
            hideBottomAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolbar.setVisibility(View.GONE);
                    rlAnimParent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Implemented by the host to learn of selection toggles, deletions in delete mode and the
     * confirm tap.
     */
    public interface PreviewCallback {

        void onSelectionChanged(String imagePath);

        void onImageDeleted(String deletedImage);

        void onPreviewConfirm();
    }
}
