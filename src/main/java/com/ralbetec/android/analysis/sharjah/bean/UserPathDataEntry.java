/*
 * Holds one page-to-page jump as a pair of PagePathDataEntry values, a source and a target, with
 * only accessors and a debug string.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * UserPathDataEntry 路径跳转
 */
public class UserPathDataEntry {
    /**
     * 源页面
     */
    private PagePathDataEntry Source;
    /**
     * 目标页面
     */
    private PagePathDataEntry Target;

    public PagePathDataEntry getSource() {
        return Source;
    }

    public void setSource(PagePathDataEntry source) {
        Source = source;
    }

    public PagePathDataEntry getTarget() {
        return Target;
    }

    public void setTarget(PagePathDataEntry target) {
        Target = target;
    }

    @Override
    public String toString() {
        // The concatenation calls each page entry's own toString and prints null for a side that
        // was never set.
        return "UserPathDataEntry{" +
                "Source=" + Source +
                ", Target=" + Target +
                '}';
    }
}
