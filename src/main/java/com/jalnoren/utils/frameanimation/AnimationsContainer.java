package com.jalnoren.utils.frameanimation;

import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * 帧动画：帧来自 drawable 数组资源
 */
public class AnimationsContainer {

    public static FramesSequenceAnimation createAnim(ImageView imageView, int arrayRes, int fps) {
        TypedArray array = imageView.getResources().obtainTypedArray(arrayRes);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return new FramesSequenceAnimation(imageView, frames, fps);
    }
}
