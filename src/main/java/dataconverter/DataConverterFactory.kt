/*
 * Acts as a Retrofit converter factory that forwards every request-body and response-body lookup,
 * unchanged, to a GsonConverterFactory built from the given Gson. The private constructor means
 * instances come only from the two create() functions, one using a default Gson and one using the
 * caller's.
 */
package dataconverter

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * The JSON converter of the app's services (Gson): typed request bodies out, typed answers in.
 */
class DataConverterFactory private constructor(gson: Gson) : Converter.Factory() {

    private val gsonFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        fun create(): DataConverterFactory = DataConverterFactory(Gson())

        @JvmStatic
        fun create(gson: Gson): DataConverterFactory = DataConverterFactory(gson)
    }
}
