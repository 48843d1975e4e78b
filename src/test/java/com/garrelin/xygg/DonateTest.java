/*
 * Robolectric tests for donating game score to projects, run against the servers that
 * Servers.start brings up before each test. Each test logs in, earns score through play, opens a
 * donate dialog from the list or a project screen, then checks input refusals, the result screen
 * and the score left. Asynchronous loads are awaited with Servers.waitFor, and Servers.next
 * returns the activity a screen started. refused and failed read Robolectric's latest toast, so
 * they must run right after the step that shows it.
 */
package com.garrelin.xygg;

import static com.garrelin.xygg.Servers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonateTest {

	@Before
	public void servers() {
		// Runs before each test, so every test starts with the servers up.
		Servers.start();
	}

	@Test
	public void aRowDonationIsCheckedSentShownAndTakenFromTheScore() {
		MainActivity main = Servers.login("qq", "rowdonor");
		// Earns 300 points, so 301 is the first amount above the total.
		play(300);
		main.findViewById(R.id.project_button).performClick();
		ProjectListActivity list = Servers.next(main, ProjectListActivity.class);
		Dialog dialog = give(list, "山区图书角");
		// Each refusal must show its own toast and keep the dialog open; the checks cover bad
		// text, zero, more than the project needs and more than the user has.
		refused(dialog, "", "请输入正确的捐赠积分");
		refused(dialog, "abc", "请输入正确的捐赠积分");
		refused(dialog, "0", "请输入一个大于0的积分");
		refused(dialog, "99999999", "捐赠的积分不能大于项目所需要的积分");
		refused(dialog, "301", "捐赠的积分不能大于总积分");
		// 100 passes every check and leaves 300 - 100 = 200, checked in the list, the app and
		// MyActivity below.
		confirm(dialog, "100");
		GiveResultActivity result = Servers.next(list, GiveResultActivity.class);
		assertEquals("本次捐赠：100", text(result, R.id.score_text));
		assertEquals("前进10鸭米", text(result, R.id.yami_text));
		// The sponsor text arrives asynchronously, so it is polled rather than read once.
		Servers.waitFor(() -> text(result, R.id.company_text).equals("因为您的支持暖阳科技\n将捐助春苗助学基金会￥10"));
		assertEquals("感谢您支持\n春苗助学基金会", text(result, R.id.org_text));
		// Images are compared against asset files through ProjectInfoTest.shows, and polled since
		// they load after the text.
		Servers.waitFor(() -> ProjectInfoTest.shows(((ImageView) result.findViewById(R.id.company_image)).getDrawable(), "images/company1.png")
				&& ProjectInfoTest.shows(((ImageView) result.findViewById(R.id.org_image)).getDrawable(), "images/org1.png"));
		result.findViewById(R.id.give_result_progress_text).performClick();
		ProjectNewActivity news = Servers.next(result, ProjectNewActivity.class);
		assertEquals("第一批图书已送达", text(news, R.id.project_new_title_text));
		// The news body goes into a WebView as data, so the shadow's last loadDataWithBaseURL call
		// is read instead of a TextView.
		assertEquals("首批十个图书角已在三所小学落成。", shadowOf((WebView) news.findViewById(R.id.project_new_content_text)).getLastLoadDataWithBaseURL().data);

		// The list that started the donation must show the reduced score once back in view.
		assertEquals("我的当前积分：200", text(list, R.id.score_text));
		assertEquals(200, app().getScore());
		main.findViewById(R.id.my_button).performClick();
		assertEquals("我的当前积分：200", text(Servers.next(main, MyActivity.class), R.id.score_text));
	}

	@Test
	public void aDonationFromTheProjectScreenShowsItsResultAndTheListScoreFollows() {
		Servers.login("qq", "infodonor");
		play(100);
		// Builds the list directly rather than from MainActivity, keeping the controller to pause
		// and resume it by hand.
		ActivityController<ProjectListActivity> screen = Robolectric.buildActivity(ProjectListActivity.class).setup();
		ProjectListActivity list = screen.get();
		row(list, "营养午餐").findViewById(R.id.title_text).performClick();
		ProjectInfoActivity info = Servers.next(list, ProjectInfoActivity.class);
		// Pausing the list while the project screen donates lets resume() show whether it reloads
		// the score.
		screen.pause();
		info.findViewById(R.id.project_give_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only 100 points were earned, so 101 is refused.
		refused(dialog, "101", "捐赠的积分不能大于总积分");
		confirm(dialog, "50");
		GiveResultActivity result = Servers.next(info, GiveResultActivity.class);
		assertEquals("前进10鸭米", text(result, R.id.yami_text));
		assertEquals(50, app().getScore());
		// 100 - 50 = 50 must appear once the list resumes.
		screen.resume();
		assertEquals("我的当前积分：50", text(list, R.id.score_text));
	}

	@Test
	public void theServersRefusalsShowAsAFailedDonation() {
		MainActivity main = Servers.login("qq", "refused");
		play(100);
		main.findViewById(R.id.project_button).performClick();
		ProjectListActivity list = Servers.next(main, ProjectListActivity.class);
		// The first donation of 60 out of 100 succeeds and leaves 40.
		confirm(give(list, "湿地守护"), "60");
		Servers.next(list, GiveResultActivity.class);
		Dialog again = give(list, "湿地守护");
		// A fresh dialog shows the remaining 40, so 60 is now above the total.
		assertEquals("40", ((TextView) again.findViewById(R.id.window_score_text)).getText().toString());
		refused(again, "60", "捐赠的积分不能大于总积分");
		// The next donation goes out with the token "expired" and must fail.
		app().token = "expired";
		failed(list, "20");
		// A failed donation must leave the score at 40, both stored and shown.
		assertEquals(40, app().getScore());
		assertEquals("我的当前积分：40", text(list, R.id.score_text));
	}

	@Test
	public void sharingAResultBeforeItsCompanyIsStoredLeavesTheNameOut() {
		Servers.login("qq", "earlysharer");
		// A project is stored locally with cid and oid 99, for which the test stores nothing else,
		// and the result screen is opened on it directly.
		Project project = new Project();
		project.pid = 99;
		project.type = 1;
		project.cid = 99;
		project.oid = 99;
		project.title = "无名项目";
		new ProjectService(app()).saveOrUpdate(project);
		// pid 99 points at the project stored above; score and yami are the numbers the result
		// screen shows and shares.
		Intent intent = new Intent(app(), GiveResultActivity.class).putExtra("pid", 99).putExtra("score", 50).putExtra("yami", 5);
		GiveResultActivity result = Robolectric.buildActivity(GiveResultActivity.class, intent).setup().get();
		result.findViewById(R.id.give_result_share_button).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The share text must hold the title and both numbers from the intent; the assertion
		// prints the whole text when it fails.
		assertTrue(message, message.contains("为公益项目无名项目捐赠了50游戏积分") && message.contains("因为我的支持，为此公益项目配比捐助了￥5。"));
		// the cache outlives the test; the lists reload it from the server
		new ProjectService(app()).deleteTableData("project");
	}

	private static void failed(ProjectListActivity list, String amount) {
		// Counts toasts first so the wait ends on a new toast even when its text matches an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		confirm(give(list, "湿地守护"), amount);
		Servers.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("积分捐赠失败", ShadowToast.getTextOfLatestToast());
		// A failed donation must not open the result screen.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	/** Earns credit as a finished game does: GameOverActivity submits the score (task 106). */
	private static void play(int score) {
		// Opens GameOverActivity with the score as a finished game would; setup runs its lifecycle
		// so the submission starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("score", score);
		Robolectric.buildActivity(GameOverActivity.class, intent).setup();
		// Right after setup the latest dialog is the loading one, and it closes when the
		// submission ends.
		Dialog loading = ShadowDialog.getLatestDialog();
		Servers.waitFor(() -> !loading.isShowing());
	}

	static View row(ProjectListActivity list, String title) {
		ListView rows = list.findViewById(R.id.project_list);
		// A one-element array, because the lambda cannot assign a local variable.
		View[] found = new View[1];
		Servers.waitFor(() -> {
			// A ListView builds its rows only during layout, so on each poll it is measured and
			// laid out by hand at 480 by 4000 pixels, tall enough for the rows, until the list has
			// loaded.
			rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			rows.layout(0, 0, 480, 4000);
			for (int i = 0; i < rows.getChildCount(); i++) {
				TextView t = rows.getChildAt(i).findViewById(R.id.title_text);
				// Matches the whole title; with duplicate titles the last matching row is kept.
				if (t != null && t.getText().toString().equals(title)) {
					found[0] = rows.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static Dialog give(ProjectListActivity list, String title) {
		// The give button opens the amount dialog, which then is the latest dialog.
		row(list, title).findViewById(R.id.give_button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm(Dialog dialog, String amount) {
		((EditText) dialog.findViewById(R.id.window_input_edit)).setText(amount);
		// The confirm click runs the dialog's checks on the typed text.
		dialog.findViewById(R.id.window_confirm_button).performClick();
	}

	private static void refused(Dialog dialog, String amount, String toast) {
		confirm(dialog, amount);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A refused amount keeps the dialog open for another try.
		assertTrue(dialog.isShowing());
	}

	private static AppContext app() {
		// The tests read the score and set the token through the application object, which is an
		// AppContext.
		return (AppContext) RuntimeEnvironment.getApplication();
	}
}
