package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The colours given to list rows, picked by a key's hash.
 */
public final class ColorPalette {
    public static final ColorPalette DEFAULT = new ColorPalette(Arrays.asList(0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8));
    public final List<Integer> colorValues;

    public ColorPalette(List<Integer> colorValues) {
        this.colorValues = colorValues;
    }
}
