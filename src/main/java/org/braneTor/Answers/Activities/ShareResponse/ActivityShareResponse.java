/*
 * Forwards the data URI of the intent that started it to the Home activity with no transition
 * animation, then finishes so that only Home remains open.
 */
package org.braneTor.Answers.Activities.ShareResponse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.braneTor.Answers.Activities.Home.Home;

public class ActivityShareResponse extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this, Home.class);
		intent.setData(getIntent().getData());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(intent);
		finish();
	}
}
