/*
 * Click handler for one front-page radio: each click parses the radio's URL and starts an
 * ACTION_VIEW intent, which FrontpageTest expects to carry the path /radio/r2 for the second
 * radio.
 */
package com.e247.juke.gui.activities.frontpage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.e247.juke.entities.Radio;

/** Hands the radio's address to the system. */
class RadioClickListener implements View.OnClickListener {

	final FrontpageActivity activity;
	final Radio radio;

	RadioClickListener(FrontpageActivity activity, Radio radio) {
		this.activity = activity;
		this.radio = radio;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(radio.getUrl())));
	}
}
