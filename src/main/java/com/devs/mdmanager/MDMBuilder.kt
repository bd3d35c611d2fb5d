/*
 * Collects a context and a map through chained calls, then hands both to a new MapDrawingManager.
 */
package com.devs.mdmanager

import android.content.Context

import com.google.android.gms.maps.GoogleMap

class MDMBuilder(
        val context: Context
) {

    private lateinit var googleMap: GoogleMap

    fun withMap(googleMap: GoogleMap): MDMBuilder {
        this.googleMap = googleMap
        return this
    }

    fun build(): MapDrawingManager{

        // Throws UninitializedPropertyAccessException unless withMap was called first.
        return MapDrawingManager(googleMap,context)
    }


}
