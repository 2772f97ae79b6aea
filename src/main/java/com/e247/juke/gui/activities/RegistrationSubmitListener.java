/*
 * Submits the registration form once its fields pass validateForm. The register button is disabled
 * before a RegistrationTask starts with the form values, the terms checkbox and the activity's
 * progress view. RegistrationTask enables the button again on completion, which keeps further taps
 * from starting another registration in the meantime.
 */
package com.e247.juke.gui.activities;

import android.view.View;

class RegistrationSubmitListener implements View.OnClickListener {

    final RegistrationFormActivity activity;

    RegistrationSubmitListener(RegistrationFormActivity registrationFormActivity) {
        this.activity = registrationFormActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.validateForm(null)) {
            this.activity.registerButton.setEnabled(false);
            new RegistrationTask(this,
                    this.activity.lastNameField.getText().toString(),
                    this.activity.firstNameField.getText().toString(),
                    this.activity.emailField.getText().toString(),
                    this.activity.passwordField.getText().toString(),
                    this.activity.confirmPasswordField.getText().toString(),
                    this.activity.termsCheckBox.isChecked()).start(this.activity.progressView);
        }
    }
}
