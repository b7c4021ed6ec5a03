/*
 * Lets the user pick device images from a three-column grid, browse them by folder, and hand
 * choices to a host through Callback. onCreateView inflates and binds the layout, then loadImages
 * runs ImageScanTask on a new thread. That task fills imagePaths, allImagePaths and folders from
 * the media store, then messages mHandler. On the thread that created the fragment, mHandler
 * injects imageLoader, wires the views, and builds the adapter and folder popup, in that order.
 * Later, choosing a popup folder refills imagePaths in place, and that list is shared with the
 * adapter. Checking items collapses or restores the app bar's link to the grid, while the picked
 * paths themselves live in SelectImageActivity.selectedPaths.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.widget.recyclerviewItemdecoration.DividerGridItemDecoration;
import com.dratavex.chargingpile.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.chargingpile.widget.selectimagehelper.adapter.SelectImageAdapter;
import com.dratavex.chargingpile.widget.selectimagehelper.entity.ImageFolder;
import com.dratavex.chargingpile.widget.selectimagehelper.imageloader.PicassoImageLoader;
import com.dratavex.chargingpile.widget.selectimagehelper.widget.DirectoryPopup;
import com.dratavex.chargingpile.widget.selectimagehelper.widget.DisableableCoordinatorLayout;
import com.dratavex.lib_uiframework.base.BaseFragment;
import com.dratavex.lib_utils.ScreenUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SelectImageFragment extends BaseFragment implements View.OnClickListener, SelectImageAdapter.ItemClickListener,
    SelectImageAdapter.CheckListener, DirectoryPopup.DismissStartListener, DirectoryPopup.ItemSelectedListener {

  /**
   * onImageSelected receives the list on show, a start position and a directory; the directory is
   * null when the entries are full paths. onConfirm fires from the confirm button.
   */
  public interface Callback {
    void onImageSelected(ArrayList<String> imagePaths, int postion, String dir);
    void onConfirm();
  }


  // View
  @BindView(R.id.rl_parent)
  DisableableCoordinatorLayout rlParent;
  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.ry_view)
  RecyclerView ryView;
  @BindView(R.id.tv_catalogue)
  TextView tvCatalogue;
  @BindView(R.id.iv_arrows)
  ImageView ivArrows;
  @BindView(R.id.rl_show_popup)
  RelativeLayout rlShowPopup;
  @BindView(R.id.bt_perview)
  Button btPerview;
  @BindView(R.id.bt_comfirm)
  Button btComfirm;
  @BindView(R.id.rl_buttom)
  RelativeLayout rlButtom;
  @BindView(R.id.rl_transparent)
  RelativeLayout rlTransparent;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.toolbar_title)
  AppCompatTextView toolbarTitle;


  /**
   * Folder last opened from the popup; its absolute path goes to the callback and to the adapter
   * while imagePaths holds bare file names.
   */
  private File currentDir;
  /**
   * Index 0 is the "/图片" all-images entry, followed by one entry per directory in order of first
   * appearance in the newest-first scan.
   */
  private List<ImageFolder> folders;
  private SelectImageAdapter imageAdapter;
  /**
   * The same list object is handed to the adapter, so it is cleared and refilled rather than
   * replaced; entries are full paths in the all-images view and file names inside a folder.
   */
  private ArrayList<String> imagePaths;
  /**
   * Directories already seen, used only while scanning and set to null afterwards.
   */
  private ArrayList<String> dirPaths;
  private int screenHeight;
  private DirectoryPopup folderPopup;

  private Animation popupExitAnim;
  private RotateAnimation arrowOpenAnim;
  private RotateAnimation arrowCloseAnim;
  private GridLayoutManager gridLayoutManager;
  /**
   * Measured height of the app bar, recorded the first time a check forces it open, and 0 before
   * that; used as the offset when snapping back to the top.
   */
  private int appBarHeight;
  /**
   * True only while the app bar's vertical offset is exactly 0.
   */
  private boolean appBarExpanded;
  /**
   * Cached layout params of the grid (ryView), whose behavior ties its scrolling to the app bar.
   */
  private CoordinatorLayout.LayoutParams appBarParams;
  /**
   * Set when a check change removed the grid's scrolling behavior; restoreAppBarScrolling uses it
   * so the behavior is put back only once.
   */
  private boolean scrollBehaviorDetached;

  private Callback callback;

  // 最大图片选择次数，int类型，默认是3
  private int maxCount;

  /**
   * Filled by the injector at the start of initViews; initAdapter and initPopup wrap it, so
   * injection must come first.
   */
  ImageLoader imageLoader;

  /**
   * Every scanned full path; refills imagePaths when the all-images entry is chosen and gives
   * indexes in refreshItem.
   */
  private List<String> allImagePaths;

  /**
   * onCreate throws when arguments are missing, so instances must come from here.
   */
  public static SelectImageFragment newInstance(int maxCount) {
    Bundle bundle = new Bundle();
    bundle.putInt("max_count", maxCount);
    SelectImageFragment fragment = new SelectImageFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) {
      throw new RuntimeException("必须使用 SelectImageFragment.newInstance() 方法创建");
    } else {
      // Falls back to 3 when the key is absent.
      maxCount = bundle.getInt("max_count", 3);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View layout_imagegrid = inflater.inflate(R.layout.fragment_select_image, null);
    ButterKnife.bind(this, layout_imagegrid);
    int[] screenSize = ScreenUtils.getScreenSize();
    screenHeight = screenSize[1];
    // Only starts the scan; the views are configured later, when the scan's message reaches
    // mHandler.
    loadImages();
    return layout_imagegrid;
  }

  private void initViews() {
    EstateChargingPileApplicationLike.applicationLike.getAppComponent().inject(this);
    // Three columns, vertical, not reversed.
    gridLayoutManager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
    DividerGridItemDecoration decoration = new DividerGridItemDecoration(mActivity);
    ryView.addItemDecoration(decoration);
    ryView.setLayoutManager(gridLayoutManager);

    btPerview.setOnClickListener(this);
    rlShowPopup.setOnClickListener(this);
    btComfirm.setOnClickListener(this);
    rlButtom.setOnClickListener(this);

    toolbarTitle.setText(R.string.select_image);

    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 only when the bar is fully shown.
        appBarExpanded = verticalOffset == 0;
      }
    });


    ryView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A fling reattaches the scrolling behavior; when scrolling stops at the first item, the
        // grid is pushed down by appBarHeight so its first row sits below the open bar.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
          restoreAppBarScrolling();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
          if (firstVisibleItem == 0) {
            gridLayoutManager.scrollToPositionWithOffset(0, appBarHeight);
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
  }

  /**
   * Caches the grid's params on the first call; passing null detaches the grid from app bar
   * scrolling, and a new ScrollingViewBehavior reattaches it.
   */
  private void setAppBarBehavior(AppBarLayout.ScrollingViewBehavior behavior) {
    if (appBarParams == null) {
      ViewGroup.LayoutParams params = ryView.getLayoutParams();
      if (params instanceof CoordinatorLayout.LayoutParams) {
        appBarParams = (CoordinatorLayout.LayoutParams) params;
      }
    }
    appBarParams.setBehavior(behavior);
  }

  /**
   * Bound to the thread that builds the fragment; the scan's single message triggers view setup,
   * and initViews must run before initAdapter and initPopup because it injects imageLoader.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      // 为View绑定数据
      initViews();
      progressBar.setVisibility(View.GONE);
      initAdapter();
      initPopup();
    }
  };


  /**
   * Dismisses the popup, then rebuilds the grid 200 ms later. The "/图片" entry copies allImagePaths
   * back; any other folder lists its files by suffix, and the test is case sensitive, so among
   * "a.jpg", "b.PNG" and "c.JPEG" only a.jpg and c.JPEG are kept.
   */
  @Override public void onItemSelected(final ImageFolder folder) {
    folderPopup.dismiss();
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        String path = folder.getPath();
        imagePaths.clear();
        if (path.equals("/图片")) {
          for (String item : allImagePaths) {
            imagePaths.add(item);
          }
          imageAdapter.exitFolder();
        } else {
          currentDir = new File(path);
          // An unreadable folder keeps the cleared list and the old caption; the grid is told, so
          // it shows no stale rows.
          if (currentDir.list() == null) {
            imageAdapter.notifyDataSetChanged();
            folderPopup.dismiss();
            return;
          }
          final List<String> list = Arrays.asList(currentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
              return filename.endsWith(".jpg")
                  || filename.endsWith(".png")
                  || filename.endsWith(".jpeg")
                  || filename.endsWith(".JPEG");
            }
          }));
          for (String item : list) {
            imagePaths.add(item);
          }
          // File.list yields names only, so the adapter is given the folder path to combine with
          // them.
          imageAdapter.enterFolder(currentDir.getAbsolutePath());
          Collections.reverse(imagePaths);
        }
        tvCatalogue.setText(folder.getName());
        imageAdapter.notifyDataSetChanged();
        ryView.scrollToPosition(0);
        // After 100 ms, layout has settled; if the last entry is fully visible, the whole list
        // fits, and false goes to setPassScrolling, otherwise true.
        ryView.postDelayed(new Runnable() {
          @Override public void run() {
            int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == imagePaths.size() - 1) {
              rlParent.setPassScrolling(false);
            } else {
              rlParent.setPassScrolling(true);
            }
          }
        }, 100);
      }
    }, 200);
  }

  /**
   * Hides the dim overlay and turns the arrow back from 180 to 0 degrees; the animation is built
   * once and reused.
   */
  @Override
  public void onDismissStart() {
    rlTransparent.setVisibility(View.GONE);
    if (arrowCloseAnim == null) {
      arrowCloseAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      arrowCloseAnim.setDuration(200);
      arrowCloseAnim.setFillAfter(true);  // 动画执行完保持状态
    }
    ivArrows.startAnimation(arrowCloseAnim);
  }

  /**
   * When the bar is collapsed, a check detaches the grid's behavior and expands the bar, so the
   * buttons and title stay visible; the next fling or button tap reattaches it.
   */
  @Override
  public void onCheckChanged(boolean check, int currentCount) {
    updateButtons(currentCount);
    if (!appBarExpanded) {
      setAppBarBehavior(null);
      appBarLayout.setExpanded(true);
      scrollBehaviorDetached = true;
      if (appBarHeight == 0) {
        appBarHeight = appBarLayout.getMeasuredHeight();
      }
    }
  }

  private void restoreAppBarScrolling() {
    if (scrollBehaviorDetached) {
      scrollBehaviorDetached = false;
      setAppBarBehavior(new AppBarLayout.ScrollingViewBehavior());
    }
  }

  /**
   * With count 2 and maxCount 3, confirm gets "(2/3)" appended and preview gets "(2)"; at 0
   * confirm is disabled and preview turns grey.
   */
  private void updateButtons(int count) {
    if (count > 0) {
      btComfirm.setEnabled(true);
      btComfirm.setText(getString(R.string.comfirm) + "(" + count + "/" + maxCount + ")");
      btPerview.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
      btPerview.setText(getString(R.string.preview) + "(" + count + ")");
    } else {
      btComfirm.setEnabled(false);
      btComfirm.setText(getString(R.string.comfirm));
      btPerview.setTextColor(ContextCompat.getColor(mActivity, R.color.text_grey));
      btPerview.setText(getString(R.string.preview));
    }
  }

  /**
   * The caption tells which view is on screen: "图片" means imagePaths holds full paths, so no
   * directory is sent; otherwise the open folder's path accompanies the names.
   */
  @Override
  public void onItemClick(View view, int position) {
    if (callback != null) {
      if (tvCatalogue.getText().equals("图片")) {
        callback.onImageSelected(imagePaths, position, null);
      } else {
        callback.onImageSelected(imagePaths, position, currentDir.getAbsolutePath());
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_comfirm:
        // 选择完成
        if (callback != null) callback.onConfirm();
        break;

      case R.id.rl_show_popup:
        // 显示图片文件夹
        restoreAppBarScrolling();
        showPopup();
        break;

      case R.id.bt_perview:
        // 预览
        restoreAppBarScrolling();
        // Previews the selection from its first item, and only when something is selected.
        if (callback != null && SelectImageActivity.selectedPaths.size() > 0) {
          callback.onImageSelected(SelectImageActivity.selectedPaths, 0, null);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Rotates the arrow 0 to 180 degrees and shows the popup just above the bottom bar: a bar at y
   * 1700 with a 756-pixel popup places it at y 944. The overlay appears only once the popup's
   * animation ends.
   */
  private void showPopup() {
    if (arrowOpenAnim == null) {
      arrowOpenAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      arrowOpenAnim.setFillAfter(true);  // 动画执行完保持状态
      arrowOpenAnim.setDuration(200);
    }
    ivArrows.startAnimation(arrowOpenAnim);
    View contentView = folderPopup.mContentView;
    if (popupExitAnim == null) {
      popupExitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_push_up_out);
    }
    // The cached animation gets a fresh listener on each show, and that listener replaces the
    // previous one.
    popupExitAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        rlTransparent.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    int[] location = new int[2];
    rlButtom.getLocationOnScreen(location);
    folderPopup.showAtLocation(rlButtom, Gravity.NO_GRAVITY, location[0], location[1] - folderPopup.getHeight());
    contentView.startAnimation(popupExitAnim);
  }

  /**
   * 启动子线程，利用ContentProvider扫描手机中的图片
   */
  private void loadImages() {
    // Without mounted storage, the scan never starts, the lists stay null and mHandler never sets
    // up the views.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      ToastUtils.show("没有外部存储空间");
      return;
    }

    folders = new ArrayList<>();
    dirPaths = new ArrayList<>();
    imagePaths = new ArrayList<>();
    allImagePaths = new ArrayList<>();
    // The lists are created before the thread starts, so the task only appends to them.
    new Thread(new ImageScanTask()).start();

  }

  private void initPopup() {
    // 文件夹列表
    View contentView = LayoutInflater.from(
        getActivity()).inflate(R.layout.list_dir, null);
    // The third size argument is screenHeight * 0.7 truncated to int: 1080 gives 756.
    folderPopup = new DirectoryPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7),
        true, folders, new PicassoImageLoader(imageLoader));
    folderPopup.setOnItemSelectedListener(this);
    folderPopup.setOnDismissStartListener(this);
  }

  private void initAdapter() {
    // With no images, no adapter is set and imageAdapter stays null, which refreshItem checks.
    if (imagePaths.isEmpty()) {
      ToastUtils.show("没有找到任何图片");
    } else {
      imageAdapter = new SelectImageAdapter(mActivity, imagePaths, new PicassoImageLoader(imageLoader), R.layout.item_select_image, maxCount);
      imageAdapter.setClickListener(this);
      imageAdapter.setCheckListener(this);
      ryView.setAdapter(imageAdapter);
    }
  }

  /**
   * Queries the media store newest first, adding each path to both lists and recording each parent
   * directory once. A directory's cover is its newest image, and its count is the number of
   * suffix-matching files it holds at scan time. The fields it fills are read on the other thread
   * only after its closing message.
   */
  class ImageScanTask implements Runnable {

    @Override public void run() {
      String firstImage = null;

      // Matches rows whose MIME type equals one of the four arguments, ordered by DATE_ADDED
      // descending.
      Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
          MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
              + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
          new String[]{"image/jpeg", "image/png", "image/jpeg", "image/JPEG"}, MediaStore.Images.Media.DATE_ADDED + " DESC");

      while (cursor.moveToNext()) {
        // 获取图片的路径
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        if (firstImage == null) {
          firstImage = path;
        }

        // 获取该图片的父路径名
        File parentFile = new File(path).getParentFile();
        // A path with no parent is skipped entirely, not even added to the lists.
        if (parentFile == null) continue;
        String dirPath = parentFile.getAbsolutePath();

        // 记录图片路径
        imagePaths.add(path);
        allImagePaths.add(path);

        // 利用dirPaths防止多次扫描同一个文件夹
        if (dirPaths.contains(dirPath)) {
          continue;
        } else {
          dirPaths.add(dirPath);
          // The first new directory also inserts the all-images entry ahead of it, selected, with
          // the newest image as cover.
          if (dirPaths.size() == 1) {
            ImageFolder allImage = new ImageFolder();
            allImage.setPath("/图片");
            allImage.setCoverPath(path);
            allImage.setSelected(true);
            folders.add(allImage);
          }
          ImageFolder imageFolder = new ImageFolder();
          imageFolder.setPath(dirPath);
          imageFolder.setCoverPath(path);

          // An unreadable directory stays in dirPaths, so it is never retried and never gets a
          // folder entry, though its images remain in both lists.
          if (parentFile.list() == null) continue;
          int picSize = parentFile.list(new FilenameFilter() {
            @Override public boolean accept(File dir, String filename) {
              return filename.endsWith(".jpg")
                  || filename.endsWith(".png")
                  || filename.endsWith(".jpeg")
                  || filename.endsWith(".JPEG");
            }
          }).length;
          imageFolder.setCount(picSize);
          folders.add(imageFolder);
        }
      }
      cursor.close();

      // 扫描完成，辅助的dirPaths也就可以释放内存了
      dirPaths = null;
      // 通知Handler扫描图片完成
      mHandler.sendEmptyMessage(0);
    }
  }

  /**
   * May be left unset; every callback use checks for null.
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * 刷新单个Item
   */
  public void refreshItem(String path) {
    int currentCount = SelectImageActivity.selectedPaths.size();
    updateButtons(currentCount);

    int index = -1;
    String folderName = tvCatalogue.getText().toString();
    if (folderName.equals("图片")) {
      if (allImagePaths.contains(path)) {
        index = allImagePaths.indexOf(path);
      }
    } else if (path.contains(folderName)){
      // With path "/sdcard/DCIM/a.jpg" and folderName "DCIM", the substring after "DCIM/" is
      // "a.jpg". The slash keeps a file name that holds the folder's name from matching.
      int imgeStart = path.lastIndexOf(folderName + "/");
      String imageName = path.substring(imgeStart + folderName.length() + 1);
      index = imagePaths.indexOf(imageName);
    } else {
      index = imagePaths.indexOf(path);
    }

    if (imageAdapter == null || index == -1) {
      return;
    }
    imageAdapter.notifyItemChanged(index);
  }

}
