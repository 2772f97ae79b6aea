/*
 * Click handler for one front-page mixtape: each click parses the mixtape's URL into a Uri and
 * starts an ACTION_VIEW intent, so whichever activity the system resolves opens it.
 */
package com.e247.juke.gui.activities.frontpage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.e247.juke.entities.Mixtape;

/** Hands the mixtape's address to the system. */
class MixtapeClickListener implements View.OnClickListener {

	final FrontpageActivity activity;
	final Mixtape mixtape;

	MixtapeClickListener(FrontpageActivity activity, Mixtape mixtape) {
		this.activity = activity;
		this.mixtape = mixtape;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mixtape.getUrl())));
	}
}
