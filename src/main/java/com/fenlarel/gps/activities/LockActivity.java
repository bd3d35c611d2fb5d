/*
 * Sends a device command through two dialogs in turn: confirmCommand shows the command and asks
 * for confirmation, then chooseChannel offers GPRS or SMS. GPRS passes the "imei" extra and the
 * command to SendCommand, which reports back through onCommandSent or onCommandFailed. SMS opens
 * the messaging app addressed to the "sim_number" extra. Lock and unlock strings come from the
 * caller's extras, and custom commands come from the text field.
 */
package com.fenlarel.gps.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.SendCommand;
import com.fenlarel.gps.callbacks.OnCommandSentListener;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

/**
 * Engine lock, engine unlock and a custom command for one device. Each command is confirmed, then
 * sent by GPRS through the server or by SMS to the device's sim number.
 */
public class LockActivity extends AppCompatActivity implements OnCommandSentListener {

    /**
     * command holds the last command sent by GPRS; the result callbacks read it to label the
     * status text and the result dialog.
     */
    private String simNumber, imei, command;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_lock);

        simNumber = getIntent().getStringExtra("sim_number");
        final String lockCmd = getIntent().getStringExtra("lock_cmd");
        final String unlockCmd = getIntent().getStringExtra("unlock_cmd");
        imei = getIntent().getStringExtra("imei");

        // The display name is read from the "fn_settings" prefs entry stored under this device's
        // IMEI.
        FnSettingsModel fnSettingsModel = new FnSettingsModel(new MainPrefs(this, "fn_settings").getData(imei));
        TextView deviceNameText = findViewById(R.id.device_name_text);
        deviceNameText.setText(fnSettingsModel.getName());
        TextView deviceImeiText = findViewById(R.id.deviceImei_text);
        deviceImeiText.setText(imei);
        statusText = findViewById(R.id.statusText);

        findViewById(R.id.engine_lock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCommand(lockCmd);
            }
        });

        findViewById(R.id.engine_unlock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCommand(unlockCmd);
            }
        });

        final EditText customCommandEditText = findViewById(R.id.custom_command_EditText);
        Button sendButton = findViewById(R.id.send_Button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customCommand = customCommandEditText.getText().toString();
                // Only an empty field is refused; any other text, including spaces alone, goes on
                // to confirmation.
                if (!customCommand.equals("")) {
                    confirmCommand(customCommand);
                } else {
                    Toast.makeText(LockActivity.this, getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for confirmation, then lets the user choose GPRS or SMS for the command.
     */
    private void confirmCommand(final String cmd) {
        // Each call builds a new dialog, so every command gets its own confirmation.
        final Dialog alertDialog = new Dialog(this, R.style.round_dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_alert_for_lock);

        TextView msgText = alertDialog.findViewById(R.id.msg_text);
        msgText.setText(getString(R.string.are_you_sure) + "\n" + cmd);

        alertDialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the channel chooser opens, so the two
                // dialogs never stack.
                alertDialog.dismiss();
                chooseChannel(cmd);
            }
        });

        alertDialog.show();
    }

    private void chooseChannel(final String cmd) {
        final Dialog chooserDialog = new Dialog(this, R.style.round_dialog);
        chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooserDialog.setContentView(R.layout.command_chooser_dialog);

        chooserDialog.findViewById(R.id.gprs_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooserDialog.dismiss();
                // Set before the task starts, because the callbacks run later and use it to name
                // the command they report on.
                command = cmd;
                statusText.setText("Sending " + cmd + " ...");
                // This activity is the listener that SendCommand reports the result to.
                new SendCommand(LockActivity.this).execute(imei, cmd);
            }
        });

        chooserDialog.findViewById(R.id.sms_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooserDialog.dismiss();
                // The SMS app sends the command; its outcome is not reported back.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + simNumber));
                intent.putExtra("sms_body", cmd);
                startActivity(intent);
                // This status only records that the SMS app was opened, unlike the GPRS path,
                // which later shows a result.
                statusText.setText("SMS " + cmd + " to " + simNumber);
            }
        });

        chooserDialog.show();
    }

    @Override
    public void onCommandSent() {
        // Runs only for GPRS sends, because the SMS path never starts SendCommand.
        statusText.setText("Command sent: " + command);
        showSentDialog("Command sent");
    }

    @Override
    public void onCommandFailed() {
        statusText.setText("Command failed: " + command);
        showSentDialog("Command failed");
    }

    /**
     * Used for both outcomes: the heading shows the status passed in, and the body shows the
     * command stored in the command field.
     */
    private void showSentDialog(String status) {
        final Dialog sentDialog = new Dialog(this, R.style.round_dialog);
        sentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sentDialog.setContentView(R.layout.dialog_cmd_snt);

        TextView statusTextView = sentDialog.findViewById(R.id.status_text_view);
        statusTextView.setText(status);
        TextView descTextView = sentDialog.findViewById(R.id.desc_text_view);
        descTextView.setText(command);
        ImageButton closeBtn = sentDialog.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sentDialog.dismiss();
            }
        });

        sentDialog.show();
    }
}
