/*
 * An InputLayout with an added tappable captcha image that stays GONE until show is called with a
 * key from the server. show and refresh post a signed request with a key. A successful reply
 * replaces the stored key, draws the Base64-decoded image and clears the typed text. Callers then
 * read getCaptchaKey and getText, and isCorrect lets a hidden captcha pass form checks.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/** Captcha input with its image; hidden until the server asks for a captcha. */
public class CaptchaLayout extends InputLayout {
    private ImageView mImage;
    /**
     * Starts empty and changes only when a successful reply carries a captcha.
     */
    private String mKey = "";

    public CaptchaLayout(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Three icon widths wide and one high. mIconWidth is already set, because the super
        // constructor ran InputLayout.init.
        addView(mImage, new LayoutParams(mIconWidth * 3, mIconWidth));
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image asks for a new captcha using the current key.
                refresh();
            }
        });
        setText(Tools.getString(context, "gta_captcha"));
        setVisibility(GONE);
    }

    /** True while hidden; when shown, something must be typed. */
    public boolean isCorrect() {
        // Hidden means no captcha is needed, so it counts as correct. Shown but empty after
        // trimming fails.
        return getVisibility() != VISIBLE || getText().length() > 0;
    }

    public String getCaptchaKey() {
        return mKey;
    }

    public void show(String key) {
        setVisibility(VISIBLE);
        // The row appears at once, before the image arrives. The key passed in, not mKey, is sent.
        load(H.SHOW_CAPTCHA, key);
    }

    public void refresh() {
        load(H.REFRESH_CAPTCHA, mKey);
    }

    private void load(String url, String key) {
        RequestParams params = new RequestParams();
        // A null key is sent as empty text. completeRequest must run after this parameter so the
        // sign covers it.
        params.addBodyParameter("captcha_key", key == null ? "" : key);
        Tools.completeRequest(params);
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, url, params,
                new ProgressRequestCallback<CaptchaResponse>(getContext()) {
                    @Override
                    public void onSuccess(CaptchaResponse response) {
                        // The parent callback runs for every reply before the checks below.
                        super.onSuccess(response);
                        // A failed or empty reply leaves the old key, image and typed text
                        // untouched.
                        if (response != null && response.isSuccess() && response.getCaptcha() != null) {
                            mKey = response.getCaptcha().getKey();
                            byte[] png = Base64.decode(response.getCaptcha().getImage(), Base64.DEFAULT);
                            mImage.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                            // Typed text is cleared because it answered the previous image.
                            mEditText.setText("");
                        }
                    }
                });
    }

    /**
     * Reply body: the base status fields plus a captcha object holding a key and a Base64 image.
     */
    public static class CaptchaResponse extends BaseResponse {
        private Captcha captcha;

        public Captcha getCaptcha() {
            return captcha;
        }

        public void setCaptcha(Captcha captcha) {
            this.captcha = captcha;
        }
    }

    public static class Captcha {
        private String key;
        private String image;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
