/*
 * Describes one segment of an SVGA animation: a frame range and a repeat count. BBSVGAImageView
 * reads these fields and changes repeatTimes and isFirstStart while playing.
 */
package com.jalnoren.widgets.bbsvga;

/**
 * <p>
 * SVGA 数据类
 * </P>
 */
public class SVGAData {
    public String name;//SVGA名称
    public int startFrame;//SVGA开始帧数
    public int endFrame;//SVGA结束帧数
    public int repeatTimes = 1;//SVGA重复播放次数
    boolean isFirstStart = true;//是否在SVGA第一次刚播放

    public SVGAData(String name, int startFrame, int endFrame, int repeatTimes) {
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.repeatTimes = repeatTimes;
    }
}
