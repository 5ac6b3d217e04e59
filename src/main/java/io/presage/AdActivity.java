/*
 * Shows the ad HTML from the "content" extra in a WebView and reports to the "events"
 * ResultReceiver. It sends DISPLAYED once the view is set, and CLOSED only when destroyed while
 * finishing, so a destroy for recreation sends nothing.
 */
package io.presage;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.WebView;

public final class AdActivity extends Activity {
    static final int DISPLAYED = 1;
    static final int CLOSED = 2;
    private ResultReceiver events;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        events = getIntent().getParcelableExtra("events");
        WebView web = new WebView(this);
        web.loadData(getIntent().getStringExtra("content"), "text/html", "UTF-8");
        setContentView(web);
        events.send(DISPLAYED, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            events.send(CLOSED, null);
        }
    }
}
