// Stand-in for androidx.databinding.DataBinderMapperImpl, the top-level mapper the data binding
// compiler generates per app: it merges the app's own mapper (com.ixledor.interior.DataBinderMapperImpl)
// with the mappers it depends on.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixledor.interior.DataBinderMapperImpl());
    }
}
