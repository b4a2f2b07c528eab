package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil looks up by this name (the data-binding
 * compiler writes this class in a Gradle build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.hp.marykay.DataBinderMapperImpl());
    }
}
