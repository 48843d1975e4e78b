/*
 * Binds ranked donors to list rows and loads their avatars in the background. getView fills rank,
 * nickname and count texts, worded as monthly or all-time by type, and queues a download for any
 * avatar not cached on its User and not already pending. Results return through imageHandler,
 * which stores the bitmap on the User and draws it only into an ImageView still tagged with the
 * requesting position. The map and urlSet carry each request's row and URL between those two
 * steps.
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

import com.garrelin.xygg.R;
import com.garrelin.xygg.TaskActivity;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GiveScoreAdapter extends BaseAdapter{
	/**
	 * 1 selects the monthly wording in getView; any other value selects the all-time wording.
	 */
	private int type = 1;
	/**
	 * Maps a list position to the ImageView last bound to it through a soft reference. urlSet holds
	 * photo URLs with a download pending, so each URL is requested only once at a time.
	 */
	HashMap<Integer, SoftReference<ImageView>> map = new HashMap<Integer, SoftReference<ImageView>>();
	Set<String> urlSet = new HashSet<String>();
	/**
	 * Read once at construction; while false no avatar download is queued and rows keep the
	 * placeholder.
	 */
	private boolean haveSdcard = true;
	private ProgressDialog progressDialog;
	private LayoutInflater inflater;
	public List<User> list;
	private TaskActivity context;
	
	public GiveScoreAdapter(TaskActivity context, List<User> list, int type) {
		this.context = context;
		this.type = type;
		haveSdcard = Tools.haveSDCard(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Created in a field initializer, so it exists before the constructor body runs and delivers
	 * results on the looper of the thread that builds the adapter.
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
						// A failed download only frees its URL, read from the request parameters;
						// the row keeps the placeholder until it is bound again and requests it
						// anew.
						urlSet.remove(resultData.taskParams.mapParams.get("photo"));
					}
					break;
			}
		}
	};
	
	/**
	 * The result's position indexes the list. If that row's photo has changed since the request,
	 * the bitmap is discarded, and a view now bound to another row keeps its image. The URL always
	 * leaves urlSet, so a later getView may request it again.
	 */
	private void updateList(ResultData resultData) {
		Drawable drawable = new BitmapDrawable((Bitmap)resultData.obj);
		User user = list.get(resultData.position);
		if(resultData.photo.equals(user.photo)) {
			user.bitmap = (Bitmap)resultData.obj;
			SoftReference<ImageView> softReference = map.get(resultData.position);
			ImageView imageView = softReference == null ? null : softReference.get();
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
    	User user = list.get(position);
		ViewHolder holder = null;
	 	if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_give_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank_text);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.giveNumText = (TextView) convertView.findViewById(R.id.give_num_text);
			holder.yamiText = (TextView) convertView.findViewById(R.id.yami_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	 	
	 	// The first and middle rows share the mid background; only the last row gets the bottom
	 	// one, and a single row counts as the first.
	 	if(position == 0) {
	 		convertView.setBackgroundResource(R.drawable.yellow_line_item_mid_bg);
	 	}else if(position == list.size()-1) {
	 		convertView.setBackgroundResource(R.drawable.yellow_line_item_bottom_bg);
	 	}else {
	 		convertView.setBackgroundResource(R.drawable.yellow_line_item_mid_bg);
	 	}
		// Reapplied after the background, whose drawable padding would otherwise replace it;
		// values are pixels.
		convertView.setPadding(16, 16, 16, 16);
	 	
		// Evaluated left to right, so position 4 first becomes 5 and then the text "5".
		holder.rankText.setText(position+1+"");
		holder.nicknameText.setText(user.nickname);
		if(type == 1) {
			holder.yamiText.setText("本月获得鸭米："+user.yami);
			holder.giveNumText.setText("本月捐赠次数："+user.giveNum+"次");
		}else{
			holder.yamiText.setText("漂流鸭米总数："+user.yami);
			holder.giveNumText.setText("捐赠次数："+user.giveNum+"次");
		}
		
		// The ImageView is recorded for this position and tagged with it, so a recycled view is
		// recognised when a download for its former row arrives.
		map.put(position, new SoftReference<ImageView>(holder.imageView));// 放入缓存
		holder.imageView.setTag(position);
		// Without a cached bitmap the placeholder is shown first, covering any image a recycled
		// view still carries.
		if(user.bitmap == null) {
			holder.imageView.setBackgroundResource(R.drawable.head_image);
			// A download starts only when the user has a photo URL not already pending and storage
			// was found; the request carries the position so the result can find its row.
			if(!user.photo.equals("") && !urlSet.contains(user.photo) && haveSdcard) {
				TaskParams taskParams = TaskParamsManager.getInstance().getImagesListParams(user.photo, position);
				HttpRequestTask httpRequestTask = new HttpRequestTask(context, imageHandler, taskParams);
				TaskQueueManager.add(httpRequestTask);
				
				// Marked pending after queuing. Another row with the same URL is skipped until the
				// result arrives, and since updateList stores the bitmap only on the requesting
				// row's User, that other row requests its own copy on a later bind.
				urlSet.add(user.photo);
			}
		}else {
			// A bitmap already stored by updateList is drawn directly, with no new request.
			holder.imageView.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		}
		
		//单击事件监听
		View.OnClickListener myOnClickListener = new View.OnClickListener(){
		    public void onClick(View view){
		        switch(view.getId()) {
		            
		        }
		    }
		};
	 	return convertView;
    }
	
	final class ViewHolder {
		ImageView imageView;
		TextView nicknameText;
		TextView rankText;
		TextView giveNumText;
		TextView yamiText;
	}
}
