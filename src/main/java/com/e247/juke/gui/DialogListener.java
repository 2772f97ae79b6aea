/*
 * Receives the user's answer to a DialogHelper dialog: the positive or the negative button.
 */
package com.e247.juke.gui;

public interface DialogListener {
    void onPositive();

    void onNegative();
}
