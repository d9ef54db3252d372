package unnamed;

public class ArcInterpolatorBase {
    // -- toolkit (issue 3) --
    /** Adds a corner of the given size, interpolated by progress, to path; the default adds none. */
    public void addCorner(PathBuilder path, float size, float progress) {
    }

    /** Takes the result code that an OverlayPermissionTask of another kind hands on; the default ignores it. */
    public void handleCode(int code) {
    }

    /** Called with a font loaded asynchronously. */
    public void onFontRetrieved(android.graphics.Typeface typeface) {
    }

    /** Called when a font could not be loaded, with the reason code. */
    public void onFontRetrievalFailed(int reason) {
    }

    /** Returns type in a form whose equals and hashCode compare by value: array types become GenericArrayTypeImpl. */
    public static java.lang.reflect.Type canonicalize(java.lang.reflect.Type type) {
        if (type instanceof Class && ((Class) type).isArray()) {
            return new GenericArrayTypeImpl(((Class) type).getComponentType());
        }
        if (type instanceof java.lang.reflect.GenericArrayType && !(type instanceof GenericArrayTypeImpl)) {
            return new GenericArrayTypeImpl(((java.lang.reflect.GenericArrayType) type).getGenericComponentType());
        }
        return type;
    }

    /** True when a and b name the same type; generic arrays compare by their component types. */
    public static boolean typesEqual(java.lang.reflect.Type a, java.lang.reflect.Type b) {
        if (a == b) {
            return true;
        }
        if (a instanceof java.lang.reflect.GenericArrayType && b instanceof java.lang.reflect.GenericArrayType) {
            return typesEqual(((java.lang.reflect.GenericArrayType) a).getGenericComponentType(), ((java.lang.reflect.GenericArrayType) b).getGenericComponentType());
        }
        return a != null && a.equals(b);
    }

    /** A class prints as its name, any other type as its toString. */
    public static String typeToString(java.lang.reflect.Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    // -- rule editor (issue 6) --
    /** Pairs each key of one string array with the text at the same index of the other. */
    public static java.util.List<android.util.Pair<String, String>> keyTextPairs(android.content.Context context, int keysId, int textsId) {
        String[] keys = context.getResources().getStringArray(keysId);
        String[] texts = context.getResources().getStringArray(textsId);
        java.util.List<android.util.Pair<String, String>> pairs = new java.util.ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            pairs.add(new android.util.Pair<>(keys[i], texts[i]));
        }
        return pairs;
    }

    /** The text that stands at key's index, or null for a key that the keys array lacks. */
    public static String textForKey(android.content.Context context, String key, int keysId, int textsId) {
        for (android.util.Pair<String, String> pair : keyTextPairs(context, keysId, textsId)) {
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
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    // -- contact overlay (issue 9) --

    /** A drawable of its own, so tinting it leaves the resource's other users alone. */
    public static android.graphics.drawable.Drawable loadDrawable(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id).mutate();
    }
}
