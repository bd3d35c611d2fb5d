package com.fenlarel.gps.model;

/**
 * Pairs a vehicle info title with its value and an icon drawable, all fixed at construction.
 */
public class VehicleInfoModel {

    String name;
    String status;
    int image;

    public VehicleInfoModel(String name, String status, int image) {
        this.name = name;
        this.status = status;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getImage() {
        return image;
    }
}
