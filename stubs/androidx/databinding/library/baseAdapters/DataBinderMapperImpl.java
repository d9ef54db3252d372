// Stand-in for the data binding library's base adapters mapper (androidx.databinding, not served
// by Maven Central): it binds no layouts and depends on no other mapper.
package androidx.databinding.library.baseAdapters;

import unnamed.I6;

public class DataBinderMapperImpl extends I6 {
}
