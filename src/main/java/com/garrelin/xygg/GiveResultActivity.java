/*
 * Shows the outcome of a donation: it reads the project id, score and yami from the launching
 * intent, loads the user, project, company and org from the local database, and fills in the
 * images and texts. Anything missing locally is fetched through queued HttpRequestTasks.
 * taskComplete picks up their results by task id, re-reads the refreshed record from the database,
 * updates the texts, and queues an image download when a record has a photo but no bitmap. A
 * finished download is matched back to the org, company or user by comparing its "photo" parameter
 * with each record's photo.
 */
package com.garrelin.xygg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelin.xygg.bean.Company;
import com.garrelin.xygg.bean.Org;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.CompanyService;
import com.garrelin.xygg.db.OrgService;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;
import com.garrelin.xygg.utils.UMController;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

public class GiveResultActivity extends TaskActivity{

	private Button leftButton;
	
	private View topBarLayout;
	
	private ImageView orgImage;
	private ImageView comImage;
	private ImageView userImage;
	
	private TextView scoreText;
	private TextView yamiText;
	private TextView orgText;
	private TextView companyText;
	private TextView resultProgressText;
	
	private Button resultGiveButton;
	private Button resultShareButton;
	
	private ProgressDialog progressDialog;
	
	private int score;
	private int yami;
	
	private Project project;
	private ProjectService projectService;
	private Company company;
	private CompanyService companyService;
	private Org org;
	private User user;
	
	private UMSocialService mController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any extra the launcher omits defaults to 0; score and yami only feed the display texts
		// and the share message.
		int pid = getIntent().getIntExtra("pid", 0);
		score = getIntent().getIntExtra("score", 0);
		yami = getIntent().getIntExtra("yami", 0);
		
		setContentView(R.layout.activity_give_result);
		
