/*
 * Activity that shows summary figures for one device, named and identified by the intent's name
 * and imei extras. Choosing a spinner position asks the presenter to load data for that filter,
 * and the presenter calls back into showProgress, hideProgress, showData and showError, which
 * switch between the progress bar, the two-column grid and a status message.
 */
package com.fenlarel.gps.mvp.info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class Info extends AppCompatActivity implements InfoMvpView {
	InfoMvpPresenter infoMvpPresenter;
	private RecyclerView recyclerView;
	private Context context;
	private ProgressBar progressBar;
	private TextView textView;
	private static final String TAG = "Info";

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump so its interceptors apply to the views this
		// activity inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		context = this;
		infoMvpPresenter = new InfoPresenter(this, new InfoInteractor());

		String name = getIntent().getStringExtra("name");
		String imei = getIntent().getStringExtra("imei");
		setTitle(name);

		Spinner filter_spinner = findViewById(R.id.filter_spinner);
		// Preselects position 1, the same filter the initial load below uses.
		filter_spinner.setSelection(1, true);
		filter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				// The spinner position goes unchanged to the presenter as the filter selection.
				infoMvpPresenter.loadData(pos, name, imei);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		recyclerView = findViewById(R.id.info_RecyclerView);
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		progressBar = findViewById(R.id.progressBar);
		textView = findViewById(R.id.textView);

		// Loads filter 1 at once, matching the spinner's preset position.
		infoMvpPresenter.loadData(1, name, imei);
	}


	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		textView.setText(getString(R.string.loading));
		textView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		textView.setText("");
		textView.setVisibility(View.GONE);
	}

	@Override
	public void showData(List<InfoObjectModel> infoObjectModels) {
		Log.d(TAG, "showData() called with: infoObjectModels = [" + infoObjectModels + "]");
		// Each result gets a new adapter, which holds this list by reference.
		recyclerView.setAdapter(new InfoAdapter(context, infoObjectModels));

	}

	@Override
	public void showError(String error) {
		Log.d(TAG, "showError() called with: error = [" + error + "]");
		// The error text passed in is only logged; the message shown is always the no_data_found
		// string.
		textView.setText(getString(R.string.no_data_found));
		textView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}
}
