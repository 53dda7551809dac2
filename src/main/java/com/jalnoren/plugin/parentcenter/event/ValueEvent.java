/*
 * Wraps a single int so it can be posted as an event.
 */
package com.jalnoren.plugin.parentcenter.event;

public class ValueEvent {

    public int value;

    public ValueEvent(int value){
        this.value=value;
    }

}
