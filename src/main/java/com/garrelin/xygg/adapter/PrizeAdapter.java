/*
 * Binds prize records to list rows showing time, name and content, with the first row highlighted
 * in blue and each row's framed background chosen by its position.
 */
package com.garrelin.xygg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelin.xygg.R;
import com.garrelin.xygg.bean.Prize;

import java.util.List;

public class PrizeAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	public List<Prize> list;
	private Context context;
	/**
	 * Resolved once from resources in the constructor; black is the fixed colour for the other
	 * rows.
	 */
	private int blue;
	private int black = Color.BLACK;
	
	public PrizeAdapter(Context context, List<Prize> list) {
		this.context = context;
		blue = context.getResources().getColor(R.color.my_blue);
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
    	Prize prize = list.get(position);
		ViewHolder holder = null;
	 	if (convertView == null) {
			convertView = inflater.inflate(R.layout.prize_item, null);
			holder = new ViewHolder();
			holder.createTimeText = (TextView) convertView.findViewById(R.id.createtime_text);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	 	
	 	// Each branch sets every text colour, background and padding, since a recycled view that
	 	// last showed row 0 would otherwise keep its blue text. A list of one prize takes this
	 	// first branch, so its only row is blue with the top background.
	 	if(position == 0) {
	 		holder.createTimeText.setTextColor(blue);
	 		holder.nameText.setTextColor(blue);
	 		holder.contentText.setTextColor(blue);
	 		convertView.setBackgroundResource(R.drawable.grey_line_item_top_bg);
			// Padding is set after the background, whose drawable padding would otherwise replace
			// it; 8 pixels at the top open the first row.
			convertView.setPadding(0, 8, 0, 0);
	 	}else if(position == list.size()-1) {
	 		holder.createTimeText.setTextColor(black);
	 		holder.nameText.setTextColor(black);
	 		holder.contentText.setTextColor(black);
	 		convertView.setBackgroundResource(R.drawable.grey_line_item_bottom_bg);
			// The last row gets 8 pixels at the bottom instead.
			convertView.setPadding(0, 0, 0, 8);
	 	}else {
	 		holder.createTimeText.setTextColor(black);
	 		holder.nameText.setTextColor(black);
	 		holder.contentText.setTextColor(black);
	 		convertView.setBackgroundResource(R.drawable.grey_line_item_mid_bg);
	 		convertView.setPadding(0, 0, 0, 0);
	 	}
		
		holder.createTimeText.setText(prize.createTime);
		holder.nameText.setText(prize.name);
		holder.contentText.setText(prize.content);
	 	
	 	return convertView;
    }
	
	final class ViewHolder {
		TextView createTimeText;
		TextView nameText;
		TextView contentText;
	}
}
