/*
 * Wraps a single boolean so it can be posted as an event.
 */
package com.jalnoren.plugin.parentcenter.event;

public class FlagEvent {

    public boolean flag;

    public FlagEvent(boolean flag){
        this.flag=flag;
    }

}
