/*
 * Callback through which a graph load hands back data, report type and animate flag.
 */
package com.fenlarel.gps.mvp.graphs;

import org.json.JSONArray;

interface OnGraphLoad {

	void showGraph(JSONArray graphData, String reportType, boolean animate);

	void showGraphTemp(JSONArray graphData, String reportType, boolean animate);
}
