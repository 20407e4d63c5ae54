/*
 * Process-wide entry point. onCreate stores the instance, builds the job queue and sets up the
 * image loader, and the static helpers reach them through getInstance, so those helpers need
 * onCreate to have run. The tests set serverRoot so that the fixed addresses in the jobs go to a
 * local server.
 */
package com.sellano.hyundaicare;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

/**
 * The application: holds the job queue every screen adds its requests to, and the server root
 * the jobs' URLs go to.
 */
public class MyApplication extends Application {

    /**
     * The addresses the jobs are written with; serverUrl puts serverRoot in their place.
     */
    private static final String[] SERVER_HOSTS = {
            "https://service.example",
            "https://service-portal.example",
            "https://portal.service.example"
    };

    /**
     * The server root, e.g. "http://127.0.0.1:8080". Null keeps the addresses the code gives.
     */
    public static String serverRoot;

    private static MyApplication instance;

    public JobManager jobManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        jobManager = new JobManager(this, new Configuration.Builder(this).build());
        // Keeps a second onCreate in the same process from initialising the shared loader again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public static void addJob(Job job) {
        getInstance().jobManager.addJob(job);
    }

    /**
     * Returns url with its scheme and host replaced by serverRoot, keeping the path; unchanged
     * while serverRoot is null.
     */
    public static String serverUrl(String url) {
        if (serverRoot == null) {
            return url;
        }
        for (String host : SERVER_HOSTS) {
            if (url.startsWith(host + "/")) {
                return serverRoot + url.substring(host.length());
            }
        }
        return url;
    }
}
