/*
 * Robolectric tests of the artist screen: rows waits for a list's adapter and renders each row as
 * its title, "/artist" when the row has an artist view, and ";". more clicks a "more" button,
 * opens the screen it started and prefixes that screen's rows with the id extra's type and value.
 * press long-clicks the second row to toggle that album's favorite.
 */
package com.e247.juke;

import static org.junit.Assert.*;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import com.e247.juke.gui.activities.*;
import com.e247.juke.managers.FavoritesManager;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ArtistTest extends AppTest {
	ArtistActivity open(String id) {
		return Robolectric.buildActivity(ArtistActivity.class, new Intent().putExtra("id", id)).setup().get();
	}
	String rows(Activity a, int id) throws Exception {
		ListView l = a.findViewById(id);
		waitFor(() -> l.getAdapter() != null);
		var s = "";
		for (int i = 0; i < l.getCount(); i++) {
			View r = l.getAdapter().getView(i, null, l);
			TextView t = r.findViewById(R.id.title), x = r.findViewById(R.id.artist);
			s += t.getText() + (x == null ? ";" : "/" + x.getText() + ";");
		}
		return s;
	}
	String more(Activity a, int b, Class<? extends Activity> c) throws Exception {
		a.findViewById(b).performClick();
		var m = next(a, c);
		var id = m.getIntent().getExtras().get("id");
		// E.g. an int extra 3 gives "Integer3", a string extra gives "String3".
		return id.getClass().getSimpleName() + id + ":" + rows(m, R.id.list);
	}
	void press(ListView l) {
		// Calls the listener directly, with a null view, for position 1.
		l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
	}
	@Test
	public void listsAndMore() throws Exception {
		var a = open("3");
		assertEquals("Winter Roads/Ove Brask;|Borrowed Coat/Paper Skies;Snowline/Winter Roads;Last Ferry/Winter Roads;|Lina Marsh;The Tin Kites;|Ove Brask",
				rows(a, R.id.albums) + "|" + rows(a, R.id.tracks) + "|" + rows(a, R.id.similar) + "|" + ((TextView) a.findViewById(R.id.name)).getText());
		// The albums and tracks screens get the artist id as an int, the similar-artists screen as
		// a string.
		assertEquals("Integer3:Winter Roads;", more(a, R.id.more_albums, ArtistAlbumsActivity.class));
		assertEquals("Integer3:Borrowed Coat;Snowline;Last Ferry;", more(a, R.id.more_tracks, ArtistTracksActivity.class));
		assertEquals("String3:Lina Marsh;The Tin Kites;", more(a, R.id.more_similar, ArtistSimilarArtistsActivity.class));
	}
	@Test
	public void unknownLiveAndFavourite() throws Exception {
		// An unknown artist gives a toast and closes the screen, before any login.
		var a = open("9");
		waitForToast(string(R.string.artist_not_found));
		assertTrue(a.isFinishing());
		loggedIn("ann");
		a = open("1");
		assertEquals("Harbour Lights/Lina Marsh;Harbour Lights/Lina Marsh (Live);", rows(a, R.id.albums));
		ListView l = a.findViewById(R.id.albums);
		press(l);
		waitFor(() -> new FavoritesManager().getFavoriteCount() == 1);
		// The second row is album 102, so the server holds that id.
		assertEquals("[102]", server.account("ann").favorites + "");
		press(l);
		waitFor(() -> new FavoritesManager().getFavoriteCount() == 0);
		assertEquals("[]", server.account("ann").favorites + "");
		server.stop();
		press(l);
		waitForToast(string(R.string.network_error));
	}
}
