/*
 * Binds a list of User records to ranking rows showing rank, nickname, donation count and earned
 * amount, with the row background chosen by whether the row is first, last or in between. Avatars
 * load the same way as in the project list: getView shows a placeholder and queues a download,
 * urlSet keeps one request per URL in flight, and imageHandler passes successful results to
 * updateList, which stores the bitmap on the user and paints it only if the ImageView is still
 * tagged with that position.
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

/*
 * 项目捐赠Adapter
 */
public class ProjectGiveScoreAdapter extends BaseAdapter {
	/*
	 * 变量定义
	 */
	private TaskActivity context;
	public List<User> list;
	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	private boolean haveSdcard = true;
	/*
	 * 初始化ProjectGiveScoreAdapter
	 */
	public ProjectGiveScoreAdapter(TaskActivity context,List<User> list) {
		this.context = context;
		// When false, no avatar downloads are queued and rows keep the default head image.
		haveSdcard = Tools.haveSDCard(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/*
	 * Handler通过此方法更新listview
	 */
	private void updateList(ResultData resultData){
		Drawable image = new BitmapDrawable((Bitmap)resultData.obj);
		User user = list.get(resultData.position);
		// A user now at this position with a different photo does not get the bitmap; the URL is
		// freed either way.
		if(resultData.photo.equals(user.photo)){
			user.bitmap = (Bitmap) resultData.obj;
			
			SoftReference<ImageView> softRef = map.get(resultData.position);
			ImageView imageView = softRef == null ? null : softRef.get();
			// A view since bound to another row keeps that row's image.
			if(imageView != null && Integer.valueOf(resultData.position).equals(imageView.getTag())){
				imageView.setBackgroundDrawable(image);
			}
		}
		urlSet.remove(resultData.photo);
	}

	/**
	 * List position to the last ImageView bound to it, held softly.
	 */
	HashMap<Integer, SoftReference<ImageView>> map = new HashMap<Integer, SoftReference<ImageView>>();
	/**
	 * Avatar URLs with a download in flight, so repeated getView calls for the same user queue one
	 * request.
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
					// A failed download frees its URL so the row can retry on its next getView.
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
	 */
	final class ViewHolder {
		ImageView imageView;
		TextView rankText;
		TextView nicknameText;
		TextView giveNumText;
		TextView yamiText;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		User user = list.get(position);
		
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
		// Position 0 is tested first, so a one-row list gets the top background; with three rows,
		// rows 0, 1 and 2 get top, mid and bottom.
		if( position == 0 ){
			convertView.setBackgroundResource(R.drawable.yellow_line_item_top_bg);
		}else if( position == list.size()-1 ){
			convertView.setBackgroundResource(R.drawable.yellow_line_item_bottom_bg);
		}else{
			convertView.setBackgroundResource(R.drawable.yellow_line_item_mid_bg);
		}
		// Set again after each background change, as setting a background can replace the view's
		// padding with the drawable's.
		convertView.setPadding(16, 16, 16, 16);
		// Rank is the list position plus one, so the list must already be in ranking order.
		holder.rankText.setText(position+1+"");
		holder.nicknameText.setText(user.nickname);
		holder.giveNumText.setText("本项目捐赠次数：" + user.giveNum + "次");
		holder.yamiText.setText("本项目获得鸭米：" + user.yami);
		
		//更新图片显示
		map.put(position, new SoftReference<ImageView>(holder.imageView));
		holder.imageView.setTag(position);
		// The placeholder is set first, so a recycled view never shows the previous user's avatar
		// while this one loads.
		if(user.bitmap == null){
			holder.imageView.setBackgroundResource(R.drawable.head_image);
			if(  !user.photo.equals("") 
				 && !urlSet.contains(user.photo) 
				 && haveSdcard){
				TaskParams params = TaskParamsManager.getInstance().getImagesListParams(user.photo, position);
				HttpRequestTask requestTask = new HttpRequestTask(context,imageHandler, params);
				TaskQueueManager.add(requestTask);
				
				urlSet.add(user.photo);
			}
		}else{
			holder.imageView.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		}

		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				}
			}
		};
		

		return convertView;
	}
}
