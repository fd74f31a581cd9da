/*
 * Contract with one no-argument, no-result method, update, for implementers.
 */
package com.evsatix.interfaces;

public interface Updatable {
    public void update();
}
