/*
 * Renders each DrawerMenuItem as a drawer row with a 36dp icon to the left of its title, and
 * highlights the row whose item id equals selectedId with bold colored text, a selector background
 * and the item's selected icon. getView reuses row views and resets every style on each call, so a
 * change to selectedId shows only when rows are drawn again.
 */
package com.sellano.hyundaicare.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.model.DrawerMenuItem;

import java.util.List;

public final class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuItem> {

    Context context;
    int layoutRes;
    List<DrawerMenuItem> items = null;
    /**
     * Starts at 0, so an item whose id is 0 is drawn as selected until this value changes.
     */
    public int selectedId = 0;

    public DrawerMenuAdapter(Context context, List<DrawerMenuItem> items) {
        super(context, R.layout.drawer_menu_row_item, items);
        this.context = context;
        layoutRes = R.layout.drawer_menu_row_item;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity, because its layout inflater is reached through a
            // cast.
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutRes, parent, false);
        }

        DrawerMenuItem item = items.get(position);

        RelativeLayout background = (RelativeLayout) convertView.findViewById(R.id.item_background);
        TextView itemTitle = (TextView) convertView.findViewById(R.id.item_title);
        itemTitle.setTag(item.getId());

        Drawable icon = null;

        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 36dp to pixels, rounded to the nearest whole pixel: at density 2.0, 36*2+0.5 =
        // 72.5 gives 72; at density 1.5 it gives 54.
        int pixels = (int) (36 * scale + 0.5f);

        // Both branches set the icon, typeface, color and background, because a reused row may
        // still carry the other state.
        if (selectedId == item.getId()) {
            if (item.getIconSelected() != 0)
                icon = context.getResources().getDrawable(item.getIconSelected());
            itemTitle.setTypeface(null, Typeface.BOLD);
            itemTitle.setTextColor(context.getResources().getColor(R.color.owner_info_button));
            background.setBackgroundResource(R.drawable.drawer_item_selector);
        } else {
            if (item.getIcon() != 0)
                icon = context.getResources().getDrawable(item.getIcon());
            itemTitle.setTypeface(null, Typeface.NORMAL);
            itemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
            background.setBackgroundResource(R.drawable.drawer_item_bg_nomal);
        }

        if (icon != null) {
            // resize image
            icon.setBounds(0, 0, pixels, pixels);
            // setCompoundDrawables draws with the bounds set just before, so they must be set
            // first; an icon id of 0 leaves the title with no drawable.
            itemTitle.setCompoundDrawables(icon, null, null, null);
        } else
            itemTitle.setCompoundDrawables(null, null, null, null);

        itemTitle.setText(item.getText());

        return convertView;
    }
}
