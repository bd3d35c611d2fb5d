/*
 * Holds one vehicle's name, IMEI, map icon name and position, with latitude and longitude kept as
 * strings rather than numbers; every field can be changed through its setter after construction.
 */
package com.fenlarel.gps.helpers;

public class AllVehicleInfo {
    // private variables
    private   String latitude ;

    private   String longitude ;

    private   String iconformap ;

    private   String VehName ;

    private   String IMEI ;


    // Constructor
    public AllVehicleInfo(String vehName, String lat, String lng, String imei,String icon){
        // Arguments arrive as name, latitude, longitude, IMEI, icon, an order that differs from
        // the field declarations, so callers must pass them in exactly that order.
        this.VehName = vehName;
        this.latitude = lat;
        this.longitude = lng;
        this.IMEI = imei;
        this.iconformap = icon;
    }


    public String getVehName() {
        return VehName;
    }

    public void setVehName(String vehName) {
        VehName = vehName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String geticonformap() {
        return iconformap;
    }

    public void seticonformap(String icon) {
        this.iconformap = icon;
    }
}
