/*
 * Title-bar panel hosting a WebView with JavaScript enabled, a 5 px horizontal progress bar and a
 * bottom toolbar with a Previous button. The title bar has a back button that closes the activity
 * and a reload button. WebChromeHandler drives the progress bar and alerts, and the click
 * listeners reach webView and progressBar through the package fields. loadUrl stores the URL and
 * starts loading it.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

public class WebPanel extends TitledPanel
{
	WebView webView;
	ProgressBar progressBar;
	private TitleBackTextView backButton;
	private PressableImageView reloadButton;
	private TitleBackTextView previousButton;
	private String url;
	private LinearLayout toolbar;

	public WebPanel(BaseActivity context, String panelTitle, int width, int height) {
		super(context, panelTitle, width, height);
		setBackgroundColor(Color.rgb(239,247,222));
		backButton = new TitleBackTextView(context, localize("back"));
		content.addView(backButton);
		placeView(backButton, 5, 5);
		backButton.setListener(new WebBackClickListener(this));
		int w = measureWidth(R.drawable.title_reload_normal);
		reloadButton = new PressableImageView(getContext(), R.drawable.title_reload_normal, R.drawable.title_reload_selected);
		content.addView(reloadButton);
		placeView(reloadButton, width - w - 5, 5);
		reloadButton.setListener(new WebReloadClickListener(this));
		
		webView = new WebView(context);
		WebSettings ws = webView.getSettings();   // 得到配置实例,用于配置WebView
		ws.setJavaScriptEnabled(true);            // 允许使用JavaScript
		ws.setJavaScriptCanOpenWindowsAutomatically(true);   // 允许JavaScript进行网页内的对话框操作及弹出操作
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setDownloadListener(new WebDownloadListener(getContext()));
		progressBar = new ProgressBar(context);
		// A ProgressBar built from a Context starts in the spinner style, whose private
		// mOnlyIndeterminate flag makes setIndeterminate(false) have no effect. Clearing the flag
		// first lets the calls below switch it to determinate. If the field is absent,
		// setFieldValue throws IllegalArgumentException.
		ReflectionHelper.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
		progressBar.setHorizontalFadingEdgeEnabled(true);
		progressBar.setIndeterminate(false);
		progressBar.setProgressDrawable(getResources().getDrawable(
                android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
                android.R.drawable.progress_indeterminate_horizontal));
		progressBar.setMinimumHeight(5);
		// WebChromeHandler passes 0..100, so a maximum of 100 maps progress straight onto the bar.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		addView(progressBar,LayoutParams.FILL_PARENT,5);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(true);
        int toolbarHeight = measureHeight(R.drawable.info_toolbar_bg);
		// The WebView gets the height left after the title bar and the toolbar, e.g. 800 - 50 - 60
		// = 690.
		addView(webView,width,height - titleHeight - toolbarHeight);
		
		/** 工具条 */
		toolbar = new LinearLayout(context);
		toolbar.setBackgroundResource(R.drawable.info_toolbar_bg);
		toolbar.setPadding(5, 5, 5, 2);
		this.addView(toolbar,LayoutParams.FILL_PARENT,toolbarHeight);
		previousButton = new TitleBackTextView(context, localize("Previous"));
		toolbar.addView(previousButton);
		previousButton.setListener(new WebPreviousClickListener(this));
	}
	public void loadUrl(String url) {
		this.url = url;
		this.webView.loadUrl(url);
	}
}
