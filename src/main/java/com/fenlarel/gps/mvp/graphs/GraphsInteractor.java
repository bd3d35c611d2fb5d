/*
 * Starts a background graph load for one device, report type and date range, passing the caller's
 * OnGraphLoad through to the FetchDistanceGraph task.
 */
package com.fenlarel.gps.mvp.graphs;

import android.os.AsyncTask;
import android.util.Log;

import com.fenlarel.gps.model.DatesModel;

class GraphsInteractor implements GraphsMvpInteractor {
	private static final String TAG = "GraphsInteractor";


	@Override
	public void loadGraph(String imei, String report_type, DatesModel datesModel, OnGraphLoad onGraphLoad) {
		// datesModel must be non-null, since this log line calls its getters.
		Log.d(TAG, "loadGraph() called with: imei = [" + imei + "], report_type = [" + report_type + "], datesModel = [" + datesModel.getStartDate() + "---" + datesModel.getEndDate() + "], onGraphLoad = [" + onGraphLoad + "]");
		// Runs on AsyncTask's shared thread pool, so several loads can be in flight at once.
		new FetchDistanceGraph(report_type, imei, datesModel, onGraphLoad).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
