/*
 * Contract the info screen calls with the spinner position and device details.
 */
package com.fenlarel.gps.mvp.info;

interface InfoMvpPresenter {
	void loadData(int filterSelection, String name, String imei);
}
