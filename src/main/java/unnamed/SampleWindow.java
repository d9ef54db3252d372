package unnamed;

import java.util.ArrayList;

public final class SampleWindow {
    public final ArrayList samples;
    public final int capacity;
    public long lastTime;
    public long startTime;


    /**
     * capacity is fixed at 5, and both timestamps start at zero.
     */
    public SampleWindow() {
        this.samples = new ArrayList();
        this.capacity = 5;
        this.lastTime = 0;
        this.startTime = 0;
    }
}
