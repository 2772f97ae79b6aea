/*
 * Background task with two modes chosen by its string parameter. "true" reloads the whole
 * frontpage through the activity's cache, then clears and rerenders the scroll view and swaps the
 * progress bar for it. Any other value builds a new frontpage holding only network-loaded favorite
 * sections, renders it below the existing rows and hides the footer.
 */
package com.e247.juke.gui.activities.frontpage;

import android.os.AsyncTask;
import android.view.View;

import com.e247.juke.R;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.FrontpageData;
import com.e247.juke.entities.FrontpageSection;

import java.util.List;

class FrontpageLoadTask extends AsyncTask<String,Object,FrontpageData> {

	final FrontpageActivity activity;
	FrontpageData result = null;
	private boolean refreshRequested;

	FrontpageLoadTask(FrontpageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected FrontpageData doInBackground(String... params) {
		return loadFrontpage(params);
	}

	@Override
	protected void onPostExecute(FrontpageData data) {
		showFrontpage(data);
	}

	protected FrontpageData loadFrontpage(String... params) {
		try {
			refreshRequested = Boolean.parseBoolean(params[0]);
			if (refreshRequested)
				return result = activity.cache.getFrontpage();
			result = new FrontpageData();
			List<FrontpageSection> sections = activity.loadSections(false);
			activity.addSections(result, sections);
			return result;
		} catch (NetworkException ex) {
			// A network failure yields null; showFrontpage then reports an error only if nothing
			// has been rendered yet.
			return null;
		}
	}

	protected void showFrontpage(FrontpageData data) {
		try {
			if (refreshRequested)
				activity.scrollView.removeAllViews();
			if (data != null) {
				activity.renderSections(activity.scrollView, data);
				activity.loaded = true;
			} else if (!activity.loaded) {
				activity.notifier.show(R.string.network_error);
			}
		} finally {
			if (refreshRequested) {
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
			} else
				activity.footerView.setVisibility(View.GONE);
		}
	}
}
