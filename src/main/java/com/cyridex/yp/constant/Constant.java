/*
 * Central string constants for the news API: the base URL, endpoint URLs, JSON field keys per
 * content type, font asset paths and social links. Endpoint URLs are compile-time concatenations
 * of API_LINK. Those ending in PAGE expect the caller to append a page number, so MAIN_LATEST_URL
 * + 2 ends in "latest-news.php?page=2". Shared keys such as TITLE, DESCRIPTION, DATE and
 * WEBSITELINK are aliased by every section, so changing one changes the key for all sections.
 */
package com.cyridex.yp.constant;

public class Constant
{
	/* here you have to edit api link */
	public static final String API_LINK = "http://newsapp.example/json/";

	/* here you have to add your json array name */
	public static final String JSON_ARRAY_NAME = "CyridexProject";
	
	/* set reqular font path */
	public static final String FONT_REGULAR = "fonts/nas-regular.ttf";
	
	/* set font path */
	public static final String FONT_BOLD = "fonts/nas-bold.ttf";
	
	/* links */
	public static final String LINK_GPLUS = "http://plus.google.com/+newsapp";
	
	public static final String LINK_FACEBOOK = "http://www.facebook.com/newsapp";	
	
	public static final String LINK_TWITTER = "http://twitter.com/newsapp";
	
	public static final String LINK_TELEGRAM = "http://telegram.org/newsapp";
	
	public static final String LINK_YOUTUBE = "http://www.youtube.com/c/newsapp";
	
	public static final String LINK_WEBSITE = "http://newsapp.example/";

    /* params that you have defined in api */
	public static final String THUMB = "";
	
	public static final String SOURCE = "source";
	
	/**
	 * The full text is read from the "full" field, not from a field named "description".
	 */
	public static final String DESCRIPTION = "full";
	
	public static final String DATE = "timestamp";

	public static final String WEBSITELINK = "link";

	public static final String TITLE = "title";

	public static final String YOUTUBEID = "youtube";

	/**
	 * Query suffix for paged endpoints; the page number must follow directly with no separator.
	 */
	public static final String PAGE = "?page=";

	public static final String MAIN_LATEST_URL = API_LINK + "latest-news.php" + PAGE;
    
    /**
     * Home and slider select their data with a bare query flag and take no page parameter.
     */
    public static final String MAIN_HOME_URL = API_LINK + "api.php?latest";

    public static final String MAIN_HOME_SLIDER_URL = API_LINK + "api.php?slider";

	/**
	 * The news item id is appended directly after "id=".
	 */
	public static final String MAIN_NEWS_ADDITIONALIMAGES_URL = API_LINK + "api-images.php?id=";
    
    public static final String MAIN_NEWS_TITLE = TITLE;
    
    /**
     * News thumbnails use "photo", while caricatures and photos use "image" and videos use
     * "video_image".
     */
    public static final String MAIN_NEWS_THUMB = "photo";
    
    public static final String MAIN_NEWS_ID = "id";
    
    public static final String MAIN_NEWS_TYPE = "type";
    
    public static final String MAIN_NEWS_SOURCE = SOURCE;
    
    public static final String MAIN_NEWS_SUBTITLE = "subtitle";
    
    public static final String MAIN_NEWS_DESCRIPTION = DESCRIPTION;
    
    public static final String MAIN_NEWS_DATE = DATE;
    
    public static final String MAIN_NEWS_WEBLINK = WEBSITELINK;
	
	/**
	 * The news YouTube key "video_id" differs from both YOUTUBEID ("youtube") and
	 * MAIN_VIDEOS_YOUTUBEID ("video").
	 */
	public static final String MAIN_NEWS_YOUTUBEID = "video_id";

    /**
     * Sections are fetched in one request without pagination.
     */
    public static final String MAIN_CATEGORIES_URL = API_LINK + "sections.php";

    /**
     * Category names come from the "category" field rather than from TITLE.
     */
    public static final String MAIN_CATEGORIES_TITLE = "category";

	public static final String MAIN_CATEGORIES_THUMB = "icon";

	public static final String MAIN_CATEGORIES_LINK = WEBSITELINK;



	public static final String MAIN_ARTICLE_URL = API_LINK + "articles-api.php" + PAGE;

	public static final String MAIN_ARTICLE_TITLE = TITLE;

	public static final String MAIN_ARTICLE_DESCRIPTION = DESCRIPTION;

	public static final String MAIN_ARTICLE_DATE = DATE;

	public static final String MAIN_ARTICLE_WEBSITELINK = WEBSITELINK;

	/**
	 * Article rows carry the writer's photo and name alongside the shared keys.
	 */
	public static final String MAIN_ARTICLE_WRITERTHUMB = "writer_image";

	public static final String MAIN_ARTICLE_WRITER = "writer_name";



	public static final String MAIN_CARICATURE_URL = API_LINK + "caricatures-api.php" + PAGE;

	public static final String MAIN_CARICATURE_TITLE = TITLE;

	public static final String MAIN_CARICATURE_DESCRIPTION = DESCRIPTION;

	/**
	 * Caricatures and photos share the "image" thumbnail key.
	 */
	public static final String MAIN_CARICATURE_THUMB = "image";

	public static final String MAIN_CARICATURE_DATE = DATE;

	public static final String MAIN_CARICATURE_WEBSITELINK = WEBSITELINK;



	public static final String MAIN_VIDEOS_URL = API_LINK + "videos-api.php" + PAGE;

	public static final String MAIN_VIDEOS_TITLE = TITLE;

	public static final String MAIN_VIDEOS_DESCRIPTION = DESCRIPTION;

	public static final String MAIN_VIDEOS_THUMB = "video_image";

	public static final String MAIN_VIDEOS_YOUTUBEID = "video";

	public static final String MAIN_VIDEOS_DATE = DATE;

	public static final String MAIN_VIDEOS_WEBSITELINK = WEBSITELINK;


	
	/**
	 * Photo items use the same keys as caricatures, differing only in endpoint.
	 */
	public static final String MAIN_PHOTOANDACTION_URL = API_LINK + "images-api.php" + PAGE;

	public static final String MAIN_PHOTOANDACTION_TITLE = TITLE;

	public static final String MAIN_PHOTOANDACTION_DESCRIPTION = DESCRIPTION;

	public static final String MAIN_PHOTOANDACTION_THUMB = "image";

	public static final String MAIN_PHOTOANDACTION_DATE = DATE;

	public static final String MAIN_PHOTOANDACTION_WEBSITELINK = WEBSITELINK;
}
