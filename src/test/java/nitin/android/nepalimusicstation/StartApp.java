package nitin.android.nepalimusicstation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import nitin.android.musicplayer.lib.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host (mvn test -Dtest=StartApp): the content server,
 * the network and the service as AppHost sets them up, then LayerStack until its first list is
 * shown. It prints what the screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		AppHost.setUp();
		LayerStack activity = AppHost.launch().get();
		AppHost.startRequestedService();
		final View list = activity.findViewById(R.id.fragment_content_list);
		AppHost.waitUntil(() -> !Utility.fmContent_24hr.isEmpty()
				&& AppHost.shownTexts(list).containsAll(Utility.fmContent_24hr));

		View screen = activity.getWindow().getDecorView();
		System.out.println("On screen: " + AppHost.shownTexts(screen));
		// Robolectric ends the fade-out of the please-wait screen without drawing it, which would
		// leave that screen among the ones the list's container still draws as disappearing
		((ViewGroup) list).clearDisappearingChildren();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
