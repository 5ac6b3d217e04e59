/*
 * Starts AdActivity with the HTML and the ResultReceiver as extras. FLAG_ACTIVITY_NEW_TASK lets a
 * non-activity context, such as the application, start it.
 */
package io.presage;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

/** Shows an ad in AdActivity, which sends its events to the receiver. */
public final class ShowCommand {
    public static final ShowCommand INSTANCE = new ShowCommand();

    public void run(Context context, String content, ResultReceiver events) {
        context.startActivity(new Intent(context, AdActivity.class).putExtra("content", content)
                .putExtra("events", events).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
