/*
 * Hosts the DIY-theme screen: a three-column grid of choices under a drop-down preview panel that
 * shows the chosen wallpaper, icon theme or decoration frame. setData fills the grid and sets
 * which of the three modes is active. A click on a normal item scrolls it below the panel, slides
 * the panel down and, at animation start, loads that item's preview from local files or through a
 * cancellable AsyncTask. Scrolling the grid moves the panel with it or closes it. The static
 * curSelectedTheme, set in icon mode, decides the item offsets used later in decoration mode.
 */
package com.model.creative.launcher.diytheme.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.diytheme.adapter.DIYThemeAdapter;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.OnLoadDataListener;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.task.DecorateWorkerTask;
import com.model.creative.launcher.diytheme.task.IconThemeWokerTask;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.UIUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 最外层view继承FrameLayout，作用是显示当前选中主题/小图标/壁纸等.
 */
public class DIYThemeView extends FrameLayout implements DIYThemeAdapter.OnItemClickListener {

    /**
     * Drop-down preview panel whose translationY is animated: 0 is fully shown, minus its height
     * is fully hidden above the grid.
     */
    FrameLayout mDisplayDialog;
    private int mDialogState = 0;//dialog状态 0 关闭 1 打开 2 动画中
    /**
     * Raw list whose element type depends on showType: WallpaperDataBeans, ThemeIconBeans or
     * DecorateBean. Grid positions are offset from it, so data index = position - 2 (or - 3 in one
     * decoration case).
     */
    private List data;

    private ShowDecoratePreview mDecoratePreview;
    private DIYThemeIconPreview themeIconView;
    private ImageView wallpaperView;

    /**
     * Mode keys compared by content with TextUtils.equals against showType, both in this view and
     * when passed to the adapter.
     */
    public static String THEMEICON = "theme_icon";
    public static String WALLPAPER = "wallpaper";
    public static String DECORATE = "decorate";

    private String showType = WALLPAPER;
    /**
     * Last clicked grid position, used to ignore a repeated click on the same item. It is -1 when
     * nothing is selected.
     */
    int curClickPosition = -1;

    private int imageWidth = 0;
    private int imageHeight = 0;
    GridLayoutManager gridLayoutManager;

    RecyclerView mRecyclerView;
    ProgressBar mProgressBar;

    /**
     * Pending download tasks per mode. Older tasks are cancelled before a new one is kept, so only
     * the latest selection can finish into the preview.
     */
    private List<DecorateWorkerTask> decorateTask = new ArrayList<DecorateWorkerTask>();
    private List<IconThemeWokerTask> iconTask = new ArrayList<IconThemeWokerTask>();

    private DIYThemeAdapter mAdapter;

    /**
     * Static flag: 2 after the "current theme decoration" slot was chosen and that theme has one,
     * -1 after any other decoration choice.
     */
    public static int useSelectdTheme = -1;

    /**
     * Static and shared: name of the last icon theme picked in icon mode, or null after the
     * native-icon slot. Decoration mode reads it to find that theme's preview folder.
     */
    public static String curSelectedTheme;
    /**
     * Host activity, cast from the context in initListener. It is told when a preview load starts
     * and when it is done.
     */
    public CheckResLoadState resLoadListener;


    public final ShowDecoratePreview getDecoratePreview() {
        return mDecoratePreview;
    }

    public final DIYThemeIconPreview getThemeIconView() {
        return themeIconView;
    }

    public final ImageView getWallpaperView() {
        return wallpaperView;
    }

    public DIYThemeView(Context context) {
        super(context);
        init(context);
    }

