/*
 * Robolectric test that opens Receta with a name and a body and checks both are shown and laid out
 * visibly.
 */
package telvimex.recetagatimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecetaTest {

	@Test
	public void showsNameAndBodyWithHeadingOnItsOwnLine() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Receta.class);
		in.putExtra("emriRecetes", "Supë me thjerrëza");
		in.putExtra("bodyRecetes", "Përbërësit: thjerrëza. Përgatitja: Zijini.");
		Receta receta = Robolectric.buildActivity(Receta.class, in).setup().get();

		TextView emri = receta.findViewById(R.id.emriRecetes);
		TextView body = receta.findViewById(R.id.bodyRecetes);
		assertEquals("Supë me thjerrëza", emri.getText().toString());
		// Going by this body, a newline goes before and after "Përgatitja:", so the space after
		// "thjerrëza." is kept before the first break, while the leading "Përbërësit:" is left as
		// it is.
		assertEquals("Përbërësit: thjerrëza. \nPërgatitja:\n Zijini.", body.getText().toString());
		// A nonzero height plus a visible rect means each view is laid out and at least partly on
		// screen.
		assertTrue(emri.getHeight() > 0 && emri.getGlobalVisibleRect(new Rect()));
		assertTrue(body.getHeight() > 0 && body.getGlobalVisibleRect(new Rect()));
	}
}
