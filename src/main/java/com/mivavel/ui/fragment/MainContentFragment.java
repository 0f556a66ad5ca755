/*
 * Builds the home screen. Once the content container has been laid out, it reports the container's
 * height to the host activity and fetches the home product data. On an OK response it fills nine
 * child containers with sub-fragments in one transaction. The host activity must implement
 * MainContentFragmentInteface, because onAttach casts it to that type and onDetach clears it, and
 * each network callback checks the delegate before using it. The top-right button opens
 * HongDongWebViewActivity when the account has a bound phone, and otherwise starts registration
 * with the IsBindPhone extra.
 */
package com.mivavel.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.dream.base.BaseFragment;
import com.dream.util.IonUtil;
import com.dream.util.LDialog;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.mivavel.R;
import com.mivavel.account.RegiesterActivity;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.homeen.HomeProductDataEn;
import com.mivavel.ui.fragment.mainsub.MainContentBrandFg;
import com.mivavel.ui.fragment.mainsub.MainContentIconFragment;
import com.mivavel.ui.fragment.mainsub.MainContentImageListFragment;
import com.mivavel.ui.fragment.mainsub.MainContentNormalSizeFragment;
import com.mivavel.ui.fragment.mainsub.MainContentOrderFragment;
import com.mivavel.ui.fragment.mainsub.MainContentProductDetail;
import com.mivavel.ui.fragment.mainsub.MainContentSizeFragment;
import com.mivavel.ui.fragment.mainsub.MainContentTopThumb;
import com.mivavel.ui.fragment.mainsub.MainContentTryOnFragment;
import com.mivavel.ui.main.HongDongWebViewActivity;
import com.mivavel.ui.main.TimeTask;
import com.mivavel.ui.main.UrlKey;

public class MainContentFragment extends BaseFragment{
	/**
	 * The attached activity, set in onAttach and set to null in onDetach; null means the fragment
	 * is no longer attached.
	 */
	MainContentFragmentInteface mDelegate;
	TimeTask mTimeTask;
	MainContentOrderFragment mMainOrderFg;
	/**
	 * Callbacks the host activity must provide; an activity that does not implement this makes
	 * onAttach throw ClassCastException.
	 */
	public interface MainContentFragmentInteface{
		public void openDrawer();
		public AccountManageEntity getAccount();
		public void onUpdateHomeProductDataEn(HomeProductDataEn en);
		public void onCalculateContentHeight(int contentHeight);
	}
	boolean showFirest;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_content;
	}

	@Override
	public void InitView() {
		// The instance is kept across configuration changes, so fields such as mHomeProductDataEn
		// survive while onAttach and onDetach rebind the delegate to each new activity.
		setRetainInstance(true);
		showContentView();
	}
	HomeProductDataEn mHomeProductDataEn;
	@Override
	public void InitData(){
		findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mDelegate.getAccount().isBindPhone()){
					HongDongWebViewActivity.launch(getActivity());
				}else{
					Intent intent = new Intent(getActivity(), RegiesterActivity.class);
					intent.putExtra("IsBindPhone",true);
					// Started through the activity, so the result with request code 2 goes to the
					// activity's onActivityResult rather than this fragment's.
					getActivity().startActivityForResult(intent, 2);
				}
			}
		});
	}
	@Override
	public void Click(View v) {	
		switch (v.getId()) {
		}
	}
	
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final View mainContent = findViewById(R.id.maincontent_contain);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDelegate.openDrawer();
			}
		});
		ViewTreeObserver vto = mainContent.getViewTreeObserver(); 
		// The container's height is only known after layout, so the height report and the data
		// request wait for the first global layout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		    	// The listener removes itself on its first call, so it runs only once; API levels
		    	// below 16 only have the older removeGlobalOnLayoutListener name. Without the
		    	// removal, each later layout pass, such as the one that hiding the container
		    	// causes, would report the height again and start another request.
		    	if (Build.VERSION.SDK_INT < 16) {
		    		mainContent.getViewTreeObserver()
		            .removeGlobalOnLayoutListener(this);
		        }else{
		        	mainContent.getViewTreeObserver()
		            .removeOnGlobalLayoutListener(this);
		        }
		    	int contentHeight =  mainContent.getHeight();
		    	mDelegate.onCalculateContentHeight(contentHeight);
		    	requestData(mainContent);
		    }
		});  
		
	}
	Dialog mWaitingDialog;
	void requestData(final View containView){
		mWaitingDialog = LDialog.getWaitingDialog(getActivity());
		mWaitingDialog.setCancelable(false);
		mWaitingDialog.setCanceledOnTouchOutside(false);
		mWaitingDialog.show();
		// The container stays hidden until an OK response arrives; after an error or a not-OK
		// result it remains GONE.
		containView.setVisibility(View.GONE);
		IonUtil.test(getActivity(), UrlKey.New_home).as(new TypeToken<HomeProductDataEn>() {
		}).setCallback(new FutureCallback<HomeProductDataEn>() {
			@Override
			public void onCompleted(Exception e, HomeProductDataEn object) {
				// Dismissed first, on every outcome, so the non-cancelable dialog cannot stay on
				// screen.
				mWaitingDialog.dismiss();
				if(e == null){
					// mDelegate is null after onDetach. A response that arrives later does
					// nothing.
					if(mDelegate!=null){
						if(object.isOk()){
							mHomeProductDataEn = object;
							containView.setVisibility(View.VISIBLE);
							mDelegate.onUpdateHomeProductDataEn(object);
							// Child fragments belong to this fragment's own manager, and replace
							// swaps out whatever an earlier request put in each container instead
							// of stacking a second copy.
							FragmentManager childFragmentManager = getChildFragmentManager();
							FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction(); 
							fragmentTransaction.replace(R.id.maincontent_thubmcontain, new MainContentTopThumb());
							fragmentTransaction.replace(R.id.maincontent_brandcontain, new MainContentBrandFg());
							fragmentTransaction.replace(R.id.maincontent_productcontain, new MainContentProductDetail());
							fragmentTransaction.replace(R.id.maincontent_iconcontain, new MainContentIconFragment());
							fragmentTransaction.replace(R.id.maincontent_imagelistcontain, new MainContentImageListFragment());
							fragmentTransaction.replace(R.id.maincontent_tryoncontain, new MainContentTryOnFragment());
							fragmentTransaction.replace(R.id.maincontent_sizecontain, new MainContentSizeFragment());
							fragmentTransaction.replace(R.id.maincontent_normalsizecontain, new MainContentNormalSizeFragment());
							mMainOrderFg = new MainContentOrderFragment();
							fragmentTransaction.replace(R.id.maincontent_ordercontain, mMainOrderFg);
							 // The response can arrive after the activity has saved its state,
							 // where a plain commit would throw IllegalStateException; this commit
							 // goes through but may be lost on restore.
							 fragmentTransaction.commitAllowingStateLoss();
						}else{
							// Concatenating with an empty string shows the text null instead of
							// failing when the message is null.
							Toast.makeText(getActivity(), ""+object.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}else if(mDelegate!=null){
					Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	void tt(final HomeEntity object ,boolean IsFirst){
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mDelegate = (MainContentFragmentInteface) activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that callbacks arriving after detach skip the delegate. The waiting dialog
		// goes while its window is still there, so a later response's dismiss does nothing.
		mDelegate=null;
		if(mWaitingDialog!=null){
			mWaitingDialog.dismiss();
		}
	}
}
