/*
 * Hosts a BaseModel subclass chosen at run time. The launching Intent names the class under the
 * "model" extra, and onCreate builds it by reflection through its (SdkActivity, Intent)
 * constructor after theme, orientation and window setup. Lifecycle, activity-result, permission
 * and back callbacks are then passed on to that model. Every call is guarded, so the activity
 * still runs, with no model behaviour, when construction failed.
 */
package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SdkActivity extends FragmentActivity {

    /**
     * Intent extra key whose value must be the fully qualified class name of the model to build.
     */
    public static final String MODEL_NAME = "model";

    /**
     * Null until initModelAndView succeeds, and it stays null if any reflective step fails; every
     * forwarding method checks it.
     */
    private BaseModel mBaseModel;

    private void initModelAndView() {
        Intent intent = getIntent();
        if (null != intent) {
            String modelName = intent.getStringExtra(MODEL_NAME);
            try {
                Class<?> modelClass = Class.forName(modelName);
                // getConstructor finds only public constructors, so the model class must declare a
                // public one taking exactly (SdkActivity, Intent).
                Constructor<?> modelConstructor = modelClass.getConstructor(new Class<?>[]{SdkActivity.class,
                        Intent.class});
                mBaseModel = (BaseModel) modelConstructor.newInstance(this, intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadTheme() {
        Intent intent = getIntent();
        if (null != intent) {
            // The dialog theme is the default; only an explicit false switches to the platform's
            // plain Theme.
            if (!intent.getBooleanExtra("theme_dialog", true)) {
                setTheme(android.R.style.Theme);
            }
        }
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // The web model is always forced to portrait. Other models follow the game config's
        // orientation, and no orientation is requested when the SDK has no config yet.
        if (null != intent && "com.elvano.sdk.gtarcade.module.web.WebModel".equals(intent.getStringExtra(MODEL_NAME))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (null != gameConfig) {
            setRequestedOrientation(gameConfig.getOrientation());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mBaseModel) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The model returns true when it has handled the back press; otherwise, or with no model,
        // the default handling finishes the activity.
        if (null == mBaseModel || !mBaseModel.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and orientation are applied before super.onCreate so that they take effect before
        // any view exists.
        loadTheme();
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this runs before the model
        // is built and may set its view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The keyboard starts hidden, and the window resizes rather than pans when the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(SdkActivity.this);
                // Returning true consumes the touch after hiding the keyboard.
                return true;
            }
        });
        // The model is built only after the window is configured, so its constructor and onCreate
        // see the final window.
        initModelAndView();
        if (null != mBaseModel) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Model teardown runs after the activity's own onDestroy.
        super.onDestroy();
        if (null != mBaseModel) {
            mBaseModel.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mBaseModel) {
            mBaseModel.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the model receives the permission result; the base class method is not called here.
        if (null != mBaseModel) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mBaseModel) {
            mBaseModel.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mBaseModel) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mBaseModel) {
            mBaseModel.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mBaseModel) {
            mBaseModel.onStop();
        }
    }
}
