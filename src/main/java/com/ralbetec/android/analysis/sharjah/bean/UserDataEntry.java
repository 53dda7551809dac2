/*
 * Pairs two DataArgsEntry values, Source and Target, each null until set.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class UserDataEntry {

    private DataArgsEntry Source;

    private DataArgsEntry Target;

    public DataArgsEntry getSource() {
        return Source;
    }

    public void setSource(DataArgsEntry source) {
        Source = source;
    }

    public DataArgsEntry getTarget() {
        return Target;
    }

    public void setTarget(DataArgsEntry target) {
        Target = target;
    }

    /**
     * Relies on DataArgsEntry's own toString for each side and prints null for an unset one.
     */
    @Override
    public String toString() {
        return "UserDataEntry{" +
                "Source=" + Source +
                ", Target=" + Target +
                '}';
    }
}
