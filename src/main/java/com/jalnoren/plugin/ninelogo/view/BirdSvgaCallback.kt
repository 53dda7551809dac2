package com.jalnoren.plugin.ninelogo.view

import com.jalnoren.plugin.ninelogo.databinding.NineLogoVerticalActivityBinding
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 竖版推荐墙的小鸟动画：解析完成后播放
 */
class BirdSvgaCallback(private val binding: NineLogoVerticalActivityBinding) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        binding.svgaBird.setVideoItem(videoItem)
        binding.svgaBird.startAnimation()
    }

    override fun onError() {
    }
}
