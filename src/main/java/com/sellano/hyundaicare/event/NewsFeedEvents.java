package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.NewsFeed;

/**
 * NewsFeedJob sends NewsFeedLoaded after a 200 reply and NewsFeedError otherwise. VehiclesChosen
 * carries no data.
 */
public final class NewsFeedEvents {

    public static final class NewsFeedLoaded {
        public NewsFeed feed;

        public NewsFeedLoaded(NewsFeed feed) {
            this.feed = feed;
        }
    }

    public static final class NewsFeedError {
        public MyException error;

        public NewsFeedError(MyException error) {
            this.error = error;
        }
    }

    public static final class VehiclesChosen {
    }
}
