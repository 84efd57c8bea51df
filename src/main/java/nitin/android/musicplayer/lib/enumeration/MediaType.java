/*
 * Four media kinds; Helper's image and description lookups act only for FM, others fall back.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum MediaType implements Serializable
{
	MP3,
	FM,
	VIDEO,
	None
}
