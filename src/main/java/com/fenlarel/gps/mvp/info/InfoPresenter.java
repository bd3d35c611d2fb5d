package com.fenlarel.gps.mvp.info;

import java.util.List;

/**
 * Forwards each interactor callback unchanged to the view. It keeps no state between loads.
 */
class InfoPresenter implements InfoMvpPresenter {
	private final InfoMvpView infoMvpView;
	private final InfoMvpInteractor infoMvpInteractor;

	public InfoPresenter(final InfoMvpView infoMvpView, final InfoMvpInteractor infoMvpInteractor) {
		this.infoMvpView = infoMvpView;
		this.infoMvpInteractor = infoMvpInteractor;


	}

	@Override
	public void loadData(int filterSelection, String name, String imei) {
		// Each load gets its own callback, so overlapping loads all report to the same view.
		infoMvpInteractor.loadData(filterSelection, name, imei, new OnInfoDataLoad() {
			@Override
			public void showProgress() {
				infoMvpView.showProgress();
			}

			@Override
			public void hideProgress() {
				infoMvpView.hideProgress();
			}

			@Override
			public void showData(List<InfoObjectModel> infoObjectModels) {
				infoMvpView.showData(infoObjectModels);
			}

			@Override
			public void showError(String error) {
				infoMvpView.showError(error);
			}
		});

	}
}
