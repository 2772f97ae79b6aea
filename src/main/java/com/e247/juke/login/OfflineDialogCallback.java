/*
 * Answers the offline-expired dialog: the positive button returns to the login screen through
 * ApplicationController, and the negative button exits the app.
 */
package com.e247.juke.login;

import com.e247.juke.ApplicationController;
import com.e247.juke.gui.DialogListener;

class OfflineDialogCallback implements DialogListener {
    final OfflineLoginHelper owner;

    OfflineDialogCallback(OfflineLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        ApplicationController.getInstance().showLogin();
    }

    @Override
    public void onNegative() {
        ApplicationController.getInstance().exitApp();
    }
}
