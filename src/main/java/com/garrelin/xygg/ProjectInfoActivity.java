/*
 * Shows one project from local storage, named by a "pid" extra, with its HTML content, its company
 * and organization logos, and a dialog for donating points. A missing company or organization
 * record is fetched over HTTP, and a missing logo is downloaded when storage is available.
 * taskComplete re-reads the records from the local services after those tasks and updates the
 * images. Tapping a logo opens the organization or company screen, and the give button opens the
 * donation dialog. A checked amount is sent with uid and token; a successful result opens
 * GiveResultActivity and sets the app's scoreChange flag. showDialog calls initDialog again, which
 * does nothing once the dialog exists.
 */
package com.garrelin.xygg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelin.xygg.bean.Company;
import com.garrelin.xygg.bean.Org;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.db.CompanyService;
import com.garrelin.xygg.db.OrgService;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;

public class ProjectInfoActivity extends TaskActivity {

	private Button leftButton;
	private View topBarLayout;
	
	private Project project;

	private Org org;
	private Company company;

	private ImageView orgImage;
	private ImageView comImage;
	
	private TextView projectTitleText;
	private WebView projectContentText;
	
	private Button projectGiveButton;
	
	private Dialog myDialog;
	private View inputWindowView;
	
	private ProgressDialog progressDialog;
	
