package com.fenlarel.gps.callbacks;

import java.io.File;

/**
 * onSuccess hands over the written file and its name; onError carries no detail.
 */
public interface OnReportGeneratedListener {

    void onSuccess(File ourFile, String fileName);

    void onError();
}
