package com.e247.juke.gui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.widget.*;
import com.e247.juke.*;
import com.e247.juke.backend.api.clients.UserClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends AppTest {
	PlaylistPopupActivity popup(String uid) {
		return Robolectric.buildActivity(PlaylistPopupActivity.class, new Intent().putExtra("user_id", uid).putExtra("hash_key", "t3011")).setup().get();
	}
	ListView list(Activity p) throws Exception {
		ListView l = p.findViewById(R.id.playlists);
		waitFor(() -> l.getAdapter() != null);
		return l;
	}
	@Test
	public void tapAddsTrack() throws Exception {
		var uid = loggedIn("ann");
		var u = new UserClient();
		u.createPlaylist("Road", "t1011");
		u.createPlaylist("Gym", "t2011");
		var p = popup(uid);
		var l = list(p);
		var gym = (TextView) l.getAdapter().getView(1, null, l);
		assertEquals("2Road Gym", l.getCount() + "" + ((TextView) l.getAdapter().getView(0, null, l)).getText() + " " + gym.getText());
		l.performItemClick(gym, 1, 1);
		waitFor(p::isFinishing);
		assertEquals("[\"t2011\",\"t3011\"]", server.account("ann").playlists.get(1).get("items") + "");
	}
	@Test
	public void busyEmptyAndCreate() throws Exception {
		var uid = loggedIn("ann");
		PlaylistPopupActivity p;
		synchronized (server) {
			new PlaylistItemClickListener(p = popup(uid)).onItemClick(null, null, 0, 0);
		}
		assertEquals(0, list(p).getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.create_playlist).performClick();
		var c = next(p, CreatePlaylistActivity.class);
		c.findViewById(R.id.create).performClick();
		waitForToast(string(R.string.playlist_name_empty));
		((EditText) c.findViewById(R.id.playlist_name)).setText("Night");
		c.findViewById(R.id.create).performClick();
		waitFor(c::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		var m = server.account("ann").playlists;
		assertEquals("1Night[\"t3011\"]", m.size() + m.get(0).getString("title") + m.get(0).get("items"));
		shadowOf(p).receiveResult(c.getIntent(), Activity.RESULT_OK, null);
		assertTrue(p.isFinishing());
	}
}
