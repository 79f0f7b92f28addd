package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: the app module's mapper and the library module's,
 * each of which adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.draravia.ydd.DataBinderMapperImpl());
    addMapper(new com.draravia.commlib.DataBinderMapperImpl());
  }
}
