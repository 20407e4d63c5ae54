/*
 * Row view for a last-visited entry. It inflates activity_last_visit_view and exposes the
 * thumbnail, name, area and distance views as public fields for callers to fill directly.
 */
package com.sellano.hyundaicare.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellano.hyundaicare.R;

public final class LastVisitItemView extends LinearLayout {

	public ImageView thumbnail;
	public TextView name;
	public TextView area;
	public TextView distance;

	public LastVisitItemView(Context context) {
		super(context);

		LayoutInflater.from(getContext()).inflate(R.layout.activity_last_visit_view, this);

		// Each view is looked up once here, so callers can bind data without repeated findViewById
		// calls.
		thumbnail = (ImageView)findViewById(R.id.thumbnail);
		name = (TextView)findViewById(R.id.name);
		area = (TextView)findViewById(R.id.area);
		distance = (TextView)findViewById(R.id.distance);
	}
	
}
