/*
 * Supplies Retrofit with Gson-backed converters. For each declared body type it looks up a Gson
 * TypeAdapter and wraps it, together with the same Gson instance, in a ResponseBodyConverter for
 * replies or a RequestBodyConverter for outgoing bodies. Retrofit calls these factory methods
 * while building each service method.
 */
package com.drametro.workzcb.framework.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Retrofit的JSON转换器，主要功能为处理统一错误
 */

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Rejecting null here means the converters built below never need their own check on gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so a declared type such as List<Foo> gets a list
        // adapter rather than a raw one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }
}
