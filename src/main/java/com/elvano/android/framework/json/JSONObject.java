/*
 * Framework-named subclass of fastjson's JSONObject, so JsonUtils.parseObject fills it through its
 * no-arg constructor.
 */
package com.elvano.android.framework.json;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
