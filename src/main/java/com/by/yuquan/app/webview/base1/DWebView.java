package com.by.yuquan.app.webview.base1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the DSBridge JS bridge. A page (dsbridge.js) calls
 * {@code dsBridge.call("ns.method", data, cb)}: the call reaches {@link #call(String, String)}
 * through the interface "_dsbridge" with {@code {"data":data,"_dscbstub":"cbName"}}, runs the
 * {@code @JavascriptInterface} method of that name of the object registered under ns ("" when the
 * name has no dot) with (data, CompletionHandler) or (data), and the handler's value goes back to
 * the page's callback. {@link #callHandler} calls a handler the page registered
 * ({@code dsBridge.register}); its answer comes back through "_dsb.returnValue".
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
        addJavascriptObject(new Object() {
            @JavascriptInterface
            public void returnValue(Object obj) {
                final JSONObject info = (JSONObject) obj;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        int id = info.optInt("id");
                        OnReturnValue handler = handlerMap.get(id);
                        if (handler == null) {
                            return;
                        }
                        if (info.optBoolean("complete", true)) {
                            handlerMap.remove(id);
                        }
                        try {
                            handler.onValue(info.isNull("data") ? null : info.opt("data"));
                        } catch (ClassCastException e) {
                            Log.w("DWebView", "unexpected answer " + info);
                        }
                    }
                });
            }
        }, "_dsb");
    }

    /**
     * Registers object so that pages reach its @JavascriptInterface methods as "namespace.name"
     * (or plain "name" when namespace is null or "").
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /**
     * A page's call: argStr is {"data":..., "_dscbstub":"callback name"}. Returns the reply the
     * page's dsBridge.call returns; an asynchronous answer goes to the callback.
     */
    public String call(String methodName, String argStr) {
        Object data = null;
        String stub = null;
        try {
            JSONObject arg = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            data = arg.isNull("data") ? null : arg.get("data");
            stub = arg.optString("_dscbstub", null);
        } catch (Exception e) {
            return reply(-1, "bad arguments " + argStr);
        }
        final String callbackName = stub;
        return invoke(methodName, data, new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
                answer(retValue, true);
            }

            @Override
            public void complete() {
                answer(null, true);
            }

            @Override
            public void setProgressData(Object value) {
                answer(value, false);
            }

            private void answer(Object value, boolean last) {
                if (callbackName != null) {
                    evaluate(callbackName + "(" + reply(0, value) + ".data);"
                            + (last ? "delete window." + callbackName + ";" : ""));
                }
            }
        });
    }

    /**
     * Runs the bridge method methodName of the registered object with data and handler, as a page
     * call does. Methods taking a handler run on the main thread; a method without one runs here
     * and its return value is the reply's data.
     */
    public String invoke(String methodName, Object data, final CompletionHandler handler) {
        String namespace = "";
        String name = methodName == null ? "" : methodName;
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            namespace = name.substring(0, dot);
            name = name.substring(dot + 1);
        }
        final Object object = javaScriptNamespaceInterfaces.get(namespace);
        final Method method = object == null ? null : findMethod(object.getClass(), name);
        if (method == null) {
            return reply(-1, "method " + methodName + " not found");
        }
        method.setAccessible(true);
        Class<?>[] types = method.getParameterTypes();
        final Object arg = types[0] == String.class && data != null ? String.valueOf(data) : data;
        try {
            if (types.length == 1) {
                return reply(0, method.invoke(object, arg));
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(object, arg, handler);
                    } catch (Exception e) {
                        Log.e("DWebView", "bridge method " + method.getName(), e);
                    }
                }
            });
            return reply(0, null);
        } catch (Exception e) {
            Log.e("DWebView", "bridge method " + methodName, e);
            return reply(-1, String.valueOf(e));
        }
    }

    private static Method findMethod(Class<?> type, String name) {
        Method sync = null;
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 2 && types[1] == CompletionHandler.class) {
                return method;
            }
            if (types.length == 1) {
                sync = method;
            }
        }
        return sync;
    }

    /**
     * Calls the handler method that the page registered, with args; its answer goes to handler.
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg);
            }
        }
        try {
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", data.toString());
            evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")");
        } catch (Exception e) {
            Log.e("DWebView", "callHandler " + method, e);
        }
    }

    private static String reply(int code, Object data) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", code);
            ret.put("data", data == null ? JSONObject.NULL : data);
            return ret.toString();
        } catch (Exception e) {
            return "{\"code\":-1}";
        }
    }

    private void evaluate(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
