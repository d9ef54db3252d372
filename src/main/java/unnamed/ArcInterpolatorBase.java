package unnamed;

public class ArcInterpolatorBase {
    // -- toolkit (issue 3) --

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
}
