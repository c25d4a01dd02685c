/*
 * Test screen that builds the same kind of tappable event list, but sends initialisation, events
 * and lifecycle calls through the MelleRelManager singleton. onCreate builds the rows from
 * eventText and then calls adInit with a URL type. Taps on ad_levelup or ad_createrole collect an
 * "event_value" in a dialog; any other tap sends at once with an empty map. The start, resume,
 * pause and stop callbacks call the manager's game hooks, passing null.
 */
package com.elvano.adsdkover.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Same test screen as the local one, but events go through MelleRelManager, which loads its own
 * config, instead of a local file.
 */
public class TestSuperAdActivity extends Activity implements View.OnClickListener
{
	int density;
	/**
	 * Static, so every instance of this screen passes the same foreign URL type to adInit.
	 */
	private static int spUrlType = MelleRelPublicVariables.SP_URL_TYPE_FOREIGN;
	
	/**
	 * The list and order differ from the local screen; each position becomes its row's view id.
	 */
	String[] eventText =
	{ "ad_open", "ad_firstpay","ad_createrole", "ad_effectivelevel", "ad_login", "ad_levelup","ad_GG_onlevel85",
			"ad_7retention" };

	// the view id is the index into eventText; events needing a value ask for it first
	@Override
	public void onClick(View v)
	{
		// The id set in initView is the index into eventText, so ids must stay within the array's
		// bounds.
		int id = v.getId();
		if ("ad_levelup".equals(eventText[id]))
		{
			setLevelUp(id);
		} else if ("ad_createrole".equals(eventText[id]))
		{
			setLevelUp(id);
		} else
		{
			// The manager singleton is fetched on every call rather than kept in a field.
			MelleRelManager.getInstance().adEvent(eventText[id],new HashMap<String, String>());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Density is cut to an int of at least 1, so 2.75 becomes 2 and 0.75 becomes 1; every margin
		// and padding below uses that whole number.
		density = Math.max(1, (int) getResources().getDisplayMetrics().density);
		// Views come first, then adInit, and both finish before onStart reaches the manager.
		initView();
		initAd();
	}

	private void initAd()
	{
		MelleRelManager.getInstance().adInit(this,spUrlType);
	}

	private void initView()
	{
		ScrollView scrollView = new ScrollView(this);
		setContentView(scrollView);
		LinearLayout linearLayout = new LinearLayout(this);
		scrollView.addView(linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With density 3 the margins are 30 px left, 15 px top, 15 px right and 30 px bottom.
		llp.setMargins(10 * density, 5 * density, 5 * density, 10 * density);
		llp.gravity = Gravity.CENTER;
		for (int i = 0; i < eventText.length; i++)
		{
			TextView button = new TextView(this);
			button.setText(eventText[i]);
			button.setId(i);
			button.setOnClickListener(this);
			button.setPadding(5 * density, 5 * density, 5 * density, 5 * density);
			button.setTextColor(Color.WHITE);
			button.setTextSize(15 * density);
			// A gray background shows while the row is pressed, and dark gray otherwise.
			StateListDrawable sd = new StateListDrawable();
			sd.addState(new int[]
			{ android.R.attr.state_pressed }, new ColorDrawable(Color.GRAY));
			sd.addState(new int[]
			{ -android.R.attr.state_pressed }, new ColorDrawable(Color.DKGRAY));
			button.setBackgroundDrawable(sd);
			linearLayout.addView(button, llp);
		}
	}

	/**
	 * Only the hint differs between the two value-taking events; any other name gets an empty
	 * hint.
	 */
	private void setLevelUp(final int eventid)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText et = new EditText(this);
		String text = "";
		if ("ad_levelup".equals(eventText[eventid]))
		{
			text = "level num";
		} else if ("ad_createrole".equals(eventText[eventid]))
		{
			text = "账号";
		}
		et.setHint(text);
		builder.setView(et);
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Map<String, String> valueMap = new HashMap<String, String>();
				// The raw input, possibly empty, goes into the "event_value" entry.
				valueMap.put("event_value", et.getText().toString());
				// Sent only from ok; the cancel listener does nothing.
				MelleRelManager.getInstance().adEvent(eventText[eventid],valueMap);
			}
		});
		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.show();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Each hook gets null as its argument, after the framework's own callback has run.
		MelleRelManager.getInstance().onPauseGame(null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MelleRelManager.getInstance().onResumeGame(null);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		MelleRelManager.getInstance().onStartGame(null);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		MelleRelManager.getInstance().onStopGame(null);
	}
}
