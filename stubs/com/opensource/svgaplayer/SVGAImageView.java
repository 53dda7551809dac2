// Stand-in for SVGAPlayer (not in the registry): the animation view is a plain ImageView that
// shows no animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void startAnimation() {
    }
}
