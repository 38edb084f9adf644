package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, written by the data binding compiler for each app. It
 * hands every layout on to the app's own mapper, which in turn names the library mappers it needs.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalrivik.DataBinderMapperImpl());
  }
}
