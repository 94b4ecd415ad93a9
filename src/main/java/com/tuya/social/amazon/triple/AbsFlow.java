/*
 * Base for intent-handling flows: keeps the host activity and the triggering intent so each
 * subclass can test and act on it.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AbsFlow implements IFlow{

    protected AppCompatActivity mActivity;
    protected Intent mInComingIntent;

    public AbsFlow(AppCompatActivity activity, Intent intent) {
        this.mActivity = activity;
        this.mInComingIntent = intent;
    }

}
