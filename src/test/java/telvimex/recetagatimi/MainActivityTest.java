/*
 * Robolectric test that starts whichever activity the manifest names as launcher, checks it lists
 * the seven categories in resource order, and checks that tapping one starts Kategoria with that
 * name in the emriKategorise extra.
 */
package telvimex.recetagatimi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherListsCategoriesAndOpensTheTappedOne() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent tests the manifest entry itself, not just a class picked
		// by the test.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		Activity start = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

		ListView lv = start.findViewById(android.R.id.list);
		String[] names = { "SUPRAT", "GATIME ME PERIME", "GATIME ME MISH", "GATIME ME PRODHIME DETI",
				"SALCA TË NDRYSHME", "BRUMRAT", "ËMBËLSIRAT" };
		// The count and the per-row comparison together pin both the number and the order of the
		// categories.
		assertEquals(names.length, lv.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], lv.getItemAtPosition(i));
		}

		// Position 4 is the fifth name, SALCA TË NDRYSHME, so the extra must carry exactly that
		// text.
		lv.performItemClick(lv.getChildAt(4), 4, 4);
		Intent started = shadowOf(start).getNextStartedActivity();
		assertEquals(Kategoria.class.getName(), started.getComponent().getClassName());
		assertEquals("SALCA TË NDRYSHME", started.getStringExtra("emriKategorise"));
	}
}
