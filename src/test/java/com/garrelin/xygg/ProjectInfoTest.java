/*
 * Opens a project from the project list and checks its detail screen. The screen shows the title,
 * the content loaded into a web view, and company and organization images that must match the
 * files the server serves. The company and organization screens are then opened from those images.
 * NATIVE graphics mode decodes real bitmaps, so sameAs compares actual pixels with the file
 * decoded from disk.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectInfoTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void theProjectShowsItsTextAndOpensItsCompanyAndOrg() {
		MainActivity main = Servers.login("qq", "reader");
		main.findViewById(R.id.project_button).performClick();
		ProjectListActivity list = Servers.next(main, ProjectListActivity.class);
		// DonateTest.row finds the list row by project title; the title view is the click target
		// that opens the project.
		DonateTest.row(list, "净水行动").findViewById(R.id.title_text).performClick();
		ProjectInfoActivity info = Servers.next(list, ProjectInfoActivity.class);
		assertEquals("净水行动", ((TextView) info.findViewById(R.id.project_title_text)).getText().toString());
		assertEquals("为缺水村庄修建净水设施。", content(info, R.id.project_content_text));
		// Both images arrive after the screen opens and until then hold some other drawable, so
		// the test polls for both.
		Servers.waitFor(() -> shows(info.findViewById(R.id.company_image).getBackground(), "images/company3.png")
				&& shows(info.findViewById(R.id.org_image).getBackground(), "images/org2.png"));

		info.findViewById(R.id.company_image).performClick();
		CompanyInfoActivity company = Servers.next(info, CompanyInfoActivity.class);
		assertEquals("蓝湾文旅", ((TextView) company.findViewById(R.id.company_title_text)).getText().toString());
		assertEquals("蓝湾文旅致力于海洋与湿地保护。", content(company, R.id.company_content_text));

		// The info screen stays open under the company screen, so its org image can still be
		// clicked.
		info.findViewById(R.id.org_image).performClick();
		OrgInfoActivity org = Servers.next(info, OrgInfoActivity.class);
		assertEquals("绿野环保协会", ((TextView) org.findViewById(R.id.org_title_text)).getText().toString());
		assertEquals("绿野环保协会组织植树与水源保护行动。", content(org, R.id.org_content_text));
	}

	/** The image the server holds under that photo name, not the launcher icon that stands in until task 200 answers. */
	static boolean shows(Drawable image, String photo) {
		// Any drawable that is not a BitmapDrawable fails at once, before pixels are compared with
		// the file decoded from the served images directory.
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().sameAs(BitmapFactory.decodeFile("stubs/server/stubs/" + photo));
	}

	private static String content(Activity screen, int id) {
		// The text is handed to the web view as data, so the last loadDataWithBaseURL call holds
		// it.
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}
}
