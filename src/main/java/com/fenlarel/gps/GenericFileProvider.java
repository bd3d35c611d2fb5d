/*
 * Subclasses FileProvider without changing its behaviour, giving the app a provider class of its
 * own.
 */
package com.fenlarel.gps;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
