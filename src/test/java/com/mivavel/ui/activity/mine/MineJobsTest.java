/*
 * Robolectric tests that drive the personal-centre screens through the App helper. Each test
 * starts from a MainActivity launched with a saved login, opens screens from the drawer or the
 * settings, acts on views and dialogs, then checks both what the screens show and what reached the
 * account record. setUp builds a fresh App, login and main activity before every test, and
 * tearDown stops it, so no state carries from one test to the next. Most checks poll with
 * app.await, because screens update only after the app's requests return. app.next and app.result
 * pass started activities and their results from screen to screen in order.
 */
package com.mivavel.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.view.citypicker.ScrollerNumberPicker;
import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.account.AboutUsActivity;
import com.mivavel.account.FocusOnActivity;
import com.mivavel.account.PrivacyActivity;
import com.mivavel.ui.activity.MyCoupons.MyCouponsActivity;
import com.mivavel.ui.activity.News.NewNewsActivity;
import com.mivavel.ui.activity.News.NewsActivity;
import com.mivavel.ui.activity.News.SystemActivity;
import com.mivavel.ui.activity.Order.OrderDetailsActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.TCouponInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import backend.Store;

/**
 * Every test runs under Robolectric with a 400 dp wide, 2000 dp tall screen qualifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MineJobsTest {
	/**
	 * All three are rebuilt in setUp; account is the saved login's record, so assertions read the
	 * values the app sent for that user.
	 */
	private App app;
	private Store.Account account;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = new App();
		account = app.savedLogin();
		main = app.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Opens MineActivity from the drawer header and returns only once the points label reads
	 * 积分:120, so callers act on a loaded profile rather than on empty fields.
	 */
	private MineActivity mine() throws Exception {
		app.drawer(main, R.id.head_view);
		MineActivity mine = app.next(main, MineActivity.class);
		app.await(() -> "积分:120".equals(app.text(mine, R.id.tv_integral)));
		return mine;
	}

	/** Types a nickname and presses the keyboard's Done, as MineActivity's name field expects. */
	private void rename(MineActivity mine, String name) {
		EditText field = (EditText) mine.findViewById(R.id.nikename);
		field.setText(name);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Gives the looper time to send the save request that Done starts before the caller checks
		// anything.
		app.idle(100);
	}

	@Test
	public void editTheProfile() throws Exception {
		// Waits for the drawer to show the seeded nickname, so the later check after the rename is
		// compared against a loaded value.
		app.await(() -> "小红".equals(app.text(main, R.id.tv_nickname)));
		MineActivity mine = mine();
		app.click(mine, R.id.sexly);
		// The wheel turned to 女, then 确定.
		((ScrollerNumberPicker) app.dialogView(R.id.datapicker)).setDefault(1);
		app.click(app.dialogView(R.id.btnsure));
		// The sex is stored as a code: wheel index 1 (女) must be saved as "F".
		app.await(() -> "F".equals(account.profile.get("sex")));
		// The waist row's wheel runs over waist sizes from 50 cm; 62 cm is kept.
		app.click(mine, R.id.waistlinely);
		((ScrollerNumberPicker) app.dialogView(R.id.datapicker)).setDefault(12);
		app.click(app.dialogView(R.id.btnsure));
		// Index 12 on a wheel that starts at 50 gives 50 + 12 = 62; the profile keeps it as an
		// Integer, while the label adds the unit.
		app.await(() -> Integer.valueOf(62).equals(account.profile.get("waistline")));
		assertEquals("62 cm", app.text(mine, R.id.waistline));
		rename(mine, "红红");
		// The rename ends with result code 13 on MineActivity; waiting for it proves the save
		// finished before the profile is read.
		app.await(() -> shadowOf(mine).getResultCode() == 13);
		assertEquals("红红", account.profile.get("nickName"));
		mine.finish();
		// Handing MineActivity's result back to main is what makes the drawer show the new
		// nickname.
		app.result(main, mine);
		assertEquals("红红", app.text(main, R.id.tv_nickname));
		MineActivity again = mine();
		// On reopening, the saved name appears as the field's hint, not its text, and the sex
		// label is rebuilt from the stored "F".
		assertEquals("红红", ((EditText) again.findViewById(R.id.nikename)).getHint().toString());
		assertEquals("女", app.text(again, R.id.sex));
	}

	@Test
	public void takenNicknameIsRefused() throws Exception {
		// Another user with the nickname 阿紫 is registered first, so the rename collides: a toast
		// appears and the account keeps 小红.
		app.backend.store.register("13900000009", "x", "阿紫");
		MineActivity mine = mine();
		rename(mine, "阿紫");
		app.awaitToast("昵称已被使用");
		assertEquals("小红", account.profile.get("nickName"));
	}

	@Test
	public void changeTheAvatar() throws Exception {
		MineActivity mine = mine();
		app.click(mine, R.id.relativeLayout1);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// The avatar dialog's second item (index 1) starts an album pick, confirmed by the
		// ACTION_PICK check.
		shadowOf(choose).clickOnItem(1);
		Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The album answers with a picture the test makes; the crop screen writes its square.
		File picture = new File(mine.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// Seven bytes are written; the values at index 1 and 6 are checked again after the upload.
		out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		out.close();
		shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// After the album answers, the app starts a crop with an EXTRA_OUTPUT uri; the test plays
		// the crop screen by copying the picture to that path before answering RESULT_OK.
		Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		java.nio.file.Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, new Intent());
		app.awaitToast("图片上传成功");
		String url = (String) account.profile.get("headimgurl");
		// The headimgurl saved in the profile is fetched, and the bytes it serves at index 1 and 6
		// must equal those written, so the same file reached the server.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		byte[] served = conn.getInputStream().readAllBytes();
		assertEquals(0xD9, served[6] & 0xFF);
		assertEquals(0xD8, served[1] & 0xFF);
	}

	@Test
	public void addAndEditAddresses() throws Exception {
		MineActivity mine = mine();
		app.click(mine, R.id.addressly);
		AddresssActivity addresses = app.next(mine, AddresssActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.listview);
		// app.rows reads 1 for the one seeded address; after the add it reads 2, and the new row
		// sits at adapter position 2.
		app.await(() -> app.rows(list) == 1);
		app.click(addresses, R.id.addaddress);
		ModifyAddressActivity add = app.next(addresses, ModifyAddressActivity.class);
		// An empty receiver name is refused with a toast and the screen stays open; the second
		// fill with 老王 saves it and finishes the screen.
		app.fillAddress(add, "");
		app.awaitToast("请填写收货人");
		app.fillAddress(add, "老王");
		app.await(add::isFinishing);
		// The list reloads only after app.result hands it the finished screen's result.
		app.result(addresses, add);
		assertEquals(2, account.addresses.size());
		app.await(() -> app.rows(list) == 2);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("老王", ((TextView) row.findViewById(R.id.address_receiver)).getText().toString());
		app.click(row.findViewById(R.id.address_edit));
		ModifyAddressActivity edit = app.next(addresses, ModifyAddressActivity.class);
		app.type(edit, R.id.add_name, "老李");
		app.click(edit, R.id.tv_address_btn);
		app.await(edit::isFinishing);
		app.result(addresses, edit);
		// The edit changes the second stored address (index 1), the one just added, and the same
		// row at position 2 shows the new receiver.
		assertEquals("老李", account.addresses.get(1).get("receiver"));
		View edited = list.getAdapter().getView(2, null, list);
		assertEquals("老李", ((TextView) edited.findViewById(R.id.address_receiver)).getText().toString());
	}

	@Test
	public void pushSettingsAreSaved() throws Exception {
		SettingActivity settings = app.settings(main);
		app.click(settings, R.id.remind);
		// A single tap saves pushOfDay as false; a second settings screen shows remind unchecked,
		// while timecheck stays checked.
		app.await(() -> Boolean.FALSE.equals(account.settings.get("pushOfDay")));
		SettingActivity again = app.settings(main);
		assertEquals(false, ((android.widget.CheckBox) again.findViewById(R.id.remind)).isChecked());
		assertEquals(true, ((android.widget.CheckBox) again.findViewById(R.id.timecheck)).isChecked());
	}

	@Test
	public void privacyAboutAndFollow() throws Exception {
		SettingActivity settings = app.settings(main);
		app.click(settings, R.id.zcly);
		PrivacyActivity privacy = app.next(settings, PrivacyActivity.class);
		// The privacy screen's WebView loads UrlKey.PrivacyUrl, and app.page requests the same URL
		// to show that it is served.
		assertEquals(UrlKey.PrivacyUrl, shadowOf((WebView) privacy.findViewById(R.id.shake_WebView)).getLastLoadedUrl());
		app.page(UrlKey.PrivacyUrl);
		app.click(settings, R.id.aboutus);
		AboutUsActivity about = app.next(settings, AboutUsActivity.class);
		// Inside About, the sharely row opens FocusOnActivity.
		app.click(about, R.id.sharely);
		app.next(about, FocusOnActivity.class);
	}

	@Test
	public void sendFeedback() throws Exception {
		SettingActivity settings = app.settings(main);
		app.click(settings, R.id.feedbackly);
		FeedBackActivity feedback = app.next(settings, FeedBackActivity.class);
		// Sending with an empty box is refused with a toast; after typing, the stored feedback
		// holds the text and the account's userId.
		app.click(feedback, R.id.feedback_send);
		app.awaitToast("请输入反馈内容");
		app.type(feedback, R.id.feedback_content, "发货能再快点吗");
		app.click(feedback, R.id.feedback_send);
		app.awaitToast("感谢您的反馈");
		assertEquals("发货能再快点吗", app.backend.store.feedback.get(0).get("content"));
		assertEquals(account.userId, app.backend.store.feedback.get(0).get("userId"));
	}

	@Test
	public void pointsPageShowsTheUsersPoints() throws Exception {
		MineActivity mine = mine();
		app.click(mine, R.id.ll_integral_Lv);
		IntegralWebViewActivity points = app.next(mine, IntegralWebViewActivity.class);
		String url = shadowOf((WebView) points.findViewById(R.id.wv_itegral)).getLastLoadedUrl();
		// The points page URL begins with IntegralUrl plus parameters, and the page fetched at
		// that full URL reports 120, the same figure mine() waits for.
		assertTrue(url, url.startsWith(UrlKey.IntegralUrl));
		assertEquals(120, app.page(url).getInt("integral"));
	}

	@Test
	public void walletScreensOpen() throws Exception {
		app.drawer(main, R.id.mywalletly);
		MyWalletActivity wallet = app.next(main, MyWalletActivity.class);
		// Withdraw and the title bar's right button both start from the same wallet screen.
		app.click(wallet, R.id.Withdraw);
		app.next(wallet, WithDrawActivity.class);
		app.click(wallet, R.id.titlebar_right);
		app.next(wallet, WithDrawDetailActivity.class);
	}

	/** The badge shows a positive count and hides a zero one. */
	private boolean badge(Activity screen, int id, int count) {
		View view = screen.findViewById(id);
		// For a count of 3 the view must be visible with the text "3"; for 0 only GONE passes, so
		// an INVISIBLE badge fails.
		return count == 0 ? view.getVisibility() == View.GONE
				: view.getVisibility() == View.VISIBLE && app.text(screen, id).equals(String.valueOf(count));
	}

	/**
	 * Opens the news screen from the drawer and waits until its social and system badges match,
	 * e.g. news(2, 1) for two social and one system message unread.
	 */
	private NewsActivity news(int social, int system) throws Exception {
		app.drawer(main, R.id.rl_news);
		NewsActivity news = app.next(main, NewsActivity.class);
		app.await(() -> badge(news, R.id.tv_new_news_num, social) && badge(news, R.id.tv_system_news_num, system));
		return news;
	}

	@Test
	public void readMessages() throws Exception {
		// The drawer badge shows the total, 2 social + 1 system = 3.
		app.await(() -> badge(main, R.id.tv_news_num, 3));
		NewsActivity news = news(2, 1);
		app.click(news, R.id.rl_new_news);
		NewNewsActivity social = app.next(news, NewNewsActivity.class);
		ListView socialList = (ListView) social.findViewById(R.id.el_new_news_list);
		// Opening the social list marks its messages read; message index 0 is checked in the
		// account.
		app.await(() -> socialList.getAdapter() != null && socialList.getAdapter().getCount() == 2);
		app.await(() -> Boolean.TRUE.equals(account.messages.get(0).get("read")));
		// Reopened from the drawer, the social badge is hidden (0) while the system badge still
		// shows 1.
		NewsActivity back = news(0, 1);
		app.click(back, R.id.rl_system_news);
		SystemActivity system = app.next(back, SystemActivity.class);
		ListView systemList = (ListView) system.findViewById(R.id.ll_systemNews_list);
		app.await(() -> systemList.getAdapter() != null && systemList.getAdapter().getCount() == 1);
		// Tapping the single system message opens its order D62 and marks message index 2 read.
		app.click(systemList.getAdapter().getView(0, null, systemList));
		OrderDetailsActivity order = app.next(system, OrderDetailsActivity.class);
		assertEquals("D62", order.getIntent().getStringExtra("orderNo"));
		app.await(() -> Boolean.TRUE.equals(account.messages.get(2).get("read")));
		// With everything read, both news badges and the drawer badge must be hidden.
		news(0, 0);
		app.await(() -> badge(main, R.id.tv_news_num, 0));
	}

	@Test
	public void myCoupons() throws Exception {
		app.drawer(main, R.id.tv_mycoupons);
		MyCouponsActivity coupons = app.next(main, MyCouponsActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.coupons_listView);
		app.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Three coupons are listed: the third row's deadline carries the 已过期 suffix, and adapter
		// items are TCouponInfo objects.
		View expired = list.getAdapter().getView(2, null, list);
		assertEquals("2026-11-30 已过期", ((TextView) expired.findViewById(R.id.tv_coupons_deadline)).getText().toString());
		assertEquals("小白鞋专用", ((TCouponInfo) list.getAdapter().getItem(1)).getName());
	}
}
