/*
 * Contract the graph screen calls with device, report type and dates.
 */
package com.fenlarel.gps.mvp.graphs;

import com.fenlarel.gps.model.DatesModel;

interface GraphsMvpPresenter {
	void loadGraph(String imei, String report_type, DatesModel datesModel);
}
