/*
 * Holds an image value and an event text, set in the constructor and read through getters.
 */
package com.fenlarel.gps.model;

public class History {

    String img;
    String event;

    public History(String img, String event) {
        this.img = img;
        this.event = event;
    }

    public String getImg() {
        return img;
    }

    public String getEvent() {
        return event;
    }
}
