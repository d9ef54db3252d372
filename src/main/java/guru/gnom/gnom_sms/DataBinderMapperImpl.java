package guru.gnom.gnom_sms;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.I6;

public class DataBinderMapperImpl extends I6 {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List<I6> a() {
    ArrayList<I6> result = new ArrayList<I6>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
