package app.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON 转换：String 类型的请求体、响应体按原文收发，其他类型用 Gson 序列化/解析
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return body -> {
            try {
                return gson.fromJson(body.charStream(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return value -> RequestBody.create((String) value, JSON);
        }
        return value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
