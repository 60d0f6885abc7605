/*
 * Support screen. start packs the address, the categories and the body footer into intent extras,
 * and onCreate reads them back and wires up a category spinner, a message field and a send button.
 * Both the button and the keyboard Send action call sendMessage, which checks the message length
 * and hands the typed text plus the footer to Mailer.
 */
package com.belberio.android.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class SupportActivity extends android.support.v7.app.AppCompatActivity {
    protected EditText messageField;
    protected Spinner categorySpinner;
    protected Button sendButton;
    protected ArrayAdapter<String> adapter;

    protected String email;
    protected String extraInformation;

    public static void start(Context context, String email, String[] categories, String extraInformation) {
        Intent intent = new Intent(context, SupportActivity.class);
        // These keys must match the ones onCreate checks and reads; if any of the three is
        // missing, onCreate throws.
        intent.putExtra("SupportActivity.Extras.EXTRA_CATEGORIES", categories);
        intent.putExtra("SupportActivity.Extras.EXTRA_EMAIL", email);
        intent.putExtra("SupportActivity.Extras.EXTRA_BODY_EXTRA_INFORMATION", extraInformation);

        // if application context, create new task for starting new activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SupportLayouts.support_lib_activity_support);

        Intent intent = getIntent();
        // All three extras are required, so launching this activity with a plain intent instead of
        // start fails during onCreate.
        if (!intent.hasExtra("SupportActivity.Extras.EXTRA_CATEGORIES")
                || !intent.hasExtra("SupportActivity.Extras.EXTRA_EMAIL")
                || !intent.hasExtra("SupportActivity.Extras.EXTRA_BODY_EXTRA_INFORMATION")) {
            throw new IllegalArgumentException("No categories were found. Please use SupportActivity#start(Context, String, String[], String)");
        } else {
            String[] categories = intent.getStringArrayExtra("SupportActivity.Extras.EXTRA_CATEGORIES");
            this.email = intent.getStringExtra("SupportActivity.Extras.EXTRA_EMAIL");
            this.extraInformation = intent.getStringExtra("SupportActivity.Extras.EXTRA_BODY_EXTRA_INFORMATION");

            // setContentView must run first; the ids must name a Spinner, an EditText and a Button
            // in that layout, or the casts or the listener setup below fail.
            this.categorySpinner = (Spinner) findViewById(SupportIds.activity_support_spinner);
            this.messageField = (EditText) findViewById(SupportIds.activity_support_edit_text);
            this.sendButton = (Button) findViewById(SupportIds.activity_support_btn_send);

            this.messageField.setOnEditorActionListener(new EditorActionHandler(this));
            this.sendButton.setOnClickListener(new ClickHandler(this));

            // The spinner lists the categories in the order given, and its selected item becomes
            // the mail category.
            this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
            this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.categorySpinner.setAdapter(adapter);
        }
    }

    protected void sendMessage() {
        String body = this.messageField.getText().toString();

        // Text shorter than 10 characters, for example "help me" with 7, only shows a toast, and
        // nothing is mailed.
        if (TextUtils.isEmpty(body) || body.length() < 10) {
            Toast.makeText(this, SupportConstants.activity_support_error_message_too_short, Toast.LENGTH_SHORT).show();
        } else {
            String category = (String) this.categorySpinner.getSelectedItem();
            // When the activity is started through FeedbackBuilder, the footer's leading newlines
            // separate it from the typed text.
            String message = body + this.extraInformation;

            // Passing the activity as the context means Mailer does not add the new-task flag.
            Mailer.sendEmail(this, this.email, category, message);
        }
    }
}
