package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;
import guru.gnom.gnom_sms.automation.accessibility.widgets.CreateMessageActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overlay widget for one contact. Toolbar buttons either open the contact or toggle a shared info
 * panel. That panel lists events or reminders read from a content provider, and each list is
 * cached per widget.
 */
public abstract class ContactWidgetBase extends OverlayAdapter {

        public int yOffset;
        public String contactName;
        public String contactSource;
        public String contactKey;
        public EventAdapter infoCache;
        public ReminderAdapter reminderCache;

        public final String channel;
        public int selectedButtonId;

        /**
         * initService is called from this constructor, before any subclass field initializers run.
         * Only the fields set by super() and channel are ready at that point.
         */
        public ContactWidgetBase(GnomMsgAutomationService service, String session, String channel) {
            super(service, session);
            this.channel = channel;

            initService(service);
        }

        public abstract void initService(GnomMsgAutomationService service);

        @Override
        public void clear() {
            service = null;
            state = null;
            if (infoCache != null) {
                infoCache.items.clear();
                infoCache.dataObservable.notifyChanged();
                infoCache = null;
            }
            if (reminderCache != null) {
                reminderCache.items.clear();
                reminderCache.dataObservable.notifyChanged();
                reminderCache = null;
            }
        }

        public abstract int getAccentColor();

        public abstract String getLabel();

        @Override
        public final int getLayoutId() {
            return R.layout.mssg_widget_contact;
        }

        @Override
        public void attachTo(FrameLayout overlay) {
            View toolbar = overlay.findViewById(R.id.toolbar);

            toolbar.setBackgroundColor(getAccentColor());

            View closeBnt = overlay.findViewById(R.id.closeButton);

            overlay.findViewById(R.id.gnomUserButton).setOnClickListener(new PanelButtonClickListener(this, overlay, 0));

            Drawable shortcutBg = ArcInterpolatorBase.loadDrawable(overlay.getContext(), R.drawable.rounded_panel);
            // The shortcut background uses the same accent colour as the toolbar.
            DrawableCompat.setTint(shortcutBg, getAccentColor());

            View shortcutBtn = overlay.findViewById(R.id.shortcutBnt);
            shortcutBtn.setBackground(shortcutBg);

            shortcutBtn.setOnClickListener(new ShortcutClickListener(this, shortcutBtn, overlay, 0));
            closeBnt.setOnClickListener(new ShortcutClickListener(this, shortcutBtn, overlay, 1));

            overlay.findViewById(R.id.gnomInfoButton).setOnClickListener(new PanelButtonClickListener(this, overlay, 1));
            overlay.findViewById(R.id.gnomReminderButton).setOnClickListener(new PanelButtonClickListener(this, overlay, 2));
        }

