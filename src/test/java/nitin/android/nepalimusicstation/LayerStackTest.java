/*
 * Launches LayerStack, starts the service it requested, and checks that the content list ends up
 * showing exactly the two 24-hour stations.
 */
package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerStackTest extends WithAppHost
{
	@Test
	public void startShowsThe24HourFmListFromTheContentServer() throws Exception
	{
		LayerStack activity = AppHost.launch().get();
		AppHost.startRequestedService();
		final View list = activity.findViewById(R.id.fragment_content_list);

		// The list fills asynchronously, so the test waits for one name first; the size check then
		// rules out extra or repeated entries.
		AppHost.waitUntil(() -> AppHost.shownTexts(list).contains("Himal Sangeet FM"));
		List<String> shown = AppHost.shownTexts(list);
		assertTrue(shown.contains("Saathi Radio 24"));
		assertEquals(2, shown.size());
	}
}
