/*
 * Carries an ad id; AdVideoDialog shows its replay layout when the id matches.
 */
package com.jalnoren.plugin.parentcenter.event;

public class AdIdEvent {

    public String adId;

    public AdIdEvent(String adId) {
        this.adId = adId;
    }

}
