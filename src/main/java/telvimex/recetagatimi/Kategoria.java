/*
 * Shows the recipes of one category: the category name from the launching intent picks an XML
 * file, and LoadRecipeList parses it off the UI thread while a progress dialog blocks input. The
 * background step fills two lists indexed alike, the display rows it returns and the field
 * recetat, which holds each recipe's unwrapped name and body. onPostExecute binds the rows, adds a
 * banner, grows the list to fit every row, and on a tap opens Receta with that recipe's name and
 * body. The static helpers cover line wrapping, list sizing, charset reinterpretation and CDATA
 * stripping.
 */
package telvimex.recetagatimi;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Kategoria extends ListActivity {

	ProgressDialog pDialog;
	/**
	 * Written by the background task and read later by the click listener, and a recipe's position
	 * here equals the id_recetes value shown in its row.
	 */
	final List<HashMap<String, String>> recetat = new ArrayList<HashMap<String, String>>();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(new Configuration());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kategoria);

		final Intent intent = getIntent();
		String emriKategorise = intent.getStringExtra("emriKategorise");
		TextView kategoriatw = findViewById(R.id.emriKategorise);
		kategoriatw.setText(emriKategorise);
		// Any name not matched below, as well as SUPRAT, loads suprat.xml. A missing extra fails
		// at the first equals call.
		String katFilename = "suprat.xml";
		if (emriKategorise.equals("SUPRAT")) {
			katFilename = "suprat.xml";
		} else if (emriKategorise.equals("GATIME ME PERIME")) {
			katFilename = "gatimeperime.xml";
		} else if (emriKategorise.equals("GATIME ME MISH")) {
			katFilename = "gatimemish.xml";
		} else if (emriKategorise.equals("GATIME ME PRODHIME DETI")) {
			katFilename = "prodhimedeti.xml";
		} else if (emriKategorise.equals("SALCA TË NDRYSHME")) {
			katFilename = "salca.xml";
		} else if (emriKategorise.equals("BRUMRAT")) {
			katFilename = "brumrat.xml";
		} else if (emriKategorise.equals("ËMBËLSIRAT")) {
			katFilename = "embelsirat.xml";
		}
		// The filename arrives in doInBackground as params[0].
		new LoadRecipeList().execute(katFilename);
	}

	private class LoadRecipeList extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(Kategoria.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

			try {
				XMLParser parser = new XMLParser();
				String xml = parser.readXMLFromFile(getApplicationContext(),
						params[0], true);
				System.out.println(xml);
				Document doc = parser.getDomElement(xml); 
				NodeList recetaNodes = doc.getElementsByTagName("recete");

				// Each recete element becomes one row, and its index j is its id in both maps.
				for (int j = 0; j < recetaNodes.getLength(); j++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Element recetaElement = (Element) recetaNodes.item(j);
					String emriRecetes = parser.getValue(recetaElement, "emrirec");
					// Wrapping is only for the list row, since the copy put in receta below
					// re-reads the unwrapped name.
					emriRecetes = insertLinebreaks(emriRecetes, 25); 
					
					map.put("emriRecetes", emriRecetes);
					map.put("id_recetes", "" + j);
					menuItems.add(map);
					
					HashMap<String, String> receta = new HashMap<String, String>();
					receta.put("id_recetes", "" + j);
					receta.put("emriRecetes", parser.getValue(recetaElement, "emrirec"));
					receta.put("bodyRecetes", parser.getValue(recetaElement, "body"));
					// recetat starts empty and gains one entry per pass, so index j always equals
					// its size and this appends.
					recetat.add(j, receta);			
					
				}
			} catch (Exception e) {
				// Any exception ends the loop, and the rows parsed before it are still returned
				// and shown.
				System.out.println("XML Pasing Excpetion = " + e);
			}

			return menuItems;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> menuItems) {
			pDialog.dismiss();

			AdView mAdView = new AdView(Kategoria.this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			LinearLayout layoutTop = findViewById(R.id.adTop);
			// Clearing the container first leaves only this banner in it.
			layoutTop.removeAllViews();
			layoutTop.addView(mAdView);
			mAdView.loadAd(adRequestBuilder.build()); 

			ListAdapter adapter = new SimpleAdapter(Kategoria.this, menuItems,
					R.layout.recete_row, new String[] { "emriRecetes",
							"id_recetes" }, new int[] { R.id.recete_emri,
							R.id.id_recetes });

			setListAdapter(adapter);

			final ListView lv = getListView();
			// Sets the list's height to the sum of its rows so that all rows are laid out at once.
			Kategoria.setListViewHeightBasedOnChildren(lv);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						final View view, int position, long id) {
					// Reads the id back from the row's bound text view and uses it as an index
					// into recetat.
					String id_recetes = ((TextView) view
							.findViewById(R.id.id_recetes)).getText().toString();

					// The id text bound to the row is the index into recetat, which keeps the
					// unwrapped name.
					HashMap<String, String> receta = recetat.get(Integer.parseInt(id_recetes));
					String name = receta.get("emriRecetes");
					String pershkrimi = receta.get("bodyRecetes");
					
					Intent in = new Intent(getApplicationContext(),
							Receta.class);
					in.putExtra("emriRecetes", name);
					in.putExtra("bodyRecetes", pershkrimi);
					startActivity(in);

				}
			});

		}
	}

	/**
	 * Once a line reaches linesize characters, the next space becomes a newline, and words are
	 * never split. With linesize 5, "abcde fg" gives "abcde\nfg", because the count hits 5 at 'e'
	 * and the following space is replaced. Text with no later space is returned unchanged.
	 */
	public static String insertLinebreaks(String str, int linesize){
        char[] chars = str.toCharArray();
        int lastLinebreak = 0, i; boolean wantLinebreak = false;
        StringBuffer sb = new StringBuffer();
        // for every char
        for (i=0; i<chars.length; i++){
            // if currently we want a linebreak and the char is a space,
        	// insert a linebreak before
            if (wantLinebreak && chars[i]==' '){
                sb.append("\n"); 
                lastLinebreak = i;
                wantLinebreak = false;
            }
            else {
            	sb.append(chars[i]);
            }
            // if the current line length is equal to the limit, we want a linebreak
            if (((i-lastLinebreak+1) == linesize)) wantLinebreak = true;
        }
        return sb.toString();
    }
	
	/**
	 * Measures every adapter row at the list's current width and adds one divider per gap between
	 * rows. A list without an adapter is left as it is.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing the previous view back as convertView lets one view be reused for every
			// measurement.
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
	
	 /**
	  * Encodes the text as ISO-8859-1 bytes and decodes them as UTF-8, which undoes text decoded
	  * with the wrong charset. Returns null only if a charset is unsupported.
	  */
	 public static String convertFromUTF8(String s) {
    	String out = null;
    	try {
    	out = new String(s.getBytes("ISO-8859-1"), "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    	return null;
    	}
    	return out;
    }

	/**
	 * Performs the reverse step: UTF-8 bytes are decoded as ISO-8859-1.
	 */
	public static String convertToUTF8(String s) {
		String out = null;
		try {
		out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
		} catch (java.io.UnsupportedEncodingException e) {
		return null;
		}
		return out;
		}
	
	/**
	 * Trims the input and returns it as is unless it starts with the CDATA opener. An opener with
	 * no matching escaped end marker throws IllegalStateException.
	 */
	public static String stripCDATA(String cdata) {
		cdata = cdata.trim();
		if(!cdata.startsWith("<![CDATA[")) return cdata;
	    // 9 is the length of "<![CDATA[". The end marker is searched for in its escaped form, so
	    // "<![CDATA[abc]]&gt;" gives "abc".
	    cdata = cdata.substring(9);
	    int i = cdata.indexOf("]]&gt;");
	    if(i == -1)throw new IllegalStateException("argument starts with <![CDATA[ but cannot find pairing ]]&gt;");
	    return cdata.substring(0, i);
	}
	
}
