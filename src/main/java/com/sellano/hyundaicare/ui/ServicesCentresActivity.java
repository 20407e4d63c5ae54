/*
 * Shows a searchable, paged list of service centres around the device's last known location, with
 * "LAST VISIT" and "NEARBY" header rows inserted into the data itself. Search, pull-to-refresh and
 * scrolling to the end all go through loadServiceCentres, which queues a ServiceCentreListJob with
 * a skip and the current query. Results come back on the main thread as EventBus events that
 * refill the adapter, stop both spinners and decide whether another page may load. Tapping a
 * centre opens its details with either a JSON vehicle list or the single vehicle with its reminder
 * and recall ids. Events only arrive between onStart and onStop, when the activity is registered.
 */
package com.sellano.hyundaicare.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

import com.norrolor.android.util.CommonUtils;
import com.norrolor.android.widget.EndlessListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.job.ServiceCentreListJob;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.ui.widget.EmptyView;
import com.sellano.hyundaicare.ui.widget.LastVisitHeaderView;
import com.sellano.hyundaicare.ui.widget.LastVisitItemView;
import com.sellano.hyundaicare.util.LocationProvider;

import java.util.ArrayList;
import java.util.List;

public class ServicesCentresActivity extends BaseToolbarActivity
		implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener,
			  EndlessListView.OnLoadMoreListener {

	/**
	 * Key for a JSON array of vehicles; its presence on the intent decides which details start
	 * variant the item click uses.
	 */
	private static final String VEHICLES_EXTRA = ServicesCentresActivity.class
			.getName() + ".VEHICLES";
	@InjectView(R.id.list)
	EndlessListView list;
	@InjectView(R.id.empty)
	TextView empty;
	@InjectView(R.id.listContainer)
	FrameLayout listContainer;
	@InjectView(R.id.progressContainer)
	LinearLayout progressContainer;
	@InjectView(R.id.search)
	SearchView searchView;
	@InjectView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	// location settings
	@InjectView(R.id.no_location_view)
	LinearLayout mNoLocationView;
	@InjectView(R.id.location)
	Button mLocation;
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	private LocationManager locationManager;

	private ServiceCentreListAdapter adapter;

	private String vehicleNumber;
	private String vehicleModel;
	/**
	 * Both ids stay null unless the starting intent carried them and are forwarded unchanged to
	 * the details screen.
	 */
	private String recallId = null;
	private String reminderId = null;
	/**
	 * The empty string means no filter; every load passes the current value so paging keeps the
	 * active search.
	 */
	private String searchQuery = "";

	/**
	 * Set from LocationProvider in onCreate and onRefresh; loadServiceCentres and getView both
	 * read coordinates from it.
	 */
	private Location currentLocation;

	/**
	 * Adds reminderId and recallId only when non-null, so the hasExtra checks in onCreate leave
	 * those fields null otherwise.
	 */
	public static void start ( final Context context, final String vehicleNumber,
							   final String vehicleModel,
							   final String reminderId,
							   final String recallId ) {

		final Intent i = new Intent( context, ServicesCentresActivity.class );
		i.putExtra( "vehicleNumber", vehicleNumber );
		i.putExtra( "vehicleModel", vehicleModel );

		if( reminderId != null ) {
			i.putExtra( "reminderId", reminderId );
		}

		if( recallId != null ) {
			i.putExtra( "recallId", recallId );
		}

		context.startActivity( i );

	}

	public static void startWithVehicles ( final Context context,
										   final List<Vehicle> vehicleList ) {

		final Intent i = new Intent( context, ServicesCentresActivity.class );
		// Serialized with the shared Gson and read back with Vehicle.toList on item click; this
		// path sets no vehicleNumber or vehicleModel extras, so those fields stay null.
		i.putExtra( VEHICLES_EXTRA, CommonUtils.getGson().toJson( vehicleList ) );
		context.startActivity( i );

	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

		// Only warns; setup continues, and loadServiceCentres checks the network again before
		// queuing a job.
		if( !CommonUtils.isNetworkAvailable( this ) ) {
			Toast.makeText( this, "No internet connection", Toast.LENGTH_SHORT ).show();
		}

		setContentView( R.layout.activity_service_centres );
		// Must follow setContentView, since the views are looked up in the inflated layout.
		ButterKnife.inject( this );

		// The search box stays expanded and has no submit button, so a query is submitted from the
		// keyboard.
		this.searchView.setIconifiedByDefault( false );
		this.searchView.setOnQueryTextListener( this );
		this.searchView.setSubmitButtonEnabled( false );
		this.searchView.setQueryHint( "Search Location" );

		// get Location manager
		locationManager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE );

		{ // read intents for vehicle information
			vehicleNumber = getIntent().getStringExtra( "vehicleNumber" );
			vehicleModel = getIntent().getStringExtra( "vehicleModel" );

			if( getIntent().hasExtra( "reminderId" ) ) {
				this.reminderId = getIntent().getStringExtra( "reminderId" );
			}

			if( getIntent().hasExtra( "recallId" ) ) {
				this.recallId = getIntent().getStringExtra( "recallId" );
			}

		}


		// setup toolbar
		if( getSupportActionBar() != null ) {
			getSupportActionBar().setTitle( R.string.sc_title );
			getSupportActionBar().setHomeAsUpIndicator( R.drawable.close_icon );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true );
		}

		// The toolbar's close icon goes through onBackPressed, while the action bar's home item is
		// handled in onOptionsItemSelected.
		if( mToolbar != null ) {
			mToolbar.setTitle( R.string.sc_title );
			mToolbar.setNavigationIcon(R.drawable.close_icon);

			mToolbar.setNavigationOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick ( View v ) {

					onBackPressed();
				}
			} );

		}

		// The empty TextView shows whenever the adapter has no rows; its text is set after each
		// load or error.
		this.list.setEmptyView( empty );

		{

			this.adapter = new ServiceCentreListAdapter( getApplicationContext(),
														 new ArrayList<ServiceCentre>() );

			this.list.setAdapter( adapter );
			this.list.setOnLoadMoreListener( this );
			this.swipeRefreshLayout.setOnRefreshListener( this );
			this.list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {

					// The network is checked at tap time, since the details screen loads its own
					// data.
					if( CommonUtils.isNetworkAvailable( ServicesCentresActivity.this ) ) {
						ServiceCentre serviceCentre = ServicesCentresActivity.this.adapter.getItem( position );

						if( getIntent().hasExtra( VEHICLES_EXTRA ) ) {
							ServicesCentresDetailsActivity.start( ServicesCentresActivity.this,
																	 serviceCentre.getDealerCode(),
																	 Vehicle.toList( getIntent().getStringExtra( VEHICLES_EXTRA ) ) );
						} else {
							ServicesCentresDetailsActivity.start( ServicesCentresActivity.this,
																	 serviceCentre.getDealerCode(),
																	 ServicesCentresActivity.this.vehicleNumber,
																	 ServicesCentresActivity.this.vehicleModel,
																	 ServicesCentresActivity.this.reminderId,
																	 ServicesCentresActivity.this.recallId );
						}


					} else {
						Toast.makeText( ServicesCentresActivity.this, R.string.no_internet, Toast.LENGTH_SHORT ).show();
					}

				}
			} );

			// Passing false here and true once results or an error arrive makes false the loading
			// state.
			this.showProgress( false );

		}

		this.currentLocation = LocationProvider.getLastLocation();
		// First load starts at skip 0 with the empty query.
		this.loadServiceCentres( 0, this.searchQuery );
	}

	/*
	SearchView callback
	 */
	@Override
	public boolean onQueryTextSubmit ( String query ) {

		// A submitted query replaces the current one and restarts from skip 0; returning true
		// tells the SearchView the submit was handled.
		this.searchQuery = query;
		loadServiceCentres( 0, this.searchQuery );
		return true;

	}

	@Override
	public boolean onQueryTextChange ( String newText ) {

		// Clearing the field reloads the unfiltered list; other edits load nothing until submit.
		if( TextUtils.isEmpty( newText ) ) {
			this.searchQuery = "";
			this.loadServiceCentres( 0, this.searchQuery );
		}
		return false;

	}

	private void showProgress ( final boolean show ) {

		CommonUtils.setContentShown( listContainer, progressContainer, show );

	}

	/**
	 * Offline, only a toast is shown and no job is queued, so neither result event follows.
	 */
	private void loadServiceCentres ( final int skip, final String query ) {

		if( CommonUtils.isNetworkAvailable( this ) ) {
			MyApplication.getInstance().jobManager.addJob( new ServiceCentreListJob( this.currentLocation.getLongitude(),
																		 this.currentLocation.getLatitude(),
																		 skip,
																		 query ) );
		} else {
			Toast.makeText( this, R.string.no_internet, Toast.LENGTH_SHORT ).show();
		}

	}

	/**
	 * A completed booking closes this picker.
	 */
	public void onEventMainThread ( final BookingEvents.BookingDone event ) {

		this.finish();

	}

	public void onEventMainThread ( final BookingEvents.CentreListLoaded event ) {

		// Headers are inserted into the event's own list, then the whole list is added to the
		// adapter.
		final List<ServiceCentre> list = event.centres;
		// Counted before any header is inserted, so canLoadMore reflects centres only.
		final int centreCount = list.size();

		// When hasMore is set the rows and header flags are cleared, so the new list replaces what
		// is shown; otherwise rows are appended.
		if( event.hasMore ) {
			this.adapter.clear();
			this.adapter.hasNearbyHeader = false;
			this.adapter.hasLastVisitHeader = false;
		}

		// The LAST VISIT header goes at index 0 only when the adapter is empty and the result has
		// rows, so appended pages never get a second one.
		if( list.size() > 0 && this.adapter.isEmpty() ) {
			ServiceCentre lastVisitHeader = new ServiceCentre();
			lastVisitHeader.setIsLastVisitItem( true );
			lastVisitHeader.setHeaderType( ServiceCentre.HeaderType.IS_LAST );
			list.add( 0, lastVisitHeader );
			this.adapter.hasLastVisitHeader = true;
		}

		// Inserts a NEARBY header once, with GPS on, before the first row that is neither the
		// last-visit header nor a last-visited centre. Example: [LAST, visited A, B, C] becomes
		// [LAST, A, NEARBY, B, C]. The break stops after one insert, and if every row is a header
		// or a last visit, none is added.
		if(
				this.locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) &&
				list.size() > 0 &&
				( ! this.adapter.hasNearbyHeader )
				) {

				for( int i=0; i<list.size(); i++ ) {
					if(
							list.get( i ).getHeaderType() != ServiceCentre.HeaderType.IS_LAST &&
							( ! list.get( i ).isLastVisit() )
							) {

										// add nearby header
										ServiceCentre newHeader = new ServiceCentre();
										newHeader.setHeaderType( ServiceCentre.HeaderType.IS_NEARBY );
										list.add( i, newHeader );
										this.adapter.hasNearbyHeader = true;

										break;
									}
				}

		}

		this.adapter.addAll( list );

		this.empty.setText( "No result found" );
		// true shows the list in place of the progress view.
		this.showProgress( true );


		this.swipeRefreshLayout.setRefreshing( false );

		// Releases the list's load-more state before canLoadMore is recomputed.
		this.list.loadMoreComplete();
		// Only the centres count, not the inserted headers: a full page of 30 allows another load.
		this.list.canLoadMore = ( centreCount >= 30 );

		// With GPS off the no-location prompt is shown and the list is made unclickable.
		if( this.locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ){
			mNoLocationView.setVisibility( View.GONE );
			this.list.setClickable( true );

		} else {
			mNoLocationView.setVisibility( View.VISIBLE );
			this.list.setClickable( false );
		}
	}

	/**
	 * Existing rows are kept; only the empty text changes, and both spinners stop. canLoadMore is
	 * left as it was.
	 */
	public void onEventMainThread ( final BookingEvents.CentreListError event ) {

		this.empty.setText( "Failed to get service centre list. Please try again later" );
		this.showProgress( true );
		this.swipeRefreshLayout.setRefreshing( false );

		this.list.loadMoreComplete();

	}

	/**
	 * Opens the system location settings; a later pull-to-refresh re-reads the location.
	 */
	@OnClick( R.id.location )
	public void onSettingClick ( View v ) {
		startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ) );
	}

	/**
	 * Rows are either real centres or placeholder ServiceCentre objects whose header type marks
	 * them as headers. The two flags record whether each header is present so onLoadMore can leave
	 * them out of the skip.
	 */
	final class ServiceCentreListAdapter extends ArrayAdapter<ServiceCentre>  {

		boolean hasNearbyHeader = false;
		boolean hasLastVisitHeader = false;

		public ServiceCentreListAdapter ( final Context context, ArrayList<ServiceCentre> array ) {

			super( context, 0, array );
			this.sort( ServiceCentre.SortLastVisit );

		}

		/**
		 * A new view is built on every call and convertView is not reused. Type 0 gets a header
		 * titled from its header type, and type 1 gets a filled centre row.
		 */
		@Override
		public View getView ( final int position, final View convertView, final ViewGroup parent ) {

			View vg;

			final int type = getItemViewType( position );

			if( type == 0 ) {

						LastVisitHeaderView headerView = new LastVisitHeaderView( getContext() );

						if( this.getItem( position ).getHeaderType() == ServiceCentre.HeaderType.IS_LAST ) {
							headerView.setTitle( "LAST VISIT" );
							headerView.setOnClickListener( null );
						}
						else if( this.getItem( position ).getHeaderType() == ServiceCentre.HeaderType.IS_NEARBY ) {
							headerView.setTitle( "NEARBY" );
							headerView.setOnClickListener( null );
						}

				vg = headerView;

					} else if( type == 1 ) {
						LastVisitItemView view = new LastVisitItemView( getContext() );


						// update content
						ServiceCentre sc = this.getItem( position );


						if( sc.getImageUrl() != null ) {
							ImageLoader.getInstance().displayImage( sc.getImageUrl(), view.thumbnail );
						}
						else {
							// Uses the placeholder drawable when a centre has no image URL.
							view.thumbnail.setBackground( view.getResources().getDrawable( R.drawable.hyundai_ph ) );
						}

						if( sc.getName() != null ) {

							view.name.setText( Html.fromHtml( sc.getName() ) );
						}
						else {
							view.name.setText( " - " );
						}

						if( sc.getArea() != null ) {
							// Area and state are joined as "Area, State".
							view.area.setText( sc.getArea() + ", " + sc.getState() );
						}
						else {
							view.area.setText( " - " );
						}

						// getDistance only decides whether a distance is shown; the value is
						// computed from currentLocation to the centre's coordinate. Example:
						// 1534.2 m shows "1.53 km", 850 m shows "850.00 m", and exactly 1000 m
						// shows "1000.00 m" because the test is strictly greater.
						if( sc.getDistance() != null ) {
							Location centreLocation = new Location( "" );
							centreLocation.setLongitude( sc.getCoordinate().getLongitude() );
							centreLocation.setLatitude( sc.getCoordinate().getLatitude() );

							float distance = currentLocation.distanceTo( centreLocation );

							String result;

							if( distance > 1000.00 ) result = String.format( "%.2f km", distance/1000 );
							else result = String.format( "%.2f m", distance );
							view.distance.setText( result );
						}
						else {
							view.distance.setText( " - " );
						}

						vg = view;


					} else {
						vg = new EmptyView( getContext() );
			}


			return vg;
		}

		@Override
		public int getItemViewType ( final int position ) {

			// Header placeholders have a type other than NONE and map to 0; real centres map to 1.
			if( this.getItem( position ).getHeaderType() == ServiceCentre.HeaderType.NONE ) {
				return 1;
			} else {
				return 0;
				}

		}

		@Override
		public int getViewTypeCount () {

			return 3;

		}

	}


	@Override
	public void onLoadMore() {

		// The skip is the number of centres shown, so the header rows are left out of the count.
		this.loadServiceCentres( this.adapter.getCount() - ( this.adapter.hasLastVisitHeader ? 1 : 0 ) - ( this.adapter.hasNearbyHeader ? 1 : 0 ), this.searchQuery );

	}

	@Override
	public final void onRefresh() {

		// While a load-more request is running, the pull is cancelled at once so two loads do not
		// overlap.
		if( this.list.isLoading ) {
			this.swipeRefreshLayout.setRefreshing( false );
		} else {
			// Re-reads the location so the reload from skip 0 uses the current position.
			this.currentLocation = LocationProvider.getLastLocation();
			this.loadServiceCentres( 0, this.searchQuery );
			this.showProgress( false );
		}

	}

	@Override
	public boolean onOptionsItemSelected ( final MenuItem item ) {

		boolean result = true;

		switch( item.getItemId() ) {
			case android.R.id.home:
				// The home item closes the activity directly.
				this.finish();
				break;

			default:
				result = super.onOptionsItemSelected( item );

		}

		return result;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// registerSticky also delivers the most recent sticky event of each subscribed type at
		// once, so a result posted while the activity was stopped is still shown.
		EventBus.getDefault().registerSticky( this );
	}

	@Override
	protected void onStop() {

		// Unregistering before super.onStop keeps events from reaching the stopped activity.
		EventBus.getDefault().unregister( this );
		super.onStop();

	}

	@Override
	protected void onDestroy () {

		super.onDestroy();
		// Clears the bound view fields after the activity is destroyed.
		ButterKnife.reset( this );

	}

}
