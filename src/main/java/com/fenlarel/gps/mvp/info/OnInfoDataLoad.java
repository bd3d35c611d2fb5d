/*
 * Callbacks FetchAndParseInfo makes on the main thread around a single info load.
 */
package com.fenlarel.gps.mvp.info;

import java.util.List;

interface OnInfoDataLoad {
	void showProgress();
	void hideProgress();
	void showData(List<InfoObjectModel> infoObjectModels);
	void showError(String error);
}
