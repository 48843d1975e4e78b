/*
 * Binds a list of Project records to list rows that show title, HTML content and completion
 * percentage, with taps that open the project details, the donation dialog or the donor ranking.
 * Row images load lazily: getView queues a download for any project without a bitmap, urlSet keeps
 * one request per photo URL in flight, and imageHandler passes results to updateList. updateList
 * stores the bitmap on the project and paints it only if the ImageView is still tagged with that
 * position. Donation runs through one reused dialog: the give button records giveProject, the
 * confirm handler validates and calls submitScoreMethod, and giveScoreEnd closes the progress
 * dialog and, on success, reloads the project's score.
 */
package com.garrelin.xygg.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelin.xygg.ProjectGiveScoreActivity;
import com.garrelin.xygg.ProjectInfoActivity;
import com.garrelin.xygg.ProjectListActivity;
import com.garrelin.xygg.R;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 项目Adapter
 */
public class ProjectAdapter extends BaseAdapter {
	/*
	 * 变量定义
	 */
	private ProjectListActivity context;
	/**
	 * Used as given; download results come back by position, so the item at that position is
	 * checked against the photo URL before a bitmap is kept.
	 */
	public List<Project> list;
	private LayoutInflater inflater;

	private Dialog myDialog;
	private View inputWindowView;
	private TextView ruleText;
	/**
	 * Project whose give button was pressed last; read by the confirm handler and by giveScoreEnd,
	 * and cleared only after a successful donation.
	 */
	private Project giveProject;
	private ProgressDialog progressDialog;
	/**
	 * When false, getView queues no downloads and rows keep the placeholder image.
	 */
	private boolean haveSdcard = true;
	/*
	 * 初始化ProjectAdapter
	 */
	public ProjectAdapter(ProjectListActivity context, List<Project> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Must follow the inflater assignment, because initDialog inflates the dialog layout with
		// it.
		initDialog();
		haveSdcard = Tools.haveSDCard(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		this.list = list;
	}

	/*
	 * Handler通过此方法更新listview
	 */
	private void updateList(ResultData resultData){
		Drawable image = new BitmapDrawable((Bitmap)resultData.obj);
		Project project = list.get(resultData.position);
		// If the row at this position now holds a project with another photo, the bitmap is
		// dropped, but the URL is still freed below.
		if(resultData.photo.equals(project.photo)){
			project.bitmap = (Bitmap) resultData.obj;
			
			SoftReference<ImageView> softRef = map.get(resultData.position);
			ImageView imageView = softRef == null ? null : softRef.get();
			// A view since bound to another row keeps that row's image.
			if(imageView != null && Integer.valueOf(resultData.position).equals(imageView.getTag())){
				imageView.setBackgroundDrawable(image);
			}
		}
		// Freed in every case, so a later getView can request the photo again if the bitmap was
		// not stored.
		urlSet.remove(resultData.photo);
	}

	/**
	 * List position to the ImageView last bound to it. Soft references let the views be
	 * collected.
	 */
	HashMap<Integer, SoftReference<ImageView>> map = new HashMap<Integer, SoftReference<ImageView>>();
	/**
	 * Photo URLs with a download in flight; getView skips a URL found here, so scrolling back and
	 * forth does not queue it twice.
	 */
	Set<String> urlSet = new HashSet<String>();
	/*
	 * Handler
	 */
	private Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResultData  resultData  = (ResultData) msg.obj;
			int result = resultData .result;
			switch (msg.what) {
			case 202:
				if (result == 1) {
					updateList(resultData);
				} else {
					// A failed download frees its URL, taken from the request parameters, so the
					// next getView for that row retries it.
					urlSet.remove(resultData.taskParams.mapParams.get("photo"));
				}
				break;
			}
		}
	};

	/*
	 * 获取items数
	 */
	public int getCount() {
		return list.size();
	}

	/*
	 * 获取某个位置的item
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/*
	 * 组件holder
	 * 
	 * @imageView 获取项目图片
	 * @titleText 获取项目标题
	 * @contentText 获取项目内容
	 * @progressText 显示项目完成百分比
	 * @progressBar 显示项目完成阶段
	 * @giveButton 向项目捐助积分
	 * @rankButton 查看项目捐助排行
	 */
	final class ViewHolder {
		ImageView imageView;
		TextView titleText;
		TextView contentText;
		TextView progressText;
		ProgressBar progressBar;
		Button giveButton;
		Button rankButton;
	}

	/*
	 * 获取某个位置的id
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * getView
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Project project = list.get(position);
		
		// Rows are inflated only when no recycled view is offered; the holder kept in the tag
		// saves the lookups on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.progress_text);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			holder.giveButton = (Button) convertView
					.findViewById(R.id.give_button);
			holder.rankButton = (Button) convertView
					.findViewById(R.id.rank_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(project.title);
		holder.contentText.setText(Html.fromHtml(project.content));
		System.out.println(project.content);
		// Multiplies before dividing, in long arithmetic, and truncates: hadScore 37 and needScore
		// 120 give 3700/120 = 30.
		int progress = (int)(project.hadScore*100L/project.needScore);
		holder.progressBar.setProgress(progress);
		holder.progressText.setText("项目已完成" + progress + "%");

		// The view is recorded for this position and tagged with it, replacing any view bound
		// to the position before.
		map.put(position, new SoftReference<ImageView>(holder.imageView));
		holder.imageView.setTag(position);
		
		// The placeholder is shown while a download is pending; no request is made for an empty
		// photo, one already in flight, or without storage.
		if(project.bitmap == null){
			if(  !project.photo.equals("") 
				 && !urlSet.contains(project.photo) 
				 && haveSdcard ){
				// The position goes into the request so the result can be matched back to this row
				// in updateList.
				TaskParams params = TaskParamsManager.getInstance().getImagesListParams(project.photo, position);
				HttpRequestTask requestTask = new HttpRequestTask(context,imageHandler, params);
				TaskQueueManager.add(requestTask);
				
				urlSet.add(project.photo);
			}
			holder.imageView.setBackgroundResource(R.drawable.ic_launcher);
		}else{
			holder.imageView.setBackgroundDrawable(new BitmapDrawable(project.bitmap));
		}
		

		// A new listener is made on every getView and captures this row's project, so a recycled
		// view's buttons act on the project now bound to it.
		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.title_text:
				case R.id.content_text:	
					Intent intent = new Intent(
							context,
							ProjectInfoActivity.class);
					intent.putExtra("pid", project.pid);
					context.startActivity(intent);
					break;
				case R.id.give_button:
					// Set before the dialog opens, because the confirm handler reads its
					// needScore, hadScore, rule and pid.
					giveProject = project;
					
					String ruleMessage = "「您每捐赠"
							+ giveProject.rule
							+ "积分可前进1鸭米，"
							+ giveProject.cName
							+ "企业将配比捐助￥1给本公益项目。请您以"
							+ giveProject.rule
							+ "的整数倍捐赠哦！」";
					ruleText.setText(ruleMessage);
					
					showDialog();
					break;
				case R.id.rank_button:
					Intent intentT = new Intent(
							context,
							ProjectGiveScoreActivity.class);
					intentT.putExtra("pid", project.pid);
					context.startActivity(intentT);
					break;
				}
			}
		};
		
		holder.titleText.setOnClickListener(myOnClickListener);
		holder.contentText.setOnClickListener(myOnClickListener);
		holder.giveButton.setOnClickListener(myOnClickListener);
		holder.rankButton.setOnClickListener(myOnClickListener);
		
		
		return convertView;
	}
	
	/**
	 * On success only hadScore is copied from the stored project into the list item, so the
	 * progress bar and text refresh on notifyDataSetChanged. A false flag, or a call with no
	 * giveProject, shows the failure toast.
	 */
	public void giveScoreEnd(boolean OK){
		progressDialog.dismiss();
		
		if(giveProject != null && OK){
			ProjectService pService = new ProjectService(context);
			Project project = pService.findProjectById(giveProject.pid);
			giveProject.hadScore = project.hadScore;
			
			giveProject = null;
			
			this.notifyDataSetChanged();
		}else{
			Toast.makeText(context, "积分捐赠失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initDialog(){
		// Built once; showDialog calls this every time, and later calls do nothing.
		if(myDialog == null){
			inputWindowView = inflater.inflate(R.layout.window_give, null);
			
			myDialog = new Dialog(context, R.style.CustomDialogStyle);
			myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			ruleText = (TextView)inputWindowView.findViewById(R.id.window_rule_text);
			final EditText editText = (EditText)inputWindowView.findViewById(R.id.window_input_edit);
			Button confirmButton = (Button)inputWindowView.findViewById(R.id.window_confirm_button);
			Button cancelButton = (Button)inputWindowView.findViewById(R.id.window_cancel_button);
			
			// showDialog fills the score label at each showing, and the confirm handler re-reads
			// the score at click time.
			
			View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					
					switch (v.getId()) {
					case R.id.window_confirm_button:
						int giveScore = 0;
						try{
							// Empty, non-numeric or out-of-int-range input throws here; the toast
							// is shown and the break leaves the switch with the dialog still open.
							giveScore = Integer.parseInt( editText.getText().toString() );
						}catch(java.lang.NumberFormatException e){
							Toast.makeText(context, "请输入正确的捐赠积分", Toast.LENGTH_SHORT).show();
							break;
						}
						long score = ((AppContext)context.getApplicationContext()).getScore();
						if( giveScore <=0){
							Toast.makeText(context, "请输入一个大于0的积分", Toast.LENGTH_SHORT).show();
							
						} else if( giveScore > (giveProject.needScore - giveProject.hadScore)*giveProject.rule ){
							Toast.makeText(context, "捐赠的积分不能大于项目所需要的积分", Toast.LENGTH_SHORT).show();
							
						} else if(giveScore > score){
							Toast.makeText(context, "捐赠的积分不能大于总积分", Toast.LENGTH_SHORT).show();
							
						} else {
							// The dialog closes only on this path; each failed check leaves it
							// open for another try.
							submitScoreMethod(giveProject.pid,giveScore);
							myDialog.dismiss();
						} 
						break;
					case R.id.window_cancel_button:
						myDialog.dismiss();
						break;
					}
				}
			};
			
			confirmButton.setOnClickListener(buttonOnClickListener);
			cancelButton.setOnClickListener(buttonOnClickListener);
			
		}
	}
	
	private void showDialog(){
		initDialog();
		((TextView)inputWindowView.findViewById(R.id.window_score_text)).setText(((AppContext)context.getApplicationContext()).getScore() + "");
		myDialog.show();
		myDialog.getWindow().setContentView(inputWindowView);
	}
	
	private void submitScoreMethod(int pid,int score){
		// The progress dialog cannot be cancelled and stays up until giveScoreEnd dismisses it.
		progressDialog.show();
		progressDialog.setContentView(R.layout.alert_loading);
		
    	final int uid = ((AppContext)context.getApplicationContext()).getUid();
    	final String token = ((AppContext)context.getApplicationContext()).token;
		TaskParams params = TaskParamsManager.getInstance()
				.donationParams(pid, score, uid,token);
		HttpRequestTask task = new HttpRequestTask(new TaskViewHolder(context),
				params);
		TaskQueueManager.add(task);
	}
}
