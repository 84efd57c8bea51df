/*
 * Eight station category values; Utility.fmradioCategory starts at FmRadio24Hr,
 * fmradioCategory_current at None.
 */
package nitin.android.musicplayer.lib.enumeration;

public enum FmRadioCategory 
{
	FmRadio24Hr,
	Purwanchal,
	Madhyamanchal,
	Paschimanchal,
	MadhyaPaschimanchal,
	SudhurPaschimanchal,
	Misilenious,
	None
}
