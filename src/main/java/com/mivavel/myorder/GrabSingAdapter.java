/*
 * Binds each winner row with avatar, nickname and used time in seconds, and marks its rank by list
 * position.
 */
package com.mivavel.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.mivavel.R;
import com.mivavel.entity.HistoryPeopleEntity;

import java.util.List;

public class GrabSingAdapter extends
		LazyAdapter<HistoryPeopleEntity, GrabSingAdapter.ViewHolder> {

	public GrabSingAdapter(View listView, List<HistoryPeopleEntity> dataList) {
		super(listView, dataList, R.layout.grabsingitem);
	}

	@Override
	public void deal(HistoryPeopleEntity data, ViewHolder viewHold,int position, View convertView) {
		imageLoader.displayImage(data.getHeadImgUrl(), viewHold.headView, options);
		viewHold.time.setText(data.getUsedTime()+"秒");
		viewHold.name.setText(""+data.getNickName());
		 // Positions 0 to 2 show a rank drawable in index; all other positions hide it.
		 switch (position) {
		case 0:
			viewHold.index.setBackgroundResource(R.drawable.one);
			viewHold.index.setVisibility(View.VISIBLE);
			break;
		case 1:			
			viewHold.index.setVisibility(View.VISIBLE);
			viewHold.index.setBackgroundResource(R.drawable.teo);
			break;
		case 2:
			viewHold.index.setVisibility(View.VISIBLE);
			viewHold.index.setBackgroundResource(R.drawable.three);
			break;

		default:
			// Hiding index explicitly matters because a row view may be reused from one of the top
			// three positions.
			viewHold.index.setVisibility(View.GONE);
			break;
		}
		 // Rank numbers are 1-based. Positions 3 to 8 show position+1 in lefttv (position 4 shows
		 // 5), positions 9 and above use lefttv1 (position 9 shows 10), and the top three show no
		 // number.
		 if (position==0||position==1||position==2||position>=9) {
			 viewHold.lefttv.setVisibility(View.GONE);
			 if(position>=9){
				 viewHold.lefttv1.setText((position+1)+"");
				 viewHold.lefttv1.setVisibility(View.VISIBLE);
			 }else {
				 viewHold.lefttv1.setVisibility(View.GONE);
			 }			
		}else{
			viewHold.lefttv.setText((position+1)+"");
			viewHold.lefttv.setVisibility(View.VISIBLE);
			viewHold.lefttv1.setVisibility(View.GONE);
		}
	}

	public class ViewHolder   {
		ImageView headView;
		TextView name;
		TextView lefttv;
		TextView lefttv1;
		TextView time;
		TextView index;
	}

}
