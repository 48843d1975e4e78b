/*
 * Shows the score passed in from the game and, while a loading dialog covers the screen, queues
 * two requests through TaskQueueManager: one reads the player's best score and one records this
 * score. Their results come back to taskComplete under task ids 107 and 106. threadNum counts the
 * replies still awaited, and the dialog is dismissed once it reaches zero. A failed submission
 * offers a retry or giving up, and the three buttons each close this screen and open the game, the
 * project list or the main screen.
 */
package com.garrelin.xygg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrelin.xygg.game.CrazyLinkActivity;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;

public class GameOverActivity extends TaskActivity {
	/**
	 * Set true only by a successful score submission (task 106 with result 1).
	 */
	private boolean submit = false;
	private TextView scoreText;
	private TextView highScoreText;
	private Button giveButton;
	private Button restartButton;
	private Button backButton;
	private int score;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		setContentView(R.layout.activity_gameover);
		Intent intent = getIntent();
		// Defaults to 0 when the caller supplies no "score" extra.
		score = intent.getIntExtra("score", 0);
		scoreText = (TextView) findViewById(R.id.score_text);
		highScoreText = (TextView) findViewById(R.id.high_score_text);
		giveButton = (Button) findViewById(R.id.give_button);
		restartButton = (Button) findViewById(R.id.restart_button);
		backButton = (Button) findViewById(R.id.main_button);
		
		scoreText.setText(""+score);
		
		//事件处理
		View.OnClickListener viewOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.restart_button:
					// finish() only marks the screen for closing, so the activity started after it
					// still opens, and this screen leaves the back stack.
					finish();
					intent = new Intent(GameOverActivity.this,CrazyLinkActivity.class);
					startActivity(intent);
					break;
				case R.id.give_button:
					finish();
					intent = new Intent(GameOverActivity.this,ProjectListActivity.class);
					startActivity(intent);
					break;
				case R.id.main_button:
					finish();
					intent = new Intent(GameOverActivity.this,MainActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		giveButton.setOnClickListener(viewOnClickListener);
		restartButton.setOnClickListener(viewOnClickListener);
		backButton.setOnClickListener(viewOnClickListener);
		
		// The dialog is shown before both requests are queued, since taskComplete dismisses it
		// once both have answered.
		progressDialog.show();
		progressDialog.setContentView(R.layout.alert_loading);
		maxScoreMethod();
		submitScoreMethod();
		
	}
	
	private boolean isSubmit(final boolean isStartGame){
		if(!submit){
			new AlertDialog.Builder(this)
				.setMessage("当前积分未提交，是否继续？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						if(isStartGame){
							Intent intent = new Intent(GameOverActivity.this,CrazyLinkActivity.class);
							startActivity(intent);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
		}
		return submit;
	}
	
	/**
	 * Starts at 2 for the two requests queued in onCreate; each reply for 106 or 107 lowers it,
	 * and each retry raises it.
	 */
	private int threadNum = 2;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Never passes the key to Activity's default handling.
		return false;
	}
	
	//处理网络任务
	@Override
	public void taskComplete(ResultData resultData) {
		// The base class sees every result before this screen reacts to it.
		super.taskComplete(resultData);
		int result = resultData.result;
		switch (resultData.taskId) {
		//处理积分提交结果
		case 106:
			// Lowered whatever the result, so a failed submit still counts as answered.
			threadNum--;
			if(result==1){
				submit = true;
			}else{
				alertScoreError();
			}
			break;
		//处理最大积分结果
		case 107:
			threadNum--;
			// A failed read leaves the best-score text unchanged, although the reply still counts
			// toward threadNum.
			if(result==1){
				// The reply carries the stored best as text in obj. Example: a stored 80 and a
				// score of 95 shows 95, while a stored 120 shows 120.
				int highScore = Integer.parseInt(resultData.obj.toString());
				if(score>highScore){
					highScore = score;
				}
				highScoreText.setText("最高纪录："+highScore);
			}
			break;
		default:
			break;
		}
		// Example: the submit fails first (2→1) and the retry raises the count to 2; the
		// best-score reply then brings it to 1 and the resent submit to 0, which closes the
		// dialog.
		if(threadNum<=0){
			progressDialog.dismiss();
		}
	}
	
	private void alertScoreError(){
		new AlertDialog.Builder(this)
		.setMessage("积分同步失败")
		.setPositiveButton("重试", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog.show();
				progressDialog.setContentView(R.layout.alert_loading);
				// Retry resends only the score, adding its result to any still awaited.
				threadNum++;
				submitScoreMethod();
			}
		})
		.setNeutralButton("放弃", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Intent intent = new Intent(GameOverActivity.this,MainActivity.class);
				startActivity(intent);
			}
		})
		.show();
	}
	
	//积分方法
	private void maxScoreMethod() {
		// The user id and token come from the application object and are sent with the request.
		int uid = ((AppContext)getApplicationContext()).getUid();
		String token = ((AppContext)getApplicationContext()).token;
		//获取参数
		TaskParams taskParams = TaskParamsManager.getInstance().getMaxGameCreditParams(1, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}
	
	//积分方法
	private void submitScoreMethod() {
		int uid = ((AppContext)getApplicationContext()).getUid();
		String token = ((AppContext)getApplicationContext()).token;
		//获取参数
		TaskParams taskParams = TaskParamsManager.getInstance().addGameLogParams(1, score, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}
	
	@Override
	public Context getContext() {
		return this;
	}
}
