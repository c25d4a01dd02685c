/*
 * An HttpUtils subclass that adds no members; CaptchaLayout sends its captcha requests through it.
 */
package com.elvano.sdk.gtarcade.common.util;

import com.elvano.android.framework.HttpUtils;

public class GtarcadeHttp extends HttpUtils {
}
