/*
 * Drives the contact form and the other-apps list, two library screens, the way a user reaches
 * them: through the main screen's menu. The contact tests fill the form and then read either the
 * email chooser it starts or the toast it shows. The other-apps tests let the list ask the local
 * ApiServer and wait on the main looper for the answer or the error. Each test begins with
 * Host.fresh before the main screen is opened.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.libs.Activity.ContactUs;
import com.lanlenor.libs.Activity.OtherApp;
import com.lanlenor.libs.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    /** Opens a screen from the main screen's menu, which hands it its colours first. */
    private <T extends Activity> T openFromMenu(int item, Class<T> screen) throws Exception {
        Host.fresh();
        MainActivity main = Host.mainScreen();
        shadowOf(main).clickMenuItem(item);
        // The started intent is reused to build the screen, so whatever the menu put into it
        // reaches onCreate; the class check fails early if the menu item opens a different screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void fill(ContactUs contact, String email) {
        ((EditText) contact.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) contact.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) contact.findViewById(R.id.edtMobile)).setText("5550100");
        ((EditText) contact.findViewById(R.id.edtMessage)).setText("The map is blank");
        // The send button is pressed inside the helper, so each test only reads what the form did
        // with the given email.
        contact.findViewById(R.id.btnlayout).performClick();
    }

    @Test
    public void contactUsSendsTheFormByEmail() throws Exception {
        ContactUs contact = openFromMenu(R.id.menu_contact_us, ContactUs.class);
        fill(contact, "ann@example.com");
        // A valid form opens a chooser wrapping the send intent, so the email itself is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@company.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Contact Us : Cycling", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start of the body is checked; anything after the message line is left
        // unchecked.
        assertTrue(body, body.startsWith("Name   : Ann\nEmail : ann@example.com\nMobile : 5550100\nMessage: The map is blank"));
    }

    @Test
    public void contactUsRefusesAnEmptyEmail() throws Exception {
        ContactUs contact = openFromMenu(R.id.menu_contact_us, ContactUs.class);
        fill(contact, "");
        // An empty email stops the form before any intent is started, and the toast text is
        // matched exactly as the screen spells it.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals("Plese Fill Value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsWhoseRequestFailsStayEmpty() throws Exception {
        Host.fresh();
        MainActivity main = Host.mainScreen();
        shadowOf(main).clickMenuItem(R.id.menu_more_apps);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The URL is replaced after the menu click and before OtherApp is built, so its request
        // goes to a path the local server does not serve.
        Utils.Companion.setMoreAppUrl("http://127.0.0.1:" + ApiServer.PORT + "/apps/missing.json");
        OtherApp apps = Robolectric.buildActivity(OtherApp.class, intent).setup().get();
        // The error comes from a background request, so the loop advances the main looper in 200
        // ms steps and sleeps briefly in real time, giving up after ten seconds of wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Api shows the error a second late
            Thread.sleep(20);
        }
        assertEquals("Unknown request /apps/missing.json", ShadowToast.getTextOfLatestToast());
        // A failed request leaves the list with no adapter at all rather than an empty one.
        assertNull(((ListView) apps.findViewById(R.id.lvOtherApps)).getAdapter());
    }

    @Test
    public void moreAppsListsTheServersAppsAndOpensOne() throws Exception {
        OtherApp apps = openFromMenu(R.id.menu_more_apps, OtherApp.class);
        ListView list = apps.findViewById(R.id.lvOtherApps);
        // The adapter is only set once the server's reply arrives, hence the wait.
        Host.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // populateItems lays out the rows so getChildAt returns views whose names can be read.
        shadowOf(list).populateItems();
        assertEquals("Walking Tracker", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Water Reminder", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // Clicking the second row opens that app's store page, built from its package name.
        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.lanlenor.water", view.getDataString());
    }
}
