/*
 * Describes the drawer's entries: each pairs a label from string resources with two drawable ids,
 * one for the normal look and one for the selected look, and menuList fixes their order and ids.
 */
package com.sellano.hyundaicare.model;

import android.app.Activity;

import com.sellano.hyundaicare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One menu entry: its label, normal and selected icon resources, and an id.
 */
public class DrawerMenuItem {

    String text;
    /**
     * icon and iconSelected are drawable resource ids.
     */
    int icon;
    int iconSelected;

    int id;

    /**
     * Parameter order is name, icon, iconSelected, id; swapping the two icons in a call would show
     * the selected look on unselected rows.
     */
    public DrawerMenuItem(String name, int icon,int iconSelected, int id) {
        this.text = name;
        this.icon = icon;
        this.id = id;
        this.iconSelected = iconSelected;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    /**
     * Builds a new list on every call. Position and id differ here: the second entry has id 5 and
     * the last has id 4, so look entries up by id, not by index.
     */
    public static List<DrawerMenuItem> menuList(Activity act){
        // Labels come from act.getString, so they follow the activity's current locale; each id
        // from 0 to 5 appears once.
        List<DrawerMenuItem> menu = new ArrayList<DrawerMenuItem>();
        menu.add(new DrawerMenuItem(act.getString(R.string.showroom), R.drawable.home_icon,R.drawable.home_icon_active, 0));
        menu.add(new DrawerMenuItem(act.getString(R.string.make_service_appointment), R.drawable.inactive_make_appointment_icon, R.drawable.active_make_appointment_icon, 5));
        menu.add(new DrawerMenuItem(act.getString(R.string.sos), R.drawable.soscall_icon,R.drawable.soscall_icon_active, 3));
        menu.add(new DrawerMenuItem(act.getString(R.string.myhyundai), R.drawable.service_icon,R.drawable.service_icon_active, 1));
        menu.add(new DrawerMenuItem(act.getString(R.string.history), R.drawable.history_icon,R.drawable.history_icon_active,2 ));
        menu.add(new DrawerMenuItem(act.getString(R.string.settings), R.drawable.settings_icon,R.drawable.settings_icon_active,4));



        return menu;
    }

}