        @Override
        public final void applyLayoutParams(WindowManager.LayoutParams params) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // A yOffset of 0 is treated as unset and falls back to 154, so an offset of exactly 0
            // cannot be requested.
            params.y = yOffset == 0 ? 154 : yOffset;
        }

        public void onPanelToggled(boolean isOpen) {
        }

        /**
         * With isManual set, the panel is always shown for the clicked button and never toggled
         * closed.
         */
        public final void onPanelButtonClick(View toolbar, View btn, boolean isManual) {
            if (btn.getId() == R.id.gnomUserButton) {
                GnomMsgAutomationService automationService = (GnomMsgAutomationService) service;
                String contactName = this.contactName;
                String contactKey = getContactKey();
                String contactSource = this.contactSource;
                try {
                    JSONObject data = AppUtils.buildContactJson(contactName, contactKey, contactSource);

                    AppUtils.sendCommand(automationService, "showContact", data.toString());
                } catch (Exception e) {
                    AppUtils.logError(automationService, e);
                    e.printStackTrace();
                }
                // The widget is dismissed even if building or sending the command failed.
                dismiss();
            } else if (btn.getId() == R.id.gnomInfoButton || btn.getId() == R.id.gnomReminderButton) {
                // reminders, info
                try {
                    View infoPanel = toolbar.findViewById(R.id.infoPanel);

                    // The panel tags record whether it is open and which button opened it.
                    // Clicking the same button while open closes the panel; clicking the other
                    // button keeps it open and switches the list.
                    boolean isOpen = infoPanel.getTag(R.integer.isOpen) != null && (int) infoPanel.getTag(R.integer.isOpen) == 1 && !isManual;
                    boolean toggle = infoPanel.getTag(R.integer.toggleButton) != null && (int) infoPanel.getTag(R.integer.toggleButton) == btn.getId() && isOpen;
                    boolean update = !toggle;

                    infoPanel.setVisibility(update ? View.VISIBLE : View.GONE);
                    infoPanel.setTag(R.integer.isOpen, update ? 1 : 0);
                    infoPanel.setTag(R.integer.toggleButton, btn.getId());

                    boolean isInfoButton = btn.getId() == R.id.gnomInfoButton;
                    // True when the clicked button's list has not been loaded yet.
                    boolean updatableCache = isInfoButton ? infoCache == null : btn.getId() == R.id.gnomReminderButton && reminderCache == null;

                    infoPanel.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    RecyclerView mainRecyclerView = infoPanel.findViewById(R.id.mainRecyclerView);
                    if (!update) {
                        mainRecyclerView.setVisibility(View.GONE);
                    } else {
                        // delay only when the list still has to be loaded
                        int duration = updatableCache ? 50 : 0;
                        // new Handler() binds to the calling thread's Looper. The 50 ms delay
                        // applies only when the list still has to be loaded.
                        new Handler().postDelayed(new PanelListLoader(this, mainRecyclerView, infoPanel, btn.getId()), duration);
                    }

                    // The clicked button's marker follows the open state, and the other button's
                    // marker is always cleared.
                    btn.findViewById(R.id.selected).setVisibility(update ? View.VISIBLE : View.INVISIBLE);

                    if (btn.getId() == R.id.gnomInfoButton) {
                        toolbar.findViewById(R.id.gnomReminderButton).findViewById(R.id.selected).setVisibility(View.INVISIBLE);
                    } else {
                        toolbar.findViewById(R.id.gnomInfoButton).findViewById(R.id.selected).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Updated even when the panel handling above threw.
            selectedButtonId = btn.getId();
        }

        public abstract boolean resolveContactKey();

        /**
         * Returns the cached adapter for the button, loading it first if needed, or null for any
         * other id. errorMessage[0] is an out value: it is reset to "" and then set from an
         * IllegalStateException message.
         */
        public final RecyclerViewAdapter loadList(int buttonId, String[] errorMessage) {
            if (buttonId == R.id.gnomInfoButton) {
                if (infoCache == null) {
                    // events
                    JSONArray json = null;
                    errorMessage[0] = "";
                    Cursor cursor = null;
                    try {
                        ContentResolver resolver = ((GnomMsgAutomationService) service).getContentResolver();
                        // Selection "all" with arguments name, key and source. getContactKey may
                        // resolve the key first.
                        cursor = resolver.query(Uri.parse("content://guru.gnom_dev.providers/event_list"), null, "all", new String[] {contactName, getContactKey(), contactSource}, null);
                    } catch (IllegalArgumentException argError) {
                        // the provider hands the list back as JSON in the exception message
                        try {
                            json = new JSONArray(argError.getMessage());
                        } catch (Exception e) {
                        }
                    } catch (IllegalStateException stateError) {
                        // The provider's message becomes the error text, and the list stays empty.
                        try {
                            errorMessage[0] = stateError.getMessage();
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // The cursor is never read, only closed.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    ArrayList<EventItem> events = new ArrayList();
                    if (json != null) {
                        // A missing or mistyped required key throws and ends the loop. Entries
                        // parsed before it are kept.
                        try {
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject eventObject = json.getJSONObject(i);
                                EventItem obj = new EventItem();
                                obj.id = eventObject.getString("id");
                                obj.text = eventObject.getString("text");
                                long startDt = eventObject.getLong("startDt");
                                long endDt = eventObject.getLong("endDt");
                                obj.status = eventObject.getInt("status");
                                obj.payStatus = eventObject.getInt("payStatus");
                                obj.color = eventObject.getInt("color");
                                obj.dateStr = eventObject.getString("dateStr");
                                obj.timeStr = eventObject.getString("timeStr");

                                events.add(obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The cache is created even after a failed or empty load, so the query is not
                    // retried until clear().
                    infoCache = new EventAdapter();
                    infoCache.items = new ArrayList<>();
                    infoCache.items.addAll(events);
                    infoCache.dataObservable.notifyChanged();
                }

                return infoCache;
            } else if (buttonId == R.id.gnomReminderButton) {
                if (reminderCache == null) {
                    errorMessage[0] = "";
                    Cursor cursor = null;
                    JSONArray json = null;
                    try {
                        ContentResolver resolver = ((GnomMsgAutomationService) service).getContentResolver();
                        cursor = resolver.query(Uri.parse("content://guru.gnom_dev.providers/msg_list"), null, "all", new String[] {contactName, getContactKey(), contactSource}, null);
                    } catch (IllegalArgumentException argError) {
                        // the provider hands the list back as JSON in the exception message
                        try {
                            json = new JSONArray(argError.getMessage());
                        } catch (Exception e) {
                        }

                    } catch (IllegalStateException stateError) {
                        try {
                            errorMessage[0] = stateError.getMessage();
                        } catch (Exception e) {
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    ArrayList<Reminder> items = new ArrayList();
                    if (json != null) {
                        try {
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject eventObject = json.getJSONObject(i);
                                Reminder obj = new Reminder();
                                // id, entityId, dateStr and timeStr fall back to "" when absent.
                                // The other keys are required.
                                obj.id = eventObject.optString("id");
                                obj.time = eventObject.getLong("time");
                                obj.text = eventObject.getString("text");
                                obj.status = eventObject.getInt("status");
                                obj.entityId = eventObject.optString("entityId");
                                obj.statusStr = eventObject.getString("statusStr");
                                obj.pipe = eventObject.getString("pipe");
                                obj.dateStr = eventObject.optString("dateStr");
                                obj.timeStr = eventObject.optString("timeStr");

                                items.add(obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    reminderCache = new ReminderAdapter(this);
                    reminderCache.items.addAll(items);
                    reminderCache.dataObservable.notifyChanged();
                }
                return reminderCache;
            }
            return null;
        }

    /**
     * Resolves the key lazily. If resolveContactKey leaves it null, every call tries again and
     * returns null.
     */
    public final String getContactKey() {
        if (contactKey == null) {
            resolveContactKey();
        }
        return contactKey;
    }

    public final void startEditReminder(Reminder item) {
            GnomMsgAutomationService automationService = (GnomMsgAutomationService) service;
            AppUtils.logEvent(automationService, "StartEditReminder1", "Start");
                Intent intent = new Intent(automationService, CreateMessageActivity.class);
                String[] contactInfo = {contactName, getContactKey(), contactSource};
                intent.putExtra("contact_data", contactInfo);
                intent.putExtra("reminder", item);
                // Needed because the activity is started from a service context rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The overlay is dismissed before the editor activity starts.
                dismiss();
                automationService.startActivity(intent);
                AppUtils.logEvent(automationService, "StartEditReminder", "" + contactName + ":" + getContactKey() + ":" + item.text);
    }
}
