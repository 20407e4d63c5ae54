/*
 * Base activity that wraps its context for Calligraphy font injection. Whenever a layout is set,
 * it looks up that layout's toolbar and installs it as the support action bar. Subclasses reach
 * the toolbar lazily through getToolbar. They set titles through a separate TextView inside the
 * toolbar instead of the toolbar's own title.
 */
package com.sellano.hyundaicare.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellano.hyundaicare.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseToolbarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds the toolbar right after inflation, so subclass code later in onCreate can use
        // getSupportActionBar.
        getToolbar();
    }


    protected final Toolbar getToolbar() {
        // The toolbar is cached after the first successful lookup. If the layout has no
        // toolbar_actionbar view, this returns null and the lookup is retried on every call.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            }
        }
        return toolbar;
    }

    protected final void setToolbarTitle(int resID) {
        String title = getResources().getString(resID);
        if (toolbar != null) {
            // Blanks the built-in title so only the custom toolbar_title view shows text.
            toolbar.setTitle("");
            toolbarTitle.setText(title);
            if (TextUtils.isEmpty(title)) {
                toolbarTitle.setVisibility(View.GONE);
            } else {
                toolbarTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
