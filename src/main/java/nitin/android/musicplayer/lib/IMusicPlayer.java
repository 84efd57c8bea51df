/*
 * Playback controls: play by URL or current source, pause, stop, seek, track navigation.
 */
package nitin.android.musicplayer.lib;

public interface IMusicPlayer
{
	void Play(String url);
	void Pause();
	void Stop();
	void Seek(int pos, int duration);
	void Play();
	void PlayTrackNumber(int displayIndex);
	void PlayNextTrack();
	void PlayePreviousTrack();
}
