/*
 * Hosts the app's main screen: a navigation drawer whose entries swap fragments into the main
 * frame, and a toolbar spinner that opens a vehicle picker popup. The vehicles picked in the popup
 * are kept as a list in LocalCache, and the title and subtitle show one of them, usually the
 * first. onResume and the UserLoaded event check that list against the session user's vehicles and
 * rebuild it when the first entry is no longer owned. EventBus registration and the location
 * fragment are attached in onStart; the bus is released in onStop and the fragment in onDestroy.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.adapter.DrawerMenuAdapter;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.event.NewsFeedEvents;
import com.sellano.hyundaicare.job.GetUserJob;
import com.sellano.hyundaicare.model.DrawerMenuItem;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.LocalCache;
import com.sellano.hyundaicare.util.LocationRequestFragment;
import com.sellano.hyundaicare.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseToolbarActivity
{
	private ListView drawerList;
	private DrawerLayout drawerLayout;
	private TextView titleView;
	private TextView subtitleView;
	/**
	 * The frame's foreground alpha dims the content while the vehicle popup is open: it is set to
	 * 150 when the popup is shown and back to 0 on dismiss or an outside touch.
	 */
	FrameLayout mainFrame;

	private DrawerMenuAdapter menuAdapter;
	private List<DrawerMenuItem> menuItems;
	/**
	 * Filled in onResume only when a token exists, and passed to the service centres screen by
	 * section 5.
	 */
	private ArrayList<Vehicle> vehicles;
	private ListView popupList;
	private View spinnerView;
	VehicleDropdownAdapter popupAdapter;

	PopupWindow vehiclePopup;

	private Handler handler = new Handler();
	/**
	 * Posted from onCreate with a 100 ms delay, so the showroom is the first section shown.
	 */
	private Runnable showDefaultTask = new Runnable()
	{
		@Override
		public void run()
		{
			// section 0 is the showroom
			showFragment(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		spinnerView = findViewById(R.id.spinner);
		// Each tap builds a new popup and adapter from the session user's vehicle list. The
		// checkmarks come from the cached selection, not from this list.
		spinnerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				User user = UserSession.getUser(HomeActivity.this);
				ArrayList<Vehicle> list = user.getVehicleList();

				//Create the view
				LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
				LinearLayout popUpView = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));

				// The last argument makes the popup focusable. It is closed by a tap outside it or
				// by dismiss.
				vehiclePopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				vehiclePopup.setBackgroundDrawable(new BitmapDrawable());
				vehiclePopup.setTouchable(true);
				vehiclePopup.setOutsideTouchable(true);
				vehiclePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				// On dismiss the content is undimmed and VehiclesChosen is posted, so subscribers
				// can reload for the new selection.
				vehiclePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
				{
					@Override
					public void onDismiss()
					{
						mainFrame.getForeground().setAlpha(0);
						EventBus.getDefault().post(new NewsFeedEvents.VehiclesChosen());
					}
				});
				// Touches outside the popup close it and are consumed. All other touches return
				// false and reach the popup normally.
				vehiclePopup.setTouchInterceptor(new View.OnTouchListener()
				{
					@Override public boolean onTouch(View v, MotionEvent event)
					{
						if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
						{
							vehiclePopup.dismiss();
							mainFrame.getForeground().setAlpha(0 );
							return true;
						}
						return false;
					}
				});
				vehiclePopup.setContentView(popUpView);
				vehiclePopup.showAsDropDown(spinnerView);

				popupList = (ListView) popUpView.findViewById(R.id.dropDownList);
				popupAdapter = new VehicleDropdownAdapter(getApplicationContext(), list);
				popupList.setAdapter(popupAdapter);
				// Toggles the tapped vehicle in the cached selection, but never removes the last
				// one. For example, with cache [A,B] a tap on A leaves [B] and shows B. A tap on C
				// then gives [B,C] and shows C. With cache [A], a tap on A keeps [A].
				popupList.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						Vehicle v = popupAdapter.getItem(position);
						ArrayList<Vehicle> vehicles = LocalCache.getCarList(HomeActivity.this);
						if (vehicles.contains(v))
						{
							if (vehicles.size() == 1)
							{
								showVehicle(vehicles.get(0));
							}
							else
							{
								vehicles.remove(v);
								LocalCache.saveCarList(HomeActivity.this, vehicles.toString());
								showVehicle(vehicles.get(0));
							}
						}
						else
						{
							vehicles.add(v);
							LocalCache.saveCarList(HomeActivity.this, vehicles.toString());
							showVehicle(v);
						}
						// Rows re-read the cache in getView, so this refresh updates the
						// checkboxes to the new selection.
						popupAdapter.notifyDataSetChanged();
					}
				});
				mainFrame.getForeground().setAlpha( 150 );
			}
		});

		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		menuItems = DrawerMenuItem.menuList(this);
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		// Content starts undimmed until the popup opens.
		mainFrame.getForeground().setAlpha( 0);

		menuAdapter = new DrawerMenuAdapter(this, menuItems);
		drawerList.setAdapter(menuAdapter);
		// Closes the drawer first. Entries other than showroom (0) and SOS (3) need a non-empty
		// token; without one, LoginActivity opens and the highlighted entry stays unchanged.
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// close the drawer
				drawerLayout.closeDrawer(drawerList);
				if (menuAdapter != null)
				{
					DrawerMenuItem menuItem = (DrawerMenuItem) drawerList.getItemAtPosition(position);
					// showroom (0) and SOS (3) are open without a login
					if(menuItem.getId() != 0 && menuItem.getId() != 3)
					{

						if(TextUtils.isEmpty(UserSession.getToken(getApplicationContext())))
						{
							//User not logged in
							startActivity(new Intent(HomeActivity.this, LoginActivity.class));
							return;
						}
					}
					// The highlight moves only when a fragment was actually swapped in. Section 5
					// opens an activity instead, so the previous entry stays highlighted.
					if (showFragment(menuItem.getId()))
					{
						menuAdapter.selectedId = menuItem.getId();
						menuAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		// set up the action bar with the drawer menu button
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(R.string.actionBar_title_empty);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.drawer_menu_button);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		//Set listener to redraw drawer on open/close
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener()
		{
			@Override
			public void onDrawerOpened(View drawerView)
			{
				if (drawerList != null)
				{
					menuAdapter.notifyDataSetChanged();
					invalidateOptionsMenu();
				}
			}

			@Override
			public void onDrawerClosed(View drawerView)
			{
				invalidateOptionsMenu();
			}
		});

		handler.postDelayed(showDefaultTask, 100);

		// Only a logged-in user is handled here. On first login the user is sent to profile
		// editing, and in every logged-in case a GetUserJob is queued to load the user again.
		if(!TextUtils.isEmpty(UserSession.getToken(getApplicationContext())))
		{
			if(UserSession.getUser(this).isFirstTimeLogin())
			{
				startActivity(new Intent(this, EditProfileActivity.class));
			}
			MyApplication.getInstance().jobManager.addJob(new GetUserJob());
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent lets section 1 pass the new intent's extras to HomeFragment
		// through getIntent().
		setIntent(intent);
		showFragment(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(!TextUtils.isEmpty(UserSession.getToken(getApplicationContext())))
		{
			User user = UserSession.getUser(this);
			// This working copy is rebuilt by the block below and saved back to the cache.
			vehicles = LocalCache.getCarList(this);
			// Keeps the cached first vehicle if the user still owns it. Otherwise the cache is
			// rebuilt from the user's vehicle list and its first entry, if any, is shown.
			if (!vehicles.isEmpty())
			{
				Vehicle v = vehicles.get(0);
				if (user.getVehicleList().contains(v))
				{
					showVehicle(v);
				}
				else
				{
					vehicles.clear();
					vehicles.addAll(user.getVehicleList());
					LocalCache.saveCarList(this, vehicles.toString());
					if (!vehicles.isEmpty()) showVehicle(vehicles.get(0));
				}
			}
			else
			{
				vehicles.addAll(user.getVehicleList());
				LocalCache.saveCarList(this, vehicles.toString());
				if (!vehicles.isEmpty()) showVehicle(vehicles.get(0));
			}
		}
	}

	/**
	 * Delivered on the main thread by EventBus, and only between onStart and onStop while
	 * registered. It runs the same check as onResume against the freshly loaded user.
	 */
	public void onEventMainThread(AccountEvents.UserLoaded event)
	{
		vehicles.clear();
		User user = UserSession.getUser(this);
		vehicles = LocalCache.getCarList(this);
		if (!vehicles.isEmpty())
		{
			Vehicle v = vehicles.get(0);
			if (user.getVehicleList().contains(v))
			{
				showVehicle(v);
			}
			else
			{
				vehicles.clear();
				vehicles.addAll(user.getVehicleList());
				LocalCache.saveCarList(this, vehicles.toString());
				if (!vehicles.isEmpty()) showVehicle(vehicles.get(0));
			}
		}
		else
		{
			vehicles.addAll(user.getVehicleList());
			LocalCache.saveCarList(this, vehicles.toString());
			if (!vehicles.isEmpty()) showVehicle(vehicles.get(0));
		}
	}

	/**
	 * Title shows the vehicle number and subtitle its car model name.
	 */
	private void showVehicle(Vehicle v)
	{
		titleView.setText(v.getVehicleNumber());
		subtitleView.setText(v.getCar().getCarModelName());
	}

	@Override protected void onStop()
	{
		// Paired with the registration in onStart, so events stop while the activity is not
		// visible.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * The location settings resolution (1011) is started for this activity; its fragment handles
	 * the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment is looked up with its class name as tag. When none is found, only the
		// superclass handles the result.
		Fragment location = getSupportFragmentManager().findFragmentByTag(LocationRequestFragment.class.getName());
		if (location != null) {
			location.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy()
	{
		// The location fragment is detached before the superclass teardown, and ButterKnife
		// bindings are reset after it.
		LocationRequestFragment.detach(this);
		super.onDestroy();
		ButterKnife.reset(this);
	}

	/**
	 * Ids 0 to 4 each replace the main frame and set the toolbar title. Id 5 opens LoginActivity
	 * without a token, otherwise the service centres screen with the vehicles list. Any other id
	 * does nothing. Returns true only when a fragment was committed, and the spinner is visible
	 * only for section 1.
	 */
	public boolean showFragment(int sectionId)
	{
		Fragment fragment = null;
		switch (sectionId)
		{
			case 0:
				fragment = ShowroomFragment.newInstance();
				setToolbarTitle(R.string.showroom);
				spinnerView.setVisibility(View.GONE);
				break;
			case 1:
				fragment = HomeFragment.newInstance();
				if(getIntent() != null && getIntent().getExtras() != null)
				{
					fragment.setArguments(getIntent().getExtras());
				}
				setToolbarTitle(R.string.actionBar_title_empty);
				spinnerView.setVisibility(View.VISIBLE);
				break;
			case 2:
				fragment = HistoryFragment.newInstance();
				setToolbarTitle(R.string.history);
				spinnerView.setVisibility(View.GONE);
				break;
			case 3:
				fragment = SOSFragment.newInstance();
				setToolbarTitle(R.string.sos);
				spinnerView.setVisibility(View.GONE);
				break;
			case 4:
				fragment = SettingsFragment.newInstance();
				setToolbarTitle(R.string.settings);
				spinnerView.setVisibility(View.GONE);
				break;
			case 5:
				if(TextUtils.isEmpty(UserSession.getToken(getApplicationContext())))
				{
					startActivity(new Intent(HomeActivity.this, LoginActivity.class));
				}
				else
				{
					ServicesCentresActivity.startWithVehicles(this, vehicles);
				}
				break;
		}

		if (fragment != null)
		{
			// show the selected fragment
			getSupportFragmentManager().beginTransaction().disallowAddToBackStack().replace(R.id.main_frame, fragment).commit();
		}
		return fragment != null;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EventBus.getDefault().register(this);
		// Registration here pairs with unregister in onStop; the location fragment is released in
		// onDestroy.
		LocationRequestFragment.attach(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The home button opens the drawer when it is closed and closes it when it is open.
			// Returning true consumes the event.
			case android.R.id.home:
				// toggle the drawer
				if(drawerLayout.isDrawerOpen(drawerList))
				{

					drawerLayout.closeDrawer(drawerList);
				}
				else
				{
					drawerLayout.openDrawer(drawerList);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Each row shows a vehicle's number, its model name and a checkbox. The checkbox is ticked
	 * when the vehicle is in the cached selection.
	 */
	final class VehicleDropdownAdapter extends ArrayAdapter<Vehicle>
	{
		public VehicleDropdownAdapter(Context context, List<Vehicle> objects)
		{
			super(context, 0, objects);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if (view == null)
			{
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				view = inflater.inflate(R.layout.dropdown_item, parent, false);
			}

			TextView title = (TextView) view.findViewById(R.id.title);
			TextView model = (TextView) view.findViewById(R.id.model);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

			Vehicle vehicle = getItem(position);
			title.setText(vehicle.getVehicleNumber());
			model.setText(vehicle.getCar().getCarModelName());
			// The cache is read on every bind, so ticks follow the latest saved selection rather
			// than adapter state.
			checkBox.setChecked(LocalCache.getCarList(getContext()).contains(vehicle));
			// A tap on the checkbox is routed to the list's item click, so it runs the same toggle
			// as a tap on the row.
			checkBox.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					popupList.performItemClick(v, position, 0);
				}
			});
			return view;
		}
	}
}
