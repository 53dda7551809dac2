package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.handler.WallClickHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Circular pager: with two or more pages, a copy of the last page sits at index 0 and a copy of
 * the first at index size+1, and idle scrolling jumps off those copies to the real page.
 */
public class FlingViewPager extends ViewPager {

    protected static int TYPE_SIX = 0;
    protected static int TYPE_NINE = 1;

    private Disposable timer;

    private int currentPage;

    private int scrollState = SCROLL_STATE_IDLE;

    private ViewAdapter adapter;

    public FlingViewPager(Context context) {
        this(context, null);
    }

    public FlingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {

            private int lastPage;

            // Jumping without animation once the scroll is idle makes the wrap-around invisible.
            private void selectPage(int page) {
                if (lastPage != page) {
                    setCurrentItem(page, false);
                }
                lastPage = page;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter == null) {
                    return;
                }
                adapter.preloadNeighbors(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter == null) {
                    return;
                }

                AdWallView view = adapter.getViewAt(position);
                if (null != view) {
                    view.explore();
                }

                // currentPage holds the real index, so a landing on a copy is remapped before the
                // next idle jump.
                int i = adapter.toRealPosition(position);

                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // A single page has no copies, so there is no auto-scroll or wrap jump.
                if (adapter != null && adapter.getCount() > 1) {
                    if (state == SCROLL_STATE_IDLE) {
                        selectPage(currentPage);
                        startAutoScroll();
                    } else {
                        cancelAutoScroll();
                    }
                }
            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (adapter != null && adapter.getCount() > 1) {
            if (hasWindowFocus) {
                startAutoScroll();
            } else {
                cancelAutoScroll();
            }
        }
    }

    /**
     * Any running timer is disposed first so repeated idle and focus events never stack timers; it
     * ticks every 5 seconds.
     */
    private void startAutoScroll() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }

        Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Going one past currentPage may land on the trailing copy; the idle
                        // handler then jumps to the real page.
                        if (adapter != null) setCurrentItem(currentPage + 1, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void cancelAutoScroll() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        timer = null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ViewAdapter) {
            this.adapter = (ViewAdapter) adapter;
            int resetPosition = 0;
            // With one page onPageSelected may not fire for index 0, so its exposure is reported
            // here.
            if (adapter.getCount() == 1) {
                AdWallView view = this.adapter.getViewAt(0);
                if (null != view) {
                    view.explore();
                }
            } else {
                resetPosition = this.adapter.getStartPosition();
                setCurrentItem(resetPosition, false);
            }
            // The first visible page is bound at once; the others wait until preloadNeighbors sees
            // a scroll.
            AdWallView first = this.adapter.getViewAt(resetPosition);
            if (null != first) {
                first.bindIcons();
            }
            if (adapter.getCount() > 1) {
                startAutoScroll();
            }
        }
    }

    public void scrollPrevious() {
        // Ignored mid-scroll so button presses cannot step past the copy pages before the wrap
        // jump.
        if (scrollState != SCROLL_STATE_IDLE) return;
        setCurrentItem(currentPage - 1, true);
    }

    public void scrollNext() {
        if (scrollState != SCROLL_STATE_IDLE) return;
        setCurrentItem(currentPage + 1, true);
    }

    public boolean isIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    public static class ViewAdapter extends PagerAdapter {

        private final List<AdWallView> views = new ArrayList<>();
        private final List<WallPageBean> pages;

        public ViewAdapter(Context context, List<WallPageBean> pages, WallClickHandler clickHandler) {
            this.pages = pages;
            int count = getCount();
            for (int i = 0; i < count; i++) {
                AdWallView view = createPageView(context, pageTypeAt(i), clickHandler);
                bindData(view, i);
                views.add(view);
            }
        }

        /**
         * Index 1 and the copy at size+1 both show the first page, which uses the six-icon layout;
         * every other page uses nine.
         */
        private int pageTypeAt(int position) {
            int pageSize = pages.size();
            if (pageSize < 2) {
                return TYPE_SIX;
            } else {
                if (position == 1 || position == pageSize + 1) {
                    return TYPE_SIX;
                } else {
                    return TYPE_NINE;
                }
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            if (null == pages || pages.isEmpty()) {
                return 0;
            }
            // Example: 3 pages give 5 items, [p3, p1, p2, p3, p1].
            return pages.size() > 1 ? pages.size() + 2 : pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view, 0);
            return view;
        }

        public int getStartPosition() {
            return pages.size() >= 2 ? 1 : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        public AdWallView getViewAt(int position) {
            if (views.isEmpty() || position >= views.size()) {
                return null;
            }
            return views.get(position);
        }

        private AdWallView createPageView(Context context, int type, WallClickHandler clickHandler) {
            if (type == TYPE_NINE) {
                return new AdWallView(context, R.layout.wall_layout_item_page_nine, clickHandler);
            }
            return new AdWallView(context, R.layout.wall_layout_item_page_six, clickHandler);
        }

        /**
         * Maps adapter index to data following the copy layout; with 3 pages, index 0 takes
         * pages[2], 4 takes pages[0], 1 to 3 take pages[index-1].
         */
        private void bindData(AdWallView view, int index) {
            int pageSize = pages.size();
            WallPageBean pageBean = null;
            if (pageSize >= 2) {
                if (index == 0) {
                    pageBean = pages.get(pageSize - 1);
                } else if (index == pageSize + 1) {
                    pageBean = pages.get(0);
                } else {
                    pageBean = pages.get(index - 1);
                }
            } else {
                pageBean = pages.get(index);
            }
            view.setData(pageBean);
        }

        void preloadNeighbors(int position, float positionOffset, int positionOffsetPixels) {
            if (views.isEmpty()) return;
            if (position >= views.size()) return;
            // Zero offset means the page has settled, so there is no neighbour to prepare.
            if (positionOffset == 0) return;
            int next;
            // A positive pixel offset is treated as moving forward; the index wraps at both ends
            // of the views list.
            if (positionOffsetPixels > 0) {
                next = position + 1;
                if (next >= views.size()) {
                    next = 0;
                }
            } else {
                next = position - 1;
                if (next < 0) {
                    next = views.size() - 1;
                }
            }
            views.get(position).bindIcons();
            views.get(next).bindIcons();
        }

        /**
         * Copies map to their real twin: with 5 items, 0 maps to 3 and 4 maps to 1.
         */
        public int toRealPosition(int position) {
            int pageSize = pages.size();
            if (pageSize < 2) {
                return position;
            } else {
                if (position == 0) {
                    return getCount() - 2;
                } else if (position == getCount() - 1) {
                    return 1;
                }
                return position;
            }
        }

    }

}
