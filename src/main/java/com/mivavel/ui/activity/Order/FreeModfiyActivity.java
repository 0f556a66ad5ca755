/*
 * Lets the user change the size, colour and delivery address of one cart item and resubmit it.
 * inItData reads the cart id, the free-rush id and item_num from the launching intent and requests
 * the item's details. setData fills the product fields and the address, then builds one tappable
 * TextView for each size and each colour found in the product's stock maps. Click keeps the two
 * option lists consistent: it disables options the stock maps do not pair with the current choice
 * and writes the choice into preOrderInfo. The address row opens a picker whose result replaces
 * tAddrInfo, and the submit button posts everything through saveData.
 */
package com.mivavel.ui.activity.Order;

import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.FreeDataEntity;
import com.mivavel.wrapperObj.FreeOrderEntity;
import com.mivavel.wrapperObj.ProductStockEntity;
import com.mivavel.wrapperObj.ShopCartDetailsEntity;
import com.mivavel.wrapperObj.TAddrInfo;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeModfiyActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.free_modfiy;
	}

	private TextView tv_goods_name,tv_goods_size,tv_goods_count,tv_goods_color;
	private TextView tv_goods_price,tv_old_price,tv_order_time;
	private TextView tv_free_btn;
	private ImageView iv_goods_img;
	private LinearLayout vSize,vSize2;
	private LinearLayout vColor,vColor2;
	private RelativeLayout rl_order_address;
	private TextView address_name, address_delivery, address_phone;// 收货地址的数据显示
	private TCartGoodsInfo preOrderInfo;// 购物车商品
	private TAddrInfo tAddrInfo;
	/**
	 * Holds two maps, one from each size to its stocked colours and one from each colour to its
	 * stocked sizes. Their key sets create the option views, and their values decide which options
	 * stay enabled.
	 */
	private ProductStockEntity productStock;// 商品所有库存的颜色尺码的对应关系

	/**
	 * The current size and colour choice. Each stays empty until setData finds a stock key equal
	 * to the cart item's own value, and each tap replaces it.
	 */
	private String pro_size = "";
	private String pro_color = "";
	
	/**
	 * Every generated option view is kept here. This lets a tap reset the selection state of the
	 * whole list, and lets Click tell a size view from a colour view.
	 */
	private ArrayList<TextView> sizeTextViews = new ArrayList<TextView>();
	private ArrayList<TextView> colorTextViews = new ArrayList<TextView>();
	/**
	 * Not used for anything on this screen; it is handed back unchanged in the result of a
	 * successful save.
	 */
	private int item_num;
	@Override
	public void inItView() {
		mTitleBar.setTitle("编辑详情");
		address_name = (TextView) findViewById(R.id.name);
		address_delivery = (TextView) findViewById(R.id.delivery);
		address_phone = (TextView) findViewById(R.id.phone);
		
		tv_goods_name=(TextView)findViewById(R.id.tv_goods_name);
		tv_goods_price=(TextView)findViewById(R.id.tv_goods_price);
		tv_old_price=(TextView)findViewById(R.id.tv_old_price);
		tv_order_time=(TextView)findViewById(R.id.tv_order_time);
		tv_free_btn=(TextView)findViewById(R.id.tv_free_btn);
		
		iv_goods_img=(ImageView)findViewById(R.id.iv_goods_img);
		
		vSize=(LinearLayout)findViewById(R.id.ll_free_size);
		vSize2=(LinearLayout)findViewById(R.id.ll_free_size2);
		vColor=(LinearLayout)findViewById(R.id.ll_free_color);
		vColor2=(LinearLayout)findViewById(R.id.ll_free_color2);
		rl_order_address = (RelativeLayout) findViewById(R.id.rl_order_address);
		// Opens the address list with the IsFromdstin flag set; the chosen address comes back
		// through onActivityResult.
		rl_order_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FreeModfiyActivity.this,AddresssActivity.class);
				intent.putExtra("IsFromdstin", true);
				startActivityForResult(intent, ResultCode.IsFromdstin);
			}
		});
		
		
		tv_free_btn.setOnClickListener(this);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the address picker's result code is handled. A null address extra keeps the
		// previous tAddrInfo, but the address fields are redrawn from it either way.
		if (resultCode == ResultCode.destinaddress) {
			TAddrInfo addressEntity = (TAddrInfo) data.getSerializableExtra("address");
			if (addressEntity != null) {
				tAddrInfo = addressEntity;
			}
			setAddress();
		}
	}
	
	@Override
	public void inItData() {
		// cartId defaults to 0 when the extra is absent. freeRushId arrives as a string and is
		// parsed to an int here.
		int cartId = getIntent().getIntExtra("cartId", 0);
		String freeRush = getIntent().getStringExtra("freeRushId");
		int freeRushId = Integer.valueOf(freeRush);
		item_num=getIntent().getIntExtra("item_num", 0);
		getTimeData(cartId,freeRushId);
	}
	/**
	 * Sends the cart id and free-rush id as a JSON parameter to the cart-detail endpoint. Failure,
	 * cached data and success all switch to the content view. Only a fresh success with code 0
	 * fills the screen; any other code shows the server's message as a toast.
	 */
	private void getTimeData(int cartId,int freeRushId) {
		KHttp khttp = new KHttp();
		KParams kparams = new KParams();
		JSONObject json = new JSONObject();
		try {
			json.put("cartId", cartId);
			json.put("freeRushId", freeRushId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kparams.put("json", json);
		khttp.urlGet(UrlKey.ShopCartDetail, kparams,
				 ShopCartDetailsEntity.class, new KCallBack<ShopCartDetailsEntity>() {
					@Override
					public void onFailure(String strMsg) {
						ShowContentView();
					}

					@Override
					public void onkCache( ShopCartDetailsEntity object) {
						ShowContentView();
					}

					@Override
					public void onkSuccess(ShopCartDetailsEntity object) {
						ShowContentView();
						if (object.getCode() == 0) {
							setData(object);
						} else {
							Use.showToastShort(object.getMsg());
						}
					}
				});
	}
	 private void setData( ShopCartDetailsEntity object) {
		preOrderInfo = object.getData().gettPreOrderInfo();
		productStock = object.getData().getProductstock();
		tAddrInfo = object.getData().gettAddrInfo();
		if (tAddrInfo != null) {
			setAddress();
		}
		tv_goods_name.setText(preOrderInfo.getName());
		tv_goods_price.setText(preOrderInfo.getCurPrice());
		tv_old_price.setText(preOrderInfo.getPrice());
		// Strikes through the original price so it reads as the old price next to the current one.
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		tv_order_time.setText(preOrderInfo.getCreateTime());
		// An empty logo URL skips the image load.
		if (!preOrderInfo.getLogo().equals("")){
			imageLoader.displayImage(preOrderInfo.getLogo(), iv_goods_img);
		}
		Set<String> sizekeySet =  productStock.getSizeColorMap().keySet();//取出来所有的尺寸       
		Set<String> colorkeySet =  productStock.getColorSizeMap().keySet();//取出来所有的颜色		

        // Option cells scale with the screen width. At 1080 px each cell is 1080/6 = 180 px wide
        // and 180/2 = 90 px high, with 1080/20 = 54 px side margins and 16 sp text. Widths above
        // 480 up to 720 get 15 sp; 480 and below get 13 sp.
        int _width = LviewUtil.getwidth();
        int _w=6;
        int _h=2;
        int text_size=13;
		if (_width > 720) {
			text_size = 16;
		} else if (_width > 480) {
			text_size = 15;
		} else {
			text_size = 13;
		}
		 int sizeIndex=0;
		for (Object keyName : sizekeySet) {
			TextView textView = new TextView(FreeModfiyActivity.this);
			 textView.setText(keyName+"");
			 textView.setGravity(Gravity.CENTER);//居中
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);	
			 textView.setBackgroundResource(R.drawable.pink_grey_btn_selector);
			 // The cart item's own size starts out selected and white, and it sets pro_size. If no
			 // key matches, no size is selected and pro_size stays empty.
			 if(keyName.toString().equals(preOrderInfo.getSize())){
				 textView.setSelected(true);
				 pro_size=textView.getText().toString();
				 textView.setTextColor(getResources().getColor(R.color.white));
			 }else{
				 textView.setTextColor(getResources().getColor(R.color.selectedcolor));
			 }
			 textView.setPadding(20, 10, 20, 10);	 
			 LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(_width/_w, _width/_w/_h);
			 ll_lp.setMargins(_width/20, 0, _width/20, 0);
			 textView.setLayoutParams(ll_lp);
			 // The first three sizes go in the first row. The fourth and later go in the second
			 // row, which is made visible only then, so five sizes give rows of three and two.
			 if(++sizeIndex<=3){
				 vSize.addView(textView);
			 }else{
				 vSize2.addView(textView); 
				 vSize2.setVisibility(View.VISIBLE);
			 }
			 sizeTextViews.add(textView);
			 textView.setOnClickListener(this);
		}
		int colorIndex=0;
		for (Object keyName : colorkeySet) {
			TextView textView = new TextView(FreeModfiyActivity.this);
			 textView.setText(keyName+"");
			 textView.setGravity(Gravity.CENTER);//居中
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);	
			 textView.setBackgroundResource(R.drawable.pink_grey_btn_selector);
			 // Colours follow the same rule: the cart item's colour is preselected and stored in
			 // pro_color.
			 if(keyName.toString().equals(preOrderInfo.getColor())){
				 textView.setSelected(true);
				 pro_color=textView.getText().toString();
				 textView.setTextColor(getResources().getColor(R.color.white));
			 }else{
				 textView.setTextColor(getResources().getColor(R.color.selectedcolor));
			 }
			 textView.setPadding(20, 10, 20, 10);	 
			 LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(_width/_w, _width/_w/_h);
			 ll_lp.setMargins(_width/20, 0, _width/20, 0);
			 textView.setLayoutParams(ll_lp);
			 // Colours use the same three-per-row split, revealing vColor2 only for a fourth
			 // colour.
			 if(++colorIndex<=3){
				 vColor.addView(textView);
			 }else{
				 vColor2.addView(textView); 
				 vColor2.setVisibility(View.VISIBLE);
			 }
			 colorTextViews.add(textView);
			 textView.setOnClickListener(this);
		}
		
	}

	/**
	 * Reads tAddrInfo directly. Mobile and receiver are concatenated with "" so non-string values
	 * still display. The delivery line is the region followed by the street address, with no
	 * separator.
	 */
	private void setAddress() {
		address_phone.setText(tAddrInfo.getMobile() + "");
		address_name.setText(tAddrInfo.getReceiver() + "");
		String text = tAddrInfo.getRegion() + tAddrInfo.getAddress();
		
		address_delivery.setText(text);
	}

	@Override
	public void Click(View v) {
		// The submit button saves. Every other click that reaches here comes from a generated size
		// or colour view.
		if (v.getId()==R.id.tv_free_btn) {
			saveData();
		}else{
			// A size was tapped: store it in pro_size and preOrderInfo, then look up the colours
			// stocked in that size.
			if(sizeTextViews.contains(v)){
				pro_size=((TextView)v).getText().toString();
				//根据选择的尺寸更新TCartGoodsInfo
				preOrderInfo.setSize(pro_size);
				ArrayList<String> colors=productStock.getSizeColorMap().get(pro_size);
				// Clears the selection mark on every size. Enabled sizes get the normal colour;
				// disabled ones keep the greyed order_btn_bg colour.
				for (TextView textView : sizeTextViews) {
					textView.setSelected(false);
					if (textView.isEnabled()) {
						textView.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
					}else{
						textView.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
					}
				}
				// Colours in the stocked list are enabled, and the current pro_color is re-marked
				// as selected. All others are disabled and greyed. Example: if size M maps to red
				// and blue and pro_color is blue, then red is enabled and unselected, blue stays
				// selected, and every other colour is disabled.
				for (TextView textView : colorTextViews) {
					if (colors.contains(textView.getText().toString())) {
						textView.setEnabled(true);
						if(textView.getText().toString().equals(pro_color)){
							textView.setSelected(true);
							textView.setTextColor(getResources().getColor(R.color.white));
						}else{
							textView.setSelected(false);
							textView.setTextColor(getResources().getColor(R.color.selectedcolor));
						}
					}else{
						textView.setEnabled(false);
						textView.setTextColor(getResources().getColor(R.color.order_btn_bg));
					}
				}
			}else{
				// Any click that is not a size is treated as a colour. This mirrors the size case,
				// filtering the sizes through colorSizeMap instead.
				pro_color=((TextView)v).getText().toString();
				//根据选择的颜色更新TCartGoodsInfo
				preOrderInfo.setColor(pro_color);
				ArrayList<String> sizes=productStock.getColorSizeMap().get(pro_color);
				for (TextView textView : colorTextViews) {
					textView.setSelected(false);
					if (textView.isEnabled()) {
						textView.setTextColor(mactivity.getResources().getColor(R.color.selectedcolor));
					}else{
						textView.setTextColor(mactivity.getResources().getColor(R.color.order_btn_bg));
					}
				}
				for (TextView textView : sizeTextViews) {
					if (sizes.contains(textView.getText().toString())) {
						textView.setEnabled(true);
						if(textView.getText().toString().equals(pro_size)){
							textView.setSelected(true);
							textView.setTextColor(getResources().getColor(R.color.white));
						}else{
							textView.setSelected(false);
							textView.setTextColor(getResources().getColor(R.color.selectedcolor));
						}
						
					}else{
						textView.setEnabled(false);
						textView.setTextColor(getResources().getColor(R.color.order_btn_bg));
					}
				}
			}
			// Runs after the loops, which cleared every view in the tapped list, so the tapped
			// view ends up as the only selected, white option in its list.
			v.setSelected(true);//记录上次选择
			((TextView)v).setTextColor(getResources().getColor(R.color.white));
		}
	}
	/**
	 * Sends preOrderInfo, which Click has already updated with the chosen size and colour, together with the
	 * address. Only code 0 returns the item and the unchanged item_num with result code 1 and
	 * closes the screen. Failure leaves it open.
	 */
	private void saveData() {
		// Wraps the edited item and the current address in one FreeDataEntity, which is posted as
		// the JSON body.
		KHttp khttp = new KHttp();
		FreeDataEntity freeData=new FreeDataEntity();
		freeData.settPreOrderInfo(preOrderInfo);
		freeData.settAddrInfo(tAddrInfo);
		khttp.urlPostJSON(UrlKey.FreePreOrder, freeData,FreeOrderEntity.class, new KCallBack<FreeOrderEntity>() {

			@Override
			public void onFailure(String strMsg) {

			}

			@Override
			public void onkCache(FreeOrderEntity object) {
			}

			@Override
			public void onkSuccess(FreeOrderEntity object) {
				// A non-zero code is dropped without any message, unlike the load request, which
				// shows the server's message.
				if (object.getCode() == 0) {
					Intent intent = new Intent();
					intent.putExtra("freedata", preOrderInfo);// 给购物车里面的签单添加数据
					intent.putExtra("item_num", item_num);// 给购物车里面的签单添加数据
					setResult(1, intent);// 返回数据
					finish();
				}
			}
		});

	}
	
}
