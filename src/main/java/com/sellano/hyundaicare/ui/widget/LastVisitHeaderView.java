/*
 * Header view that inflates activity_last_visit into itself; setTitle writes to the title text
 * view found in that layout.
 */
package com.sellano.hyundaicare.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellano.hyundaicare.R;

public final class LastVisitHeaderView extends LinearLayout {

	private TextView titleView;

	public LastVisitHeaderView(Context context) {
		super(context);

		// Inflating with this view as root makes the layout's views its children, so findViewById
		// below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_last_visit, this);

		titleView = (TextView)findViewById(R.id.title);
	}


	public final void setTitle(String title) {
		titleView.setText(title);
	}

}
