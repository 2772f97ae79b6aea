/*
 * Callback that passes on a message as a resource id; WelcomeActivity shows it as a notice.
 */
package com.e247.juke.gui;

public interface ActivationListener {
    void onMessage(int messageId);
}
