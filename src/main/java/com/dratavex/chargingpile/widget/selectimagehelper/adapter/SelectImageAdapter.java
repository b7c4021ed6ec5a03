/*
 * Binds a grid of image thumbnails that can be checked for selection, keeping the chosen full
 * paths in the static SelectImageActivity.selectedPaths, which PreviewImageFragment also reads and
 * changes. Items are file names resolved against the folder given to enterFolder, or used as given
 * after exitFolder. Each bind loads a square thumbnail and, on success, scales it in with a
 * staggered delay until the furthest bound position has animated; after that, check boxes are
 * simply shown. Tapping the check box toggles the path's membership up to maxCount and reports to
 * the CheckListener, while tapping the image goes to the ItemClickListener.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.chargingpile.widget.selectimagehelper.imageloader.ImageLoader;
import com.dratavex.lib_utils.ScreenUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.ArrayList;

public class SelectImageAdapter extends RcyBaseAdapterHelper<String> {

    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * The highest position bound so far, or -1 before any bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Once true, thumbnails are no longer animated in.
     */
    private boolean skipAnimation = false;
    /**
     * When true, items are used as paths as given; when false, they are names inside folderPath.
     */
    private boolean rootMode = true;
    private String folderPath;
    private int thumbSize;
    private int maxCount;
    private CheckListener checkListener;
    private ItemClickListener clickListener;
    private ImageLoader thumbnailLoader;
    private Context context;

    public SelectImageAdapter(Context context, ArrayList<String> dataList, ImageLoader imageLoader, int layoutId, int maxCount) {

        super(layoutId, dataList);
        this.maxCount = maxCount;
        this.thumbnailLoader = imageLoader;
        this.context = context;
        // A third of the screen width, e.g. 360 px on a 1080 px wide screen, used for both sides
        // of each thumbnail.
        thumbSize = ScreenUtils.getScreenSize()[0] / 3;

    }

    /**
     * Only sets fields, so items already bound keep their old paths until they are rebound.
     */
    public void enterFolder(String folderPath) {
        rootMode = false;
        this.folderPath = folderPath;
    }

    public void exitFolder() {
        rootMode = true;
    }

    @Override
    public void convert(RcyBaseHolder holder, String imageFileName, int position) {
        // The placeholder is set first so a recycled view does not show its previous thumbnail
        // while the new one loads.
        holder.setImageResource(R.id.id_item_image, R.drawable.bg_select_image);
        String imagePath = rootMode ? imageFileName : (folderPath + "/" + imageFileName);
        ImageView imageView = holder.getView(R.id.id_item_image);
        loadThumbnail(holder, imageView, position, imagePath);
        AppCompatCheckBox checkBox = holder.getView(R.id.cb_check);
        // The tag carries the full path so toggleSelection can read it back from the view.
        checkBox.setTag(imagePath);
        if (SelectImageActivity.selectedPaths.contains(imagePath)) {
            checkBox.setChecked(true);
            // Selected thumbnails get a darker overlay than unselected ones.
            imageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            checkBox.setChecked(false);
            imageView.setColorFilter(Color.parseColor("#22000000"));
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(imageView, checkBox);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Loads a square thumbnail of thumbSize over the placeholder; only a successful load calls
     * animateIn.
     */
    private void loadThumbnail(final RcyBaseHolder holder, final ImageView imageView, final int position, String imagePath) {
        thumbnailLoader.loadImage(context, R.drawable.bg_select_image, new File(imagePath), imageView, true, thumbSize, thumbSize, 0, new Callback() {
            @Override
            public void onSuccess() {
                animateIn(holder, imageView);
            }

            @Override
            public void onError() {

            }
        });
        // Recorded right after starting the load so that animateIn, which runs later on success,
        // can tell which thumbnail is the last of the batch.
        if (lastAnimatedPosition < position)
            lastAnimatedPosition = position;
    }

    /**
     * Scales the thumbnail in with a delay based on its position, until the last
     * loaded position has been animated; afterwards the check box is just shown.
     */
    private void animateIn(RcyBaseHolder holder, final ImageView imageView) {
        if (!skipAnimation) {
            // When this thumbnail is at the furthest bound position, animation is switched off for
            // all later loads, so items shown afterwards appear without the scale-in.
            if (lastAnimatedPosition == holder.getAdapterPosition()) {
                setSkipAnimation(true);
            }
            // Staggers items by 30 ms each, e.g. 300 ms for position 10. getAdapterPosition
            // returns -1 for a holder no longer bound to a position, which the next line clamps to
            // 0.
            long delay = holder.getAdapterPosition() * 30;
            delay = delay < 0 ? 0 : delay;
            imageView.setScaleX(0f);
            imageView.setScaleY(0f);
            imageView.animate().scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(delay)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The check box is revealed only after the thumbnail has grown in.
                            holder.setVisible(R.id.cb_check, true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } else {
            holder.setVisible(R.id.cb_check, true);
        }
    }


    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * Removing a path is always allowed, but adding one is refused with a toast once maxCount
     * paths are selected.
     */
    private void toggleSelection(ImageView imageView, AppCompatCheckBox checkBox) {
        final String path = (String) checkBox.getTag();
        boolean isChecked;
        if (SelectImageActivity.selectedPaths.contains(path)) {
            SelectImageActivity.selectedPaths.remove(path);
            checkBox.setChecked(false);
            imageView.setColorFilter(Color.parseColor("#22000000"));
            isChecked = false;
        } else {
            if (SelectImageActivity.selectedPaths.size() == maxCount) {
                // Clicking a check box has already toggled it, so it is unchecked again when the
                // limit blocks the add.
                checkBox.setChecked(false);
                ToastUtils.show("最多只能选择" + maxCount + "张");
                return;
            }
            SelectImageActivity.selectedPaths.add(path);
            checkBox.setChecked(true);
            imageView.setColorFilter(Color.parseColor("#77000000"));
            isChecked = true;
        }
        if (checkListener != null) {
            // Not reached when the add is refused, since that branch returns early.
            checkListener.onCheckChanged(isChecked, SelectImageActivity.selectedPaths.size());
        }
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CheckListener {
        public void onCheckChanged(boolean isChecked, int count);
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
}
