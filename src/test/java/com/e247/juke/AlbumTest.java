/*
 * Robolectric tests of the album screen: open starts AlbumActivity for an album id and waits until
 * its progress bar is gone, and screen flattens the header and every track row into one string
 * compared whole. The tests cover track, artist and favorite clicks with and without the server, a
 * second album and an unknown id.
 */
package com.e247.juke;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import com.e247.juke.gui.activities.*;
import com.e247.juke.managers.FavoritesManager;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AlbumTest extends AppTest {
	AlbumActivity open(int id) throws Exception {
		var a = Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("id", id)).setup().get();
		waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return a;
	}
	String show(View v, int... ids) {
		var s = "";
		for (int id : ids) {
			View x = v.findViewById(id);
			// Adds "-" for a hidden view (0 is VISIBLE), its text and "|" for a TextView, else
			// "+"; so "---" means artist, cover and arrow are hidden.
			s += x.getVisibility() != 0 ? "-" : x instanceof TextView t ? t.getText() + "|" : "+";
		}
		return s;
	}
	String screen(AlbumActivity a) {
		ListView l = a.findViewById(R.id.track_list);
		var s = show(a.getWindow().getDecorView(), R.id.album_title, R.id.album_artist, R.id.album_subtitle, R.id.album_details);
		// A null convertView makes getView inflate and bind a fresh row.
		for (int i = 0; i < l.getCount(); i++) s += show(l.getAdapter().getView(i, null, l), R.id.title, R.id.duration, R.id.artist, R.id.cover, R.id.arrow);
		return s;
	}
	@Test
	public void albumTracksAndFavourite() throws Exception {
		var uid = loggedIn("ann");
		var a = open(101);
		assertEquals("Harbour Lights|Lina Marsh|2012, Greyhound Records|3 tracks|Low Tide|3:34|---Salt in the Air|3:07|---Harbour Lights|4:02|---", screen(a));
		((ListView) a.findViewById(R.id.track_list)).performItemClick(null, 1, 1);
		var i = next(a, PlaylistPopupActivity.class).getIntent();
		// Both extras are joined so one assertion checks them.
		assertEquals(uid + "t1012", i.getStringExtra("user_id") + i.getStringExtra("hash_key"));
		a.findViewById(R.id.album_artist).performClick();
		assertEquals("1", next(a, ArtistActivity.class).getIntent().getStringExtra("id"));
		var b = a.findViewById(R.id.favorite);
		b.performClick();
		waitFor(() -> new FavoritesManager().getFavoriteCount() == 1);
		assertEquals("[101]", server.account("ann").favorites + "");
		// A newly opened screen for the same album must show it as favorite; b then points at that
		// screen's button.
		assertTrue((b = open(101).findViewById(R.id.favorite)).isSelected());
		b.performClick();
		waitFor(() -> new FavoritesManager().getFavoriteCount() == 0);
		assertEquals("[]", server.account("ann").favorites + "");
		server.stop();
		b.performClick();
		waitForToast(string(R.string.network_error));
	}
	@Test
	public void otherArtistAndUnknownAlbum() throws Exception {
		// Here the last track shows its own artist, unlike the others.
		assertEquals("Paper Skies|The Tin Kites|2010, Small Hours|3 tracks|Kite Season|2:56|---Wire and Wind|3:23|---Borrowed Coat|3:15|Ove Brask|--", screen(open(201)));
		var a = open(999);
		waitForToast(string(R.string.network_error));
		assertTrue(a.isFinishing());
	}
}
