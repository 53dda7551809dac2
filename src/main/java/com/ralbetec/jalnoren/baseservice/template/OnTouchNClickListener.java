/*
 * Turns raw touch events into press, release and click callbacks. Each gesture starts at REST;
 * movement beyond the system touch slop, either between two events or from the DOWN point,
 * switches it to SCROLLING. A click fires on UP only while the gesture is still at REST. The press
 * and release callbacks are each sent once per press. With hollow support, only points over
 * non-transparent pixels of the view's drawing cache are consumed.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 对于Touch、Click事件进行处理，主要是在Touch中响应CLICK事件。
 */
public abstract class OnTouchNClickListener implements View.OnTouchListener {

    /**
     * 未滑动状态。
     */
    private static final int TOUCH_STATE_REST = 0;

    /**
     * 滑动状态, 此时用户正在滑动界面。
     */
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * 判定为滑动的最小距离
     */
    private int mTouchSlop;

    /**
     * 上一次动作皆在Y坐标
     */
    private float mLastMotionY;

    /**
     * 上一次动作在X坐标
     */
    private float mLastMotionX;

    private int mTouchState = TOUCH_STATE_REST;

    /**
     * DOWN时的X坐标
     */
    private float mActionDownX;

    /**
     * DOWN时的Y坐标
     */
    private float mActionDownY;
    /**
     * When true, isPointOnView decides whether each event is consumed.
     */
    private boolean mSupportHollow;
    /**
     * Whether the press callback has been sent without its matching release.
     */
    private  boolean mOnTouch=false;

    public OnTouchNClickListener() {
        mTouchSlop = ViewConfiguration.get(BBHelper.getAppContext()).getScaledTouchSlop();
    }

    public OnTouchNClickListener(boolean supportHollow) {
        this();
        mSupportHollow = supportHollow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        final int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        if(action==MotionEvent.ACTION_MOVE){
            // A zero coordinate counts as unset, since the fields are zeroed after each gesture,
            // so the first MOVE after a reset fills them with its own point.
            if (mLastMotionX == 0) mLastMotionX = x;
            if (mLastMotionY == 0) mLastMotionY = y;
            if (mActionDownX == 0) mActionDownX = x;
            if (mActionDownY == 0) mActionDownY = y;
            int deltaX = (int) (Math.abs(mLastMotionX - x));
            int deltaY = (int) (Math.abs(mLastMotionY - y));
            // Example with slop 8: last point (100,100) and current (110,103) give deltaX 10,
            // which is above both 3 and 8, so the gesture becomes scrolling.
            if(deltaX>deltaY&&deltaX>mTouchSlop){
                mTouchState=TOUCH_STATE_SCROLLING;
            }
            if(deltaY>deltaX&&deltaY>mTouchSlop){
                mTouchState=TOUCH_STATE_SCROLLING;
            }
            // Total drift from DOWN is also checked, so three 3-pixel steps (9 > 8) count as
            // scrolling even though no single step does.
            if(Math.abs(x-mActionDownX)>mTouchSlop||Math.abs(y-mActionDownY)>mTouchSlop){
                mTouchState=TOUCH_STATE_SCROLLING;
            }
        }else if(action==MotionEvent.ACTION_DOWN){
            mActionDownX=x;
            mActionDownY=y;
        }

        mLastMotionX = x;
        mLastMotionY = y;

        // Without hollow support, every event is consumed.
        boolean consumed = !mSupportHollow || isPointOnView(view, x, y);
        //Touch消费事件
        if (consumed&&action!=MotionEvent.ACTION_UP&&action!=MotionEvent.ACTION_CANCEL) {
            //down状态
            if(!mOnTouch){
                mOnTouch=true;
                onTouch(view,true);
            }
        } else {
            //up状态
            if(mOnTouch){
                mOnTouch=false;
                onTouch(view,false);
            }
        }
        //Click消费事件
        if (consumed&& action == MotionEvent.ACTION_UP && mTouchState==TOUCH_STATE_REST) {
            onClick(view);
        }
        //重置Flag
        if(consumed&&action!=MotionEvent.ACTION_UP&&action!=MotionEvent.ACTION_CANCEL){
        }else {
            // Reset after UP, CANCEL or any unconsumed event, so a MOVE over a transparent pixel
            // also ends the press and clears the recorded points.
            mTouchState = TOUCH_STATE_REST;
            mLastMotionX=0;
            mLastMotionY=0;
            mActionDownX=0;
            mActionDownY=0;
        }
        return consumed;
    }

    /**
     * The drawing cache is switched on only for this lookup and off again afterwards; if reading
     * it throws the point counts as a hit, while a null view counts as a miss.
     */
    private boolean isPointOnView(View view, float x, float y) {
        if (view == null) {
            return false;
        }

        try {
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            boolean result = isPointOnResource(drawingCache, x, y, view.getWidth(), view.getHeight());
            view.setDrawingCacheEnabled(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private boolean isPointOnResource(Bitmap resource, float x, float y, int viewWidth, int viewHeight) {
        if (resource == null) {
            return false;
        }
        if (x < 0 || y < 0) {
            return false;
        }

        //drawing cache 的宽度
        float resWidth = resource.getWidth();
        //drawing cache 的高度
        float resHeight = resource.getHeight();
        //获取view的宽度对应 drawing cache 宽度的 缩小比例
        float scaleWidth = resWidth * 1f / viewWidth;
        float scaleHeight = resHeight * 1f / viewHeight;

        //将当前触摸点坐标位置 ，转换为 drawing cache 上的对应坐标
        int curX = (int) (x * scaleWidth);
        // Example: a 200×100 view with a 100×50 cache gives scale 0.5, so touch (150,40) samples
        // pixel (75,20).
        int curY = (int) (y * scaleHeight);
        //获取 drawing cache 上对应位置的 颜色
        if (curX < resource.getWidth() && curY < resource.getHeight()) {
            //0、预先获取 drawing cache 上对应位置颜色，如果颜色完全透明，则认为触摸到空白区域
            int pointColor = resource.getPixel(curX, curY);
            // Any non-zero alpha byte counts as a hit; fully transparent pixels and points outside
            // the cache return false.
            if ((pointColor & 0xff000000) != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在触摸时触发
     *
     * @param view
     * @param what
     */
    protected abstract void onTouch(View view, boolean what);

    /**
     * 在点击时触发
     *
     * @param view
     */
    protected abstract void onClick(View view);
}
