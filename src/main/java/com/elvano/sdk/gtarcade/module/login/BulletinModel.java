/*
 * Builds a one-screen bulletin inside the given SdkActivity as soon as it is constructed. It reads
 * an Action from the intent and stacks a title, the action's content text and a button row in a
 * vertical rounded panel. That panel then becomes the activity's content view. The right-hand
 * button is the only exit offered, and it finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Action;

/** Shows the bulletin of the login reply (extra login_action) with an OK button. */
public class BulletinModel extends BaseModel {
    public BulletinModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // A missing extra yields null, which the title and content lines below turn into empty
        // text instead of failing.
        Action action = (Action) intent.getSerializableExtra("login_action");
        LinearLayout layout = new LinearLayout(sdkActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(new RoundCorner(sdkActivity, 0xf2eeeeee));
        TitleLayout title = new TitleLayout(sdkActivity);
        // The back control is disabled, so the bulletin can only be left through the button.
        title.setEnableBack(false);
        title.setText(action == null ? "" : action.getTitle());
        layout.addView(title);
        TextView content = new TextView(sdkActivity);
        content.setText(action == null ? "" : action.getContent());
        layout.addView(content);
        BtnLayout buttons = new BtnLayout(sdkActivity);
        // The left button is hidden and the right one shown, so the row holds only the OK button.
        buttons.setVisible(false, true);
        buttons.setRightText(Tools.getString(sdkActivity, "gta_ok"));
        buttons.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads mSdkActivity when the button is clicked; the field is assigned first
                // in the constructor, before this listener exists.
                mSdkActivity.finish();
            }
        });
        layout.addView(buttons);
        mSdkActivity.setContentView(layout);
    }
}
