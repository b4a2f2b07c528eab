/*
 * Provides ARouter's SerializationService at "/service/json", so ARouter converts objects to and
 * from JSON through a single Gson instance.
 */
package com.hp.marykay.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    private Gson mGson;

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        checkJson();
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        checkJson();
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        checkJson();
        return mGson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
        mGson = new Gson();
    }

    public void checkJson() {
        // Creates Gson lazily in case a conversion runs before init, so mGson is never null when
        // used.
        if (null == mGson) {
            mGson = new Gson();
        }
    }
}
