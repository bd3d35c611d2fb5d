/*
 * Binds each InfoObjectModel to a grid cell showing its title, its value and an icon picked by the
 * exact title text.
 */
package com.fenlarel.gps.mvp.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

import java.util.List;

class InfoAdapter extends RecyclerView.Adapter<InfoViewHolder> {

	private final Context context;
	private final List<InfoObjectModel> infoObjectModels;

	public InfoAdapter(Context context, List<InfoObjectModel> infoObjectModels) {
		this.context = context;
		// Held by reference, so binding and getItemCount read the caller's list as it stands.
		this.infoObjectModels = infoObjectModels;
	}

	@Override
	public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView adds the view to the parent itself.
		return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.info_view_item, parent, false));
	}

	@Override
	public void onBindViewHolder(InfoViewHolder holder, int position) {
		InfoObjectModel model = infoObjectModels.get(position);
		holder.nameTextView.setText(model.getTitle());
		holder.statusTextView.setText(model.getValue());

		int idres;
		// Titles must match these labels exactly, with the colon already stripped by
		// FetchAndParseInfo: Top speed maps to top_speed, and any unlisted title falls to
		// default_sensor. A null title would throw here.
		switch (model.getTitle()) {
			case "Route length":
			case "Route start":
			case "Route end":
				idres = R.drawable.route_length;
				break;
			case "Move duration":
				idres = R.drawable.moving;
				break;
			case "Stop count":
				idres = R.drawable.stops_count;
				break;
			case "Stop duration":
				idres = R.drawable.stop_duration;
				break;
			case "Top speed":
				idres = R.drawable.top_speed;
				break;
			case "Engine work":
			case "Engine idle":
			case "Engine hours":
				idres = R.drawable.engine_work;
				break;
			case "Overspeed count":
			case "Average speed":
				idres = R.drawable.average_speed;
				break;
			case "Odometer":
				idres = R.drawable.ic_odometer;
				break;
			case "Avg. fuel cons. (100 km)":
			case "Fuel consumption":
				idres = R.drawable.fuel_consumed;
				break;
			case "Fuel cost":
				idres = R.drawable.fuel_cost;
				break;
			default:
				idres = R.drawable.default_sensor;
				break;
		}
		holder.iconImageView.setImageResource(idres);
	}

	@Override
	public int getItemCount() {
		return infoObjectModels.size();
	}
}
