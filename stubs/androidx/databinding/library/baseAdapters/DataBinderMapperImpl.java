// Stand-in for the data binding library's base adapters mapper (androidx.databinding, not served
// by Maven Central): it binds no layouts and depends on no other mapper.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
