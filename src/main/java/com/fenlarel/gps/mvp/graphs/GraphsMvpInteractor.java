/*
 * Contract for starting a graph load whose results return through OnGraphLoad.
 */
package com.fenlarel.gps.mvp.graphs;

import com.fenlarel.gps.model.DatesModel;

interface GraphsMvpInteractor {
	void loadGraph(String imei, String report_type, DatesModel datesModel, OnGraphLoad onGraphLoad);
}
