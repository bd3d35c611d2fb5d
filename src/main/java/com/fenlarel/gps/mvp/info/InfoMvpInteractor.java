/*
 * Contract for loading info for a filter position, reporting through OnInfoDataLoad.
 */
package com.fenlarel.gps.mvp.info;

interface InfoMvpInteractor {
	void loadData(int filterSelection, String name, String imei, OnInfoDataLoad onInfoDataLoad);
}
