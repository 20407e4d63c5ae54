/*
 * Web screen opened either with a URL or in FAQ mode. For a URL, the page loads directly, a
 * progress bar tracks loading, and the action bar takes the page title. handleUri decides whether
 * each navigation stays inside, goes to another app, or opens in a Custom Tab or browser. In FAQ
 * mode, a FaqJob is queued and the activity waits on EventBus for FaqLoaded, whose HTML is shown,
 * or FaqError, which closes the screen; a progress dialog covers the wait. Back first steps
 * through the web view's history.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.FaqJob;

import java.net.URISyntaxException;

public class WebViewActivity extends BaseToolbarActivity {

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.progress)
    ProgressBar progress;

    private ProgressDialog progressDialog;

    /**
     * Starts URL mode; the url extra is loaded exactly as given.
     */
    public static void openUrl(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("isFaq", false);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Starts FAQ mode with no url extra; the content comes from the FaqJob result instead.
     */
    public static void openFaq(Context context){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("isFaq", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView so the webView and progress fields are bound before the
        // branches below use them.
        ButterKnife.inject(this);
        // Registered until onDestroy, so a FAQ result that arrives while the screen is in the
        // background still closes its dialog.
        EventBus.getDefault().register(this);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar navigation icon acts like the back key, so it also walks web history before
        // leaving.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Defaults to true, so an intent without the extra is treated as a FAQ request.
        final boolean isFaq = getIntent().getBooleanExtra("isFaq", true);

        if(isFaq) {

            // Without a network, no job is queued and no dialog is shown; the screen stays empty
            // apart from the toast.
            if(CommonUtils.isNetworkAvailable(this)){
                MyApplication.addJob(new FaqJob());

                // FAQ mode installs no WebViewClient, so this fixed title is never replaced by
                // onPageFinished.
                getSupportActionBar().setTitle("FAQ");
                // Dismissed by either of the two FAQ event handlers below.
                progressDialog = ProgressDialog.show(this, "", "Loading...");
            }else{
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            }

        }else {

            final String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);

            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progressValue) {
                    super.onProgressChanged(view, progressValue);
                    if (progress != null) {
                        progress.setProgress(progressValue);
                        // At 100 the bar hides; any later value below 100, such as from a new
                        // navigation, shows it again.
                        if (progressValue == 100) {
                            progress.setVisibility(View.GONE);
                        } else {
                            progress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });


            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if(!TextUtils.isEmpty(view.getTitle()) && !URLUtil.isValidUrl(view.getTitle()))
                        getSupportActionBar().setTitle(view.getTitle());
                }


                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final Uri uri = request.getUrl();
                    return handleUri(uri);
                }

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    final Uri uri = Uri.parse(url);
                    return handleUri(uri);
                }
            });
        }


    }

    /**
     * Returns true when the navigation is handled outside the WebView, and false to let the
     * WebView load it in place. intent: URIs go to a matching app, a fallback page or the store
     * listing. URLs containing the substring checked below stay here. Everything else opens
     * externally.
     */
    private boolean handleUri(final Uri uri) {
        final String url = uri.toString();

        if (url.startsWith("intent:")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // only let web links open browsable activities
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, only the action, data and categories decide
                // which activity resolves the intent.
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                // Started only when some activity accepts it; otherwise the method tries the
                // fallback URL, then the store listing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
                // An http or https fallback page loads in this WebView, not in an external app.
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (URLUtil.isNetworkUrl(fallbackUrl)) {
                    webView.loadUrl(fallbackUrl);
                    return true;
                }
                Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                if (intent.getPackage() != null && marketIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(marketIntent);
                    return true;
                }
            } catch (URISyntaxException e) {
            }
            // Every intent: URI is consumed, including unparseable ones and ones nothing can
            // handle, so the WebView never loads that scheme itself.
            return true;
        }else if (url.contains("hyundai")){
            // Returning false keeps these pages in this WebView, so their links pass through
            // handleUri again.
            return false;
        }else{
            // The Custom Tab uses the app's action bar colour, hides the URL bar on scroll and
            // uses the back icon as its close button. Older devices get a plain ACTION_VIEW intent
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                int colorInt = ContextCompat.getColor(this, R.color.action_bar);
                builder.setToolbarColor(colorInt).enableUrlBarHiding();
                Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), R.drawable.back_icon);
                builder.setCloseButtonIcon(arrowIcon);
                builder.build().launchUrl(WebViewActivity.this, uri);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(uri);
                startActivity(browserIntent);
            }
            return true;
        }

    }



    /**
     * EventBus delivers this on the main thread after the FaqJob posts its result; the text is
     * loaded as HTML with a UTF-8 charset.
     */
    public void onEventMainThread(VehicleEvents.FaqLoaded event) {
        webView.loadData(event.text, "text/html; charset=UTF-8", null);

        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    /**
     * A failed FAQ load removes the dialog, then closes the screen.
     */
    public void onEventMainThread(VehicleEvents.FaqError event) {
        if(progressDialog!=null)
            progressDialog.dismiss();

        finish();
    }

    @Override
    public void onBackPressed() {
        // Goes back through pages visited inside the WebView before closing the activity.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; ButterKnife.reset then clears the bound view
        // fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
