/*
 * Binds each row of the shared-product feed: avatar, name, time, first image, text, comment and
 * like counts, and tag chips. Tapping the like icon collapses the host activity's order strip. If
 * the item is not yet liked and no like request is in flight, it animates the icon and posts a
 * like for the share id. On success the item is marked liked, its count goes up by one and the
 * list rebinds. Tapping the comment count opens AttentCommentActivity with the item. The context
 * must be an AttentActivity, since touch handlers cast it to call setHideCamera.
 */
package com.mivavel.ui.activity.attent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.http.KCallBack;
import com.dream.http.KParams;
import com.dream.util.CollectionUtil;
import com.dream.util.LogUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.ShareProList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentAdapter extends LazyAdapter<ShareProList, AttentAdapter.ViewHolder> {
	
	private Animation animation;
	
	private DisplayImageOptions mPhotoOptions;
	
	/**
	 * True means no like request is in flight. One flag serves all rows, so only one like can run
	 * at a time across the whole list, and both callbacks set it back to true.
	 */
	private boolean isPraising = true;
	
	public class ViewHolder {
		ImageView user_img;
		ImageView share_img;
		ImageView praise_img;
		LinearLayout mark_ll;
		TextView user_name_tv;
		TextView time_tv;
		TextView share_content_tv;
		TextView comment_tv;
		TextView praise_tv;
		TextView show_all_tv;
	}

	public AttentAdapter(View view, List<ShareProList> dataList) {
		super(view, dataList, R.layout.attent_list_item);
		// One animation instance is shared by every row's like icon.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.welcome_loading);
	}

	/**
	 * 加载框显示/隐藏回调
	 */
	public interface ShowLoadingListener {
		public void showLoading();

		public void dissMissLoading();

	}

	private ShowLoadingListener mListener;


	public void setShowLoadingListener(ShowLoadingListener listener) {
		mListener = listener;
		// mPhotoOptions is set only here, so this must be called before rows are bound for avatars
		// to get the circle options.
		mPhotoOptions = LviewUtil.getCircleOptions();
	}

	@Override
	public void deal(final ShareProList item, ViewHolder viewHold, int position,
			View view) {
		imageLoader.displayImage(item.getUserLogo(), viewHold.user_img, mPhotoOptions);
		LogUtil.i("linwb", "item.nickName = "+item.getNickName());
		viewHold.user_name_tv.setText(item.getNickName());
		viewHold.time_tv.setText(item.getShareTime());
		// Only the first image is shown, as a square whose side is LviewUtil.getwidth().
		// A share without images hides the picture an earlier binding of this row view showed.
		if(!CollectionUtil.isEmpty(item.getImageList())){
			viewHold.share_img.setVisibility(View.VISIBLE);
			setCoverImage(viewHold.share_img);
			imageLoader.displayImage(item.getImageList().get(0).getImageUrl(), viewHold.share_img, options);
		}else{
			imageLoader.cancelDisplayTask(viewHold.share_img);
			viewHold.share_img.setVisibility(View.GONE);
		}
		viewHold.share_content_tv.setText(item.getShareContent());
		viewHold.comment_tv.setText(""+item.getCommentCount());
		// A zero count shows empty text rather than "0".
		if(item.getClickGreatCount()>0){
			viewHold.praise_tv.setText(""+item.getClickGreatCount());
		}else{
			viewHold.praise_tv.setText("");
		}
		if(item.getHasClickGreat()){
			viewHold.praise_img.setImageResource(R.drawable.attent_praise);
			viewHold.praise_tv.setTextColor(mContext.getResources().getColor(R.color.alert_dialog_red));
		}else{
			viewHold.praise_img.setImageResource(R.drawable.attent_unpraise);
			viewHold.praise_tv.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
		}
		
		// Cleared first so a rebound row does not keep chips from its previous item; chips with
		// blank names are skipped.
		viewHold.mark_ll.removeAllViews();
		if(!CollectionUtil.isEmpty(item.getMarkList())){
			for(ShareProList.MarkList mark:item.getMarkList()){
				if(!TextUtils.isEmpty(mark.getMarkName())){
					View itemView = LayoutInflater.from(mContext).inflate(R.layout.attent_mark_item, null);
					TextView markTv = (TextView) itemView.findViewById(R.id.mark_tv);
					markTv.setText(mark.getMarkName());
					viewHold.mark_ll.addView(itemView);
				}
			}
		}
		
		viewHold.share_content_tv.setText(item.getShareContent());
		// The text is shown in full, up to 100 lines, and the show-all control stays hidden.
		viewHold.share_content_tv.setMaxLines(100);
		viewHold.show_all_tv.setVisibility(View.GONE);
		final ImageView praiseImage = viewHold.praise_img;
		viewHold.praise_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AttentActivity) mContext).setHideCamera();
				// An item that is already liked only collapses the strip.
				if(item.getHasClickGreat()){
					return;
				}
				if(isPraising){
					isPraising = false;
					praiseImage.startAnimation(animation);;
					doPraise(item,2);
				}
			}
		});
		// Any touch on the row collapses the strip; returning false lets the row still handle the
		// touch.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((AttentActivity) mContext).setHideCamera();
				return false;
			}

		});
		viewHold.comment_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AttentCommentActivity.class);
				// The item is passed whole as an extra, which requires ShareProList to be
				// Serializable or Parcelable.
				intent.putExtra("sharedProduct", item);
				mContext.startActivity(intent);
			}
		});
	}
	private void setCoverImage(ImageView imageView) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The image is made a square whose side is LviewUtil.getwidth().
		int imageWidth = LviewUtil.getwidth();
		params.height = imageWidth;
		params.width = imageWidth;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Sends the share id with the given targetType; rows always pass 2.
	 */
	private void doPraise(final ShareProList item, int targetType) {
		KParams params = new KParams();
		JSONObject js = new JSONObject();
		try {
			js.put("targetId",item.getShareId());
			js.put("targetType", targetType);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", js);
		khttp.urlPost(UrlKey.PRAISE_ATTENT, params,
				ReturnEntity.class,
				new KCallBack<ReturnEntity>() {

					@Override
					public void onkCache(ReturnEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						super.onFailure(strMsg);
						// A failed request allows likes again without changing the item.
						isPraising = true;
					}
					@Override
					public void onkSuccess(
							ReturnEntity result) {
						isPraising = true;
						// Only code 0 updates the item. For example, a count of 3 becomes 4, and
						// on rebind the red liked icon and text color appear.
						if(result.getCode() == 0){
							item.setHasClickGreat(true);
							int count = item.getClickGreatCount();
							item.setClickGreatCount(count+1);
							Use.showToastShort("点赞成功");
							notifyDataSetChanged();
						}else{
							Use.showToastShort("点赞失败");
						}
						
			
					}

				});
	}
}
