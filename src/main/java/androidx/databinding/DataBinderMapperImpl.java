package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, which the data-binding compiler generates: it hands
 * layouts on to the app's mapper, which collects the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.briretec.manager.DataBinderMapperImpl());
    }
}