    public DIYThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Keeps the panel in step with the grid: at the top it either closes the panel with an
     * animation or moves it up by the scroll offset; further down it closes an open panel.
     */
    RecyclerView.OnScrollListener recycleViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The close-on-top path runs only for a panel that is fully open and was opened from a
            // position above 3, i.e. below the first row of three.
            if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                //列表滑动到顶部
                if (getDialogState() == 1 && curClickPosition > 3) {
                    //处于对话框打开的状态，动画关闭对话框
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setDuration(200);
                    // Each frame recomputes the target. If child 0 is the header layer, its top is
                    // the target; otherwise the target is minus the panel height. Example: header
                    // top -150 at fraction 0.5 gives translationY -75.
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            View child = mRecyclerView.getChildAt(0);
                            float translateDistance = -mDisplayDialog.getHeight();
                            if (child != null && child.getId() == R.id.latestDisplayLayer) {
                                translateDistance = child.getTop();
                            }

                            float fraction = animation.getAnimatedFraction();
                            mDisplayDialog.setTranslationY(translateDistance * fraction);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setDialogState(0);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            setDialogState(2);
                        }
                    });
                    valueAnimator.start();
                } else {
                    //对话框随列表滚动偏移，最多移出自身高度
                    int translateDistance = mRecyclerView.computeVerticalScrollOffset();
                    // Example with panel height 600: offset 250 gives -250, offset 800 is clamped
                    // to -600, so the panel never moves further than fully hidden.
                    if (translateDistance <= mDisplayDialog.getHeight()) {
                        mDisplayDialog.setTranslationY(-translateDistance);
                    } else {
                        mDisplayDialog.setTranslationY(-mDisplayDialog.getHeight());
                    }
                }

            } else {
                //判断是否需要关闭
                if (getDialogState() == 1) {
                    //处于对话框打开的状态，关闭对话框
                    closeDropDownDialog();
                }
            }
        }
    };


    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.diy_core_layout, this, true);
        mDisplayDialog = findViewById(R.id.latestDisplay);
        mDecoratePreview = findViewById(R.id.decoratePreview);
        wallpaperView = findViewById(R.id.wallpaperView);
        themeIconView = findViewById(R.id.themePreview);
        mRecyclerView = findViewById(R.id.recycler_view);
        gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = findViewById(R.id.progress);

        initListener();

        //预览图片尺寸
        imageWidth = UIUtil.dip2px(context, 200);
        imageHeight = UIUtil.dip2px(context, 320);

    }

    //监听recycle的滑动
    private void initListener() {
        // Requires the hosting context to be a DIYThemeActivity; any other context makes this cast
        // throw.
        resLoadListener = (DIYThemeActivity) getContext();
        mRecyclerView.addOnScrollListener(recycleViewScrollListener);
    }


    //滚动指定位置的Item到对话框下方
    public final void scrollSpecificPositionToBottom(int position) {
        // Scrolls the item at position so that its top lands right below the panel. It does
        // nothing unless the item is currently laid out.
        int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        // Child index is position minus the first visible position. ViewGroup.getChildAt returns
        // null for an index out of range, which the null check covers.
        View view = mRecyclerView.getChildAt(position - firstItemPosition);
        if (firstItemPosition <= position && position <= lastItemPosition && view != null) {
            //该Item在屏幕上可见时才滚动
            int height = mRecyclerView.getChildAt(position - firstItemPosition).getTop();
            // Example: item top 900 and panel height 600 give a downward scroll of 300. A negative
            // result scrolls the grid back up.
            int scrollDistance = height - mDisplayDialog.getHeight();
            mRecyclerView.smoothScrollBy(0, scrollDistance);
        }
    }

    /**
     * Panel state: 0 closed, 1 open, 2 while a panel animation is running.
     */
    public final int getDialogState() {
        return mDialogState;
    }

    public final void setDialogState(int mDialogState) {
        this.mDialogState = mDialogState;
    }

    //关闭对话框
    public final void closeDropDownDialog() {
        // Closing animates from the dialog's offset at that moment to minus the dialog height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDisplayDialog, "translationY", mDisplayDialog.getTranslationY(), -mDisplayDialog.getHeight());
        // Runs for 300 ms at constant speed. The state becomes 2 on every frame and 0 at the end.
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setDialogState(0);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        animator.start();
    }

    public final ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    //根据点击的位置显示对应的UI
    public final void LoadDataToShow(int position) {
        // Loads the preview for a grid position according to showType and shows the progress bar
        // while it loads. In wallpaper mode positions 0 and 1 have no data item, so only positions
        // above 1 load.
        if (TextUtils.equals(showType, WALLPAPER) && position > 1) {
            //当前显示的是壁纸展示层
            WallpaperDataBeans beans = (WallpaperDataBeans) data.get(position - 2);
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
            resLoadListener.startload();
            // Both Picasso branches load the full WallpaperUri into wallpaperView, with local_icon
            // as placeholder. Only success hides the bar and calls loadDone; an error just hides
            // the bar.
            if (WallpaperUtil.NetWallpaperThumbExists(beans.WallpaperThumbPath)) {
                Picasso.with(getContext()).load(beans.WallpaperUri).placeholder(R.drawable.local_icon).into(wallpaperView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                        resLoadListener.loadDone();
                    }

                    @Override
                    public void onError() {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                });
            } else {
                // With no thumbnail URI, only the placeholder drawable is set as background and
                // the load counts as done at once.
                if (TextUtils.isEmpty(beans.WallpaperThumbUri)) {
                    wallpaperView.setBackgroundResource(R.drawable.local_icon);
                    mProgressBar.setVisibility(ProgressBar.GONE);
                    resLoadListener.loadDone();
                } else {
                    Picasso.with(getContext()).load(beans.WallpaperUri).placeholder(R.drawable.local_icon).into(wallpaperView, new Callback() {
                        @Override
                        public void onSuccess() {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                            resLoadListener.loadDone();
                        }

                        @Override
                        public void onError() {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                    });
                }
            }
            // The tag holds the chosen bean so other code can read the current selection from the
            // view.
            wallpaperView.setTag(beans);

        } else if (TextUtils.equals(showType, THEMEICON)) {
            //当前显示的是主题图标展示层
            ThemeIconBeans iconBeans = (ThemeIconBeans) data.get(position - 2);
            // Recorded before the load completes, so decoration mode uses this theme even while
            // its icons are still downloading.
            curSelectedTheme = iconBeans.theme_name_cn;
            //检测本地是否已经有对应的主题icon
            if (DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH + iconBeans.theme_name_cn + "_preview")) {

                //如果有缓存，就立即终止网络下载
                if (iconTask.size() > 0) {
                    // A cached preview wins: every pending icon download is cancelled so it cannot
                    // overwrite the cached preview shown next.
                    for (int i = 0; i < iconTask.size(); i++) {
                        iconTask.get(i).cancel(true);
                    }
                    iconTask.clear();
                }

                mProgressBar.setVisibility(ProgressBar.GONE);
                resLoadListener.loadDone();
                themeIconView.LoadBitmap(iconBeans.theme_name_cn);
            } else {
                //无缓存，需要重新下载，先删除本地已经存在的主题，然后启动任务去重新下载
                DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH + iconBeans.theme_name_cn + "_preview"));
                // Without a cache, any partial folder is deleted first, then older tasks are
                // cancelled before the new one is started and tracked.
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                resLoadListener.startload();
                if (iconTask.size() > 0) {
                    for (int i = 0; i < iconTask.size(); i++) {
                        iconTask.get(i).cancel(true);
                    }
                    iconTask.clear();
                }
                IconThemeWokerTask task = new IconThemeWokerTask(iconBeans, themeIconView, null, new OnLoadDataListener() {
                    @Override
                    public void loadDataSuccess(Object object) {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                        resLoadListener.loadDone();
                    }

                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                });

                iconTask.add(task);

                // On API 11 and below execute() already runs in parallel. On later versions it
                // runs tasks one after another, so the thread pool executor keeps a download from
                // waiting behind others.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            themeIconView.setTag(iconBeans);

        } else if (TextUtils.equals(showType, DECORATE)) {
            //当前显示的是装饰框展示层
            useSelectdTheme = -1;
            // When the current theme has its own decoration, slot 2 is taken by it, so items start
            // at position 3 rather than 2. Example: position 3 maps to data.get(0) in that case.
            DecorateBean decorateBean;
            if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + curSelectedTheme + "_preview")) {
                decorateBean = (DecorateBean) data.get(position - 3);
            } else {
                decorateBean = (DecorateBean) data.get(position - 2);
            }

            //检测本地有无，有就直接读取 没有就网络下载
            if (DIYUtils.checkResAvailable(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name)) {
                //如果有缓存，就立即终止网络下载
                if (decorateTask.size() > 0) {
                    for (int i = 0; i < decorateTask.size(); i++) {
                        // Decorations are cached under a hidden folder in ROOT_PATH. A hit cancels
                        // pending decoration tasks before the cached image is shown.
                        decorateTask.get(i).cancel(true);
                    }
                    decorateTask.clear();
                }
                mProgressBar.setVisibility(ProgressBar.GONE);
                mDecoratePreview.LoadBitmap(decorateBean.name);
                resLoadListener.loadDone();
            } else {
                DIYUtils.delete(new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name));
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                resLoadListener.startload();
                DecorateWorkerTask task = new DecorateWorkerTask(decorateBean, mDecoratePreview, new OnLoadDataListener() {
                    @Override
                    public void loadDataSuccess(Object object) {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                        resLoadListener.loadDone();
                    }

                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                });

                // Here the new task is created before older ones are cancelled. It is added to the
                // list only afterwards, so it is not cancelled along with them.
                if (decorateTask.size() > 0) {
                    for (int i = 0; i < decorateTask.size(); i++) {
                        decorateTask.get(i).cancel(true);
                    }
                    decorateTask.clear();
                }
                decorateTask.add(task);

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            mDecoratePreview.setTag(decorateBean);
        }
    }

    //点击后展开对话框
    @Override
    public final void onItemClick(final int tempPos) {
        // A repeated click on the same slot is ignored, except on the gallery slot. setData resets
        // curClickPosition to -1, so the first click after new data always goes through.
        if (curClickPosition == tempPos) {
            // The gallery slot resets curClickPosition to -1 below, so it can be opened again. The
            // native-icon and decoration special slots keep it set, so a second click on them is
            // ignored.
            return;
        }
        curClickPosition = tempPos;

        //点击特殊选项直接进入相册、使用原生图标或当前主题装饰框
        if (TextUtils.equals(showType, WALLPAPER) && tempPos == 1) {
            // The picked image comes back to the activity's onActivityResult with request code 5,
            // not to this view.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((DIYThemeActivity) getContext()).startActivityForResult(intent, 5);
            curClickPosition = -1;
            return;
        } else if (TextUtils.equals(showType, THEMEICON) && tempPos == 1) {
            if (tempPos == 1) {
                themeIconView.LoadNativeIcon();
            }
            // Clearing the theme makes the decoration check below look at a theme that has no
            // preview folder.
            curSelectedTheme = null;
            return;
        } else if (TextUtils.equals(showType, DECORATE) && (tempPos == 1 || tempPos == 2)) {
            if (tempPos == 1) {
                mDecoratePreview.readLocalDIYIcon();
                mDecoratePreview.setTag(null);
                useSelectdTheme = -1;
                return;
            } else if (tempPos == 2) {
                // If the current theme has no decoration, slot 2 is not special: control falls
                // through and opens the panel, and LoadDataToShow(2) then loads data.get(0).
                if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + curSelectedTheme + "_preview")) {
                    useSelectdTheme = 2;
                    // The flag is set even when the theme name is null or its folder is missing;
                    // in that case the preview is left unchanged.
                    if (curSelectedTheme != null && DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH + curSelectedTheme + "_preview")) {
                        mDecoratePreview.useCurThemeDecorate(FileUtil.THEME_FILE_PATH + curSelectedTheme + "_preview");
                    }
                    return;
                }
            }
        }

        // Normal item: scroll it below the panel, then slide the panel from its current offset
        // down to 0 over 400 ms.
        scrollSpecificPositionToBottom(tempPos);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDisplayDialog, "translationY", mDisplayDialog.getTranslationY(), 0);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The preview load starts when the animation starts, so a download runs while the
                // panel is still sliding in.
                LoadDataToShow(tempPos);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // State stays 2 on every frame and becomes 1 only at the end. The scroll
                // listener's animated close needs state 1.
                setDialogState(1);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        animator.start();
    }


    /**
     * Shows exactly one of the two previews: true shows the decoration frame, false the icon
     * theme.
     */
    public final void collocterViewVisiably(boolean show) {
        if (show) {
            mDecoratePreview.setVisibility(VISIBLE);
            themeIconView.setVisibility(GONE);
        } else {
            mDecoratePreview.setVisibility(GONE);
            themeIconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches the grid to a new list and mode. Resetting curClickPosition lets the first click on
     * any item go through.
     */
    public final void setData(List data, String showType) {
        curClickPosition = -1;
        this.data = data;
        this.showType = showType;
        if (TextUtils.equals(showType, WALLPAPER) && data != null) {
            // Seeds the wallpaper preview with the device's current wallpaper, but only while no
            // image has been loaded into it yet.
            if (wallpaperView.getDrawable() == null) {
                wallpaperView.setImageBitmap(DIYUtils.getCurrentWallpaper(getContext()));
            }
        }
        // The adapter is created and given this view as click listener once. Later calls swap its
        // data and scroll position 0 back below the panel.
        if (mAdapter == null) {
            mAdapter = new DIYThemeAdapter(data, showType, getContext());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(DIYThemeView.this);
        } else {
            mAdapter.setData(data, showType);
            scrollSpecificPositionToBottom(0);
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface CheckResLoadState {
        /**
         * Called when a preview is ready. Shown failure paths hide the progress bar without
         * calling it.
         */
        void loadDone();

        /**
         * Called when a preview load starts, before any network or cache work.
         */
        void startload();
    }

}
