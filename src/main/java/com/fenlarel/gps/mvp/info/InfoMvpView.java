/*
 * Screen operations the presenter drives: progress state, result list and error state.
 */
package com.fenlarel.gps.mvp.info;

import java.util.List;

interface InfoMvpView {
	void showProgress();
	void hideProgress();
	void showData(List<InfoObjectModel>objectModels);
	void showError(String error);
}
