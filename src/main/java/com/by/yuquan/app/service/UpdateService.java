/*
 * Fetches version info through UquanServiceImp's call helpers on one shared instance. getInstance
 * keeps a single UpdateService and rebinds it to the newest Context on each call.
 * checkIsUpdateHtml compares the H5 version from the server with the one stored under
 * html_version, then stores the new one.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** H5 页面版本检查：服务器上的版本与上次记下的不同即为已更新 */
public class UpdateService extends UquanServiceImp {

  private static UpdateService updateService;

  private UpdateService(Context context) {
    super(context);
  }

  public static UpdateService getInstance(Context context) {
    if (updateService == null) {
      updateService = new UpdateService(context);
    } else {
      updateService.setContext(context);
    }
    return updateService;
  }

  /** 最新 App 版本：data{version_code, version_name, url, content} */
  public void getAppVersion(OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("platform", "android");
    call(Url.getInstance().APP_VERSION, map, listener);
  }

  public static void checkIsUpdateHtml(final Context context, final AppUtils.CheckIsUpdatedHtmlLister lister) {
    getInstance(context).callNoToast(Url.getInstance().HTML_VERSION, new HashMap<String, String>(), new OnLoadListener<HashMap>() {
      @Override
      public void success(HashMap map) {
        HashMap data = (HashMap) map.get("data");
        // With no data the ternary yields a null Object, so version becomes the text "null", which
        // is compared and stored like any other value.
        String version = String.valueOf(data == null ? null : data.get("version"));
        String saved = String.valueOf(SharedPreferencesUtils.get(context, "html_version", ""));
        // The stored value is overwritten before the result is reported, so a second check against
        // the same server version reports false.
        SharedPreferencesUtils.put(context, "html_version", version);
        lister.updated(!version.equals(saved));
      }

      @Override
      public void fail(HashMap map) {
        // A failed request reports no update and leaves html_version untouched.
        lister.updated(false);
      }
    });
  }
}
