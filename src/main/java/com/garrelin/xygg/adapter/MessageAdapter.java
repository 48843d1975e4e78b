/*
 * Binds a list of system messages to rows that show the title, the time and a read or unread icon.
 * Clicking a row opens MessageInfoActivity with the message's mid. If the message is unread, it is
 * remembered in readingMessage and a mark-as-read request is queued with the uid and token from
 * AppContext. When that result arrives, the caller calls readMessage, which flips the remembered
 * message to read and redraws the list.
 */
package com.garrelin.xygg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.MessageInfoActivity;
import com.garrelin.xygg.R;
import com.garrelin.xygg.bean.Message;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.TaskObserver;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;

import java.util.List;

/**
 * 系统消息列表。点击打开消息详情，未读消息同时通知服务器已读（任务114）
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference and is public, so callers that change it must call
	 * notifyDataSetChanged afterwards.
	 */
	public List<Message> list;
	private Context context;
	/**
	 * Only one pending message is tracked, so clicking a second unread message before the first
	 * reply arrives replaces it.
	 */
	private Message readingMessage;// 等待服务器确认已读的消息

	public MessageAdapter(Context context, List<Message> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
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
		final Message message = list.get(position);
		// Recycled rows carry their ViewHolder in the tag, so the three child lookups happen once
		// per inflated row.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(message.title);
		holder.timeText.setText(message.createTime);
		// status为1表示已读
		holder.imageView.setImageResource(message.status == 1 ? R.drawable.message_readed_icon
				: R.drawable.message_unread_icon);

		// A new listener is set on every bind because the captured message changes as rows are
		// recycled.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MessageInfoActivity.class);
				intent.putExtra("mid", message.mid);
				context.startActivity(intent);
				if (message.status != 1) {
					readingMessage = message;
					int uid = ((AppContext) context.getApplicationContext()).getUid();
					String token = ((AppContext) context.getApplicationContext()).token;
					TaskParams taskParams = TaskParamsManager.getInstance().updateMessageStatusParams(
							message.mid, uid, token);
					// The context given to the constructor must be an activity that implements
					// TaskObserver, or this cast throws ClassCastException.
					TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder((TaskObserver) context),
							taskParams));
				}
			}
		});
		return convertView;
	}

	/**
	 * 服务器确认已读后，把该消息标为已读并刷新列表
	 */
	public void readMessage() {
		// The null check means a reply with nothing pending, or a repeated call, does nothing.
		if (readingMessage != null) {
			readingMessage.status = 1;
			readingMessage = null;
			notifyDataSetChanged();
		}
	}

	final class ViewHolder {
		TextView titleText;
		TextView timeText;
		ImageView imageView;
	}
}
