/*
 * Plays an SVGA animation loaded from a path, optionally as a queue of frame segments, each with a
 * repeat count. setResourcePath hands parsing to BBSVGAHelper through ThreadManager.run. The
 * completion callback installs the entity and steps to the start frame. The view registers itself
 * as its own SVGACallback, so onStep drives the segment logic: at each segment's endFrame it
 * repeats, takes the next SVGAData from mDataList, or stops and reports onFinished. mSVGAPath,
 * mVideoItem, isLoading and autoPlay are shared by these paths, and stop() clears the loaded
 * entity so the next setResourcePath parses again.
 */
package com.jalnoren.widgets.bbsvga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * <p>
 * SVGA View
 * </P>
 */
public class BBSVGAImageView extends SVGAImageView implements SVGACallback {
    public BBSVGAImageView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, null);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs);
        // By default frames are kept after detach and after stop; setAutoClear changes both.
        setClearsAfterDetached(false);
        setClearsAfterStop(false);
        // `this` is not a Callback, so this resolves to the superclass's SVGACallback overload and
        // library events arrive at onStep, onRepeat and onFinished below.
        setCallback(this);
    }

    private String mSVGAPath;
    private SVGAVideoEntity mVideoItem;
    private Callback mCallback;
    private boolean autoPlay = false;
    private boolean isFirstStart = true;//是否在SVGA第一次刚播放
    /**
     * Queue of pending segments; playNext removes from its front, so the caller's list shrinks as
     * playback advances.
     */
    private List<SVGAData> mDataList;
    /**
     * Segment now playing; null means the whole animation plays from frame 0 with no segment
     * logic.
     */
    private SVGAData mSVGAData;
    private boolean mAutoClear = false;
    /**
     * Set just before a parse starts and cleared in both parse callbacks.
     */
    private boolean isLoading = false;

    /**
     * 是否在播放结束的时候清理到内存数据，比较高频率使用的，建议设置false，普通使用的，建议设置true。
     */
    public void setAutoClear(boolean autoClear) {
        this.mAutoClear = autoClear;
        // mAutoClear is also passed negated to parseAndKeep on the next parse.
        setClearsAfterDetached(mAutoClear);
        setClearsAfterStop(mAutoClear);
    }

    /**
     * 设置回调。
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * 设置资源路径
     *
     * @param path url、assets目录下相对路径、sd下绝对路径
     */
    public void setResourcePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // While a parse is running every call returns here, even one with a different path, so
        // that path is dropped.
        if (isLoading) {
            return;
        }
        // The same path is already loaded, so it is not parsed again; playback restarts only when
        // autoPlay is set.
        if (mVideoItem != null && TextUtils.equals(mSVGAPath, path)) {
            if (autoPlay) {
                play();
            }
            return;
        }
        mVideoItem = null;
        mSVGAPath = path;
        // A new path makes the next arrival at frame 0 report isFirstStart as true.
        isFirstStart = true;
        isLoading = true;

        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                BBSVGAHelper.getInstance().parseAndKeep(path, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Cleared before the path check so that a discarded result still unblocks
                        // later loads.
                        isLoading = false;
                        // If mSVGAPath changed during the parse (for example stop() set it to
                        // null), the result is ignored.
                        if (!TextUtils.equals(path, mSVGAPath)) {
                            return;
                        }
                        videoItem.setAntiAlias(true);
                        setVideoItem(videoItem);
                        mVideoItem = videoItem;
                        // stepToFrame(frame, true) jumps and plays; with false it shows frame 0
                        // without playing.
                        if (autoPlay) {
                            if (mSVGAData != null) {
                                stepToFrame(mSVGAData.startFrame, true);
                            } else {
                                stepToFrame(0, true);
                            }
                        } else {
                            stepToFrame(0, false);
                        }
                    }

                    @Override
                    public void onError() {
                        isLoading = false;
                        if (!TextUtils.equals(path, mSVGAPath)) {
                            return;
                        }
                        mVideoItem = null;
                    }
                }, !mAutoClear);
            }
        });
    }

    /**
     * 设置资源路径
     *
     * @param path      url、assets目录下相对路径、sd下绝对路径
     * @param autoStart 是否自启动，和play方法具有相同功能。
     */
    public void setResourcePath(String path, boolean autoStart) {
        // Stored before the call so that both the cached-path branch and the parse callback see
        // it.
        this.autoPlay = autoStart;
        setResourcePath(path);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stop() drops the entity and the path, so a reattached view shows nothing until a path is
        // set again.
        stop();
    }

    /**
     * SVGA 播放结束循环一次以后暂停,继续播放下个SVGA
     */
    public void setCurrentStep(String type) {
        // Setting repeatTimes to 1 makes the next arrival at endFrame count down to 0 and advance
        // to the next segment. A segment at -1 (endless) is ended this way too; one already at 0
        // is left alone.
        if (mSVGAData != null && mSVGAData.repeatTimes != 0) {
            mSVGAData.repeatTimes = 1;
        }
    }

    /**SVGA 当前播放的这一步结束,继续播放下个SVGA*/
    public void finishCurrentStep(){
        if (mSVGAData != null && mSVGAData.repeatTimes != 0) {
            mSVGAData.repeatTimes = 1;
        }
    }


    /**
     * Example: for a list [A, B], playNext takes A, leaving [B]. setResourcePath then starts from
     * A.startFrame once the path is loaded.
     */
    public void playList(String path, List<SVGAData> paramsDataList) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Lists are compared by reference, so passing the same list instance again does not
        // restart the queue.
        if (mDataList != paramsDataList) {
            mSVGAData = null;
            mDataList = paramsDataList;
            playNext();
        }
        setResourcePath(path, true);
    }


    public void playList(List<SVGAData> paramsDataList) {
        // After stop() mSVGAPath is null, so this returns at the empty-path check.
        playList(mSVGAPath, paramsDataList);
    }


    private boolean playNext() {
        // The current segment still has repeats left, so it stays current.
        if (mSVGAData != null && mSVGAData.repeatTimes != 0) {
            return false;
        }
        if (mDataList != null && mDataList.size() != 0) {
            mSVGAData = mDataList.remove(0);
            play();
            return true;
        } else {
            mSVGAData = null;
            return false;
        }
    }

    private void start() {
        if (mVideoItem == null) {
            return;
        }
        super.startAnimation();
    }

    public void play(String path) {
        setResourcePath(path, true);
    }

    public void play() {
        // Nothing is loaded yet; autoPlay stays unchanged, so a later load does not start by
        // itself because of this call.
        if (mVideoItem == null) {
            return;
        }
        autoPlay = true;
        if (mSVGAData != null) {
            stepToFrame(mSVGAData.startFrame, true);
        } else {
            start();
        }
    }

    public void rePlay() {
        if (mVideoItem == null) {
            return;
        }
        autoPlay = true;
        if (mSVGAData != null) {
            stepToFrame(mSVGAData.startFrame, true);
        } else {
            // Unlike play(), which calls startAnimation without a segment, this always jumps back
            // to frame 0.
            stepToFrame(0, true);
        }
    }

    public void pause() {
        autoPlay = false;
        super.pauseAnimation();
    }

    public void stop() {
        autoPlay = false;
        super.stopAnimation();
        // Clearing both makes setResourcePath treat any path as new and parse it again.
        mVideoItem = null;
        mSVGAPath = null;
    }

    @Override
    public void onFinished() {
        if (mCallback != null) {
            mCallback.onFinished();
        }
    }

    @Override
    public void onRepeat() {
        if (mCallback != null) {
            mCallback.onRepeat();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (mSVGAData != null) {
            // onStepStart fires each time playback reaches the segment's start frame, and
            // isFirstStart is true only the first time.
            if (frame == mSVGAData.startFrame) {
                if (mCallback != null) {
                    mCallback.onStepStart(mSVGAData, mSVGAData.isFirstStart);
                }
                mSVGAData.isFirstStart = false;
            }
        } else {
            if (frame == 0) {
                if (mCallback != null) {
                    mCallback.onStepStart(null, isFirstStart);
                }
                isFirstStart = false;
            }
        }
        if (mSVGAData == null) {
            return;
        }
        // With endFrame -1 the segment never ends by frame number, and none of the repeat logic
        // below runs.
        if (frame >= mSVGAData.endFrame &&
                mSVGAData.endFrame != -1) {
            // repeatTimes -1 repeats forever; each pass reports onStepRepeat and jumps back to
            // startFrame.
            if (mSVGAData.repeatTimes == -1) {
                if (mCallback != null) {
                    mCallback.onStepRepeat(mSVGAData);
                }
                play();
                return;
            }
            // Example: startFrame 10, endFrame 30, repeatTimes 2. The first arrival at 30 leaves
            // 1, so it repeats from 10. The second leaves 0, so onStepFinished fires and playNext
            // runs.
            mSVGAData.repeatTimes--;
            if (mSVGAData.repeatTimes <= 0) {
                mSVGAData.repeatTimes = 0;
                if (mCallback != null) {
                    mCallback.onStepFinished(mSVGAData);
                }
                // When the queue is empty, playNext sets mSVGAData to null and returns false, so
                // playback stops and onFinished is reported.
                if (!playNext()) {
                    stop();
                    if (mCallback != null) {
                        mCallback.onFinished();
                    }
                }
            } else {
                if (mCallback != null) {
                    mCallback.onStepRepeat(mSVGAData);
                }
                play();
            }
        }
    }

    public static abstract class Callback {
        /**
         * 某个分段开始播放。
         */
        public void onStepStart(SVGAData svgaData, boolean isFirstStart) {
        }

        /**
         * 某个分段结束播放。
         */
        public void onStepFinished(SVGAData svgaData) {
        }

        /**
         * 某个分段开始重复播放。
         */
        public void onStepRepeat(SVGAData svgaData) {
        }

        /**
         * 所有操作播放完成，包括循环播放结束。
         */
        public void onFinished() {
        }

        /**
         * 动画重复播放一次。
         */
        public abstract void onRepeat();
    }

}
