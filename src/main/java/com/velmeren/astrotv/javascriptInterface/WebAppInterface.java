/*
 * Bridge object for a WebView's page script. Only the two annotated methods are callable from
 * JavaScript, and they give the app's label and a version string.
 */
package com.velmeren.astrotv.javascriptInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;
import com.velmeren.astrotv.BuildConfig;

public class WebAppInterface {

	private final Context context;

	public WebAppInterface(Context _context) {
		this.context = _context;
	}

	@SuppressWarnings("UnusedDeclaration")
	@JavascriptInterface
	public String getAppName() {
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	@SuppressWarnings("UnusedDeclaration")
	@JavascriptInterface
	public String getAppVersion() {
		// Name and code are joined with an underscore, e.g. name 2.1 and code 40 give "2.1_40".
		return BuildConfig.VERSION_NAME + "_" + BuildConfig.VERSION_CODE;
	}
}
