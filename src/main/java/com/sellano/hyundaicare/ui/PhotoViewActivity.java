/*
 * Full-screen image viewer with swipeable, zoomable pages. Each of the two launchers wraps one
 * image URL and title in a PhotoItem list, passes it as JSON in the "extras" extra with start
 * "position" 0, and starts the activity. onCreate parses the list back and hands it to
 * PhotoPagerAdapter on the pager. The adapter builds one page per item, loads the image through
 * ImageLoader, shows the title, and attaches the shared tap listener, which closes the activity.
 */
package com.sellano.hyundaicare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.model.NewCar;
import com.sellano.hyundaicare.model.ServicePromotion;
import com.sellano.hyundaicare.util.HackyViewPager;
import com.sellano.hyundaicare.util.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends AppCompatActivity {

    /**
     * Set only when the extras string is non-empty; otherwise the pager gets no adapter and the
     * screen shows the bare layout.
     */
    private PhotoPagerAdapter adapter;
    
    public static void launchForPromotion(Context context, ServicePromotion servicePromotion, Bundle option){
        Intent intent = new Intent(context, PhotoViewActivity.class);
        ArrayList<PhotoItem> list = new ArrayList<>();
        list.add(new PhotoItem(servicePromotion.getImageUrl(), servicePromotion.getTitle()));
        // The list travels as JSON text; onCreate reads it back with a TypeToken for
        // List<PhotoItem>.
        intent.putExtra("extras", new Gson().toJson(list));
        intent.putExtra("position", 0);
        // ActivityCompat.startActivity needs an Activity to apply the option bundle (such as
        // transition options); any other context starts the activity without the options.
        if (context instanceof Activity){
            ActivityCompat.startActivity((Activity)context, intent, option);
        }
        else{
            context.startActivity(intent);
        }
    }

    /**
     * Same as launchForPromotion, but takes the URL and title from a NewCar.
     */
    public static void launchForCar(Context context, NewCar newCar, Bundle option){
        Intent intent = new Intent(context, PhotoViewActivity.class);
        ArrayList<PhotoItem> list = new ArrayList<>();
        list.add(new PhotoItem(newCar.getImageUrl(), newCar.getTitle()));
        intent.putExtra("extras", new Gson().toJson(list));
        intent.putExtra("position", 0);
        if (context instanceof Activity){
            ActivityCompat.startActivity((Activity)context, intent, option);
        }
        else{
            context.startActivity(intent);
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
        String jsonExtras = getIntent().getStringExtra("extras");
        if (!TextUtils.isEmpty(jsonExtras)){
            // For a List target type Gson builds an ArrayList, which is why the result can be
            // assigned to an ArrayList.
            ArrayList<PhotoItem> list = new Gson().fromJson(jsonExtras, new TypeToken<List<PhotoItem>>(){}.getType());
            adapter = new PhotoPagerAdapter(list);
            pager.setAdapter(adapter);
            // true reverses the drawing order, as ZoomOutPageTransformer is applied while pages
            // overlap during a swipe.
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            // Both launchers pass 0, which is the only valid index for their one-item list.
            pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        }
	}

    /**
     * One listener is shared by every page, and a tap anywhere on an image closes the viewer.
     */
    PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {
		@Override
		public final void onViewTap(View view, float x, float y) {
			finish();
		}
	};

    /**
     * Inner rather than static so it can inflate with the activity as context and reach
     * viewTapListener.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        private final ArrayList<PhotoItem> items;

        public PhotoPagerAdapter(ArrayList<PhotoItem> items) {
            this.items = items;
        }

        @Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            // ViewPager asks only for positions from 0 up to getCount() minus one.
            final PhotoItem item = items.get(position);
            String contentUrl = item.imageUrl;
            // attachToRoot is false because the view is added to the container explicitly below,
            // at full size.
            View view = LayoutInflater.from(PhotoViewActivity.this).inflate(R.layout.photo_view_item, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);

            // With a null or empty URL no image is requested, and the page shows only the title.
            if (!TextUtils.isEmpty(contentUrl)){
                ImageLoader.getInstance().displayImage(contentUrl, photoView);
            }

            TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
            // With an empty title the description keeps the layout's own text.
            if (!TextUtils.isEmpty(item.title)){
                descriptionTextView.setText(item.title);
            }

            if (viewTapListener != null) {
				photoView.setOnViewTapListener(viewTapListener);
			}
            if (container != null)
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			// Removes the same view that instantiateItem added for this position.
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

    /**
     * imageUrl and title are the JSON keys Gson writes in the launchers and reads back in
     * onCreate.
     */
    static final class PhotoItem {
        public PhotoItem(String imageUrl, String title) {
            this.imageUrl = imageUrl;
            this.title = title;
        }

        public String imageUrl;
        public String title;
    }
}
