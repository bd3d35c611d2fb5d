/*
 * Signs the user in with email and password, lets them pick which server label is stored, and
 * opens password recovery in a browser. The login click checks that both fields are filled, shows
 * the progress view, and runs UserLoginTask with a listener. The listener reads the reply body. A
 * body containing "ERROR" stores placeholder credentials. A body containing "LOGIN" stores the
 * session cookies, the email, the password and the logged-in flag, then switches to MainActivity.
 * showProgress swaps the form and the progress view, and each error or finished reply swaps them
 * back.
 */
package com.fenlarel.gps.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.UserLoginTask;
import com.fenlarel.gps.callbacks.OnAsyncTaskFinishedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Connection;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private LoginSettings loginSettings;
    private MainPrefs mainPrefs;
    private String email;
    private String password;
    private Context context;
    /**
     * Tracks whether the password is shown as plain text. Each tap of the eye button flips it.
     */
    private boolean isPswdShown = false;

    @Override
    protected void attachBaseContext ( Context newBase ) {
        super.attachBaseContext ( ViewPumpContextWrapper.wrap ( newBase ) );
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        context = this;
        // The "main_pref" store holds the chosen server label and the "is_logged_in" flag set
        // after a good login.
        mainPrefs = new MainPrefs ( context, "main_pref" );
        loginSettings = new LoginSettings ( context );
        setContentView ( R.layout.activity_login );
        // Set up the login form.
        mEmailView = findViewById ( R.id.email );
        ImageView showRecoverPswdImageView = findViewById ( R.id.recover_pswd_image_view );
        mPasswordView = findViewById ( R.id.password );

        final ImageButton showHidePasswordImageButton = findViewById ( R.id.show_pswd_img_btn );
        final RadioGroup serverRadioGroup = findViewById ( R.id.server_radioGroup );
        final RadioButton server1RadioButton = findViewById ( R.id.server1RadioButton );
        final RadioButton server2RadioButton = findViewById ( R.id.server2RadioButton );

        // Checks the first button only when the current base URL equals this fixed value. Any
        // other URL checks the second button.
        if ( Helper.getBaseUrl ().equals ( "http://server-a.example" ) ) {
            server1RadioButton.setChecked ( true );
            server2RadioButton.setChecked ( false );
        } else {
            server1RadioButton.setChecked ( false );
            server2RadioButton.setChecked ( true );
        }

        serverRadioGroup.setOnCheckedChangeListener ( new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged ( RadioGroup radioGroup, int id ) {
                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId ();
                // find the radio button by returned id
                RadioButton radioButton = findViewById ( selectedId );
                // Stores the checked button's visible label text, not its id, under "SERVER_KEY".
                mainPrefs.setData ( "SERVER_KEY", radioButton.getText ().toString () );

            }
        } );

        // add onclick listener for button
        showHidePasswordImageButton.setOnClickListener ( new View.OnClickListener () {
            public void onClick ( View v ) {
                isPswdShown = ! isPswdShown;
                if ( isPswdShown ) {
                    // A null transformation shows the raw characters. Setting a new
                    // PasswordTransformationMethod masks them again.
                    mPasswordView.setTransformationMethod ( null );
                } else {
                    mPasswordView.setTransformationMethod ( new PasswordTransformationMethod () );
                }
            }
        } );
        mLoginFormView = findViewById ( R.id.email_login_form );
        mProgressView = findViewById ( R.id.login_progress );

        showRecoverPswdImageView.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // Appends the "#recover" fragment to the current base URL and hands it to any app
                // that can view it.
                String url = Helper.getBaseUrl () + "#recover";
                Intent i = new Intent ( Intent.ACTION_VIEW );
                i.setData ( Uri.parse ( url ) );
                startActivity ( i );
            }
        } );


        TextView loginButton = findViewById ( R.id.email_sign_in_button );
        loginButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                email = mEmailView.getText ().toString ();
                password = mPasswordView.getText ().toString ();
                // Both checks run before deciding, so an empty email and an empty password are
                // flagged at the same time.
                boolean cancel = false;
                if ( email.isEmpty () ) {
                    mEmailView.setError ( getString ( R.string.error_field_required ) );
                    cancel = true;
                }
                if ( password.isEmpty () ) {
                    mPasswordView.setError ( getString ( R.string.error_invalid_password ) );
                    cancel = true;
                }
                if ( ! cancel ) {
                    // The form stays hidden until a listener callback calls showProgress(false).
                    showProgress ( true );
                    UserLoginTask userLoginTask = new UserLoginTask ( email, password, new OnAsyncTaskFinishedListener () {
                        @Override
                        public void onSuccess ( Connection.Response response ) {
                            Toast.makeText ( context, response.body (), Toast.LENGTH_SHORT ).show ();
                            String body = response.body ();
                            // "ERROR" is tested first, so a body containing both words is treated
                            // as a failed login.
                            if ( body.contains ( "ERROR" ) ) {
                                // Overwrites any earlier session with "not_set" placeholders so no
                                // stale credentials remain.
                                loginSettings.putCookie_var ( ", not_set=not_set" );
                                loginSettings.setEMAIL ( "not_set" );
                                loginSettings.setPSWD ( "not_set" );
                                mPasswordView.setError ( getString ( R.string.check_details ) );
                            } else if ( body.contains ( "LOGIN" ) ) {
                                Map<String, String> cookieMap = response.cookies ();
                                // The map's toString gives text like "{a=1, b=2}", and cutting the
                                // first and last characters leaves "a=1, b=2" for storage.
                                String cookie_var = cookieMap.toString ().subSequence ( 1, cookieMap.toString ().length () - 1 ).toString ();
                                loginSettings.putCookie_var ( cookie_var );
                                loginSettings.setEMAIL ( email );
                                loginSettings.setPSWD ( password );
                                mainPrefs.setData ( "is_logged_in", "true" );
                                startActivity ( new Intent ( LoginActivity.this, MainActivity.class ) );
                                // finish removes the login screen, so going back from MainActivity
                                // does not return here.
                                finish ();
                            }
                            // Runs for the error path and for a body with neither word. The login
                            // path has already started its finish.
                            showProgress ( false );
                        }

                        @Override
                        public void onSuccess ( JSONObject jsonObject ) {

                        }

                        @Override
                        public void onSuccess () {

                        }

                        @Override
                        public void onError ( String msg ) {
                            // Shows the message on the password field, moves focus there, and
                            // brings the form back.
                            mPasswordView.setError ( msg );
                            mPasswordView.requestFocus ();
                            showProgress ( false );
                        }

                        @Override
                        public void onError ( int msgId ) {
                            mPasswordView.setError ( context.getString ( msgId ) );
                            mPasswordView.requestFocus ();
                            showProgress ( false );
                        }
                    } );
                    userLoginTask.execute ();
                }
            }
        } );


    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress ( final boolean show ) {
        // Both fades last the platform's short animation time. Visibility is set at once and again
        // when each fade ends, so show=true leaves only the progress view and false only the form.
        int shortAnimTime = getResources ().getInteger ( android.R.integer.config_shortAnimTime );
        mLoginFormView.setVisibility ( show ? View.GONE : View.VISIBLE );
        mLoginFormView.animate ().setDuration ( shortAnimTime ).alpha (
                show ? 0 : 1 ).setListener ( new AnimatorListenerAdapter () {
            @Override
            public void onAnimationEnd ( Animator animation ) {
                mLoginFormView.setVisibility ( show ? View.GONE : View.VISIBLE );
            }
        } );
        mProgressView.setVisibility ( show ? View.VISIBLE : View.GONE );
        mProgressView.animate ().setDuration ( shortAnimTime ).alpha (
                show ? 1 : 0 ).setListener ( new AnimatorListenerAdapter () {
            @Override
            public void onAnimationEnd ( Animator animation ) {
                mProgressView.setVisibility ( show ? View.VISIBLE : View.GONE );
            }
        } );
    }

    /**
     * The View parameter gives it the signature of a layout onClick handler. It passes straight to
     * Helper.
     */
    public void openWhatsapp(View view){
        Helper.openWhatsapp();
    }

    public void openContactUs(View view){
        Helper.openContactUs();
    }

}
