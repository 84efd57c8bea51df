// Stand-in for the ad network's request (stubs/): the app builds one and hands it to AdView.loadAd.
package com.google.ads;

public class AdRequest
{
}
