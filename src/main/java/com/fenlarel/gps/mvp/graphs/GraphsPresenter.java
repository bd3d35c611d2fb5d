/*
 * Connects the graph view to GraphsInteractor: loadGraph hands the interactor a fresh callback
 * that passes each of its two results straight to the view, unchanged. Nothing filters or orders
 * the callbacks, so every result of every load reaches the view in whatever order the interactor
 * delivers it.
 */
package com.fenlarel.gps.mvp.graphs;

import com.fenlarel.gps.model.DatesModel;

import org.json.JSONArray;

class GraphsPresenter implements GraphsMvpPresenter {

	private final GraphsMvpView graphsMvpView;
	private final GraphsInteractor graphsInteractor;

	public GraphsPresenter(GraphsMvpView graphsMvpView, GraphsInteractor graphsInteractor) {
		this.graphsMvpView = graphsMvpView;
		this.graphsInteractor = graphsInteractor;
	}

	@Override
	public void loadGraph(String imei, String report_type, DatesModel datesModel) {
		graphsInteractor.loadGraph(imei, report_type, datesModel, new OnGraphLoad() {
			@Override
			public void showGraph(JSONArray graphData, String reportType, boolean animate) {
				graphsMvpView.showGraph(graphData, reportType, animate);
			}

			@Override
			public void showGraphTemp(JSONArray graphData, String reportType, boolean animate) {
				graphsMvpView.showGraphTemp(graphData, reportType, animate);
			}

		});
	}

}
