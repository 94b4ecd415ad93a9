// Stand-in for Firebase JobDispatcher (not served by Maven Central): builds jobs and hands them to its driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        // Never throws, unlike the library's mustSchedule, which throws when the driver reports a
        // failed schedule.
        driver.schedule(job);
    }
}
