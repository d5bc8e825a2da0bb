/*
 * A process-wide singleton that keeps a map from tab id to alert view and a set of tab ids that
 * have pending alerts. hideAlert removes one id from the set. refreshAlerts then posts one
 * AlertVisibilityTask per registered tab to the activity's UI thread.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import unnamed.AlertVisibilityTask;

public class AlertManager {
    private static AlertManager instance = new AlertManager();

	private SparseArray alertViews = new SparseArray();
	public Set alertSet = new HashSet();

	private AlertManager() {
		
	}

	public static AlertManager getInstance() {
		return instance;
	}

	public static SparseArray getAlertViews(AlertManager manager) {
		return manager.alertViews;
	}

	public void registerAlertView(int tabId, View view) {
		this.alertViews.put(tabId, view);
	}

	public void unRegisterAlerView(int tabId) {
		this.alertViews.remove(tabId);
	}

	public void hideAlert(AppCompatActivity activity, View view) {
		int index = this.alertViews.indexOfValue(view);

		// The id removed is the view's position in the SparseArray plus one, not its key: a view
		// at index 0 removes id 1, and an unregistered view (index -1) removes id 0.
		removeAlert(index + 1);
		refreshAlerts(activity);
	}

	public void refreshAlerts(AppCompatActivity activity) {
		int len = this.alertViews.size();

		for (int i = 0; i < len; ++i) {
			int key = this.alertViews.keyAt(i);
			activity.runOnUiThread(new AlertVisibilityTask(this, key));
		}
	}

	public void addAlert(int tabId) {
		this.alertSet.add(tabId);

		// Ids 5 to 8 also flag tab 4; removing one of them later does not clear 4.
		if (tabId >= 5 && tabId <= 8) {
			this.alertSet.add(4);
		}
	}

	public void removeAlert(int tabId) {
		this.alertSet.remove(tabId);
	}
}
