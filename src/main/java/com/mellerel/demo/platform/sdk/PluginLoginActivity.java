/*
 * Shows a login form built entirely in code, with a title, account and password fields and a login
 * button. Every size is scaled by the screen layout width over a 600-unit base. The intent may
 * prefill the username and password and carries an "is_qa" flag. Pressing login POSTs the fields
 * through MelleRelDemoHttpApi. A reply with status 0 returns the credentials, game id and raw
 * reply as the activity result and closes the screen. Other replies show their "desc" text as a
 * toast. The back key returns result code 11 with the current field values.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.LoadingUtil;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi.MelleRelHttpMethod;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PluginLoginActivity extends Activity{

	private static final String sLogTag =  PluginLoginActivity.class.getName();
	private Button mLoginView;
	/**
	 * Set at the start of createUI; every view builder divides by 600 against it, so views must be
	 * built only after it is assigned.
	 */
	private int mLayoutWidth;
	EditText mAccountView,mPasswordView;
	
	private EditText getEditText(Context context,String userName, String hintText) {
		// Sizes use integer math with multiplication first; for a layout width of 1200, the field
		// is 460*1200/600 = 920 px wide with 10*1200/600 = 20 px margins.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				460*mLayoutWidth / 600, LayoutParams.WRAP_CONTENT);
		int padding = 10* mLayoutWidth / 600;
		linearParams.setMargins(padding, padding, padding, padding);

		EditText editText = new EditText(context);
		editText.setBackgroundDrawable(OtherUtils.getDrawable(context,
				Color.WHITE));
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] ft = new InputFilter[1];
		// Caps typed input at 20 characters for both account and password fields.
		ft[0] = new InputFilter.LengthFilter(20);
		editText.setFilters(ft);
		padding = 25 * mLayoutWidth / 600;
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setPadding(padding, padding, 0, padding);
		editText.setSingleLine();
		editText.setTextColor(0xff1b1b1b);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * mLayoutWidth / 600);
		editText.setLayoutParams(linearParams);

		editText.setHint(hintText);
		// A null or empty name leaves only the hint showing.
		if (userName != null && !userName.equals("")) {
			editText.setText(userName);
		}
		return editText;
	}
	
	private Button getLoginView(final Context context) {
		Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
		button.setBackgroundDrawable(OtherUtils.getSelector(context));
		button.setGravity(Gravity.CENTER);
		button.setText("登    录");
		
		int padding = 20 * mLayoutWidth / 600;
		button.setPadding(0, padding, 0, padding);
		
		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
				460 * mLayoutWidth / 600, LayoutParams.WRAP_CONTENT);
		linear.setMargins(0, 20 * mLayoutWidth / 600, 0, 0);
		button.setLayoutParams(linear);

		return button;
	}
	
	private TextView getTitleView(Context context) {
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				500 * mLayoutWidth / 600, LayoutParams.WRAP_CONTENT);
		TextView titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				40 * mLayoutWidth / 600);
		titleView.setLayoutParams(linearParams);

		titleView.setTextColor(Color.BLACK);
		titleView.setText("账号登录");
		return titleView;
	}

	final void loginClick(View v,boolean is_qa){
		// Sends username, password and is_qa as "1" or "0"; the password is left out of the log
		// line below.
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("username", mAccountView.getText().toString());
		parameters.put("password", mPasswordView.getText().toString());
		parameters.put("is_qa",is_qa ? "1" : "0");

		MelleRelLog.d(sLogTag, "loginParam username=" + parameters.get("username") + ", is_qa=" + parameters.get("is_qa"));
		// Empty account or password stops the request with a toast; the check runs after the map
		// is built, so nothing is sent in that case.
		if (mAccountView.getText().toString() == null
				|| mPasswordView.getText().toString() == null
				|| mAccountView.getText().toString().equals("")
				|| mPasswordView.getText().toString().equals("")) {
			ToastUtils.show(this, "账号或密码为空");
		} else {
			LoadingUtil.show(this, "登录中");
			// A new API object is made per click, so its handle is not kept by this activity and
			// cannot be cancelled from here.
			MelleRelDemoHttpApi mHttpApi = new MelleRelDemoHttpApi();
			mHttpApi.send(MelleRelHttpMethod.POST,
					System.getProperty("mellerel.url.base", "http://sandbox.sdk-platform.example") + "/sdk/api/login", parameters,
					new IHttpRequestJsonCallBack() {

						@Override
						public void callBack(JSONObject response) {

							// Defaults to LOGIN_VERIFY_JSON_ERROR, and any missing "status",
							// "desc", "data" or "game_id" also resets it, so a reply lacking
							// game_id is treated as a failure even if its status is 0.
							int re = com.mellerel.framework.ErrorCode.LOGIN_VERIFY_JSON_ERROR;
							String msg = "";
							String gameId = "";
							try {
								re = response.getInt("status");
								msg = response.getString("desc");
								gameId = response.getJSONObject("data").getString("game_id");
							} catch (Exception e) {
								e.printStackTrace();
								re = com.mellerel.framework.ErrorCode.LOGIN_VERIFY_JSON_ERROR;
							}

							Intent data = new Intent();
							// Status 0 is success; the status value itself is passed as the
							// activity result code.
							if (re == 0) {
								String msgString = response.toString();
								String username = mAccountView.getText().toString();
								String password = mPasswordView.getText().toString();

								data.putExtra("username", username);
								data.putExtra("password", password);
								data.putExtra("gameId", gameId);
								data.putExtra("msg", msgString);
								setResult(re, data);

								LoadingUtil.dissmiss();
								// finish is posted to the UI thread because the callback may run
								// elsewhere.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										finish();
									}
								});
							} else {
								LoadingUtil.dissmiss();
								// msg is the reply's "desc" and stays empty if that field could
								// not be read.
								ToastUtils.show(PluginLoginActivity.this, msg);
							}
						}
					});
		}
	}
	
	/**
	 * Must run before any view builder because it sets mLayoutWidth; isQa is captured by the click
	 * listener and passed on to each login.
	 */
	public LinearLayout createUI(final String username,final String pwd,final boolean isQa) {
		//设置根据分辨率的布局的尺寸大小比例
		mLayoutWidth = OtherUtils.getLayoutWidth(this);
		
		LinearLayout bgLinear = new LinearLayout(this);
		bgLinear.setGravity(Gravity.CENTER);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(OtherUtils.getDrawable(this, 0xf2eeeeee));
		layout.setGravity(Gravity.CENTER);
		int padding = 30 * mLayoutWidth / 600;
		layout.setPadding(padding, padding, padding, padding);
		
		TextView titleView = getTitleView(this);
		
		mAccountView = getEditText(this,username, "请输入账号");
		mPasswordView = getEditText(this,pwd, "请输入密码");
		// Password masking is set after getEditText, replacing its plain-text input type.
		mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		mLoginView = getLoginView(this);
		mLoginView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginClick(v,isQa);
			}
		});
		
		layout.addView(titleView);
		layout.addView(mAccountView);
		layout.addView(mPasswordView);
		layout.addView(mLoginView);

		bgLinear.addView(layout);

		return bgLinear;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window takes it from the start.
		this.setTheme(android.R.style.Theme);
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		boolean is_qa = getIntent().getBooleanExtra("is_qa", false);
		String name = getIntent().getStringExtra("username");
		String pwd = getIntent().getStringExtra("password");
		
		// With no username, the password is cleared too, even if one was passed.
		if(name == null){
			name = "";
			pwd = "";
		}
		if(pwd==null){
			pwd = "";
		}
		
		LinearLayout inearLayout = createUI(name,pwd,is_qa);

		setContentView(inearLayout);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Result 11 and the field contents are set before the superclass handles the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent data = new Intent();
			String username = mAccountView.getText().toString();
			String password =  mPasswordView.getText().toString();
			
			data.putExtra("username", username);
			data.putExtra("password", password);
			data.putExtra("gameId", "");
			data.putExtra("msg", "用户取消");
			setResult(11, data);
			ToastUtils.show(this, "用户取消");
		}
			
		return super.onKeyDown(keyCode, event);
	}
}
