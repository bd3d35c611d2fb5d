// Stand-in for the MapMyIndia map SDK's overlay base class, whose name in the SDK's build is the obfuscated "k" :
// an overlay that can carry an info window and show or close it.
package com.mmi.layers;

public abstract class k {
    private BasicInfoWindow infoWindow;

    public void setInfoWindow(BasicInfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void showInfoWindow() {
        if (infoWindow != null) infoWindow.open();
    }

    public void closeInfoWindow() {
        if (infoWindow != null) infoWindow.close();
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null && infoWindow.isOpen();
    }
}
