package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();
    public final TextPaint paint;


    public TextPaintHolder() {
        TextPaint paint = new TextPaint();
        this.paint = paint;
        // The size is set once here; anything that changes it later changes it for every user of
        // this holder.
        paint.setTextSize(10.0f);
    }
}
