/*
 * Shows a single seek bar whose range and start come from the music stream's maximum and current
 * volume, and writes each position the user drags to back to that stream's volume.
 */
package nitin.android.musicplayer.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Dialog with one seek bar that sets the volume of the music stream.
 */
public class VolumeControlDialog extends Activity implements SeekBar.OnSeekBarChangeListener
{
	private AudioManager audio;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Volume");
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		SeekBar volumeBar = new SeekBar(this);
		volumeBar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setOnSeekBarChangeListener(this);
		setContentView(volumeBar);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only the user's drags set the volume; the flag 0 asks the system to show no volume panel
		// and play no sound.
		if (fromUser)
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
