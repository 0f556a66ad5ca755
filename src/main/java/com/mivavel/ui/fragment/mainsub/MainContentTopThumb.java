/*
 * Fills the top thumbnail of the product page from data held by mDelegate. It sets the root view's
 * height to the content height from the delegate. It loads the product image sized to the screen,
 * shows the short name and the rush time, colours them with the product's hex colours, and picks
 * an arrow drawable by the product's type code.
 */
package com.mivavel.ui.fragment.mainsub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.util.PicassoUtil;
import com.mivavel.R;
import com.mivavel.entity.homeen.ProductEntity;
import com.mivavel.ui.main.UIHelp;

import pl.droidsonroids.gif.GifImageView;

public class MainContentTopThumb extends BaseFg<MainContentBrandFg.MainContentBrandFgInteface>{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_content_top_thumb, container, false); 
		findView(view);
		return view;
	}
	
	void findView(View view) {
		TextView nameTextView = (TextView) view.findViewById(R.id.maincontent_thumb_name);
		ImageView thumbImageView = (ImageView) view.findViewById(R.id.maincontent_thumb_pic);
		GifImageView gifMovieView = (GifImageView) view.findViewById(R.id.maincontent_thumb_arrow);
		TextView timeTextView = (TextView) view.findViewById(R.id.maincontent_thumb_time);
		timeTextView.setTypeface(new UIHelp().getThinFace(getActivity()));
		int imageHeight = mDelegate.queryContentHeight();
		int imageWidth = getScreenWidth();
		ProductEntity productEntity = mDelegate.queryData().getData().getProduct();
		timeTextView.setText( mDelegate.queryData().getData().getMovement().getRushTime());
		// The root's height is overridden with the delegate's content height, so the layout's own
		// height is replaced.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = imageHeight;
		view.setLayoutParams(params);
		// The requested size is appended as query parameters. With a 1080 px screen and a 600 px
		// height it becomes ...?imageView2/1/w/1080/h/600/interlace/1.
		String productImageUrl = productEntity.getProductImage()+"?imageView2/1/w/"+imageWidth+"/h/"+imageHeight+"/interlace/1";
		PicassoUtil.loadUrl(getActivity(), thumbImageView, productImageUrl,
				R.drawable.logo);
		nameTextView.setText(productEntity.getProductShotName());
		String textColor=mDelegate.queryData().getData().getProduct().getProductShotNameColor();
		// Colors come as "#RRGGBB"; malformed values keep the default colors
		try{
			// Pairs of hex digits after the leading character become red, green and blue.
			// "#ff8000" gives rgb(255, 128, 0). If the name colour fails, the time colour is never
			// parsed, so both keep the layout colours.
			int color=Color.rgb(Integer.valueOf(textColor.substring(1,3), 16), Integer.valueOf(textColor.substring(3,5), 16),
					Integer.valueOf(textColor.substring(5,7), 16));
			nameTextView.setTextColor(color);
			String timeColorString =mDelegate.queryData().getData().getProduct().getProductTimeColor();
			int timecolor=Color.rgb(Integer.valueOf(timeColorString.substring(1,3), 16), Integer.valueOf(timeColorString.substring(3,5), 16),
					Integer.valueOf(timeColorString.substring(5,7), 16));
			timeTextView.setTextColor(timecolor);
		}catch (StringIndexOutOfBoundsException | NumberFormatException e){

		}
		// Type codes 1, 3 and 2 each select a drawable. Any other value leaves the arrow image
		// from the layout.
		if(productEntity.getProductArrowColorType() == 1){
			gifMovieView.setImageResource(R.drawable.downicon);
		}else if( productEntity.getProductArrowColorType() == 3 ){
			gifMovieView.setImageResource(R.drawable.downicon_meihong);
		}else if( productEntity.getProductArrowColorType() == 2 ) {
            gifMovieView.setImageResource(R.drawable.downicon_white);
        }
	}
}
