/*
 * Collects name, email, subject and message, then hands them to an email app that the user picks;
 * nothing is sent from here. sendEmail first requires a network connection and shows a long toast
 * when there is none. It then checks the four fields in order and stops at the first empty one.
 * Only when all four are filled does it build the body and open the chooser.
 */
package com.cyridex.yp.main.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyridex.yp.R;
import com.cyridex.yp.tools.Utils;

import java.io.IOException;

public class ContactUs extends AppCompatActivity {

    EditText email,subject,name,message;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_contactus);


        // The shared toolbar layout has a share button that this screen does not use, so it is
        // hidden.
        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name        = findViewById(R.id.contactus_name);
        email       = findViewById(R.id.contactus_email);
        subject     = findViewById(R.id.contactus_subject);
        message     = findViewById(R.id.contactus_message);

        findViewById(R.id.contactus_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendEmail();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    void sendEmail() throws IOException {
        if(Utils.isNetworkAvailable(ContactUs.this)) {

            // Only zero length counts as empty, so a field of spaces passes. When several fields
            // are empty, only the first in this order shows an error.
            if (name.getText().toString().length() == 0) {
                name.setError("يرجى ادخال اسمك");
            } else if (email.getText().toString().length() == 0) {
                email.setError("يرجى كتابه البريد الإلكتروني");
            } else if (subject.getText().toString().length() == 0) {
                subject.setError("يرجى كتابه رسالتك");
            } else if (message.getText().toString().length() == 0) {
                message.setError("يرجى كتابه رسالتك");
            } else {
                // The body uses br tags, which Html.fromHtml turns into line breaks. The subject
                // field goes to EXTRA_SUBJECT rather than into the body.
                String email_message = "الاسم الكامل: " + name.getText().toString() + "<br>" +
                        "البريد الإلكتروني: " + email.getText().toString() + "<br>" +
                        "الرساله: " + message.getText().toString()
                        ;
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
                Email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email_message));
                // The message/rfc822 type narrows the chooser to apps that handle email, and the
                // request code passed is 1.
                Email.setType("message/rfc822");
                startActivityForResult(Intent.createChooser(Email, "إرسال الإيميل بواسطة:"), 1);
            }
        }else Toast.makeText(getApplicationContext(),"يرجى التحقق من الإتصال بالإنترنت",Toast.LENGTH_LONG).show();
    }

}
