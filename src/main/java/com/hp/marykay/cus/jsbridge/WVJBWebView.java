package com.hp.marykay.cus.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view of the app's pages, with the two bridges pages use to reach native code.
 * <p>
 * WVJB: handlers registered by name ({@link #registerHandler}); the page sends messages
 * {@code {handlerName, data, callbackId}} or replies {@code {responseId, responseData}} to
 * {@link #notice} (exposed to the page as {@code WVJBInterface}); native messages go out through
 * {@code WebViewJavascriptBridge._handleMessageFromJava(json)}.
 * <p>
 * DS: objects added by namespace ({@link #addJavascriptObject}) whose {@code @JavascriptInterface}
 * methods take {@code (Object data)} (answered at once) or {@code (Object data, CompletionHandler)}
 * (answered later through the page's callback {@code _dscbstub}); the page calls
 * {@code _dsbridge.call(method, json)} ({@link InnerJavascriptInterface#call}). Native calls to
 * page functions ({@link #callHandlerDs}) wait in {@link #callInfoList} until the page's bridge
 * says it is ready ({@code _dsb.dsinit}).
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public interface WVJBMethodExistCallback {
        void methodExistCallback(boolean exist);
    }

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private long uniqueId = 0;
    /** The page's WVJB script has spoken since the last page load. */
    private boolean wvjbReady;

    /** The DS objects by namespace; several may share one (the first with the method answers). */
    private final Map<String, List<Object>> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private int callID = 0;
    /** DS calls to the page made before its bridge started; null once it has. */
    public ArrayList<String> callInfoList = new ArrayList<>();
    public final InnerJavascriptInterface innerJavascriptInterface = new InnerJavascriptInterface();

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WVJBInterface");
        addJavascriptInterface(innerJavascriptInterface, "_dsbridge");
        addJavascriptObject(new InnerApi(), "_dsb");
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            wvjbReady = false;
            callInfoList = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    // ---------------------------------------------------------------- WVJB

    public Map<String, WVJBHandler> getMessageHandlers() {
        return messageHandlers;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", wrap(data));
            }
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            dispatchMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks the page's WVJB script whether it has a handler; a page without that script has none. */
    public void hasJavascriptMethod(String handlerName, final WVJBMethodExistCallback callback) {
        if (!wvjbReady) {
            callback.methodExistCallback(false);
            return;
        }
        callHandler("_hasJavascriptMethod", handlerName, data ->
                callback.methodExistCallback(Boolean.TRUE.equals(data) || "true".equals(String.valueOf(data))));
    }

    /** The page's WVJB messages (a call of a registered handler, or a reply to {@link #callHandler}). */
    @JavascriptInterface
    public void notice(final String info) {
        runOnMain(() -> {
            try {
                handleMessage(new JSONObject(info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void handleMessage(JSONObject message) {
        wvjbReady = true;
        if (message.has("responseId")) {
            WVJBResponseCallback callback = responseCallbacks.remove(message.optString("responseId"));
            if (callback != null) {
                callback.onResult(unwrap(message.opt("responseData")));
            }
            return;
        }
        final Object callbackId = message.opt("callbackId");
        WVJBResponseCallback responseCallback = data -> {
            if (callbackId == null) {
                return;
            }
            try {
                JSONObject response = new JSONObject();
                response.put("responseId", callbackId);
                response.put("responseData", wrap(data));
                dispatchMessage(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
        if (handler != null) {
            handler.handler(unwrap(message.opt("data")), responseCallback);
        }
    }

    private void dispatchMessage(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");");
    }

    // ---------------------------------------------------------------- DS

    /** Adds a DS object; its methods are called as "namespace.method" (no namespace: "method"). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            String key = namespace == null ? "" : namespace;
            List<Object> objects = javaScriptNamespaceInterfaces.get(key);
            if (objects == null) {
                objects = new ArrayList<>();
                javaScriptNamespaceInterfaces.put(key, objects);
            }
            objects.add(object);
        }
    }

    /** The object of the namespace that has the method with these parameters, or null. */
    private Object findObject(String namespace, String name, Class<?>... types) {
        List<Object> objects = javaScriptNamespaceInterfaces.get(namespace);
        if (objects != null) {
            for (Object object : objects) {
                if (findMethod(object, name, types) != null) {
                    return object;
                }
            }
        }
        return null;
    }

    public void callHandlerDs(String method, Object[] args) {
        callHandlerDs(method, args, null);
    }

    public void callHandlerDs(final String method, final Object[] args, final OnReturnValue handler) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> callHandlerDs(method, args, handler));
            return;
        }
        try {
            int id = ++callID;
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(wrap(arg));
                }
            }
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", data.toString());
            if (handler != null) {
                handlerMap.put(id, handler);
            }
            if (callInfoList != null) {
                callInfoList.add(info.toString());
            } else {
                evaluateJavascript("window._handleMessageFromNative(" + info + ");");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks the page (DS) whether it has a function; the answer comes once its bridge has started. */
    public void hasJavascriptMethod(String handlerName, OnReturnValue<Boolean> existCallback) {
        callHandlerDs("_hasJavascriptMethod", new Object[]{handlerName}, existCallback);
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        runOnMain(() -> super.evaluateJavascript(script, null));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private Method findMethod(Object object, String name, Class<?>... types) {
        try {
            Method method = object.getClass().getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The DS entry the page calls ({@code _dsbridge.call}). */
    public class InnerJavascriptInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                String namespace = "";
                int dot = methodName.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = methodName.substring(0, dot);
                    methodName = methodName.substring(dot + 1);
                }
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                final Object arg = unwrap(args.opt("data"));
                final String callback = args.has("_dscbstub") ? args.getString("_dscbstub") : null;
                final Object object = findObject(namespace, methodName, Object.class, CompletionHandler.class);
                if (object != null) {
                    final Method async = findMethod(object, methodName, Object.class, CompletionHandler.class);
                    final CompletionHandler handler = new ReplyHandler(callback);
                    runOnMain(() -> {
                        try {
                            async.invoke(object, arg, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    ret.put("code", 0);
                    return ret.toString();
                }
                Object syncObject = findObject(namespace, methodName, Object.class);
                if (syncObject != null) {
                    Object value = findMethod(syncObject, methodName, Object.class).invoke(syncObject, arg);
                    ret.put("code", 0);
                    ret.put("data", wrap(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }
    }

    /** Sends an asynchronous DS reply to the page's callback. */
    private class ReplyHandler implements CompletionHandler<Object> {
        private final String callback;

        ReplyHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject reply = new JSONObject();
                reply.put("code", 0);
                reply.put("data", wrap(value));
                String encoded = URLEncoder.encode(reply.toString(), "UTF-8").replace("+", "%20");
                evaluateJavascript("try{" + callback + "(JSON.parse(decodeURIComponent(\"" + encoded + "\")).data);"
                        + (complete ? "delete window." + callback + ";" : "") + "}catch(e){};");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The page bridge's own calls (namespace "_dsb"). */
    private class InnerApi {

        @JavascriptInterface
        public Object hasNativeMethod(Object args) {
            JSONObject json = args instanceof JSONObject ? (JSONObject) args : new JSONObject();
            String name = json.optString("name");
            String namespace = "";
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            String type = json.optString("type", "all");
            boolean async = findObject(namespace, name, Object.class, CompletionHandler.class) != null;
            boolean sync = findObject(namespace, name, Object.class) != null;
            return "asyn".equals(type) ? async : "syn".equals(type) ? sync : async || sync;
        }

        /** A page function's answer to {@link #callHandlerDs}. */
        @JavascriptInterface
        public void returnValue(final Object args) {
            runOnMain(() -> {
                JSONObject json = args instanceof JSONObject ? (JSONObject) args : new JSONObject();
                int id = json.optInt("id");
                OnReturnValue handler = handlerMap.get(id);
                if (handler != null) {
                    handler.onValue(unwrap(json.opt("data")));
                    if (json.optBoolean("complete", true)) {
                        handlerMap.remove(id);
                    }
                }
            });
        }

        /** The page's bridge has started: the calls made before go out now. */
        @JavascriptInterface
        public void dsinit(Object args) {
            runOnMain(() -> {
                ArrayList<String> pending = callInfoList;
                callInfoList = null;
                if (pending != null) {
                    for (String info : pending) {
                        evaluateJavascript("window._handleMessageFromNative(" + info + ");");
                    }
                }
            });
        }
    }

    private static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? value.toString() : wrapped;
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
