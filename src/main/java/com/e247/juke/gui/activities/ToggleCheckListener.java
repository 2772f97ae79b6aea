/*
 * Flips the terms checkbox on the registration form when the attached view is clicked, so that
 * view works as a second way to check or uncheck the terms.
 */
package com.e247.juke.gui.activities;

import android.view.View;

class ToggleCheckListener implements View.OnClickListener {

    final RegistrationFormActivity activity;

    ToggleCheckListener(RegistrationFormActivity registrationFormActivity) {
        this.activity = registrationFormActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.termsCheckBox.setChecked(!this.activity.termsCheckBox.isChecked());
    }
}
