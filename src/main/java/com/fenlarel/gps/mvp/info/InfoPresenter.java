package com.fenlarel.gps.mvp.info;

import java.util.List;

/**
 * Forwards each interactor callback unchanged to the view, for the latest load only.
 */
class InfoPresenter implements InfoMvpPresenter {
	private final InfoMvpView infoMvpView;
	private final InfoMvpInteractor infoMvpInteractor;
	private int latestLoad = 0;

	public InfoPresenter(final InfoMvpView infoMvpView, final InfoMvpInteractor infoMvpInteractor) {
		this.infoMvpView = infoMvpView;
		this.infoMvpInteractor = infoMvpInteractor;


	}

	@Override
	public void loadData(int filterSelection, String name, String imei) {
		// Each load gets its own callback; a load that a newer one replaced no longer reports.
		final int load = ++latestLoad;
		infoMvpInteractor.loadData(filterSelection, name, imei, new OnInfoDataLoad() {
			@Override
			public void showProgress() {
				infoMvpView.showProgress();
			}

			@Override
			public void hideProgress() {
				if (load == latestLoad)
					infoMvpView.hideProgress();
			}

			@Override
			public void showData(List<InfoObjectModel> infoObjectModels) {
				if (load == latestLoad)
					infoMvpView.showData(infoObjectModels);
			}

			@Override
			public void showError(String error) {
				if (load == latestLoad)
					infoMvpView.showError(error);
			}
		});

	}
}
