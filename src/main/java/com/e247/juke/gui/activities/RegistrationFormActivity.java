/*
 * Collects registration details. onCreate binds the fields, gives the terms text a
 * ToggleCheckListener and hands the button to RegistrationSubmitListener. validateForm checks the
 * input in a fixed order and stops at the first problem.
 */
package com.e247.juke.gui.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.e247.juke.R;

/** The registration form. */
public class RegistrationFormActivity extends BaseActivity {
    Button registerButton;
    EditText firstNameField;
    EditText lastNameField;
    EditText emailField;
    EditText passwordField;
    EditText confirmPasswordField;
    CheckBox termsCheckBox;
    View progressView;
    boolean registered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_form);
        firstNameField = (EditText) findViewById(R.id.firstNameField);
        lastNameField = (EditText) findViewById(R.id.lastNameField);
        emailField = (EditText) findViewById(R.id.emailField);
        passwordField = (EditText) findViewById(R.id.passwordField);
        confirmPasswordField = (EditText) findViewById(R.id.confirmPasswordField);
        termsCheckBox = (CheckBox) findViewById(R.id.termsCheckBox);
        progressView = findViewById(R.id.progressBar);
        registerButton = (Button) findViewById(R.id.registerButton);
        findViewById(R.id.termsText).setOnClickListener(new ToggleCheckListener(this));
        registerButton.setOnClickListener(new RegistrationSubmitListener(this));
    }

    /** True when the form may be sent; otherwise a notice names the first field that is wrong. */
    boolean validateForm(View view) {
        // Blanks are checked in this order, so the notice names the topmost blank field.
        EditText[] fields = {firstNameField, lastNameField, emailField, passwordField, confirmPasswordField};
        for (EditText field : fields) {
            // A field holding only spaces counts as empty, because the text is trimmed before its
            // length is checked.
            if (field.getText().toString().trim().length() == 0) {
                // The field's hint fills in the message, so each hint should name its field.
                notifier.show(getString(R.string.form_field_missing, field.getHint()));
                return false;
            }
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
            notifier.show(R.string.form_email_invalid);
            return false;
        }
        // Passwords are compared untrimmed, so a trailing space in only one of them makes them
        // differ.
        if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            notifier.show(R.string.form_passwords_differ);
            return false;
        }
        // The terms box is checked last, once every text check has passed.
        if (!termsCheckBox.isChecked()) {
            notifier.show(R.string.form_terms_missing);
            return false;
        }
        return true;
    }
}
