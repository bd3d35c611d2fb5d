/*
 * Lets the user file a complaint against one of the stored vehicles and lists the complaints
 * already filed under every mobile number used so far. onCreate fills the vehicle spinner from the
 * "fn_settings" preferences and wires the submit button. Submit saves the mobile number once in
 * the "complaint_key" preferences, then posts the complaint in the background. A successful post
 * calls fetchComplaints, which onStart also calls. fetchComplaints sends one background request
 * per saved number and merges the returned rows on the main thread into complaintsjsonArray, which
 * ComplaintsAdapter shows in the RecyclerView.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.fenlarel.gps.R;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LogComplaint extends AppCompatActivity {

    private static final String TAG = "LogComplaint";
    private MainPrefs fn_settingsMainPrefs;
    /**
     * Holds the stored IMEI list. Each entry is also the preference key under which that vehicle's
     * settings JSON is kept.
     */
    private JSONArray imeiArray = new JSONArray();
    /**
     * Rows of the current refetch. fetchComplaints swaps in a new array each time, and its tasks
     * compare against that object to drop stale results.
     */
    private JSONArray complaintsjsonArray = new JSONArray();
    private Context context;
    /**
     * The mobile number of the latest submit. It is read again inside the background task, so a
     * later click before the post runs would change the key that is sent.
     */
    private String key = "";
    private RecyclerView recyclerView;
    private MainPrefs complaintKeysMainPrefs;
    /**
     * Every mobile number used so far, in the same order as the JSON string stored under
     * "complaint_key".
     */
    private JSONArray complaintKeyJsonArray = new JSONArray();

    @Override
    protected void attachBaseContext ( Context newBase ) {
        // Wraps the base context with ViewPump so inflated views go through its interceptors.
        super.attachBaseContext ( ViewPumpContextWrapper.wrap ( newBase ) );
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_log_complaint );
        Toolbar toolbar = findViewById ( R.id.toolbar );
        setSupportActionBar ( toolbar );
        context = this;
        Button submitButton = findViewById ( R.id.submitButton );
        Spinner spinner = findViewById ( R.id.imeiSpinner );
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String> ( context, android.R.layout.simple_list_item_1 );
        fn_settingsMainPrefs = new MainPrefs ( context, "fn_settings" );
        complaintKeysMainPrefs = new MainPrefs ( context, "complaint_key" );
        String imei_main = fn_settingsMainPrefs.getData ( "imei" );
        // An empty string means no IMEI list was ever saved, so the spinner is left without an
        // adapter.
        if ( !imei_main.equals ( "" ) ) {
            try {
                imeiArray = new JSONArray ( imei_main );
                for ( int i = 0 ; i < imeiArray.length () ; i++ ) {
                    // For an IMEI list ["a","b"], the spinner shows the name held in the settings
                    // stored under key "a", then under key "b".
                    spinnerArrayAdapter.add ( new FnSettingsModel ( fn_settingsMainPrefs.getData ( imeiArray.getString ( i ) ) ).getName () );
                }
                spinner.setAdapter ( spinnerArrayAdapter );
            } catch ( JSONException e ) {
                e.printStackTrace ();
            }
        }

        submitButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                EditText bodyEditText = findViewById ( R.id.bodyEditText );
                EditText mobileEditText = findViewById ( R.id.mobileEditText );
                EditText nameEditText = findViewById ( R.id.nameEditText );
                final String body = bodyEditText.getText ().toString ();
                final JSONObject bodyJsonObject = new JSONObject ();
                try {
                    bodyJsonObject.put ( "name", nameEditText.getText ().toString () );
                } catch ( JSONException e ) {
                    e.printStackTrace ();
                }
                try {
                    bodyJsonObject.put ( "body", bodyEditText.getText ().toString () );
                } catch ( JSONException e ) {
                    e.printStackTrace ();
                }
                try {
                    bodyJsonObject.put ( "mobile", mobileEditText.getText ().toString () );
                } catch ( JSONException e ) {
                    e.printStackTrace ();
                }
                try {
                    // Puts the spinner's displayed vehicle name, not the IMEI, into the complaint.
                    bodyJsonObject.put ( "vehicle", spinner.getSelectedItem () );
                } catch ( JSONException e ) {
                    e.printStackTrace ();
                }

                // Only the body is checked below, so an empty mobile number still becomes the key
                // and is saved.
                key = mobileEditText.getText ().toString ();
                if ( body.isEmpty () ) {
                    Snackbar.make ( toolbar.getRootView (), "Fill all the field", Snackbar.LENGTH_SHORT ).show ();
                } else {
                    //save key, once
                    if ( !complaintKeyJsonArray.toString ().contains ( JSONObject.quote ( key ) ) ) {
                        // Reached only when the array's JSON text lacks the quoted key. With
                        // ["98765"] stored, key 98765 quotes to "98765" and matches, so it is not
                        // added twice. The whole array is then written back to preferences.
                        complaintKeyJsonArray.put ( key );
                        complaintKeysMainPrefs.setData ( "complaint_key", complaintKeyJsonArray.toString () );
                    }
                    new AsyncTask<Void, Void, Boolean> () {
                        @Override
                        protected Boolean doInBackground ( Void... voids ) {
                            try {
                                // Sends the mobile number as ProductKey and the name, body, mobile
                                // and vehicle JSON as one Problem string.
                                Connection.Response complaintResponse = Jsoup
                                        .connect ( "https://tickets.example/api/application/APP_ID/createticket" )
                                        .data ( "ProductKey", key )
                                        .data ( "Problem", bodyJsonObject.toString () )
                                        .method ( Connection.Method.POST )
                                        .execute ();
                                JSONObject jsonObject = new JSONObject ( complaintResponse.body () );
                                // Only a "Success" status clears the form and refreshes the list.
                                // Any other status, or a network or JSON error, ends with no
                                // message shown.
                                if ( jsonObject.getString ( "Status" ).equals ( "Success" ) ) {
                                    // doInBackground runs off the main thread, so all view updates
                                    // and the refetch are posted back to it.
                                    runOnUiThread ( new Runnable () {
                                        @Override
                                        public void run () {
                                            bodyEditText.setText ( "" );
                                            Snackbar.make ( toolbar.getRootView (), "Problem Submitted", Snackbar.LENGTH_SHORT ).show ();
                                            fetchComplaints ();
                                        }
                                    } );
                                }
                            } catch ( IOException e ) {
                                e.printStackTrace ();
                            } catch ( JSONException e ) {
                                e.printStackTrace ();
                            }
                            return null;
                        }

                    }.executeOnExecutor ( AsyncTask.THREAD_POOL_EXECUTOR );
                }
            }
        } );

        recyclerView = findViewById ( R.id.complaintRecyclerView );
        recyclerView.setLayoutManager ( new LinearLayoutManager ( context ) );
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
    }

    @Override
    protected void onStart () {
        super.onStart ();
        // Runs on every return to the screen, so the list always starts again from a fresh fetch.
        fetchComplaints ();
    }

    private void fetchComplaints () {
        //refetch
        complaintsjsonArray = new JSONArray ();
        String complaint_key_main = complaintKeysMainPrefs.getData ( "complaint_key" );
        if ( !complaint_key_main.equals ( "" ) ) {
            try {
                // Reloads the keys from preferences. If nothing is stored, the in-memory array is
                // kept as it is.
                complaintKeyJsonArray = new JSONArray ( complaint_key_main );
            } catch ( JSONException e ) {
                e.printStackTrace ();
            }
        }
        for ( int i = 0 ; i < complaintKeyJsonArray.length () ; i++ ) {
            try {
                final String mobile = complaintKeyJsonArray.getString ( i );
                // Captures this refetch's array so onPostExecute can tell whether a newer refetch
                // has replaced it.
                final JSONArray complaints = complaintsjsonArray;
                new AsyncTask<Void, Void, Boolean> () {
                    // Starts empty, so a failed request or an unparsable reply adds zero rows.
                    JSONArray jsonArray = new JSONArray ();

                    @Override
                    protected Boolean doInBackground ( Void... voids ) {
                        try {
                            Document complaintResponseDocument = Jsoup
                                    .connect ( "https://tickets.example/api/application/APP_ID/getticket/" + mobile )
                                    .get ();
                            Log.i ( TAG, "doInBackground: " + complaintResponseDocument.text () );
                            jsonArray = new JSONArray ( complaintResponseDocument.text () );
                        } catch ( IOException e ) {
                            e.printStackTrace ();
                        } catch ( JSONException e ) {
                            e.printStackTrace ();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute ( Boolean aBoolean ) {
                        super.onPostExecute ( aBoolean );
                        // Rows are added on the main thread, and only to the list of the latest refetch.
                        if ( complaints != complaintsjsonArray ) {
                            // For example, onStart starts fetch A and a submit then starts fetch
                            // B. A's late reply finds complaints == A but the field == B, so it is
                            // dropped.
                            return;
                        }
                        for ( int i = 0 ; i < jsonArray.length () ; i++ ) {
                            complaintsjsonArray.put ( jsonArray.opt ( i ) );
                        }
                        // A new adapter is set after each number's reply, so rows appear grouped
                        // by number in the order the replies arrive.
                        recyclerView.setAdapter ( new ComplaintsAdapter ( context, complaintsjsonArray ) );
                    }
                }.executeOnExecutor ( AsyncTask.THREAD_POOL_EXECUTOR );
            } catch ( JSONException e ) {
                e.printStackTrace ();
            }

        }
    }


    /**
     * Caches the five text views of one complaints_item_view row so binding does not look them up
     * again.
     */
    private class ComplaintsViewHolder extends RecyclerView.ViewHolder {

        TextView productKeyTextView;
        TextView dateTextView;
        TextView problemTextView;
        TextView statusTextView;
        TextView ticketTextView;

        ComplaintsViewHolder ( @NonNull View itemView ) {
            super ( itemView );
            productKeyTextView = itemView.findViewById ( R.id.productKeyTextView );
            dateTextView = itemView.findViewById ( R.id.dateTextView );
            problemTextView = itemView.findViewById ( R.id.problemTextView );
            statusTextView = itemView.findViewById ( R.id.statusTextView );
            ticketTextView = itemView.findViewById ( R.id.ticketTextView );
        }
    }

    private class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsViewHolder> {

        private final Context context;
        /**
         * The same array object the activity fills. Later appends to it show up after the adapter
         * is replaced.
         */
        private final JSONArray complaintsjsonArray;

        public ComplaintsAdapter ( Context context, JSONArray complaintsjsonArray ) {
            this.context = context;
            this.complaintsjsonArray = complaintsjsonArray;
        }

        @NonNull
        @Override
        public ComplaintsViewHolder onCreateViewHolder ( @NonNull ViewGroup parent, int viewType ) {
            View view = LayoutInflater.from ( parent.getContext () ).inflate ( R.layout.complaints_item_view, parent, false );
            return new ComplaintsViewHolder ( view );
        }

        @Override
        public void onBindViewHolder ( @NonNull ComplaintsViewHolder holder, int position ) {
            try {
                // getString throws when a key is missing. The catch then leaves the row with only
                // the fields set before that key.
                JSONObject jsonObject = complaintsjsonArray.getJSONObject ( position );
                holder.productKeyTextView.setText ( jsonObject.getString ( "ProductKey" ) );
                holder.dateTextView.setText ( jsonObject.getString ( "Date" ) );
                holder.problemTextView.setText ( jsonObject.getString ( "Problem" ) );
                holder.statusTextView.setText ( jsonObject.getString ( "Status" ) );
                holder.ticketTextView.setText ( jsonObject.getString ( "TicketNo" ) );
            } catch ( JSONException e ) {
                e.printStackTrace ();
            }
        }

        @Override
        public int getItemCount () {
            // One row per merged complaint. It is zero until a reply arrives.
            return complaintsjsonArray.length ();
        }


    }
}
