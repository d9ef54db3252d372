package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArcInterpolatorBase {
    // -- toolkit --
    /** Adds a corner of the given size, interpolated by progress, to path; the default adds none. */
    public void addCorner(PathBuilder path, float size, float progress) {
    }

    /** Takes the result code that an OverlayPermissionTask of another kind hands on; the default ignores it. */
    public void handleCode(int code) {
    }

    /** Called with a font loaded asynchronously. */
    public void onFontRetrieved(Typeface typeface) {
    }

    /** Called when a font could not be loaded, with the reason code. */
    public void onFontRetrievalFailed(int reason) {
    }

    /** Returns type in a form whose equals and hashCode compare by value: array types become GenericArrayTypeImpl. */
    public static Type canonicalize(Type type) {
        if (type instanceof Class && ((Class) type).isArray()) {
            return new GenericArrayTypeImpl(((Class) type).getComponentType());
        }
        if (type instanceof GenericArrayType && !(type instanceof GenericArrayTypeImpl)) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        }
        return type;
    }

    /** True when a and b name the same type; generic arrays compare by their component types. */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;
        }
        if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            return typesEqual(((GenericArrayType) a).getGenericComponentType(), ((GenericArrayType) b).getGenericComponentType());
        }
        return a != null && a.equals(b);
    }

    /** A class prints as its name, any other type as its toString. */
    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    // -- rule editor --
    /** Pairs each key of one string array with the text at the same index of the other. */
    public static List<Pair<String, String>> keyTextPairs(Context context, int keysId, int textsId) {
        String[] keys = context.getResources().getStringArray(keysId);
        String[] texts = context.getResources().getStringArray(textsId);
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            pairs.add(new Pair<>(keys[i], texts[i]));
        }
        return pairs;
    }

    /** The text that stands at key's index, or null for a key that the keys array lacks. */
    public static String textForKey(Context context, String key, int keysId, int textsId) {
        for (Pair<String, String> pair : keyTextPairs(context, keysId, textsId)) {
            if (pair.first.equals(key)) {
                return pair.second;
            }
        }
        return null;
    }

    /** The text as a view shows it: null shows as empty. */
    public static String displayText(String text) {
        return text == null ? "" : text;
    }

    /** Closes the soft keyboard over the activity's window. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    // -- contact overlay --

    /** A drawable of its own, so tinting it leaves the resource's other users alone. */
    public static Drawable loadDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id).mutate();
    }
}
