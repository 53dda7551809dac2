/*
 * Starts at most one video item per settle of a RecyclerView scroll. onScrolled records the
 * visible position range on each callback and marks any real movement. onScrollStateChanged acts
 * only on reaching idle after such movement, and autoPlay runs the same two steps directly. The
 * chosen VideoItemView is kept in a field so the next selection can release it first.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * desc : RecyclerView 滚动监听
 */
public class MyScrollListener extends RecyclerView.OnScrollListener {
    private Disposable countDownDispose;
    private VideoItemView videoItemView;
    private int firstVisibleItem;//当前显示第一个
    private int listVisibleItem;//当前可见最后一个
    private int visibleCount;//当前可见个数
    // RecyclerView是否有滑动过
    private boolean hasScrolled;

    private void initObservable(VideoItemView itemRoot) {
        try {
            if (countDownDispose != null) {
                countDownDispose.dispose();
            }
            // Fires once after a 500 ms delay.
            Observable.interval(500, TimeUnit.MILLISECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            countDownDispose = disposable;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            if (itemRoot != null) {
                                itemRoot.startPlayView();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // hasScrolled keeps an idle event without movement from restarting playback, and it is
        // cleared so the next idle needs a new scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) { //停止滑动
            autoPlayVideo(recyclerView);
            hasScrolled = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        initItem(recyclerView);
        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
            hasScrolled = true;
        }
    }

    /**
     * Entry for callers outside scroll events; it reads the visible range first because
     * autoPlayVideo loops over visibleCount.
     */
    public void autoPlay(RecyclerView recyclerView) {
        initItem(recyclerView);
        autoPlayVideo(recyclerView);
    }

    private void initItem(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 获取可见的第一个view
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // With no children both finders return NO_POSITION (-1), giving a count of 1 and a
            // null child that the scan skips.
            firstVisibleItem = manager.findFirstVisibleItemPosition();
            listVisibleItem = manager.findLastVisibleItemPosition();
            // Count is last minus first plus one, so every visible item is included; a
            // single visible item gives 1.
            visibleCount = firstVisibleItem == listVisibleItem ? 1 : listVisibleItem - firstVisibleItem + 1;
        }
    }

    private void autoPlayVideo(RecyclerView recyclerView) {
        // Releasing first means the same view is stopped and started again if it is still the
        // first candidate.
        if (videoItemView != null) {
            videoItemView.releaseVideo();
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Scans layout children by index from 0 to visibleCount − 1, not by adapter position, and
        // stops at the first qualifying video view.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null || layoutManager.getChildAt(i) == null) {
                continue;
            }
            View view = layoutManager.getChildAt(i);
            if (view instanceof VideoItemView) {
                Rect rect = new Rect();
                //将一个View的坐标赋值给Rect，相对于View自身坐标来说的，以View的左上角为原点（0,0）
                view.getLocalVisibleRect(rect);
                //判断item可见区域是否占满
                final int height = view.getHeight();
                // Only full vertical visibility counts: a 400-pixel view with its top 100 pixels
                // clipped gives rect.top 100 and is skipped.
                if (rect.top == 0 && rect.bottom == height) {
                    videoItemView = (VideoItemView) view;
                    videoItemView.startPlayView();
                    return;
                }
            }
        }
        // Reached when no child qualified; the field still points at the earlier view, so
        // getVideoItemView keeps returning it.
        if (videoItemView != null) {
            videoItemView.releaseVideo();
        }
    }

    public VideoItemView getVideoItemView() {
        return videoItemView;
    }

    /**
     * Drops the reference only; it does not call releaseVideo.
     */
    public void onDestroy() {

        videoItemView = null;
    }
}
