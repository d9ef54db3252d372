package guru.gnom.gnom_sms.constants;

import android.app.Application;

public class GnomApp
        extends Application {
    
    public static GnomApp instance;

    @Override
    public final void onCreate() {
        // Set before super.onCreate, so the instance is available from the start of application
        // startup.
        instance = this;
        super.onCreate();
    }

    public GnomApp() {
    }
    
}
