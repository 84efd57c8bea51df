/*
 * Three play modes; Utility.currentMP3PlayMode holds one, starting at None.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum MP3PlayMode implements Serializable
{
	Single,
	PlayList,
	None
}
