/*
 * Shows the frontpage as marquee rows of tracks, albums, mixtapes and radios, one row per section.
 * Sections come from the frontpage cache plus one section per favorite id. Each refresh renders
 * what is cached at once, then runs FrontpageLoadTask to reload the frontpage through the cache
 * and, while favorite sections are missing, to fetch them from the network. The loaded and
 * allLoaded flags stop repeat refreshes until a frontpage genre cache change clears them, and a
 * footer shows while favorite sections are still pending.
 */
package com.e247.juke.gui.activities.frontpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e247.common.net.ConnectionCheck;
import com.e247.common.text.StringUtils;
import com.e247.juke.ApplicationController;
import com.e247.juke.CacheEvent;
import com.e247.juke.R;
import com.e247.juke.RefreshListener;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.backend.api.loaders.AlbumLoader;
import com.e247.juke.backend.api.loaders.FrontpageCache;
import com.e247.juke.backend.api.loaders.PlaylistLoader;
import com.e247.juke.listeners.FrontpageListener;
import com.e247.juke.listeners.FrontpageRegistrar;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.AlbumCollection;
import com.e247.juke.entities.Artwork;
import com.e247.juke.entities.FrontpageData;
import com.e247.juke.entities.FrontpageSection;
import com.e247.juke.entities.MarqueeItem;
import com.e247.juke.entities.Mixtape;
import com.e247.juke.entities.Radio;
import com.e247.juke.entities.Track;
import com.e247.juke.gui.FontUtils;
import com.e247.juke.gui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrontpageActivity extends BaseActivity implements FrontpageListener, RefreshListener {

	FrontpageCache cache = new FrontpageCache();

	ViewGroup scrollView;
	View progressBar;
	View footerView;
	private PlaylistLoader collectionLoader = new PlaylistLoader();
	private AlbumLoader albumLoader = new AlbumLoader();
	/**
	 * Set once any frontpage data has been rendered; FrontpageLoadTask shows a network error only
	 * while it is still false.
	 */
	boolean loaded = false;
	/**
	 * Set by loadSections when every non-blank favorite produced a section; only onCacheChanged
	 * sets it back to false.
	 */
	private boolean allLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frontpage);
		setupFooter();
		// Registers this activity as a refresh listener on the favorites and, through
		// FrontpageRegistrar, as a frontpage listener.
		favorites.addRefreshListener(this);
		new FrontpageRegistrar().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	private void refresh() {
		// Only a fully loaded page is skipped; with loaded true but allLoaded false the views are
		// rebuilt and missing favorites are fetched again.
		if (loaded && allLoaded)
			return;
		progressBar = findViewById(R.id.progressBar);
		scrollView = (ViewGroup) findViewById(R.id.MainScrollView);
		FrontpageData data = cache.getCachedFrontpage();
		// With cachedOnly true the collection comes from fetchCachedAlbums and the fallback from
		// the one-argument loadAlbums; this runs on the UI thread.
		List<FrontpageSection> sections = loadSections(true);
		scrollView.removeAllViews();
		// Without a cached frontpage nothing is drawn, and the progress bar stays visible until
		// the refresh task finishes.
		if (data != null) {
			addSections(data, sections);
			renderSections(scrollView, data);
			loaded = true;
		} else
			progressBar.setVisibility(View.VISIBLE);
		// The cached-only section count decides the footer: fewer sections than favorites shows
		// it, unless the progress bar is visible.
		updateFooter(sections.size());
		// The "true" argument makes the task reload the cached frontpage and clear the views
		// before rendering. Favorites without a section are then loaded from the network and
		// appended.
		new FrontpageLoadTask(this).execute("true");
		// The second task is skipped when loadSections has just found a section for every
		// favorite.
		if (!allLoaded)
			new FrontpageLoadTask(this).execute("false");
	}

	/**
	 * Builds one section, keyed by the favorite id, for each favorite whose albums can be found.
	 * It is called with true from refresh and with false from FrontpageLoadTask's worker thread.
	 * Example: ids "b", " ", "a" are sorted and the blank one skipped, so favoriteCount is 2; if
	 * only "a" yields albums, one section is returned and allLoaded keeps its old value.
	 */
	List<FrontpageSection> loadSections(boolean cachedOnly) {
		List<FrontpageSection> sections = new ArrayList<FrontpageSection>();
		int favoriteCount = 0;
		List<String> favorites = this.favorites.getFavoriteIds();
		try {
			// A failure while sorting is ignored, and the ids stay in whatever order the sort left
			// them.
			Collections.sort(favorites);
		} catch (Exception e) {
		}
		for (String favorite : favorites) {
			if (StringUtils.isBlank(favorite))
				continue;
			favoriteCount ++;
			try {
				AlbumCollection collection;
				if (cachedOnly)
					collection = collectionLoader.fetchCachedAlbums(favorite);
				else
					collection = collectionLoader.fetchAlbums(favorite);
				List<Album> albums;
				if (collection == null)
					albums = null;
				else
					albums = collection.getAlbums();
				if (albums == null || albums.isEmpty()) {
					// Nothing from the collection, fall back to the album loader
					if (cachedOnly)
						albums = albumLoader.loadAlbums(favorite);
					else
						albums = albumLoader.loadAlbums(favorite, 0);
				}
				// A favorite with no albums from either source adds no section, which keeps
				// sections.size() below favoriteCount.
				if (albums != null && !albums.isEmpty()) {
					FrontpageSection section = new FrontpageSection();
					section.setKey(favorite);
					for (Album album : albums) {
						section.addItem(album);
					}
					sections.add(section);
				}
			} catch (NetworkException e) {
			}
		}		
		// A network failure only skips that favorite. With no non-blank favorites, 0 equals 0 and
		// allLoaded becomes true.
		if (sections.size() == favoriteCount)
			allLoaded = true;
		return sections;
	}

	/**
	 * Adds the sections from the list to the frontpage object.
	 */
	void addSections(FrontpageData data, List<FrontpageSection> sections) {
		if (sections == null || sections.isEmpty())
			return;
		for (FrontpageSection section : sections) {
			data.addSection(section);
		}
	}

	/**
	 * Maps the fixed section keys to localized titles; an unknown or null key returns null so the
	 * caller falls back to the section's own titles.
	 */
	private String titleFor(String key) {
		String title = null;
		if (key != null) {
			if (key.equals("mss_stage")) {
				title = getString(R.string.mss_stage);
			} else if (key.equals("JUKE Mixtapes")) {
				title = getString(R.string.JUKE_Mixtapes);
			} else if (key.equals("JUKE.fm")) {
				title = getString(R.string.JUKE_fm);
			} else if (key.equals("mss_newReleases_Pop/Rock")) {
				title = getString(R.string.mss_newReleases_Pop_Rock);
			} else if (key.equals("mss_newReleases_Dance")) {
				title = getString(R.string.mss_newReleases_Dance);
			} else if (key.equals("mss_newReleases_Soul")) {
				title = getString(R.string.mss_newReleases_Soul);
			} else if (key.equals("mss_newReleases_Alternativ")) {
				title = getString(R.string.mss_newReleases_Alternativ);
			} else if (key.equals("mss_newReleases_Hiphop")) {
				title = getString(R.string.mss_newReleases_Hiphop);
			} else if (key.equals("mss_most_popular_albums")) {
				title = getString(R.string.mss_most_popular_albums);
			} else if (key.equals("mss_most_popular_tracks")) {
				title = getString(R.string.mss_most_popular_tracks);
			}
		}
		return title;
	}

	/**
	 * Adds one marquee row per section with items, titled by titleFor, then the section title,
	 * then its default title. Each item becomes a tile by its type, and items of other types add
	 * none. The title icon follows the last recognised item; for example, an album followed by a
	 * track gives the tracks icon.
	 */
	void renderSections(ViewGroup container, FrontpageData data) {
		for (FrontpageSection section : data.getSections()) {
			LinearLayout row = (LinearLayout) inflater.inflate(R.layout.marquee, null);
			List<MarqueeItem> items = section.getItems();
			if (items.size() != 0) {
				container.addView(row);
				TextView title = (TextView)row.findViewById(R.id.marqueeTitle);
				FontUtils.apply(title, "font/BoldCondensed.ttf");
				String sectionTitle = titleFor(section.getKey());
				if (StringUtils.isEmpty(sectionTitle))
					sectionTitle = section.getTitle();
				if (StringUtils.isEmpty(sectionTitle))
					sectionTitle = section.getDefaultTitle();
				title.setText(sectionTitle);
				ViewGroup imageContainer = (ViewGroup) row.findViewById(R.id.ImageContainer);
				int iconResId = 0;
				for (MarqueeItem item : items) {
					if (item instanceof Track) {
						iconResId = R.drawable.home_tracks;
						addTrackItem(imageContainer, section, (Track)item);
					}
					else if (item instanceof Album) {
						iconResId = R.drawable.icon_genre;
						addAlbumItem(imageContainer, section, (Album)item);
					}
					else if (item instanceof Mixtape) {
						iconResId = R.drawable.icon_mixtapes;
						addMixtapeItem(imageContainer, section, (Mixtape)item);
					}
					else if (item instanceof Radio) {
						iconResId = R.drawable.icon_radio;
						addRadioItem(imageContainer, section, (Radio)item);
					}
				}
				// With no recognised item the icon id stays 0, and the title gets no compound
				// drawable.
				if (iconResId > 0) {
					title.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
				}
			}
		}
	}

	private void addTrackItem(ViewGroup imageContainer, FrontpageSection section, Track track) {
		addItemView(imageContainer, track.getTitle(), track.getSubtitle(), track.getArtwork(), new TrackClickListener(this, track, section));
	}

	private void addAlbumItem(ViewGroup imageContainer, FrontpageSection section, Album album) {
		addItemView(imageContainer, album.getTitle(), album.getSubtitle(), album.getArtwork(), new AlbumClickListener(this, album));
	}

	private void addMixtapeItem(ViewGroup imageContainer, FrontpageSection section, Mixtape mixtape) {
		// Mixtapes and radios pass a null subtitle, so their tiles always show a two-line title.
		addItemView(imageContainer, mixtape.getTitle(), null, mixtape.getArtwork(), new MixtapeClickListener(this, mixtape));
	}

	private void addRadioItem(ViewGroup imageContainer, FrontpageSection section, Radio radio) {
		addItemView(imageContainer, radio.getTitle(), null, radio.getArtwork(), new RadioClickListener(this, radio));
	}

	/**
	 * Inflates one marquee tile, sets the fonts, and attaches the click listener to the cover
	 * view. The artwork must not be null, since its URL is read.
	 */
	private void addItemView(ViewGroup imageContainer, String title, String subtitle, Artwork artwork, View.OnClickListener clickListener) {
		RelativeLayout imageElement = (RelativeLayout)inflater.inflate(R.layout.marquee_element, null);
		TextView titleText = (TextView)imageElement.findViewById(R.id.title_overlay);
		TextView subTitleText = (TextView)imageElement.findViewById(R.id.album);

		FontUtils.apply(titleText, "font/BoldCondensed.ttf");

		titleText.setText(title);
		if (subtitle == null) {// Without a subtitle the title gets two lines
			subTitleText.setVisibility(View.GONE);
			titleText.setLines(2);
		} else {
			subTitleText.setText(subtitle);
			FontUtils.apply(subTitleText, "font/Condensed.ttf");
		}

		View imageView = imageElement.findViewById(R.id.cover);
		// The cover view gets the artwork URL as its tag, not an image; nothing here loads the
		// image.
		imageView.setTag(artwork.getUrl());
		imageView.setOnClickListener(clickListener);
		imageContainer.addView(imageElement);
	}

	@Override
	public void onCacheChanged(CacheEvent event, String uri) {
		// Any cache change whose URI contains "frontpage_genre_" clears both flags, so the next
		// refresh rebuilds the page and refetches favorites.
		if (uri.contains("frontpage_genre_")) {
			loaded = false;
			allLoaded = false;
		}
	}

	@Override
	public void onConnectionChanged() {
		// Refreshes only when online and not in offline mode; refresh still returns early if the
		// page is fully loaded.
		if (ConnectionCheck.isOnline() && !ApplicationController.getInstance().getCacheEvent().isOfflineMode())
			refresh();
	}

	/**
	 * Builds the footer hidden and detached, pinned to the bottom centre; updateFooter attaches it
	 * on first use.
	 */
	private void setupFooter() {
		footerView = LayoutInflater.from(this).inflate(R.layout.progress_bar_footer, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerView.setLayoutParams(params);
		footerView.setBackgroundResource(R.color.transparent_grey);
		footerView.setVisibility(View.GONE);
	}

	private void updateFooter(int loadedSections) {
		if (footerView.getParent() == null) {
			ViewGroup parent = (ViewGroup)findViewById(R.id.frontpagelayout);
			parent.addView(footerView);
		}
		if (loadedSections != favorites.getFavoriteCount() && progressBar.getVisibility() == View.GONE)
			footerView.setVisibility(View.VISIBLE);
		else
			footerView.setVisibility(View.GONE);
	}

}
