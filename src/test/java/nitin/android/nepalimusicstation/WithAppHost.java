package nitin.android.nepalimusicstation;

import org.junit.After;
import org.junit.Before;

/** Each test starts with the host's part set up and ends with the app closed. */
public abstract class WithAppHost
{
	@Before
	public void setUpHost() throws Exception
	{
		AppHost.setUp();
	}

	@After
	public void closeApp()
	{
		AppHost.tearDown();
	}
}
