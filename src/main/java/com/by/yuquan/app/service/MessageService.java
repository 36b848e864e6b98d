/*
 * Fetches the message counts through one shared instance, using callAsToken with no parameters.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** 消息中心 */
public class MessageService extends UquanServiceImp {

  private static MessageService messageService;

  private MessageService(Context context) {
    super(context);
  }

  /**
   * Created once; each later call replaces the context of the shared instance.
   */
  public static MessageService getInstance(Context context) {
    if (messageService == null) {
      messageService = new MessageService(context);
    } else {
      messageService.setContext(context);
    }
    return messageService;
  }

  /** 各类消息总数 */
  public void getMsgList(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().MSG_LIST, new HashMap<String, String>(), listener);
  }
}
