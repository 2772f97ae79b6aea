/*
 * Single callback, called by FrontpageRegistrar whenever connectivity changes.
 */
package com.e247.juke.listeners;

public interface FrontpageListener {
    void onConnectionChanged();
}
