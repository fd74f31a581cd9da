/*
 * Single contract method for switching a drawer on or off by boolean.
 */
package com.evsatix.interfaces;

public interface DrawerLocker {

    public void setDrawerEnabled(boolean enabled);
}
