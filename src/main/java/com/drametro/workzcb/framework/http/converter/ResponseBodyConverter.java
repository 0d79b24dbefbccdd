/*
 * Turns a reply into the declared type only after checking the server's status field. The whole
 * body is read as text and parsed once as BaseEntity to read ret, and any nonzero ret becomes an
 * exception instead of a result. On ret 0 the same text is parsed a second time by the
 * type-specific adapter.
 */
package com.drametro.workzcb.framework.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.drametro.workzcb.framework.base.basebean.BaseEntity;
import com.drametro.workzcb.framework.http.DefaultErrorException;
import com.drametro.workzcb.framework.http.LoginException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

/**
 * 先检查返回码，出错时抛出对应异常，否则用Gson将JSON转换为目标对象
 */
final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the stream, so the text is kept here and reused for both parses.
        String body = value.string();
        BaseEntity entity = gson.fromJson(body, BaseEntity.class);
        // Any nonzero ret ends in an exception. Both -1 and any unlisted value raise
        // DefaultErrorException with the server msg. A ret of -3 raises LoginException with a
        // fixed login prompt, and 1 raises LoginException carrying WEIXIN_TO_BIND_PHONE, so
        // callers tell the two login cases apart by message.
        if (entity.ret != 0) {
            value.close();
            if (entity.ret == -1) {
                throw new DefaultErrorException(entity.msg);
            } else if (entity.ret == -3) {
                throw new LoginException("请登录");
            } else if (entity.ret == 1) {
                throw new LoginException("WEIXIN_TO_BIND_PHONE");
            } else {
                throw new DefaultErrorException(entity.msg);
            }
        } else {
            MediaType mediaType = value.contentType();
            // The charset comes from the Content-Type, falling back to UTF-8 when the type or its
            // charset is absent. Encoding and decoding with that same charset hands the adapter
            // the exact text already read.
            Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
            ByteArrayInputStream bis = new ByteArrayInputStream(body.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(bis, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }
}
