package com.cyridex.yp.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.contactus.ContactUs;
import com.cyridex.yp.main.sendnews.SendNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The send-news and contact-us forms: the first empty field's error, no network, the email. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void host() {
        Host.start();
    }

    /** Fills the fields one by one in order; each send before the last names the next empty field. */
    private static Intent fillAndSend(Activity form, int[] fields, String[] values) {
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.contactus_send).performClick();
            for (int j = 0; j < fields.length; j++) {
                EditText field = form.findViewById(fields[j]);
                assertEquals(j == i, field.getError() != null);
                field.setError(null);
            }
            assertNull(Ui.next());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.contactus_send).performClick();
        Intent chooser = Ui.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        return email;
    }

    private static void noNetworkOnlyToasts(Activity form) {
        Ui.network(false);
        form.findViewById(R.id.contactus_send).performClick();
        assertEquals("يرجى التحقق من الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
        assertNull(((EditText) form.findViewById(R.id.contactus_name)).getError());
        assertNull(Ui.next());
    }

    @Test
    public void sendNews() {
        SendNews form = Robolectric.buildActivity(SendNews.class).setup().get();
        Intent email = fillAndSend(form, new int[]{R.id.contactus_name, R.id.contactus_subject, R.id.contactus_message},
                new String[]{"علي", "خبر عاجل", "نص الخبر"});
        assertArrayEquals(new String[]{"contact@news.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("خبر عاجل", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("الاسم الكامل: علي\nالرساله: نص الخبر", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        noNetworkOnlyToasts(Robolectric.buildActivity(SendNews.class).setup().get());
    }

    @Test
    public void contactUs() {
        ContactUs form = Robolectric.buildActivity(ContactUs.class).setup().get();
        Intent email = fillAndSend(form, new int[]{R.id.contactus_name, R.id.contactus_email, R.id.contactus_subject, R.id.contactus_message},
                new String[]{"علي", "ali@example.org", "سؤال", "مرحبا"});
        assertArrayEquals(new String[]{"contact@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("سؤال", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("الاسم الكامل: علي\nالبريد الإلكتروني: ali@example.org\nالرساله: مرحبا",
                email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        noNetworkOnlyToasts(Robolectric.buildActivity(ContactUs.class).setup().get());
    }
}
