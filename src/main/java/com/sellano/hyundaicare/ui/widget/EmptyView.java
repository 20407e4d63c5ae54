/*
 * Placeholder view that inflates the empty_view layout into itself and keeps a reference to its
 * location button.
 */
package com.sellano.hyundaicare.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellano.hyundaicare.R;

public final class EmptyView extends LinearLayout {

	private Button locationButton;

	public EmptyView(Context context) {
		super(context);
		View.inflate(getContext(), R.layout.empty_view, this);
		locationButton = (Button)findViewById(R.id.location);
	}

}
