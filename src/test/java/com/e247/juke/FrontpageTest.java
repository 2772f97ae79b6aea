/*
 * Robolectric tests of the front page: loaded waits for the progress bar to hide and returns the
 * layout's third child, the footer whose visibility the favorites test watches; page turns each
 * scroll-view row into header, title, album or title line limit, and cover file name; click
 * presses one cover and reads the intent it started. Tests cover the first load, MainActivity's
 * copy, clicks, no server, and favorites with connectivity changes.
 */
package com.e247.juke;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.e247.juke.entities.Album;
import com.e247.juke.gui.activities.MainActivity;
import com.e247.juke.gui.activities.frontpage.FrontpageActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.*;

public class FrontpageTest extends AppTest {
	FrontpageActivity open() {
		return Robolectric.buildActivity(FrontpageActivity.class).setup().get();
	}
	View loaded(FrontpageActivity a) throws Exception {
		waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return ((ViewGroup) a.findViewById(R.id.frontpagelayout)).getChildAt(2);
	}
	ViewGroup row(FrontpageActivity a, int i) {
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.MainScrollView)).getChildAt(i);
	}
	String page(FrontpageActivity a) {
		var s = "";
		// row returns null past the last child, which ends the loop.
		for (int i = 0; row(a, i) != null; i++) {
			var r = row(a, i);
			TextView h = r.findViewById(R.id.marqueeTitle), t = r.findViewById(R.id.title_overlay), u = r.findViewById(R.id.album);
			// Mixes and radio hide the album view, so the title's max lines appear instead, e.g.
			// "Road songs/2/mix1.png".
			s += h.getText() + ":" + t.getText() + "/" + (u.getVisibility() == 0 ? u.getText() : t.getMaxLines()) + "/"
					+ r.findViewById(R.id.cover).getTag().toString().replaceAll(".*/", "") + "|";
		}
		return s;
	}
	String click(FrontpageActivity a, int r, int i) {
		((ViewGroup) row(a, r).findViewById(R.id.ImageContainer)).getChildAt(i).findViewById(R.id.cover).performClick();
		var n = Shadows.shadowOf(a).getNextStartedActivity();
		// substring(16) drops ".gui.activities." from the short class name, leaving e.g.
		// AlbumActivity; substring(22) drops "android.intent.action.", leaving VIEW.
		return n.getAction() == null ? n.getComponent().getShortClassName().substring(16) + n.getIntExtra("id", 0) : n.getAction().substring(22) + n.getData().getPath();
	}
	@Test
	public void serverThenCacheAndClicks() throws Exception {
		FrontpageActivity a;
		synchronized (server) {
			// The progress bar must show right after setup, before loading ends.
			assertEquals(View.VISIBLE, (a = open()).findViewById(R.id.progressBar).getVisibility());
		}
		loaded(a);
		var page = "On stage:Harbour Lights/Lina Marsh/101.png|Most popular tracks:Low Tide/Lina Marsh/101.png|Picked by the editors:"
				+ "Harbour Lights/Lina Marsh/102.png|Weekend mixes:Road songs/2/mix1.png|Radio:Coast Radio/2/r1.png|";
		assertEquals(page, page(a));
		synchronized (server) {
			assertEquals(page, page(Robolectric.buildActivity(MainActivity.class).setup().get()));
		}
		assertEquals("AlbumActivity101", click(a, 0, 0));
		// Row 1 is the popular-tracks row; its third cover opens album 201, the track's album.
		assertEquals("AlbumActivity201", click(a, 1, 2));
		assertEquals("VIEW/mixtapes/mix1", click(a, 3, 0));
		assertEquals("VIEW/radio/r2", click(a, 4, 1));
	}
	@Test
	public void unreachableWithoutCache() throws Exception {
		server.stop();
		open();
		waitForToast(string(R.string.network_error));
	}
	@Test
	public void favouritesAndConnectivity() throws Exception {
		loggedIn("ann");
		var uris = new StringBuilder();
		var a = open();
		var f = a.favorites;
		f.addRefreshListener((e, u) -> uris.append(u + " "));
		var footer = loaded(a);
		var album = new Album(new JSONObject("{\"id\":201}"));
		f.addFavorite(album);
		a.onResume();
		// Right after onResume the footer shows, then it hides once loading ends.
		assertEquals(View.VISIBLE, footer.getVisibility());
		waitFor(() -> footer.getVisibility() == View.GONE);
		f.removeFavorite(album);
		a.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		waitFor(() -> footer.getVisibility() == View.GONE);
		// Each update told the listener once, with the same per-album key.
		assertEquals("frontpage_genre_201 frontpage_genre_201 ", uris + "");
	}
}
