/*
 * Four serializable command values: download, write, read, or None.
 */
package nitin.android.musicplayer.lib.enumeration;

import java.io.Serializable;

public enum MusicPlayerLabourCommand implements Serializable
{
	DownloadURLContent,
	WriteContentToLocalFile,
	ReadContentFromLocalFile,
	None
}
