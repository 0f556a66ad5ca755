/*
 * Shows one shared post's comment thread: a header describing the post, a paged comment list, and
 * an input bar for posting a new comment or replying to one. inItView wires the views and reads
 * the "sharedProduct" extra, then inItData loads page 1. Pull-to-refresh and load-more change
 * `page` and call doGetListData. The adapter calls setParentComment or setReplyComment to pick a
 * reply target, and Click sends a plain comment or a reply depending on whether a target is set. A
 * global-layout listener estimates keyboard height and drops the reply target when the keyboard
 * closes.
 */
package com.mivavel.ui.activity.attent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.LDialog;
import com.dream.util.LogUtil;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.entity.SendReplyCommentEntity;
import com.mivavel.ui.main.MyApplication;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.widget.xlistview.widget.ActionItem;
import com.mivavel.widget.xlistview.widget.QuickAction;
import com.mivavel.wrapperObj.AddCommentEntity;
import com.mivavel.wrapperObj.AddReplyEntity;
import com.mivavel.wrapperObj.CommentListEntity;
import com.mivavel.wrapperObj.ShareProList;
import com.mivavel.wrapperObj.TCommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The XListView calls back here for refresh and load-more; long-click shows an edit/delete bubble.
 */
public class AttentCommentActivity extends BaseActivity implements
		XViewListener, AdapterView.OnItemLongClickListener {

	private XListView mXlist;

	private EditText inputEt;

	private TextView sendBtn;
	private AttentCommentAdapter mAdapter;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private ImageView mUserImg;
	private TextView mNickNameTv;
	private TextView mShareTimeTv;
	private TextView mShareContentTv;
	private TextView mNewCommentTv;
	private ImageView inputUserHead;
	/**
	 * Shown before each send or reply request and dismissed in every cache, failure and success
	 * callback.
	 */
	private Dialog waitingDialog;

	private ShareProList mShareProduct;
	/**
	 * 1-based page number, sent as pageNo. It is incremented before a load-more and reset to 1
	 * before any refresh.
	 */
	private int page = 1;
	/**
	 * Backing list handed to the adapter by reference, so it is always cleared and appended in
	 * place and never reassigned.
	 */
	private List<TCommentInfo> mSharedComments = new ArrayList<TCommentInfo>();
	/**
	 * Modes for doGetListData. NORMAL and REFRESH replace the list contents and rebind the header,
	 * while LOAD appends.
	 */
	private final static int NORMAL = 0;
	private final static int REFRESH = 1; // 刷新
	private final static int LOAD = 2; // 加载

	/**
	 * keyHeight is the latest root-height minus visible-frame difference. openKeyHeight keeps the
	 * last value above 200, so it stays 0 until the keyboard has been seen open once.
	 */
	private int keyHeight = 0;
	private int openKeyHeight = 0;

	/**
	 * Set when the user picks a reply target so the layout listener does not clear that target
	 * before the keyboard has opened; it is cleared once an open keyboard is measured.
	 */
	private boolean isClickUser = false;
	/**
	 * At most one of mParentComment and mReplyComment is non-null, because each setter nulls the
	 * other; both null means a top-level comment.
	 */
	private TCommentInfo mParentComment;
	private TCommentInfo.TReplyInfo mReplyComment;
	/**
	 * Filled by setTopView, so it stays 0 until the first NORMAL or REFRESH load succeeds; doReply
	 * sends it as the product id.
	 */
	private int shareId;
	private int replyCommentId; // 回复的那条评论的Id
	/**
	 * Looked up lazily by showKeyword or hideKeyword and then kept.
	 */
	private InputMethodManager manager;

	@Override
	public int getLayoutId() {
		return R.layout.activity_attent_comment;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("评论");
		findViewById(R.id.comment_view).setOnClickListener(this);
		View listTop = getLayoutInflater().inflate(
				R.layout.attent_comment_list_top, null);
		mUserImg = (ImageView) listTop.findViewById(R.id.user_img);
		mNickNameTv = (TextView) listTop.findViewById(R.id.nick_name_tv);
		mShareTimeTv = (TextView) listTop.findViewById(R.id.share_time_tv);
		mShareContentTv = (TextView) listTop.findViewById(R.id.share_content_tv);
		mNewCommentTv = (TextView) listTop.findViewById(R.id.new_comment_tv);
		inputUserHead = (ImageView) findViewById(R.id.user_head);
		
		mXlist = (XListView) findViewById(R.id.xlist);
		// The false argument makes the header row non-selectable.
		mXlist.addHeaderView(listTop, null, false);
		// The adapter shares mSharedComments, so notifyDataSetChanged after mutating that list is
		// enough to redraw.
		mAdapter = new AttentCommentAdapter(mXlist, mSharedComments);
		mXlist.setAdapter(mAdapter);
		mXlist.setPullLoadEnable(true);
		mXlist.setXViewListener(this);

		inputEt = (EditText) findViewById(R.id.comment_et);
		sendBtn = (TextView) findViewById(R.id.send_btn);

		waitingDialog = LDialog.getWaitingDialog(AttentCommentActivity.this,
				"发送中....");
		sendBtn.setOnClickListener(this);

		mImageLoader = ImageLoader.getInstance();
		mOptions = LviewUtil.getNormalImageOptions();
		// doGetListData and doSend read this without a null check, so the activity must be started
		// with the extra.
		mShareProduct = (ShareProList) getIntent().getSerializableExtra(
				"sharedProduct");
		listenerKeyWord();
		setInputHeadView();
	}

	private void setInputHeadView() {
		String url = MyApplication.userHeadUrl;
		if (url != null) {
			mImageLoader.displayImage(url, inputUserHead,
					LviewUtil.getCircleOptions());

		}
	}

	@Override
	public void inItData() {
		doGetListData(NORMAL);
	}

	/**
	 * Requests page `page` with 10 rows. NORMAL and REFRESH replace the list and rebind the
	 * header, while LOAD appends.
	 */
	private void doGetListData(final int refresh) {

		KHttp kHttp = new KHttp(false);
		KParams kParams = new KParams();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("shareOrderId", mShareProduct.getShareId());
			jsonObject.put("pageNo", page);
			jsonObject.put("pageRows", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		kParams.put("json", jsonObject);

		kHttp.urlGet(UrlKey.GET_ATTENT_COMMENTS, kParams,
				CommentListEntity.class, new KCallBack<CommentListEntity>() {

					@Override
					public void onkCache(CommentListEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						// The page a failed load asked for is asked for again next time.
						onStopLoad();
						if (refresh == LOAD) {
							page--;
						}
					}

					@Override
					public void onkSuccess(CommentListEntity object) {
						onStopLoad();
						if (object.getCode() == 0) {
							List<TCommentInfo> info = object.getData();
							// The header is rebound only when the list is replaced, so a load-more
							// leaves it as it is.
							if (refresh == NORMAL || refresh == REFRESH) {
								mSharedComments.clear();
								setTopView(mShareProduct);

							}
							// A short page marks the end. For example, 4 rows on page 3 disables
							// load-more; exactly 10 rows keeps it on, and the next load that
							// returns 0 rows turns it off.
							if (info.size() < 10) {
								mXlist.setPullLoadEnable(false);
							}else {
								mXlist.setPullLoadEnable(true);
							}

							mSharedComments.addAll(info);
							mAdapter.notifyDataSetChanged();

						} else {
							// A non-zero code leaves the list unchanged; after a LOAD, page stays
							// incremented because only onFailure rolls it back.
							Use.showToastShort(object.getMsg());
						}
					}

				});
	}

	private void setTopView(ShareProList shareInfo) {
		shareId = shareInfo.getShareId();
		mImageLoader.displayImage(shareInfo.getUserLogo(), mUserImg, mOptions);
		mNickNameTv.setText(shareInfo.getNickName());
		mShareTimeTv.setText(shareInfo.getShareTime());
		mShareContentTv.setText(shareInfo.getShareContent());
		// Formats the comment count into the new_comment_num string resource.
		mNewCommentTv.setText(getString(R.string.new_comment_num,
				shareInfo.getCommentCount()));
	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// With no reply target this posts a new comment; otherwise it replies to the chosen
			// comment or reply.
			if (mParentComment == null && mReplyComment == null) {
				doSend();
			} else {
				doReply();
			}
			break;
		case R.id.comment_view:
			// Tapping the comment area hides the keyboard and drops focus.
			resetInput();
			break;

		}

	}

	@Override
	public void onRefresh() {
		LogUtil.i("dev1", "onRefresh");
		page = 1;
		doGetListData(REFRESH);
	}

	@Override
	public void onLoadMore() {
		LogUtil.i("dev1", "onLoadMore");
		// Moved forward before the request; onFailure moves it back for LOAD.
		page++;
		doGetListData(LOAD);
	}

	/**
	 * Stops both indicators whichever mode ran, then switches the base activity to its content
	 * view.
	 */
	private void onStopLoad() {
		mXlist.stopRefresh();
		mXlist.stopLoadMore();
		ShowContentView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		ActionItem editItem = new ActionItem(R.id.edit, getResources()
				.getString(R.string.call_longclick_edit_tv),
				getResources().getDrawable(
						R.drawable.home_list_dialog_multiple_left));
		ActionItem deleteItem = new ActionItem(R.id.delete, getResources()
				.getString(R.string.call_longclick_delete_tv),
				getResources().getDrawable(
						R.drawable.home_list_dialog_multiple_right));
		QuickAction mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(editItem);
		mQuickAction.addActionItem(deleteItem);

		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction quickAction, int pos,
					int actionId) {

			}
		});
		// 显示气泡
		mQuickAction.show(view);
		// Returning true consumes the long click, so a normal item click does not also fire.
		return true;
	}

	private void doSend() {

		String content = inputEt.getText().toString();
		// Empty input only shows a prompt, and no request is sent.
		if (LstrUtil.isEmpty(content)) {
			UIHelp.ShowOk(mactivity, "请输入评论");
			return;
		} else {

			waitingDialog.show();

			KHttp kHttp = new KHttp(false);
			KParams kParams = new KParams();
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("shareOrderId", mShareProduct.getShareId()); 
				jsonObject.put("content", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			kParams.put("json", jsonObject);

			kHttp.urlPost(UrlKey.SEND_COMMENTS, kParams, AddCommentEntity.class,
					new KCallBack<AddCommentEntity>() {

						@Override
						public void onkCache(AddCommentEntity object) {
							waitingDialog.dismiss();
						}

						@Override
						public void onFailure(String strMsg) {
							super.onFailure(strMsg);
							waitingDialog.dismiss();
						}

						@Override
						public void onkSuccess(AddCommentEntity object) {
							waitingDialog.dismiss();
							if (object.getCode() == 0) {
								// After a successful post, the list is reloaded from page 1 with
								// REFRESH so the new comment appears at its server position.
								page = 1;
								inputEt.setText("");
								doGetListData(REFRESH);
								Use.showToastShort("评论成功");
							} else {
								Use.showToastShort("评论失败");
							}
						}
					});
		}
	}

	private void doReply() {

		String content = inputEt.getText().toString();
		if (LstrUtil.isEmpty(content)) {
			UIHelp.ShowOk(mactivity, "请输入评论");
			return;
		} else {

			waitingDialog.show();

			SendReplyCommentEntity replyCommentEntity = new SendReplyCommentEntity();
			// Uses shareId from setTopView rather than mShareProduct.
			replyCommentEntity.setShareProductId(String.valueOf(shareId));
			replyCommentEntity.setCommentContent(content);
			// Replying to a comment sends only its id; replying to a reply sends the owning
			// comment id saved by setReplyComment, plus the reply id.
			if (mParentComment != null) {
				replyCommentEntity.setCommentId(mParentComment.getCommentId());
			} else {
				replyCommentEntity.setCommentId(replyCommentId);
				replyCommentEntity.setReplayId(mReplyComment.getReplyId());
				
			}

			khttp.urlPostJSON(UrlKey.REPLY_COMMENTS, replyCommentEntity,
					AddReplyEntity.class, new KCallBack<AddReplyEntity>() {

						@Override
						public void onkCache(AddReplyEntity object) {
							waitingDialog.dismiss();
						}

						@Override
						public void onFailure(String strMsg) {
							super.onFailure(strMsg);
							waitingDialog.dismiss();
						}

						@Override
						public void onkSuccess(AddReplyEntity object) {
							waitingDialog.dismiss();
							if (object.getCode() == 0) {
								page = 1;
								inputEt.setText("");
								// Clearing the hint and both targets makes the next send a
								// top-level comment again.
								inputEt.setHint("");
								mParentComment = null;
								mReplyComment = null;
								doGetListData(REFRESH);
								Use.showToastShort("评论成功");
							} else {
								Use.showToastShort("评论失败");
							}
						}
					});
		}
	}

	public void setParentComment(TCommentInfo parent) {
		// Set first so the layout pass triggered by the keyboard does not wipe the target set just
		// below.
		isClickUser = true;
		mReplyComment = null;
		mParentComment = parent;
		if (mParentComment != null) {
			showKeyword();
			inputEt.setHint("回复" + mParentComment.getNickName() + ":");
			inputEt.requestFocus();
		}

	}
	public void setReplyComment(TCommentInfo.TReplyInfo parent,int commentId) {
		isClickUser = true;
		mParentComment=null;
		mReplyComment = parent;
		replyCommentId=commentId;
		if (mReplyComment != null) {
			showKeyword();
			inputEt.setHint("回复" + mReplyComment.getNickName() + ":");
			inputEt.requestFocus();
		}

	}
	private void showKeyword() {
		if (manager == null) {
			manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// toggleSoftInput flips the keyboard state, so this opens it only when it is closed; the
		// adapter calls the setters only when keyHeight is under 200.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void hideKeyword() {
		if (manager == null) {
			manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// getCurrentFocus can be null when no view holds focus, and then there is nothing to hide.
		if (manager != null && getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	public void resetInput() {
		hideKeyword();
		// Drops focus so the EditText no longer pulls the keyboard back up.
		inputEt.clearFocus();

	}

	private void listenerKeyWord() {
		inputEt.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						// 获取Activity的主窗体可见区域
						Rect r = new Rect();
						inputEt.getWindowVisibleDisplayFrame(r);

						int screenHeight = inputEt.getRootView().getHeight();
						// The root height minus the visible frame height. For example, with a root
						// of 1920 and a frame from 72 to 1920, the result is 72, so the keyboard
						// counts as closed; with a frame from 72 to 1100 it is 892, so it counts
						// as open.
						keyHeight = screenHeight - (r.bottom - r.top);
						if (keyHeight < 200) { // 当前键盘的高度
							// A closed keyboard resets the target only if it was seen open before
							// and the user did not just pick a target.
							if (openKeyHeight > 0 && !isClickUser) {
								LogUtil.i("dev", "KeyboardHeigth = "
										+ keyHeight);
								mParentComment = null;
								mReplyComment = null;
								inputEt.setHint("");
								inputEt.setText("");
							}
						} else {// 键盘弹出时记录其高度
							// Once the keyboard is measured open, the pick flag has done its job,
							// and the next close will clear the target.
							isClickUser = false;
							openKeyHeight = keyHeight;
						}
					}
				});
	}

	/**
	 * Read by the adapter to decide between picking a reply target and hiding the keyboard.
	 */
	public int getKeyWordHeight() {
		return keyHeight;
	}

}
