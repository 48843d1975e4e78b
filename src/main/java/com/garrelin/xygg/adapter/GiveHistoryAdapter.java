/*
 * Binds donation history records to list rows: each row gets a top, middle or bottom framed
 * background by its position and one HTML-formatted sentence built from the record's fields.
 */
package com.garrelin.xygg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.R;
import com.garrelin.xygg.bean.GiveHistory;

import java.util.List;

public class GiveHistoryAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	public List<GiveHistory> list;
	private Context context;
	
	public GiveHistoryAdapter(Context context, List<GiveHistory> list) {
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
    	GiveHistory giveHistory = list.get(position);
		ViewHolder holder = null;
	 	// A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
	 	// reuses that holder.
	 	if (convertView == null) {
			convertView = inflater.inflate(R.layout.give_history_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	 	
	 	// With a single record, position 0 is also the last, but only the top background is
	 	// applied because this branch is tested first.
	 	if(position == 0) {
	 		convertView.setBackgroundResource(R.drawable.blue_line_item_top_bg);
	 	}else if(position == list.size()-1) {
	 		convertView.setBackgroundResource(R.drawable.blue_line_item_bottom_bg);
	 	}else {
	 		convertView.setBackgroundResource(R.drawable.blue_line_item_mid_bg);
	 	}
		// Set after the background, since a background drawable with its own padding replaces the
		// view's padding; the values are pixels.
		convertView.setPadding(16, 16, 16, 16);
	 	
		// Html.fromHtml renders the font tags, colouring the score and the first yami value; yami
		// also supplies the amount at the end of the sentence.
		String content = giveHistory.createTime + "日,我捐赠了<font color='#5ACBFD'>"+giveHistory.score
						+"</font>游戏积分,支持了"
						+ giveHistory.title + ",前进了<font color='#5ACBFD'>"+giveHistory.yami+"</font>鸭米,"
						+ giveHistory.company + "因为我的贡献为该公益项目捐出￥"+giveHistory.yami;
		holder.contentText.setText(Html.fromHtml(content));
	 	
	 	return convertView;
    }
	
	final class ViewHolder {
		ImageView imageView;
		TextView contentText;
	}
}
