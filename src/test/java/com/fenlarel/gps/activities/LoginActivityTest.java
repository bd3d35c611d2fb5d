/*
 * Tests the login screen against the fleet server. open builds a fresh LoginActivity each time and
 * signIn fills the two fields and taps the sign-in button. waitForForm waits for the form to come
 * back after a failed attempt, and error reads a field's error text. The tests cover each account
 * on each server, the remembered server choice, validation before any request, a wrong password, a
 * refused connection and the screen's links.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2 log in and J3 the login screen's links, through the real login screen and the stand-in server. */
public class LoginActivityTest extends JobTestBase {

    /**
     * Replaced by each call to open, so helpers always act on the newest screen.
     */
    private LoginActivity login;

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    private void waitForForm() {
        // A visible form with the progress view gone means the request has ended and the screen
        // handed control back.
        waitFor(() -> login.findViewById(R.id.email_login_form).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
    }

    private String error(int field) {
        // Null when the field has no error set.
        CharSequence e = ((EditText) login.findViewById(field)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void logsInAsEachUserOnEitherServer() {
        // Each account is tried on both hosts. The host string chooses the radio button and is
        // also the prefix of the recorded requests and of the session keys.
        String[][] cases = {{FLEET_USER, FLEET_PASSWORD, "server-a.example"}, {VIEWER_USER, VIEWER_PASSWORD, "server-b.example"},
                {VIEWER_USER, VIEWER_PASSWORD, "server-a.example"}, {FLEET_USER, FLEET_PASSWORD, "server-b.example"}};
        for (String[] c : cases) {
            open();
            login.findViewById(c[2].startsWith("server-a") ? R.id.server1RadioButton : R.id.server2RadioButton).performClick();
            signIn(c[0], c[1]);
            // A successful login finishes the screen after starting the main screen.
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("LOGIN_OK", ShadowToast.getTextOfLatestToast());
            LoginSettings settings = new LoginSettings(login);
            // The session id comes from the cookies stored at login.
            String sid = settings.getCookie_var().get("PHPSESSID");
            // The server keys sessions by "host|sessionId". Finding the user's id under this key
            // shows the stored cookie belongs to that user on that host.
            assertEquals(server.fleet().userByName(c[0]).get("id"), server.fleet().sessions.get(c[2] + "|" + sid));
            assertEquals(c[0], settings.getEMAIL());
            assertEquals("true", new MainPrefs(login, MainPrefs.MAIN_PREFS).getData(MainPrefs.IS_LOGGED_IN));
        }
        ArrayList<String> logins = new ArrayList<>(server.fleet().requests);
        // Keeps only the login posts. There must be four, in case order, each sent to its case's
        // host.
        logins.removeIf(r -> !r.endsWith("POST /func/fn_connect.php login"));
        assertEquals(4, logins.size());
        for (int i = 0; i < 4; i++) assertTrue(logins.get(i).startsWith(cases[i][2] + " "));
    }

    /** The radio shows the server requests go to: Server 1 by default, then the one last chosen. */
    @Test
    public void serverRadioShowsTheServerInUse() {
        open();
        // Server 1 is checked by default.
        assertTrue(((RadioButton) login.findViewById(R.id.server1RadioButton)).isChecked());
        assertFalse(((RadioButton) login.findViewById(R.id.server2RadioButton)).isChecked());
        signIn(FLEET_USER, FLEET_PASSWORD);
        waitFor(login::isFinishing);
        assertTrue(server.fleet().requests.contains("server-a.example POST /func/fn_connect.php login"));
        open();
        // The choice is remembered even though this screen never signs in, so the next screen
        // opens with Server 2 checked.
        login.findViewById(R.id.server2RadioButton).performClick();
        open();
        assertTrue(((RadioButton) login.findViewById(R.id.server2RadioButton)).isChecked());
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() {
        open();
        signIn("", "");
        // Both fields are validated on the same tap: an empty email gets the required-field error
        // and an empty password the invalid-password error.
        assertEquals(login.getString(R.string.error_field_required), error(R.id.email));
        assertEquals(login.getString(R.string.error_invalid_password), error(R.id.password));
        open();
        signIn(FLEET_USER, "");
        assertNull(error(R.id.email));
        assertEquals(login.getString(R.string.error_invalid_password), error(R.id.password));
        open();
        signIn("", FLEET_PASSWORD);
        assertEquals(login.getString(R.string.error_field_required), error(R.id.email));
        assertNull(error(R.id.password));
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_login_form).getVisibility());
        // Validation happens before any request, so the server saw nothing.
        assertTrue(server.fleet().requests.isEmpty());
    }

    @Test
    public void wrongPasswordShowsCheckDetails() {
        open();
        signIn(FLEET_USER, "wrong");
        waitForForm();
        // A rejected password shows the check-details error and stores nothing. The email stays at
        // its "not_set" value and the logged-in flag stays empty.
        assertEquals(login.getString(R.string.check_details), error(R.id.password));
        assertFalse(login.isFinishing());
        assertEquals("not_set", new LoginSettings(login).getEMAIL());
        assertEquals("", new MainPrefs(login, MainPrefs.MAIN_PREFS).getData(MainPrefs.IS_LOGGED_IN));
        assertTrue(server.fleet().sessions.isEmpty());
    }

    @Test
    public void connectionFailureShowsMessageAndGivesFormBack() {
        // Stopping the server makes the login request fail, and the failure message lands on the
        // password field.
        server.stop();
        open();
        signIn(FLEET_USER, FLEET_PASSWORD);
        waitForForm();
        assertEquals("Oops! Failed to Connect to Server.", error(R.id.password));
        assertFalse(login.isFinishing());
    }

    /** J3: the recovery image, WhatsApp and Contact us links start their intents. */
    @Test
    public void linksStartTheirIntents() {
        open();
        login.findViewById(R.id.recover_pswd_image_view).performClick();
        Intent recover = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, recover.getAction());
        // The recovery link opens the account's server address with a "#recover" fragment.
        assertEquals("http://server-a.example#recover", recover.getDataString());

        ArrayList<View> links = new ArrayList<>();
        // Both searches append to one list, so index 0 is the first chat-link match and index 1
        // the "Contact us" view, provided the first search finds a single view.
        login.getWindow().getDecorView().findViewsWithText(links, "WhatsApp", View.FIND_VIEWS_WITH_TEXT);
        login.getWindow().getDecorView().findViewsWithText(links, "Contact us", View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        // These links start their activities through the application context, so the intents are
        // read from the application's queue, not the login screen's.
        Intent whatsapp = shadowOf(Application.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getDataString().startsWith("https://api.whatsapp.com/send?phone=910000000001&text="));
        // getQueryParameter decodes the text parameter, so the greeting and user id can be checked
        // as plain text.
        assertTrue(whatsapp.getData().getQueryParameter("text").startsWith("Hello, \nUser Id : "));
        links.get(1).performClick();
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(Application.getApp()).getNextStartedActivity().getComponent().getClassName());
    }
}
