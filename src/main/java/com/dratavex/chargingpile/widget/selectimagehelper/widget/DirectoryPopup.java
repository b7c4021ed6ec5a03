/*
 * Popup that lists image folders in a vertical RecyclerView, each row showing a cover thumbnail,
 * name, image count and a radio button for the chosen folder. The choice lives in each
 * ImageFolder's selected flag: tapping an unselected row clears every flag, sets its own, tells
 * the ItemSelectedListener and rebinds the list, while tapping the selected row closes the popup.
 * Closing plays a slide-out animation on the content view, fires the DismissStartListener when it
 * starts, and closes the window only when it ends. The content view must contain R.id.ry_view_dir.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.selectimagehelper.entity.ImageFolder;
import com.dratavex.chargingpile.widget.selectimagehelper.imageloader.PicassoImageLoader;
import com.dratavex.lib_utils.DensityUtils;

import java.io.File;
import java.util.List;

/**
 * @desc 弹出显示相册信息
 */
public class DirectoryPopup extends PopupWindow implements View.OnClickListener{
    private RcyBaseAdapterHelper<ImageFolder> adapter;
    private RecyclerView recyclerView;

    private DirectoryPopup selfRef;
    protected Context context;
    /**
     * Same list object the adapter binds; its selected flags are the only record of the current
     * choice.
     */
    protected List<ImageFolder> dirs;

    public View mContentView;

    private PicassoImageLoader imageLoader;

    private ItemSelectedListener listener;
    private DismissStartListener dismissListener;

    public DirectoryPopup(View contentView, int width, int height, boolean focusable,
                          List<ImageFolder> dirs, PicassoImageLoader loader){
        this(contentView, width, height, focusable, dirs, loader, new Object[0]);
    }
    public DirectoryPopup(View contentView, int width, int height, boolean focusable,
                          List<ImageFolder> dirs, PicassoImageLoader loader, Object... args){
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = mContentView.getContext();
        this.imageLoader = loader;

        if(dirs!=null){
            this.dirs = dirs;
        }
        // init runs before initRecyclerView, and both rely on the context read from the content
        // view just above.
        init();
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView = mContentView.findViewById(R.id.ry_view_dir);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Thumbnail size is 100dp in pixels, e.g. 300px on a screen with density 3, used for both
        // width and height.
        final int imageSize = DensityUtils.dp2px(100f);
        adapter = new RcyBaseAdapterHelper<ImageFolder>(R.layout.list_dir_item, dirs) {
            @Override
            public void convert(RcyBaseHolder holder, ImageFolder imageFolder, int position) {
                holder.setText(R.id.id_dir_item_name, imageFolder.getName());

                AppCompatImageView imageView = holder.getView(R.id.id_dir_item_image);

                // The cover is read as a file from the folder's cover path and loaded into the row
                // image at imageSize by imageSize.
                imageLoader.loadImage(context, R.drawable.bg_select_image, new File(imageFolder.getCoverPath()),
                        imageView, true, imageSize, imageSize, 0);

                // A zero count hides the label; otherwise 12 images show as "12张".
                if(imageFolder.getCount() == 0) {
                    holder.setVisible(R.id.id_dir_item_count, false);
                } else {
                    holder.setVisible(R.id.id_dir_item_count, true);
                    holder.setText(R.id.id_dir_item_count, imageFolder.getCount() + "张");
                }
                // The row position is stored as the tag so onClick can index dirs; it is rewritten
                // on every bind because rows are reused.
                holder.setOnClickListener(R.id.rl_parent, DirectoryPopup.this).setTag(R.id.rl_parent, position);

                // Unselected rows hide and uncheck the radio button, so only the selected folder
                // shows a checked one.
                boolean isSelected = imageFolder.isSelected();
                holder.setVisible(R.id.redio_button, isSelected);
                ((AppCompatRadioButton) holder.getView(R.id.redio_button)).setChecked(isSelected);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void init(){
        selfRef = this;
        // 设置PopupWindow的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置PopupWindow是否能响应点击事件
        this.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        this.setOutsideTouchable(true);

        // 点击PopupWindow外部时关闭弹窗
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // ACTION_OUTSIDE goes through the animated dismiss and is consumed; other events
                // return false and are handled normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    DirectoryPopup.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss(){
        // The window stays shown while the animation plays; the real close happens in
        // dismissWithoutAnimation once onAnimationEnd fires.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    if(dismissListener != null) {
                        dismissListener.onDismissStart();
                    }
                }
                @Override public void onAnimationEnd(Animation animation) {
                    dismissWithoutAnimation();
                }
                @Override public void onAnimationRepeat(Animation animation) { }
            });
        mContentView.startAnimation(anim);
    }

    /**
     * Closes at once, skipping the animation and the DismissStartListener call.
     */
    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_parent:
                if(listener != null) {
                    int position = (int) v.getTag();
                    ImageFolder folder = dirs.get(position);
                    // Re-tapping the selected folder only closes the popup; the listener is not
                    // called.
                    if(folder.isSelected()) { // 当前已选中文件夹
                        dismiss();
                    } else {
                        // Flags are cleared before the tapped folder is set, so exactly one stays
                        // selected; notifyDataSetChanged then rebinds every row so the radio
                        // buttons match.
                        clearSelection();
                        folder.setSelected(true);
                        listener.onItemSelected(folder);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void clearSelection() {
        for(ImageFolder folder : dirs) {
            folder.setSelected(false);
        }
    }

    /*
     * 设置监听
     * */
    public void setOnDismissStartListener(DismissStartListener listener) {
        this.dismissListener = listener;
    }
    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface DismissStartListener{
        void onDismissStart();
    }

    public interface ItemSelectedListener {
        void onItemSelected(ImageFolder imageFolder);
    }
}
