/*
 * Opens an image from the file path in the "url" extra and shows it on two GPU image views. A
 * strip of thumbnails (the original plus five filters) switches the filter on the big view, and a
 * tag mode lets taps on the tag area add editable tags that can be dragged. Tags live in two
 * parallel lists: marks holds the data and moveItems holds the text fields, and they stay aligned
 * by index. Default tags for MyApplication.mShareProduct are fetched from the server. Sharing is a
 * chain of steps: the filtered picture is saved, combined with a capture of the tag view, saved
 * again, and then SendShraeActivity is started with the refreshed marks and the file path.
 */
package com.mivavel.ui.activity.attent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.camera.FileOperateUtil;
import com.mivavel.camera.SaveBitmapTask;
import com.mivavel.filter.util.FilterUtils;
import com.mivavel.filter.util.GPUImageFilterTools;
import com.mivavel.ui.main.MyApplication;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ShareLabelEntity;
import com.mivavel.wrapperObj.ShareProList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends Activity implements View.OnClickListener, View.OnTouchListener, GPUImageView.OnPictureSavedListener, SaveBitmapTask.OnBitmapSavedListener{

	/**
	 * Carries the chosen filter, and it is the view that saveImage writes out.
	 */
	private GPUImageView mGPUImageView;
	/**
	 * Shows the same bitmap; no filter is set on it in this class, and it is brought into view by
	 * the original thumbnail.
	 */
	private GPUImageView mYuanImageView;
	/**
	 * Current filter, replaced by switchFilterTo only when none is set or the new filter's class
	 * differs.
	 */
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private LinearLayout layout;
	private TextView lvjingTv;
	private TextView biaoQianTv;
	private EditText shareEt;
	private RelativeLayout moveView;
	private View bottomView;
	private View biaoView;
	private FrameLayout lvjingView;
	private TextView biaoqianTv;
	/**
	 * True in filter mode and false in tag mode; taps on the tag area add a tag only while this is
	 * false.
	 */
	private boolean isLvjing=true;
	private Activity mactivity;
	private ScrollView scrollview;
	/**
	 * Horizontal distance from the last ACTION_DOWN, written on ACTION_MOVE; a long press offers
	 * deletion only while it is under 20px.
	 */
	private int moveX;//偏移量 
	private int moveY;
	/**
	 * Parallel to moveItems: marks.get(i) describes the tag whose text field is moveItems.get(i).
	 * Every add and remove touches both lists.
	 */
	private List<ShareProList.MarkList> marks;
	private List<EditText> moveItems;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		mactivity=this;
		marks=new ArrayList<ShareProList.MarkList>();
		moveItems=new ArrayList<EditText>();
		initView();
		initTitleView();
		// Runs after initView because the server callback adds tags to moveView, which
		// initMoveView assigns.
		getBiaoQianList();
	}

	private void initTitleView(){
		findViewById(R.id.back).setOnClickListener(this);
		// shareEt also serves as the focus holder that the tag area checks before it adds a tag.
		shareEt=(EditText) findViewById(R.id.to_share);
		shareEt.setOnClickListener(this);

	}
    private TextView moveBtn1;
    private TextView moveBtn2;
	/**
	 * 初始化效果预览图
	 */
	private void initView(){
		scrollview=(ScrollView) findViewById(R.id.soroll_view);
		biaoView=findViewById(R.id.biaoqian_view);
		lvjingView=(FrameLayout) findViewById(R.id.lvjing_view);
		bottomView=findViewById(R.id.scroll_view);
		biaoqianTv=(TextView) findViewById(R.id.biaoqian_tv);
		
	    mGPUImageView = (GPUImageView) findViewById(R.id.big_image);
	    mYuanImageView = (GPUImageView) findViewById(R.id.yuan_image);
		String url=getIntent().getStringExtra("url");
		// The extra is a plain file path, so it is prefixed to form a file Uri.
		Uri uri=Uri.parse("file://"+url);
		lvjingTv=(TextView) findViewById(R.id.lvjing_btn);
		biaoQianTv=(TextView) findViewById(R.id.sign_btn);
		lvjingTv.setOnClickListener(this);
		biaoQianTv.setOnClickListener(this);
		final List<FilterUtils.FilterEntity> list=FilterUtils.getFilterList();
		final Bitmap bmp = FilterUtils.getBitmapFromUri(this, uri);
		layout = (LinearLayout) findViewById(R.id.layout);
		// Sizes both views to a square as wide as the screen before the bitmap is set.
		setImageWidth(bmp);
		mGPUImageView.setImage(bmp);
		mYuanImageView.setImage(bmp);
		// The original-picture thumbnail goes first in the strip, ahead of the filters.
		layout.addView(getYuanTu(bmp));
		// Takes the first five entries of the filter list; a list with fewer than five throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 5; i++) {
			View itemView= LayoutInflater.from(this).inflate(R.layout.adapter_filters, null);
			GPUImageView image=(GPUImageView) itemView.findViewById(R.id.image);
			TextView nameTv=(TextView) itemView.findViewById(R.id.name);
			nameTv.setText(list.get(i).getName());
			image.setImage(bmp);
			// Each thumbnail keeps its own filter instance, and a click passes that same instance
			// to switchFilterTo.
			final GPUImageFilter filter = FilterUtils.createFilterForType(this, list.get(i).getType());
			image.setFilter(filter);
			image.requestRender();
			list.get(i).getName();
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows the big view again in case the original thumbnail hid it.
					mGPUImageView.setVisibility(View.VISIBLE);
					switchFilterTo(filter);
					mGPUImageView.requestRender();
				}
			});
			layout.addView(itemView);
		}
		initMoveView();
	}
	
	private void initMoveView() {
		moveView=(RelativeLayout) findViewById(R.id.biao_root);
		moveView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Raw screen coordinates, which have to be converted into the tag area's
					// content coordinates.
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
						// The position of the new tag is kept in the drag offset fields; onTouch
						// overwrites them on each tag's ACTION_DOWN before it reads them.
						_xDelta=X - 60;
						// Adds the scroll offset to convert from screen space to content space.
						// For example, if dip2px(100) gives 300 and scrollY is 200, a tap at raw Y
						// 800 gives a top margin of 700.
						_yDelta=Y - LviewUtil.dip2px(100)+scrollview.getScrollY();
						// A tag is added only in tag mode and only when shareEt already holds
						// focus. A tap made while a tag's text field is focused just moves focus
						// back, and the next tap adds the tag.
						if (shareEt.isFocused()&&!isLvjing) {
						    moveView.addView(addMoveItem(_xDelta,_yDelta,null));
						}
						shareEt.requestFocus();
						LviewUtil.hiddenSoftInputWindow(view);
						break;
					 case MotionEvent.ACTION_MOVE:
	                     break;
					}
					// Consuming the event is what keeps the area receiving the gesture through
					// ACTION_UP.
					return true;
				}
			});
	}
	
	/**
	 * During a drag, these hold the offset between the finger's raw position and the tag's margins
	 * taken at ACTION_DOWN.
	 */
	private int _xDelta,_yDelta;
	/**
	 * Inflates one tag at (xPos, yPos). When markInfo is given, its name and position override the
	 * arguments. Its coordinates are percentages of screen width for both axes: markX 50 on a
	 * 1080px screen gives 540px.
	 */
	private View addMoveItem(int xPos,int yPos,ShareProList.MarkList markInfo){
		View itemView= LayoutInflater.from(this).inflate(R.layout.biaoqian_item, null);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (markInfo!=null) {
			EditText ed=(EditText) itemView.findViewById(R.id.biao_et);
			ed.setText(markInfo.getMarkName());
		    xPos =markInfo.getMarkX()*LviewUtil.getwidth()/100;
			yPos =markInfo.getMarkY()*LviewUtil.getwidth()/100;
		}
		lParams.leftMargin = xPos;
		lParams.topMargin = yPos;
		// Negative right and bottom margins, which onTouch repeats on every move, give a tag room
		// to extend past the container's right and bottom edges.
		lParams.bottomMargin = -250;
		lParams.rightMargin = -250;
		itemView.setLayoutParams(lParams);
		// Dragging is handled by the activity's onTouch.
		itemView.setOnTouchListener(this);
		EditText et=(EditText) itemView.findViewById(R.id.biao_et);
		String content=et.getText().toString();
		ShareProList.MarkList mark=new ShareProList.MarkList();
		// The mark records the pixel margins and the text at creation time; setMarks brings both
		// up to date before the share. The same text is stored as the view tag.
		mark.setMarkX(xPos);
		mark.setMarkY(yPos);
		mark.setMarkName(content);
		mark.setMarkType("1");
		marks.add(mark);
		itemView.setTag(content);
		moveItems.add(et);
		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// A long press that ends a drag of 20px or more sideways does not ask to delete
				// the tag.
				if (moveX<20) {
					LDialog.ShowOkCancel(mactivity, "您要删除当前标签吗？", new LDialog.OnAlertViewClickListener() {
						
						@Override
						public void confirm(String string, Dialog alertDialog) {
							moveView.removeView(v);
							for (int i = 0; i < marks.size(); i++) {
								 // Finds this tag's mark by its text field, and removes the same
								 // index from moveItems to keep both lists aligned.
								 if (moveItems.get(i) == v.findViewById(R.id.biao_et)) {
								        marks.remove(i);
										moveItems.remove(i);
										break;
								 }
							}
							alertDialog.dismiss();
						}
						@Override
						public void cancel() {
						}
					});
				}
				return false;
			}
		});
		return itemView;
	}
	
	
	/**
	 * Builds the thumbnail that restores the unfiltered picture. Its click listener sits on the
	 * image rather than on the whole item.
	 */
	private View getYuanTu(final Bitmap bitmap) {
		View itemViewY= LayoutInflater.from(this).inflate(R.layout.adapter_filters, null);
		final GPUImageView imageY=(GPUImageView) itemViewY.findViewById(R.id.image);
		imageY.setImage(bitmap);
		TextView nameTv=(TextView) itemViewY.findViewById(R.id.name);
		nameTv.setText("原图");
		imageY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 mGPUImageView.setImage(bitmap);
			 // The saved picture comes from mGPUImageView, so it drops the filter too.
			 switchFilterTo(new GPUImageFilter());
			 // Swaps in the unfiltered view; clicking any filter thumbnail shows the big view
			 // again.
			 mYuanImageView.setVisibility(View.VISIBLE);
			 mGPUImageView.setVisibility(View.GONE);
			 
			}
		});
		return itemViewY;

	}
	
	
	private void setImageWidth(Bitmap bitmap) {
		if (bitmap!=null) {
			DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
			int screenWidth=dm.widthPixels;
			int screenHeight=dm.heightPixels;
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mGPUImageView.getLayoutParams();
			params.width=screenWidth;
			params.height=screenWidth;
			mGPUImageView.setLayoutParams(params);
			// Both views receive the same params instance, so they stay the same size; on a
			// 1080px-wide screen each becomes 1080x1080.
			mYuanImageView.setLayoutParams(params);
		}
	}

	private void switchFilterTo(final GPUImageFilter filter) {
		// A filter of the same class as the current one is ignored, and so is a null filter once
		// one is set. For example, clicking the original twice creates two GPUImageFilter
		// instances, and the second is dropped.
		if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;
			mGPUImageView.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.to_share:
			// Tapping the share field starts the save-and-share chain.
			saveImage();
			break;
		case R.id.lvjing_btn:
			isLvjing=true;
			lvjingTv.setTextColor(0xffff2969);
			biaoQianTv.setTextColor(0xff666666);
			drawableTop(lvjingTv,R.drawable.icon_lvjing_on);
			drawableTop(biaoQianTv,R.drawable.icon_biaoqian_off);
			biaoqianTv.setVisibility(View.GONE);
			bottomView.setVisibility(View.VISIBLE);
			biaoView.setFocusable(false);
			layout.setVisibility(View.VISIBLE);
			// Tag text fields can be edited only in tag mode.
			setEdit(false);
			break;
		case R.id.sign_btn:
			isLvjing=false;
			setEdit(true);
			lvjingTv.setTextColor(0xff666666);
			biaoQianTv.setTextColor(0xffff2969);
			biaoView.setFocusable(true);
			drawableTop(lvjingTv,R.drawable.icon_lvjing);
			drawableTop(biaoQianTv,R.drawable.icon_biaoqian);
			biaoView .setVisibility(View.VISIBLE);
			biaoqianTv .setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			break;
		}
	}
	
	private void setEdit(boolean isEdit) {
		for (int i = 0; i < moveItems.size(); i++) {
			moveItems.get(i).setEnabled(isEdit);
		}
	}
	private void drawableTop(TextView tv,int rid) {
		// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set first;
		// without them the icon would have zero size.
		Drawable drawable=getResources().getDrawable(rid);
		drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stops ancestors such as the scroll view from taking the gesture, so a drag moves the tag
		// instead of scrolling.
		view.getParent().requestDisallowInterceptTouchEvent(true);
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			_xDelta = X - lParams.leftMargin;
			_yDelta = Y - lParams.topMargin;
			downX=X;
			downY=Y;
			break;
		case  MotionEvent.ACTION_MOVE:
			moveX = Math.abs(X-downX);
			moveY = Math.abs(Y-downY);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.leftMargin = X - _xDelta;
			// Clamps only the top margin, to half of LviewUtil.getheight() plus dip2px(40). If
			// these give 960 and 120, a drag to 1200 stops at 1080. The left margin is not
			// clamped.
			if (Y - _yDelta>LviewUtil.getheight()/2+LviewUtil.dip2px(40)) {
				layoutParams.topMargin = LviewUtil.getheight()/2+LviewUtil.dip2px(40);
			} else {
				layoutParams.topMargin = Y - _yDelta;
			}
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			view.setLayoutParams(layoutParams);
			break;
		// Only the lifting of a second finger resets the drag distances.
		case MotionEvent.ACTION_POINTER_UP:
			moveX = 0;
			moveY = 0;
			break;
		}
		moveView.invalidate();
		// Returning false lets the view's own touch handling run, which is what fires the
		// long-click listener.
		return false;
	}

	/**
	 * Raw finger position at ACTION_DOWN, used as the origin for moveX and moveY.
	 */
	private int downX;
	private int downY;

	private void saveImage() {
		String fileName = System.currentTimeMillis() + ".jpg";
		// Writes the filtered view to a "GPUImage" pictures folder and calls onPictureSaved when
		// done.
		mGPUImageView.saveToPictures("GPUImage", fileName, this);
	}

	@Override
	public void onPictureSaved(final Uri uri) {
		String fileName = System.currentTimeMillis() + ".jpg";
        Bitmap biaoBitmap =FileOperateUtil.getViewBitmap(biaoView);
        Bitmap bitmap=FileOperateUtil.getBitmapFromUri(mactivity, uri);
        // When the tag view cannot be captured, the filtered picture is saved alone.
        if (biaoBitmap!=null) {
        	Bitmap bmp=FileOperateUtil.combineBitmap(bitmap, biaoBitmap);
        	  new SaveBitmapTask(this, bmp, "GPUImage", fileName,this).execute();
		}else {
			 new SaveBitmapTask(this, bitmap, "GPUImage", fileName,this).execute();
		}
	}
	
	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column, reading the first
	 * row of the query.
	 */
	public String getRealPathFromURI(Uri contentUri) {   
	     String[] proj = { MediaStore.Images.Media.DATA };   
	     Cursor cursor = managedQuery(contentUri, proj, null, null, null);   
	     int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   
	     cursor.moveToFirst();   
	     return cursor.getString(column_index);   
	}


	/**
	 * Runs just before sharing. It drops tags whose text is empty from both lists and gives the
	 * rest their current text and margins.
	 */
	private void setMarks() {
		for (int i = 0; i < marks.size(); i++) {
			String content=moveItems.get(i).getText().toString();
			if (LstrUtil.isEmpty(content)) {
				marks.remove(i);
				moveItems.remove(i);
				// Steps back so the entry shifted into the freed index is checked too. For [A, "",
				// B], removing index 1 leaves i at 0, and B is checked next at index 1.
				i--;
			} else {
				// The typed text, and where the tag was dragged to.
				marks.get(i).setMarkName(content);
				// The text field's parent is the inflated tag view, whose params hold the dragged
				// position. These values are pixel margins, unlike the percentages addMoveItem
				// reads from server marks.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((View) moveItems.get(i).getParent()).getLayoutParams();
				marks.get(i).setMarkX(params.leftMargin);
				marks.get(i).setMarkY(params.topMargin);
			}
		}
	}

	@Override
	public void onBitmapSaved(Uri uri) {
		Intent intent=new Intent(this,SendShraeActivity.class);
		String url=getRealPathFromURI(uri);
		// The marks must be refreshed after the combined image exists and before they are put into
		// the intent.
		setMarks();
		intent.putExtra("marks", (Serializable)marks);
		intent.putExtra("url", url);
		startActivity(intent);
		// Finishing means Back from the share screen does not return to this editor.
		finish();
	}

	
	/**
	 * Requests the default tags for the current order and product; nothing is requested when there
	 * is no share product.
	 */
	private void getBiaoQianList() {
		if (MyApplication.mShareProduct!=null) {
			KHttp khttp=new KHttp();
			KParams kparams=new KParams();
			JSONObject js=new JSONObject();
			try {
				js.put("orderNo", MyApplication.mShareProduct.getOrderNo());
				js.put("productId", MyApplication.mShareProduct.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The request is still sent when building the JSON fails, and in that case it may lack
			// the ids.
			kparams.put("json", js);
			khttp.urlGet(UrlKey.GET_BIAOQIAN, kparams, ShareLabelEntity.class, new KCallBack<ShareLabelEntity>() {
				@Override
				public void onkCache(ShareLabelEntity object) {

				}

				@Override
				public void onkSuccess(ShareLabelEntity object) {
					if (object.getCode()==0) {
						getBiaoQianSuccess(object.getData());
					}else {
						Use.showToastShort("获取默认标签失败!");
					}
				}
			});
		}
	}

	/**
	 * Adds one tag per server mark; the zero position is replaced by each mark's own percentage
	 * coordinates.
	 */
	private void getBiaoQianSuccess(ShareLabelEntity.LabelEntity info) {
		if (info!=null) {
		    int size=info.getMarkList().size();
		    for (int i = 0; i < size; i++) {
		    	ShareProList.MarkList itemInfo=info.getMarkList().get(i);
		    	moveView.addView(addMoveItem(0, 0, itemInfo));
			}
		}
	}

}
