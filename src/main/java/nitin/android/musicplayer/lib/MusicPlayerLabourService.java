/*
 * Background service that runs three file and network commands sent as intents, either by
 * broadcast or through startService. Each intent names a MusicPlayerLabourCommand in its "command"
 * extra. DownloadURLContent fetches a URL by HTTP GET and broadcasts the text,
 * WriteContentToLocalFile saves the downloaded text to a file, and ReadContentFromLocalFile
 * broadcasts a file's text. The url, fileName and dataToSave fields carry state between calls, so
 * a write must follow a download. Around each processed command the service broadcasts a buffering
 * flag of "1" and then "0".
 */
package nitin.android.musicplayer.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import nitin.android.musicplayer.lib.enumeration.MusicPlayerLabourCommand;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MusicPlayerLabourService extends Service 
{
	Intent bufferIntentMusicPlayerLabourService;
	public final static String BROADCAST_BUFFER_WHILE_PROCESSING_COMMAND = "nitin.android.musicplayerserviceengine.lib.broadcastbufferbymusicplayerlabourservice";
    static final String TAG = "MusicPlayerLabourService";
	
	
	/**
	 * Both buffering methods reuse one intent built in onCreate and overwrite its "buffering"
	 * extra, so they must not run before onCreate.
	 */
	void sendBufferingBroadcast() 
	{
		this.bufferIntentMusicPlayerLabourService.putExtra("buffering", "1");
	    sendBroadcast(bufferIntentMusicPlayerLabourService);
	}
	
	void sendBufferingBroadcastComplete() 
	{
		this.bufferIntentMusicPlayerLabourService.putExtra("buffering", "0");
	    sendBroadcast(bufferIntentMusicPlayerLabourService);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null refuses binding; the service is used only through starts and broadcasts.
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) 
	{
		return false;
	}

	@Override
	public void onRebind(Intent intent) 
	{
	}

	public final static String BROADCAST_DOWNLOADED_CONTENT_FROM_URL = "nitin.android.musicplayerserviceengine.lib.broadcastdownloadedcontentfromurl";
	public final static String BROADCAST_MUSIC_PLAYER_LABOUR_COMMAND = "nitin.android.musicplayerserviceengine.lib.musicplayerlabourcommand";
	String 	url;
	Intent downloadedContentFromURL;
	
	@Override
	public void onCreate()
	{
		downloadedContentFromURL = new Intent(BROADCAST_DOWNLOADED_CONTENT_FROM_URL);
		bufferIntentMusicPlayerLabourService = new Intent(BROADCAST_BUFFER_WHILE_PROCESSING_COMMAND);
		registerReceiver(mediaPlayerLabourCommandReceiver, new IntentFilter(BROADCAST_MUSIC_PLAYER_LABOUR_COMMAND));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A start with a command carries it out as the broadcast does
		commandHandler(intent);
		// START_STICKY lets the system restart the service after it is killed, possibly with a
		// null intent; commandHandler then fails inside its try block and does nothing.
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(mediaPlayerLabourCommandReceiver);
		super.onDestroy();
	}

	/**
	 * Registered in onCreate for BROADCAST_MUSIC_PLAYER_LABOUR_COMMAND, unregistered in onDestroy.
	 */
	private BroadcastReceiver mediaPlayerLabourCommandReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent mediaPlayerLabourCommandIntent)
		{
			commandHandler(mediaPlayerLabourCommandIntent);
		}
	};
		
	public void commandHandler(Intent mediaPlayerCommandIntent)
	{
		try
		{
		    // The extra must equal a constant's name exactly, such as "DownloadURLContent"; an
		    // unknown or missing name throws, the catch swallows it and no buffering broadcast is
		    // sent.
		    MusicPlayerLabourCommand command = Enum.valueOf(MusicPlayerLabourCommand.class, mediaPlayerCommandIntent.
		    		getStringExtra("command"));
		    
		    if(command == MusicPlayerLabourCommand.DownloadURLContent)
		    {
		    	// Kept in a field because processCommand takes only the command.
		    	url = mediaPlayerCommandIntent.getStringExtra("url");
		    }
		    
		    else if (command == MusicPlayerLabourCommand.WriteContentToLocalFile)
		    {
		    	fileName = mediaPlayerCommandIntent.getStringExtra("filename");
		    }
		    
		    else if (command == MusicPlayerLabourCommand.ReadContentFromLocalFile)
		    {
		    	fileName = mediaPlayerCommandIntent.getStringExtra("filename");
		    }

		    processCommand(command);
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * File reads reply through the same action and "contentdownloaded" extra, so receivers cannot
	 * tell a download from a read by the intent.
	 */
	private void broadcastDownloadContentFromURL(String downloadedContent)
	{
		this.downloadedContentFromURL.putExtra("contentdownloaded", downloadedContent);
	    sendBroadcast(downloadedContentFromURL);
	}

	
	String dataToSave;
	String fileName;
	private void processCommand(MusicPlayerLabourCommand command)
	{
	    // The closing "0" broadcast below is sent even when a download fails, because its
	    // exceptions are caught inside.
	    sendBufferingBroadcast();
	    
		if (command == MusicPlayerLabourCommand.DownloadURLContent)
		{
			try
			{
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);
				HttpResponse response = httpclient.execute(httpget);
				InputStream content = response.getEntity().getContent();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(content));
				String s = "";
				while ((s = buffer.readLine()) != null)
				{
					// readLine drops line breaks and nothing adds them back, so a body of "a", a
					// newline, then "b" arrives as "ab".
					dataToSave = (dataToSave == null ? "" : dataToSave) + s;
				}
				buffer.close();
				// Nothing is broadcast when the request or read throws.
				broadcastDownloadContentFromURL(dataToSave);
			}
			catch(Exception e)
			{
			}
		}
		
		else if (command == MusicPlayerLabourCommand.WriteContentToLocalFile)
		{
			// dataToSave is set only by DownloadURLContent, so this writes the downloaded text.
			writeLocalFile(fileName, dataToSave);
		}
		
		else if (command == MusicPlayerLabourCommand.ReadContentFromLocalFile)
		{
			// The result may be file text, the not-mounted message, or null on a read failure.
			broadcastDownloadContentFromURL(readLocalFile(fileName));
		}
	    
		sendBufferingBroadcastComplete();
	}

    private void writeLocalFile(String fileName, String data)
    {
        try
        {
            File root = Environment.getExternalStorageDirectory();
            // When external storage is not mounted nothing is written and no error is reported.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {

                File dir = new File(root.getAbsolutePath()+"/nepalimusicsansar");
                if (dir.exists() == false)
                {
                    dir.mkdirs();
                }

                File file = new File(dir, fileName);

                // FileOutputStream without the append flag replaces any existing file's content.
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                try
                {
                    osw.write(data);
                    osw.flush();
                }
                finally
                {
                    // Closing the writer flushes its characters and closes the stream under it.
                    osw.close();
                }
            }

        } catch (IOException ioe)
        {
            ioe.printStackTrace();

        } catch (Exception e)
        {
        }
    }
    
	private String readLocalFile(String fileToRead)
    {

        String aBuffer = "";
        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())))
        {
            // Callers get this message as if it were file content.
            aBuffer = "Device is not mounted !";
        }
        else
        {
            File root = Environment.getExternalStorageDirectory();
            File sdcard = new File(root.getAbsolutePath()+"/nepalimusicsansar");
            
            File file = new File(sdcard, fileToRead);
            try
            {
                FileInputStream fIn = new FileInputStream(file);
                
                BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
                
                String aDataRow = "";
                
                try
                {
                    while ((aDataRow = myReader.readLine()) != null)
                    {
                    	// Unlike the download path, each line is followed by a newline, so lines
                    	// "a" and "b" come back as "a", newline, "b", newline.
                    	aBuffer += aDataRow + "\n";
                    }
                }
                finally
                {
                    myReader.close();
                }
                
            } catch (Exception e)
            {
                // Any failure, including a missing file, returns null rather than a partial
                // buffer.
                aBuffer = null;
            }

        }
        return aBuffer;
    }

}
