/*
 * Fills rows from poi_list_item with point-of-interest names. Each row shows the name in upper
 * case without its "poi_" prefix, beside the drawable whose resource field carries the full name.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlarel.gps.R;

import java.lang.reflect.Field;

public class PoiAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] poiStringList;

    public PoiAdapter(@NonNull Context context, String[] poiStringList) {
        // Resource id 0 is passed because getView inflates and fills every row itself.
        super(context, 0, poiStringList);
        this.context = context;
        this.poiStringList = poiStringList;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled row is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_list_item, parent, false);
        }

        String poiName = poiStringList[position];

        TextView textView = convertView.findViewById(R.id.poi_text);
        // Every "poi_" occurrence is removed, so "poi_fuel" is shown as "FUEL".
        String label = poiName.replace("poi_", "");
        textView.setText(label.toUpperCase());

        ImageView imageView = convertView.findViewById(R.id.poi_image_view);

        int resId;

        // The drawable resource carries the same name as the POI entry
        try {
            // Looked up by reflection on R.drawable; a name with no matching field throws, the
            // exception is printed, and setImageResource is not called.
            Field idField = R.drawable.class.getField(poiName);
            resId = idField.getInt(null);
            imageView.setImageResource(resId);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }


        return convertView;
    }
}
