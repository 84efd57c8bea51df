/*
 * Holds the description of one playable audio or video item. StreamContent handles its title, URL
 * and media type. This class adds two alternate URLs, artist, album, band and genre text, image,
 * lyrics and info links, country and region ids, an online flag and two enum settings. Content
 * keeps lists of these objects and tracks which one plays. The constructors differ only in how
 * many fields they fill and in how the two enum fields start, and every accessor is a plain get or
 * set with no checks.
 */
package nitin.android.musicplayer.lib;

import java.io.Serializable;

import nitin.android.musicplayer.lib.enumeration.FmRadioCategory;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MediaType;

public class AudioVideoContent extends StreamContent implements Serializable 
{	
	private String id;
	private String singer;
	private String album;
	private String bandName;
	private String genre;
	private String urlAboutAudioVideo;
	/**
	 * Yes/no values such as hasLyrics and isAlbumMovie are kept as strings and returned unchanged;
	 * only isOnline is a boolean, false until set.
	 */
	private String hasLyrics;
	private String imageURL;
	private String description;
	private String firstAlternateUrl;
	private String secondAlternateUrl;
	private String isAlbumMovie;
	private String domainCountryId;
	private String lyricsUrl;
	private String domainRegionId;
	private boolean isOnline;
	
	/**
	 * Null after the no-argument, three-argument and nine-argument constructors; the eleven- and
	 * twelve-argument constructors set it to FmRadioCategory.None.
	 */
	private FmRadioCategory fmRadioCategory;
	/**
	 * Null after the no-argument, three-argument and nine-argument constructors; the
	 * eleven-argument constructor sets None and the twelve-argument one stores its argument.
	 */
	private FragmentTransition fragmentTransaction;

	/**
	 * Leaves every field at its default: strings and enums null, isOnline false.
	 */
	public AudioVideoContent()
	{
	}
	
	/**
	 * Assigns url and title straight to the inherited fields, so StreamContent's no-argument
	 * constructor runs implicitly and the media type keeps whatever that gives. The parameter
	 * order is url first, unlike the other constructors, which take title first.
	 */
	public AudioVideoContent(String url, String title, String singer)
	{
		this.url = url;
		this.title = title;
		this.singer = singer;
	}
	
	/**
	 * Fills the nine given fields through the setters and stores the literal "NA" as the image
	 * URL; description and both enum fields stay null.
	 */
	public AudioVideoContent(String title, String url, 
			MediaType streamType, String firstAlternateUrl, String secondAlternateUrl,
			String bandName,	String genre, String singer, String urlAboutAudioVideo)
	{
		super(title, url, streamType);
		this.setFirstAlternateUrl(firstAlternateUrl);
		this.setSecondAlternateUrl(secondAlternateUrl);
		this.setBandName(bandName);
		this.setGenre(genre);
		this.setSinger(singer);
		this.setUrlAboutAudioVideo(urlAboutAudioVideo);
		this.setImageUrl("NA");
	}
	
	
	/**
	 * Sets both enum fields to None.
	 */
	public AudioVideoContent(String title, String url, 
			MediaType streamType, String firstAlternateUrl, String secondAlternateUrl,
			String bandName,	String genre, String singer, String urlAboutAudioVideo, String imageUrl, String description)
	{
		super(title, url, streamType);
		this.setFirstAlternateUrl(firstAlternateUrl);
		this.setSecondAlternateUrl(secondAlternateUrl);
		this.setBandName(bandName);
		this.setGenre(genre);
		this.setSinger(singer);
		this.setUrlAboutAudioVideo(urlAboutAudioVideo);
		this.setImageUrl(imageUrl);
		this.setDescription(description);
		this.fmRadioCategory = FmRadioCategory.None;
		this.fragmentTransaction = FragmentTransition.None;
	}
	
	/**
	 * As the constructor above, but with the given fragment transaction.
	 */
	public AudioVideoContent(String title, String url, 
			MediaType streamType, String firstAlternateUrl, String secondAlternateUrl,
			String bandName,	String genre, String singer, String urlAboutAudioVideo, String imageUrl, String description, 
			FragmentTransition fragmentTransaction)
	{
		super(title, url, streamType);
		this.setFirstAlternateUrl(firstAlternateUrl);
		this.setSecondAlternateUrl(secondAlternateUrl);
		this.setBandName(bandName);
		this.setGenre(genre);
		this.setSinger(singer);
		this.setUrlAboutAudioVideo(urlAboutAudioVideo);
		this.setImageUrl(imageUrl);
		this.setDescription(description);
		this.fmRadioCategory = FmRadioCategory.None;
		this.fragmentTransaction = fragmentTransaction;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getFirstAlternateUrl() {
		return this.firstAlternateUrl;
	}

	public void setFirstAlternateUrl(String firstAlternateUrl) {
		this.firstAlternateUrl = firstAlternateUrl;
	}

	public String getSecondAlternateUrl() {
		return this.secondAlternateUrl;
	}

	public void setSecondAlternateUrl(String secondAlternateUrl) {
		this.secondAlternateUrl = secondAlternateUrl;
	}

	public String getBandName() {
		return this.bandName;
	}

	public void setBandName(String bandName) {
		this.bandName = bandName;
	}

	public String getGenre() {
		return this.genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getSinger() {
		return this.singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getUrlAboutAudioVideo() {
		return this.urlAboutAudioVideo;
	}

	public void setUrlAboutAudioVideo(String urlAboutAudioVideo) {
		this.urlAboutAudioVideo = urlAboutAudioVideo;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getHasLyrics() {
		return hasLyrics;
	}

	public void setHasLyrics(String hasLyrics) {
		this.hasLyrics = hasLyrics;
	}

	public String getIsAlbumMovie() {
		return isAlbumMovie;
	}

	public void setIsAlbumMovie(String isAlbumMovie) {
		this.isAlbumMovie = isAlbumMovie;
	}

	public String getImageUrl() {
		return imageURL;
	}

	public void setImageUrl(String imageUrl) {
		this.imageURL = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FragmentTransition getFragmentTransaction() {
		return fragmentTransaction;
	}

	public void setFragmentTransaction(FragmentTransition fragmentTransaction) {
		this.fragmentTransaction = fragmentTransaction;
	}

	
	public FmRadioCategory getFmRadioCategory() {
		return fmRadioCategory;
	}

	public void setFmRadioCategory(FmRadioCategory fmradioCategory) {
		this.fmRadioCategory = fmradioCategory;
	}

	public String getDomainCountryId() {
		return domainCountryId;
	}

	public void setDomainCountryId(String domainCountryId) {
		this.domainCountryId = domainCountryId;
	}

	public String getLyricsUrl() {
		return lyricsUrl;
	}

	public void setLyricsUrl(String lyricsUrl) {
		this.lyricsUrl = lyricsUrl;
	}

	public String getDomainRegionId() {
		return domainRegionId;
	}

	public void setDomainRegionId(String domainRegionId) {
		this.domainRegionId = domainRegionId;
	}

	public boolean getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

}