		progressDialog = new ProgressDialog(this);
		
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.give_result_top_bar_bg);

		orgImage = (ImageView)findViewById(R.id.org_image);
		comImage = (ImageView)findViewById(R.id.company_image);
		userImage = (ImageView)findViewById(R.id.user_image);
		
		scoreText = (TextView)findViewById(R.id.score_text);
		yamiText = (TextView)findViewById(R.id.yami_text);
		orgText = (TextView)findViewById(R.id.org_text);
		companyText = (TextView)findViewById(R.id.company_text);
		
		resultGiveButton = (Button)findViewById(R.id.give_result_give_button);
		resultShareButton = (Button)findViewById(R.id.give_result_share_button);
		resultProgressText = (TextView)findViewById(R.id.give_result_progress_text);
		
		leftButton.setOnClickListener(buttonOnClickListener);
		orgImage.setOnClickListener(buttonOnClickListener);
		comImage.setOnClickListener(buttonOnClickListener);

		resultGiveButton.setOnClickListener(buttonOnClickListener);
		resultShareButton.setOnClickListener(buttonOnClickListener);
		resultProgressText.setOnClickListener(buttonOnClickListener);
		
		// The uid comes from the application object, so the manifest's application class must be
		// AppContext or this cast throws ClassCastException.
		AppContext appContext = (AppContext) getApplicationContext();
		int uid = appContext.getUid();
		UserService userService = new UserService(this);
		user = userService.findUserById(uid);
		
		projectService = new ProjectService(this);
		companyService = new CompanyService(this);
		
		project = projectService.findProjectById(pid);
		// Company and org are looked up by the project's cid and oid; either may be null when it
		// is not yet stored locally, and a null one triggers a network fetch further down.
		company = companyService.findCompanyById(project.cid);
		OrgService orgService = new OrgService(this);
		org = orgService.findOrgById(project.oid);
		
		scoreText.setText("本次捐赠："+score);
		yamiText.setText("前进"+yami+"鸭米");
		
		resultProgressText.setText(project.newTitle);
		
		// A company or org found locally without a bitmap keeps the layout's default image here;
		// downloads for them are queued only from taskComplete after a fetch.
		if(company != null){
			if(company.bitmap != null){
				comImage.setImageBitmap(company.bitmap);
			}
		}
		
		if(org != null){
			if(org.bitmap != null){
				orgImage.setImageBitmap(org.bitmap);
				
			}
		}
		if(user != null){
			if(user.bitmap != null){
				BitmapDrawable bd = new BitmapDrawable(user.bitmap);
				userImage.setBackgroundDrawable(bd);
			}else{
				// Only the user's avatar is downloaded straight from onCreate; the company-loaded
				// and org-loaded branches of taskComplete do not handle the result, the image
				// branch matches it by user.photo.
				imageMethod(user.photo);
			}
		}
		
		// Company and org requests are queued independently, so their completion order is not
		// fixed; each taskComplete branch writes companyText only once both records are present.
		if(company == null){
			getCompanyMethod();
		}
		if(org == null){
			getOrgMethod();
		}else{
			orgText.setText("感谢您支持\n"+org.name);
		}
		// If either record is still missing, this text is written later by whichever of the two
		// fetch results arrives second.
		if(company!=null && org!=null){
			companyText.setText("因为您的支持"+company.name+"\n将捐助"+org.name+"￥"+yami);
		}
	}

	/**
	 * Builds request parameters for project.cid and queues the task with a TaskViewHolder on this
	 * activity; taskComplete handles the company-loaded result.
	 */
	private void getCompanyMethod() {
		TaskParams taskParams = TaskParamsManager.getInstance().getCompanyParams(project.cid);
		HttpRequestTask task = new HttpRequestTask(new TaskViewHolder(this),taskParams); 
		TaskQueueManager.add(task);
	}
	
	private void getOrgMethod() {
		TaskParams taskParams = TaskParamsManager.getInstance().getOrgParams(project.oid);
		HttpRequestTask task = new HttpRequestTask(new TaskViewHolder(this),taskParams); 
		TaskQueueManager.add(task);
	}
	
	/**
	 * Without an SD card, each call only shows a short toast and nothing is fetched, so that image
	 * keeps its default.
	 */
	private void imageMethod(String photo){
		if(Tools.haveSDCard(this)){
			TaskParams taskParams = TaskParamsManager.getInstance().getImageParams(photo);
			HttpRequestTask task = new HttpRequestTask(new TaskViewHolder(this),taskParams); 
			TaskQueueManager.add(task);
		}else{
			Toast.makeText(this, "SD卡不可用..", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		// Every branch treats result == 1 as success and ignores any other value.
		int result = resultData.result;
		switch (resultData.taskId) {
		// organisation loaded
		case 116:
			if(resultData.result == 1){
				// The org is not taken from resultData; it is re-read from the local database by
				// project.oid.
				OrgService service = new OrgService(this);
				org = service.findOrgById(project.oid);
				if(org != null){
					orgText.setText("感谢您支持\n"+org.name);
					if(company!=null){
						companyText.setText("因为您的支持"+company.name+"\n将捐助"+org.name+"￥"+yami);
					}
					// A download is queued only for a non-empty photo that has no bitmap yet.
					if(!org.photo.equals("")){
						if(org.bitmap==null){
							imageMethod(org.photo);
						}
					}
				}
			}
			break;
		// company loaded
		case 115:
			if(result == 1){
				CompanyService service = new CompanyService(this);
				company = service.findCompanyById(project.cid);
				if(company!=null){
					if(org!=null){
						companyText.setText("因为您的支持"+company.name+"\n将捐助"+org.name+"￥"+yami);
					}
					if(!company.photo.equals("")){
						if(company.bitmap==null){
							imageMethod(company.photo);
						}
					}
				}
			}
			break;
		// image downloaded
		case 200:
			if(resultData.result == 1){
				TaskParams taskParams = resultData.taskParams;
				// Matching is tried in the order org, company, user, so if two records share the
				// same photo string, only the first match is refreshed.
				String photo = taskParams.mapParams.get("photo").toString();
				if(org != null && photo.equals(org.photo)){
					OrgService orgService = new OrgService(this);
					org = orgService.findOrgById(project.oid);
					if(org!=null){
						if(org.bitmap!=null){
							orgImage.setImageBitmap(org.bitmap);
						}
					}
				}else if(company != null && photo.equals(company.photo)){
					CompanyService companyService = new CompanyService(this);
					company = companyService.findCompanyById(project.cid);
					if(company!=null){
						if(company.bitmap!=null){
							comImage.setImageBitmap(company.bitmap);
						}
					}
				}else if(user != null && photo.equals(user.photo)){
					AppContext appContext = (AppContext) getApplicationContext();
					int uid = appContext.getUid();
					UserService userService = new UserService(this);
					// The user is re-read by uid; here the avatar is set with setImageBitmap,
					// while onCreate sets a background drawable.
					user = userService.findUserById(uid);
					
					if(user!=null){
						if(user.bitmap!=null){
							userImage.setImageBitmap(user.bitmap);
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * One listener serves all clickable views and dispatches on the view id.
	 */
	Button.OnClickListener buttonOnClickListener = new Button.OnClickListener(){
    	@Override
    	public void onClick(View v){
    		switch(v.getId()){
    		case R.id.left_button:
    			finish();
    			break;
    		case R.id.org_image:
    			Intent intent = new Intent(GiveResultActivity.this,OrgInfoActivity.class);
    			// The detail screens get their ids from the project loaded in onCreate, or from
    			// the project reloaded by the last share click.
    			intent.putExtra("oid", project.oid);
    			startActivity(intent);
    			break;
    		case R.id.company_image:
    			Intent intent1 = new Intent(GiveResultActivity.this,CompanyInfoActivity.class);
    			intent1.putExtra("cid", project.cid);
    			startActivity(intent1);
    			break;
    		case R.id.give_result_progress_text:
    			Intent intent2 = new Intent(GiveResultActivity.this, ProjectNewActivity.class);
				intent2.putExtra("pid", project.pid);
				startActivity(intent2);
    			break;
    		case R.id.give_result_give_button:
    			// The give button only shows a toast and starts nothing.
    			Toast.makeText(GiveResultActivity.this, "功能开发中", Toast.LENGTH_SHORT).show();
    			break;
    		case R.id.give_result_share_button:
    			// Sharing rebuilds everything from the intent extras and the local database at
    			// click time, replacing the fields loaded in onCreate. A company not stored yet
    			// leaves its name out.
    			score = getIntent().getIntExtra("score", 0);
    			yami = getIntent().getIntExtra("yami", 0);
    			project = projectService.findProjectById(getIntent().getIntExtra("pid", 0));
    			company = companyService.findCompanyById(project.cid);
    			// The matched amount in the message is the same yami value as the distance, so
    			// yami 5 yields both 5 yami of progress and ￥5.
    			String strShare = "亲，我刚刚在#小鸭爱漂流#手机游戏公益平台上为公益项目"+project.title+"捐赠了"+score+"游戏积分，我的在线漂流小鸭因此前进了"+yami+"鸭米。因为我的支持，"+(company == null ? "" : company.name)+"为此公益项目配比捐助了￥"+yami+"。快来和我一起“玩游戏 做公益”吧，登录www.charitygame.example下载吧，嘎嘎！：）"; 
    			// The text is passed to getInstance and set again through setShareContent before
    			// the share panel opens with the fixed share icon as media.
    			mController = UMController.getInstance(GiveResultActivity.this, strShare);
    			mController.setShareContent(strShare);
    			mController.setShareMedia(new UMImage(GiveResultActivity.this,R.drawable.share_icon));
    			mController.setAppWebSite("www.charitygame.example");
    			mController.openShare(GiveResultActivity.this, false);
    			break;
    		}
    	}
	};

	@Override
	public Context getContext() {
		return this;
	}
	
}
