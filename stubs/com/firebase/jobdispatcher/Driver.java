// Stand-in for Firebase JobDispatcher (not served by Maven Central): the scheduling back end a dispatcher hands its jobs to.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
