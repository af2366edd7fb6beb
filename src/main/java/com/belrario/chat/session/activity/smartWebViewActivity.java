package com.belrario.chat.session.activity;

import com.belrario.basicui.activity.WebViewActivity;

/**
 * Shows a page of the smart assistant (a link in its answers): extras "url" and "title".
 */
public class smartWebViewActivity extends WebViewActivity {
}
