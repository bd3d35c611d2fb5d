/*
 * Contract for drawing graph data, with a regular and a Temp-named entry point.
 */
package com.fenlarel.gps.mvp.graphs;

import org.json.JSONArray;

interface GraphsMvpView {
	void showGraph(JSONArray graphData, String reportType, boolean animate);

	void showGraphTemp(JSONArray graphData, String reportType, boolean animate);
}
