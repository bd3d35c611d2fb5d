/*
 * Fetches a general report for one device and time range, decodes the Base64 response into HTML,
 * and turns the label/value rows of its summary table into InfoObjectModel items. onPreExecute
 * shows progress, doInBackground does the network and parsing off the main thread, and
 * onPostExecute hides progress, delivers the list and then adds an error on failure. The list
 * field is written in the background and read only after the task ends.
 */
package com.fenlarel.gps.mvp.info;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class FetchAndParseInfo extends AsyncTask<Void, Void, Boolean> {
	private final String name;
	private final String imei;
	private final String dtf;
	private final String dtt;
	private final OnInfoDataLoad onInfoDataLoad;
	private final LoginSettings loginSettings;
	private static final String TAG = "FetchAndParseInfo";
	/**
	 * Never null when onPostExecute reads it: it starts empty and is reset to empty before
	 * parsing, so every failure delivers an empty list.
	 */
	private List<InfoObjectModel> infoObjectModels;

	public FetchAndParseInfo(String name, String imei, String dtf, String dtt, OnInfoDataLoad onInfoDataLoad) {
		this.loginSettings = new LoginSettings(Application.getApp());
		this.infoObjectModels = new ArrayList<>();
		this.name = name;
		this.imei = imei;
		this.dtf = dtf;
		this.dtt = dtt;
		this.onInfoDataLoad = onInfoDataLoad;
		Log.d(TAG, "FetchAndParseInfo() called with: name = [" + name + "], imei = [" + imei + "], dtf = [" + dtf + "], dtt = [" + dtt + "], onInfoDataLoad = [" + onInfoDataLoad + "]");
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.onInfoDataLoad.showProgress();

	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {

			String urlString = Helper.getBaseUrl() + "/func/fn_reports.gen.php";

			// POST carrying the session cookies; maxBodySize(0) lifts jsoup's body size cap, and
			// the timeout of 600000 ms is ten minutes.
			Connection.Response reportResponse = Jsoup.connect(urlString)
					.data("cmd", "report")
					.data("data_items", "route_start,route_end,route_length,move_duration,stop_duration,stop_count,top_speed,avg_speed,overspeed_count,fuel_consumption,avg_fuel_consumption,fuel_cost,engine_work,engine_idle,odometer,engine_hours,driver,trailer")
					.data("dtf", dtf)
					.data("dtt", dtt)
					.data("format", "html")
					.data("imei", imei)
					.data("name", "")
					.data("sensor_names", "")
					.data("show_addresses", "false")
					.data("show_coordinates", "true")
					.data("speed_limit", "")
					.data("stop_duration", "1")
					.data("type", "general")
					.data("zone_ids", "")
					.data("zones_addresses", "false")
					.data("other", "{\"low_score\":\"\",\"high_score\":\"\"}")
					.ignoreContentType(true)
					.cookies(loginSettings.getCookie_var())
					.maxBodySize(0)
					.timeout(600000)

					.method(Connection.Method.POST).execute();
			// The body is Base64 text of the HTML report.
			byte[] data = Base64.decode(reportResponse.body(), Base64.DEFAULT);
			String text = new String(data, StandardCharsets.UTF_8);
			infoObjectModels = new ArrayList<>();
			// Any occurrence of "Nothing" anywhere in the decoded text counts as no data.
			if (text.contains("Nothing")) {
				return false;
			}
			Document document = Jsoup.parse(text);
			// An empty first-row label means the table isn't where the selector looks, so the
			// result is no data.
			if (document.select("body > table:nth-child(6) > tbody > tr:nth-child(1) > td:nth-child(1) > strong").text().replace(":", "").isEmpty()) {
				return false;
			}
			Log.i(TAG, "doInBackground: " + document);
			String title, value;

			// Rows 1 to 18 line up with the 18 items requested in data_items.
			for (int i = 1; i < 19; i++) {
				title = document.select("body > table:nth-child(6) > tbody > tr:nth-child(" + i + ") > td:nth-child(1) > strong").text().replace(":", "");
				value = document.select("body > table:nth-child(6) > tbody > tr:nth-child(" + i + ") > td:nth-child(2)").text();
				// Rows whose value is n/a are dropped, so the list can hold fewer than 18 items.
				if(!value.equals("n/a")){
					infoObjectModels.add(new InfoObjectModel(title, value));
				}

			}

			return true;
		} catch (Exception e) {
			// Network, decode and parse exceptions all end here, and the task reports failure.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		this.onInfoDataLoad.hideProgress();
		this.onInfoDataLoad.showData(infoObjectModels);
		// showData has already run, so on failure the view gets the empty list first and then the
		// error state.
		if (!success) {
			this.onInfoDataLoad.showError("No Data Found");
		}

	}
}
