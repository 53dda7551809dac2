/*
 * Carries one string, PushPlanID, which is null until its setter is called.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class PushClickEntry {
    private String PushPlanID;

    public String getPushPlanID() {
        return PushPlanID;
    }

    public void setPushPlanID(String pushPlanID) {
        PushPlanID = pushPlanID;
    }
}
