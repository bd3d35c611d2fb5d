package com.devs.mdmanager

import android.content.Context
import android.graphics.Color

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

/**
 * Lets the user draw a zone: every tap on the map adds a vertex, and the polygon is redrawn
 * through all vertices in tap order.
 */
class MapDrawingManager(
        private val googleMap: GoogleMap,
        val context: Context
) {

    private val vertices = ArrayList<LatLng>()

    private var polygon: Polygon? = null

    init {
        googleMap.setOnMapClickListener { latLng ->
            vertices.add(latLng)
            draw()
        }
    }

    /**
     * The vertices tapped so far, in tap order.
     */
    fun getPoints(): List<LatLng> {
        return ArrayList(vertices)
    }

    /**
     * Removes the drawn polygon and forgets all vertices.
     */
    fun clear() {
        polygon?.remove()
        polygon = null
        vertices.clear()
    }

    private fun draw() {
        polygon?.remove()
        val options = PolygonOptions()
        for (vertex in vertices) {
            options.add(vertex)
        }
        options.strokeColor(Color.RED)
        options.fillColor(Color.parseColor("#AAFF0000"))
        polygon = googleMap.addPolygon(options)
    }
}
