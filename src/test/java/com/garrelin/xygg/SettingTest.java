/*
 * Checks the profile settings screen. Each test logs in through Servers.login with the qq button,
 * opens MyActivity, taps its setting button and follows into MySettingActivity. The nickname test
 * types into the popup's edit box, expects a rejection toast for each bad length, then checks the
 * new name on both screens and in the local database after logging in again. The avatar test walks
 * the gallery pick, the crop request and the cropped bitmap's return, then checks both screens and
 * the image the app server serves.
 */
package com.garrelin.xygg;

import static com.garrelin.xygg.Servers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.utils.AppContext;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void aNicknameOfTwoToFifteenCharactersIsSentAndShowsOnMyPage() {
		Servers.login("qq", "renamer");
		// MyActivity is kept as a controller so it can be paused and resumed later, which makes it
		// show the name again.
		ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
		MySettingActivity setting = openSetting(my.get());
		setting.findViewById(R.id.nickname_text).performClick();
		View window = popup();
		EditText edit = window.findViewById(R.id.window_input_edit);
		int toasts = ShadowToast.shownToastCount();
		// " a " is three characters long yet is rejected, so the length is checked after trimming,
		// giving 1; the second string is sixteen characters, one over the limit.
		for (String bad : new String[] { " a ", "一二三四五六七八九十一二三四五六" }) {
			edit.setText(bad);
			window.findViewById(R.id.window_confirm_button).performClick();
			assertEquals("昵称长度为2-15个字", ShadowToast.getTextOfLatestToast());
		}
		// The count rises by exactly two: one toast for each bad name, and no other toast.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		edit.setText("新名字");
		window.findViewById(R.id.window_confirm_button).performClick();
		Servers.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新名字", text(setting, R.id.nickname_text));
		my.pause().resume();
		assertEquals("新名字", text(my.get(), R.id.nickname_text));
		// Logging in again must not overwrite the edited nickname in the local database.
		Servers.login("qq", "renamer");
		assertEquals("新名字", new UserService(setting).findUserById(((AppContext) setting.getApplication()).getUid()).nickname);
	}

	@Test
	public void anAvatarFromThePickerAndCropIsUploadedAndShows() throws Exception {
		Servers.login("qq", "painter");
		ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
		MySettingActivity setting = openSetting(my.get());
		setting.findViewById(R.id.head_layout).performClick();
		popup().findViewById(R.id.window_local_text).performClick();
		IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picker's answer is fed back as a content URI, which the screen must pass on as the
		// data of its crop request.
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		int dialogs = ShadowDialog.getShownDialogs().size();
		// A result for request code 4 holding outputX but no data extra must not show a dialog.
		shadowOf(setting).callOnActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("outputX", 300));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The cropped bitmap comes back in the data extra of the crop request's result.
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Servers.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shows(setting.findViewById(R.id.head_image), cropped));
		my.pause().resume();
		assertTrue(shows(my.get().findViewById(R.id.head_image), cropped));
		String photo = new UserService(setting).findUserById(((AppContext) setting.getApplication()).getUid()).photo;
		// The stored photo is a path relative to the app server's base URL; the image served there
		// must decode to the same pixels as the crop.
		try (InputStream in = new URL(System.getProperty("xygg.server") + photo).openStream()) {
			assertTrue(BitmapFactory.decodeStream(in).sameAs(cropped));
		}
	}

	private static MySettingActivity openSetting(MyActivity my) {
		my.findViewById(R.id.setting_button).performClick();
		return Servers.next(my, MySettingActivity.class);
	}

	private static View popup() {
		// The settings rows open a popup window, not a dialog, so its content comes from the
		// application's latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static boolean shows(ImageView image, Bitmap bitmap) {
		// The avatar is shown as the view's background, so only a BitmapDrawable background is
		// compared, pixel by pixel.
		return image.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) image.getBackground()).getBitmap().sameAs(bitmap);
	}
}
