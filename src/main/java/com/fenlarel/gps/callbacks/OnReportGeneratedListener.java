package com.fenlarel.gps.callbacks;

import java.io.File;

/**
 * onSuccess hands over the written file and its path; onError carries no detail.
 */
public interface OnReportGeneratedListener {

    void onSuccess(File file, String filePath);

    void onError();
}
