package com.mirinix.mirinix.activitys;

/**
 * Plain in-app web page for links from the home screen: the same screen as WebBackActivity
 * (extras "url" and optional "title"; without a title the page's own title is shown).
 */
public class WebActivity extends WebBackActivity {
}
