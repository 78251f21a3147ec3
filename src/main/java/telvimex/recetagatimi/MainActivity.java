/*
 * Start screen whose rows come straight from a string-array resource, so the row position is the
 * array index and the tapped row's text is the category name passed on.
 */
package telvimex.recetagatimi;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start: lists the recipe categories and opens Kategoria with the tapped one's name.
 */
public class MainActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// simple_list_item_1 puts each string in one TextView, and ListActivity sends taps to
		// onListItemClick, so no listener is set.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.kategorite)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent in = new Intent(getApplicationContext(), Kategoria.class);
		// The adapter holds Strings, so the cast holds, and the key must match the one Kategoria
		// reads.
		in.putExtra("emriKategorise", (String) l.getItemAtPosition(position));
		startActivity(in);
	}
}
