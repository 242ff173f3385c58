package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it hands on to the app's own mapper, as the data
 * binding compiler's would.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanlenor.cycling.DataBinderMapperImpl());
    }
}
