// Stand-in for Firebase JobDispatcher (not served by Maven Central): Google Play's scheduler is not rebuilt; jobs are kept by tag in this process.
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {
    private final Context context;
    private final Map<String, Job> scheduled = new LinkedHashMap<>();

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    /** A job with the tag of one already scheduled replaces it. */
    @Override
    public void schedule(Job job) {
        // Stored jobs never run here, whereas the library hands them to Google Play's scheduler.
        scheduled.put(job.getTag(), job);
    }
}
