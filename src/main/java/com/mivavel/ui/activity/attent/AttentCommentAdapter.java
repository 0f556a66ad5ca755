/*
 * Binds each comment row: avatar, name, time, praise state and count, HTML content, and a reply
 * list rebuilt on every bind. Tapping the row or a reply calls into the hosting
 * AttentCommentActivity, which must be mContext. The tap picks a reply target when the keyboard is
 * closed and otherwise hides the keyboard. Tapping the praise icon animates it and calls doPraise,
 * which updates the shared list entry on success.
 */
package com.mivavel.ui.activity.attent;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.CollectionUtil;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.TCommentInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentCommentAdapter extends
		LazyAdapter<TCommentInfo, AttentCommentAdapter.ViewHolder> {

	/**
	 * Shared by all rows and false while a praise request is in flight, so only one praise is sent
	 * at a time.
	 */
	private boolean isPraising = true;
	/**
	 * One Animation instance reused for whichever praise icon is tapped.
	 */
	private Animation animation = AnimationUtils.loadAnimation(mContext,
			R.anim.welcome_loading);
	private DisplayImageOptions mPhotoOptions;

	public AttentCommentAdapter(View listView, List<TCommentInfo> dataList) {
		super(listView, dataList, R.layout.attent_comment_list_item);
		mPhotoOptions = LviewUtil.getCircleOptions();
	}

	@Override
	public void deal(final TCommentInfo Info, ViewHolder viewHold,
			final int position, View convertView) {
		final TCommentInfo item = Info;

		imageLoader.displayImage(item.getUserLogo(), viewHold.comment_img,
				mPhotoOptions);
		viewHold.comment_name_tv.setText(item.getNickName());
		viewHold.comment_time_tv.setText(item.getCommentTime());

		// A zero count shows blank instead of "0".
		if (item.getClickGreatCount() > 0) {
			viewHold.praise_tv.setText("" + item.getClickGreatCount());
		} else {
			viewHold.praise_tv.setText("");
		}
		// Comment content is parsed as HTML, so markup in it is rendered.
		viewHold.comment_content_tv.setText(Html.fromHtml(item.getContent()));

		if (item.getHasClickGreat()) {
			viewHold.praise_img.setImageResource(R.drawable.attent_praise);
			viewHold.praise_tv.setTextColor(mContext.getResources().getColor(
					R.color.alert_dialog_red));

		} else {
			viewHold.praise_img.setImageResource(R.drawable.attent_unpraise);
			viewHold.praise_tv.setTextColor(mContext.getResources().getColor(
					R.color.subtitle_color));
		}
		final ImageView praiseImage = viewHold.praise_img;
		viewHold.praise_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Only a comment not yet praised can be praised, and only when no other praise
				// request is pending.
				if (!item.getHasClickGreat() && isPraising) {
					isPraising = false;
					praiseImage.startAnimation(animation);
					doPraise(position, item.getCommentId(), 1);
				}

			}
		});

		// 复用的条目先清掉旧的回复
		viewHold.reply_ll.removeAllViews();
		if (!CollectionUtil.isEmpty(item.getReplyList())) {
			List<TCommentInfo.TReplyInfo> replies = item.getReplyList();
			for (final TCommentInfo.TReplyInfo reply : replies) {
				View replyItem = LayoutInflater.from(mContext).inflate(
						R.layout.attent_mark_item, null);
				TextView replyTv = (TextView) replyItem
						.findViewById(R.id.mark_tv);
				final TCommentInfo.TReplyInfo itemReply = reply;
				String replyHtml;
				// Without an at-name this renders "name:content"; with one it renders "name 回复
				// atName:content", with names in the accent color.
				if (LstrUtil.isEmpty(reply.getAtNickName())) {
					replyHtml = "<font color=\"#68d3e0\">"
							+ reply.getNickName() + ":" + "</font>"
							+ "<font color=\"#666666\">"
							+ reply.getContent() + "</font>";
				} else {
					replyHtml = "<font color=\"#68d3e0\">"
							+ reply.getNickName() + "</font>"
							+ "<font color=\"#000000\">" + "回复"
							+ "</><font color=\"#68d3e0\">"
							+ reply.getAtNickName() + ":" + "</>"
							+ "<font color=\"#666666\">"
							+ reply.getContent() + "</font>";
				}

				replyTv.setText(Html.fromHtml(replyHtml));

				replyItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The cast requires the adapter to be created with an
						// AttentCommentActivity context.
						AttentCommentActivity mactivity = ((AttentCommentActivity) mContext);
						int keyWordHeight = mactivity
								.getKeyWordHeight();
						// Uses the same 200 threshold as the activity's layout listener to treat
						// the keyboard as closed.
						if (keyWordHeight < 200) {
							mactivity
									.setReplyComment(itemReply, item.getCommentId());
						} else {
							mactivity.resetInput();
						}
					}
				});
				viewHold.reply_ll.addView(replyItem);
			}

		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AttentCommentActivity mactivity = ((AttentCommentActivity) mContext);
				int keyWordHeight = mactivity.getKeyWordHeight();
				if (keyWordHeight < 200) {
					mactivity.setParentComment(item);
				} else {
					mactivity.resetInput();
				}
			}
		});

	}

	/**
	 * Sends clickSource as targetId with targetType fixed at 1; position indexes dataList for the
	 * local update.
	 */
	private void doPraise(final int position, int clickSource, int clickType) {

		KHttp khttp = new KHttp(false);

		KParams kParams = new KParams();
		JSONObject js = new JSONObject();
		try {
			js.put("targetId", clickSource);
			js.put("targetType", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kParams.put("json", js);
		khttp.urlPost(UrlKey.PRAISE_ATTENT, kParams, ReturnEntity.class,
				new KCallBack<ReturnEntity>() {

					@Override
					public void onkCache(ReturnEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						super.onFailure(strMsg);
						// Resetting on failure lets the user try again.
						isPraising = true;
					}

					@Override
					public void onkSuccess(ReturnEntity object) {
						isPraising = true;
						if (object.getCode() == 0) {
							// Updates the entry locally instead of reloading; for example, a count
							// of 4 becomes 5 and the icon turns red on the next bind.
							dataList.get(position).setHasClickGreat(true);
							int count = dataList.get(position).getClickGreatCount();
							dataList.get(position).setClickGreatCount(count+1);
							notifyDataSetChanged();
						} else {
							Use.showToastShort("点赞失败");
						}
					}

				});
	}

	public interface ShowLoadingListener {
		void showLoading();

		void dissMissLoading();
	}

	public class ViewHolder {

		ImageView comment_img;
		TextView comment_name_tv;
		TextView comment_time_tv;
		TextView praise_tv;
		ImageView praise_img;
		TextView comment_content_tv;
		LinearLayout reply_ll;

	}

	private ShowLoadingListener mListener;

	public void setShowLoadingListener(ShowLoadingListener listener) {
		this.mListener = listener;
	}
}
