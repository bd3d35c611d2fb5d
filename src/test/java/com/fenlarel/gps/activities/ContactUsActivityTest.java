/*
 * Drives the contact screen under Robolectric and checks that each entry point and button starts
 * the expected intent, or shows a toast when no app can take it. fill builds a new activity on
 * each call, types the given values into the form fields in order and submits, so contact always
 * holds the newest screen. click acts on that field, so a test must call fill or build contact
 * before clicking. started takes the next started activity from the application's queue, so each
 * call both reads and drains it. The first test reaches the screen from the main menu and from the
 * expired-devices popup; the others cover the form, dialer, mail and social links, and the rule
 * that only the first empty field is flagged.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42 Contact us: its entries (menu, expired popup), dialer, mail, the WhatsApp form and the social pages. */
public class ContactUsActivityTest extends JobTestBase {

    /**
     * Form fields in validation order; fill writes values[i] into FIELDS[i], so passing fewer
     * values leaves the trailing fields empty.
     */
    private static final int[] FIELDS = {R.id.name_support_edit_text, R.id.phone_support_edit_text,
            R.id.email_support_edit_text, R.id.problem_support_edit_text};

    /**
     * Set by fill or directly by a test; click reads it, so it must be set before any click.
     */
    private ContactUsActivity contact;

    /** The next activity the app started, from an activity or from the application. */
    private static Intent started() {
        // Each call removes the intent it returns, so a second call gives the next one, or null
        // when none is left.
        return shadowOf(Application.getApp()).getNextStartedActivity();
    }

    private void click(int id) {
        contact.findViewById(id).performClick();
    }

    private void fill(String... values) {
        contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        for (int i = 0; i < values.length; i++) ((EditText) contact.findViewById(FIELDS[i])).setText(values[i]);
        click(R.id.submit_support_btn);
    }

    @Test
    public void mainMenuAndExpiredPopupOpenContactUs() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // Drains the intent the login screen started, so later checks see only the intents these
        // steps start.
        started();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.contact_us);
        // peekNextStartedActivity reads the intent without removing it from the queue.
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        Dialog[] expired = new Dialog[1];
        // The expired popup appears only after the fleet loads in the background, so the loop
        // keeps checking every shown dialog for one that is still showing and has the expired
        // header, since other dialogs may also be up.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView header = d.findViewById(R.id.popup_header_text_view);
                if (d.isShowing() && header.getText().toString().equals(main.getString(R.string.expired_devices_dialog_header))) expired[0] = d;
            }
            return expired[0] != null;
        });
        assertTrue(((TextView) expired[0].findViewById(R.id.popup_content_text_view)).getText().toString().contains("DL03 Bike Courier"));
        // Drains the menu's intent so the next peek can only see the one the popup's button
        // starts.
        started();
        expired[0].findViewById(R.id.popup_bottom_button).performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesAndFormStartTheirIntents() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        started();
        // Request count taken before any action; the last assertion compares against it to show
        // that none of these steps calls the server.
        int requests = server.fleet().requests.size();
        // The problem text holds '#', '&' and '%', which must survive URL encoding;
        // getQueryParameter decodes them back for the comparison.
        fill("Ravi", "9811111111", "ravi@example.com", "Ticket #12 & 50% of trips lost");
        Intent form = started();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("910000000001", form.getData().getQueryParameter("phone"));
        // The message puts each form field on its own line after the greeting, with the logged-in
        // user id between the email and the problem.
        assertEquals("Hello, \nName : Ravi\nPhone : 9811111111\nEmail : ravi@example.com"
                + "\nUser Id : " + FLEET_USER + "\nProblem : Ticket #12 & 50% of trips lost", form.getData().getQueryParameter("text"));

        click(R.id.phone_text);
        assertEquals("tel:910000000001", started().getDataString());
        click(R.id.phone_text_2);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:910000000002", dial.getDataString());
        // This entry uses SENDTO with a bare mailto: and puts the recipient in EXTRA_EMAIL instead
        // of the URI.
        click(R.id.email_text_2);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"help@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(R.id.whatsapp_btn);
        // The button outside the form opens the same chat, with only the greeting and user id at
        // the start of the text.
        assertTrue(started().getData().getQueryParameter("text").startsWith("Hello, \nUser Id : " + FLEET_USER));
        click(R.id.facebook_btn);
        assertEquals("https://www.facebook.com/ExampleCompany", started().getDataString());
        click(R.id.twitter_btn);
        assertEquals("https://twitter.com/ExampleCompany?lang=en", started().getDataString());
        click(R.id.insta_btn);
        assertEquals("https://www.instagram.com/examplecompany/", started().getDataString());
        assertEquals(requests, server.fleet().requests.size());
    }

    @Test
    public void mailWithoutMailAppShowsToast() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the mail entry must fall back to the toast and record no intent.
        shadowOf(Application.getApp()).checkActivities(true);
        contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        click(R.id.email_text);
        assertEquals(contact.getString(R.string.no_email_client_installed), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** Only the first empty field, in form order, is flagged, and nothing is sent. */
    @Test
    public void formFlagsTheFirstEmptyField() {
        // Three values for four fields: fill(copyOf(values, filled)) leaves field number filled as
        // the first empty one. For example, filled = 2 writes name and phone, so email gets the
        // error while problem, also empty, gets none.
        String[] values = {"Ravi", "9811111111", "ravi@example.com"};
        for (int filled = 0; filled < FIELDS.length; filled++) {
            fill(Arrays.copyOf(values, filled));
            for (int i = 0; i < FIELDS.length; i++) {
                CharSequence error = ((EditText) contact.findViewById(FIELDS[i])).getError();
                // getError returns a CharSequence, so it is turned into a String before
                // comparison, with null kept for fields that have no error.
                assertEquals(i == filled ? contact.getString(R.string.error_field_required) : null, error == null ? null : error.toString());
            }
            // A failed validation starts nothing, so the queue is empty.
            assertNull(started());
        }
    }
}
