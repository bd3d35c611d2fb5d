package com.fenlarel.gps.model;

/**
 * Holds an IMEI and whether it is checked in a multi-vehicle list.
 */
public class ImeiCheckModel {

    private String imei;
    private boolean checked;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
