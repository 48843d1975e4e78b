/*
 * Shows one company's stored details: the id passed in the "cid" extra is looked up through
 * CompanyService, and the result's name, HTML info and bitmap fill the title, the WebView and the
 * image. The launcher icon is shown when no company or no bitmap is found. The top-left button is
 * the only action and closes the screen.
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

import com.garrelin.xygg.bean.Company;
import com.garrelin.xygg.db.CompanyService;
import com.garrelin.xygg.net.ResultData;

public class CompanyInfoActivity extends TaskActivity{
	private Button leftButton;
	private View topBarLayout;
	private ImageView comImage;
	private TextView companyTitleText;
	private WebView companyContentText;
	
	private Company company;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing "cid" extra yields 0, and that 0 is still passed to the lookup.
		int cid = intent.getIntExtra("cid", 0);
		setContentView(R.layout.activity_company_info);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.company_info_top_bar_bg);
		comImage = (ImageView) findViewById(R.id.company_image);
		companyTitleText = (TextView) findViewById(R.id.company_title_text);
		companyContentText = (WebView) findViewById(R.id.company_content_text);
		
		leftButton.setOnClickListener(buttonOnClickListener);
		//查询Company
		CompanyService companyService = new CompanyService(this);
		company = companyService.findCompanyById(cid);
		if(company!=null){
			companyTitleText.setText(company.name);
			// The info is rendered as HTML with no base URL, so relative links inside it have no
			// page to resolve against.
			companyContentText.loadDataWithBaseURL(null, company.info, "text/html", "utf-8", null);
		}
		companyContentText.setBackgroundColor(getResources().getColor(R.color.bg_white));
		
		// Checking company for null first keeps a failed lookup from reaching company.bitmap.
		if(company!=null&&company.bitmap!=null){
			comImage.setBackgroundDrawable(new BitmapDrawable(company.bitmap));
		}else{
			comImage.setBackgroundResource(R.drawable.ic_launcher);
		}
	}
	
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		@Override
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
	public void taskComplete(ResultData resultData) {
			
	}
	
	@Override
	public Context getContext() {
		return this;
	}
}
