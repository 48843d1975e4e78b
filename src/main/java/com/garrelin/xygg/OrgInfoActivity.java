/*
 * Shows one organization's stored record. onCreate reads an "oid" extra (0 when absent) and looks
 * the organization up through OrgService, then fills the title, an HTML body in a WebView and a
 * logo. When no record is found, the title and body stay as laid out and the launcher icon is
 * shown as the logo. The screen queues no network tasks, so taskComplete has nothing to handle.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.bean.Org;
import com.garrelin.xygg.db.OrgService;
import com.garrelin.xygg.net.ResultData;

public class OrgInfoActivity extends TaskActivity {

	private Button leftButton;
	private View topBarLayout;
	
	private Org org;
	
	private ImageView orgImage;
	
	private TextView orgTitleText;
	private WebView orgContentText;
	
	/**
	 * The shared click handler closes the screen only for the top-bar back button; every other id
	 * falls through and does nothing.
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取传过来的参数
		Intent intent = this.getIntent();  
		int oid = intent.getIntExtra("oid", 0);
				
		setContentView(R.layout.activity_org_info);
		leftButton = (Button) this.findViewById(R.id.left_button);
		
		topBarLayout = this.findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.org_info_top_bar_bg);
		
		orgImage = (ImageView) this.findViewById(R.id.org_image);
		
		orgTitleText = (TextView) this.findViewById(R.id.org_title_text);
		orgContentText = (WebView) this.findViewById(R.id.org_content_text);
		
		leftButton.setOnClickListener(buttonOnClickListener);
		//这个机构
		org = new OrgService(this).findOrgById(oid);
		
		if (org != null) {
			orgTitleText.setText(org.name);
			
			// Loaded as text with its charset so that '%', '#' and non-ASCII text in org.info
			// render as written.
			orgContentText.loadDataWithBaseURL(null,org.info,"text/html","utf-8",null);
		}
		orgContentText.setBackgroundColor(getResources().getColor(R.color.bg_white));
		// The logo falls back to the launcher icon in two cases: when the organization is missing,
		// and when its bitmap has not been stored yet.
		if (org != null && org.bitmap != null) {
			orgImage.setBackgroundDrawable(new BitmapDrawable(org.bitmap));
		} else {
			orgImage.setBackgroundResource(R.drawable.ic_launcher);
		}
	}

	@Override
	public void taskComplete(ResultData resultData) {
	}

	@Override
	public Context getContext() {
		return this;
	}
}
