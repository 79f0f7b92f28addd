package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体声明为 String 的接口直接拿到原始文本（由调用方自己解析），其他类型交给后面的转换器
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return null;
    }
}
