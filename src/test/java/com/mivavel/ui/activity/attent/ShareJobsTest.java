/*
 * Tests the share feed: browsing shares, liking shares and comments, commenting and replying, and
 * posting a photo share from a received order. Each test runs through the real feed, profile,
 * comment, camera, filter and send screens. `setUp` registers a second user as author of the
 * seeded share, so likes and comments produce messages in that account, then starts `MainActivity`
 * once for all steps. A small media provider and a reported OpenGL ES 2.0 device let the album
 * pick and filter screen run under Robolectric. Because the GL renderer cannot draw here, the test
 * calls the picture-saved callback itself. Assertions read the backend store's shares, comments,
 * messages and orders.
 */
package com.mivavel.ui.activity.attent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.MyOrderActivity;
import com.mivavel.ui.activity.mine.MineActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.wrapperObj.ShareProList;
import com.mivavel.wrapperObj.TCommentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * Tall enough that feed and comment rows are laid out as children, which the row helpers search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShareJobsTest {
	private App app;
	private Store.Account account;
	/**
	 * The account that owns the seeded share; its messages receive like and comment notices.
	 */
	private Store.Account azi;
	/**
	 * Started once in `setUp`; every test opens screens from its drawer.
	 */
	private MainActivity main;

	/** The device's media store, as far as the share screens use it: saved pictures and their files. */
	public static class MediaStoreOfTheDevice extends ContentProvider {
		/**
		 * A file's id in the returned URIs is its index here plus one.
		 */
		private final List<String> files = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			files.add(values.getAsString(MediaStore.Images.Media.DATA));
			// The first insert returns `<uri>/1`, the second `<uri>/2`.
			return Uri.withAppendedPath(uri, String.valueOf(files.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Resolves the id back: `.../1` yields `files.get(0)`. Projection and selection are
			// ignored, and a non-numeric last segment throws.
			cursor.addRow(new Object[] { files.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = new App();
		account = app.savedLogin();
		// The seeded share's author is a user too, so that likes and comments reach her.
		azi = app.backend.store.register("13900000010", "x", "阿紫");
		// Moves the seeded share to the new user, so that share's likes and comments notify that
		// account.
		app.backend.store.shares.get(0).put("ownerId", azi.userId);
		main = app.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private AttentActivity feed() throws Exception {
		app.drawer(main, R.id.attent_rl);
		AttentActivity feed = app.next(main, AttentActivity.class);
		ListView list = (ListView) feed.findViewById(R.id.xlist);
		// Waits for feed data and more than one laid-out child, so share rows exist beyond any
		// first child.
		app.await(() -> app.rows(list) > 0 && list.getChildCount() > 1);
		return feed;
	}

	/** The strip of received orders not yet shared. */
	private ViewGroup strip(AttentActivity feed) {
		// The first child of `order_list` holds one item per received order not yet shared.
		return (ViewGroup) ((ViewGroup) feed.findViewById(R.id.order_list)).getChildAt(0);
	}

	private View firstShareRow(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.xlist);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getItemAtPosition(list.getPositionForView(list.getChildAt(i))) instanceof ShareProList) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no share shown");
	}

	@Test
	public void browseTheFeedAndMyShares() throws Exception {
		AttentActivity feed = feed();
		View row = firstShareRow(feed);
		assertEquals("围巾很软，颜色正", ((TextView) row.findViewById(R.id.share_content_tv)).getText().toString());
		// The seeded share starts with 2 likes; the like test expects 3 after one tap.
		assertEquals("2", ((TextView) row.findViewById(R.id.praise_tv)).getText().toString());
		assertEquals(1, strip(feed).getChildCount());
		// My shares and my likes from the profile: none yet.
		app.drawer(main, R.id.head_view);
		MineActivity mine = app.next(main, MineActivity.class);
		app.await(() -> "0".equals(app.text(mine, R.id.tv_shareCount)));
		app.click(mine, R.id.ll_shareCount);
		AttentActivity mineShares = app.next(mine, AttentActivity.class);
		// Type 3 is what the profile's share count opens the feed screen with.
		assertEquals(3, mineShares.getIntent().getIntExtra("type", 0));
		ListView list = (ListView) mineShares.findViewById(R.id.xlist);
		// Nothing appears to await when the list stays empty, so the test idles, lets the request
		// run, then idles again before counting.
		app.idle(100);
		Thread.sleep(300);
		app.idle(100);
		assertEquals(0, app.rows(list));
	}

	@Test
	public void likeAShareAndAComment() throws Exception {
		AttentActivity feed = feed();
		app.click(firstShareRow(feed).findViewById(R.id.praise_img));
		app.awaitToast("点赞成功");
		assertEquals("3", ((TextView) firstShareRow(feed).findViewById(R.id.praise_tv)).getText().toString());
		// A like adds a type 11 message for the share's author.
		assertEquals(11, azi.messages.get(0).get("type"));
		// Liked shares on the profile: this one.
		app.drawer(main, R.id.head_view);
		MineActivity mine = app.next(main, MineActivity.class);
		// Waits until the profile has loaded before tapping its liked-shares entry.
		app.await(() -> app.text(mine, R.id.tv_integral).length() > 0 && mine.findViewById(R.id.ll_clickGreatCount) != null);
		app.click(mine, R.id.ll_clickGreatCount);
		AttentActivity liked = app.next(mine, AttentActivity.class);
		ListView likedList = (ListView) liked.findViewById(R.id.xlist);
		app.await(() -> app.rows(likedList) == 1);
		// A comment's like.
		app.click(firstShareRow(feed).findViewById(R.id.comment_tv));
		AttentCommentActivity comments = app.next(feed, AttentCommentActivity.class);
		ListView commentList = (ListView) comments.findViewById(R.id.xlist);
		app.await(() -> commentList.getChildCount() > 2);
		View commentRow = commentRow(commentList, 0);
		app.click(commentRow.findViewById(R.id.praise_img));
		app.await(() -> "1".equals(((TextView) commentRow(commentList, 0).findViewById(R.id.praise_tv)).getText().toString()));
		// The first comment stored under key 81 now has one like.
		assertEquals(1, app.backend.store.comments.get(81).get(0).get("clickGreatCount"));
	}

	private View commentRow(ListView list, int index) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
			// The index counts down only on comment rows, so other rows are skipped and index 0 is
			// the first comment shown.
			if (item instanceof TCommentInfo && index-- == 0) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no comment shown");
	}

	@Test
	public void commentAndReply() throws Exception {
		// 小蓝 has answered her own comment already.
		Map<String, Object> blue = new LinkedHashMap<String, Object>();
		blue.put("replyId", 92);
		blue.put("nickName", "小蓝");
		blue.put("atNickName", "");
		blue.put("content", "在这里");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> replies = (List<Map<String, Object>>) app.backend.store.comments.get(81).get(0).get("replyList");
		// Added to the stored data before the screen loads, so the reply arrives with the
		// comments.
		replies.add(blue);
		AttentActivity feed = feed();
		app.click(firstShareRow(feed).findViewById(R.id.comment_tv));
		AttentCommentActivity comments = app.next(feed, AttentCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.xlist);
		app.await(() -> list.getChildCount() > 2);
		app.click(comments, R.id.send_btn);
		// Sending with an empty box shows a dialog instead of posting.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		app.type(comments, R.id.comment_et, "真好看");
		app.click(comments, R.id.send_btn);
		app.awaitToast("评论成功");
		// A new comment is listed first, which pushes the earlier one to index 1.
		app.await(() -> "真好看".equals(((TextView) commentRow(list, 0).findViewById(R.id.comment_content_tv)).getText().toString()));
		assertEquals(2, app.backend.store.shares.get(0).get("commentCount"));
		// A comment adds a type 12 message for the share's author.
		assertEquals(12, azi.messages.get(0).get("type"));
		// Reply to 小蓝's comment.
		app.click(commentRow(list, 1));
		app.type(comments, R.id.comment_et, "我也想要");
		app.click(comments, R.id.send_btn);
		app.await(() -> ((ViewGroup) commentRow(list, 1).findViewById(R.id.reply_ll)).getChildCount() == 2);
		assertEquals("小蓝:在这里", replyLine(list, 0));
		// Replies are shown as "nick:content".
		assertEquals("小红:我也想要", replyLine(list, 1));
		// Then an answer to 小蓝's reply names both.
		app.click(((ViewGroup) commentRow(list, 1).findViewById(R.id.reply_ll)).getChildAt(0));
		// Tapping a reply line makes the next send answer its author, shown in the hint.
		assertEquals("回复小蓝:", ((EditText) comments.findViewById(R.id.comment_et)).getHint().toString());
		app.type(comments, R.id.comment_et, "谢谢");
		app.click(comments, R.id.send_btn);
		app.await(() -> ((ViewGroup) commentRow(list, 1).findViewById(R.id.reply_ll)).getChildCount() == 3);
		// An answer to a reply is shown as "nick回复atNick:content".
		assertEquals("小红回复小蓝:谢谢", replyLine(list, 2));
	}

	/** The text of a reply line under 小蓝's comment. */
	private String replyLine(ListView list, int index) throws Exception {
		// Always reads under the comment at index 1, the earlier comment once the new one is
		// first.
		return ((TextView) ((ViewGroup) commentRow(list, 1).findViewById(R.id.reply_ll)).getChildAt(index)
				.findViewById(R.id.mark_tv)).getText().toString();
	}

	/** 待晒单 → 我要晒单 → the album's picture → FilterActivity, on a device with OpenGL ES 2.0. */
	private FilterActivity photoOfTheOrderToShare(File picture) throws Exception {
		// Must run before the album pick, so the media inserts and queries find this provider.
		Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, "media");
		ConfigurationInfo gl = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports OpenGL
		// ES 2.0.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gl);
		app.drawer(main, R.id.myorderly);
		MyOrderActivity orders = app.next(main, MyOrderActivity.class);
		app.click(orders, R.id.ll_order_title04);
		android.support.v4.app.Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":3");
		ListView list = (ListView) page.getView().findViewById(R.id.elv_list);
		// Tab 3 holds one received order, drawn as 2 children.
		app.await(() -> list.getChildCount() == 2);
		// The second child is the order's row; its first button is 我要晒单.
		app.click(list.getChildAt(1).findViewById(R.id.tv_order_btn1));
		CameraShareActivity camera = app.next(orders, CameraShareActivity.class);
		app.click(camera, R.id.camera_album);
		// The album pick is captured so the test can answer it as the gallery would.
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		FileOutputStream out = new FileOutputStream(picture);
		// A real 40×40 JPEG is written, so the screens that decode the picked file get a readable
		// image.
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		FilterActivity filter = app.next(camera, FilterActivity.class);
		ViewGroup tags = (ViewGroup) filter.findViewById(R.id.biao_root);
		// The product's default tag.
		app.await(() -> tags.getChildCount() == 1);
		return filter;
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event times are the same `now`, with meta state 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void photoShareWithATypedTag() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FilterActivity filter = photoOfTheOrderToShare(picture);
		ViewGroup tags = (ViewGroup) filter.findViewById(R.id.biao_root);
		// 标签 mode; each tap on the picture adds a tag: a stray one left empty, then one whose
		// text is typed and which is dragged.
		app.click(filter, R.id.sign_btn);
		filter.findViewById(R.id.to_share).requestFocus();
		touch(tags, MotionEvent.ACTION_UP, 100, 300);
		touch(tags, MotionEvent.ACTION_UP, 200, 500);
		// The product's default tag plus the two tap-made tags gives 3.
		assertEquals(3, tags.getChildCount());
		// The last child is the newest tag, the one that gets text and is dragged.
		View tag = tags.getChildAt(2);
		((EditText) tag.findViewById(R.id.biao_et)).setText("显瘦");
		touch(tag, MotionEvent.ACTION_DOWN, 10, 10);
		// The move from (10,10) to (60,40) drags the tag by 50 and 30.
		touch(tag, MotionEvent.ACTION_MOVE, 60, 40);
		touch(tag, MotionEvent.ACTION_UP, 60, 40);
		// The tag's margins after the drag are what the stored mark coordinates must equal.
		RelativeLayout.LayoutParams dragged = (RelativeLayout.LayoutParams) tag.getLayoutParams();
		// What the album and crop screens were asked for is done with.
		while (shadowOf(filter).getNextStartedActivity() != null) {
		}
		// 分享 has GPUImage's GL renderer draw the filtered picture, which cannot run here: the test
		// hands on its file as the renderer does once it has drawn.
		filter.onPictureSaved(Uri.fromFile(picture));
		SendShraeActivity send = app.awaitNext(filter, SendShraeActivity.class);
		app.click(send, R.id.send);
		// Sending without text is refused with a prompt.
		app.awaitToast("请输试穿心得");
		app.type(send, R.id.send_input_content, "很合脚");
		app.click(send, R.id.send);
		app.await(send::isFinishing);
		// The new share is first in the store.
		Map<String, Object> share = app.backend.store.shares.get(0);
		assertEquals("很合脚", share.get("shareContent"));
		assertEquals("D67", share.get("orderNo"));
		List<?> marks = (List<?>) share.get("markList");
		// Two marks are stored: the default tag and the typed one. The empty stray tag is not
		// sent.
		assertEquals(2, marks.size());
		assertEquals("显瘦", ((Map<?, ?>) marks.get(1)).get("markName"));
		assertEquals(dragged.leftMargin, ((Number) ((Map<?, ?>) marks.get(1)).get("markX")).intValue());
		assertEquals(dragged.topMargin, ((Number) ((Map<?, ?>) marks.get(1)).get("markY")).intValue());
		String imageUrl = (String) ((Map<?, ?>) ((List<?>) share.get("imageList")).get(0)).get("imageUrl");
		// The stored image URL must serve non-empty bytes, so the picture really was uploaded.
		assertTrue(new java.net.URL(imageUrl).openConnection().getInputStream().readAllBytes().length > 0);
		// Index 7 is D67, which moves to state 33 once shared.
		assertEquals(33, account.orders.get(7).get("state"));
		// It leads the feed.
		AttentActivity feed = feed();
		assertEquals("很合脚", ((TextView) firstShareRow(feed).findViewById(R.id.share_content_tv)).getText().toString());
		// Once D67 is shared, no order remains to share, so the strip is empty.
		assertEquals(0, strip(feed).getChildCount());
	}
}
