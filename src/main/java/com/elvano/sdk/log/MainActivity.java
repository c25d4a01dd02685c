/*
 * Test screen that starts the collector and uses buttons to exercise it. The buttons trigger an
 * uncaught crash, an internal error, a CMD event, and a burst of 100 normal events. Another button
 * shows how many rows are waiting in the upload database.
 */
package com.elvano.sdk.log;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.util.LogUtils;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LogCollector.init(this);
		// Must come after init, because init sets allowE back to false.
		LogUtils.allowE = true;
		findViewById(R.id.exception).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int i =0;
				// Dividing by zero throws ArithmeticException, which goes through the collector's
				// crash handler.
				int f = 5/i;
			}
		});
		findViewById(R.id.error).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogInfo li = LogInfo.internalError();
				li.setDescription("状态错误");
				
				LogCollector.save(li);
			}
		});
		findViewById(R.id.custom).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogInfo li = LogInfo.cmd("ping");
				li.setAccount("账号");
				li.setRoleName("角色名");
				li.setServer("服务器");
				li.setDescription("创建角色");
				li.setDetail("堆栈或者详细信息");
				li.add("opId", "testOpId");
				li.add("opGameId", "testOpGameId");
				LogCollector.save(li);
			}
		});
		findViewById(R.id.times_100).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saves from a plain background thread. Each save only posts a message to the
				// collector's own handler thread.
				new Thread(new Runnable() {
					
					int i =0;
					@Override
					public void run() {
						// The loop body runs 100 times, with i going from 1 to 100.
						while (i++<100) {
							LogInfo li = LogInfo.internalNormal("CreateRole");
							li.setAccount("账号"+i);
							li.setRoleName("角色名");
							li.setServer("服务器");
							li.setDescription("创建角色");
							li.setDetail("堆栈或者详细信息");
							li.add("opId", "testOpId");
							li.add("opGameId", "testOpGameId");
							LogCollector.save(li);
						}
					}
				}).start();
			}
		});
		findViewById(R.id.count).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the database by the same name LogHandler uses, so the count shows rows
				// still waiting to be uploaded.
				DbUtils db = DbUtils.create(MainActivity.this, "LogCollector");
				try {
					long c = db.count(UploadInfo.class);
					Toast.makeText(MainActivity.this, c+"", Toast.LENGTH_SHORT).show();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
