// Stand-in for SVGAPlayer (not in the registry): no SVGA animation is decoded, so every parse
// reports onError and the callers keep their static views.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }
}
