/*
 * Displays one recipe from the name and body given in the intent extras and adds a banner ad above
 * it. Each "Përgatitja:" heading in the body is set on a line of its own. It also holds the same
 * two charset reinterpretation helpers as Kategoria.
 */
package telvimex.recetagatimi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;

public class Receta extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_receta);

		final Intent intent = getIntent();
		String emriRecetes = intent.getStringExtra("emriRecetes");
		String bodyRecetes = intent.getStringExtra("bodyRecetes");
		// The body extra must be present, or this call fails. Every occurrence of the heading gets
		// a newline on both sides.
		bodyRecetes = bodyRecetes.replace("Përgatitja:", "\nPërgatitja:\n");
		TextView emritw = findViewById(R.id.emriRecetes);
		TextView bodytw = findViewById(R.id.bodyRecetes);
		emritw.setText(emriRecetes);
		bodytw.setText(bodyRecetes);
		
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		LinearLayout layoutTop = findViewById(R.id.adTop);
		// Clearing the container first leaves only this banner in it.
		layoutTop.removeAllViews();
		layoutTop.addView(mAdView);
		mAdView.loadAd(adRequestBuilder.build()); 
	}

	 /**
	  * Reinterprets the ISO-8859-1 bytes of the text as UTF-8, and returns null only if a charset
	  * is unsupported.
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
	
}
