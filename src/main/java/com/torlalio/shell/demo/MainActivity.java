/*
 * Demo Android activity: after error logging is turned on through LogUtils.allowE, its button
 * calls FlyCode.getlnstance().init with this activity, a fixed string and false.
 */
package com.torlalio.shell.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torlalio.flycode.command.FlyCode;
import com.torlalio.flycode.net.Curl;
import com.elvano.android.framework.util.LogUtils;

public class MainActivity extends Activity {

    String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogUtils.allowE = true;
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlyCode.getlnstance().init(MainActivity.this, "123", false);
            }
        });
    }

    /**
     * Runs a Curl on a separate daemon thread, so the caller is not held up and the thread does
     * not keep the process alive; the Curl's toString is logged once start returns.
     */
    public void testNetTool() {
        Thread thread = new Thread() {
            @Override
            public void run() {

                Curl curl = new Curl("www.baidu.com", false, true
                        , "www.gamestudio.example", 80);
                curl.start();

               Log.i(TAG, "\ncurl" + curl.toString());
            }
        };
        // This must be set before start, because Thread.setDaemon throws once the thread is
        // running.
        thread.setDaemon(true);
        thread.start();
    }
}
