/*
 * Keeps one shared list of open activities so they can be finished together: getInstance lazily
 * creates the sole instance and ignores the Context, and callers add and remove activities as they
 * open and close.
 */
package com.belrario.mobileoa.util;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;

public class ActivityUtils {
	private LinkedList<Activity> acts = new LinkedList<Activity>();
	private Activity activity;
	private static ActivityUtils instance;

	private ActivityUtils(Context cxt) {
	}

	public static ActivityUtils getInstance(Context cxt) {
		if (instance == null) {
			instance = new ActivityUtils(cxt);
		}
		return instance;
	}

	public LinkedList<Activity> getActs() {
		return acts;
	}

	public void addActivity(Activity t) {
		this.acts.add(t);
	}

	public void close() {
		// poll takes from the head, so activities finish in the order they were added and the list
		// ends empty.
		while (acts.size() > 0) {
			acts.poll().finish();
		}
	}

	public void removeActivity(Activity act) {
		if(acts != null){
			int index = acts.lastIndexOf(act);
			if(index >= 0){
				acts.remove(act);
			}
		}
	}

	public int getSize() {
		return acts.size();
	}

	public void setActivity(Activity act) {
		this.activity = act;
	}

	public Activity getActivity() {
		return activity;
	}
}
