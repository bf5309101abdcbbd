/*
 * Base for events that carry whether an action succeeded.
 */
package com.tool.cleaner.bean;

public class BaseEvent {
    public boolean isSuc;

    public BaseEvent(boolean isSuc) {
        this.isSuc = isSuc;
    }
}
