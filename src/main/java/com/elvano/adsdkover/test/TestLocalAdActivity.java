/*
 * Test screen with one tappable row per event name, which fires ad events through PluginImplAds.
 * The config is the text JsonUtil reads from sp_config.txt. onCreate builds the rows and then
 * initialises the ads object. A tap on ad_levelup or ad_createrole opens a dialog for an
 * "event_value" before sending. Any other tap sends at once with an empty map. The activity's
 * start, resume, pause and stop callbacks call the matching ads hooks.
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

import com.elvano.adsdkover.PluginImplAds;
import com.elvano.adsdkover.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TestLocalAdActivity extends Activity implements View.OnClickListener
{
	/**
	 * Whole-number scale applied to the pixel margins, padding and text size below.
	 */
	int density;
	/**
	 * Assigned in initAd during onCreate, before onStart and the other lifecycle methods use it.
	 */
	PluginImplAds ads;

	/**
	 * Each name's position in this array becomes its row's view id, so reordering entries changes
	 * which event a row sends.
	 */
	String[] eventText =
	{ "ad_open", "ad_createrole", "ad_effectivelevel", "ad_login", "ad_levelup", "ad_fb_open", "ad_firstpay", "ad_7retention", "ad_FB_onlevel35",
			"ad_FB_onlevel55", "ad_FB_onlevel70" };

	// the view id is the index into eventText; events needing a value ask for it first
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if ("ad_levelup".equals(eventText[id]))
		{
			setLevelUp(id);
		} else if ("ad_createrole".equals(eventText[id]))
		{
			setLevelUp(id);
		} else
		{
			// An empty map is passed, not null, so the ads layer always gets a map.
			ads.adEvent(eventText[id],new HashMap<String, String>());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Density is cut to an int of at least 1, so 1.5 and 0.75 become 1 and a 10 * density
		// margin is 10 px.
		density = Math.max(1, (int) getResources().getDisplayMetrics().density);
		// Both run before onCreate returns, so ads is set by the time onStart calls it.
		initView();
		initAd();
	}

	private void initAd()
	{
		String sp_config = JsonUtil.readFileToString(this, "sp_config.txt");
		ads = PluginImplAds.getInstance();
		// The activity itself is passed, so the ads object holds this activity.
		ads.adInit(this, sp_config);
	}

	private void initView()
	{
		ScrollView scrollView = new ScrollView(this);
		setContentView(scrollView);
		LinearLayout linearLayout = new LinearLayout(this);
		scrollView.addView(linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With density 2 this gives 20 px left, 10 px top, 10 px right and 20 px bottom.
		llp.setMargins(10 * density, 5 * density, 5 * density, 10 * density);
		llp.gravity = Gravity.CENTER;
		for (int i = 0; i < eventText.length; i++)
		{
			TextView button = new TextView(this);
			button.setText(eventText[i]);
			// Ids run from 0 to eventText.length - 1, which keeps eventText[id] in onClick within
			// bounds.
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
			button.setBackground(sd);
			linearLayout.addView(button, llp);
		}
	}

	/**
	 * Serves both value-taking events; only the hint text depends on which one, and any other name
	 * gets an empty hint.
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
				// The text is sent exactly as typed, so it may be empty or not a number.
				valueMap.put("event_value", et.getText().toString());
				// The event is only sent on ok; cancel closes the dialog and sends nothing.
				ads.adEvent(eventText[eventid],valueMap);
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
	protected void onStart()
	{
		super.onStart();
		// Each lifecycle step runs the framework's callback first and then the matching ads hook.
		ads.onStartAd();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ads.onResumeAd();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ads.onPauseAd();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ads.onStopAd();
	}
}
