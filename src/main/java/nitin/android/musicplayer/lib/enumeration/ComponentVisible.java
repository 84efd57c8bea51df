/*
 * Seven serializable view-layout values; Utility.componentVisible holds the current one, starting
 * at InformationFragment.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum ComponentVisible implements Serializable
{
	FmRadioMusicPlayerFragment,
	FragmentList,
	InformationFragment,
	FmRadioMusicPlayerFragment_FragmentList,
	FmRadioMusicPlayerFragment_InformationFragment,
	FavListFragment,
	PlayListFragment
}
