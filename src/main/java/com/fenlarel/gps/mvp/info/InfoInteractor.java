/*
 * Turns a filter position into start and end timestamps and starts FetchAndParseInfo with them on
 * AsyncTask's thread pool.
 */
package com.fenlarel.gps.mvp.info;

import android.os.AsyncTask;

import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;

class InfoInteractor implements InfoMvpInteractor {
	private static final String TAG = "InfoInteractor";

	public InfoInteractor() {
	}

	@Override
	public void loadData(int filterSelection, String name, String imei, OnInfoDataLoad onInfoDataLoad) {
		DatesModel datesModel = Helper.getFilteredDates(filterSelection);
		// Keeps the first ten characters of the date and appends the time after a space; a date
		// shorter than ten characters makes substring throw.
		String dtf = datesModel.getStartDate().substring(0, 10) + " " + datesModel.getStartTime();
		String dtt = datesModel.getEndDate().substring(0, 10) + " " + datesModel.getEndTime();
		new FetchAndParseInfo(name, imei, dtf, dtt, onInfoDataLoad).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

}
