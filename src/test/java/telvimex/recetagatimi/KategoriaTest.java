/*
 * Robolectric tests for the category screen: opening it by name with the emriKategorise extra, the
 * recipe list built from that category's file, the tap that opens Receta, and Kategoria's static
 * text helpers.
 */
package telvimex.recetagatimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class KategoriaTest {

	@Before
	public void runTasksAtOnce() {
		// Runs AsyncTask work on the calling thread, so loading finishes inside setup and open
		// needs no waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static Kategoria open(String emriKategorise) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Kategoria.class);
		in.putExtra("emriKategorise", emriKategorise);
		Kategoria kategoria = Robolectric.buildActivity(Kategoria.class, in).setup().get();
		// Drains the main looper so posted results, such as filling the list and closing the
		// dialog, are done before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return kategoria;
	}

	static String row(Kategoria kategoria, int position) {
		// Each adapter item is a map, and its emriRecetes entry is the row title.
		return ((Map<?, ?>) kategoria.getListAdapter().getItem(position)).get("emriRecetes").toString();
	}

	@Test
	public void listsTheCategorysRecipesAndOpensTheTappedOne() {
		Kategoria kategoria = open("GATIME ME MISH");
		assertEquals("GATIME ME MISH",
				((TextView) kategoria.findViewById(R.id.emriKategorise)).getText().toString());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(dialog).getMessage());
		// The loading dialog was created and has since been dismissed.
		assertFalse(dialog.isShowing());

		ListView lv = kategoria.getListView();
		assertEquals(2, lv.getAdapter().getCount());
		// The line break comes from insertLinebreaks applied to the long title.
		assertEquals("Tavë kosi me mish qengji dhe\noriz", row(kategoria, 0));
		assertEquals("Qofte të fërguara", row(kategoria, 1));
		// The list is sized to all its rows, so both are laid out inside the scrolling page.
		assertEquals(2, lv.getChildCount());

		// Position 1 is the second recipe, so its name and body go out in the intent.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent started = shadowOf(kategoria).getNextStartedActivity();
		assertEquals(Receta.class.getName(), started.getComponent().getClassName());
		assertEquals("Qofte të fërguara", started.getStringExtra("emriRecetes"));
		assertTrue(started.getStringExtra("bodyRecetes")
				.startsWith("Përbërësit: 500 g mish i grirë"));
	}

	@Test
	public void unknownCategoryFallsBackToSoups() {
		// A name matching no category reads the soups file, so the first row equals SUPRAT's.
		assertEquals("Supë me perime dhe oriz të\nbardhë", row(open("PANJOHUR"), 0));
	}

	@Test
	public void eachCategoryReadsItsOwnFile() {
		String[][] firstRows = {
				{ "SUPRAT", "Supë me perime dhe oriz të\nbardhë" },
				{ "GATIME ME PERIME", "Speca të mbushur me oriz dhe\ndjathë" },
				{ "GATIME ME MISH", "Tavë kosi me mish qengji dhe\noriz" },
				{ "GATIME ME PRODHIME DETI", "Levrek i pjekur me limon dhe\nhudhër" },
				{ "SALCA TË NDRYSHME", "Salcë kosi me hudhër, kastravec\ndhe kopër" },
				{ "BRUMRAT", "Byrek me spinaq dhe gjizë\ntë freskët" },
				{ "ËMBËLSIRAT", "Bakllava me arra dhe shurup\nlimoni" } };
		for (String[] kategoria : firstRows) {
			Kategoria opened = open(kategoria[0]);
			// Every category file holds two recipes, and the category name is the failure message.
			assertEquals(kategoria[0], 2, opened.getListAdapter().getCount());
			assertEquals(kategoria[0], kategoria[1], row(opened, 0));
		}
	}

	@Test
	public void insertLinebreaksBreaksAtTheNextSpaceOnly() {
		// With width 5, the space at index 2 comes before the limit and stays, while the first
		// space from index 5 on, at index 8, becomes a newline; "abcdefgh" has no space, so no
		// break is forced inside the word.
		assertEquals("ab cdefg\nhi", Kategoria.insertLinebreaks("ab cdefg hi", 5));
		assertEquals("abcdefgh", Kategoria.insertLinebreaks("abcdefgh", 5));
	}

	@Test
	public void textHelpers() throws Exception {
		// The pair maps ë to the two characters Ã« and back, and Receta's own pair round-trips ë
		// unchanged.
		assertEquals("Ã«", Kategoria.convertToUTF8("ë"));
		assertEquals("ë", Kategoria.convertFromUTF8("Ã«"));
		assertEquals("ë", Receta.convertFromUTF8(Receta.convertToUTF8("ë")));
		// Surrounding blanks are trimmed and the wrapper is removed, its end written escaped as
		// ]]&gt;, while plain text passes through.
		assertEquals("abc", Kategoria.stripCDATA(" <![CDATA[abc]]&gt; "));
		assertEquals("abc", Kategoria.stripCDATA("abc"));
		try {
			// An opening marker with no end must throw IllegalStateException.
			Kategoria.stripCDATA("<![CDATA[abc");
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
