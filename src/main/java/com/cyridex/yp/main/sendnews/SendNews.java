/*
 * Lets the user write to a fixed address. The send button first checks for a network, then
 * requires name, subject and message to be non-empty, and hands the result to an email app through
 * an ACTION_SEND chooser. The shared toolbar's share button is hidden here, and its back button
 * finishes the activity.
 */
package com.cyridex.yp.main.sendnews;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyridex.yp.R;
import com.cyridex.yp.tools.Utils;

import java.io.IOException;

public class SendNews extends AppCompatActivity {

    EditText name,subject,message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_sendnews);

        findViewById(R.id.tb_details_share).setVisibility(View.GONE);

        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        name = findViewById(R.id.contactus_name);
        subject = findViewById(R.id.contactus_subject);
        message = findViewById(R.id.contactus_message);
        findViewById(R.id.contactus_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sendEmail();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    void sendEmail() throws IOException
    {
        // Without a network only a toast is shown, so the fields are not checked at all.
        if(Utils.isNetworkAvailable(this)) {

            // Only the first empty field, in the order name, subject, message, gets an error per
            // tap. A field holding only spaces has length above zero and passes.
            if (name.getText().toString().length() == 0) {
                name.setError("يرجى ادخال اسمك");
            } else if (subject.getText().toString().length() == 0) {
                subject.setError("يرجى كتابه رسالتك");
            } else if (message.getText().toString().length() == 0) {
                message.setError("يرجى كتابه رسالتك");
            } else {

                // The subject travels separately as EXTRA_SUBJECT, so the body holds just the name
                // and the message, joined by a <br> tag.
                String email_message = "الاسم الكامل: " + name.getText().toString() + "<br>" + "الرساله: " + message.getText().toString();
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@news.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
                // Html.fromHtml turns the <br> into a line break, and any markup typed into the
                // fields is parsed the same way.
                Email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email_message));
                Email.setType("message/rfc822");
                startActivityForResult(Intent.createChooser(Email, "Serhildan"), 1);

            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "يرجى التحقق من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
        }

    }


}
