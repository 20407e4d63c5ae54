/*
 * Shows a web page inside a fragment and decides, link by link, which navigation stays in the
 * WebView and which goes to other apps. onCreateView inflates and binds the views and wires the
 * booking button to WebViewActivity. Only when a network is available does it configure and load
 * the page and install a WebViewClient, whose two shouldOverrideUrlLoading variants both route to
 * handleUrl. handleUrl opens intent: URIs as Android intents, and sends other links and document
 * links to handleLink, which opens them in a Custom Tab or a plain view intent.
 */
package com.sellano.hyundaicare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import android.annotation.TargetApi;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.R;

import java.net.URISyntaxException;

public class ShowroomFragment extends Fragment {

    @InjectView(R.id.webView) WebView webView;
    @InjectView(R.id.bookingBtn) Button bookingBtn;
    /**
     * Start page for the WebView, read only by the loadUrl call in onCreateView.
     */
    private  String showroomUrl = "https://www.carbrand.example/m/index.aspx";


    public static Fragment newInstance() {
        return new ShowroomFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_showroom, container, false);
        ButterKnife.inject(this, root);

        bookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking link opens through WebViewActivity, not in this fragment's WebView,
                // so it works even when the offline branch below skipped the WebView setup.
                WebViewActivity.openUrl(getActivity(), "https://www.carbrand.example/m/FindDealer.aspx");
            }
        });


        // Offline, the WebView is never configured or loaded and gets no WebViewClient, so it
        // stays blank and only a toast is shown.
        if(!CommonUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(showroomUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    return handleUrl(uri);
                }

                // The request-based overload is called on Android N and later, the String one on
                // older releases; both give the same answer through handleUrl.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final Uri uri = request.getUrl();
                    return handleUrl(uri);
                }
            });
        }

        return root;
    }

    /**
     * Returns true when the WebView must not load the URL itself, false to let it load in place.
     * Example: a URL containing "carbrand" but neither "pdf" nor "doc" returns false; the same URL
     * with "pdf" in it, or any URL without "carbrand", returns true after handleLink has opened it
     * elsewhere.
     */
    private boolean handleUrl(Uri uri) {
        String urlString = uri.toString();
        boolean override = true;
        if (urlString.startsWith("intent:")) {
            Intent intent;
            try {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                // The browsable category limits matching to activities that declare it, and
                // clearing the component and selector stops the URI from naming an exact target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                // setSelector exists only from API 15, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Could be launched
                    startActivity(intent);
                } else {
                    // Could not be launched
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    // isNetworkUrl returns false for null, so a missing fallback extra falls
                    // through to the package check.
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        // Launch an http or https fallback URL in WebView
                        webView.loadUrl(fallbackUrl);
                    } else if (intent.getPackage() != null) {
                        // Launch PlayStore to find the app to handle this URI
                        intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        // If no app can handle the market URI, nothing opens and the click is
                        // still consumed.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
            } catch (URISyntaxException e) {
                // Not even a URI
            }
            // Every intent: URI is consumed, including one that failed to parse, so the WebView
            // never tries to load it itself.
            override = true;
        }else {
            // Matching is by substring over the whole URL, not by host, so "doc" anywhere, such as
            // in a query, also sends the link out of the WebView.
            if(urlString.contains("carbrand")) {
                if(!urlString.contains("pdf") && !urlString.contains("doc")) {
                    override = false;
                }else {
                    handleLink(urlString);
                    override = true;
                }
            }else {
                handleLink(urlString);
                override = true;
            }

        }
        return  override;
    }

    /**
     * On API 15 and above, opens the URL in a Custom Tab with the action-bar colour, a URL bar
     * that hides on scroll and the back icon as its close button; below that, it uses a plain
     * ACTION_VIEW intent. getActivity() must be non-null, so this must run while the fragment is
     * attached.
     */
    private void handleLink(String urlString) {
        Activity activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            int colorInt = ContextCompat.getColor(activity,R.color.action_bar) ;

            builder.setToolbarColor(colorInt).enableUrlBarHiding();

            Bitmap backIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.back_icon);
            builder.setCloseButtonIcon(backIcon);

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(urlString));
        }else{
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse(urlString));
            activity.startActivity(viewIntent);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulls webView and bookingBtn once the view is gone; both are bound again on the next
        // onCreateView.
        ButterKnife.reset(this);
    }

}
