/*
 * Seven serializable player command values, the last being None.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum MediaPlayerCommand implements Serializable
{
	Play,
	Pause,
	Stop,
	PlayNext,
	PlayPrevious,
	Seek,
	None
}
