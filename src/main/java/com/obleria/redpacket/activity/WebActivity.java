/*
 * Shows one fixed web page chosen by the integer "TYPE" extra, with values 0 to 6 each mapping to
 * one page. A chrome client copies the page title into the header and drives the progress bar as
 * the page loads. The back button closes the screen.
 */
package com.obleria.redpacket.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obleria.redpacket.R;
import com.obleria.redpacket.util.WebUtils;

public class WebActivity extends BaseActivity {

	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.tv_title)
	TextView title;
	@BindView(R.id.web_progressbar)
	ProgressBar progressBar;
	private int type;
	@Override
	protected void setContentView() {
		setContentView(R.layout.act_cus);
	}

	@Override
	protected void init() {
		// A missing extra yields -1, and like any value outside 0 to 6 it matches no branch, so
		// nothing is loaded.
		type = getIntent().getIntExtra("TYPE", -1);
		WebUtils.setWeb(webView);
		if(type == 0){
			webView.loadUrl("http://app.host.example/online_center.html");
		}else if(type == 1){
			webView.loadUrl("http://app.host.example/customer_center.html");
		}else if(type == 2){
			webView.loadUrl("http://app.host.example/duke_rules.html");
		}else if(type == 3){
			webView.loadUrl("http://app.host.example/using_strategies.html");
		}else if(type == 4){
			webView.loadUrl("http://app.host.example/agreement.html");
		}else if(type == 5){
			webView.loadUrl("http://app.host.example/application_center.html");
		}else if(type == 6){
			webView.loadUrl("http://app.host.example/activity_rules.html");
		}

		//创建对象
		WebChromeClient webChromeClient = new WebChromeClient() {
			// Called repeatedly while loading, so the title may show a partial or empty title
			// until the page settles. At 45 the bar is visible at 45; at 100 it is hidden.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				//渐渐显示标题文字
				if (title != null) {
					title.setText(view.getTitle());
				}
				//渐渐显示进度，完成自动消失
				if (newProgress == 100) {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				} else {
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				if (progressBar != null) {
					progressBar.setProgress(newProgress);
				}
			}
		};
		//给WebView设置对象WebChromeClient
		webView.setWebChromeClient(webChromeClient);

	}





	@OnClick({R.id.img_back})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				finish();
				break;
		}
	}


}
