/*
 * Binds a user's projects to list rows showing title, content, donated score and a progress bar,
 * and loads each project's image in the background. getView queues a download for a project with a
 * photo but no cached bitmap, recording the ImageView per position in map and the URL in urlSet.
 * imageHandler passes results to updateList, which caches the bitmap on the Project and draws it
 * into the row view only if that view still shows the same position.
 */
package com.garrelin.xygg.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.GiveHistoryActivity;
import com.garrelin.xygg.R;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.view.MyProgressBar;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyProjectAdapter extends BaseAdapter{
	/**
	 * Position to the ImageView last bound there, held softly so views can be collected; one entry
	 * per position ever bound, overwritten on rebinding.
	 */
	HashMap<Integer, SoftReference<ImageView>> map = new HashMap<Integer, SoftReference<ImageView>>();
	/**
	 * Photo URLs with a download in flight; a URL here is not requested again until its result
	 * arrives.
	 */
	Set<String> urlSet = new HashSet<String>();
	private ProgressDialog progressDialog;
	private LayoutInflater inflater;
	public List<Project> list;
	private GiveHistoryActivity context;
	
	public MyProjectAdapter(GiveHistoryActivity context, List<Project> list) {
		this.context = context;
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * adapter and delivers results there.
	 */
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			ResultData resultData = (ResultData) msg.obj;
			int result = resultData.result;
			switch (msg.what) {
				// 图片下载完成
				case 202:
					if (result == 1){
						updateList(resultData);
					} else {
						// On failure the URL is read from the request parameters and freed, so the
						// next bind of that row requests it again.
						urlSet.remove(resultData.taskParams.mapParams.get("photo"));
					}
					break;
			}
		}
	};
	
	/**
	 * A result is applied only if the row at its position still has the same photo URL; the URL
	 * leaves urlSet either way.
	 */
	private void updateList(ResultData resultData) {
		Drawable drawable = new BitmapDrawable((Bitmap)resultData.obj);
		Project project = list.get(resultData.position);
		if(resultData.photo.equals(project.photo)) {
			project.bitmap = (Bitmap)resultData.obj;
			SoftReference<ImageView> softReference = map.get(resultData.position);
			ImageView imageView = softReference == null ? null : softReference.get();
			// A view since bound to another row keeps that row's image.
			if(imageView != null && Integer.valueOf(resultData.position).equals(imageView.getTag())) {
				imageView.setBackgroundDrawable(drawable);
			}
		}
		urlSet.remove(resultData.photo);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	Project project = list.get(position);
		ViewHolder holder = null;
	 	if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_project_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			holder.giveScoreText = (TextView) convertView.findViewById(R.id.give_score_text);
			holder.progressBar = (MyProgressBar) convertView.findViewById(R.id.progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	 	
		holder.titleText.setText(project.title);
		holder.contentText.setText(project.content);
		holder.giveScoreText.setText("我已捐赠积分："+project.giveScore);
		// Percent done: hadScore 350 of needScore 1000 gives 350 * 100 / 1000 = 35, with the
		// multiplication done before the division.
		holder.progressBar.setProgress((int)(project.hadScore*100L/project.needScore));
		
		// The ImageView is recorded for this position and tagged with it, so a recycled view is
		// recognised when a download for its former row arrives.
		map.put(position, new SoftReference<ImageView>(holder.imageView));// 放入缓存
		holder.imageView.setTag(position);
		// The view's background is cleared while the download runs; no storage check is made here.
		if(project.bitmap == null && !project.photo.equals("") && !urlSet.contains(project.photo)) {
			holder.imageView.setBackgroundDrawable(null);
			TaskParams taskParams = TaskParamsManager.getInstance().getImagesListParams(project.photo, position);
			HttpRequestTask httpRequestTask = new HttpRequestTask(context, imageHandler, taskParams);
			TaskQueueManager.add(httpRequestTask);
			
			urlSet.add(project.photo);
		}else {
			// Also reached when no bitmap exists yet because the photo is empty or already
			// pending; the view then shows no image until a result or a later bind supplies one.
			holder.imageView.setBackgroundDrawable(new BitmapDrawable(project.bitmap));
		}
		
		//单击事件监听
		View.OnClickListener myOnClickListener = new View.OnClickListener(){
		    public void onClick(View view){
		        switch(view.getId()) {
		            
		        }
		    }
		};
		holder.titleText.setOnClickListener(myOnClickListener);
	 	return convertView;
    }
	
	final class ViewHolder {
		ImageView imageView;
		TextView titleText;
		TextView contentText;
		TextView giveScoreText;
		MyProgressBar progressBar;
	}
}
