/*
 * Shows a list of location strings and highlights one row, chosen through setSelectedPosition,
 * with white text on a grey background. The first row it renders supplies the TextView's original
 * text colours. Every later unselected row is reset to those colours.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;

import java.util.List;

public class LocationArrayAdapter extends ArrayAdapter {
    private int layoutResId;
    private Context context;
    private List items;
    /**
     * Defaults to 0, so the first location is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private ColorStateList defaultTextColors;

    public LocationArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an AppCompatActivity, or the cast throws ClassCastException.
            LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        TextView tvLocation = (TextView) convertView
                .findViewById(R.id.tv_location);
        tvLocation.setText((CharSequence) items.get(position));
        // Captured before this method ever changes a text colour, so it holds the layout's own
        // colours; without it, recycled rows would keep the white highlight.
        if (defaultTextColors == null) {
            defaultTextColors = tvLocation.getTextColors();
        }

        // highlight current item
        if (selectedPosition == position) {
            tvLocation.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.GRAY);
        } else {
            // Both branches set the text colour and the background, so a recycled row loses any
            // old highlight.
            tvLocation.setTextColor(defaultTextColors);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    @Override
    public String getItem(int position) {
        return (String) items.get(position);
    }

    /**
     * Only stores the index; rows change once the adapter is notified or the list redraws.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