	/**
	 * One click handler serves the back button, both logos and the give button. Logo taps pass the
	 * project's oid or cid to the next screen so it can load that record.
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.org_image:
				Intent intent = new Intent(ProjectInfoActivity.this, OrgInfoActivity.class);
				intent.putExtra("oid",project.oid);
				startActivity(intent);
				break;
			case R.id.company_image:
				Intent intent2 = new Intent(ProjectInfoActivity.this, CompanyInfoActivity.class);
				intent2.putExtra("cid",project.cid);
				startActivity(intent2);
				break;
			case R.id.project_give_button:
				showDialog();
				break;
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

		// 获取传过来的参数
		Intent intent = this.getIntent();
		int pid = intent.getIntExtra("pid", 0);

		setContentView(R.layout.activity_project_info);

		progressDialog = new ProgressDialog(this);
		
		leftButton = (Button) this.findViewById(R.id.left_button);

		topBarLayout = this.findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.project_info_top_bar_bg);

		orgImage = (ImageView) this.findViewById(R.id.org_image);
		comImage = (ImageView) this.findViewById(R.id.company_image);
		projectTitleText = (TextView) this.findViewById(R.id.project_title_text);
		projectContentText = (WebView) this.findViewById(R.id.project_content_text);
		projectGiveButton = (Button) this.findViewById(R.id.project_give_button);
		
		leftButton.setOnClickListener(buttonOnClickListener);
		orgImage.setOnClickListener(buttonOnClickListener);
		comImage.setOnClickListener(buttonOnClickListener);
		projectGiveButton.setOnClickListener(buttonOnClickListener);
		
		project = new ProjectService(this).findProjectById(pid);
		// company and org may be null here. Those cases are requested over HTTP at the end of
		// onCreate.
		company = new CompanyService(this).findCompanyById(project.cid);
		org = new OrgService(this).findOrgById(project.oid);
		
		projectTitleText.setText(project.title);

		projectContentText.loadDataWithBaseURL(null,project.content,"text/html","utf-8",null);
		projectContentText.setBackgroundColor(getResources().getColor(R.color.bg_white));
		
		// The dialog is built only after project is loaded, because its rule text uses
		// project.rule and project.cName.
		initDialog();

		// A record with no stored bitmap shows the launcher icon at once and asks imageMethod to
		// download its photo. The image task's result later swaps in the real logo.
		if (company != null) {
			if (company.bitmap != null) {
				comImage.setBackgroundDrawable(new BitmapDrawable(company.bitmap));
			} else {
				comImage.setBackgroundResource(R.drawable.ic_launcher);
				imageMethod(company.photo);
			}
		}
		if (org != null) {
			if (org.bitmap != null) {
				orgImage.setBackgroundDrawable(new BitmapDrawable(org.bitmap));
			} else {
				imageMethod(org.photo);
				orgImage.setBackgroundResource(R.drawable.ic_launcher);
			}
		}

		if (company == null) {
			getCompanyMethod();
		}
		if (org == null) {
			getOrgMethod();
		}
	}

	private void initDialog() {
		if (myDialog == null) {
			inputWindowView = LayoutInflater.from(this).inflate(R.layout.window_give, null);
			
			myDialog = new Dialog(this, R.style.CustomDialogStyle);
			// A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible
			// instead of the default dialog background.
			myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			TextView ruleText = (TextView) inputWindowView.findViewById(R.id.window_rule_text);
			final EditText editText = (EditText) inputWindowView.findViewById(R.id.window_input_edit);
			Button confirmButton = (Button)inputWindowView.findViewById(R.id.window_confirm_button);
			Button cancelButton = (Button)inputWindowView.findViewById(R.id.window_cancel_button);
			
			// showDialog fills the score label at each showing, and the confirm handler re-reads
			// the score at click time.
			String rule = "「您每捐赠" + project.rule + "积分可前进1鸭米，" +
					project.cName + "企业将配比捐助￥1给本公益项目。请您以" +
					project.rule + "的整数倍捐赠哦！」";
			ruleText.setText(rule);
			//进行捐赠
			View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.window_confirm_button:
						// Checks run in order and the first failure stops with a toast: a
						// non-number, then zero or less, then more than the project still needs,
						// then more than the user owns. Only a value that passes all four is
						// submitted.
						int giveScore = 0;
						try {
							giveScore = Integer.parseInt(editText.getText().toString());
						} catch (NumberFormatException e) {
							Toast.makeText(ProjectInfoActivity.this, "请输入正确的捐赠积分", Toast.LENGTH_SHORT).show();
							return;
						}
						//获取用户的积分数代码
						long score = ((AppContext)getApplicationContext()).getScore();
						
						if (giveScore <= 0) {
							Toast.makeText(ProjectInfoActivity.this, "请输入一个大于0的积分", Toast.LENGTH_SHORT).show();
							return;
						}
						// The remaining need is multiplied by rule to give a limit in points. For
						// example, needScore 100, hadScore 40 and rule 10 allow at most
						// (100-40)*10 = 600 points.
						if (giveScore > (project.needScore-project.hadScore) * project.rule) {
							Toast.makeText(ProjectInfoActivity.this, "捐赠的积分不能大于项目所需要的积分", Toast.LENGTH_SHORT).show();
							return;
						}
						if (giveScore > score) {
							Toast.makeText(ProjectInfoActivity.this, "捐赠的积分不能大于总积分", Toast.LENGTH_SHORT).show();
							return;
						}
						//提交积分
						submitScoreMethod(giveScore);
						myDialog.dismiss();
						break;
					case R.id.window_cancel_button:
						myDialog.dismiss();
						break;
					default:
						break;
					}
				}
			};
			confirmButton.setOnClickListener(buttonOnClickListener);
			cancelButton.setOnClickListener(buttonOnClickListener);
		}
	}
	
	private void showDialog() {
		initDialog();
		//刷新鸭米里面的数值
		((TextView) inputWindowView.findViewById(R.id.window_score_text)).setText(((AppContext)getApplicationContext()).getScore() + "");
		myDialog.show();
		myDialog.getWindow().setContentView(inputWindowView);
	}

	private void getCompanyMethod() {
		TaskParams taskParams = TaskParamsManager.getInstance()
				.getCompanyParams(project.cid);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	private void getOrgMethod() {
		TaskParams taskParams = TaskParamsManager.getInstance()
				.getOrgParams(project.oid);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	private void imageMethod(String url) {
		// Downloads are queued only when Tools.haveSDCard reports storage. Otherwise a toast is
		// shown and the placeholder icon stays.
		if (Tools.haveSDCard(this)) {
			TaskParams taskParams = TaskParamsManager.getInstance()
					.getImageParams(url);
			HttpRequestTask requestTask = new HttpRequestTask(
					new TaskViewHolder(this), taskParams);
			TaskQueueManager.add(requestTask);
		} else {
			Toast.makeText(this, "SD卡不可用..", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void submitScoreMethod(int score) {
		// The loading dialog stays up until the case 108 branch of taskComplete dismisses it,
		// whatever the result.
		progressDialog.show();
		progressDialog.setContentView(R.layout.alert_loading);
		
		int uid = ((AppContext)getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance().donationParams(project.pid, score, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;

		switch (resultData.taskId) {
		case 108:
			progressDialog.dismiss();
			if (result == 1) {
				//显示捐赠结果的代码
				Intent intent = new Intent(this, GiveResultActivity.class);
				
				// The project id and the points are read back from the request's own parameters,
				// not from fields. The returned obj is cast to Integer and passed on as yami.
				int pid = Integer.parseInt(resultData.taskParams.mapParams.get("pid").toString());
				int score = Integer.parseInt(resultData.taskParams.mapParams.get("credit").toString());
				int yami = ((Integer) resultData.obj).intValue();
				intent.putExtra("pid", pid);
				intent.putExtra("score", score);
				intent.putExtra("yami", yami);
				startActivity(intent);
				
				//提示鸭米管改变了要重新获取鸭米
				((AppContext)getApplicationContext()).scoreChange = true; 
			}
			break;
		case 115:
			// After this task succeeds, the company record is re-read from CompanyService. A
			// non-empty photo with no stored bitmap starts a download; the logo itself is set only
			// when that image result arrives.
			if (resultData.result == 1) {
				company = new CompanyService(this)
						.findCompanyById(project.cid);
				if (company != null && !company.photo.equals("")
						&& company.bitmap == null) {
					imageMethod(company.photo);
				}
			}
			break;
		case 200:
			if (result == 1) {
				// The finished download's photo URL decides which logo to update. It is compared
				// first with org.photo, then with company.photo, and the matching record is
				// re-read so its newly stored bitmap can be shown.
				String url = resultData.taskParams.mapParams
						.get("photo").toString();
				if (org != null && url.equals(org.photo)) {
					org = new OrgService(this).findOrgById(project.oid);
					if (org != null && org.bitmap != null) {
						orgImage.setBackgroundDrawable(new BitmapDrawable(
								org.bitmap));
					}
				} else if (company != null && url.equals(company.photo)) {
					company = new CompanyService(this)
							.findCompanyById(project.cid);
					if (company != null && company.bitmap != null) {
						comImage.setBackgroundDrawable(new BitmapDrawable(
								company.bitmap));
					}
				}
			}
			break;
		case 116:
			if (result == 1) {
				org = new OrgService(this).findOrgById(project.oid);
				// Works like the company case: the org record is re-read, and its photo is
				// downloaded only when the photo is non-empty and no bitmap is stored yet.
				if (org != null && !org.photo.equals("") && org.bitmap == null) {
					imageMethod(org.photo);
				}
			}
			break;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// Dialogs still showing close with the screen, so their windows do not outlive it.
		myDialog.dismiss();
		progressDialog.dismiss();
		super.onDestroy();
	}
}
