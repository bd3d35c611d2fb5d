/*
 * Chart marker that writes the highlighted entry's date and value into a text view and places
 * itself centered above the touched point.
 */
package com.fenlarel.gps.mvp.graphs;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenlarel.gps.R;

import org.json.JSONArray;

class XYMarkerView extends MarkerView {

	private final TextView tvContent;

	public XYMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = findViewById(R.id.tvContent);

	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		// Every entry on the chart must carry a JSONArray as its data, or this cast throws.
		JSONArray jsonArray = (JSONArray) e.getData();

		// optString yields an empty string when index 0 or 1 is missing.
		tvContent.setText(String.format("Date : %s, Value : %s", jsonArray.optString(0), jsonArray.optString(1)));

		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {
		// Half the width left and the full height up centers the marker above the point; a 200x80
		// marker gets offset (-100, -80).
		return new MPPointF(-(getWidth() >> 1), -getHeight());

	}
}
