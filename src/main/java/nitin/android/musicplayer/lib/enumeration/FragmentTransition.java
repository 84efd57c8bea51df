/*
 * Eighteen section values ending with None; Utility.fragmentState holds the current one and starts
 * at FmRadio.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum FragmentTransition implements Serializable
{
	FmRadio,
	SongsBySinger,
	MusicAlbum,
	FilmSongs,
	FolkSongs,
	HipHopSongs,
	InstrumentalSongs,
	SongsByBand,
	PopSongs,
	RockSongs,
	MiscellaneousSongs,
	SongsWithLyrics,
	Video,
	FavList,
	HistoryList,
	MovieSongs,
	PlayList,
	None
}
