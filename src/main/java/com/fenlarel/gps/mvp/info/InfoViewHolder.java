/*
 * Looks up the title, value and icon views of one info_view_item once, so binding sets them
 * without searching the layout again.
 */
package com.fenlarel.gps.mvp.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

class InfoViewHolder extends RecyclerView.ViewHolder {
	TextView nameTextView;
	TextView statusTextView;
	ImageView iconImageView;

	public InfoViewHolder(View itemView) {
		super(itemView);
		nameTextView = itemView.findViewById(R.id.nameEditText);
		statusTextView = itemView.findViewById(R.id.statusTextView);
		iconImageView = itemView.findViewById(R.id.iconImageView);


	}
}
