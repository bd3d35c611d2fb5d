/*
 * Shows a support screen with fixed phone numbers and email addresses that open the dialer or an
 * email app when tapped. It also has a four-field form that, once every field is filled, is packed
 * into a prefilled chat link together with the signed-in account's email. Four buttons open
 * external chat and social pages through view intents. The toolbar and status bar are recolored
 * from the saved theme color on every resume. The settings object is created in onCreate and read
 * in onResume, which relies on onCreate always running before the first onResume.
 */
package com.fenlarel.gps.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class ContactUsActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate, so the anonymous listeners can build toasts and read
     * login settings without qualifying the outer this.
     */
    private Context context;
    private TextView phoneTextView1, phoneTextView2, emailTextView1, emailTextView2;
    private EditText nameEditText, phoneEditText, emailEditText, problemEditText;
    /**
     * Created in onCreate and read in onResume for the theme color; since onCreate precedes
     * onResume, it is set before any read.
     */
    private SettingsPrefs settingsPrefs;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the view-inflation library intercept inflation; it must
        // happen here, before setContentView inflates the layout in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null at this point only because setSupportActionBar was just
        // given the layout's toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.contact_us);

        Button submitButton = findViewById(R.id.submit_support_btn);

        nameEditText = findViewById(R.id.name_support_edit_text);
        phoneEditText = findViewById(R.id.phone_support_edit_text);
        emailEditText = findViewById(R.id.email_support_edit_text);
        problemEditText = findViewById(R.id.problem_support_edit_text);

        phoneTextView1 = findViewById(R.id.phone_text);
        phoneTextView2 = findViewById(R.id.phone_text_2);
        emailTextView1 = findViewById(R.id.email_text);
        emailTextView2 = findViewById(R.id.email_text_2);

        context = this;
        settingsPrefs = new SettingsPrefs(this);

        phoneTextView1.setText("910000000001");
        phoneTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first number goes through Helper.openCall1, while the second builds its dial
                // intent inline from the text shown in its view.
                Helper.openCall1();
            }
        });

        phoneTextView2.setText("910000000002");
        phoneTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer and does not place the call; the number is
                // read back from the view, so whatever text the view holds becomes the tel: URI.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTextView2.getText().toString()));
                startActivity(callIntent);
            }
        });

        emailTextView1.setText("contact@company.example");
        emailTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_SENDTO with a bare mailto: URI narrows handlers to email apps, and
                    // the recipient goes in EXTRA_EMAIL as a one-element array. If no app can
                    // handle it, startActivity throws ActivityNotFoundException, which is caught
                    // here to show a toast instead.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTextView1.getText().toString()});
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        emailTextView2.setText("help@company.example");
        emailTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same flow as the first address, with the recipient taken from the second
                    // email view.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTextView2.getText().toString()});
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameText = nameEditText.getText().toString();
                String phoneText = phoneEditText.getText().toString();
                String emailText = emailEditText.getText().toString();

                // The logged-in account's email from login settings is sent as the user id line,
                // separately from the address typed into the form.
                String email = new LoginSettings(context).getEMAIL();

                String problemText = problemEditText.getText().toString();

                // Fields are checked in screen order, and only the first empty one gets an error
                // before submission stops. For example, with name and phone both blank, only the
                // name field shows the error. Text of only spaces passes, because isEmpty checks
                // length alone.
                if (nameText.isEmpty()) {
                    nameEditText.setError(getResources().getString(R.string.error_field_required));
                    return;
                }
                if (phoneText.isEmpty()) {
                    phoneEditText.setError(getResources().getString(R.string.error_field_required));
                    return;
                }
                if (emailText.isEmpty()) {
                    emailEditText.setError(getResources().getString(R.string.error_field_required));
                    return;
                }
                if (problemText.isEmpty()) {
                    problemEditText.setError(getResources().getString(R.string.error_field_required));
                    return;
                }

                // Builds a WhatsApp send link whose text carries each field on its own line, e.g.
                // "Hello, \nName : ...\nPhone : ...", encoded for the query.
                String whatsappUrl = "https://api.whatsapp.com/send?phone=" + "910000000001" + "&text=" + Uri.encode("Hello, "
                        + "\nName : " + nameText
                        + "\nPhone : " + phoneText
                        + "\nEmail : " + emailText
                        + "\nUser Id : " + email
                        + "\nProblem : " + problemText);

                // ACTION_VIEW on the https link lets whichever installed app or browser claims
                // that URL open it with the message filled in.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(whatsappUrl));

                startActivity(i);
            }
        });

        ImageButton whatsapp_btn = findViewById(R.id.whatsapp_btn);
        ImageButton fb_btn = findViewById(R.id.facebook_btn);
        ImageButton twitter_btn = findViewById(R.id.twitter_btn);
        ImageButton insta_btn = findViewById(R.id.insta_btn);

        whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat button delegates to Helper.openWhatsapp rather than building an intent
                // here.
                Helper.openWhatsapp();
            }
        });

        fb_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each of the three social buttons opens a fixed web page with ACTION_VIEW; an app
                // registered for that host or a browser handles it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.facebook.com/ExampleCompany"));

                startActivity(i);
            }
        });

        twitter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://twitter.com/ExampleCompany?lang=en"));

                startActivity(i);
            }
        });

        insta_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.instagram.com/examplecompany/"));

                startActivity(i);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Color.parseColor throws IllegalArgumentException unless the stored string is a color it
        // accepts, such as "#RRGGBB". The same value tints both the action bar and the status bar,
        // and running on each resume picks up a theme changed on another screen.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(settingsPrefs.getTHEME_COLOR())));
        Window window = this.getWindow();
        // The status bar color set on the next line only takes effect while this window flag is
        // on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(settingsPrefs.getTHEME_COLOR()));
    }
}
