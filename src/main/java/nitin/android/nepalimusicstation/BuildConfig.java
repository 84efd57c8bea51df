package nitin.android.nepalimusicstation;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
