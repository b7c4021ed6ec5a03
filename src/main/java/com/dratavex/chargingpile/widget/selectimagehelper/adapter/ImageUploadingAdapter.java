/*
 * Shows a list of chosen images followed by one extra "add picture" slot while fewer than maxCount
 * are held. Subclasses supply the image view id, each item's image path and the click handlers.
 * convert binds either the add slot or an image with its optional delete button, and loads the
 * file through the ImageLoader either plainly or with a pop-in animation, depending on plainLoad.
 * Tapping delete goes to removeItem, which shrinks the item, removes the entry from dataList,
 * sends the matching change notifications and then calls onDataChanged.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.adapter;

import android.animation.Animator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.imageloader.LoadCallback;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;

import java.io.File;
import java.util.ArrayList;

public abstract class ImageUploadingAdapter<T> extends RcyBaseAdapterHelper<T> {

    private final int defaultSize = 300;
    private int maxCount;
    private ArrayList<T> dataList;
    private ImageLoader imageLoader;
    private int targetWidth;
    private int targetHeight;

    /**
     * When false, convert loads images through loadWithAnimation. removeItem sets it back to true,
     * so items rebound after a deletion appear without the pop-in.
     */
    private boolean plainLoad = true;

    /**
     * The height comes before the width among the parameters. dataList is kept in a field so that
     * getItemCount, convert and removeItem read and change that same list.
     */
    public ImageUploadingAdapter(int maxCount,
                                 int targetHeight,
                                 int targetWidth,
                                 ArrayList<T> dataList,
                                 ImageLoader imageLoader,
                                 int layoutId) {
        super(layoutId, dataList);
        this.maxCount = maxCount;
        this.dataList = dataList;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageLoader = imageLoader;
    }

    /**
     * One extra slot for the "add picture" item while below the maximum count.
     */
    @Override
    public int getItemCount() {
        // With maxCount 9, three images give four items and nine images give nine, so the add slot
        // disappears once the list is full.
        int dataSize = dataList.size();
        if (dataSize < maxCount) {
            return dataSize + 1;
        } else {
            return dataSize;
        }
    }

    @Override
    public void convert(RcyBaseHolder holder, T data, int position) {
        ImageView imageView = holder.getView(getImageViewId());
        int deleteViewId = getDeleteViewId();
        View deleteView = null;
        // getDeleteViewId returns View.NO_ID (-1) unless overridden, so by default no delete view
        // is looked up and deleteView stays null.
        if (deleteViewId > 0) {
            // removeItem shrinks this view's parent to zero scale, and a recycled holder would
            // keep that scale, so the scale is restored to 1 on every bind.
            deleteView = holder.getView(deleteViewId);
            ((View) deleteView.getParent()).setScaleY(1f);
            ((View) deleteView.getParent()).setScaleX(1f);
        }
        // The position just past the last entry is the add slot, which exists only while the list
        // is below maxCount.
        if (position == dataList.size()) {
            // The holder may be recycled from an image item, so its delete button is hidden for
            // the add slot.
            if (deleteView != null) {
                deleteView.setVisibility(View.GONE);
            }
            imageView.setImageResource(R.mipmap.ic_add_picture);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
        } else {
            String imagePath = getImagePath(dataList.get(position));
            if (!plainLoad) {
                loadWithAnimation(deleteView, imageView, imagePath);
            } else {
                imageLoader.load(new File(imagePath),
                        imageView,
                        targetWidth,
                        targetHeight);
                if (deleteView != null) {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
            // The position is stored in the tags so the click handlers read where the item stood
            // when it was last bound; removeItem relies on a later rebind to refresh them.
            if (deleteView != null) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setTag(position);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(v);
                    }
                });
            }
            // onImageClick receives the tag value rather than a captured position.
            imageView.setTag(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick((Integer) v.getTag());
                }
            });
        }
    }

    /**
     * Once the loader reports success, the image is set to zero scale and grown back to full size
     * with an overshoot, over 400 ms after a 300 ms delay, and the delete view is made visible
     * when that animation ends. On error nothing further happens.
     */
    private void loadWithAnimation(final View deleteView, final ImageView imageView, String imagePath) {
        imageLoader.load(new File(imagePath),
                imageView,
                targetWidth,
                targetHeight,
                new LoadCallback() {
                    @Override
                    public void onSuccess() {
                        imageView.setScaleX(0f);
                        imageView.setScaleY(0f);
                        imageView.animate().scaleX(1f)
                                .scaleY(1f)
                                .setDuration(400)
                                .setStartDelay(300)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (deleteView != null) {
                                            deleteView.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * The id of the ImageView in the item layout that shows both each image and the add icon.
     */
    public abstract int getImageViewId();

    public abstract void onAddClick();

    public abstract void onImageClick(int position);

    /**
     * Must return a file path, because convert wraps it in a File for the loader.
     */
    public abstract String getImagePath(T data);

    public void setPlainLoad(boolean plainLoad) {
        this.plainLoad = plainLoad;
    }

    /**
     * Override this with a real view id to get a delete button; the button's parent is the view
     * that shrinks on removal.
     */
    public int getDeleteViewId() {
        return View.NO_ID;
    }


    public void removeItem(View deleteView) {
        // One removal per tap: a second tap during the shrink would remove another entry. A rebind
        // sets the listener again.
        deleteView.setOnClickListener(null);
        ((View) deleteView.getParent()).animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tag holds the position from the last bind and is read only after the 200 ms
                // shrink has finished.
                int deletePosition = (int) deleteView.getTag();
                dataList.remove(deletePosition);
                notifyItemRemoved(deletePosition);
                // Below the maximum again, the add slot comes back as the last item.
                if (dataList.size() == maxCount - 1) {
                    notifyItemInserted(dataList.size());
                }
                // After the last image goes, only the add slot remains, so there is nothing to
                // rebind.
                if (dataList.size() != 0) {
                    setPlainLoad(true);
                    // Rebinding from the removed index onward refreshes the position tags of the
                    // items that shifted. Removing index 1 of four leaves three items, so
                    // positions 1 to 3 are rebound, and position 3 is the add slot if there is
                    // room left.
                    notifyItemRangeChanged(deletePosition, dataList.size());
                }
                onDataChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Called after each removal finishes, once the list and the notifications are up to date.
     */
    public abstract void onDataChanged();

}
