/*
 * Eight player states; Utility keeps two fields of this type, both starting at NotInUse.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum MediaPlayerState implements Serializable
{
	Playing,
	Paused,
	Stopped,
	Seeking,
	SettingDataSource,
	NotInUse,
	CaughtError,
	NoInternetConnection
}
